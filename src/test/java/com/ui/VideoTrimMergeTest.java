package com.ui;

import static com.ui.VideoToolsTest.clip;
import static com.ui.VideoToolsTest.pick;
import static com.ui.VideoToolsTest.seconds;
import static com.ui.VideoToolsTest.start;
import static com.ui.VideoToolsTest.toolsTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.socialmediavideoadsmaker.R;
import com.ui.activity.BaseFragmentActivity;
import com.ui.audiovideoeditor.activity.AudioVideoShareImgActivity;
import com.ui.audiovideoeditor.activity.TrimVideoActivity;
import com.ui.mergevideo.activity.BackgroundPatternActivityPortrait;
import com.ui.mergevideo.activity.VideoMergeActivity;
import com.ui.videotrim.features.trim.VideoTrimmerActivity;
import com.ui.videotrim.widget.VideoTrimmerView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.yalantis.ucrop.UCrop;

import unnamed.AudioVideoToolsFragment;
import unnamed.EditorDefaults;
import unnamed.GradientFragment;
import unnamed.ImageOptionsFragment;
import unnamed.RangeSeekBar;

/** Merge, trim and filter of the Tools tab on short clips made by ffmpeg. */
@RunWith(AppTestRunner.class)
public class VideoTrimMergeTest {

