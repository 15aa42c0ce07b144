/*
 * Builds the path of a folder named "cache" inside the app's internal files directory, with an
 * optional subfolder under it. Nothing is created on disk here; callers get a File that may not
 * exist yet.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public class CacheDirProvider implements TimedFileProvider.FileProvider2 {

    public final Context context;
    public final String subDirectory;

    public CacheDirProvider(Context context, String subDirectory) {
        this.context = context;
        this.subDirectory = subDirectory;
    }

    @Override
    public File getFile() {
        // For example, subDirectory "fonts" gives <filesDir>/cache/fonts, and a null subDirectory
        // gives <filesDir>/cache itself.
        String filesDir = context.getFilesDir().getAbsolutePath();
        File cacheDir = new File(filesDir + "/cache");
        File file;
        if (subDirectory != null) {
            file = new File(cacheDir, subDirectory);
        } else {
            file = cacheDir;
        }
        return file;
    }
}
