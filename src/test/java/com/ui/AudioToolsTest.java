/*
 * Drives the Tools tab's audio screens end to end under Robolectric. Helpers make real sine-tone
 * clips with ffmpeg and register their durations with the shadow media player and metadata reader.
 * They feed the clips in through the picker's get-content request, then follow each started intent
 * by building the next activity by hand, because separately built controllers are not linked.
 * Results arrive later, so they are awaited by polling with StartupSyncTest.waitFor. Outputs are
 * checked by ffprobe, by the converted-audio content provider and by the output list screens.
 */
package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.core.database.providers.BusinessCardContentProvider;
import com.socialmediavideoadsmaker.R;
import com.talrono.audiopicker.ui.activity.ObAudioPickerMainActivity;
import com.ui.activity.BaseFragmentActivity;
import com.ui.activity.NEWBusinessCardMainActivity;
import com.ui.audiovideoeditor.activity.AudioPickerMainActivity;
import com.ui.audiovideoeditor.activity.AudioVideoShareImgActivity;
import com.ui.audiovideoeditor.activity.ConvertedAudioActivity;
import com.ui.audiovideoeditor.activity.FullScreenMusicActivity;
import com.ui.audiovideoeditor.activity.PreviewScreenMusicActivity;
import com.ui.audiovideoeditor.view.SeekbarWithIntervals;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import unnamed.AudioRecorderFragment;
import unnamed.CopyFragment;

/** The audio tools of the Tools tab, run on short clips that ffmpeg makes. */
@RunWith(AppTestRunner.class)
public class AudioToolsTest {

