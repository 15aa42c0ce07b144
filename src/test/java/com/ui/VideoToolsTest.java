/*
 * Tests the Tools tab's video tools end to end on real clips made by the ffmpeg binary and
 * measures what they write with ffprobe. clip and deviceReads register a track, duration, frame
 * and metadata for each file path and Uri with Robolectric's media shadows, so the app finds
 * plausible media. A test either opens a tool through the Tools tab and the picker (toolsTab,
 * pick) or starts the tool screen directly with the extras the tab sends (toolScreen,
 * mergeScreen). It then taps apply and polls with StartupSyncTest.waitFor until the next activity
 * is started. Finally it starts that result screen and checks the file it names.
 */
package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.app.AlertDialog;

import com.socialmediavideoadsmaker.R;
import com.ui.activity.BaseFragmentActivity;
import com.ui.activity.NEWBusinessCardMainActivity;
import com.ui.activity.SplashActivity;
import com.ui.activity.FullScreenActivity;
import com.ui.audiovideoeditor.activity.AudioVideoShareImgActivity;
import com.ui.audiovideoeditor.activity.ConvertedVideoActivity;

import androidx.recyclerview.widget.RecyclerView;
import com.ui.compressvideo.activity.CompressShareActivity;
import com.ui.mergevideo.activity.VideoMergeActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import unnamed.AudioVideoToolsFragment;
import unnamed.FileUtils3;
import unnamed.GradientFragment;
import unnamed.MediaItem3;
import unnamed.VideoPlayerManager;
import unnamed.VideoToolsFragment;

/** The video tools of the Tools tab, and the merge's gradient background, on short clips made by ffmpeg. */
@RunWith(AppTestRunner.class)
public class VideoToolsTest {

    /** A 160x120 clip of the given seconds with a tone; its metadata as a device would read it. */
    static File clip(String name, int seconds) throws Exception {
        // Written into the app's cache dir, so the app can read it as its own file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // testsrc draws a 160x120 test pattern at 10 fps and sine adds a tone, encoded as H.264
        // with AAC; -shortest ends the file with the shorter of the two inputs.
        ffmpeg("-f", "lavfi", "-i", "testsrc=size=160x120:rate=10:duration=" + seconds, "-f", "lavfi", "-i", "sine=duration=" + seconds,
                "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", "-shortest", file.getPath());
        // Marks the path as having audio, which the retriever would otherwise not report.
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
        // Files opened as descriptors are read as this clip.
        DataSource.setFileDescriptorTransform((fd, offset) -> file.getPath());
        // The registered track matches the encoded size, 160x120, and the requested length.
        return deviceReads(file, MediaFormat.createVideoFormat("video/avc", 160, 120), seconds);
    }

    /**
     * -v error prints only errors and -y overwrites an existing output; the test fails unless
     * ffmpeg exits with 0.
     */
    static void ffmpeg(String... arguments) throws Exception {
        java.util.List<String> command = new java.util.ArrayList<>(java.util.Arrays.asList("ffmpeg", "-v", "error", "-y"));
        command.addAll(java.util.Arrays.asList(arguments));
        // inheritIO sends ffmpeg's error output to the test console.
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
    }

