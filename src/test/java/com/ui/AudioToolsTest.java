package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.core.database.providers.BusinessCardContentProvider;
import com.socialmediavideoadsmaker.R;
import com.ui.activity.BaseFragmentActivity;
import com.ui.activity.NEWBusinessCardMainActivity;
import com.ui.audiovideoeditor.activity.AudioPickerMainActivity;
import com.ui.audiovideoeditor.activity.AudioVideoShareImgActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

/** J22-J28: the audio tools of the Tools tab, run on short clips that ffmpeg makes. */
@RunWith(AppTestRunner.class)
public class AudioToolsTest {

    @Before
    public void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // A device with 400 MB free on its shared storage.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
    }

    /** A clip of a sine tone, made with ffmpeg. */
    static File clip(String name, int hertz, double seconds) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clips");
        dir.mkdirs();
        File file = new File(dir, name);
        Process p = new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=" + hertz + ":duration=" + seconds,
                file.getPath()).redirectErrorStream(true).start();
        assertEquals(0, p.waitFor());
        return known(file);
    }

    /** The device's media player and metadata reader know the file's duration, as ffprobe reads it. */
    static File known(File file) throws Exception {
        int ms = (int) Math.round(probe(file.getPath()) * 1000);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(ms, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(file)),
                new ShadowMediaPlayer.MediaInfo(ms, 0));
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
        return file;
    }

    /** Duration of a media file in seconds, as ffprobe reads it. */
    static double probe(String path) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path).start();
        String out = new String(p.getInputStream().readAllBytes()).trim();
        assertEquals(0, p.waitFor());
        return Double.parseDouble(out);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent nextStarted(Activity from) {
        idle();
        return shadowOf(from).getNextStartedActivity();
    }

    /** The app from its start to the Tools tab, then a tap on one tool's button. */
    static Intent tapTool(int buttonId) {
        Robolectric.buildActivity(com.ui.activity.SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(11, TimeUnit.SECONDS);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NEWBusinessCardMainActivity main = Robolectric.buildActivity(NEWBusinessCardMainActivity.class, next).setup().get();
        main.tabLayout.getTabAt(3).select();
        idle();
        main.findViewById(buttonId).performClick();
        return nextStarted(main);
    }

    /** Picks a file in the audio picker through "pick music from another app". */
    static Intent pickFromOtherApp(Intent pickerIntent, File file) {
        AudioPickerMainActivity picker = Robolectric.buildActivity(AudioPickerMainActivity.class, pickerIntent).setup().get();
        idle();
        picker.findViewById(R.id.PickMusicOtherApp).performClick();
        Intent getContent = nextStarted(picker);
        assertEquals(Intent.ACTION_GET_CONTENT, getContent.getAction());
        shadowOf(picker).receiveResult(getContent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        StartupSyncTest.waitFor("picked file", picker::isFinishing);
        return shadowOf(picker).getResultIntent();
    }

    static AudioVideoShareImgActivity resultScreen(Activity from) {
        Intent[] share = new Intent[1];
        StartupSyncTest.waitFor("result screen", () -> (share[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(AudioVideoShareImgActivity.class.getName(), share[0].getComponent().getClassName());
        return Robolectric.buildActivity(AudioVideoShareImgActivity.class, share[0]).setup().get();
    }

    static int audioRows(String path) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(BusinessCardContentProvider.CONVERTED_AUDIO_URI,
                null, null, null, null)) {
            int n = 0;
            while (c.moveToNext()) {
                for (int i = 0; i < c.getColumnCount(); i++) {
                    if (path.equals(c.getString(i))) n++;
                }
            }
            return n;
        }
    }

    @Test
    public void mergeAudioJoinsTwoPickedClips() throws Exception {
        File a = clip("a.mp3", 440, 1), b = clip("b.mp3", 660, 1);
        Intent screen = tapTool(R.id.BtnMergeAudio);
        assertEquals(7, screen.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
        BaseFragmentActivity host = Robolectric.buildActivity(BaseFragmentActivity.class, screen).setup().get();
        idle();
        for (File f : new File[] {a, b}) {
            host.findViewById(R.id.btnAddMusic).performClick();
            Intent pickerIntent = nextStarted(host);
            Intent picked = pickFromOtherApp(pickerIntent, f);
            shadowOf(host).receiveResult(pickerIntent, Activity.RESULT_OK, picked);
            idle();
        }
        host.findViewById(R.id.btnMerge).performClick();
        Dialog save = ShadowDialog.getLatestDialog();
        save.findViewById(R.id.merge_ok).performClick();
        AudioVideoShareImgActivity share = resultScreen(host);
        assertEquals(2.0, probe(share.imagePath), 0.1);
        assertEquals(1, audioRows(share.imagePath));
    }

    /** The picker as the Tools tab's audio buttons open it (audio_opt 1, 3 or 4). */
    static Intent picker(int audioOpt) {
        return new Intent(RuntimeEnvironment.getApplication(), AudioPickerMainActivity.class).putExtra("audio_opt", audioOpt)
                .putExtra("is_from_reverse", true);
    }

    /** The picker's screen for a picked file: the tool's BaseFragmentActivity screen. */
    static BaseFragmentActivity pickInto(int audioOpt, File file, int screen) {
        AudioPickerMainActivity picker = Robolectric.buildActivity(AudioPickerMainActivity.class, picker(audioOpt)).setup().get();
        idle();
        picker.findViewById(R.id.PickMusicOtherApp).performClick();
        Intent getContent = nextStarted(picker);
        shadowOf(picker).receiveResult(getContent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Intent[] next = new Intent[1];
        StartupSyncTest.waitFor("tool screen", () -> (next[0] = shadowOf(picker).getNextStartedActivity()) != null);
        assertEquals(screen, next[0].getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
        BaseFragmentActivity host = Robolectric.buildActivity(BaseFragmentActivity.class, next[0]).setup().get();
        idle();
        return host;
    }

    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void mixAudioMixesTwoPickedClips() throws Exception {
        File low = clip("low.mp3", 220, 2), high = clip("high.mp3", 880, 1);
        AudioPickerMainActivity picker = Robolectric.buildActivity(AudioPickerMainActivity.class, picker(1)).setup().get();
        idle();
        for (File f : new File[] {low, high}) {
            picker.findViewById(R.id.PickMusicOtherApp).performClick();
            Intent getContent = nextStarted(picker);
            shadowOf(picker).receiveResult(getContent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
            StartupSyncTest.waitFor("song picked", () -> f.getName().contentEquals(picker.secondSongNameText.getText())
                    || f.getName().contentEquals(picker.firstSongNameText.getText()) && f == low);
        }
        picker.findViewById(R.id.start_mixing).performClick();
        Intent screen = nextStarted(picker);
        assertEquals(17, screen.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
        BaseFragmentActivity host = Robolectric.buildActivity(BaseFragmentActivity.class, screen).setup().get();
        idle();
        host.findViewById(R.id.mix_ok).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.merge_ok).performClick();
        AudioVideoShareImgActivity share = resultScreen(host);
        // "shortest": the mix ends with the shorter clip.
        assertEquals(1.0, probe(share.imagePath), 0.1);
        assertEquals(1, audioRows(share.imagePath));
    }

    @Test
    public void convertAudioWritesTheChosenFormat() throws Exception {
        BaseFragmentActivity host = pickInto(3, clip("tone.mp3", 440, 1), 12);
        host.findViewById(R.id.ogg).performClick();
        host.findViewById(R.id.btnConvert).performClick();
        AudioVideoShareImgActivity share = resultScreen(host);
        assertTrue(share.imagePath, share.imagePath.endsWith(".ogg"));
        assertEquals(1.0, probe(share.imagePath), 0.1);
        assertEquals(1, audioRows(share.imagePath));
    }

    @Test
    public void splitAudioWritesBothPartsAtTheSplitPoint() throws Exception {
        BaseFragmentActivity host = pickInto(4, clip("song.mp3", 440, 2), 11);
        host.findViewById(R.id.btnSplit).performClick();
        AudioVideoShareImgActivity share = resultScreen(host);
        assertEquals(1.0, probe(share.imagePath), 0.1);
        assertEquals(1.0, probe(share.secondPath), 0.1);
        assertEquals(1, audioRows(share.imagePath));
        assertEquals(1, audioRows(share.secondPath));
    }

    @Test
    public void failedFfmpegRunShowsTheErrorAndNoResult() throws Exception {
        File broken = new File(clip("x.mp3", 440, 1).getParentFile(), "broken.mp3");
        Files.write(broken.toPath(), "not audio".getBytes());
        BaseFragmentActivity host = pickInto(3, broken, 12);
        host.findViewById(R.id.btnConvert).performClick();
        String error = host.getString(R.string.err_audio_not_found);
        StartupSyncTest.waitFor("error message", () -> shows(host.getWindow().getDecorView(), error));
        assertEquals(null, shadowOf(host).getNextStartedActivity());
        assertTrue(!host.isFinishing());
    }
}
