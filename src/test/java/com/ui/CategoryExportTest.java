/*
 * Runs the app's category, suggestion, search, background picker, preview and share flows end to
 * end under Robolectric, checking each Intent a screen starts before building the next screen from
 * it. startApp boots the splash screen and follows its launch into the main screen. The helpers
 * all drive the main looper: taps and results are followed by idling it so posted work runs, and
 * background loads are awaited with StartupSyncTest.waitFor. Results travel back through
 * receiveResult, so a test can check how a calling screen finishes. Media files and URLs come from
 * BackendStandIn, and the checked names, ids and counts are those the screens load.
 */
package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.core.database.providers.BusinessCardContentProvider;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.socialmediavideoadsmaker.R;
import com.ui.activity.BaseFragmentActivity;
import com.ui.activity.BusinessCardMainActivity;
import com.ui.activity.EditActivity;
import com.ui.activity.CreateYourPostActivity;
import com.ui.activity.EditorActivity;
import com.ui.activity.FullScreenActivity;
import com.ui.activity.NEWBusinessCardMainActivity;
import com.ui.activity.PreviewActivity;
import com.ui.activity.ShareImgActivity;
import com.ui.activity.SplashActivity;
import com.ui.audiovideoeditor.activity.ConvertedVideoActivity;
import com.ui.fragment.DailySuggestionResultFragment;
import com.ui.fragment.background.new_ui.BackgroundActivityPortrait;
import com.ui.videcrop.VideoCropActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.util.DataSource;

import backend.BackendStandIn;

import unnamed.BackgroundPickFragment;
import unnamed.CategoryListFragment;
import unnamed.CustomRatioFragment;
import unnamed.ItemListAdapter;
import unnamed.PrefsManager;
import unnamed.ScheduleFragment;
import unnamed.SearchResultFragment;
import unnamed.SearchSuggestionAdapter;
import unnamed.TagSearchFragment;

/** The Category tab, daily suggestions, the background picker and preview, and export to the share screen. */
@RunWith(AppTestRunner.class)
public class CategoryExportTest {