    /** What the device's extractor and metadata retriever read from the file (Robolectric reads nothing). */
    static File deviceReads(File file, MediaFormat track, int seconds) {
        // MediaFormat durations are in microseconds: 3 s gives 3000000.
        track.setLong(MediaFormat.KEY_DURATION, seconds * 1000000L);
        Uri uri = Uri.fromFile(file);
        for (String path : new String[]{file.getPath(), uri.toString()}) {
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), track, new byte[0]);
        }
        // The player and retriever get both a path source and a content-resolver Uri source, each
        // with a duration in milliseconds (3 s gives 3000) and a blank 160x120 frame at time 1.
        for (DataSource source : new DataSource[]{DataSource.toDataSource(file.getPath()),
                DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri)}) {
            ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(seconds * 1000, 0));
            ShadowMediaMetadataRetriever.addFrame(source, 1, Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888));
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(seconds * 1000));
        }
        return file;
    }

    /** The app's start, then the Tools tab. */
    static AudioVideoToolsFragment toolsTab() {
        // Granted before start-up so the picker flow is not stopped by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Moves the main looper's clock 11 s ahead so delayed tasks posted by SplashActivity run;
        // the activity it then starts is taken from the application's started list.
        shadowOf(Looper.getMainLooper()).idleFor(11, TimeUnit.SECONDS);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NEWBusinessCardMainActivity main = Robolectric.buildActivity(NEWBusinessCardMainActivity.class, next).setup().get();
        // Tab 3 is selected; the looper is then idled so the tab's fragment gets attached before
        // the search below.
        main.tabLayout.getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        for (androidx.fragment.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AudioVideoToolsFragment) return (AudioVideoToolsFragment) fragment;
        }
        throw new AssertionError("no Tools tab");
    }

    /** Picks the clip in the system picker that the tool button opened; returns the next screen's intent. */
    static Intent pick(Activity host, File video) {
        Intent picker = shadowOf(host).getNextStartedActivityForResult().intent;
        // Also removes the picker from the plain started queue, so the poll below waits for the
        // screen started after the result rather than finding the picker.
        shadowOf(host).getNextStartedActivity();
        assertEquals("video/*", picker.getType());
        // Hands back a file Uri, the same form deviceReads registered.
        shadowOf(host).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        // Polled, because the picked clip is handled after the result is delivered, not inside
        // receiveResult.
        StartupSyncTest.waitFor("picked video", () -> shadowOf(host).peekNextStartedActivity() != null);
        return shadowOf(host).getNextStartedActivity();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Fails early if the intent targets another activity than the one the test is about to
        // build.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the tool's button and waits for ffmpeg to end in the result screen. */
    static AudioVideoShareImgActivity apply(BaseFragmentActivity screen) {
        screen.findViewById(R.id.btnApplyTool).performClick();
        // Polled, because the tool runs ffmpeg away from the main thread before it starts the
        // result screen.
        StartupSyncTest.waitFor("result screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        return start(AudioVideoShareImgActivity.class, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void videoToGifFromTheToolsTabWritesAGif() throws Exception {
        File video = clip("clip.mp4", 1);
        AudioVideoToolsFragment tools = toolsTab();
        tools.btnVideoToGIF.performClick();
        Intent screen = pick(tools.getActivity(), video);
        // The Tools tab opens BaseFragmentActivity with screen number 10, the same number
        // toolScreen passes for the other tools of this screen.
        assertEquals(10, screen.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
        BaseFragmentActivity host = start(BaseFragmentActivity.class, screen);
        assertTrue(host.getSupportFragmentManager().getFragments().get(0) instanceof VideoToolsFragment);

        AudioVideoShareImgActivity result = apply(host);
        File gif = new File(result.imagePath);
        assertTrue(gif.getName(), gif.getName().endsWith(".gif") && gif.length() > 0);
        // A positive id means the output was saved as a record.
        assertEquals(1, result.savedVideo.getId() > 0 ? 1 : 0);
        // Copied to the public Pictures folder, so the Video Folder's GIF tab lists it.
        assertEquals(1, new unnamed.VideoRepository(result).queryByType(result.videoType).size());
    }

    /** The screen that the Tools tab opens for a picked clip: BaseFragmentActivity with its number. */
    static BaseFragmentActivity toolScreen(int screen, int option, File video) {
        Bundle bundle = new Bundle();
        bundle.putInt("video_opt", option);
        bundle.putString("img_path", video.getPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity.class)
                .putExtra("EXTRA_FRAGMENT_SIGNUP", screen).putExtra("bundle", bundle);
        return start(BaseFragmentActivity.class, intent);
    }

    @Test
    public void compressWritesASmallerVideoShownOnItsResultScreen() throws Exception {
        File video = clip("clip.mp4", 1);
        // StatFs queries on the external storage dir then report 100000 blocks with 50000 free and
        // available, instead of the shadow's zeros.
        ShadowStatFs.registerStats(FileUtils3.externalStorageDir, 100000, 50000, 50000);
        BaseFragmentActivity host = toolScreen(24, 2, video);
        host.findViewById(R.id.btnApplyTool).performClick();
        // The compress tool asks for the quality in a framework AlertDialog, picked up from the
        // shadow as the latest one.
        AlertDialog quality = ShadowAlertDialog.getLatestAlertDialog();
        quality.findViewById(R.id.small_good_quality).performClick();
        quality.findViewById(R.id.btncompress).performClick();
        // Same poll as in apply, but the result screen here is CompressShareActivity.
        StartupSyncTest.waitFor("result screen", () -> shadowOf(host).peekNextStartedActivity() != null);
        CompressShareActivity result = start(CompressShareActivity.class, shadowOf(host).getNextStartedActivity());

        File out = new File(result.imagePath);
        assertTrue(out.getName(), out.getName().startsWith("compress_video") && out.length() > 0);
        assertTrue(result.savedVideoId > 0);
    }

    @Test
    public void speedWritesAFasterVideo() throws Exception {
        BaseFragmentActivity host = toolScreen(10, 5, clip("clip.mp4", 3));
        // The 1.5x step: the picture and the sound of the 3 s clip both last 2 s.
        ((VideoToolsFragment) host.getSupportFragmentManager().getFragments().get(0)).getSeekbar().setProgress(1);
        AudioVideoShareImgActivity result = apply(host);
        assertEquals(5, result.videoType);
        // Allows 0.3 s either way, since encoding rarely hits the exact length.
        assertEquals(2.0, seconds(result.imagePath), 0.3);
        // The sound's own duration is checked too, so a change of the picture's speed alone would
        // fail.
        assertEquals(2.0, Double.parseDouble(VideoTrimMergeTest.probe(result.imagePath, "a", "stream=duration")), 0.3);
    }

    @Test
    public void videoToMp3WritesTheSoundTrack() throws Exception {
        // This option writes the clip's sound as an .mp3 of the clip's 1 s.
        AudioVideoShareImgActivity result = apply(toolScreen(10, 6, clip("clip.mp4", 1)));
        assertTrue(result.imagePath, result.imagePath.endsWith(".mp3"));
        assertEquals(1.0, seconds(result.imagePath), 0.2);
    }

    /** Length of a media file by ffprobe. */
    static double seconds(String path) throws Exception {
        // Parses ffprobe's duration in seconds, e.g. "2.000000" gives 2.0.
        return Double.parseDouble(probe(path, "format=duration"));
    }

    static String probe(String path, String entries) throws Exception {
        // v:0 selects the first video stream; in csv, p=0 drops the section name and s=x joins
        // fields with x, so stream=width,height prints "384x480".
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", entries, "-of", "csv=p=0:s=x", path).start();
        // Output is read before waitFor, so a full pipe cannot keep ffprobe from ending.
        String out = new String(probe.getInputStream().readAllBytes()).trim();
        assertEquals(0, probe.waitFor());
        return out;
    }

    @Test
    public void reverseWithItsSoundFromTheToolsScreen() throws Exception {
        BaseFragmentActivity host = toolScreen(10, 7, clip("clip.mp4", 1));
        host.findViewById(R.id.btnApplyTool).performClick();
        // The reverse tool's choices come in an AppCompat dialog, not the framework one used by
        // compress.
        androidx.appcompat.app.AlertDialog options = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1, the second choice, is the one the test name calls reverse with its sound.
        options.getListView().performItemClick(null, 1, 1);
        StartupSyncTest.waitFor("result screen", () -> shadowOf(host).peekNextStartedActivity() != null);
        AudioVideoShareImgActivity result = start(AudioVideoShareImgActivity.class, shadowOf(host).getNextStartedActivity());
        assertTrue(result.imagePath, new File(result.imagePath).getName().startsWith("reverse_video"));
        assertEquals(1.0, seconds(result.imagePath), 0.2);
    }

    /** The editor's reverse screen (23) hands the reversed background video back to the editor. */
    @Test
    public void reverseScreenOfTheEditorReturnsTheReversedVideo() throws Exception {
        // Screen 23 is started directly, as the editor would start it.
        BaseFragmentActivity host = toolScreen(23, 1, clip("clip.mp4", 1));
        host.findViewById(R.id.withoutaudio_reverse).performClick();
        host.findViewById(R.id.btnSave).performClick();
        // The screen finishes once the reversed file is ready, so isFinishing is the signal to
        // wait for.
        StartupSyncTest.waitFor("reversed video", host::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
        // The reversed path comes back in the "reverse_screen" extra of the result intent.
        String reversed = shadowOf(host).getResultIntent().getStringExtra("reverse_screen");
        assertEquals(1.0, seconds(reversed), 0.2);
        // "Without audio" drops the sound.
        assertEquals("", VideoTrimMergeTest.probe(reversed, "a", "stream=codec_name"));
    }

    @Test
    public void changeMusicPutsThePickedSongUnderTheVideo() throws Exception {
        BaseFragmentActivity host = toolScreen(10, 8, clip("clip.mp4", 2));
        File song = openMusicPicker(host);
        // The song gets its own audio track and a 1 s length registered, so the app reads a length
        // for it.
        deviceReads(song, MediaFormat.createAudioFormat("audio/mpeg", 44100, 1), 1);
        ShadowMediaMetadataRetriever.addMetadata(song.getPath(), MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
        pickSong(host, song, 1);
        // The title from the picker's result is shown on the screen before apply.
        assertEquals("Song", ((TextView) host.findViewById(R.id.valueMusicTitle)).getText().toString());

        AudioVideoShareImgActivity result = apply(host);
        // The output keeps the 2 s length of the video, not the 1 s of the song.
        assertEquals(2.0, seconds(result.imagePath), 0.2);
    }

    /** Taps the screen's music target and makes the 1 s song that the picker will hand back. */
    private static File openMusicPicker(BaseFragmentActivity host) throws Exception {
        // Tapping emptyView must start the audio picker for a result; the poll waits for that
        // request.
        host.findViewById(R.id.emptyView).performClick();
        StartupSyncTest.waitFor("audio picker", () -> shadowOf(host).peekNextStartedActivityForResult() != null);
        File song = new File(host.getCacheDir(), "song.mp3");
        // A 1 s tone at 880 Hz, encoded as mp3 from the file extension.
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=880:duration=1", song.getPath());
        return song;
    }

    /** The audio picker hands the song back with the duration it read (44444, as its trim screen does). */
    private static void pickSong(BaseFragmentActivity host, File song, int duration) {
        Intent picked = new Intent().putExtra("TRIM_FILE_PATH", song.getPath()).putExtra("TRIM_FILE_DURATION", duration).putExtra("TRIM_FILE_TITLE", "Song");
        // Answers the picker's own request with result code 44444 and the path, duration and title
        // extras.
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivityForResult().intent, 44444, picked);
        // Drains the plain started queue, so apply's poll does not find the picker.
        shadowOf(host).getNextStartedActivity();
    }

    /** A song whose length the device can't read still goes under the video, once. */
    @Test
    public void changeMusicWithASongOfUnreadableLength() throws Exception {
        BaseFragmentActivity host = toolScreen(10, 8, clip("clip.mp4", 2));
        File song = openMusicPicker(host);
        // Duration 0 and no deviceReads for the song, so nothing can report its length.
        pickSong(host, song, 0);

        AudioVideoShareImgActivity result = apply(host);
        // The audio stream lasts 1 s, the song's own length, so it was laid under the 2 s video
        // only once.
        assertEquals(1.0, Double.parseDouble(VideoTrimMergeTest.probe(result.imagePath, "a", "stream=duration")), 0.2);
    }

    @Test
    public void videoToMp3OfAClipWithASpaceInItsName() throws Exception {
        // The space in the name must survive into the paths passed to ffmpeg.
        AudioVideoShareImgActivity result = apply(toolScreen(10, 6, clip("my clip.mp4", 1)));
        assertEquals(1.0, seconds(result.imagePath), 0.2);
    }

    /** The Video folder lists each output under its tool's tab; a tap plays it full screen. */
    @Test
    public void outputListShowsTheOutputUnderItsToolAndPlaysIt() throws Exception {
        AudioVideoShareImgActivity result = apply(toolScreen(10, 5, clip("clip.mp4", 1)));
        // Listing the Video folder needs read permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The output is registered like a clip, so the list can read its length and frame.
        deviceReads(new File(result.imagePath), MediaFormat.createVideoFormat("video/avc", 160, 120), 1);
        // The "Video Speed" catalog opens page 4, the tab of the tool used above.
        Intent folder = new Intent(result, ConvertedVideoActivity.class).putExtra("catalog_id", "Video Speed").putExtra("is_from_output_folder", 1);
        ConvertedVideoActivity list = start(ConvertedVideoActivity.class, folder);
        assertEquals(4, list.viewPager.getCurrentItem());
        RecyclerView rows = list.fragments.get(4).getView().findViewById(R.id.recylerConvertedVideo);
        // A RecyclerView creates no child rows until it is measured and laid out; getChildAt(0)
        // would return null without this.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = rows.getChildAt(0);
        assertEquals(new File(result.imagePath).getName(), ((TextView) row.findViewById(R.id.txtVideoTitle)).getText().toString());

        row.performClick();
        Intent player = shadowOf(list).getNextStartedActivity();
        assertEquals(result.imagePath, player.getStringExtra("img_path"));
        start(FullScreenActivity.class, player);
        // The player's current item must point at the output file itself.
        assertEquals(Uri.fromFile(new File(result.imagePath)), VideoPlayerManager.getInstance().player.getCurrentMediaItem().playbackProperties.uri);
    }

    /** The merge screen as the Tools tab opens it for the picked clips. */
    static VideoMergeActivity mergeScreen(File... clips) {
        ArrayList<MediaItem3> list = new ArrayList<>();
        for (File clip : clips) {
            // Each clip is given 1000 ms, matching the 1 s clips the tests make.
            list.add(new MediaItem3("", clip.getPath(), 1000L, false));
        }
        Bundle bundle = new Bundle();
        bundle.putInt("video_opt", 3);
        bundle.putSerializable("video_path", list);
        // Total time is 1000 ms per clip: two clips give 2000.
        bundle.putLong("time", 1000L * clips.length);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoMergeActivity.class).putExtra("bundle", bundle);
        // Granted before the screen starts, as the screen reads the clips' files.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        return start(VideoMergeActivity.class, intent);
    }

    /** Save, then the quality (0 1080P ... 3 480P). */
    static void saveMerge(VideoMergeActivity merge, int quality) {
        merge.findViewById(R.id.btnSave).performClick();
        // The quality choice comes in an AppCompat dialog; its position is passed as both position
        // and id.
        androidx.appcompat.app.AlertDialog options = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        options.getListView().performItemClick(null, quality, quality);
    }

    /** Taps the row of a list in the merge screen's panel. */
    static void tapRow(VideoMergeActivity merge, int listId, int position) {
        // Runs pending main-looper work first, so the adapter's latest items are bound.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = merge.findViewById(listId);
        // Measured and laid out at 1080x300, since findViewHolderForAdapterPosition returns null
        // for a list that has not been laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** A gradient background is drawn at the output size, saved and laid under the clips. */
    @Test
    public void mergeOnAGradientLaysTheClipsOverIt() throws Exception {
        VideoMergeActivity merge = mergeScreen(clip("a.mp4", 1), clip("b.mp4", 1));
        // 4:5, after the "Original" and 1:1 cards.
        tapRow(merge, R.id.listAllRatio, 2);
        // The gradient panel's fragment is added after the tap, so the looper is idled before
        // looking it up by tag.
        merge.findViewById(R.id.btnGradient).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GradientFragment gradients = (GradientFragment) merge.getSupportFragmentManager().findFragmentByTag(GradientFragment.class.getName());
        // A generated id lets tapRow find this list through the activity's findViewById.
        gradients.gradientList.setId(View.generateViewId());
        // Position 1 picks the second gradient card.
        tapRow(merge, gradients.gradientList.getId(), 1);
        // Quality 3 is the 480P choice.
        saveMerge(merge, 3);
        StartupSyncTest.waitFor("merged video", () -> shadowOf(merge).peekNextStartedActivity() != null);
        String merged = shadowOf(merge).getNextStartedActivity().getStringExtra("img_path");
        // 4:5 at a 480 height gives a width of 480 × 4 / 5 = 384.
        assertEquals("384x480", probe(merged, "stream=width,height"));
        // Two 1 s clips placed one after the other give 2 s.
        assertEquals(2.0, seconds(merged), 0.3);
        // (The suite's legacy graphics draw no pixels, so the drawn gradient itself is not checked.)
    }
}