    /** One line of ffprobe's answer for the first stream of the kind ("v" or "a"). */
    static String probe(String path, String stream, String entries) throws Exception {
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", stream + ":0",
                "-show_entries", entries, "-of", "csv=p=0", path).start();
        String out = new String(probe.getInputStream().readAllBytes()).trim();
        assertEquals(0, probe.waitFor());
        return out;
    }

    @Test
    public void filterFromTheToolsTabWritesTheFilteredVideo() throws Exception {
        File video = clip("clip.mp4", 1);
        AudioVideoToolsFragment tools = toolsTab();
        tools.btnFilterVideo.performClick();
        TrimVideoActivity filter = start(TrimVideoActivity.class, pick(tools.getActivity(), video));
        // "Mono" from the row of filters, then the save button that ButterKnife bound.
        filter.mLlEffectContainer.getChildAt(1).performClick();
        assertEquals("Mono", filter.textTimeSelection.getText().toString());
        filter.findViewById(R.id.btnfilter).performClick();
        StartupSyncTest.waitFor("result screen", () -> shadowOf(filter).peekNextStartedActivity() != null);
        AudioVideoShareImgActivity result = start(AudioVideoShareImgActivity.class, shadowOf(filter).getNextStartedActivity());

        assertTrue(result.imagePath, new File(result.imagePath).getName().startsWith("filter_video"));
        assertEquals(1.0, seconds(result.imagePath), 0.2);
        assertEquals("160,120", probe(result.imagePath, "v", "stream=width,height"));
        assertTrue(result.savedVideo.getId() > 0);
        assertEquals(result.imagePath, result.savedVideo.getVideoPath());
    }

    /** Drags a thumb of the trimmer's range bar from one fraction of its width to another. */
    static void drag(RangeSeekBar bar, double from, double to) {
        long now = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] xs = {bar.screenOf(from), bar.screenOf((from + to) / 2), bar.screenOf(to), bar.screenOf(to)};
        for (int i = 0; i < actions.length; i++) {
            bar.onTouchEvent(MotionEvent.obtain(now, now, actions[i], xs[i], bar.getHeight() / 2f, 0));
        }
    }

    @Test
    public void trimFromTheToolsTabKeepsTheSelection() throws Exception {
        File video = clip("clip.mp4", 8);
        AudioVideoToolsFragment tools = toolsTab();
        tools.btnTrimVideo.performClick();
        Intent screen = pick(tools.getActivity(), video);
        VideoTrimmerActivity trimmer = start(VideoTrimmerActivity.class, screen);
        VideoTrimmerView view = trimmer.trimmer;
        StartupSyncTest.waitFor("frames", () -> view.frameAdapter.bitmaps.size() > 0 && (view.progressDialog == null || !view.progressDialog.isShowing()));
        // The start thumb from 0 s to 2 s of the 8 s clip.
        drag(view.rangeSeekBar, 0, 0.25);
        assertEquals(2000, view.trimStartMs);
        // The bar now spans the selection; its end thumb pulled in as far as the 5 s minimum lets it.
        drag(view.rangeSeekBar, 1, 0.75);
        assertEquals(2000, view.rangeSeekBar.getSelectedMinValue());
        assertEquals(7000, view.rangeSeekBar.getSelectedMaxValue());
        view.saveButton.performClick();
        StartupSyncTest.waitFor("trimmed clip", trimmer::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(trimmer).getResultCode());

        shadowOf(tools.getActivity()).receiveResult(screen, Activity.RESULT_OK, shadowOf(trimmer).getResultIntent());
        AudioVideoShareImgActivity result = start(AudioVideoShareImgActivity.class, shadowOf(tools.getActivity()).getNextStartedActivity());
        assertTrue(result.imagePath, new File(result.imagePath).getName().startsWith("trim_video"));
        assertEquals(5.0, seconds(result.imagePath), 0.3);
        assertTrue(result.savedVideo.getId() > 0);
    }

    /** Two clips picked together in the system picker that the merge button opened; the merge screen's intent. */
    static Intent pickTwo(Activity host, File first, File second) {
        Intent picker = shadowOf(host).getNextStartedActivityForResult().intent;
        shadowOf(host).getNextStartedActivity();
        // A chooser of the picker and the camera.
        Intent videos = picker.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(videos.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        Intent picked = new Intent();
        picked.setClipData(ClipData.newRawUri("", Uri.fromFile(first)));
        picked.getClipData().addItem(new ClipData.Item(Uri.fromFile(second)));
        shadowOf(host).receiveResult(picker, Activity.RESULT_OK, picked);
        StartupSyncTest.waitFor("picked videos", () -> shadowOf(host).peekNextStartedActivity() != null);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void mergeFromTheToolsTabJoinsTheClips() throws Exception {
        File first = clip("first.mp4", 1);
        File second = clip("second.mp4", 1);
        AudioVideoToolsFragment tools = toolsTab();
        tools.btnMergeVideo.performClick();
        VideoMergeActivity merge = start(VideoMergeActivity.class, pickTwo(tools.getActivity(), first, second));
        assertEquals(2, merge.videoList.size());
        merge.findViewById(R.id.btnSave).performClick();
        StartupSyncTest.waitFor("quality", () -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 3, 3);
        StartupSyncTest.waitFor("result screen", () -> shadowOf(merge).peekNextStartedActivity() != null);
        AudioVideoShareImgActivity result = start(AudioVideoShareImgActivity.class, shadowOf(merge).getNextStartedActivity());

        assertEquals(2.0, seconds(result.imagePath), 0.3);
        // 480P of the first clip's own 4:3 frame.
        assertEquals("480,360", probe(result.imagePath, "v", "stream=width,height"));
        assertTrue(result.savedVideo.getId() > 0);
    }

    /** Taps the item at the position of a list in the merge screen's open panel. */
    static void tapItem(Activity screen, int list, int position) {
        StartupSyncTest.waitFor("list", () -> screen.findViewById(list) != null
                && ((RecyclerView) screen.findViewById(list)).findViewHolderForAdapterPosition(position) != null);
        ((RecyclerView) screen.findViewById(list)).findViewHolderForAdapterPosition(position).itemView.performClick();
        StartupSyncTest.waitFor("tap", () -> true);
    }

    /** The merge screen on two picked clips, as the Tools tab opens it. */
    static VideoMergeActivity mergeScreen() throws Exception {
        File first = clip("first.mp4", 1);
        File second = clip("second.mp4", 1);
        AudioVideoToolsFragment tools = toolsTab();
        tools.btnMergeVideo.performClick();
        return start(VideoMergeActivity.class, pickTwo(tools.getActivity(), first, second));
    }

    /** Saves at 480P and waits for the result screen. */
    static AudioVideoShareImgActivity save(VideoMergeActivity merge) {
        merge.findViewById(R.id.btnSave).performClick();
        StartupSyncTest.waitFor("quality", () -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 3, 3);
        StartupSyncTest.waitFor("result screen", () -> shadowOf(merge).peekNextStartedActivity() != null);
        return start(AudioVideoShareImgActivity.class, shadowOf(merge).getNextStartedActivity());
    }

    /** The colour of the top left pixel of the video's first frame, as 0xRRGGBB. */
    static int corner(String path) throws Exception {
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-i", path, "-frames:v", "1",
                "-vf", "crop=2:2:0:0", "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start();
        byte[] rgb = ffmpeg.getInputStream().readAllBytes();
        assertEquals(0, ffmpeg.waitFor());
        return (rgb[0] & 0xff) << 16 | (rgb[1] & 0xff) << 8 | (rgb[2] & 0xff);
    }

    static void assertColour(int expected, int actual) {
        for (int shift = 0; shift <= 16; shift += 8) {
            assertEquals(Integer.toHexString(actual), (expected >> shift) & 0xff, (actual >> shift) & 0xff, 10);
        }
    }

    /** A 1:1 ratio pads the 4:3 clips with the picked colour. */
    @Test
    public void mergeOnASquareColouredCanvas() throws Exception {
        VideoMergeActivity merge = mergeScreen();
        tapItem(merge, R.id.listAllRatio, 1);
        merge.findViewById(R.id.btnColor).performClick();
        tapItem(merge, R.id.listAllColors, 1);
        AudioVideoShareImgActivity result = save(merge);

        assertEquals("480,480", probe(result.imagePath, "v", "stream=width,height"));
        assertColour(0x230505, corner(result.imagePath));
    }

    /** A pattern from the pattern panel (served by the backend) is drawn behind the clips on a 1:1 canvas. */
    @Test
    public void mergeOnATiledPattern() throws Exception {
        VideoMergeActivity merge = mergeScreen();
        tapItem(merge, R.id.listAllRatio, 1);
        merge.findViewById(R.id.btnPattern).performClick();
        // After the "more" and "none" cards, the red pattern.
        tapItem(merge, R.id.listAllTexture, 2);
        StartupSyncTest.waitFor("pattern", () -> merge.canvasBitmap != null);
        // After the "Original" card, 1:1: a square canvas.
        assertEquals(1080, merge.canvasBitmap.getWidth());
        assertEquals(1080, merge.canvasBitmap.getHeight());
        AudioVideoShareImgActivity result = save(merge);

        // The pattern, drawn at the output size, is the input that the clips are laid over.
        assertEquals("480,480", probe(result.imagePath, "v", "stream=width,height"));
        assertEquals(2.0, seconds(result.imagePath), 0.3);
    }

    /** "More" patterns: a pattern picked on the pattern screen comes back as the background. */
    @Test
    public void mergeOnAPatternFromThePatternScreen() throws Exception {
        VideoMergeActivity merge = mergeScreen();
        merge.findViewById(R.id.btnPattern).performClick();
        forget(merge);
        StartupSyncTest.waitFor("list", () -> merge.findViewById(R.id.listAllTexture) != null);
        // The list opens at the pattern picked before; the "none" and "more" cards lie at its start.
        ((RecyclerView) merge.findViewById(R.id.listAllTexture)).scrollToPosition(0);
        tapItem(merge, R.id.listAllTexture, 1);
        merge.findViewById(R.id.cardMorePattern).performClick();
        Intent more = shadowOf(merge).getNextStartedActivityForResult().intent;
        BackgroundPatternActivityPortrait patterns = start(BackgroundPatternActivityPortrait.class, more);
        tapItem(patterns, R.id.listAllBg, 0);
        StartupSyncTest.waitFor("picked pattern", patterns::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(patterns).getResultCode());
        shadowOf(merge).receiveResult(more, Activity.RESULT_OK, shadowOf(patterns).getResultIntent());
        StartupSyncTest.waitFor("pattern", () -> merge.canvasBitmap != null);
        forget(merge);
        AudioVideoShareImgActivity result = save(merge);

        assertTrue(EditorDefaults.defaultText, EditorDefaults.defaultText.contains("pattern_"));
        assertEquals(2.0, seconds(result.imagePath), 0.3);
    }

    /** Without a purchase, a pro gradient stops the save at the purchase dialog; nothing is merged. */
    @Test
    public void proGradientNeedsAPurchase() throws Exception {
        VideoMergeActivity merge = mergeScreen();
        merge.findViewById(R.id.btnGradient).performClick();
        StartupSyncTest.waitFor("gradients", () -> {
            GradientFragment panel = (GradientFragment) merge.getSupportFragmentManager().findFragmentByTag(GradientFragment.class.getName());
            return panel != null && panel.gradientList != null && panel.gradientList.findViewHolderForAdapterPosition(4) != null;
        });
        GradientFragment gradients = (GradientFragment) merge.getSupportFragmentManager().findFragmentByTag(GradientFragment.class.getName());
        // The fourth gradient of the asset is the one that is not free.
        gradients.gradientList.findViewHolderForAdapterPosition(4).itemView.performClick();
        forget(merge);
        merge.findViewById(R.id.btnSave).performClick();
        StartupSyncTest.waitFor("dialog", () -> merge.premiumDialog.dialog != null && merge.premiumDialog.dialog.isShowing());

        assertEquals(merge.premiumDialog.dialog, ShadowDialog.getLatestDialog());
        assertEquals(null, shadowOf(merge).peekNextStartedActivity());
    }

    /** Without a purchase, the 1080P quality opens the purchase screen instead of merging. */
    @Test
    public void fullHdNeedsAPurchase() throws Exception {
        VideoMergeActivity merge = mergeScreen();
        forget(merge);
        merge.findViewById(R.id.btnSave).performClick();
        StartupSyncTest.waitFor("quality", () -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent next = shadowOf(merge).getNextStartedActivity();

        assertEquals(BaseFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
        assertTrue(merge.outputPath == null || merge.outputPath.isEmpty());
    }

    /** Drops the record of the screens started so far. */
    static void forget(Activity screen) {
        while (shadowOf(screen).getNextStartedActivityForResult() != null || shadowOf(screen).getNextStartedActivity() != null) {
            // Already dealt with.
        }
    }

    /** A picked picture, cropped, shows around the clips on a 1:1 canvas. */
    @Test
    public void mergeOnAPickedPicture() throws Exception {
        VideoMergeActivity merge = mergeScreen();
        tapItem(merge, R.id.listAllRatio, 1);
        merge.findViewById(R.id.btnImage).performClick();
        StartupSyncTest.waitFor("image panel", () -> merge.getSupportFragmentManager().findFragmentByTag(ImageOptionsFragment.class.getName()) != null);
        ImageOptionsFragment images = (ImageOptionsFragment) merge.getSupportFragmentManager().findFragmentByTag(ImageOptionsFragment.class.getName());
        forget(merge);
        images.galleryButton.performClick();
        StartupSyncTest.waitFor("gallery", () -> shadowOf(merge).peekNextStartedActivityForResult() != null);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.jpg");
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "color=c=0x2060e0:s=300x300",
                "-frames:v", "1", picture.getPath()).start();
        assertEquals(0, ffmpeg.waitFor());
        shadowOf(merge).receiveResult(shadowOf(merge).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        StartupSyncTest.waitFor("crop screen", () -> shadowOf(merge).peekNextStartedActivityForResult() != null);
        // The crop screen keeps the whole square picture.
        Intent crop = shadowOf(merge).getNextStartedActivityForResult().intent;
        Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        java.nio.file.Files.copy(picture.toPath(), new File(cropped.getPath()).toPath());
        shadowOf(merge).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        forget(merge);
        AudioVideoShareImgActivity result = save(merge);

        assertEquals("480,480", probe(result.imagePath, "v", "stream=width,height"));
        assertColour(0x2060e0, corner(result.imagePath));
    }
}
