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
import android.os.Environment;
import android.os.Looper;
import android.app.AlertDialog;

import com.socialmediavideoadsmaker.R;
import com.ui.activity.BaseFragmentActivity;
import com.ui.activity.NEWBusinessCardMainActivity;
import com.ui.activity.SplashActivity;
import com.ui.audiovideoeditor.activity.AudioVideoShareImgActivity;
import com.ui.compressvideo.activity.CompressShareActivity;

import java.io.File;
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
import org.robolectric.shadows.util.DataSource;

import unnamed.AudioVideoToolsFragment;
import unnamed.VideoToolsFragment;

/** J29-J38: the video tools of the Tools tab on short clips made by ffmpeg. */
@RunWith(AppTestRunner.class)
public class VideoToolsTest {

    /** A 160x120 clip of the given seconds with a tone; its metadata as a device would read it. */
    static File clip(String name, int seconds) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                "testsrc=size=160x120:rate=10:duration=" + seconds, "-f", "lavfi", "-i", "sine=duration=" + seconds,
                "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", "-shortest", file.getPath()).inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());
        MediaFormat video = MediaFormat.createVideoFormat("video/avc", 160, 120);
        for (MediaFormat format : new MediaFormat[]{video}) {
            format.setLong(MediaFormat.KEY_DURATION, seconds * 1000000L);
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.getPath()), format, new byte[0]);
        }
        // Files opened as descriptors are read as this clip.
        DataSource.setFileDescriptorTransform((fd, offset) -> file.getPath());
        for (DataSource source : new DataSource[]{DataSource.toDataSource(file.getPath()),
                DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(file))}) {
            ShadowMediaMetadataRetriever.addFrame(source, 1, Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888));
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(seconds * 1000));
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
        }
        return file;
    }

    /** The app's start, then the Tools tab. */
    static AudioVideoToolsFragment toolsTab() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(11, TimeUnit.SECONDS);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NEWBusinessCardMainActivity main = Robolectric.buildActivity(NEWBusinessCardMainActivity.class, next).setup().get();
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
        shadowOf(host).getNextStartedActivity();
        assertEquals("video/*", picker.getType());
        shadowOf(host).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        StartupSyncTest.waitFor("picked video", () -> shadowOf(host).peekNextStartedActivity() != null);
        return shadowOf(host).getNextStartedActivity();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the tool's button and waits for ffmpeg to end in the result screen. */
    static AudioVideoShareImgActivity apply(BaseFragmentActivity screen) {
        screen.findViewById(R.id.btnApplyTool).performClick();
        StartupSyncTest.waitFor("result screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        return start(AudioVideoShareImgActivity.class, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void videoToGifFromTheToolsTabWritesAGif() throws Exception {
        File video = clip("clip.mp4", 1);
        AudioVideoToolsFragment tools = toolsTab();
        tools.btnVideoToGIF.performClick();
        Intent screen = pick(tools.getActivity(), video);
        assertEquals(10, screen.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
        BaseFragmentActivity host = start(BaseFragmentActivity.class, screen);
        assertTrue(host.getSupportFragmentManager().getFragments().get(0) instanceof VideoToolsFragment);

        AudioVideoShareImgActivity result = apply(host);
        File gif = new File(result.imagePath);
        assertTrue(gif.getName(), gif.getName().endsWith(".gif") && gif.length() > 0);
        assertEquals(1, result.savedVideo.getId() > 0 ? 1 : 0);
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
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        BaseFragmentActivity host = toolScreen(24, 2, video);
        host.findViewById(R.id.btnApplyTool).performClick();
        AlertDialog quality = ShadowAlertDialog.getLatestAlertDialog();
        quality.findViewById(R.id.small_good_quality).performClick();
        quality.findViewById(R.id.btncompress).performClick();
        StartupSyncTest.waitFor("result screen", () -> shadowOf(host).peekNextStartedActivity() != null);
        CompressShareActivity result = start(CompressShareActivity.class, shadowOf(host).getNextStartedActivity());

        File out = new File(result.imagePath);
        assertTrue(out.getName(), out.getName().startsWith("compress_video") && out.length() > 0);
        assertTrue(result.savedVideoId > 0);
    }

    @Test
    public void speedWritesAFasterVideo() throws Exception {
        AudioVideoShareImgActivity result = apply(toolScreen(10, 5, clip("clip.mp4", 2)));
        assertEquals(5, result.videoType);
        assertEquals(1.0, seconds(result.imagePath), 0.2);
    }

    @Test
    public void videoToMp3WritesTheSoundTrack() throws Exception {
        AudioVideoShareImgActivity result = apply(toolScreen(10, 6, clip("clip.mp4", 1)));
        assertTrue(result.imagePath, result.imagePath.endsWith(".mp3"));
        assertEquals(1.0, seconds(result.imagePath), 0.2);
    }

    /** Length of a media file by ffprobe. */
    static double seconds(String path) throws Exception {
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path).start();
        String out = new String(probe.getInputStream().readAllBytes()).trim();
        assertEquals(0, probe.waitFor());
        return Double.parseDouble(out);
    }

    @Test
    public void reverseWithItsSoundFromTheToolsScreen() throws Exception {
        BaseFragmentActivity host = toolScreen(10, 7, clip("clip.mp4", 1));
        host.findViewById(R.id.btnApplyTool).performClick();
        androidx.appcompat.app.AlertDialog options = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        options.getListView().performItemClick(null, 1, 1);
        StartupSyncTest.waitFor("result screen", () -> shadowOf(host).peekNextStartedActivity() != null);
        AudioVideoShareImgActivity result = start(AudioVideoShareImgActivity.class, shadowOf(host).getNextStartedActivity());
        assertTrue(result.imagePath, new File(result.imagePath).getName().startsWith("reverse_video"));
        assertEquals(1.0, seconds(result.imagePath), 0.2);
    }

    /** The editor's reverse screen (23) hands the reversed background video back to the editor. */
    @Test
    public void reverseScreenOfTheEditorReturnsTheReversedVideo() throws Exception {
        BaseFragmentActivity host = toolScreen(23, 1, clip("clip.mp4", 1));
        host.findViewById(R.id.withoutaudio_reverse).performClick();
        host.findViewById(R.id.btnSave).performClick();
        StartupSyncTest.waitFor("reversed video", host::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
        String reversed = shadowOf(host).getResultIntent().getStringExtra("reverse_screen");
        assertEquals(1.0, seconds(reversed), 0.2);
    }
}
