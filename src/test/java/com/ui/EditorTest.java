/*
 * Robolectric tests that follow the app from the splash screen to the main screen, open a template
 * on its own screen (EditActivity), and from there open an editor activity. Each helper takes the
 * intent the previous screen started, as recorded by Robolectric's shadows, and builds the next
 * activity from it, so startApp, openTemplate, editPressed and openEditor must run in that order.
 * Picker screens are built the same way, and their result intents are handed back with
 * receiveResult. Saved designs are checked by querying the re-edit table of
 * BusinessCardContentProvider by the re_edit_id the editor was started with and searching its
 * json_data text. Background work is awaited by polling while the main looper's clock is advanced.
 */
package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PointF;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.core.database.providers.BusinessCardContentProvider;
import com.socialmediavideoadsmaker.R;
import com.ui.activity.EditActivity;
import com.ui.activity.EditorActivity;
import com.ui.activity.LandScapEditorActivity;
import com.ui.activity.NEWBusinessCardMainActivity;
import com.ui.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.ui.BusinessCardApplication;
import com.talrono.audiopicker.ui.activity.ObAudioPickerMainActivity;
import com.ui.activity.BaseFragmentActivity;
import com.ui.fragment.my_art.MyArtActivityPortrait;
import com.ui.fragment.background.new_ui.BackgroundActivityPortrait;
import com.ui.fragment.sticker.new_ui.StickerActivityPortrait;

import unnamed.AdManager2;
import unnamed.AppConfig;
import unnamed.FileUtils3;
import unnamed.ImageToolFragment;
import unnamed.MyArtFragment;
import unnamed.PrefsManager;
import unnamed.SampleAdapter;
import unnamed.StickerFragment;
import unnamed.Sticker;
import unnamed.TextInputDialog;
import unnamed.TextSticker;
import unnamed.TextToolFragment;
import unnamed.VideoEditorFragment;
import unnamed.ZoomControlFragment;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A template from the Template tab opens in EditActivity, is saved as a design and edited. */
@RunWith(AppTestRunner.class)
public class EditorTest {

