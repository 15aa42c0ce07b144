package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.ui.BusinessCardApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Records a video with the camera under request code 6444 into a file of the app's temp folder
 * (outputPath). The result, handed back through handleResult, is read like a picked video and
 * reaches the PanelCallback.
 */
public class CropPickerHelper extends VideoPicker {
    public static final int CAPTURE_REQUEST_CODE = 6444;
    public String outputPath;

    public CropPickerHelper(Activity activity) {
        super(activity);
    }

    /** Starts the camera; the path the video will be written to, or null when none can start. */
    @Override
    public void launch() {
        start();
    }

    public String start() {
        try {
            File file = new File(FileUtils3.getOrCreateFilesDir(BusinessCardApplication.tempFolder, getContext()),
                    FileUtils3.generateUniqueFileName("camera_video") + ".mp4");
            outputPath = file.getAbsolutePath();
            Uri uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", file);
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (fragment != null) {
                fragment.startActivityForResult(intent, CAPTURE_REQUEST_CODE);
            } else {
                activity.startActivityForResult(intent, CAPTURE_REQUEST_CODE);
            }
            return outputPath;
        } catch (ActivityNotFoundException e) {
            PanelCallback target = getCallback();
            if (target != null) {
                target.onError("No camera app can record a video: " + e.getMessage());
            }
        } catch (Throwable t) {
            PanelCallback target = getCallback();
            if (target != null) {
                target.onError(t.getMessage());
            }
        }
        return null;
    }

    @Override
    public void handleResult(Intent data) {
        // The camera writes into outputPath; its data Uri, when any, is the fallback.
        if (outputPath != null) {
            File file = FileUtils3.toFile(outputPath);
            if (file.exists() && file.length() > 0) {
                Intent result = new Intent();
                result.setData(Uri.fromFile(file));
                super.handleResult(result);
                return;
            }
        }
        super.handleResult(data);
    }

    /** A recorder whose result comes back to the fragment. */
    public CropPickerHelper(androidx.fragment.app.Fragment fragment) {
        super(fragment);
    }
}
