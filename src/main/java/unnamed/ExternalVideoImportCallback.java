package unnamed;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.ui.BusinessCardApplication;
import com.ui.activity.EditActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * {@link MediaLoader.CopyListener} implementation that copies the media file behind a
 * content URI into the app's filter or reverse video folder, then updates the current
 * design JSON with the new file path.
 */
public class ExternalVideoImportCallback implements MediaLoader.CopyListener {

    public final EditActivity activity;

    /** Creates a new callback bound to the given EditActivity. */
    public ExternalVideoImportCallback(EditActivity activity) {
        this.activity = activity;
    }

    /** Receives the file name and the content URI of the media to import. */
    @Override
    public void onFileScanned(String tag, Uri uri) {
        new StringBuilder("check external storage uri :- ").append(uri);
        // A null URI or a dead activity returns before any file is touched.
        if (uri == null || !AppUtils.isContextAlive(activity)) {
            new StringBuilder("check external storage uri :- ").append(uri);
            return;
        }

        File file;

        // Open a file descriptor from the content resolver to read the source stream
        try (ParcelFileDescriptor descriptor = activity.getContentResolver().openFileDescriptor(uri, "r");
             FileInputStream fis = new FileInputStream(descriptor.getFileDescriptor())) {

            // Extract the file extension from the tag
            String ext = tag.substring(tag.lastIndexOf(".") + 1);
            String mediaType = FileUtils3.getMediaType(ext);
            String folder = "";
            String fileName;

            if ("video".equals(mediaType)) {
                // Filter_ is checked first, so a tag containing both markers goes to the filter
                // folder.
                if (tag.contains("Filter_")) {
                    folder = FileUtils3.getOrCreateFilesDir(BusinessCardApplication.bgVideoFilterFolder, activity);
                    fileName = FileUtils3.generateUniqueFileName("filter_video") + ".mp4";
                } else if (tag.contains("Reverse_")) {
                    folder = FileUtils3.getOrCreateFilesDir(BusinessCardApplication.bgVideoReverseFolder, activity);
                    fileName = FileUtils3.generateUniqueFileName("reverse_video") + ".mp4";
                } else {
                    fileName = "";
                }
            } else {
                fileName = "";
            }

            // Only video tags marked Filter_ or Reverse_ get a folder and a name; any other media
            // is skipped entirely.
            if (!folder.isEmpty() && !fileName.isEmpty()) {
                file = new File(folder + File.separator + fileName);
                String currentPath = "check scope storage showSaveTmgOptionDialog destFile :- :" + file;

                // An existing file at the generated path is kept, not overwritten.
                if (!file.exists()) {
                    FileOutputStream fos = new FileOutputStream(file);
                    StreamUtils.copy(fis, fos);
                }

                // Update the project JSON with the newly saved file path
                if (activity.designJson != null) {
                    int hash = mediaType.hashCode();
                    int n;
                    // Each hash match is confirmed with equals, so only exact video gives 0 and
                    // exact audio gives 1; any other type leaves the design unchanged.
                    if (hash != 93166550) {
                        if (hash != 112202875 || !"video".equals(mediaType)) {
                            n = -1;
                        } else {
                            n = 0;
                        }
                    } else if ("audio".equals(mediaType)) {
                        n = 1;
                    } else {
                        n = -1;
                    }

                    if (n == 0) {
                        if (activity.designJson.getBackgroundJson() != null) {
                            activity.designJson.getBackgroundJson().setBackgroundImage(FileUtils3.prefixFileScheme(file.getAbsolutePath()));
                        }
                    } else if (n == 1) {
                        if (activity.designJson.getAudioJson() != null) {
                            activity.designJson.getAudioJson().setAudio_url(FileUtils3.prefixFileScheme(file.getAbsolutePath()));
                        }
                    }
                }
            }
        } catch (IOException e) {
            // Copy failures are only logged. Unlike onCancel and onError, this path never calls
            // prepareFontsAndSave.
            e.printStackTrace();
            e.getMessage();
        }
    }

    @Override
    public void onComplete() {
        activity.prepareFontsAndSave();
    }

    @Override
    public void onError(String errorMessage) {
        activity.prepareFontsAndSave();
    }
}
