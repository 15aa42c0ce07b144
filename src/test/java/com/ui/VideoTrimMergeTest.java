package com.ui;

import static com.ui.VideoToolsTest.clip;
import static com.ui.VideoToolsTest.pick;
import static com.ui.VideoToolsTest.seconds;
import static com.ui.VideoToolsTest.start;
import static com.ui.VideoToolsTest.toolsTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.socialmediavideoadsmaker.R;
import com.ui.audiovideoeditor.activity.AudioVideoShareImgActivity;
import com.ui.audiovideoeditor.activity.TrimVideoActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;

import unnamed.AudioVideoToolsFragment;

/** J31, J32, J37: merge, trim and filter of the Tools tab on short clips made by ffmpeg. */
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
}
