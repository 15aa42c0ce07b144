package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import com.core.reminder.broadcastreceiver.NotificationReceiver;
import com.google.android.exoplayer2.video.VideoFrameMetadataListener;
import com.google.gson.Gson;
import com.socialmediavideoadsmaker.R;
import com.ui.BusinessCardApplication;
import com.ui.activity.NEWBusinessCardMainActivity;
import com.ui.view.MyCardViewNew;
import com.ui.view.sticker.StickerView;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

public class VideoEditorFragment extends BaseFragment2 implements View.OnClickListener, OnColorSelectListener, TextEditListener, MyCardViewNew.CardActionListener, RewardedAdListener, OnLayerChangeListener, VideoFrameMetadataListener, AdEventListener {

    public LinearLayout bottomToolbarContainer;

    public DesignData canvasView = new DesignData();
    public Activity activity;

    public CardView cardView2;

    public String audioPath2 = "";

    public ImageView previewImage2;
    public LinearLayoutCompat toolbarLayout;
    public ImageView saveButton;
    public ImageView backButton;
    public boolean hasChanges2 = false;
    public int textStickerType = 1;
    public ImageView addTextButton;
    public ImageView undoButton;
    public ImageView btnLayer;
    public ImageView optionsButton;
    public TextView titleText;
    public int addTextArtMode = 3;
    public LayerPosition currentLayer = new LayerPosition();
    public ArrayList<LayerPosition> exportStates = new ArrayList<>();
    public long startTime = 0;
    public long endTime = 0;
    public boolean hasChanges = false;
    public FrameLayout frameLayout;
    public int maxLayers = 2;
    public int stateFailed = 3;
    public int currentActionId = 0;
    public TextView currentTimeText2;
    public static float stickerScale;
    public Gson gson;

    public String lastText = "";
    public ImageLoader2 requestManager;
    public int exportCount = 0;
    public String outputPath;

    public String lockMessage = "";
    public NotificationManager notificationManager;
    public int requestCode = 777;

    public String concatSourcePath;
    public ArrayList<AppDetails> clipList = new ArrayList<>();

    public AlertDialog alertDialog2;

    public ProgressBar bufferingBar;

    public StickerView textStickerView;

    public ProgressBar progressBar;
    public FileStorage cropHelper;

    /**
     * Writes the bitmap as a PNG to the shared Pictures folder under the app folder, then saves a
     * second copy to the templates folder and records it. Returns that template path, or "" when
     * the gallery write produced no path. The constructor argument is ignored.
     */
    public class SaveImageTask extends AsyncTask<Bitmap, Void, String> {

        public SaveImageTask(ParentHolder parentHolder) {
        }

        @Override
        public String doInBackground(Bitmap... bitmaps) {

            // The pattern has one-second resolution, so two saves within the same second get the
            // same name.
            String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.getDefault()).format(new Date());
            Bitmap bitmap = bitmaps[0];
            String name = BusinessCardApplication.imagePrefix + timeStamp;
            String folderName = BusinessCardApplication.appFolderName;
            Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;

