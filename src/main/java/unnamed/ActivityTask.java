package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.ui.BusinessCardApplication;

import java.io.File;
import java.util.Collections;

/**
 * Camera image picker: the camera app writes the photo into a new file of the app's temp
 * folder (shared through the app's FileProvider), whose path is outputPath.
 */
public class ActivityTask extends PickerBase {

    public ActivityTask(Activity activity, int requestCode) {
        super(activity, requestCode);
    }

    /** Starts the camera; the path the photo will be written to. */
    public String performTask() throws TaskException {
        try {
            File file = new File(FileUtils3.getOrCreateFilesDir(BusinessCardApplication.tempFolder, getContext()),
                    FileUtils3.generateUniqueFileName("camera_image") + ".jpg");
            outputPath = file.getAbsolutePath();
            Uri uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", file);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startForResult(intent);
            return outputPath;
        } catch (TaskException e) {
            throw e;
        } catch (Throwable t) {
            throw new TaskException(t);
        }
    }

    @Override
    public void submit(Intent data) {
        if (outputPath != null) {
            File file = FileUtils3.toFile(outputPath);
            if (file.exists() && file.length() > 0) {
                deliverImages(Collections.singletonList(Uri.fromFile(file)));
                return;
            }
        }
        deliverImages(getUris(data));
    }
}
