package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.core.database.providers.BusinessCardContentProvider;
import com.socialmediavideoadsmaker.R;
import com.talrono.audiopicker.ui.activity.ObAudioPickerMainActivity;
import com.talrono.audiopicker.ui.activity.ObBaseAudioActivity;
import com.talrono.stockvideo.ui.activity.ObStockVidPreviewPortraitActivity;
import com.ui.activity.BaseFragmentActivity;
import com.ui.activity.EditActivity;
import com.ui.activity.NEWBusinessCardMainActivity;
import com.ui.activity.SplashActivity;
import com.ui.fragment.background.new_ui.BackgroundActivityPortrait;

import backend.BackendStandIn;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import unnamed.AdLauncher;
import unnamed.AudioListFragment;
import unnamed.AudioTrimFragment;
import unnamed.BackgroundPickFragment;
import unnamed.FileUtils3;
import unnamed.FontFamily;
import unnamed.FontManager;
import unnamed.MediaSession;
import unnamed.MusicFragment;
import unnamed.MusicTrack2;
import unnamed.PermissionUtils;
import unnamed.PrefsManager;
import unnamed.RewardManager;
import unnamed.SongDatabase;
import unnamed.StockVideoListFragment;

/** The in-house modules (audio picker, music library, stock videos, fonts, image loading). */
@RunWith(AppTestRunner.class)
public class ModulesTest {