            String filePath = null;
            String action = "";
            // Without an activity nothing is written, filePath stays null, the template copy is
            // skipped and "" is returned.
            if (activity != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Insert as pending into MediaStore, write the image, then publish it
                    ContentValues values = new ContentValues();
                    values.put("_display_name", name + ".png");
                    values.put("relative_path", Environment.DIRECTORY_PICTURES + File.separator + folderName);
                    values.put("mime_type", "image/png");
                    values.put("_size", Integer.valueOf(bitmap.getByteCount()));
                    values.put("width", Integer.valueOf(bitmap.getWidth()));
                    values.put("height", Integer.valueOf(bitmap.getHeight()));
                    // The row is inserted with is_pending set to 1 and is flipped back to 0
                    // further down. This happens whenever the insert returned a uri, whether or
                    // not the write in the try block succeeded.
                    values.put("is_pending", Integer.valueOf(1));
                    ContentResolver contentResolver = activity.getContentResolver();
                    Uri uri;
                    if (contentResolver != null) {
                        uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        if (uri != null) {
                            try {
                                OutputStream stream = contentResolver.openOutputStream(uri);
                                bitmap.compress(format, 100, stream);
                                stream.flush();
                                stream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        uri = null;
                    }
                    // Clearing first means the update below changes only is_pending and leaves the
                    // columns set at insert time alone.
                    values.clear();
                    values.put("is_pending", Integer.valueOf(0));
                    if (contentResolver != null && uri != null) {
                        contentResolver.update(uri, values, null, null);
                    }
                    if (uri != null) {
                        filePath = uri.toString();
                    }
                } else {
                    File file = new File(FileUtils3.getOrCreateMediaOutputPath(activity, folderName, "", "") + File.separator + name + ".png");
                    // Below Q a file with the same name is deleted first, so the later save
                    // replaces the earlier one.
                    if (file.exists()) {
                        file.delete();
                    }
                    try {
                        FileOutputStream stream = new FileOutputStream(file);
                        bitmap.compress(format, 100, stream);
                        stream.flush();
                        stream.close();
                        MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, null, new MediaScanCallback());
                        filePath = file.getAbsolutePath();
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }

            if (filePath != null && !filePath.isEmpty()) {
                // The template copy is named by epoch milliseconds, for example "1700000000000",
                // so it is independent of the gallery name.
                String name2 = Long.valueOf(System.currentTimeMillis()).toString();
                action = FileUtils3.saveBitmap(activity, bitmap, BusinessCardApplication.saveTemplatesFolder, name2, Bitmap.CompressFormat.PNG);

                action = FileUtils3.ensureFileScheme(action);
                // This runs on the worker thread, before onPostExecute.
                saveTemplateState(action);
            }
            return action;
        }

        @Override
        public void onPostExecute(String imagePath) {
            super.onPostExecute(imagePath);

            hideDefaultProgressBar();
            saveTemplate("file://" + imagePath);

            // Reset once the save has finished, before the stop-editing confirmation is offered.
            hasChanges2 = false;
            try {
                ConfirmDialogFragment dialogFragment = ConfirmDialogFragment.newInstance(getString(R.string.dialog_confirm), getString(R.string.stop_editing_dialog), getString(R.string.yes), getString(R.string.no));
                dialogFragment.listener = new ConfirmListener(VideoEditorFragment.this);
                // The dialog is only built when the activity is alive and the fragment is
                // attached. Any failure is printed and swallowed.
                if (AppUtils.isContextAlive(activity) && isAdded()) {
                    Dialog dialog = dialogFragment.createDialog(activity);
                    if (dialog != null) {
                        dialog.show();
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showDefaultProgressBarWithoutHide();
        }
    }

    /**
     * Saves the overlay bitmap under the fixed name "tempOverlayImage" in the temp folder, so each
     * run overwrites the previous overlay. It then starts processing with the audio source,
     * downloading that source first when it is not a local file.
     */
    public class PrepareVideoTask extends AsyncTask<Bitmap, Void, String> {

        public PrepareVideoTask(ParentHolder parentHolder) {
        }

        @Override
        public String doInBackground(Bitmap... bitmaps) {

            new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.getDefault()).format(new Date());
            String name = "tempOverlayImage";

            String filePath = FileUtils3.saveBitmap(activity, bitmaps[0], BusinessCardApplication.tempName, name, Bitmap.CompressFormat.PNG);
            String action = "";

            action = FileUtils3.ensureFileScheme(filePath);

            return action;
        }

        @Override
        public void onPostExecute(String overlayPath) {
            super.onPostExecute(overlayPath);

            if (!audioPath2.startsWith("file://")) {
                String url = audioPath2;
                if (cropHelper != null) {
                    String outputName = cropHelper.getRootPath() + "/" + BusinessCardApplication.appFolderName;

                    String outputFileName = AppUtils.getFileNameFromUrl(url);

                    Long tsLong = System.currentTimeMillis() / 1000;
                    // An empty name falls back to epoch seconds plus ".mp4", for example
                    // "1700000000.mp4".
                    if (outputFileName.isEmpty()) {
                        outputFileName = tsLong + ".mp4";
                    }

                    cropHelper.createDirectory(outputName);
                    // If a cached copy already exists, the download is skipped and processing
                    // starts straight from it.
                    if (!cropHelper.exists(outputName + "/" + outputFileName)) {
                        // Not cached yet: download it first
                        qd0 downloadRequest = new qd0(url, outputName, outputFileName);
                        md0 downloadTask = new md0(downloadRequest);
                        downloadTask.n = new DownloadStartListener(VideoEditorFragment.this);
                        downloadTask.o = new DownloadErrorListener(VideoEditorFragment.this);
                        downloadTask.p = new DownloadCompleteListener(VideoEditorFragment.this);
                        downloadTask.l = new DownloadProgressListener(VideoEditorFragment.this);
                        // The result listener receives the folder, file name and overlay path so
                        // that processing can continue once the file arrives.
                        downloadTask.d(new DownloadResultListener(VideoEditorFragment.this, outputName, outputFileName, overlayPath));
                    } else {
                        concatSourcePath = FileUtils3.ensureFileScheme(outputName + "/" + outputFileName);
                        lastText = overlayPath;
                        // Both branches set the source, lastText and currentActionId in the same
                        // order before calling startProcessing.
                        currentActionId = maxLayers;
                        startProcessing(overlayPath);
                    }
                }
            } else {
                concatSourcePath = audioPath2;
                lastText = overlayPath;
                currentActionId = maxLayers;
                startProcessing(overlayPath);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            String msg = getString(R.string.save_image_msg);
            // An existing progress dialog is reused and only its message is replaced. The dialog
            // cannot be cancelled by the user.
            if (progressDialog == null) {
                progressDialog = new android.app.ProgressDialog(context, R.style.RoundedProgressDialog);
                progressDialog.setMessage(msg);
                progressDialog.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(false);
                progressDialog.show();
            } else {
                if (progressDialog.isShowing())
                    progressDialog.setMessage(msg);
                else {
                    if (!progressDialog.isShowing()) {
                        progressDialog.setMessage(msg);
                        progressDialog.show();
                    }
                }
            }

        }
    }

    /**
     * Copies the finished export at outputPath into public media storage, records it as template
     * state, then posts the completion notification and opens sharing.
     */
    public class DownloadVideoTask extends AsyncTask<String, Void, String> {

        @Override
        public String doInBackground(String... strings) {
            if (outputPath != null && !outputPath.isEmpty() && AppUtils.isContextAlive(activity)) {
                File outputFile = new File(outputPath);
                InputStream inputStream = null;
                try {
                    ContentResolver contentResolver = activity.getContentResolver();
                    inputStream = contentResolver.openInputStream(Uri.fromFile(outputFile));
                    String fileName = FileUtils3.getFileName(outputPath);
                    String mime = "", path2 = "";
                    // The checks use contains, not endsWith, so the first match in the order mp4,
                    // gif, audio wins wherever the substring occurs in the path. With no match,
                    // mime and path2 stay "".
                    if (outputPath.contains(".mp4")) {
                        mime = "video/mp4";
                        path2 = Environment.DIRECTORY_MOVIES;
                    } else if (outputPath.contains(".gif")) {
                        mime = "image/gif";
                        path2 = Environment.DIRECTORY_PICTURES;
                    } else if (outputPath.contains(".mp3") || outputPath.contains(".wav") || outputPath.contains(".aac") || outputPath.contains(".m4a") || outputPath.contains(".flac") || outputPath.contains(".ogg") || outputPath.contains(".amr")) {
                        String extension = FileUtils3.getFileExtension(outputPath);
                        // The audio MIME type is built from the extension, for example "m4a" gives
                        // "audio/m4a".
                        mime = "audio/" + extension;
                        path2 = Environment.DIRECTORY_MUSIC;
                    }

                    OutputStream outputStream = null;

                    // On Q and above only the app folder name is passed. Below Q the standard
                    // directory chosen above is prefixed.
                    String newPath = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? FileUtils3.getOrCreateMediaOutputPath(activity, BusinessCardApplication.appFolderName, fileName, mime) : FileUtils3.getOrCreateMediaOutputPath(activity, path2 + File.separator + BusinessCardApplication.appFolderName, fileName, mime);
                    // The helper may return either a content uri or a directory path, so each form
                    // is opened differently.
                    if (newPath.startsWith("content://")) {
                        // content uri

                        outputStream = activity.getContentResolver().openOutputStream(Uri.parse(newPath));
                    } else {
                        File dest = new File(newPath + File.separator + fileName);
                        outputStream = new FileOutputStream(dest);
                        String s = dest.getAbsolutePath();
                    }
                    if (inputStream != null) StreamUtils.copy(inputStream, outputStream);


                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // This runs even when the copy was skipped or failed. The original outputPath, not the
            // copy, is what gets returned.
            saveTemplateState(FileUtils3.ensureFileScheme(outputPath));

            return outputPath;
        }


        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        @Override
        public void onPostExecute(String path) {
            super.onPostExecute(path);

            dismissLoadingDialog(VideoEditorFragment.this);

            if (notificationManager != null) {
                // Removes the progress notification (id requestCode) before the completion
                // notification (id 222) is posted.
                notificationManager.cancel(requestCode);
            }

            // Export-complete notification
            if (AppUtils.isContextAlive(context) && isAdded()) {
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt >= 26) {
                    if (notificationManager == null) {
                        notificationManager = (NotificationManager) activity.getSystemService("notification");
                    }
                    // The channel is created only once, and later runs reuse it.
                    if (notificationManager.getNotificationChannel("CHANNEL_1") == null) {
                        NotificationChannel channel = new NotificationChannel("CHANNEL_1", "Download complete", 3);
                        channel.enableVibration(true);
                        channel.setLockscreenVisibility(0);
                        notificationManager.createNotificationChannel(channel);
                    }
                }
                NotificationCompat.Builder builder = new NotificationCompat.Builder(activity, "CHANNEL_1");
                // A GIF is decoded and scaled to 800x650. Anything else gets a video frame
                // thumbnail.
                Bitmap thumbnail = FileUtils3.getFileExtension(outputPath).equalsIgnoreCase("gif")
                        ? ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(path), 800, 650)
                        : ThumbnailUtils.createVideoThumbnail(path, 2);
                if (AppUtils.isContextAlive(activity) && isAdded()) {
                    // Only add the action buttons when the app is not in the foreground
                    Context appContext = activity;
                    // Defaults to background. If the check throws, it stays true and the VIEW and
                    // DISMISS buttons are added.
                    boolean isAppInBackground = true;
                    if (appContext != null) {
                        try {
                            ActivityManager activityManager = (ActivityManager) appContext.getSystemService("activity");
                            if (activityManager != null) {
                                if (sdkInt > 20) {
                                    Iterator<ActivityManager.RunningAppProcessInfo> iterator = activityManager.getRunningAppProcesses().iterator();
                                    isAppInBackground = true;
                                    while (iterator.hasNext()) {
                                        ActivityManager.RunningAppProcessInfo processInfo = iterator.next();
                                        // The app counts as foreground when any process with
                                        // importance 100 lists this package.
                                        if (processInfo.importance == 100) {
                                            for (String packageName : processInfo.pkgList) {
                                                if (packageName.equals(appContext.getPackageName())) {
                                                    isAppInBackground = false;
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // On older API levels only the package of the top task is
                                    // compared.
                                    isAppInBackground = !activityManager.getRunningTasks(1).get(0).topActivity
                                            .getPackageName().equals(appContext.getPackageName());
                                }
                            }
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                    if (isAppInBackground) {
                        Intent intent = new Intent(activity, NEWBusinessCardMainActivity.class);
                        intent.setFlags(335577088);
                        intent.putExtra("notification_id", true);
                        intent.putExtra("notificationId", 222);
                        // The request code and extra both use 222, the same id the notification is
                        // posted under.
                        PendingIntent contentIntent = PendingIntent.getActivity(activity, 222, intent, 134217728);
                        builder.setContentIntent(contentIntent);
                        // Any earlier completion notification is removed before the new one is
                        // posted with the same id.
                        notificationManager.cancel(222);
                        Intent dismissIntent = new Intent(activity, NotificationReceiver.class);
                        dismissIntent.putExtra("notificationId", 222);
                        // The dismiss broadcast carries id 222 so the receiver can cancel this
                        // notification.
                        PendingIntent dismissPendingIntent = PendingIntent.getBroadcast(activity, 0, dismissIntent, 0);
                        builder.addAction(android.R.drawable.ic_menu_view, "VIEW", contentIntent);
                        builder.addAction(android.R.drawable.ic_delete, "DISMISS", dismissPendingIntent);
                    } else {
                        Intent intent = new Intent(activity, NEWBusinessCardMainActivity.class);
                        intent.setFlags(335577088);
                        intent.putExtra("notification_id", true);
                        intent.putExtra("notificationId", 222);
                        builder.setContentIntent(PendingIntent.getActivity(activity, 222, intent, 134217728));
                    }
                    Uri soundUri = RingtoneManager.getDefaultUri(1);
                    builder.setContentTitle("Your video is ready!");
                    builder.setSmallIcon(R.drawable.ic_notification);
                    builder.setContentText("Share video with your friends");
                    builder.setDefaults(-1);
                    builder.setAutoCancel(true);
                    builder.setSound(soundUri);
                    builder.setColor(ContextCompat.getColor(activity, R.color.green));
                    builder.setTicker("");
                    builder.setProgress(0, 0, false);
                    NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
                    style.bigPicture(thumbnail);
                    builder.setStyle(style);
                    builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
                }
                Notification notification = builder.build();
                notificationManager.notify(222, notification);
            }

            if (AppUtils.isContextAlive(activity) && isAdded())
                MediaScannerConnection.scanFile(activity, new String[]{path}, null, new ScanCompletedListener(this));

            // A non-empty path sets exportCount to maxLayers (2) and opens the share screen.
            // Otherwise exportCount becomes stateFailed (3) and playback is toggled.
            if (path != null && path.length() > 0) {
                lockMessage = path;
                exportCount = maxLayers;
                openShareScreen(VideoEditorFragment.this, path);
            } else {
                hasChanges = false;
                exportCount = stateFailed;
                togglePlayback();
            }


            long timeInSeconds = (endTime - startTime) / 1000;

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Progress is set to 100 as soon as the copy starts.
            updateExportProgress(VideoEditorFragment.this, 100);
        }
    }

}