    /**
     * Runs the splash activity through its whole lifecycle, then takes the activity it started and
     * builds the main screen from that intent.
     */
    private static NEWBusinessCardMainActivity startApp() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Moves the main looper's virtual clock on by 11 seconds, so messages the splash posted
        // with a delay run without real waiting. Only what the splash started within that span can
        // be picked up on the next line.
        shadowOf(Looper.getMainLooper()).idleFor(11, TimeUnit.SECONDS);
        // The start is recorded on the application's shadow, not the splash's, and
        // getNextStartedActivity removes it from that queue.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(NEWBusinessCardMainActivity.class, next).setup().get();
    }

    /** Waits for background work, letting the main looper's clock run on for posted delays. */
    static void waitFor(String what, BooleanSupplier done) {
        // Each check first moves the main looper on by 50 ms, so callbacks posted with a delay
        // come due between polls. Only after that is the caller's condition read. The repeating
        // itself is left to StartupSyncTest.waitFor.
        StartupSyncTest.waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            return done.getAsBoolean();
        });
    }

    /**
     * Measures the view at exactly 1080 by 1920 and places it at the origin. Its children then get
     * real bounds: RecyclerViews bind the rows that fit, and touch coordinates land on laid-out
     * stickers.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Taps the template with the given position on the Template tab and returns the EditActivity it opens. */
    static EditActivity openTemplate(int position) {
        NEWBusinessCardMainActivity main = startApp();
        RecyclerView templates = main.findViewById(R.id.listAllImgByCat);
        // Polls until the adapter holds more items than the position asked for. For example,
        // position 4 needs at least five templates loaded.
        StartupSyncTest.waitFor("templates", () -> templates.getAdapter() != null && templates.getAdapter().getItemCount() > position);
        // The list is laid out only after the data has arrived. Otherwise no row would be bound,
        // and findViewHolderForAdapterPosition would return null for the position.
        layout(templates);
        templates.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The click only records the start on the main screen's shadow. EditActivity is not run
        // until it is built from this intent below.
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        return Robolectric.buildActivity(EditActivity.class, edit).setup().get();
    }

    /** Taps Edit on the template's screen; returns the editor activity it starts, checked by class. */
    static Intent editPressed(EditActivity edit, Class<?> editorClass) {
        edit.findViewById(R.id.btnEdit).performClick();
        // peekNextStartedActivity leaves the intent in the queue, so the poll does not consume it.
        // The next line then takes that same intent. The start can come after background work,
        // hence the wait.
        waitFor("editor", () -> shadowOf(edit).peekNextStartedActivity() != null);
        Intent editor = shadowOf(edit).getNextStartedActivity();
        assertEquals(editorClass.getName(), editor.getComponent().getClassName());
        return editor;
    }

    /** Opens the template in EditActivity, taps Edit and starts the editor activity it asks for. */
    static EditorActivity openEditor(int position) {
        EditActivity edit = openTemplate(position);
        // Writes false under is_first_time before the editor is built, so the editor is started
        // with that preference already off. commit writes it synchronously, so the value is in
        // place when setup runs.
        AppConfig.getInstance().preferences.edit().putBoolean("is_first_time", false).commit();
        Intent editor = editPressed(edit, EditorActivity.class);
        EditorActivity activity = Robolectric.buildActivity(EditorActivity.class, editor).setup().get();
        // The whole window is laid out so the sticker views have a size. Stickers can then report
        // mapped centres, and taps can hit them.
        layout(activity.getWindow().getDecorView());
        VideoEditorFragment fragment = editorOf(activity);
        // The design's texts arrive after setup. Two text stickers is the count the template at
        // position 0 loads, and the tests that use openEditor with other templates would need a
        // different count here.
        waitFor("the design's texts", () -> fragment.textStickerView.getStickerCount() == 2);
        return activity;
    }

    /**
     * The editor fragment is looked up by the tag it was added under, its class name. The result
     * is null if it has not been added yet.
     */
    static VideoEditorFragment editorOf(EditorActivity activity) {
        return (VideoEditorFragment) activity.getSupportFragmentManager().findFragmentByTag(VideoEditorFragment.class.getName());
    }

    /** A finger's tap at (x, y) of the view. */
    static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart, with meta state 0, form a tap rather than a
        // long press or drag. Both events go straight to dispatchTouchEvent, so the view's own
        // touch handling decides what is selected.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs what the touch posted to the main looper, such as showing a tool fragment, before
        // the caller inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static TextSticker textSticker(VideoEditorFragment editor, String text) {
        // Scans every sticker of the text layer in list order and returns the first whose text
        // equals the one asked for. The argument must not be null, since equals is called on it.
        for (Sticker sticker : editor.textStickerView.getAllSticker()) {
            if (text.equals(sticker.getText())) return (TextSticker) sticker;
        }
        // null when no text sticker carries that text. The undo and redo checks rely on this to
        // show a text is gone.
        return null;
    }

    @Test
    public void freeTemplateIsSavedAsADesignAndOpensInTheEditor() {
        // The template at position 0 is a free one: Edit leads straight to the editor without a
        // purchase dialog.
        EditActivity edit = openTemplate(0);
        Intent editor = editPressed(edit, EditorActivity.class);
        // The design's row id travels inside a Bundle stored under the extra name "bundle". getInt
        // gives 0 if the key is missing.
        int reEditId = editor.getBundleExtra("bundle").getInt("re_edit_id");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Queries the provider's re-edit table for that one id. moveToFirst proves the design row
        // was written before the editor was started.
        try (Cursor c = resolver.query(BusinessCardContentProvider.RE_EDIT_CONTENT_URI, null, "id = ?", new String[] {String.valueOf(reEditId)}, null)) {
            assertTrue(c.moveToFirst());
            // json_data is stored as text, so a substring check shows the template's title text
            // was copied into the saved design.
            assertTrue(c.getString(c.getColumnIndexOrThrow("json_data")).contains("Birthday 1"));
        }
        EditorActivity activity = Robolectric.buildActivity(EditorActivity.class, editor).setup().get();
        VideoEditorFragment editorFragment = editorOf(activity);
        layout(activity.getWindow().getDecorView());
        waitFor("the design's texts", () -> editorFragment.textStickerView.getStickerCount() == 2);
        // Besides its two texts, this template yields exactly one sticker on the sticker layer and
        // one photo on the image layer. Later tests count from these numbers.
        assertEquals(1, editorFragment.stickerView.getStickerCount());
        assertEquals(1, editorFragment.imageStickerView.getStickerCount());
    }

    @Test
    public void categoryChipShowsItsTemplatesPageByPage() {
        // Builds a fresh app run so the chip list and the template list start from their initial
        // state.
        NEWBusinessCardMainActivity main = startApp();
        RecyclerView chips = main.findViewById(R.id.recylerCategoryList);
        RecyclerView templates = main.findViewById(R.id.listAllImgByCat);
        StartupSyncTest.waitFor("category chips", () -> chips.getAdapter() != null && chips.getAdapter().getItemCount() > 1);
        // The template list first shows a featured set of ten before any chip is tapped.
        StartupSyncTest.waitFor("featured templates", () -> templates.getAdapter().getItemCount() == 10);
        layout(chips);
        View birthday = null;
        // Looks through the laid-out chips for the one labelled Birthday. If several match, the
        // last wins. If none is laid out, birthday stays null.
        for (int i = 0; i < chips.getChildCount(); i++) {
            if ("Birthday".contentEquals(((TextView) chips.getChildAt(i).findViewById(R.id.textCatelogNameTag)).getText())) {
                birthday = chips.getChildAt(i);
            }
        }
        birthday.performClick();
        SampleAdapter adapter = (SampleAdapter) templates.getAdapter();
        // Tapping the chip reloads the same adapter with the category's first page of ten
        // templates.
        waitFor("page 1", () -> adapter.getItemCount() == 10);
        layout(main.getWindow().getDecorView());
        // Scrolling to the tenth item and then 50 pixels further takes the list past its end. That
        // is what makes the adapter ask for the next page.
        templates.scrollToPosition(9);
        layout(main.getWindow().getDecorView());
        templates.scrollBy(0, 50);
        // A count of 12 alone is not enough: index 11 must also hold a non-null sample, so the
        // wait lasts until the second page's entries are filled in.
        waitFor("page 2", () -> adapter.getItemCount() == 12 && adapter.samples.get(11) != null);
        // The twelve samples arrive in id order across both pages: index 0 has json id 1, and
        // index 11 has json id 12.
        for (int i = 0; i < 12; i++) {
            assertEquals(i + 1, adapter.samples.get(i).getJsonId().intValue());
        }
    }

    @Test
    public void proTemplateAsksForThePurchaseAndAnUnwatchedAdUnlocksNothing() {
        // Position 1 is a pro template, so its screen shows the pro tag and Edit opens a purchase
        // dialog instead of the editor.
        EditActivity edit = openTemplate(1);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.proTag).getVisibility());
        edit.findViewById(R.id.btnEdit).performClick();
        // ShadowDialog.getLatestDialog returns the dialog most recently shown, here the one opened
        // by Edit.
        AlertDialog purchase = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(purchase.isShowing());
        purchase.findViewById(R.id.btnWatchVideo).performClick();
        // With no rewarded ad held, watching fails. The wait ends when the retry progress view is
        // gone.
        waitFor("no ad", () -> edit.rewardRetryProgress.getVisibility() == View.GONE);
        assertEquals(0, PrefsManager.getInstance().getStickerFreeIds().length);
        assertNull(shadowOf(edit).getNextStartedActivity());

        // The purchase button leads to BaseFragmentActivity instead. The extra defaults to 0 when
        // absent, so reading 4 proves the app set that value.
        purchase.findViewById(R.id.btnPurchase).performClick();
        Intent screen = shadowOf(edit).getNextStartedActivity();
        assertEquals(BaseFragmentActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals(4, screen.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
    }

    @Test
    public void aWatchedRewardedAdUnlocksTheProTemplate() {
        EditActivity edit = openTemplate(1);
        edit.findViewById(R.id.btnEdit).performClick();
        AlertDialog purchase = (AlertDialog) ShadowDialog.getLatestDialog();
        // The test grants the reward: an ad that is held, shown to the end and earned.
        AdManager2.getInstance().getRewardedAdManager().rewardedAd = new RewardedAd() {
            // Keeps the callback the app hands over, so show can report the dismissal through it.
            FullScreenContentCallback callback;

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                this.callback = callback;
            }

            // Plays no ad. It reports a reward of one coin and then the dismissal straight away,
            // in the order a real ad that was watched to the end would.
            @Override
            public void show(android.app.Activity activity, OnUserEarnedRewardListener listener) {
                listener.onUserEarnedReward(new RewardItem() {
                    @Override
                    public String getType() {
                        return "coins";
                    }

                    @Override
                    public int getAmount() {
                        return 1;
                    }
                });
                // Uses the callback stored in setFullScreenContentCallback, so the app must have
                // set it before calling show.
                callback.onAdDismissedFullScreenContent();
            }
        };
        purchase.findViewById(R.id.btnWatchVideo).performClick();
        // The earned reward adds this template's id, 2 here, to the free list synchronously with
        // the click. After that, the editor is started.
        assertEquals("2", PrefsManager.getInstance().getStickerFreeIds()[0]);
        waitFor("editor", () -> shadowOf(edit).peekNextStartedActivity() != null);
        assertEquals(EditorActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    /** Selects the text on the card, opens the text input from the text tool and enters a new text. */
    static TextSticker editText(EditorActivity activity, String from, String to) {
        // Stickers are found by their text, so the caller must pass a text currently on the card,
        // or textSticker returns null and this fails.
        VideoEditorFragment editor = editorOf(activity);
        TextSticker text = textSticker(editor, from);
        // getMappedCenter is the sticker's centre after its transform, in the view's coordinates,
        // so the tap lands on the sticker wherever it was placed.
        PointF centre = text.getMappedCenter();
        tap(editor.textStickerView, centre.x, centre.y);
        // Selecting a text shows the text tool, added under its class name. assertNotNull proves
        // the tap hit the sticker.
        TextToolFragment tool = (TextToolFragment) activity.getSupportFragmentManager().findFragmentByTag(TextToolFragment.class.getName());
        assertNotNull(tool);
        layout(activity.getWindow().getDecorView());
        // The tool's view is laid out before its edit button is clicked. The idle that follows
        // lets the input dialog fragment be added.
        tool.getView().findViewById(R.id.btnEditText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextInputDialog input = (TextInputDialog) activity.getSupportFragmentManager().findFragmentByTag(TextInputDialog.class.getName());
        // The input opens with the selected sticker's current text, which checks that the dialog
        // is editing the right sticker.
        assertEquals(from, input.textInput.getText().toString());
        input.textInput.setText(to);
        // The undo stack size is read before OK. A larger size afterwards shows this edit was
        // recorded, so a later undo acts on it.
        int before = editor.undoStack.size();
        input.getView().findViewById(R.id.btnOk).performClick();
        waitFor("undo entry", () -> editor.undoStack.size() > before);
        return text;
    }

    @Test
    public void landscapeTemplateOpensInTheLandscapeEditor() {
        // Position 4 is a landscape template, so Edit starts LandScapEditorActivity instead of
        // EditorActivity.
        EditActivity edit = openTemplate(4);
        Intent editor = editPressed(edit, LandScapEditorActivity.class);
        LandScapEditorActivity activity = Robolectric.buildActivity(LandScapEditorActivity.class, editor).setup().get();
        VideoEditorFragment fragment = (VideoEditorFragment) activity.getSupportFragmentManager().findFragmentByTag(VideoEditorFragment.class.getName());
        // The landscape editor has no count-based wait, so it waits until this template's own
        // title text, Birthday 5, is on the card.
        waitFor("the design's texts", () -> textSticker(fragment, "Birthday 5") != null);
    }

    @Test
    public void textIsEditedOnTheCardUndoneAndRedone() {
        // editText returns only after the undo entry exists, so the undo below reverts this edit
        // and not an earlier state.
        EditorActivity activity = openEditor(0);
        VideoEditorFragment editor = editorOf(activity);
        TextSticker text = editText(activity, "Your text here", "Happy birthday, Ann");
        assertEquals("Happy birthday, Ann", text.getText());

        // Undo replaces the sticker list content, so the old text is looked up by content rather
        // than through the returned sticker object.
        activity.findViewById(R.id.btnUndo).performClick();
        waitFor("undone", () -> textSticker(editor, "Your text here") != null);
        // After undo only the old text exists. After redo only the new one does. Each check covers
        // both directions.
        assertNull(textSticker(editor, "Happy birthday, Ann"));

        activity.findViewById(R.id.btnRedo).performClick();
        waitFor("redone", () -> textSticker(editor, "Happy birthday, Ann") != null);
        assertNull(textSticker(editor, "Your text here"));
    }

    /** Add text: the text input opens empty and the entered text goes on the card. */
    static void addText(EditorActivity activity, String text) {
        // Add text opens the input without selecting a sticker first, and the idle lets the dialog
        // fragment be added.
        activity.findViewById(R.id.btnAddText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextInputDialog input = (TextInputDialog) activity.getSupportFragmentManager().findFragmentByTag(TextInputDialog.class.getName());
        // The input starts empty for a new text, unlike editing, where it holds the current text.
        assertEquals("", input.textInput.getText().toString());
        input.textInput.setText(text);
        // OK is clicked without waiting. Callers check the card right after this returns, which
        // relies on the text being added on the main thread during the click.
        input.getView().findViewById(R.id.btnOk).performClick();
    }

    @Test
    public void addTextPutsANewTextOnTheCard() {
        EditorActivity activity = openEditor(0);
        VideoEditorFragment editor = editorOf(activity);
        addText(activity, "See you at six");
        // Two template texts plus the added one make three text stickers.
        assertEquals(3, editor.textStickerView.getStickerCount());
        // Robolectric's typeface shadow reports the asset path a typeface was created from as its
        // family name. This checks which font file a new text is given.
        assertEquals("fonts/Chivo-Light.ttf", shadowOf(textSticker(editor, "See you at six").textPaint.getTypeface()).getFontDescription().getFamilyName());
    }

    @Test
    public void layerPanelListsTheStickersAndBackClosesIt() {
        // The layer panel test counts against the sticker layer, which holds one item for this
        // template.
        EditorActivity activity = openEditor(0);
        VideoEditorFragment editor = editorOf(activity);
        activity.findViewById(R.id.btnLayer).performClick();
        // A second of looper time lets the panel's show animation and posted work finish before
        // visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layLayers).getVisibility());
        RecyclerView layers = activity.findViewById(R.id.layerListView);
        // The layer list holds one row per sticker of the sticker layer. Text and image layers are
        // not counted here.
        assertEquals(editor.stickerView.getStickerCount(), layers.getAdapter().getItemCount());

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, activity.findViewById(R.id.layLayers).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void discardOnBackRemovesTheDesign() {
        // The design row exists from the moment the template was opened, so discarding must delete
        // it.
        EditorActivity activity = openEditor(0);
        int reEditId = activity.getIntent().getBundleExtra("bundle").getInt("re_edit_id");
        // With nothing else open, back goes straight to the save-or-discard dialog.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog draft = (AlertDialog) ShadowDialog.getLatestDialog();
        draft.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(BusinessCardContentProvider.RE_EDIT_CONTENT_URI, null, "id = ?", new String[] {String.valueOf(reEditId)}, null)) {
            assertEquals(0, c.getCount());
        }
    }

    @Test
    public void draftIsSavedOnBackAndOpensAgainFromProjects() {
        EditorActivity activity = openEditor(0);
        int reEditId = activity.getIntent().getBundleExtra("bundle").getInt("re_edit_id");
        // The template's default text is replaced, so the saved draft can be told apart from the
        // template.
        editText(activity, "Your text here", "Happy birthday, Ann");
        // Back is pressed after each edit and once more. The dialog read after the last press is
        // the one whose positive button saves the draft.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        addText(activity, "50% off");
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog draft = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button saves and finishes. The save itself completes later, so the row is
        // polled below.
        draft.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Polls until the saved json_data holds both the edited text and the added one, so a save
        // of either change alone is not enough.
        waitFor("draft saved", () -> {
            try (Cursor c = resolver.query(BusinessCardContentProvider.RE_EDIT_CONTENT_URI, null, "id = ?", new String[] {String.valueOf(reEditId)}, null)) {
                return c.moveToFirst() && c.getString(c.getColumnIndexOrThrow("json_data")).contains("Happy birthday, Ann")
                        && c.getString(c.getColumnIndexOrThrow("json_data")).contains("50% off");
            }
        });

        // A new main screen, built without an intent, lists saved designs on the tab at index 4.
        NEWBusinessCardMainActivity main = Robolectric.buildActivity(NEWBusinessCardMainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(4).select();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView projects = main.findViewById(R.id.listProjects);
        layout(main.getWindow().getDecorView());
        // Exactly one project is listed: the design saved above. The discard and other tests do
        // not share this run's data.
        assertEquals(1, projects.getAdapter().getItemCount());
        projects.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent reopen = shadowOf(main).getNextStartedActivity();
        // The project row starts EditActivity with the design's id as a plain int extra. The
        // default of -1 cannot match a real id.
        assertEquals(reEditId, reopen.getIntExtra("re_edit_id", -1));
        // Storage read permission is granted before the screen is built, so any permission check
        // in its setup passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, reopen).setup().get();
        // The saved design goes through the same Edit step as a template and opens in the portrait
        // editor.
        EditorActivity again = Robolectric.buildActivity(EditorActivity.class, editPressed(edit, EditorActivity.class)).setup().get();
        layout(again.getWindow().getDecorView());
        // Both texts come back from the saved design. The wait covers the first, and the second is
        // then checked directly.
        waitFor("the saved text", () -> textSticker(editorOf(again), "Happy birthday, Ann") != null);
        assertNotNull(textSticker(editorOf(again), "50% off"));
    }

    @Test
    public void stickerPickedFromTheBackendIsAddedToTheCard() {
        EditorActivity activity = openEditor(0);
        VideoEditorFragment editor = editorOf(activity);
        // The sticker button starts the sticker picker for a result.
        // getNextStartedActivityForResult also keeps the request, so the result can be routed
        // back.
        activity.findViewById(R.id.btnSticker).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(StickerActivityPortrait.class.getName(), pick.getComponent().getClassName());
        StickerActivityPortrait picker = Robolectric.buildActivity(StickerActivityPortrait.class, pick).setup().get();
        StickerFragment stickers = (StickerFragment) picker.getSupportFragmentManager().findFragmentByTag(StickerFragment.class.getName());
        // Stickers are loaded from the backend in the background. The wait ends once the picker's
        // adapter has at least one.
        waitFor("stickers", () -> stickers.adapter.getItemCount() > 0);
        layout(picker.getWindow().getDecorView());
        stickers.stickerList.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Clicking a sticker prepares its image off the main thread and finishes the picker.
        // isFinishing is polled until that happens.
        waitFor("picked", picker::isFinishing);
        Intent result = shadowOf(picker).getResultIntent();
        // img_path holds a URI string. Its path names a file that already exists on disk.
        assertTrue(new File(Uri.parse(result.getStringExtra("img_path")).getPath()).isFile());

        // Hands the picker's result code and intent to the editor as the answer to its original
        // request.
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), result);
        // The sticker layer goes from the template's one sticker to two.
        waitFor("sticker on the card", () -> editor.stickerView.getStickerCount() == 2);
    }

    /** A finger's drag by (dx, dy) from (x, y) of the view. */
    static void drag(View view, float x, float y, float dx, float dy) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A single move event carries the whole offset. The up event then ends the gesture at the
        // moved point.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // Runs anything the touch posted to the main looper before the caller reads the sticker's
        // position.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void zoomButtonsOfTheTextToolResizeTheSelectedTextUnlessLocked() {
        // The zoom test resizes the template's title text.
        EditorActivity activity = openEditor(0);
        VideoEditorFragment editor = editorOf(activity);
        TextSticker title = textSticker(editor, "Birthday 1");
        // Selecting the title shows the text tool, whose pager holds the zoom controls.
        tap(editor.textStickerView, title.getMappedCenter().x, title.getMappedCenter().y);
        TextToolFragment tool = (TextToolFragment) activity.getSupportFragmentManager().findFragmentByTag(TextToolFragment.class.getName());
        // Page 1 of the text tool's pager is the zoom control fragment.
        ZoomControlFragment zoom = (ZoomControlFragment) tool.state.getItem(1);
        float before = title.getCurrentScale();
        // Tapping at (1, 1) lands inside the button's own bounds, so its touch handling runs and
        // enlarges the selected text.
        tap(zoom.zoomInButton, 1, 1);
        float zoomed = title.getCurrentScale();
        assertTrue(zoomed > before);
        // Zoom in ends a touch, which records undo on a worker thread. The next press must come
        // after that.
        nextPress();
        tap(zoom.zoomOutButton, 1, 1);
        float out = title.getCurrentScale();
        assertTrue(out < zoomed);

        // Lock turns off resizing: the scale read after a further zoom in equals the one before,
        // within 0.0001.
        activity.findViewById(R.id.btnLock).performClick();
        tap(zoom.zoomInButton, 1, 1);
        assertEquals(out, title.getCurrentScale(), 0.0001f);
    }

    /** The end of a touch records the edit for undo on a worker thread; a user's next press comes later. */
    static void nextPress() {
        // Waits in real time because the worker thread does not run on the looper's virtual clock.
        // Half a second gives it time to finish the undo record.
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            // An interrupted sleep fails the test rather than carrying on early.
            throw new AssertionError(e);
        }
        // Runs whatever the worker posted back to the main thread before the next press.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void copyDuplicatesTheSelectedTextAndLockHoldsEveryLayer() {
        // The copy and lock test also works on the title text, Birthday 1.
        EditorActivity activity = openEditor(0);
        VideoEditorFragment editor = editorOf(activity);
        TextSticker title = textSticker(editor, "Birthday 1");
        tap(editor.textStickerView, title.getMappedCenter().x, title.getMappedCenter().y);
        // The centre is read after selection but before the copy, so it is the original's
        // position.
        PointF centre = title.getMappedCenter();
        // Copy acts on the selected text and appends the duplicate to the text layer at index 2.
        activity.findViewById(R.id.btnCopy).performClick();
        assertEquals(3, editor.textStickerView.getStickerCount());
        TextSticker copy = (TextSticker) editor.textStickerView.getAllSticker().get(2);
        assertEquals("Birthday 1", copy.getText());
        // The copy is shifted right by ten times VideoEditorFragment.stickerScale. For example, a
        // scale of 2 would place it 20 pixels right of the original, within half a pixel.
        assertEquals(centre.x + VideoEditorFragment.stickerScale * 10, copy.getMappedCenter().x, 0.5f);

        // Lock also locks the sticker and image layers, not only the text layer.
        activity.findViewById(R.id.btnLock).performClick();
        assertTrue(editor.stickerView.isLocked && editor.imageStickerView.isLocked);
        nextPress();
        // A 30-pixel drag down on a locked card leaves the title where it was.
        drag(editor.textStickerView, centre.x, centre.y, 0, 30);
        assertEquals(centre.y, title.getMappedCenter().y, 0.5f);

        // A second press of lock unlocks. The same drag then moves the title down by exactly 30
        // pixels.
        activity.findViewById(R.id.btnLock).performClick();
        nextPress();
        drag(editor.textStickerView, centre.x, centre.y, 0, 30);
        assertEquals(centre.y + 30, title.getMappedCenter().y, 0.5f);
    }

    /** Selects the card's photo and picks the image tool's option (0 camera, 1 gallery); returns the request it starts. */
    static Intent photoOption(EditorActivity activity, int option) {
        // The template's only photo is the first sticker of the image layer.
        VideoEditorFragment editor = editorOf(activity);
        Sticker photo = editor.imageStickerView.getAllSticker().get(0);
        // Selecting the photo shows the image tool, found below by its class-name tag.
        tap(editor.imageStickerView, photo.getMappedCenter().x, photo.getMappedCenter().y);
        ImageToolFragment tool = (ImageToolFragment) activity.getSupportFragmentManager().findFragmentByTag(ImageToolFragment.class.getName());
        // Storage and camera permissions are granted first, so either option can start its request
        // instead of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        tool.chooseImageButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, option, option);
        shadowOf(Looper.getMainLooper()).idle();
        // Both options start their request for a result. The caller answers it with receiveResult.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    @Test
    public void chosenImageReplacesTheSelectedPhoto() throws Exception {
        EditorActivity activity = openEditor(0);
        VideoEditorFragment editor = editorOf(activity);
        // Option 1 is the gallery, which asks for content with ACTION_GET_CONTENT.
        Intent gallery = photoOption(activity, 1);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());

        // The picked image is a real 40 by 30 PNG in the external cache, so the app can decode it.
        File picked = new File(activity.getExternalCacheDir(), "holiday.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result carries the file's URI as its data, as a gallery would.
        shadowOf(activity).receiveResult(gallery, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The image layer still holds one sticker, now pointing at holiday.png, so the photo was
        // replaced rather than a second one added.
        waitFor("the photo replaced", () -> editor.imageStickerView.getStickerCount() == 1
                && String.valueOf(editor.imageStickerView.getAllSticker().get(0).imagePath).endsWith("holiday.png"));
    }

    @Test
    public void photoTakenWithTheCameraReplacesTheSelectedPhoto() throws Exception {
        EditorActivity activity = openEditor(0);
        VideoEditorFragment editor = editorOf(activity);
        // Option 0 is the camera. Its request must carry EXTRA_OUTPUT, the place the camera writes
        // to.
        Intent camera = photoOption(activity, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertNotNull(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        // The camera writes its picture into the file the app handed it.
        File shot = new File(editor.cardImagePath);
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The returned intent is empty because the picture is in the file, not in the result.
        shadowOf(activity).receiveResult(camera, android.app.Activity.RESULT_OK, new Intent());
        // The single photo now points at the file the camera wrote.
        waitFor("the photo replaced", () -> editor.imageStickerView.getStickerCount() == 1
                && String.valueOf(editor.imageStickerView.getAllSticker().get(0).imagePath).endsWith(shot.getName()));
    }

    @Test
    public void backgroundVideoPickedInThePickerBecomesTheCardsBackground() throws Exception {
        EditorActivity activity = openEditor(0);
        VideoEditorFragment editor = editorOf(activity);
        // The background button starts the background picker for a result.
        activity.findViewById(R.id.btnBackground).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BackgroundActivityPortrait.class.getName(), pick.getComponent().getClassName());
        BackgroundActivityPortrait picker = Robolectric.buildActivity(BackgroundActivityPortrait.class, pick).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Choosing a video in the picker starts a gallery request. Storage permission is granted
        // beforehand so the request is made.
        picker.findViewById(R.id.btnChooseVideo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent gallery = shadowOf(picker).getNextStartedActivity();
        // CategoryExportTest.pickedVideo supplies an mp4 file, and its URI is handed back as the
        // gallery's answer.
        shadowOf(picker).receiveResult(gallery, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(CategoryExportTest.pickedVideo())));
        // Handling the picked video ends with the picker finishing, and that is what is polled
        // for.
        waitFor("picked", picker::isFinishing);

        // The picker's result goes back to the editor's original background request.
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // lastBackgroundUrl ends with picked.mp4 once the editor has taken the video as its
        // background.
        waitFor("video background", () -> String.valueOf(editor.lastBackgroundUrl).endsWith("picked.mp4"));
    }

    @Test
    public void aMovPickedAsTheCardsVideoIsRefusedWithAMessageAndTheEditorStaysOpen() throws Exception {
        EditorActivity activity = openEditor(0);
        // The editor's opening hint (the lock message) goes first, so the message found is the pick's.
        waitFor("the opening hint to go", () -> activity.findViewById(com.google.android.material.R.id.snackbar_text) == null);
        // Add video shows the video options, and the idle lets them appear before choose video is
        // clicked.
        activity.findViewById(R.id.btnAddVideo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        activity.findViewById(R.id.btnChooseVideo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Row 1 of the choose-video dialog is the gallery request.
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // The mp4 is moved under a .mov name. renameTo returning true proves the file was moved
        // and now carries only that name.
        File mov = new File(activity.getCacheDir(), "picked.mov");
        assertTrue(CategoryExportTest.pickedVideo().renameTo(mov));
        shadowOf(activity).receiveResult(gallery, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(mov)));
        // Refusing the video shows a snackbar. Its text view exists only while the snackbar is up.
        waitFor("the editor's message", () -> activity.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals("Please select mp4 video.", ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        // The editor stays open after the refusal.
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void myArtImagePickedInThePickerIsAddedToTheCardAsASticker() throws Exception {
        EditorActivity activity = openEditor(0);
        VideoEditorFragment editor = editorOf(activity);
        // The image is written into the eraser folder before the picker opens, so the My Art list
        // finds exactly this one image.
        File art = new File(FileUtils3.getOrCreateFilesDir(BusinessCardApplication.imageEraserFolder, activity), "my_logo.png");
        try (FileOutputStream out = new FileOutputStream(art)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.findViewById(R.id.btnMyArt).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MyArtActivityPortrait.class.getName(), pick.getComponent().getClassName());
        MyArtActivityPortrait picker = Robolectric.buildActivity(MyArtActivityPortrait.class, pick).setup().get();
        MyArtFragment myArt = (MyArtFragment) picker.getSupportFragmentManager().findFragmentByTag(MyArtFragment.class.getName());
        // The list is loaded during setup, so it holds the one image without waiting.
        assertEquals(1, myArt.adapter.getItemCount());
        layout(picker.getWindow().getDecorView());
        myArt.artList.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Clicking an image finishes the picker synchronously, unlike the sticker picker.
        assertTrue(picker.isFinishing());

        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The image is added to the sticker layer, after the template's own sticker, at index 1.
        waitFor("my art on the card", () -> editor.stickerView.getStickerCount() == 2
                && String.valueOf(editor.stickerView.getAllSticker().get(1).imagePath).endsWith("my_logo.png"));
    }

    @Test
    public void musicPickedInTheAudioPickerIsSavedWithTheDesign() throws Exception {
        EditorActivity activity = openEditor(0);
        int reEditId = activity.getIntent().getBundleExtra("bundle").getInt("re_edit_id");
        activity.findViewById(R.id.btnMusic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        // Row 1 of the music options opens the audio picker. Its start can come after background
        // work, so it is polled for with a peek.
        options.getListView().performItemClick(null, 1, 1);
        waitFor("audio picker", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ObAudioPickerMainActivity.class.getName(), pick.getComponent().getClassName());
        ObAudioPickerMainActivity picker = Robolectric.buildActivity(ObAudioPickerMainActivity.class, pick).setup().get();
        File song = new File(activity.getExternalCacheDir(), "song.mp3");
        try (FileOutputStream out = new FileOutputStream(song)) {
            // The song is 1024 zero bytes, a file that only has to exist at the path handed back.
            out.write(new byte[1024]);
        }
        // Hands back a trimmed file with a length of 12 and the title Song. The picker then
        // finishes.
        picker.returnTrimmedFile(song.getAbsolutePath(), 12, "Song");
        assertTrue(picker.isFinishing());

        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The design is saved with the song's path after the pick, without going back, so the row
        // is polled for that path.
        waitFor("music saved", () -> {
            try (Cursor c = resolver.query(BusinessCardContentProvider.RE_EDIT_CONTENT_URI, null, "id = ?", new String[] {String.valueOf(reEditId)}, null)) {
                return c.moveToFirst() && c.getString(c.getColumnIndexOrThrow("json_data")).contains(song.getAbsolutePath());
            }
        });
    }

    @Test
    public void timelineLengthensTheCardAndTheDraftKeepsTheNewLength() {
        EditorActivity activity = openEditor(0);
        VideoEditorFragment editor = editorOf(activity);
        int reEditId = activity.getIntent().getBundleExtra("bundle").getInt("re_edit_id");
        // templateDuration is the card's length before the change. The seek bar's maximum follows
        // it.
        int length = editor.templateDuration;
        activity.findViewById(R.id.btnTimeline).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog timeline = editor.durationPicker.getDialog();
        // Each plus adds one, so two presses lengthen the card by two. For example, 10 becomes 12.
        timeline.findViewById(R.id.btnPlusValue).performClick();
        timeline.findViewById(R.id.btnPlusValue).performClick();
        // The header's yes button applies the new length, and the idle runs the update.
        timeline.findViewById(R.id.btnHeaderYes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(length + 2, editor.seekBar.getMax());

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog draft = (AlertDialog) ShadowDialog.getLatestDialog();
        // Back then saves the draft, so the stored design carries the new length.
        draft.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        waitFor("draft saved", () -> {
            try (Cursor c = resolver.query(BusinessCardContentProvider.RE_EDIT_CONTENT_URI, null, "id = ?", new String[] {String.valueOf(reEditId)}, null)) {
                // The length is stored as a JSON number under template_duration. For example, with
                // a length of 10 the text contains "template_duration":12.
                return c.moveToFirst() && c.getString(c.getColumnIndexOrThrow("json_data")).contains("\"template_duration\":" + (length + 2));
            }
        });
    }
}
