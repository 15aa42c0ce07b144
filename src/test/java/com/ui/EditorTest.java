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
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.core.database.providers.BusinessCardContentProvider;
import com.socialmediavideoadsmaker.R;
import com.ui.activity.EditActivity;
import com.ui.activity.EditorActivity;
import com.ui.activity.NEWBusinessCardMainActivity;
import com.ui.activity.SplashActivity;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.ui.activity.BaseFragmentActivity;

import unnamed.AdManager2;
import unnamed.AppConfig;
import unnamed.PrefsManager;
import unnamed.Sticker;
import unnamed.TextInputDialog;
import unnamed.TextSticker;
import unnamed.TextToolFragment;
import unnamed.VideoEditorFragment;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J12/J16/J17/J18: a template from the Template tab opens in EditActivity, is saved as a design and edited. */
@RunWith(AppTestRunner.class)
public class EditorTest {

    private static NEWBusinessCardMainActivity startApp() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(11, TimeUnit.SECONDS);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(NEWBusinessCardMainActivity.class, next).setup().get();
    }

    /** Waits for background work, letting the main looper's clock run on for posted delays. */
    static void waitFor(String what, BooleanSupplier done) {
        StartupSyncTest.waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            return done.getAsBoolean();
        });
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Taps the template with the given position on the Template tab and returns the EditActivity it opens. */
    static EditActivity openTemplate(int position) {
        NEWBusinessCardMainActivity main = startApp();
        RecyclerView templates = main.findViewById(R.id.listAllImgByCat);
        StartupSyncTest.waitFor("templates", () -> templates.getAdapter() != null && templates.getAdapter().getItemCount() > position);
        layout(templates);
        templates.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        return Robolectric.buildActivity(EditActivity.class, edit).setup().get();
    }

    /** Opens the template in EditActivity, taps Edit and starts the editor activity it asks for. */
    static EditorActivity openEditor(int position) {
        EditActivity edit = openTemplate(position);
        AppConfig.getInstance().preferences.edit().putBoolean("is_first_time", false).commit();
        edit.findViewById(R.id.btnEdit).performClick();
        waitFor("editor", () -> shadowOf(edit).peekNextStartedActivity() != null);
        Intent editor = shadowOf(edit).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
        EditorActivity activity = Robolectric.buildActivity(EditorActivity.class, editor).setup().get();
        layout(activity.getWindow().getDecorView());
        VideoEditorFragment fragment = editorOf(activity);
        waitFor("the design's texts", () -> fragment.textStickerView.getStickerCount() == 2);
        return activity;
    }

    static VideoEditorFragment editorOf(EditorActivity activity) {
        return (VideoEditorFragment) activity.getSupportFragmentManager().findFragmentByTag(VideoEditorFragment.class.getName());
    }

    /** A finger's tap at (x, y) of the view. */
    static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static TextSticker textSticker(VideoEditorFragment editor, String text) {
        for (Sticker sticker : editor.textStickerView.getAllSticker()) {
            if (text.equals(sticker.getText())) return (TextSticker) sticker;
        }
        return null;
    }

    @Test
    public void freeTemplateIsSavedAsADesignAndOpensInTheEditor() {
        EditActivity edit = openTemplate(0);
        edit.findViewById(R.id.btnEdit).performClick();
        waitFor("editor", () -> shadowOf(edit).peekNextStartedActivity() != null);
        Intent editor = shadowOf(edit).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
        int reEditId = editor.getBundleExtra("bundle").getInt("re_edit_id");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        try (Cursor c = resolver.query(BusinessCardContentProvider.RE_EDIT_CONTENT_URI, null, "id = ?", new String[] {String.valueOf(reEditId)}, null)) {
            assertTrue(c.moveToFirst());
            assertTrue(c.getString(c.getColumnIndexOrThrow("json_data")).contains("Birthday 1"));
        }
        EditorActivity activity = Robolectric.buildActivity(EditorActivity.class, editor).setup().get();
        VideoEditorFragment editorFragment = editorOf(activity);
        layout(activity.getWindow().getDecorView());
        waitFor("the design's texts", () -> editorFragment.textStickerView.getStickerCount() == 2);
        assertEquals(1, editorFragment.stickerView.getStickerCount());
        assertEquals(1, editorFragment.imageStickerView.getStickerCount());
    }

    @Test
    public void proTemplateAsksForThePurchaseAndAnUnwatchedAdUnlocksNothing() {
        EditActivity edit = openTemplate(1);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.proTag).getVisibility());
        edit.findViewById(R.id.btnEdit).performClick();
        AlertDialog purchase = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(purchase.isShowing());
        purchase.findViewById(R.id.btnWatchVideo).performClick();
        waitFor("no ad", () -> edit.rewardRetryProgress.getVisibility() == View.GONE);
        assertEquals(0, PrefsManager.getInstance().getStickerFreeIds().length);
        assertNull(shadowOf(edit).getNextStartedActivity());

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
            FullScreenContentCallback callback;

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                this.callback = callback;
            }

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
                callback.onAdDismissedFullScreenContent();
            }
        };
        purchase.findViewById(R.id.btnWatchVideo).performClick();
        assertEquals("2", PrefsManager.getInstance().getStickerFreeIds()[0]);
        waitFor("editor", () -> shadowOf(edit).peekNextStartedActivity() != null);
        assertEquals(EditorActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    /** Selects the text on the card, opens the text input from the text tool and enters a new text. */
    static TextSticker editText(EditorActivity activity, String from, String to) {
        VideoEditorFragment editor = editorOf(activity);
        TextSticker text = textSticker(editor, from);
        PointF centre = text.getMappedCenter();
        tap(editor.textStickerView, centre.x, centre.y);
        TextToolFragment tool = (TextToolFragment) activity.getSupportFragmentManager().findFragmentByTag(TextToolFragment.class.getName());
        assertNotNull(tool);
        layout(activity.getWindow().getDecorView());
        tool.getView().findViewById(R.id.btnEditText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextInputDialog input = (TextInputDialog) activity.getSupportFragmentManager().findFragmentByTag(TextInputDialog.class.getName());
        assertEquals(from, input.textInput.getText().toString());
        input.textInput.setText(to);
        int before = editor.undoStack.size();
        input.getView().findViewById(R.id.btnOk).performClick();
        waitFor("undo entry", () -> editor.undoStack.size() > before);
        return text;
    }

    @Test
    public void textIsEditedOnTheCardAndUndone() {
        EditorActivity activity = openEditor(0);
        VideoEditorFragment editor = editorOf(activity);
        TextSticker text = editText(activity, "Your text here", "Happy birthday, Ann");
        assertEquals("Happy birthday, Ann", text.getText());

        activity.findViewById(R.id.btnUndo).performClick();
        waitFor("undone", () -> textSticker(editor, "Your text here") != null);
        assertNull(textSticker(editor, "Happy birthday, Ann"));
    }

    @Test
    public void draftIsSavedOnBackAndOpensAgainFromProjects() {
        EditorActivity activity = openEditor(0);
        int reEditId = activity.getIntent().getBundleExtra("bundle").getInt("re_edit_id");
        editText(activity, "Your text here", "Happy birthday, Ann");
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog draft = (AlertDialog) ShadowDialog.getLatestDialog();
        draft.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        waitFor("draft saved", () -> {
            try (Cursor c = resolver.query(BusinessCardContentProvider.RE_EDIT_CONTENT_URI, null, "id = ?", new String[] {String.valueOf(reEditId)}, null)) {
                return c.moveToFirst() && c.getString(c.getColumnIndexOrThrow("json_data")).contains("Happy birthday, Ann");
            }
        });

        NEWBusinessCardMainActivity main = Robolectric.buildActivity(NEWBusinessCardMainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(4).select();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView projects = main.findViewById(R.id.listProjects);
        layout(main.getWindow().getDecorView());
        assertEquals(1, projects.getAdapter().getItemCount());
        projects.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent reopen = shadowOf(main).getNextStartedActivity();
        assertEquals(reEditId, reopen.getIntExtra("re_edit_id", -1));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, reopen).setup().get();
        edit.findViewById(R.id.btnEdit).performClick();
        waitFor("editor", () -> shadowOf(edit).peekNextStartedActivity() != null);
        EditorActivity again = Robolectric.buildActivity(EditorActivity.class, shadowOf(edit).getNextStartedActivity()).setup().get();
        layout(again.getWindow().getDecorView());
        waitFor("the saved text", () -> textSticker(editorOf(again), "Happy birthday, Ann") != null);
    }
}
