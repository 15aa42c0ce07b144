/*
 * Process-wide holder of media editing state (a current path, two path lists, crop values and an
 * aspect ratio), plus static helpers that build file and directory paths in app storage. The
 * instance comes from init and is then read through getInstance, so init must run first. Most
 * directory helpers delegate to FileUtils3.getOrCreateFilesDir with a folder name from
 * BusinessCardApplication. getVideoDir and getSecondaryVideoDir instead build a path under
 * getExternalFilesDir("") and create it themselves.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;

import com.ui.BusinessCardApplication;

import java.io.File;
import java.util.ArrayList;

public class MediaSession {
    public static MediaSession INSTANCE;
    public String currentPath;

    public ArrayList<String> recentPaths;
    public ArrayList<String> pendingPaths;

    /**
     * The three crop values start at -1 until assigned.
     */
    public float cropLeft = -1f;
    public float cropTop = -1f;
    public float cropRight = -1f;
    /**
     * The default ratio is 16:9, so getAspectRatio returns PointF(16, 9) until these fields
     * change.
     */
    public float aspectWidth = 16f;
    public float aspectHeight = 9f;

    public MediaSession(Context context) {
        this.recentPaths = new ArrayList<>();
        this.pendingPaths = new ArrayList<>();
    }

    /**
     * Creates the instance only on the first call; later calls keep it and ignore their context.
     */
    public static void init(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new MediaSession(context);
        }

    }

    /**
     * If init has not run, this prints a NullPointerException stack trace and returns null instead
     * of throwing, so callers get null back.
     */
    public static MediaSession getInstance() {
        try {
            if (INSTANCE == null) {
                throw new NullPointerException();
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }

        return INSTANCE;
    }
    /**
     * Resolves to "<base dir>/palette.png", where the base dir comes from getBaseDirPath.
     */
    public static String getPaletteFilePath(Context context) {
         return getBaseDirPath(context) + File.separator + "palette.png";
     }

    public void setPath(String currentPath) {
        this.currentPath = currentPath;
    }

    public static String getPrimaryDirPath(Context context) {
        return FileUtils3.getOrCreateFilesDir(BusinessCardApplication.tempAudioFolder, context);
    }

    public static String getSecondaryDirPath(Context context) {
        return FileUtils3.getOrCreateFilesDir(BusinessCardApplication.audioFolder, context);
    }

    public static File getTempBackgroundFile(Context context) {
        String cacheDirPath = FileUtils3.getOrCreateFilesDir(BusinessCardApplication.tempFolder, context);
        return new File(cacheDirPath, "temp_bg.jpg");
    }

    public static File getAudioTextFile(Context context) {
        // Lives in the same tempName folder that getBaseDirPath returns.
        File newFile = new File(FileUtils3.getOrCreateFilesDir(BusinessCardApplication.tempName, context), "audio.txt");
        return newFile;
    }

    public static String getBaseDirPath(Context context) {
        return FileUtils3.getOrCreateFilesDir(BusinessCardApplication.tempName, context);
    }

    /**
     * Each call asks FileUtils3.generateUniqueFileName for a name with the "trim_video" prefix and
     * places it in getVideoDir as "<name>.mp4".
     */
    public static String getTrimVideoFilePath(Context context) {
        final String TRIM_VIDEO_OUTPUT_FILE_NAME = FileUtils3.generateUniqueFileName("trim_video");
        return getVideoDir(context) + File.separator + TRIM_VIDEO_OUTPUT_FILE_NAME + ".mp4";
    }

    /**
     * Joins the external files root with hiddenTempFolder and creates the directories if missing.
     * The absolute path is returned whether or not mkdirs succeeds.
     */
    public static String getVideoDir(Context context) {
        File mediaStorageDir = context.getExternalFilesDir("") ;
        String forRoot = mediaStorageDir+ File.separator+ BusinessCardApplication.hiddenTempFolder;
        String name = FileUtils3.externalStorageDir;
        File file = new File(forRoot);
        if (!file.exists()) {
            file.getName();
            file.mkdirs();
        }
        return file.getAbsolutePath();

    }

    public static String getVideoFolderPath(Context context) {
        return FileUtils3.getOrCreateFilesDir(BusinessCardApplication.tempVideoFolder, context);
    }

    /**
     * Builds the path the same way as getTrimVideoFilePath, with a newly generated name on each
     * call.
     */
    public static String getTrimVideoOutputPath(Context context) {
        final String TRIM_VIDEO_OUTPUT_FILE_NAME = FileUtils3.generateUniqueFileName("trim_video");
        return getVideoDir(context) + File.separator + TRIM_VIDEO_OUTPUT_FILE_NAME + ".mp4";
    }

    /**
     * Works like getVideoDir but with the exportedFileFolder name.
     */
    public static String getSecondaryVideoDir(Context context) {
        File mediaStorageDir = context.getExternalFilesDir("") ;
        String forRoot = mediaStorageDir+ File.separator+ BusinessCardApplication.exportedFileFolder;
        String name = FileUtils3.externalStorageDir;
        File file = new File(forRoot);
        if (!file.exists()) {
            file.getName();
            file.mkdirs();
        }
        return file.getAbsolutePath();

    }

    public PointF getAspectRatio() {
        return new PointF(aspectWidth, aspectHeight);
    }
}
