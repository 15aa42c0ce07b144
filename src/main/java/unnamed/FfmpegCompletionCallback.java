package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.ui.videotrim.widget.VideoTrimmerView;

import java.io.File;

/**
 * End of the trimmer's frame extraction: on success the frames output1.bmp, output2.bmp ... of the
 * folder fill the thumbnail strip, in order; the progress dialog closes either way.
 */
public class FfmpegCompletionCallback implements ExecuteCallback {
    public final VideoTrimmerView trimmerView;
    public final String frameDirectory;

    public FfmpegCompletionCallback(VideoTrimmerView trimmerView, String frameDirectory) {
        this.trimmerView = trimmerView;
        this.frameDirectory = frameDirectory;
    }

    @Override
    public void apply(long executionId, int returnCode) {
        if (returnCode == 0) {
            trimmerView.frameAdapter.bitmaps.clear();
            for (int i = 1; ; i++) {
                File frame = new File(frameDirectory, "output" + i + ".bmp");
                if (!frame.exists()) {
                    break;
                }
                Bitmap bitmap = BitmapFactory.decodeFile(frame.getAbsolutePath());
                if (bitmap != null) {
                    trimmerView.frameAdapter.bitmaps.add(bitmap);
                }
            }
            trimmerView.frameAdapter.notifyDataSetChanged();
        }
        VideoTrimmerView.dismissProgressDialog(trimmerView);
    }
}
