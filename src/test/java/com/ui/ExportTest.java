/*
 * Drives the app under Robolectric from launch to the editor's video card, then through Save to
 * the share screen, and checks the exported file with the ffprobe command-line tool. Each activity
 * is built from the intent the one before it started, so every screen gets the extras a real tap
 * would give it. openTheVideoCard stores the editor and its VideoEditorFragment in the static
 * fields that pickMusic, saveAnswering and shared then read, so it must run before them in each
 * test. Background work is waited for with waitRunning, which also moves the main looper's clock
 * forward so delayed posts fire.
 */
package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.socialmediavideoadsmaker.R;
import com.ui.activity.BusinessCardMainActivity;
import com.ui.activity.EditActivity;
import com.ui.activity.EditorActivity;
import com.ui.activity.NEWBusinessCardMainActivity;
import com.ui.activity.ShareImgActivity;
import com.talrono.audiopicker.ui.activity.ObAudioPickerMainActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.CategoryListFragment;
import unnamed.ItemListAdapter;
import unnamed.VideoEditorFragment;

/** The card in the editor exported as an image or as a video, to the share screen. */
@RunWith(AppTestRunner.class)
public class ExportTest {

    /** Waits for background work, letting the main looper's clock run on for posted delays. */
    static void waitRunning(String what, BooleanSupplier done) {
        // Each poll idles 50 ms of main-looper time before checking, so a condition that only
        // turns true after a delayed post can still pass; polling and giving up are left to
        // StartupSyncTest.waitFor.
        StartupSyncTest.waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            return done.getAsBoolean();
        });
    }

    /** Opens the Birthday category's video card (its third template) in the editor. */
    static EditorActivity openVideoCardInTheEditor() {
        NEWBusinessCardMainActivity main = CategoryExportTest.startApp();
        CategoryListFragment tab = CategoryExportTest.fragment(main, CategoryListFragment.class);
        // Four or more rows means the grid has been filled, not just that the adapter exists; row
        // 0 is then the category the doc comment names.
        StartupSyncTest.waitFor("category grid", () -> tab.adapter != null && tab.adapter.getItemCount() >= 4);
        CategoryExportTest.tapRow(tab.recyclerView, 0);
        // started gives back the intent that main launched for that class, so the new screen sees
        // the extras the tap set.
        BusinessCardMainActivity screen = Robolectric.buildActivity(BusinessCardMainActivity.class,
                CategoryExportTest.started(main, BusinessCardMainActivity.class)).setup().get();
        ItemListAdapter page = (ItemListAdapter) screen.pagerAdapter.currentFragment;
        StartupSyncTest.waitFor("templates of Birthday", () -> page.designList.size() >= 3);
        // Position 2 is the third template, the card these tests export as video.
        CategoryExportTest.tapRow(page.listTemplates, 2);
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, CategoryExportTest.started(screen, EditActivity.class)).setup().get();
        edit.findViewById(R.id.btnEdit).performClick();
        // Edit starts the editor only after background work, so this waits until some activity has
        // been started.
        waitRunning("editor", () -> shadowOf(edit).peekNextStartedActivity() != null);
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, CategoryExportTest.started(edit, EditorActivity.class)).setup().get();
        View root = editor.getWindow().getDecorView();
        // Without an exact 1080×1920 measure and layout the views stay 0×0; the card's canvas size
        // read by the video test comes from this layout.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // The editor's first launch shows the user guide.
        CategoryExportTest.started(editor, com.ui.user_guide.UserGuideActivity.class);
        return editor;
    }

    /**
     * Runs ffprobe from the path with only errors logged and prints each requested entry as a
     * key=value line without section wrappers; for "stream=codec_type,width,height" a video stream
     * yields "codec_type=video\nwidth=…\nheight=…", which is why the width test can match across
     * the newline. Errors are merged into the same text, so a failing probe shows up in the
     * assertion message.
     */
    static String ffprobe(File file, String entries) throws Exception {
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", entries, "-of", "default=nw=1", file.getAbsolutePath())
                .redirectErrorStream(true).start();
        StringBuilder out = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(probe.getInputStream()))) {
            for (String line; (line = reader.readLine()) != null; ) out.append(line).append('\n');
        }
        // The output is read to the end before waiting, so the child process cannot block on a
        // full pipe.
        probe.waitFor();
        return out.toString();
    }

    /**
     * Set by openTheVideoCard and overwritten when a test opens the card again; every helper below
     * reads these rather than taking parameters.
     */
    static EditorActivity editor;
    static VideoEditorFragment fragment;

    /** Save on the video card and the answer to removing the watermark: no, or yes and then keep it in the remove dialog; returns the export options. */
    static AlertDialog exportOptions(boolean askToRemoveWatermark) {
        return exportOptions(askToRemoveWatermark, null);
    }

    /** Opens the video card in the editor (editor, fragment) and waits for its text. */
    static void openTheVideoCard() {
        editor = openVideoCardInTheEditor();
        fragment = (VideoEditorFragment) editor.getSupportFragmentManager().findFragmentByTag(VideoEditorFragment.class.getName());
        // The design's single text sticker appearing marks the card as loaded and ready to save.
        waitRunning("the design's text", () -> fragment.textStickerView.getStickerCount() == 1);
    }

    /** A 3 s tone, tone.mp3, in the app's cache. */
    static File tone() throws Exception {
        File tone = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tone.mp3");
        // ffmpeg's lavfi sine source makes a 220 Hz tone lasting 3 s; the output format follows
        // the .mp3 extension.
        VideoToolsTest.ffmpeg("-f", "lavfi", "-i", "sine=frequency=220:duration=3", tone.getPath());
        return tone;
    }

    /** As above, after the music (if any) is chosen in the editor's audio picker. */
    static AlertDialog exportOptions(boolean askToRemoveWatermark, File music) {
        openTheVideoCard();
        // Only the card's clip is registered here; readability of the music itself is set up by
        // the caller, as the music tests do before calling.
        if (music != null) {
            // What the device's extractor reads of the card's background clip.
            VideoToolsTest.deviceReads(new File(fragment.audioPath2.replace("file://", "")), android.media.MediaFormat.createVideoFormat("video/avc", 160, 90), 1);
            chooseMusic(music);
        }
        return saveAnswering(askToRemoveWatermark);
    }

    /** Picks the music in the open editor's audio picker and waits for its length. */
    static void chooseMusic(File music) {
        pickMusic(music);
        // audioDuration stays 0 when the music's length cannot be read, so this wait would time
        // out for such music; that test calls pickMusic directly.
        waitRunning("the music's length", () -> fragment.audioDuration > 0);
    }

    /** Picks the music in the open editor's audio picker. */
    static void pickMusic(File music) {
        editor.findViewById(R.id.btnMusic).performClick();
        // Idling lets the music menu dialog show before its list item at position 1 is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        waitRunning("audio picker", () -> shadowOf(editor).peekNextStartedActivityForResult() != null);
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        // Robolectric records a start for result in both queues, so it is taken off both;
        // otherwise shared would find the picker instead of the share screen.
        shadowOf(editor).getNextStartedActivity();
        ObAudioPickerMainActivity picker = Robolectric.buildActivity(ObAudioPickerMainActivity.class, pick).setup().get();
        picker.returnTrimmedFile(music.getAbsolutePath(), 3, "Tone");
        // Handing back the original intent keeps the request code, so the editor's result handling
        // accepts the picked file.
        shadowOf(editor).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Save in the open editor, answering the watermark question as above; returns the export options. */
    static AlertDialog saveAnswering(boolean askToRemoveWatermark) {
        // Granted up front so Save goes on to the watermark question instead of stopping at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        editor.findViewById(R.id.btnSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog watermark = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Would you like to remove watermark?", ((TextView) watermark.findViewById(android.R.id.message)).getText().toString());
        if (askToRemoveWatermark) {
            // Yes opens the fragment's own remove dialog; its btnWatermark button keeps the
            // watermark and must close that dialog.
            watermark.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            fragment.watermarkDialog.findViewById(R.id.btnWatermark).performClick();
            assertTrue(!fragment.watermarkDialog.isShowing());
        } else {
            watermark.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        }
        // The watermark question is also an AlertDialog but has only a message, so its getListView
        // is null; requiring a list tells the export options apart from it.
        waitRunning("export options", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Picks the export option at index; returns the file the share screen opened with. */
    static File exportTheCard(int option, String name) {
        return exportTheCard(option, name, null);
    }

    /**
     * Opens a fresh card, says no to removing the watermark, adds the music if any, then picks the
     * option.
     */
    static File exportTheCard(int option, String name, File music) {
        return shared(exportOptions(false, music), option, name);
    }

    /** Picks the export option at index in the shown options; returns the file the share screen opened with. */
    static File shared(AlertDialog options, int option, String name) {
        // The label is checked before clicking, so a reordered list fails here rather than
        // exporting the wrong format.
        assertEquals(name, options.getListView().getAdapter().getItem(option).toString());
        options.getListView().performItemClick(null, option, option);
        waitRunning("share screen", () -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent share = CategoryExportTest.started(editor, ShareImgActivity.class);
        return new File(share.getStringExtra("img_path").replace("file://", ""));
    }

    @Test
    public void videoCardIsExportedWithFfmpegAndOpensTheShareScreen() throws Exception {
        File video = exportTheCard(0, "Normal Video");
        assertTrue(video.getName().endsWith(".mp4"));
        String probe = ffprobe(video, "stream=codec_type,width,height:format=duration");
        assertTrue(probe, probe.contains("codec_type=video"));
        // The card's size, made even.
        int width = (int) fragment.canvasView.getWidth() / 2 * 2, height = (int) fragment.canvasView.getHeight() / 2 * 2;
        assertTrue(probe, probe.contains("width=" + width + "\nheight=" + height));
        // The regex keeps only the number after "duration=", which must exceed half a second.
        assertTrue(probe, Double.parseDouble(probe.replaceAll("(?s).*duration=([0-9.]+).*", "$1")) > 0.5);
    }

    @Test
    public void musicChosenInTheEditorIsTheExportedVideosSound() throws Exception {
        File tone = tone();
        VideoToolsTest.deviceReads(tone, android.media.MediaFormat.createAudioFormat("audio/mpeg", 44100, 1), 3);
        // The card's background clip has no sound: the export's sound is the music.
        String probe = ffprobe(exportTheCard(0, "Normal Video", tone), "stream=codec_type");
        assertTrue(probe, probe.contains("codec_type=audio"));
    }

    @Test
    public void musicLengthSetInTheTimelineClipsTheMusicPickedAgain() throws Exception {
        File tone = tone();
        VideoToolsTest.deviceReads(tone, android.media.MediaFormat.createAudioFormat("audio/mpeg", 44100, 1), 3);
        openTheVideoCard();
        VideoToolsTest.deviceReads(new File(fragment.audioPath2.replace("file://", "")), android.media.MediaFormat.createVideoFormat("video/avc", 160, 90), 1);
        chooseMusic(tone);
        editor.findViewById(R.id.btnTimeline).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog timeline = fragment.durationPicker.getDialog();
        // With a 1 s clip turning into a 6 s card, each press adds one second.
        for (int i = 0; i < 5; i++) {
            timeline.findViewById(R.id.btnPlusValue).performClick();
        }
        // The card's clip is a second long: the card becomes 6 s, its music plays for 4 s.
        android.widget.SeekBar length = timeline.findViewById(R.id.seekDuration1);
        length.setProgress(4);
        // setProgress reports fromUser as false, so the listener is called directly with true to
        // act as the user's drag.
        shadowOf(length).getOnSeekBarChangeListener().onProgressChanged(length, 4, true);
        timeline.findViewById(R.id.btnHeaderYes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, fragment.audioDuration);

        // Picking the same music again must keep the 4 s length: one media item clipped to end at
        // 4 × 1000 = 4000 ms.
        chooseMusic(tone);
        assertEquals(1, fragment.exoPlayer.getMediaItemCount());
        assertEquals(4000, fragment.exoPlayer.getMediaItemAt(0).clippingProperties.endPositionMs);
    }

    @Test
    public void musicWhoseLengthTheDeviceCannotReadStillExports() throws Exception {
        File tone = tone();
        openTheVideoCard();
        pickMusic(tone);
        // No deviceReads for the tone here, so its length stays unread; two seconds of looper time
        // stand in for the length wait that would never end.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertTrue(fragment.audioUrl.endsWith("tone.mp3") && fragment.audioDuration == 0);
        assertTrue(shared(saveAnswering(false), 0, "Normal Video").length() > 0);
    }

    @Test
    public void videoCardIsExportedAsAGifWithoutSound() throws Exception {
        File gif = exportTheCard(2, "Normal GIF");
        assertTrue(gif.getName().endsWith(".gif"));
        String probe = ffprobe(gif, "stream=codec_name,codec_type");
        assertTrue(probe, probe.contains("codec_name=gif"));
        assertTrue(probe, !probe.contains("codec_type=audio"));
    }

    @Test
    public void keepingTheWatermarkStillExportsAndHdIsOnlyForPurchasers() {
        AlertDialog options = exportOptions(true);
        assertEquals("HD Video    PRO  ", options.getListView().getAdapter().getItem(1).toString());
        // Index 1 is the PRO option; clicking it must open the purchase screen with fragment extra
        // 4 and, even two seconds later, no share screen.
        options.getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent purchase = CategoryExportTest.started(editor, com.ui.activity.BaseFragmentActivity.class);
        assertEquals(4, purchase.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(null, shadowOf(editor).peekNextStartedActivity());
    }

    @Test
    public void keepingTheWatermarkAgainAfterAnExportExportsASecondVideo() {
        File first = shared(exportOptions(true), 0, "Normal Video");
        // The second save reuses the same editor without reopening it and must write a file at a
        // different path.
        File second = shared(saveAnswering(true), 0, "Normal Video");
        assertTrue(!second.equals(first));
        assertTrue(first.length() > 0 && second.length() > 0);
    }

    @Test
    public void cancellingTheExportOptionsDropsTheDrawnCard() {
        AlertDialog options = exportOptions(false);
        // Showing the export options has already drawn the card to the file at lastText;
        // cancelling must delete it within two seconds and open nothing.
        File overlay = new File(fragment.lastText.replace("file://", ""));
        assertTrue(overlay.length() > 0);
        options.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertTrue(!overlay.exists());
        assertEquals(null, shadowOf(editor).peekNextStartedActivity());
    }

    @Test
    public void theShareScreensRateDialogAsksForFeedbackWithOneSendButton() {
        // The share screen is built on its own with a made-up image path, as the rate dialog does
        // not need an exported file.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareImgActivity.class).putExtra("img_path", "file:///sdcard/card.png");
        ShareImgActivity share = Robolectric.buildActivity(ShareImgActivity.class, intent).setup().get();
        share.findViewById(R.id.btnRate).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        // Answering no on the rating question switches the dialog to its feedback form.
        rate.findViewById(R.id.dialog_confirm_rating_no).performClick();
        // The store's button is gone; the feedback button sends what was typed.
        assertEquals(View.GONE, rate.findViewById(R.id.dialog_rating_btn_rate).getVisibility());
        TextView send = rate.findViewById(R.id.dialog_rating_btn_feedback);
        assertEquals("Send feedback", send.getText().toString());
        ((TextView) rate.findViewById(R.id.dialog_rating_feedback)).setText("Nice app");
        send.performClick();
        assertTrue(!rate.isShowing());
    }
}
