/*
 * Handles the stages of a media copy for MergeFragment. Each scanned audio Uri is copied into a
 * uniquely named temp file under the primary directory, and its path is collected in savedPaths.
 * On completion the first collected path becomes the fragment's selection, and a preview-and-merge
 * dialog opens. Errors only hide the fragment's progress bar. The fragment's player, player view,
 * selected path and dialog flag are written directly from here, so those fields are shared state
 * with MergeFragment.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.karumi.dexter.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class MergeDownloadCallback implements MediaLoader.CopyListener {
    public final MergeFragment fragment;
    public final Activity activity;
    /**
     * Raw list shared with the caller; onFileScanned appends to it and onComplete reads its first
     * entry.
     */
    public final ArrayList savedPaths;
    public final String filePath;
    public final String title;
    public final String label;

    public MergeDownloadCallback(MergeFragment fragment, Activity activity, ArrayList paths, String label, String title, String filePath) {
        this.fragment = fragment;
        this.activity = activity;
        this.savedPaths = paths;
        this.label = label;
        this.title = title;
        this.filePath = filePath;
    }

    @Override
    public void onError(String str) {
        fragment.hideDefaultProgressBar();
    }

    @Override
    public void onComplete() {
        fragment.hideDefaultProgressBar();
        // selectedPath is set only if a scan has added a path before completion.
        if (savedPaths != null && savedPaths.size() > 0) {
            fragment.selectedPath = (String) savedPaths.get(0);
        }
        if (AppUtils.isContextAlive(fragment.activity) && fragment.isAdded()) {
            // The dialog is built on the UI thread, and only while the fragment's activity is
            // alive and the fragment is still added.
            fragment.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Dialog dialog = new Dialog(fragment.activity, R.style.Theme_AppCompat_Light_Dialog);
                    dialog.setContentView(com.socialmediavideoadsmaker.R.layout.merge_dialog);
                    dialog.setCanceledOnTouchOutside(true);
                    LinearLayout playLayout = (LinearLayout) dialog.findViewById(com.socialmediavideoadsmaker.R.id.merge_play);
                    LinearLayout mergeLayout = (LinearLayout) dialog.findViewById(com.socialmediavideoadsmaker.R.id.dialog_merge);
                    LinearLayout previewLayout = (LinearLayout) dialog.findViewById(com.socialmediavideoadsmaker.R.id.layoutPreview);
                    fragment.playerView = new PlayerView(fragment.activity);
                    // The player is attached to the view from the dialog layout; the instance
                    // built on the line above is replaced.
                    fragment.playerView = (PlayerView) dialog.findViewById(com.socialmediavideoadsmaker.R.id.player_view);
                    SimpleExoPlayer oldPlayer = fragment.player;
                    // Any earlier player is released before a new one is built, so reopening the
                    // dialog does not leave a second player running.
                    if (oldPlayer != null) {
                        oldPlayer.release();
                    }
                    fragment.player = new SimpleExoPlayer.Builder(fragment.activity).build();
                    fragment.player.addListener(fragment);
                    // 2 is ExoPlayer's repeat-all mode, so the preview loops.
                    fragment.player.setRepeatMode(2);
                    fragment.playerView.setPlayer(fragment.player);
                    TextView titleView = (TextView) dialog.findViewById(com.socialmediavideoadsmaker.R.id.list_dialog_title);
                    // If setting the title fails, the unknown-title string is shown instead.
                    try {
                        titleView.setText(title);
                    } catch (Exception e) {
                        titleView.setText(fragment.getString(com.socialmediavideoadsmaker.R.string.unknown_title));
                    }
                    fragment.isDialogShowing = true;
                    playLayout.setOnClickListener(new PreviewClickListener(fragment, previewLayout));
                    mergeLayout.setOnClickListener(new MergeClickListener(fragment, dialog, title, filePath));
                    dialog.setOnCancelListener(new PreviewCancelListener(fragment));
                    dialog.show();
                }
            });
        }
    }

    @Override
    public void onFileScanned(String inputFilePath, Uri uri) {
        String logMessage = "check external storage uri :- " + uri;
        // Nothing is done for a null Uri or a dead activity.
        if (uri != null && AppUtils.isContextAlive(activity)) {
            ContentResolver resolver = activity.getContentResolver();
            ParcelFileDescriptor inputPFD = null;
            FileInputStream fis = null;
            OutputStream fou = null;
            try {
                inputPFD = resolver.openFileDescriptor(uri, "r");

                fis = new FileInputStream(inputPFD.getFileDescriptor());
                // The extension is the text after the last dot, so /a/b/song.mp3 gives mp3. A path
                // with no dot gives the whole path, since lastIndexOf returns -1.
                String fileExtension = inputFilePath.substring(inputFilePath.lastIndexOf(".") + 1);
                String mediaType = FileUtils3.getMediaType(fileExtension);
                String outputDirPath = "";
                String outputFileName = "";
                // Only the audio type sets a directory and a name; any other type leaves both
                // empty, and the copy below is skipped.
                switch (mediaType) {
                    case "audio":
                        outputDirPath = MediaSession.getPrimaryDirPath(activity);
                        String uniqueFileName = FileUtils3.generateUniqueFileName("temp_audio");
                        outputFileName = uniqueFileName + "." + fileExtension;
                        break;
                }
                if (!outputDirPath.isEmpty() && !outputFileName.isEmpty()) {
                    File destFile = new File(outputDirPath + File.separator + outputFileName);
                    String destFileLog = "check scope storage showSaveTmgOptionDialog destFile :- :" + destFile;

                    // An existing file of that name is not overwritten, and its path is not added.
                    if (!destFile.exists()) {
                        fou = new FileOutputStream(destFile);
                        StreamUtils.copy(fis, fou);
                        fou.close();
                        savedPaths.add(destFile.getAbsolutePath());
                    }
                }
            } catch (IOException e) {
                // When a read or write fails, the error is logged and no path is added.
                e.printStackTrace();
                String errorMessage = e.getMessage();
            } finally {
                // Closed in reverse order of opening; any of them may still be null if an earlier
                // step failed.
                closeQuietly(fou);
                closeQuietly(fis);
                closeQuietly(inputPFD);
            }
        }

    }

    /**
     * Null-tolerant close that swallows IOException, so one failing close does not stop the
     * others.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