    /**
     * Builds the splash, then moves the main looper's clock 11 seconds on so the splash's delayed
     * work runs. The activity the splash started is then built as the main screen with that same
     * intent.
     */
    static NEWBusinessCardMainActivity startApp() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(11, TimeUnit.SECONDS);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(NEWBusinessCardMainActivity.class, next).setup().get();
    }

    /**
     * Exact 1080 by 1920 specs give the view a real size. Without this, a RecyclerView binds no
     * rows and has no view holders to find.
     */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    static View row(RecyclerView list, int position) {
        layout(list);
        // This is null, and the call throws, for a position that does not fit in the laid-out
        // screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Tools tab, Trim Audio: the picker's Music tab lists the backend's catalogs, a track is downloaded, trimmed by ffmpeg and handed back with 44444. */
    @Test
    public void trimAudioPicksDownloadsAndTrimsAMusicTrack() {
        NEWBusinessCardMainActivity main = startApp();
        // Tab index 3 is the Tools tab, and the idle lets its content attach before the button
        // lookup.
        main.tabLayout.getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.BtnTrimAudio).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ObAudioPickerMainActivity.class.getName(), pick.intent.getComponent().getClassName());

        ObAudioPickerMainActivity picker = Robolectric.buildActivity(ObAudioPickerMainActivity.class, pick.intent).setup().get();
        // Pager item 0 is the Music tab.
        MusicFragment music = (MusicFragment) picker.pagerAdapter.getItem(0);
        StartupSyncTest.waitFor("music catalogs", () -> music.catalogs.size() == 2);
        row(music.recyclerView, 0).performClick();
        ShadowActivity.IntentForResult list = shadowOf(picker).getNextStartedActivityForResult();

        ObBaseAudioActivity host = Robolectric.buildActivity(ObBaseAudioActivity.class, list.intent).setup().get();
        AudioListFragment tracks = (AudioListFragment) host.getSupportFragmentManager().findFragmentByTag(AudioListFragment.class.getName());
        StartupSyncTest.waitFor("tracks of Calm", () -> tracks.tracks.size() == 2);
        row(tracks.recyclerView, 0).findViewById(R.id.btnDownloadMusic).performClick();
        StartupSyncTest.waitFor("download", () -> tracks.tracks.get(0).isDownloaded());
        File saved = new File(RuntimeEnvironment.getApplication().getFilesDir(), "audio_picker/downloads/music_a.mp3");
        assertTrue(saved.length() > 0);
        row(tracks.recyclerView, 0).findViewById(R.id.btnDownloadMusic).performClick();
        ShadowActivity.IntentForResult trim = shadowOf(host).getNextStartedActivityForResult();

        ObBaseAudioActivity trimHost = Robolectric.buildActivity(ObBaseAudioActivity.class, trim.intent).setup().get();
        AudioTrimFragment trimmer = (AudioTrimFragment) trimHost.getSupportFragmentManager().findFragmentByTag(AudioTrimFragment.class.getName());
        // The end bar starts at 2, the track's full length. Moving it to 1 asks for a one-second
        // clip, which both the duration extra and ffprobe confirm to within 0.1 second.
        assertEquals(2, trimmer.endBar.getProgress());
        trimmer.endBar.setProgress(1);
        trimmer.trimButton.performClick();
        // The trimmer finishes itself once the trimmed file is ready, so finishing marks the end
        // of the trim.
        StartupSyncTest.waitFor("trim", trimHost::isFinishing);
        Intent trimmed = shadowOf(trimHost).getResultIntent();
        assertEquals(44444, shadowOf(trimHost).getResultCode());
        assertEquals(1, trimmed.getIntExtra("TRIM_FILE_DURATION", 0));
        assertEquals("Soft A", trimmed.getStringExtra("TRIM_FILE_TITLE"));
        String path = trimmed.getStringExtra("TRIM_FILE_PATH");
        assertEquals(1.0, seconds(path), 0.1);

        // Each screen hands the result on to the one that opened it, up to the Tools tab (the two
        // audio screens' intents differ in extras alone, so the picker's result goes by code).
        shadowOf(host).receiveResult(trim.intent, 44444, trimmed);
        assertEquals(44444, shadowOf(host).getResultCode());
        shadowOf(picker).callOnActivityResult(list.requestCode, 44444, shadowOf(host).getResultIntent());
        assertTrue(picker.isFinishing());
        shadowOf(main).receiveResult(pick.intent, 44444, shadowOf(picker).getResultIntent());
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(path, share.getStringExtra("img_path"));
        // The main screen opens its next screen with the trimmed path and audio option 5.
        assertEquals(5, share.getIntExtra("audio_opt", 0));
    }

    /** The picker shows the tabs that AdLauncher turns on, and My Music when none is on. */
    @Test
    public void audioPickerTabsFollowTheLaunchersFlags() {
        AdLauncher launcher = AdLauncher.getInstance();
        // With sound, recording and text-to-speech off, the remaining three flags are still on and
        // give three tabs. Once those are off as well, the picker falls back to My Music alone.
        launcher.isSoundTabEnabled = launcher.isRecordingTabEnabled = launcher.isTextToSpeechTabEnabled = false;
        assertEquals("Music,My Downloads,My Music,", tabs(Robolectric.buildActivity(ObAudioPickerMainActivity.class).setup().get()));
        launcher.isMusicTabEnabled = launcher.isDownloadTabEnabled = launcher.isMyMusicTabEnabled = false;
        assertEquals("My Music,", tabs(Robolectric.buildActivity(ObAudioPickerMainActivity.class).setup().get()));
    }

    /**
     * Every title is followed by a comma, trailing one included, so two tabs read "A,B,".
     */
    static String tabs(ObAudioPickerMainActivity picker) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < picker.tabLayout.getTabCount(); i++) {
            titles.append(picker.tabLayout.getTabAt(i).getText()).append(',');
        }
        return titles.toString();
    }

    /** The music library (screen 18) lists the backend's music catalogs; a catalog (screen 15) downloads a track into the app's audio folder, stores its row and hands it back. */
    @Test
    public void musicLibraryDownloadsATrackIntoTheAudioFolderAndStoresIt() {
        // A device with room for downloads (the app measures the storage folder it read at its start).
        ShadowStatFs.registerStats(FileUtils3.externalStorageDir, 100000, 100000, 100000);
        StartupSyncTest.waitFor("guest login", () -> !PrefsManager.getInstance().getSessionToken().isEmpty());
        // The library's token has expired: the 401 hands a new one, which the screens go on with.
        BackendStandIn.shared().expireToken(PrefsManager.getInstance().getSessionToken());
        // Screen number 18 picks the music library fragment inside BaseFragmentActivity.
        Intent screen = new Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity.class)
                .putExtra("EXTRA_FRAGMENT_SIGNUP", 18).putExtra("bundle", new Bundle());
        BaseFragmentActivity library = Robolectric.buildActivity(BaseFragmentActivity.class, screen).setup().get();
        RecyclerView catalogs = library.findViewById(R.id.recyclerListCategory);
        StartupSyncTest.waitFor("music catalogs", () -> catalogs.getAdapter().getItemCount() == 2);
        row(catalogs, 0).performClick();
        ShadowActivity.IntentForResult open = shadowOf(library).getNextStartedActivityForResult();
        // A catalog opens screen 15 for result, so the library can pass the picked track on.
        assertEquals(15, open.intent.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));

        BaseFragmentActivity calm = Robolectric.buildActivity(BaseFragmentActivity.class, open.intent).setup().get();
        RecyclerView tracks = calm.findViewById(R.id.recyclerCategoryMusicList);
        StartupSyncTest.waitFor("tracks of Calm", () -> tracks.getAdapter().getItemCount() == 2);
        row(tracks, 1).findViewById(R.id.btnDownloadMusic).performClick();
        File saved = new File(MediaSession.getSecondaryDirPath(calm), "Soft_C_Calm_music_b.mp3");
        // Waiting on the full byte count instead of the file's existence ensures the write is
        // complete.
        StartupSyncTest.waitFor("download", () -> saved.length() == 8482);
        // Running the work queued on the main looper first lets the song's database row be in
        // place before loadSongs reads it.
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<MusicTrack2> songs = new SongDatabase(calm).loadSongs();
        assertEquals(1, songs.size());
        MusicTrack2 song = songs.get(0);
        assertEquals("Soft C", song.getTitle());
        assertEquals(saved.getAbsolutePath(), song.getData());

        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // A tap on an already downloaded track returns it with result code 44444 instead of
        // downloading again.
        row(tracks, 1).findViewById(R.id.btnDownloadMusic).performClick();
        assertEquals(44444, shadowOf(calm).getResultCode());
        assertEquals(saved.getAbsolutePath(), shadowOf(calm).getResultIntent().getStringExtra("TRIM_FILE_PATH"));
        shadowOf(library).receiveResult(open.intent, 44444, shadowOf(calm).getResultIntent());
        // The library forwards the catalog's result and finishes, keeping the track title.
        assertTrue(library.isFinishing());
        assertEquals("Soft C", shadowOf(library).getResultIntent().getStringExtra("TRIM_FILE_TITLE"));
    }

    /** The background picker (the editor's background button opens it) with the stock videos below it, listed from the backend. */
    static StockVideoListFragment stockVideos(BackgroundActivityPortrait[] host) {
        StartupSyncTest.waitFor("guest login", () -> !PrefsManager.getInstance().getSessionToken().isEmpty());
        Bundle ratio = new Bundle();
        ratio.putFloat("image_ratio_width", 1f);
        ratio.putFloat("image_ratio_height", 1f);
        ratio.putInt("orientation", 1);
        Intent screen = new Intent(RuntimeEnvironment.getApplication(), BackgroundActivityPortrait.class).putExtra("bundle", ratio);
        host[0] = Robolectric.buildActivity(BackgroundActivityPortrait.class, screen).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BackgroundPickFragment pick = (BackgroundPickFragment) host[0].getSupportFragmentManager().findFragmentByTag(BackgroundPickFragment.class.getName());
        StockVideoListFragment stock = (StockVideoListFragment) pick.getChildFragmentManager().findFragmentByTag(StockVideoListFragment.class.getName());
        StartupSyncTest.waitFor("stock clips", () -> stock.stockList.size() == 3);
        return stock;
    }

    static void search(StockVideoListFragment stock, String query, int found) {
        stock.searchEditText.setText(query);
        stock.goButton.performClick();
        // The wait ends as soon as the list has the expected size, so a search whose expected
        // count equals the list's current size returns at once.
        StartupSyncTest.waitFor(query + " clips", () -> stock.stockList.size() == found);
    }

    /** The background picker's stock videos: a search (counted against the daily limit) lists the backend's clips; the preview downloads one and the picker returns it. */
    @Test
    public void stockVideoSearchPreviewsAndReturnsADownloadedClip() {
        // Storage read permission is granted up front for the clip download and return.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        BackgroundActivityPortrait[] picker = new BackgroundActivityPortrait[1];
        StockVideoListFragment stock = stockVideos(picker);
        search(stock, "red", 1);
        // One search counts once against the day's limit.
        assertEquals(1, RewardManager.getInstance().getRewardCount());
        row(stock.stockImageList, 0).performClick();
        ShadowActivity.IntentForResult preview = shadowOf(picker[0]).getNextStartedActivityForResult();

        ObStockVidPreviewPortraitActivity clip = Robolectric.buildActivity(ObStockVidPreviewPortraitActivity.class, preview.intent).setup().get();
        clip.setBackgroundButton.performClick();
        StartupSyncTest.waitFor("clip download", clip::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        shadowOf(picker[0]).receiveResult(preview.intent, Activity.RESULT_OK, shadowOf(clip).getResultIntent());
        assertTrue(picker[0].isFinishing());
        String path = shadowOf(picker[0]).getResultIntent().getStringExtra("img_path");
        assertTrue(path, path.startsWith("file://") && path.contains("stock_red.mp4"));
        assertEquals(1651, new File(path.substring("file://".length())).length());
    }

    /** A non-premium user's fourth new search of the day gets the upgrade offer (to the purchase screen) instead of results. */
    @Test
    public void stockVideoSearchStopsAtTheDailyLimit() {
        BackgroundActivityPortrait[] picker = new BackgroundActivityPortrait[1];
        StockVideoListFragment stock = stockVideos(picker);
        // Stamping the reward time with today's date makes the preset count of 2 count for today.
        // The first search then raises it to 3, and the fourth, "teal", is refused.
        RewardManager.getInstance().editor.putLong("obstockvideo_reward_time", PermissionUtils.getTodayDate()).commit();
        RewardManager.getInstance().setRewardCount(2);
        search(stock, "red", 1);
        assertEquals(3, RewardManager.getInstance().getRewardCount());
        stock.searchEditText.setText("teal");
        stock.goButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        // The list still holds red's single clip, and no backend call carried "teal", so the
        // refused search never reached the network.
        assertEquals(1, stock.stockList.size());
        assertTrue(BackendStandIn.shared().calls.stream().noneMatch(call -> call.contains("teal")));
        // Upgrading goes to the purchase screen.
        offer.findViewById(R.id.btnUpgradeNow).performClick();
        // The upgrade button opens purchase screen 4.
        assertEquals(4, shadowOf(picker[0]).getNextStartedActivity().getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
    }

    /** A template whose text font the app lacks: EditActivity has FontManager fetch it from the backend into the fonts folder, and the editor's text draws with it. */
    @Test
    public void editorFetchesTheTemplatesFontThroughFontManager() {
        NEWBusinessCardMainActivity main = startApp();
        RecyclerView templates = main.findViewById(R.id.listAllImgByCat);
        StartupSyncTest.waitFor("templates", () -> templates.getAdapter() != null && templates.getAdapter().getItemCount() > 0);
        row(templates, 0).performClick();
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        edit.findViewById(R.id.btnEdit).performClick();
        // The editor opens only after the font fetch, so a started activity means the fetch has
        // finished.
        EditorTest.waitFor("editor", () -> shadowOf(edit).peekNextStartedActivity() != null);
        File font = new File(FontManager.getInstance().fontDirectory, "DejaVuSansMono-Oblique.ttf");
        assertEquals(253448, font.length());
        FontFamily downloaded = FontManager.getInstance().getFontResponse().getData().getFontFamily().get(0);
        // The font list's URL is replaced by the local file's path, which is also what the saved
        // design refers to.
        assertEquals(font.getAbsolutePath(), downloaded.getFontList().get(0).getFontUrl());
        // The design the editor opens names the fetched file for its texts.
        int reEditId = shadowOf(edit).getNextStartedActivity().getBundleExtra("bundle").getInt("re_edit_id");
        try (Cursor row = RuntimeEnvironment.getApplication().getContentResolver().query(BusinessCardContentProvider.RE_EDIT_CONTENT_URI,
                null, "id = ?", new String[] {String.valueOf(reEditId)}, null)) {
            assertTrue(row.moveToFirst());
            assertTrue(row.getString(row.getColumnIndexOrThrow("json_data")).contains(font.getAbsolutePath()));
        }
    }

    /** The Template tab's first card gets its picture from the backend through the app's ImageLoader, and Glide keeps it in the disk cache that MyAppGlideModule sets. */
    @Test
    public void templateCardShowsItsPictureThroughTheImageLoaderAndItsDiskCache() {
        NEWBusinessCardMainActivity main = startApp();
        RecyclerView templates = main.findViewById(R.id.listAllImgByCat);
        StartupSyncTest.waitFor("templates", () -> templates.getAdapter() != null && templates.getAdapter().getItemCount() > 0);
        ImageView picture = row(templates, 0).findViewById(R.id.imgSample);
        File cache = new File(main.getFilesDir(), "cache/image_manager_disk_cache");
        EditorTest.waitFor("picture", () -> picture.getDrawable() != null);
        assertTrue(picture.getDrawable().getIntrinsicWidth() > 0);
        // The disk cache needs more than one entry before it counts as filled.
        EditorTest.waitFor("disk cache", () -> cache.list() != null && cache.list().length > 1);
    }

    /** Length of a media file as ffprobe reads it. */
    static double seconds(String path) {
        try {
            // Runs ffprobe from the PATH and has it print only the format's duration as a bare
            // number, such as 1.002.
            Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path).start();
            return Double.parseDouble(new String(probe.getInputStream().readAllBytes()).trim());
        } catch (Exception e) {
            // Any failure, such as a missing ffprobe or unparsable output, fails the calling test.
            throw new AssertionError(e);
        }
    }
}