    /**
     * Runs before each test: it grants storage and microphone permissions so the screens'
     * permission checks pass.
     */
    @Before
    public void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // A device with 400 MB free on its shared storage.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
    }

    /** A clip of a sine tone, made with ffmpeg. */
    static File clip(String name, int hertz, double seconds) throws Exception {
        // Clips go into a clips folder under the app cache; mkdirs does nothing when the folder
        // already exists.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clips");
        dir.mkdirs();
        File file = new File(dir, name);
        // -y lets ffmpeg overwrite a clip of the same name, and -v error keeps its merged output
        // short.
        Process p = new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=" + hertz + ":duration=" + seconds,
                file.getPath()).redirectErrorStream(true).start();
        // A nonzero exit from ffmpeg fails the test here, instead of later as an unreadable file.
        assertEquals(0, p.waitFor());
        return known(file);
    }

    /** The device's media player and metadata reader know the file's duration, as ffprobe reads it. */
    static File known(File file) throws Exception {
        // ffprobe reports seconds, which are rounded to whole milliseconds; for example 1.0235 s
        // gives 1024 ms.
        int ms = (int) Math.round(probe(file.getPath()) * 1000);
        // The player shadow looks up media info by data source, so the duration is registered for
        // both the plain path and the file Uri.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(ms, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(file)),
                new ShadowMediaPlayer.MediaInfo(ms, 0));
        // Metadata readers get the same duration, as a string of milliseconds.
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
        return file;
    }

    /** Duration of a media file in seconds, as ffprobe reads it. */
    static double probe(String path) throws Exception {
        // -of csv=p=0 prints the bare duration value with no key, so the trimmed output parses
        // directly as a double.
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path).start();
        String out = new String(p.getInputStream().readAllBytes()).trim();
        // The whole output is read before waitFor so the pipe is drained; the exit code is checked
        // afterwards.
        assertEquals(0, p.waitFor());
        return Double.parseDouble(out);
    }

    static void idle() {
        // Runs the tasks queued on the paused main looper that are due now, without moving its
        // clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent nextStarted(Activity from) {
        // Idling first lets posted work that starts an activity run. getNextStartedActivity
        // removes the intent it returns, so each call sees the next one.
        idle();
        return shadowOf(from).getNextStartedActivity();
    }

    /** The app from its start to the Tools tab, then a tap on one tool's button. */
    static NEWBusinessCardMainActivity tapTool(int buttonId) {
        // setup takes the splash screen through create, start and resume.
        Robolectric.buildActivity(com.ui.activity.SplashActivity.class).setup();
        // Moving the main looper's clock 11 seconds lets the splash's delayed work run. The screen
        // it then starts is read from the application's record of started activities.
        shadowOf(Looper.getMainLooper()).idleFor(11, TimeUnit.SECONDS);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The main screen is built from that intent, so it receives the extras the splash passed.
        NEWBusinessCardMainActivity main = Robolectric.buildActivity(NEWBusinessCardMainActivity.class, next).setup().get();
        // Tab index 3 is the Tools tab; idling attaches its page so the tool button can be found.
        main.tabLayout.getTabAt(3).select();
        idle();
        main.findViewById(buttonId).performClick();
        return main;
    }

    static AudioPickerMainActivity openPicker(Intent intent) {
        // setup takes the picker to resumed, and the idle lets posted work settle before views are
        // looked up.
        AudioPickerMainActivity picker = Robolectric.buildActivity(AudioPickerMainActivity.class, intent).setup().get();
        idle();
        return picker;
    }

    /** "Pick music from another app" in the audio picker, answered with the file. */
    static void pick(AudioPickerMainActivity picker, File file) {
        // The button sends ACTION_GET_CONTENT, asserted below. The test answers it with RESULT_OK
        // and the file's Uri, and receiveResult delivers that answer to the picker's
        // onActivityResult.
        picker.findViewById(R.id.PickMusicOtherApp).performClick();
        Intent getContent = nextStarted(picker);
        assertEquals(Intent.ACTION_GET_CONTENT, getContent.getAction());
        shadowOf(picker).receiveResult(getContent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    static AudioVideoShareImgActivity resultScreen(Activity from) {
        // A one-element array lets the lambda keep the intent it finds, because lambdas capture
        // only effectively final locals.
        Intent[] share = new Intent[1];
        // The share screen is started only when the tool's run ends, so the intent is polled for
        // instead of read once.
        StartupSyncTest.waitFor("result screen", () -> (share[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(AudioVideoShareImgActivity.class.getName(), share[0].getComponent().getClassName());
        return Robolectric.buildActivity(AudioVideoShareImgActivity.class, share[0]).setup().get();
    }

    /**
     * Counts cells, not rows. Every column of every converted-audio row is compared with the path,
     * so a row naming it in two columns would count 2, and a result of 1 means one cell in the
     * table names it.
     */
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
        // Two one-second tones at different pitches; joined end to end they last about 2 s.
        File a = clip("a.mp3", 440, 1), b = clip("b.mp3", 660, 1);
        Intent screen = nextStarted(tapTool(R.id.BtnMergeAudio));
        // The merge button asks BaseFragmentActivity for screen 7.
        assertEquals(7, screen.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
        BaseFragmentActivity host = Robolectric.buildActivity(BaseFragmentActivity.class, screen).setup().get();
        idle();
        // Each clip goes through the picker in turn. The host starts the picker, the picker takes
        // the file and finishes with a result, and that result is handed back to the host by hand.
        for (File f : new File[] {a, b}) {
            host.findViewById(R.id.btnAddMusic).performClick();
            Intent pickerIntent = nextStarted(host);
            AudioPickerMainActivity picker = openPicker(pickerIntent);
            pick(picker, f);
            // The picker finishes itself once it has taken the file, so its result code and intent
            // are read only after that.
            StartupSyncTest.waitFor("picked file", picker::isFinishing);
            shadowOf(host).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            idle();
        }
        // Merge opens a name dialog, and merge_ok confirms it with the name field left as it is.
        host.findViewById(R.id.btnMerge).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.merge_ok).performClick();
        AudioVideoShareImgActivity share = resultScreen(host);
        // The result screen's title is the output file's name.
        assertEquals(new File(share.imagePath).getName(), share.titleText.getText().toString());
        // 1 s + 1 s = 2 s, with 0.1 s of slack.
        assertEquals(2.0, probe(share.imagePath), 0.1);
        // Exactly one provider cell names the merged file.
        assertEquals(1, audioRows(share.imagePath));
    }

    /** The picker as the Tools tab's audio buttons open it (audio_opt 1, 3 or 4). */
    static Intent picker(int audioOpt) {
        // In these tests audio_opt 3 leads to screen 12 (convert) and audio_opt 4 leads to screen
        // 11 (split). With audio_opt 1 the picker collects two songs to mix.
        return new Intent(RuntimeEnvironment.getApplication(), AudioPickerMainActivity.class).putExtra("audio_opt", audioOpt)
                .putExtra("is_from_reverse", true);
    }

    /** The picker's screen for a picked file: the tool's BaseFragmentActivity screen. */
    static BaseFragmentActivity pickInto(int audioOpt, File file, int screen) {
        AudioPickerMainActivity picker = openPicker(picker(audioOpt));
        pick(picker, file);
        Intent[] next = new Intent[1];
        // The picker starts the tool screen only after it has handled the picked file, so the
        // start is polled for.
        StartupSyncTest.waitFor("tool screen", () -> (next[0] = shadowOf(picker).getNextStartedActivity()) != null);
        // The screen number in the extra must match the tool that audio_opt asked for.
        assertEquals(screen, next[0].getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
        BaseFragmentActivity host = Robolectric.buildActivity(BaseFragmentActivity.class, next[0]).setup().get();
        idle();
        return host;
    }

    /**
     * Searches the tree under the given view depth first for a TextView whose text equals the
     * string exactly. It reaches any nesting of ViewGroups, but only below the view it was given.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The mix screen for two tones picked in the audio picker (audio_opt 1), its save-as dialog open. */
    static BaseFragmentActivity mixSaveAs() throws Exception {
        // A 2 s low tone and a 1 s high tone, so the mix's length shows which clip it stops with.
        File low = clip("low.mp3", 220, 2), high = clip("high.mp3", 880, 1);
        AudioPickerMainActivity picker = openPicker(picker(1));
        pick(picker, low);
        // The two picks are made one after the other. Each wait ends when that song's name label
        // shows the file name, so the second pick is not made before the first has been taken.
        StartupSyncTest.waitFor("first song", () -> "low.mp3".contentEquals(picker.firstSongNameText.getText()));
        pick(picker, high);
        StartupSyncTest.waitFor("second song", () -> "high.mp3".contentEquals(picker.secondSongNameText.getText()));
        picker.findViewById(R.id.start_mixing).performClick();
        Intent screen = nextStarted(picker);
        // Start mixing opens screen 17 of BaseFragmentActivity.
        assertEquals(17, screen.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
        BaseFragmentActivity host = Robolectric.buildActivity(BaseFragmentActivity.class, screen).setup().get();
        idle();
        // mix_ok opens the save-as dialog; callers reach it through ShadowDialog.getLatestDialog.
        host.findViewById(R.id.mix_ok).performClick();
        return host;
    }

    @Test
    public void mixAudioMixesTwoPickedClips() throws Exception {
        BaseFragmentActivity host = mixSaveAs();
        // Confirmed with the name field left as it is.
        ShadowDialog.getLatestDialog().findViewById(R.id.merge_ok).performClick();
        AudioVideoShareImgActivity share = resultScreen(host);
        // "shortest": the mix ends with the shorter clip.
        assertEquals(1.0, probe(share.imagePath), 0.1);
        // The mix is recorded in the provider once.
        assertEquals(1, audioRows(share.imagePath));
    }

    @Test
    public void mixAudioSavesUnderTheTypedName() throws Exception {
        BaseFragmentActivity host = mixSaveAs();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.merge_filename)).setText("My mix");
        ShadowDialog.getLatestDialog().findViewById(R.id.merge_ok).performClick();
        AudioVideoShareImgActivity share = resultScreen(host);
        // The name gets .mp3 added, and both the app's copy and the external copy take that name.
        assertEquals("My mix.mp3", new File(share.imagePath).getName());
        assertEquals("My mix.mp3", new File(share.externalPath).getName());
    }

    @Test
    public void convertAudioWritesTheChosenFormat() throws Exception {
        // A one-second tone through audio_opt 3 into the convert screen.
        BaseFragmentActivity host = pickInto(3, clip("tone.mp3", 440, 1), 12);
        // Choosing ogg before converting; the output's extension shows that the choice was
        // applied.
        host.findViewById(R.id.ogg).performClick();
        host.findViewById(R.id.btnConvert).performClick();
        AudioVideoShareImgActivity share = resultScreen(host);
        assertTrue(share.imagePath, share.imagePath.endsWith(".ogg"));
        assertEquals(1.0, probe(share.imagePath), 0.1);
        // The copy in the public music folder.
        assertEquals(new File(share.imagePath).length(), new File(share.externalPath).length());
        // The converted file is recorded in the provider once.
        assertEquals(1, audioRows(share.imagePath));
    }

    @Test
    public void convertAudioWritesTheChosenQuality() throws Exception {
        File tone = clip("quality.mp3", 440, 1);
        // The device reads a 64 kbps source; the highest quality tier is 128 kbps more.
        ShadowMediaMetadataRetriever.addMetadata(tone.getPath(), MediaMetadataRetriever.METADATA_KEY_BITRATE, "64000");
        BaseFragmentActivity host = pickInto(3, tone, 12);
        host.findViewById(R.id.mp3).performClick();
        ((SeekbarWithIntervals) host.findViewById(R.id.seekbarWithIntervals)).setProgress(2);
        // The seek bar is set to progress 2, the highest tier, before Convert is pressed.
        host.findViewById(R.id.btnConvert).performClick();
        AudioVideoShareImgActivity share = resultScreen(host);
        // ffprobe reads the bit rate of the first audio stream only.
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "a:0", "-show_entries", "stream=bit_rate", "-of", "csv=p=0",
                share.imagePath).start();
        String out = new String(p.getInputStream().readAllBytes()).trim();
        assertEquals(0, p.waitFor());
        // 64000 + 128000 = 192000: the output must carry the source rate plus the top tier
        // exactly, with no slack.
        assertEquals(192000, Integer.parseInt(out));
    }

    @Test
    public void deleteOnTheRecreatedResultScreenRemovesTheRow() throws Exception {
        // Converted with the screen's default choices; no format or quality is tapped.
        BaseFragmentActivity host = pickInto(3, clip("kept.mp3", 440, 1), 12);
        host.findViewById(R.id.btnConvert).performClick();
        Intent[] share = new Intent[1];
        StartupSyncTest.waitFor("result screen", () -> (share[0] = shadowOf(host).getNextStartedActivity()) != null);
        // The controller is kept, not just the activity, so the screen can be recreated below.
        ActivityController<AudioVideoShareImgActivity> screen = Robolectric.buildActivity(AudioVideoShareImgActivity.class, share[0]).setup();
        // The path comes from the first instance, so the checks after recreation also show that
        // the new instance works on the same file.
        String output = screen.get().imagePath;
        assertEquals(1, audioRows(output));
        // The screen is rotated, then the user deletes the output.
        screen.recreate();
        // screen.get() now returns the recreated instance, and its delete must remove both the
        // file and the provider row.
        screen.get().findViewById(R.id.btnDelete).performClick();
        assertTrue(!new File(output).exists());
        assertEquals(0, audioRows(output));
    }

    @Test
    public void myMusicOpensAPickedMpegFileAndKeepsIt() throws Exception {
        // The z.mp3 clip is made only to get the clips folder; the .mpeg file sits beside it.
        File mpeg = new File(clip("z.mp3", 440, 1).getParentFile(), "song.mpeg");
        // -f mpeg makes ffmpeg write an MPEG stream, so the content matches the .mpeg extension.
        Process p = new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=440:duration=1", "-f", "mpeg",
                mpeg.getPath()).redirectErrorStream(true).start();
        assertEquals(0, p.waitFor());
        ObAudioPickerMainActivity picker = Robolectric.buildActivity(ObAudioPickerMainActivity.class).setup().get();
        // Tab 3 is My Music, in the tab order checked by the recording test.
        picker.tabLayout.getTabAt(3).select();
        idle();
        // pagerAdapter.fragments holds the tab pages by index, and this page's own button sends
        // the get-content request.
        picker.pagerAdapter.fragments.get(3).getView().findViewById(R.id.PickMusicOtherApp).performClick();
        Intent getContent = nextStarted(picker);
        shadowOf(picker).receiveResult(getContent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(mpeg)));
        // The wait ends when the file is gone or a CopyFragment has been added. The assertion
        // below passes only if the file was kept, so a run that deletes the picked file fails
        // there instead of timing out.
        StartupSyncTest.waitFor("editor or rejection", () -> !mpeg.exists()
                || picker.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CopyFragment));
        assertTrue(mpeg.exists());
    }

    @Test
    public void splitAudioWritesBothPartsAtTheSplitPoint() throws Exception {
        // audio_opt 4 leads to the split screen, number 11, and the 2 s clip is split without
        // moving the split point.
        BaseFragmentActivity host = pickInto(4, clip("song.mp3", 440, 2), 11);
        host.findViewById(R.id.btnSplit).performClick();
        AudioVideoShareImgActivity share = resultScreen(host);
        // Both parts last about 1 s, so the split falls at the middle of the 2 s clip.
        assertEquals(1.0, probe(share.imagePath), 0.1);
        assertEquals(1.0, probe(share.secondPath), 0.1);
        // Each part is recorded in the provider once.
        assertEquals(1, audioRows(share.imagePath));
        assertEquals(1, audioRows(share.secondPath));
    }

    @Test
    public void failedFfmpegRunShowsTheErrorAndNoResult() throws Exception {
        // A file with an .mp3 name that holds nine bytes of text, which ffmpeg cannot decode.
        File broken = new File(clip("x.mp3", 440, 1).getParentFile(), "broken.mp3");
        Files.write(broken.toPath(), "not audio".getBytes());
        BaseFragmentActivity host = pickInto(3, broken, 12);
        host.findViewById(R.id.btnConvert).performClick();
        // err_audio_not_found is the message expected on the screen after the failed run.
        String error = host.getString(R.string.err_audio_not_found);
        // Polled because the error reaches the screen only after the run ends; shows searches the
        // whole window's view tree.
        StartupSyncTest.waitFor("error message", () -> shows(host.getWindow().getDecorView(), error));
        // No result screen was started, and the tool screen was not finished.
        assertEquals(null, shadowOf(host).getNextStartedActivity());
        assertTrue(!host.isFinishing());
    }

    /** A ConvertedAudioActivity page's list, laid out as the screen shows it. */
    static RecyclerView outputList(ConvertedAudioActivity list, int tab) {
        // Selecting the tab and idling attaches its page, which registeredFragments then holds by
        // tab index.
        list.tabLayout.getTabAt(tab).select();
        idle();
        RecyclerView rows = list.pagerAdapter.registeredFragments.get(tab).getView().findViewById(R.id.recylerConvertedAudio);
        // The RecyclerView creates child views only for rows that fit once it is laid out, so it
        // is measured and laid out at a fixed 1080 by 1600 pixels. getChildCount then counts the
        // rows on screen, not the whole list.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1600);
        return rows;
    }

    static String title(RecyclerView rows, int i) {
        // The title text of the i-th row on screen.
        return ((TextView) rows.getChildAt(i).findViewById(R.id.txtVideoTitle)).getText().toString();
    }

    @Test
    public void recordAudioSavesTheRecordingToTheOutputList() throws Exception {
        // Screen 8 of BaseFragmentActivity, the recorder, opened directly instead of from the
        // Tools tab.
        BaseFragmentActivity host = Robolectric.buildActivity(BaseFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity.class).putExtra("EXTRA_FRAGMENT_SIGNUP", 8)).setup().get();
        idle();
        // The first tap on btnpause1 starts recording.
        host.findViewById(R.id.btnpause1).performClick();
        idle();
        // mRecorder is private to AudioRecorderFragment, so it is read by reflection from the
        // host's first fragment to reach its shadow.
        Field field = AudioRecorderFragment.class.getDeclaredField("mRecorder");
        field.setAccessible(true);
        ShadowMediaRecorder mic = shadowOf((MediaRecorder) field.get(host.getSupportFragmentManager().getFragments().get(0)));
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, mic.getState());
        // The recorder must be recording from the microphone.
        assertEquals(MediaRecorder.AudioSource.MIC, mic.getAudioSource());
        // What the device's recorder writes into the file it was given: two seconds of sound.
        Process p = new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=300:duration=2", "-f", "mp4",
                mic.getOutputPath()).start();
        // The written file stands for what the recorder would have produced at its output path.
        assertEquals(0, p.waitFor());
        // The main looper's clock moves on two seconds while recording, matching the file's
        // length.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        // The second tap stops the recording; the recorder is then released and the save dialog is
        // shown.
        host.findViewById(R.id.btnpause1).performClick();
        idle();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, mic.getState());
        // Confirming the dialog stores the take, so exactly one provider cell names its path.
        ShadowDialog.getLatestDialog().findViewById(R.id.merge_ok).performClick();
        assertEquals(1, audioRows(mic.getOutputPath()));
        Intent next = nextStarted(host);
        // The next screen is told that it comes from the recording screen.
        assertTrue(next.getBooleanExtra("selected_from_recording_screen", false));
        ConvertedAudioActivity list = Robolectric.buildActivity(ConvertedAudioActivity.class, next).setup().get();
        // Tab 5 lists the one take, titled with its file name and showing 00:02.
        RecyclerView rows = outputList(list, 5);
        assertEquals(1, rows.getChildCount());
        assertEquals(new File(mic.getOutputPath()).getName(), title(rows, 0));
        assertEquals("00:02", ((TextView) rows.getChildAt(0).findViewById(R.id.valueDuration)).getText().toString());

        // The audio picker's Recording tab lists the take where the recorder wrote it.
        ObAudioPickerMainActivity picker = Robolectric.buildActivity(ObAudioPickerMainActivity.class).setup().get();
        // ModulesTest.tabs joins the tab titles, each one followed by a comma; Recording is at
        // index 4 in this order.
        assertEquals("Music,Sound,My Downloads,My Music,Recording,Text to speech,", ModulesTest.tabs(picker));
        picker.tabLayout.getTabAt(4).select();
        idle();
        // The Recording tab's list holds the one take, and its data is the path the recorder wrote
        // to.
        unnamed.RecordingFragment tab = (unnamed.RecordingFragment) picker.pagerAdapter.fragments.get(4);
        assertEquals(1, tab.recordings.size());
        assertEquals(mic.getOutputPath(), tab.recordings.get(0).getData());
    }

    @Test
    public void audioFolderListsTheOutputAndPlaysIt() throws Exception {
        // A converted output is made first so that the folder has something to list.
        BaseFragmentActivity host = pickInto(3, clip("tune.mp3", 440, 1), 12);
        host.findViewById(R.id.btnConvert).performClick();
        String output = resultScreen(host).imagePath;
        // The Tools tab's audio folder button.
        ConvertedAudioActivity list = Robolectric.buildActivity(ConvertedAudioActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConvertedAudioActivity.class).putExtra("catalog_id", "-1")
                        .putExtra("is_from_output_folder", 1)).setup().get();
        // No recording is made in this test, so tab 5 is empty while tab 2 lists the converted
        // file.
        assertEquals(0, outputList(list, 5).getChildCount());
        RecyclerView rows = outputList(list, 2);
        assertEquals(1, rows.getChildCount());
        assertEquals(new File(output).getName(), title(rows, 0));
        // Tapping the row starts FullScreenMusicActivity, built from that intent. Its player's
        // current item must point at the output path parsed as a Uri.
        rows.getChildAt(0).performClick();
        Intent play = nextStarted(list);
        assertEquals(FullScreenMusicActivity.class.getName(), play.getComponent().getClassName());
        FullScreenMusicActivity player = Robolectric.buildActivity(FullScreenMusicActivity.class, play).setup().get();
        assertEquals(Uri.parse(output), player.player.getCurrentMediaItem().playbackProperties.uri);
    }

    @Test
    public void editorsMusicChoiceReturnsTheOutputFromThePreview() throws Exception {
        BaseFragmentActivity host = pickInto(3, clip("theme.mp3", 440, 1), 12);
        host.findViewById(R.id.btnConvert).performClick();
        String output = resultScreen(host).imagePath;
        // The editor's "converted audio" choice.
        ConvertedAudioActivity list = Robolectric.buildActivity(ConvertedAudioActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConvertedAudioActivity.class).putExtra("selected_from_converted_audio_screen", true)
                        .putExtra("orientation", 1)).setup().get();
        // When the list is opened as the editor opens it, tapping a row leads to
        // PreviewScreenMusicActivity instead of the full-screen player.
        outputList(list, 2).getChildAt(0).performClick();
        Intent preview = nextStarted(list);
        assertEquals(PreviewScreenMusicActivity.class.getName(), preview.getComponent().getClassName());
        PreviewScreenMusicActivity screen = Robolectric.buildActivity(PreviewScreenMusicActivity.class, preview).setup().get();
        // Select music ends the preview with a result, which is handed back to the list by hand.
        screen.findViewById(R.id.btnSelectMusic).performClick();
        shadowOf(list).receiveResult(preview, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
        // The list then finishes and passes the choice on: result code 44444 and the output path
        // under TRIM_FILE_PATH.
        assertTrue(list.isFinishing());
        assertEquals(44444, shadowOf(list).getResultCode());
        assertEquals(output, shadowOf(list).getResultIntent().getStringExtra("TRIM_FILE_PATH"));
    }
}
