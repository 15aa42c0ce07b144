package unnamed;

import android.app.AlertDialog;
import android.view.View;

import java.io.File;

/**
 * The Compress button of the resolution dialog: closes the dialog and compresses the video with
 * the chosen option. Levels 1-6 (small, medium, large in good then high quality) use the size
 * their option set and keep a share of the source bit rate; level 7 uses the size picked in the
 * resolution spinner and lets the encoder choose the rate; level 8 (the slider) scales both size
 * and bit rate by the slider's percentage.
 */
public class CompressButtonClickListener implements View.OnClickListener {
    public final CompressVideoFragment fragment;
    public final AlertDialog dialog;

    public CompressButtonClickListener(CompressVideoFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (fragment.isSaveProcessStart || fragment.VIDEO_PATH == null || fragment.VIDEO_PATH.isEmpty()) {
            return;
        }
        // The output is at most about as large as the source.
        float requiredMb = new File(fragment.VIDEO_PATH).length() / 1048576f;
        if (!CompressVideoFragment.hasEnoughStorage(fragment.baseActivity, requiredMb)) {
            return;
        }
        int width = fragment.change_width;
        int height = fragment.change_height;
        int keptPercent;
        switch (fragment.compressionLevel) {
            case 1:
                keptPercent = fragment.small_file_good_percentage;
                break;
            case 2:
                keptPercent = fragment.medium_file_good_percentage;
                break;
            case 3:
                keptPercent = fragment.Long_file_good_percentage;
                break;
            case 4:
                keptPercent = fragment.small_file_high_percentage;
                break;
            case 5:
                keptPercent = fragment.medium_file_high_percentage;
                break;
            case 6:
                keptPercent = fragment.Long_file_high_percentage;
                break;
            case 7:
                keptPercent = 0;
                width = fragment.New_Width;
                height = fragment.New_Height;
                break;
            default:
                keptPercent = fragment.percentage > 0 ? fragment.percentage : 100;
                width = fragment.Width;
                height = fragment.Height;
                break;
        }
        // No spinner choice (a source under 240 lines) or no size yet: keep the source size.
        if (width <= 0 || height <= 0) {
            width = fragment.Width;
            height = fragment.Height;
        }
        // bitrate is the source's overall rate in kb/s; 0 (unknown) leaves the rate to the encoder.
        fragment.Bitrate = fragment.bitrate * keptPercent / 100;
        fragment.isSaveProcessStart = true;
        CompressVideoFragment.compressVideo(fragment, fragment.VIDEO_PATH, width, height, fragment.Bitrate, fragment.frameRate);
    }
}