    /**
     * Idles the main looper 11 seconds so the splash screen's delayed launch fires, then builds
     * the main screen from the Intent it started; if the splash starts nothing in that time, next
     * is null.
     */
    static NEWBusinessCardMainActivity startApp() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(11, TimeUnit.SECONDS);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(NEWBusinessCardMainActivity.class, next).setup().get();
    }

    /**
     * Returns the first top-level fragment of the type in the support fragment manager, without
     * searching child fragments. It throws AssertionError naming the type when there is none, so
     * tests also call it just to assert that a screen shows that fragment.
     */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Lays the list out and taps its row at position. */
    static void tapRow(RecyclerView list, int position) {
        // A RecyclerView makes view holders only once laid out, so it is measured and laid out at
        // exactly 1080 x 4000 first. A position whose row does not fit in those 4000 pixels has no
        // holder, and the click then throws NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs the work the click posted, such as the startActivity call the next check looks for.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the next started Intent off the activity's shadow, so each call uses up one start.
     * Asserting on the same start twice makes the second call fail with "nothing started".
     */
    static Intent started(Activity activity, Class<? extends Activity> type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void categoryGridOpensTheCategoryWithItsTemplatesAndATemplateOpensTheEditor() {
        NEWBusinessCardMainActivity main = startApp();
        main.findViewById(R.id.tabs);
        CategoryListFragment tab = fragment(main, CategoryListFragment.class);
        // The categories load in the background; the wait ends once the adapter exists and holds
        // at least 4 of them.
        StartupSyncTest.waitFor("category grid", () -> tab.adapter != null && tab.adapter.getItemCount() >= 4);
        assertEquals("Business", tab.categories.get(1).getName());
        // Tapping row 1, "Business", has to start the category screen with catalog_id 2, and that
        // screen opens its pager on page 1.
        tapRow(tab.recyclerView, 1);
        Intent detail = started(main, BusinessCardMainActivity.class);
        assertEquals(2, detail.getIntExtra("catalog_id", 0));

        BusinessCardMainActivity screen = Robolectric.buildActivity(BusinessCardMainActivity.class, detail).setup().get();
        assertEquals(1, screen.viewPager.getCurrentItem());
        // The pager's current page is read through currentFragment; its designList fills
        // asynchronously, hence the wait for all 8 templates.
        ItemListAdapter page = (ItemListAdapter) screen.pagerAdapter.currentFragment;
        StartupSyncTest.waitFor("templates of Business", () -> page.designList.size() == 8);
        assertEquals(Integer.valueOf(13), page.designList.get(0).getJsonId());
        // The first template has json id 13, which the editor Intent must carry.
        tapRow(page.listTemplates, 0);
        Intent edit = started(screen, EditActivity.class);
        assertEquals(13, edit.getIntExtra("json_id", 0));
    }

    /** A clip from the backend's files, copied where a gallery would hand it over; 4 s long, its first frame 720 x 1280. */
    static File pickedVideo() throws Exception {
        // Copies the clip into the cache directory, replacing any copy left by an earlier test.
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.mp4");
        Files.copy(BackendStandIn.defaultData().resolve("files/videos/stock_teal.mp4"), clip.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The descriptor transform is one static setting, so this replaces the one
        // DeviceMedia.install sets: from now on any descriptor source reads as the key "picked",
        // and the frame below is found under that key. The duration is registered by absolute
        // path, for readers that open the file by path.
        DataSource.setFileDescriptorTransform((fd, offset) -> "picked");
        ShadowMediaMetadataRetriever.addFrame("picked", 1, Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
        ShadowMediaMetadataRetriever.addMetadata(clip.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        return clip;
    }

    @Test
    public void createYourOwnPicksARatioAndAVideoAndOpensTheEditorOnANewDesign() throws Exception {
        NEWBusinessCardMainActivity main = startApp();
        // The create button starts BaseFragmentActivity with extra 19, the value that shows
        // CustomRatioFragment, as the next lines check.
        fragment(main, CategoryListFragment.class).createCard.performClick();
        Intent ratios = started(main, BaseFragmentActivity.class);
        assertEquals(19, ratios.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
        BaseFragmentActivity ratioScreen = Robolectric.buildActivity(BaseFragmentActivity.class, ratios).setup().get();
        fragment(ratioScreen, CustomRatioFragment.class);
        ratioScreen.findViewById(R.id.btn_insta_vertical_4_5).performClick();
        Intent pickerIntent = started(ratioScreen, BackgroundActivityPortrait.class);
        assertTrue(pickerIntent.getBundleExtra("bundle").getBoolean("selected_create_your_own"));

        BackgroundActivityPortrait picker = Robolectric.buildActivity(BackgroundActivityPortrait.class, pickerIntent).setup().get();
        fragment(picker, BackgroundPickFragment.class);
        // The permission is granted before the tap so the picker can go on to the gallery request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        picker.findViewById(R.id.btnChooseVideo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent gallery = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // The picked clip comes back as a file URI, as a gallery's result would.
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pickedVideo())));
        // The editor is started asynchronously after the result; peekNextStartedActivity only
        // looks, leaving the Intent for started to take.
        StartupSyncTest.waitFor("editor", () -> shadowOf(picker).peekNextStartedActivity() != null);

        Intent editor = started(picker, EditorActivity.class);
        // Besides opening the editor, the picker sets result code 3112 for the screen that started
        // it.
        assertEquals(3112, shadowOf(picker).getResultCode());
        Bundle design = editor.getBundleExtra("bundle");
        assertTrue(design.getBoolean("selected_create_your_own"));
        // The design's re_edit_id names the row the picker stored; its json_data holds the
        // design's size and the clip.
        try (Cursor row = RuntimeEnvironment.getApplication().getContentResolver().query(BusinessCardContentProvider.RE_EDIT_CONTENT_URI,
                null, "id = ?", new String[] {String.valueOf(design.getInt("re_edit_id"))}, null)) {
            assertTrue(row.moveToFirst());
            String json = row.getString(row.getColumnIndexOrThrow("json_data"));
            // The picked ratio (Instagram 4:5), not the 720x1280 clip's frame.
            assertTrue(json, json.contains("\"width\":1080.0") && json.contains("\"height\":1350.0") && json.contains("picked.mp4"));
        }
        // Handing result code 3112 back to the ratio screen must make it finish too, so the whole
        // create chain closes once the editor is open.
        shadowOf(ratioScreen).receiveResult(pickerIntent, 3112, null);
        assertTrue(ratioScreen.isFinishing());
    }

    @Test
    public void pickerClosesWithTheConvertedVideosScreenWhenThatOpensTheEditor() {
        // The picker is built directly, with the same bundle keys the ratio screen sends, here for
        // a 1080 x 1080 design.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BackgroundActivityPortrait.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("selected_create_your_own", true);
        bundle.putFloat("sample_width", 1080f);
        bundle.putFloat("sample_height", 1080f);
        intent.putExtra("bundle", bundle);
        BackgroundActivityPortrait picker = Robolectric.buildActivity(BackgroundActivityPortrait.class, intent).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The converted-video button passes the flag on as a plain boolean extra rather than
        // inside a bundle.
        picker.findViewById(R.id.btnChooseConvertVideo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent converted = started(picker, ConvertedVideoActivity.class);
        assertTrue(converted.getBooleanExtra("selected_create_your_own", false));
        // When the converted-videos screen returns 3112, the picker must finish and pass the same
        // code on to its own caller.
        shadowOf(picker).receiveResult(converted, 3112, null);
        assertTrue(picker.isFinishing());
        assertEquals(3112, shadowOf(picker).getResultCode());
    }

    @Test
    public void previewPlaysALockedBackgroundVideoUnlocksItByARewardAndCropsItToTheDesign() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class);
        // The video is streamed from the backend's URL; is_free false makes it a locked video, so
        // the PRO label must show.
        intent.putExtra("img_path", BackendStandIn.shared().url() + "files/videos/stock_teal.mp4");
        intent.putExtra("video_id", "41");
        intent.putExtra("is_free", false);
        intent.putExtra("is_from_sticker", 0);
        intent.putExtra("orientation", 1);
        intent.putExtra("image_ratio_width", 1080f);
        intent.putExtra("image_ratio_height", 1080f);
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        // The player's own thread runs on the looper clock, so time is let run while waiting.
        StartupSyncTest.waitFor("video ready", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            // The progress bar gone is the sign the player has prepared; the error view still gone
            // then means it prepared without failing.
            return preview.progressBar.getVisibility() == View.GONE;
        });
        assertEquals(View.GONE, preview.errorView.getVisibility());
        assertEquals(View.VISIBLE, preview.proLabel.getVisibility());

        // Selecting a locked video shows the purchase dialog instead of returning it.
        preview.selectButton.performClick();
        assertTrue(preview.purchaseDialog.isShowing());
        // No ad is loaded; the reward and the close are delivered straight to the screen's
        // callbacks, in the order an ad reports them.
        preview.onRewarded(new RewardItem() {
            public int getAmount() { return 1; }
            public String getType() { return "reward"; }
        });
        preview.onRewardedAdClosed();
        assertFalse(preview.purchaseDialog.isShowing());
        // The unlock is kept under the video_id extra, "41".
        assertTrue(preview.isVideoUnlocked("41"));
        // After the unlock the screen posts the crop question, which shows only once the looper
        // runs.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog crop = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to Crop this video?", ((TextView) crop.findViewById(android.R.id.message)).getText().toString());
        // Confirming the crop starts VideoCropActivity rather than returning the video uncropped.
        crop.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent cropIntent = started(preview, VideoCropActivity.class);
        VideoCropActivity cropScreen = Robolectric.buildActivity(VideoCropActivity.class, cropIntent).setup().get();
        cropScreen.doneButton.performClick();
        // The crop finishes asynchronously, so the test waits for the crop screen to finish.
        StartupSyncTest.waitFor("crop", () -> cropScreen.isFinishing());
        // Forwards the crop screen's own result code and data to the preview, as the system would
        // on return.
        shadowOf(preview).receiveResult(cropIntent, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());

        assertTrue(preview.isFinishing());
        Intent picked = shadowOf(preview).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        File cropped = new File(picked.getStringExtra("img_path").replace("file://", ""));
        assertTrue(cropped.length() > 0);
    }

    /** The share screen for an exported card: share, full screen, post and delete. */
    static void shareScreenActsOnTheFile(File card, String type) throws Exception {
        // A messaging app on the device that takes shared files.
        ComponentName messenger = new ComponentName("org.example.messenger", "org.example.messenger.ShareActivity");
        // Registers an exported activity with an ACTION_SEND filter for the given MIME type, so
        // the share Intent has an app to resolve to.
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(messenger).exported = true;
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType(type);
        packages.addIntentFilterForActivity(messenger, filter);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareImgActivity.class);
        intent.putExtra("img_path", card.getAbsolutePath());
        intent.putExtra("image_ratio_width", 1080f);
        intent.putExtra("image_ratio_height", 1920f);
        ShareImgActivity share = Robolectric.buildActivity(ShareImgActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        share.findViewById(R.id.btnShare).performClick();
        Intent send = shadowOf(share).getNextStartedActivity();
        // On failure the message is the latest toast, so whatever the screen reported instead of
        // sharing shows in the test output.
        assertNotNull(org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), send);
        assertEquals(Intent.ACTION_CHOOSER, send.getAction());
        // The chooser wraps the real send Intent in EXTRA_INTENT, and that inner one carries the
        // file's type.
        Intent inner = send.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, inner.getAction());
        assertEquals(type, inner.getType());

        // Tapping the card opens it full screen on the same path; its close button finishes that
        // screen.
        share.findViewById(R.id.templateViewContainer).performClick();
        Intent full = started(share, FullScreenActivity.class);
        assertEquals(card.getAbsolutePath(), full.getStringExtra("img_path"));
        FullScreenActivity fullScreen = Robolectric.buildActivity(FullScreenActivity.class, full).setup().get();
        fullScreen.findViewById(R.id.btnClose).performClick();
        assertTrue(fullScreen.isFinishing());

        // The category row starts CreateYourPostActivity with the card's path under
        // social_card_path_detail.
        share.findViewById(R.id.layCategory).performClick();
        Intent post = started(share, CreateYourPostActivity.class);
        assertEquals(card.getAbsolutePath(), post.getStringExtra("social_card_path_detail"));

        // Delete comes last because it removes the file; confirming the dialog must delete it and
        // close the share screen.
        share.findViewById(R.id.btnDel).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(card.exists());
        assertTrue(share.isFinishing());
    }

    @Test
    public void shareScreenSharesShowsPostsAndDeletesTheExportedVideo() throws Exception {
        File card = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "card.mp4");
        Files.copy(BackendStandIn.defaultData().resolve("files/videos/stock_red.mp4"), card.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shareScreenActsOnTheFile(card, "video/*");
    }

    @Test
    public void searchWithoutMatchesShowsTheServersMessage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity.class);
        Bundle bundle = new Bundle();
        // Extra 20 with a search_page_tag shows the search results for that tag, here "wedding",
        // from page 1.
        bundle.putInt("search_page", 1);
        bundle.putString("search_page_tag", "wedding");
        intent.putExtra("bundle", bundle);
        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 20);
        BaseFragmentActivity results = Robolectric.buildActivity(BaseFragmentActivity.class, intent).setup().get();
        TextView empty = results.findViewById(R.id.searchResultEmptyView);
        // The wait needs both the view visible and its text set before comparing the message,
        // which quotes the tag.
        StartupSyncTest.waitFor("no results", () -> empty.getVisibility() == View.VISIBLE && empty.getText().length() > 0);
        assertEquals("Sorry, we could not find any template for \"wedding\".", empty.getText().toString());
        assertEquals(0, ((RecyclerView) results.findViewById(R.id.listAllImgBySearch)).getAdapter().getItemCount());
    }

    @Test
    public void customSizeAsksAFreeUserToBuy() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity.class);
        // Extra 19 opens the ratio screen directly; its custom-size button must start another
        // BaseFragmentActivity with extra 4.
        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 19);
        BaseFragmentActivity ratioScreen = Robolectric.buildActivity(BaseFragmentActivity.class, intent).setup().get();
        ratioScreen.findViewById(R.id.btnCustomRatio).performClick();
        assertEquals(4, started(ratioScreen, BaseFragmentActivity.class).getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
    }

    @Test
    public void todaysSuggestionCardListsItsTemplatesAndATemplateOpensTheEditor() {
        NEWBusinessCardMainActivity main = startApp();
        // The suggestion schedule is stored in PrefsManager during startup; the tab is opened only
        // once it is there.
        StartupSyncTest.waitFor("schedule", () -> !PrefsManager.getInstance().getSuggestionLast().isEmpty());
        main.viewPager.setCurrentItem(2);
        // Switching to page 2 attaches the schedule fragment only once the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        ScheduleFragment tab = fragment(main, ScheduleFragment.class);
        StartupSyncTest.waitFor("suggestion cards", () -> tab.viewPager.getAdapter() != null && tab.viewPager.getChildCount() > 0);
        // Child 0 of the suggestion pager is today's card, titled "Your Daily Suggestion".
        View today = tab.viewPager.getChildAt(0);
        assertEquals("Your Daily Suggestion", ((TextView) today.findViewById(R.id.tittle_suggestion)).getText().toString());
        assertEquals("Team spotlight", ((TextView) today.findViewById(R.id.txt_firstname)).getText().toString());
        today.findViewById(R.id.img_first).performClick();
        Intent suggestion = started(main, BaseFragmentActivity.class);
        // The card's image starts BaseFragmentActivity with extra 16, which shows
        // DailySuggestionResultFragment.
        assertEquals(16, suggestion.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));

        BaseFragmentActivity screen = Robolectric.buildActivity(BaseFragmentActivity.class, suggestion).setup().get();
        fragment(screen, DailySuggestionResultFragment.class);
        assertEquals("Team spotlight", ((TextView) screen.findViewById(R.id.suggestion_tittle)).getText().toString());
        RecyclerView cards = screen.findViewById(R.id.listAllImgByCat);
        StartupSyncTest.waitFor("suggested templates", () -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 4);
        // Of the 4 suggested templates, row 1 has json id 11.
        tapRow(cards, 1);
        Intent edit = started(screen, EditActivity.class);
        assertEquals(11, edit.getIntExtra("json_id", 0));
    }

    @Test
    public void searchFromTheCategoryTabListsTagsThenTheTagsTemplatesAndATemplateOpensTheEditor() {
        NEWBusinessCardMainActivity main = startApp();
        CategoryListFragment tab = fragment(main, CategoryListFragment.class);
        // The search box starts BaseFragmentActivity with extra 22, which shows TagSearchFragment.
        tab.searchLayout.performClick();
        Intent search = started(main, BaseFragmentActivity.class);
        assertEquals(22, search.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
        BaseFragmentActivity tags = Robolectric.buildActivity(BaseFragmentActivity.class, search).setup().get();
        fragment(tags, TagSearchFragment.class);
        RecyclerView tagList = tags.findViewById(R.id.listTag);
        StartupSyncTest.waitFor("tags", () -> tagList.getAdapter().getItemCount() >= 10);
        // Tapping the tag at row 3 both fills the input with "business" and starts the results
        // screen with extra 20.
        tapRow(tagList, 3);
        assertEquals("business", ((android.widget.TextView) tags.findViewById(R.id.searchIP)).getText().toString());
        Intent results = started(tags, BaseFragmentActivity.class);
        assertEquals(20, results.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));

        BaseFragmentActivity resultScreen = Robolectric.buildActivity(BaseFragmentActivity.class, results).setup().get();
        fragment(resultScreen, SearchResultFragment.class);
        RecyclerView cards = resultScreen.findViewById(R.id.listAllImgBySearch);
        StartupSyncTest.waitFor("search results", () -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 8);
        // Of the 8 templates found for the tag, row 2 has json id 15.
        tapRow(cards, 2);
        Intent edit = started(resultScreen, EditActivity.class);
        assertEquals(15, edit.getIntExtra("json_id", 0));
    }

    @Test
    public void aSuggestionCompletesTheWordAtTheCursorNotALaterOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity.class);
        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 22);
        BaseFragmentActivity tags = Robolectric.buildActivity(BaseFragmentActivity.class, intent).setup().get();
        AutoCompleteTextView input = tags.findViewById(R.id.searchIP);
        // With the cursor at 0, typing "bu" in front gives "bu business": the word at the cursor
        // is "bu", and a later word "business" already follows.
        input.setText(" business");
        input.setSelection(0);
        input.getText().insert(0, "bu");
        SearchSuggestionAdapter suggestions = (SearchSuggestionAdapter) input.getAdapter();
        // The adapter records the word it was asked about; the wait ends once that is "bu" and one
        // suggestion came back.
        StartupSyncTest.waitFor("suggestions for bu", () -> "bu".equals(suggestions.query) && suggestions.getCount() == 1);
        suggestions.getView(0, null, null).findViewById(R.id.suggestion_word).performClick();
        // Only the word "bu" is replaced, so the text becomes "business business" and the later
        // word is left as it was.
        assertEquals("business business", input.getText().toString());
    }
}
