package unnamed;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.ui.audiovideoeditor.activity.TrimVideoActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Subscriber that receives a video path, extracts a frame from the video
 * and saves it as a JPEG file, then closes {@link TrimVideoActivity}.
 */
public class VideoFrameSaver implements ResultObserver {

    /** Reference back to the host activity. */
    public final TrimVideoActivity activity;

    /**
     * Constructs the frame saver with a reference to the parent activity.
     *
     * @param activity the TrimVideoActivity that started the operation
     */
    public VideoFrameSaver(TrimVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
    }

    /**
     * Handles errors of the operation.
     * Hides the progress and shows a toast notification.
     *
     * @param e the throwable describing the error
     */
    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        String tag = TrimVideoActivity.TAG;
        // These values and the string from toString below are not used.
        String tagCopy = TrimVideoActivity.TAG;
        e.toString();
        ProgressUtils.hideProgress();
        // The progress is hidden and the activity stays open.
        Toast.makeText(this.activity, "\nVideo compression failed", Toast.LENGTH_SHORT).show();
    }

    /**
     * Receives the output path and extracts a frame as a JPEG picture.
     * Saves the picture into the storage folder and closes the activity.
     *
     * <p>The frame is read with the video info util's retriever, then compressed
     * and written to disk. The progress is hidden and the activity is finished.
     *
     * @param obj the output video file path
     */
    @Override
    public void onNext(Object obj) {
        Bitmap bitmap = null;
        String path = (String) obj;
        String tag = TrimVideoActivity.TAG;
        String tagCopy = TrimVideoActivity.TAG;
        // A null or empty path does nothing: the progress stays shown and the activity is not
        // finished.
        if (path != null && path.length() > 0) {
            try {
                // A failure here is only logged, and no frame is read.
                this.activity.videoInfoUtil = new ExtractVideoInfoUtil(path);
                bitmap = this.activity.videoInfoUtil.retriever.getFrameAtTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
            StoragePaths.folderName = "small_video";
            String folderPath = StoragePaths.folderPath;
            // The folder path is built once and cached in a static field. Later calls reuse it,
            // whatever folderName holds then.
            if (folderPath.equals("")) {
                StringBuilder sb = new StringBuilder();
                sb.append(StoragePaths.rootDir.getAbsolutePath());
                String separator = File.separator;
                Helpers.appendAllStrings(sb, separator, "trimcache", separator);
                StoragePaths.folderPath = sb.append(StoragePaths.folderName).toString();
                File file = new File(StoragePaths.folderPath);
                if (!file.exists()) {
                    // mkdir creates only the last directory, so the parent folders must already
                    // exist.
                    file.mkdir();
                }
            }
            // The millisecond timestamp keeps names distinct between calls.
            String picturePath = StoragePaths.folderPath + File.separator + "picture_" + System.currentTimeMillis() + ".jpg";
            // No frame could be extracted, so there is nothing to write
            if (bitmap != null) {
                try (FileOutputStream fileOutputStream = new FileOutputStream(picturePath);
                     BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
                    bufferedOutputStream.flush();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            // The bitmap is recycled whether or not writing succeeded, freeing its pixel memory.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            ProgressUtils.hideProgress();
            this.activity.finish();
        }
    }

    /** Adds the subscription to the activity's disposables. */
    @Override
    public void onSubscribe(DisposableHandle disposable) {
        // Adding the subscription to the activity's disposables lets the activity dispose of it.
        this.activity.disposables.add(disposable);
    }
}
