/*
 * Previews two audio tracks together and mixes them into one MP3 with FFmpeg. onCreate reads both
 * paths, titles and durations from the arguments. onCreateView then either plays the paths in
 * place or first copies them into app storage, after which loadMixPlayers builds one MediaPlayer
 * per track, gives each a full trim window and starts the preview. seekUpdation reposts itself
 * through a Handler every 300 ms to move the shared preview bar and stop both players at the end
 * of the chosen window. The millisecond trim windows are shared state read by preview, seeking and
 * export, and mixAudio turns them into an atrim/volume/amix command that runs asynchronously while
 * the export dialog shows progress.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.google.android.material.snackbar.Snackbar;
import com.socialmediavideoadsmaker.R;
import com.ui.BusinessCardApplication;
import com.ui.audiovideoeditor.activity.AudioVideoShareImgActivity;
import com.ui.audiovideoeditor.view.WindowedSeekBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

/**
 * Registered as click listener for the mix and play/pause buttons and as change listener for the
 * preview bar and both volume bars in onViewCreated; both interface methods dispatch on the view
 * id, so a new control must be both wired there and given a case here.
 */
public class MixAudioFragment extends BaseFragment4 implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Static, so the players outlive one instance: loadMixPlayers assigns them, the click, seek
     * and refresh code drives them, and onDestroy releases them without clearing these references.
     */
    public static MediaPlayer mixMedia1;
    public static MediaPlayer mixMedia2;
    public static String mixSongPath1;
    public static String mixSongPath2;
    /**
     * Trim bounds in whole seconds, truncated from the millisecond windows in the save handler
     * just before the FFmpeg command is built; 95,700 ms becomes 95.
     */
    public static int mixEndTime1;
    public static int mixEndTime2;
    public static int mixStartTime1;
    public static int mixStartTime2;
    /**
     * Expected output length in seconds, parsed back from the preview end label when saving and
     * handed to the log callback listener.
     */
    public static long TotalTime;
    Activity baseActivity;
    SeekBar mixplayer_seekbar;
    ImageButton mixPlayPause;
    TextView mixPlayerEndTime;
    TextView mixPlayerStartTime;
    Handler manage_mix_preview;
    Runnable run;
    /**
     * selectedOpt is sent to the share screen as audio_opt.
     */
    private int selectedOpt = 1, selectOPt = 1;
    /**
     * First track's volume as percentage text, written by the first volume bar; the save handler
     * divides it by 100 for the FFmpeg volume filter, so 50 becomes 0.5.
     */
    private String firstvalume = "50";
    /**
     * Holds "shortest" or "longest"; it picks the amix duration mode, the preview bar length in
     * loadMixPlayers and the radio handlers, and how seekUpdation stops the players.
     */
    String mix_according_duration = "shortest";
    int tempProgress = 0;
    public long startTime = 0;
    public long endTime = 0;
    /**
     * Set true just before the FFmpeg job starts and cleared by updateExportProgress and
     * openShareScreen.
     */
    boolean isSaveProcessStart = false;
    public ArrayList<String> path = new ArrayList<>();
    public String Title1 = "", Title2 = "";
    private CardView card_view_main_container;
    /**
     * MAX_VOLUME is the top of the 0..100 volume range used by the logarithmic preview curve;
     * width is the screen width in pixels used to size both trim bars.
     */
    private int MAX_VOLUME = 100, width;
    private String secondvalume = "50";
    public float firstsongvolume, secondsongvolume;
    private boolean check_selected_mix_duration = false, isFromShare = false;
    private String fileName = "";
    /**
     * Tells the copy completion which copies replace which path: 0 replaces path two, 1 replaces
     * path one, 2 replaces both in copy order; -1 until onCreateView chooses a copy.
     */
    private int isFrom = -1;
    private ProgressDialog progress;
    private TextView saveFileName, merge_filepath;
    private ImageView chnage_music, chnage_music1;
    private String songname, songTime, songTime1, songduraction, songUrl1,
            songTitle, songTitle1;
    private LinearLayout addnewsound2, addnewsound1;
    private SeekBar mix_song1_seek, mix_song2_seek;
    private TextView txtTitle1, txtDuration, txtDuration1, text_volume1, text_volume2;
    TextView txtTitle, endTime1, endTime2, start_time1, start_time2;
    /**
     * Trim windows in milliseconds for tracks one and two, set to the whole track by
     * loadMixPlayers and read by preview, seeking and export; they stay null until the players
     * load, so unboxing them earlier throws.
     */
    Double start_time_value1, end_time_value1, start_time_value2, end_time_value2;
    /**
     * floor is 0 and ceiling is the track duration in milliseconds, falling back to 20000 when no
     * player exists or getDuration throws.
     */
    double floor1, floor2, ceiling1, ceiling2;
    /**
     * Divisor for calculateProgress in seconds; a call with zero duration keeps the value from an
     * earlier call.
     */
    private float totalDurationInSec;
    private WindowedSeekBar trimSeekBar1, trimSeekBar2;
    private Button mix;
    private LinearLayout video_rannge_linerlayout1, video_rannge_linerlayout2;
    public String outPathMixAudioMp3 = "";
    private boolean isMemoryAvailable;
    private ProgressBar exportProgressBar;
    private TextView exportProgressText;
    /**
     * Percentage dialog that is reset and dismissed before each save; progress is shown in the
     * export dialog built by showExportDialog.
     */
    private ProgressDialog progressPer;
    private AlertDialog dialog;

    /**
     * Reads the "time=" value from an ffmpeg log line and returns it as a percentage of the total duration.
     */
    public static int calculateProgress(MixAudioFragment fragment, String log, long totalDuration) {
        // A zero total leaves the stored divisor untouched, so later lines still use the last
        // non-zero duration; if none was ever stored the method falls through and returns 0.
        if (totalDuration != 0L) {
            fragment.totalDurationInSec = totalDuration;
        }
        // The lookbehind captures the digits, colons and dot following "time=". Example:
        // "time=00:01:30.50" with 180 s total splits into 00, 01 and 30.50, giving (60 + 0 + 30.5)
        // / 180 * 100 = 50.27, truncated to 50.
        Pattern pattern = Pattern.compile("(?<=time=)[\\d:.]*");
        String patternLog = "[calculateProgress] patten:" + pattern;
        Scanner scanner = new Scanner(log);
        try {
            String match = scanner.findWithinHorizon(pattern, 0);
            if (match != null) {
                String[] matchSplit = match.split(":");
                String hours = matchSplit[0];
                String minutes = matchSplit[1];
                String seconds = matchSplit[2];
                if (fragment.totalDurationInSec != 0.0F) {
                    int hoursInSec = Integer.parseInt(matchSplit[0]) * 3600;
                    return (int) ((Integer.parseInt(matchSplit[1]) * 60 + hoursInSec + Float.parseFloat(matchSplit[2]))
                            / fragment.totalDurationInSec * 100.0F);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
            th.getLocalizedMessage();
        }
        return (int) 0.0F;
    }

    /**
     * Writes a percentage to the export dialog: 0, which calculateProgress also returns for lines
     * without a time, makes the bar indeterminate and any other value makes it determinate.
     * Nothing happens before showExportDialog has inflated the bar and label; each update also
     * clears isSaveProcessStart.
     */
    public static void updateExportProgress(MixAudioFragment fragment, int progress) {
        ProgressBar exportProgressBar = fragment.exportProgressBar;
        if (exportProgressBar != null && fragment.exportProgressText != null) {
            exportProgressBar.setProgress(progress);
            if (progress == 0) {
                fragment.exportProgressBar.setIndeterminate(true);
            } else {
                fragment.exportProgressBar.setIndeterminate(false);
            }
            Helpers.setTextIntString(progress, "%", fragment.exportProgressText);
            fragment.isSaveProcessStart = false;
        }
    }

    /**
     * Sends the output paths, screen orientation and audio option to the share screen and then
     * finishes the hosting activity. With isFromShare set, the intent is returned as the activity
     * result instead of opening a new screen. Any failure clears the save flag and shows a retry
     * snackbar on the title.
     */
    public static void openShareScreen(MixAudioFragment fragment, String imgPath, String imgPathExternal) {
        try {
            Intent intent = new Intent(fragment.baseActivity, AudioVideoShareImgActivity.class);
            intent.putExtra("img_path", imgPath);
            intent.putExtra("img_path_external", imgPathExternal);
            intent.putExtra("orientation", fragment.getResources().getConfiguration().orientation);
            intent.putExtra("audio_opt", fragment.selectedOpt);
            intent.putExtra("is_from_video", 1);
            fragment.isSaveProcessStart = false;
            if (fragment.isFromShare) {
                fragment.baseActivity.setResult(Activity.RESULT_OK, intent);
            } else {
                fragment.startActivity(intent);
            }
            fragment.baseActivity.finish();
        } catch (Throwable th) {
            th.printStackTrace();
            fragment.isSaveProcessStart = false;
            Snackbar.make(fragment.txtTitle, "Please try again.", Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns <folder>/<fileName>.mp3 and creates the folder when absent. From KitKat on the
     * folder comes from the storage directory helper; earlier versions prefer the
     * SECONDARY_STORAGE volume but fall back to the helper folder when that volume has under
     * 150,000,000 bytes free or its folder cannot be created.
     */
    public static String getMixedPath(String fileName) {
        File folder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            folder = new File(Helpers.appendStorageDirPath(new StringBuilder(), "/IntroMakerMixAudio"));
            if (!folder.exists()) {
                folder.mkdirs();
            }
        } else if (System.getenv("SECONDARY_STORAGE") != null) {
            folder = new File(System.getenv("SECONDARY_STORAGE") + "/IntroMakerMixAudio/Mixed");
            File externalMemoryAvailable = new File(System.getenv("SECONDARY_STORAGE"));
            long availableSpace = externalMemoryAvailable.getFreeSpace();
            if (availableSpace < 150000000) {
                folder = new File(Helpers.appendStorageDirPath(new StringBuilder(), "/IntroMakerMixAudio"));
                if (!folder.exists()) {
                    folder.mkdirs();
                }
            } else {
                if (!folder.exists()) {
                    if (!folder.mkdirs()) {
                        folder = new File(Helpers.appendStorageDirPath(new StringBuilder(), "/IntroMakerMixAudio"));
                        if (!folder.exists()) {
                            folder.mkdirs();
                        }
                    }
                }
            }
        } else {
            folder = new File(Helpers.appendStorageDirPath(new StringBuilder(), "/IntroMakerMixAudio"));
            if (!folder.exists()) {
                folder.mkdirs();
            }
        }
        String path1 = folder.getAbsolutePath();
        return folder.getAbsolutePath() + File.separator + fileName + ".mp3";
    }
    /**
     * Null is invalid, an Activity counts only while it is neither finishing nor destroyed, and
     * any other Context counts as valid.
     */
    public static boolean isValidContext(Context ctx) {
        if (ctx == null) {
            return false;
        }
        if (ctx instanceof Activity) {
            Activity activity = (Activity) ctx;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    /**
     * Rounds to two decimals through text; Locale.US forces a dot so parseFloat can read the
     * string back on devices whose locale writes a comma. Example: 0.456 becomes "0.46" and then
     * 0.46.
     */
    public static float roundFormate(float value) {
        return Float.parseFloat(String.format(Locale.US, "%.2f", value));
    }

    /**
     * Copies each given file into the app's primary directory, then on completion swaps the copies
     * into mixSongPath1/mixSongPath2 according to isFrom and reloads the players. Null or empty
     * input does nothing. The caller shows the progress bar first; onComplete and onError hide it.
     */
    public void copyExternalFilesToInternal(final Activity activity, String[] uris) {
        // Gets the absolute paths of successful copies in the order they are added; onComplete
        // reads it by index.
        ArrayList<String> destUris = new ArrayList<>();
        if (uris != null && uris.length > 0) {
            MediaLoader.scanFiles(activity, uris, null, new MediaLoader.CopyListener() {
                @Override
                public void onFileScanned(String s, Uri uri) {
                    String uriLogParentID = "check external storage uri :- " + uri;
                    // Files the scanner could not resolve to a URI are skipped, and nothing is
                    // opened once the activity is gone.
                    if (uri == null || !AppUtils.isContextAlive(activity)) {
                        return;
                    }
                    // The descriptor and input stream close at the end of this block, including
                    // when copying throws.
                    try (ParcelFileDescriptor parcelFileDescriptor =
                                 activity.getContentResolver().openFileDescriptor(uri, "r");
                         FileInputStream inputStream =
                                 new FileInputStream(parcelFileDescriptor.getFileDescriptor())) {
                        // The text after the last dot chooses the media type; only "audio" sets a
                        // destination, so any other type leaves both strings empty and the file is
                        // not copied.
                        String fileExtension = s.substring(s.lastIndexOf(".") + 1);
                        String mediaType = FileUtils3.getMediaType(fileExtension);
                        String destFolderPath = "";
                        String originalFileName = "";
                        switch (mediaType) {
                            case "audio":
                                destFolderPath = MediaSession.getPrimaryDirPath(activity);
                                // A unique name with the temp_audio prefix keeps copies of the two
                                // tracks apart; if a file with that name already exists it is
                                // neither overwritten nor added to the results.
                                originalFileName = FileUtils3.generateUniqueFileName("temp_audio") + "." + fileExtension;
                                break;
                        }
                        if (!destFolderPath.isEmpty() && !originalFileName.isEmpty()) {
                            File destFile = new File(destFolderPath + File.separator + originalFileName);
                            String uriLogParentIDx = "check scope storage showSaveTmgOptionDialog destFile :- :" + destFile;
                            if (!destFile.exists()) {
                                try (OutputStream outputStream = new FileOutputStream(destFile)) {
                                    FileUtils3.copyStream(inputStream, outputStream);
                                }
                                //Add the saved file path to the list of files to be returned
                                destUris.add(destFile.getAbsolutePath());
                            }
                        }
                    } catch (IOException e) {
                        // A failed open or copy drops that file and shows a retry snackbar, posted
                        // to the UI thread because it touches a view.
                        e.printStackTrace();
                        e.getMessage();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (txtTitle != null) {
                                    Snackbar.make(txtTitle, "Please try again.", Snackbar.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onComplete() {
                    // With no copies nothing is reassigned and the players are not loaded. For
                    // isFrom 2 both paths are replaced only when two copies exist, index 0 going
                    // to track one and index 1 to track two; a single copy leaves both original
                    // paths.
                    hideProgressBar();
                    if (destUris != null && destUris.size() > 0) {
                        switch (isFrom){
                            case 0: {
                                mixSongPath2 = destUris.get(0);
                            }break;
                            case 1: {
                                mixSongPath1 = destUris.get(0);
                            }break;
                            case 2: {
                                if (destUris.size() > 1) {
                                    mixSongPath1 = destUris.get(0);
                                    mixSongPath2 = destUris.get(1);
                                }
                            }break;
                        }
                        // Loading runs on the UI thread because loadMixPlayers sets up seek bars
                        // and labels.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadMixPlayers();
                            }
                        });
                    }
                }

                @Override
                public void onError(String error) {
                    hideProgressBar();
                }
            });
        }
    }
    /**
     * Scales dp by densityDpi / 160; at 480 dpi, 35 dp gives 35 * 3 = 105 px.
     */
    public float dpToPx(Context context, int i) {
        return (i * (((float) context.getResources().getDisplayMetrics().densityDpi) / 160.0f));
    }

    /**
     * Pauses the preview, requires both trim windows to span at least 1000 ms, then opens the save
     * dialog whose OK button builds and starts the FFmpeg job. Returns early while the first
     * window is still unset.
     */
    public void mixAudio() {
        try {
            if (mixMedia1 != null && mixMedia2 != null) {
                mixMedia1.pause();
                mixMedia2.pause();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Throwable th) {
            th.printStackTrace();
        }
        mixPlayPause.setBackgroundResource(R.drawable.ic_play_new);
        if (end_time_value1 == null) return;
        if (start_time_value1 == null) {
            return;
        }
        // Example: a window from 200 to 900 ms gives 700 and is rejected; the second window below
        // gets the same check.
        double diff4 = end_time_value1 - start_time_value1;
        if (AppUtils.isContextAlive(baseActivity)&&txtTitle != null && diff4 < 1000.0) {
            Snackbar.make(txtTitle, "Selected duration very less!", Snackbar.LENGTH_SHORT).show();
            return;
        }
        diff4 = end_time_value2 - start_time_value2;
        if (txtTitle != null && diff4 < 1000.0) {
            Snackbar.make(txtTitle, "Selected duration very less!", Snackbar.LENGTH_SHORT).show();
            return;
        }

        // This local dialog shadows the export dialog field; only the OK and Cancel handlers close
        // it.
        final Dialog dialog = new Dialog(baseActivity, com.karumi.dexter.R.style.Theme_AppCompat_Light_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.mix_trim_saveas_dialog);
        LinearLayout dialogOK = (LinearLayout) dialog.findViewById(R.id.merge_ok);
        LinearLayout dialogCancel = (LinearLayout) dialog
                .findViewById(R.id.merge_cancel);
        saveFileName = (TextView) dialog.findViewById(R.id.merge_filename);
        merge_filepath = (TextView) dialog.findViewById(R.id.merge_filepath);
        // Suggested name is up to five characters of each title plus the current time in
        // milliseconds, for example "My_So" + "Track" + the timestamp.
        Title1 = shortenTitle(Title1);
        Title2 = shortenTitle(Title2);
        long current = System.currentTimeMillis();
        saveFileName.setText(Title1 + Title2 + current);

        // On OK the file is written to the video directory under the name in the field, then
        // copied to the public folder that displayPath shows (here with the default name).
        fileName = saveFileName.getText().toString();
        String displayPath = Helpers.appendTwoStrings(new StringBuilder().append(storage.getRootPath()).append(File.separator).append(Environment.DIRECTORY_MUSIC).append(File.separator).append(BusinessCardApplication.socialMediaToolsFolder).append(File.separator), fileName, ".mp3");
        merge_filepath.setText(displayPath);
        String filelogParrentID = "[onClick]  FILE NAME: " + saveFileName.getText();


        dialogOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty name or one that starts with a dot is refused with a snackbar before
                // anything is written.
                songname = saveFileName.getText().toString().trim();
                if (songname.length() <= 0 && txtTitle != null) {
                    Snackbar.make(txtTitle, "please select songs.", Snackbar.LENGTH_SHORT).show();
                    return;
                } else if (songname.charAt(0) == '.' && txtTitle != null) {
                    Snackbar.make(txtTitle, R.string.filename_special_char_alert, Snackbar.LENGTH_SHORT).show();
                    return;
                }
                // Output goes to the video directory under the entered name; the -y flag in the
                // command overwrites a file already there.
                String outputPath = Helpers.appendTwoStrings(new StringBuilder().append(MediaSession.getVideoDir(baseActivity)).append(File.separator), songname, ".mp3");
                String[] complexCommand1 = {};
                // Free space must exceed 30 MB on primary external storage. Before KitKat the
                // SECONDARY_STORAGE volume is tried first against 30,000,000 bytes with primary
                // storage as fallback, and when SECONDARY_STORAGE is unset the flag stays false
                // and saving is refused.
                isMemoryAvailable = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    try {
                        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
                        // Casting to long before multiplying keeps large volumes from overflowing
                        // int: 2,000,000 blocks of 4096 bytes give 8,192,000,000 bytes, or 7812
                        // MB.
                        long BytesAvailable = (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
                        long mbAvailable = BytesAvailable / (1024 * 1024);
                        if (mbAvailable > 30) {
                            isMemoryAvailable = true;
                        } else {
                            isMemoryAvailable = false;
                        }
                    } catch (Throwable y) {
                        isMemoryAvailable = false;
                    }
                } else {
                    if (System.getenv("SECONDARY_STORAGE") != null) {
                        File externalMemory = new File(
                                System.getenv("SECONDARY_STORAGE") + "/AudioEditorCutter");
                        File externalMemoryAvailable = new File(
                                System.getenv("SECONDARY_STORAGE"));
                        long availableSpace = externalMemoryAvailable.getFreeSpace();
                        if (availableSpace > 30000000) {
                            isMemoryAvailable = true;
                        } else {
                            try {
                                StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
                                long BytesAvailable = (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
                                long mbAvailable = BytesAvailable / (1024 * 1024);
                                if (mbAvailable > 30) {
                                    isMemoryAvailable = true;
                                } else {
                                    isMemoryAvailable = false;
                                }
                            } catch (Throwable y) {
                                isMemoryAvailable = false;
                            }
                        }
                    }
                }
                if (!isMemoryAvailable) {
                    if (txtTitle != null) {
                        Snackbar.make(txtTitle, "Not enough free storage.", Snackbar.LENGTH_SHORT).show();
                    }
                    return;
                }
                // atrim receives seconds here, so the millisecond windows are truncated to whole
                // seconds; a window of 1,500 to 4,999 ms becomes atrim=1:4.
                mixEndTime1 = (int) (end_time_value1 / 1000);
                mixEndTime2 = (int) (end_time_value2 / 1000);
                mixStartTime1 = (int) (start_time_value1 / 1000);
                mixStartTime2 = (int) (start_time_value2 / 1000);
                // Export uses the bar value linearly as the volume factor, so 50 gives 0.5 and 75
                // gives 0.75, while preview uses the logarithmic curve; text that does not parse
                // makes both 0.5.
                try {
                    firstsongvolume = Float.parseFloat(firstvalume);
                    secondsongvolume = Float.parseFloat(secondvalume);
                    firstsongvolume = roundFormate(firstsongvolume / 100);
                    secondsongvolume = roundFormate(secondsongvolume / 100);
                } catch (Throwable th) {
                    firstsongvolume = 0.5f;
                    secondsongvolume = 0.5f;
                }
                String path1 = mixSongPath1;
                String path2 = mixSongPath2;
                float volu1 = firstsongvolume;
                float volu2 = secondsongvolume;
                String filename = saveFileName.getText().toString();
                String duration = mix_according_duration;
                // Each input is trimmed, scaled by its volume and fed to amix; duration=longest
                // runs until the longer trimmed input ends and duration=shortest stops with the
                // shorter one. Output is encoded by libmp3lame in two channels.
                if (mix_according_duration.equalsIgnoreCase("longest")) {
                    complexCommand1 = new String[]{"-i", path1,
                            "-i", path2,
                            "-filter_complex",
                            "[0:a]atrim=" + mixStartTime1 + ":" + mixEndTime1 + "[aud1];" +
                                    "[1:a]atrim=" + mixStartTime2 + ":" + mixEndTime2 + "[aud2];" +
                                    "[aud1]volume=" + volu1 + "[a0];[aud2]volume=" + volu2 + "[a1]" +
                                    ";[a0][a1]amix=inputs=2:duration=longest[out]",
                            "-map", "[out]",
                            "-acodec", "libmp3lame",
                            "-ac", "2",
                            "-y",
                            outputPath
                    };
                } else if (mix_according_duration.equalsIgnoreCase("shortest")) {
                    complexCommand1 = new String[]{"-i", path1,
                            "-i", path2,
                            "-filter_complex",
                            "[0:a]atrim=" + mixStartTime1 + ":" + mixEndTime1 + "[aud1];" +
                                    "[1:a]atrim=" + mixStartTime2 + ":" + mixEndTime2 + "[aud2];" +
                                    "[aud1]volume=" + volu1 + "[a0];[aud2]volume=" + volu2 + "[a1]" +
                                    ";[a0][a1]amix=inputs=2:duration=shortest[out]",
                            "-map", "[out]",
                            "-acodec", "libmp3lame",
                            "-ac", "2",
                            "-y",
                            outputPath
                    };
                }
                Arrays.toString(complexCommand1);
                // The preview end label already reflects the mode's length, so it serves as the
                // expected output length passed on as duration1.
                TotalTime = FileUtils3.toMillis(mixPlayerEndTime.getText().toString()) / 1000L;
                long duration1 = TotalTime;

                outPathMixAudioMp3 = outputPath;
                try {
                    // The export dialog is shown before the log callback is registered, so the
                    // first progress update finds its bar inflated. executeAsync returns at once;
                    // AudioSaveListener gets the fragment and output path for the end of the job.
                    isSaveProcessStart = true;
                    if (progressPer != null) {
                        progressPer.setProgress(0);
                        progressPer.dismiss();
                    }
                    tempProgress = 0;
                    showExportDialog();
                    startTime = System.currentTimeMillis();
                    Config.enableLogCallback(new ProgressUpdateListener(MixAudioFragment.this, duration1));
                    FFmpeg.executeAsync(complexCommand1, new AudioSaveListener(MixAudioFragment.this, outputPath));
                } catch (Throwable th) {
                    th.printStackTrace();
                    if (progressPer != null) {
                        progressPer.setProgress(0);
                        progressPer.dismiss();
                    }
                }
                // The name dialog closes whether or not the job started.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null)
                    dialog.dismiss();
            }
        });
        // Not cancelable, so only OK or Cancel closes it.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        baseActivity = activity;
        storage = new FileStorage(baseActivity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Mixing needs both paths set and both files present on disk; otherwise a not-found
            // snackbar anchored on the mix button appears.
            case R.id.mix_ok: {
                if (mixSongPath1 != null && !mixSongPath1.isEmpty() &&
                        mixSongPath2 != null && !mixSongPath2.isEmpty()) {
                    File fTemp1 = new File(mixSongPath1);
                    File fTemp2 = new File(mixSongPath2);
                    if (fTemp1.exists() && fTemp2.exists())
                        mixAudio();
                    else {
                        Snackbar.make(mix, R.string.err_audio_not_found, Snackbar.LENGTH_LONG).show();
                    }
                } else {
                    Snackbar.make(mix, R.string.err_audio_not_found, Snackbar.LENGTH_LONG).show();
                }
            }
            break;
            case R.id.mix_play_pause: {
                // Both windows must span at least 1000 ms to play. Each player is toggled on its
                // own, the icon shows pause if either is playing, and seekUpdation starts the bar
                // refresh loop. Unset windows make the unboxing throw, which the catch swallows.
                try {
                    double startPosition1 = start_time_value1;
                    double endPosition1 = end_time_value1;
                    double diffPosition1 = endPosition1 - startPosition1;
                    double startPosition2 = start_time_value2;
                    double endPosition2 = end_time_value2;
                    double diffPosition2 = endPosition2 - startPosition2;

                    if (diffPosition1 < 1000) {
                        Snackbar.make(txtTitle, " song 1 duration very less", Snackbar.LENGTH_LONG).show();
                    } else if (diffPosition2 < 1000) {
                        Snackbar.make(txtTitle, "song 2 duration very less", Snackbar.LENGTH_LONG).show();
                    } else {
                        if (mixMedia1 != null) {
                            if (mixMedia1.isPlaying()) {
                                mixMedia1.pause();
                            } else {
                                mixMedia1.start();
                            }
                        }
                        if (mixMedia2 != null) {
                            if (mixMedia2.isPlaying()) {
                                mixMedia2.pause();
                            } else {
                                mixMedia2.start();
                            }
                        }
                        if (mixMedia1 != null && mixMedia2 != null) {
                            if (mixMedia1.isPlaying() || mixMedia2.isPlaying()) {
                                mixPlayPause.setBackgroundResource(R.drawable.ic_pause_new);
                            } else {
                                mixPlayPause.setBackgroundResource(R.drawable.ic_play_new);
                            }
                        }
                        seekUpdation();
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (Throwable th) {
                    th.printStackTrace();
                }

                break;
            }

        }

    }

    private FileStorage storage;
    private int selectmsc;
    private FrameLayout frameLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each path is kept in the path list and in the static fields that the rest of the
        // fragment reads.
        Bundle args = getArguments();
        if (args != null) {
            path.add(args.getString("SONG_FIRST_PATH"));    /*First Path*/
            path.add(args.getString("SONG_SECOND_PATH"));   /*second path*/
            mixSongPath1 = args.getString("SONG_FIRST_PATH");
            mixSongPath2 = args.getString("SONG_SECOND_PATH");
            Title1 = args.getString("SONG_FIRST_TITLE");    /* Title 1*/
            Title2 = args.getString("SONG_SECOND_TITLE");   /*Title2*/
            songTime = args.getString("SONG_FIRST_TIME");   /*First duration*/
            songTime1 = args.getString("SONG_SECOND_TIME");/*Second duration*/
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_mix_audio_activity, container, false);
        txtTitle = (TextView) view.findViewById(R.id.txt_mix_Title);
        txtTitle1 = (TextView) view.findViewById(R.id.txtTitle1);
        txtDuration = (TextView) view.findViewById(R.id.txt_mix_duration);
        txtDuration1 = (TextView) view.findViewById(R.id.txt_duration1);
        addnewsound2 = (LinearLayout) view.findViewById(R.id.music_add2);
        text_volume1 = (TextView) view.findViewById(R.id.mix_song1_volume);
        mixplayer_seekbar = (SeekBar) view.findViewById(R.id.mix_player_seekbar);
        text_volume2 = (TextView) view.findViewById(R.id.mix_song2_volume);
        text_volume1.setText(getString(R.string.volume_text) + " : " + "50" + "%");
        text_volume2.setText(getString(R.string.volume_text) + " : " + "50" + "%");
        start_time1 = (TextView) view.findViewById(R.id.videorage_leftthumb_time);
        endTime2 = (TextView) view.findViewById(R.id.videorage_rightthumb_time2);
        mixPlayerEndTime = (TextView) view.findViewById(R.id.mix_player_seek_end_txt);
        mixPlayerStartTime = (TextView) view.findViewById(R.id.mix_player_seek_start_txt);
        trimSeekBar1 = (WindowedSeekBar) view.findViewById(R.id.windowedseekbar);
        trimSeekBar2 = (WindowedSeekBar) view.findViewById(R.id.windowedseekbar2);
        endTime1 = (TextView) view.findViewById(R.id.videorage_rightthumb_time);
        start_time2 = (TextView) view.findViewById(R.id.videorage_leftthumb_time2);
        mix = (Button) view.findViewById(R.id.mix_ok);
        mix_song1_seek = (SeekBar) view.findViewById(R.id.mix_seekbar_song1);
        mix_song2_seek = (SeekBar) view.findViewById(R.id.mix_seekbar_song2);
        mixPlayPause = (ImageButton) view.findViewById(R.id.mix_play_pause);
        frameLayout =(FrameLayout) view.findViewById(R.id.bannerAdView);
        chnage_music = (ImageView) view.findViewById(R.id.img_chnage_music);
        chnage_music1 = (ImageView) view.findViewById(R.id.img_chnage_music1);
        // Either change-music icon simply closes the hosting activity.
        chnage_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseActivity.finish();
            }
        });

        chnage_music1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseActivity.finish();
            }
        });



        video_rannge_linerlayout1 = (LinearLayout) view.findViewById(R.id.videorange_linerlayout1);
        video_rannge_linerlayout2 = (LinearLayout) view.findViewById(R.id.videorange_linerlayout2);
        final LinearLayout mix_longest_layout = (LinearLayout) view
                .findViewById(R.id.mix_longest_layout);
        final LinearLayout mix_shortest_layout = (LinearLayout) view
                .findViewById(R.id.mix_shortest_layout);

        final ImageView mix_shortest = (ImageView) view
                .findViewById(R.id.shortest_mix);
        final ImageView mix_longest = (ImageView) view
                .findViewById(R.id.longest_mix);

        // The flag is false on a new instance, so shortest starts selected, matching
        // mix_according_duration.
        if (check_selected_mix_duration) {
            mix_longest.setBackgroundResource(R.drawable.select_redio);
        } else {
            mix_shortest.setBackgroundResource(R.drawable.select_redio);
        }

        // The handler is created on the main thread; seekUpdation posts run to it and onDestroy
        // removes it.
        manage_mix_preview = new Handler();
        run = new Runnable() {

            @Override
            public void run() {
                seekUpdation();
            }
        };


        // Clears the temporary audio folder left by earlier sessions before any copy starts.
        String path = baseActivity.getFilesDir().getAbsolutePath() + File.separator + BusinessCardApplication.tempAudioFolder;
        if (storage.exists(path)) {
            storage.deleteDirectory(path);
        }
        try {
            String path1 = mixSongPath1;
            String path2 = mixSongPath2;
            String fileName = path1;
            String filePath1 = fileName;
            // Paths under storage/emulated/0/Android/data play in place, paths rejected by
            // matchesSearchTerm play directly, and every other path is copied first with isFrom
            // recording which. Example: path one in Android/data and path two elsewhere gives
            // isFrom 0, so only path two is copied and then replaced.
            if (FileUtils3.matchesSearchTerm(path1, storage) && FileUtils3.matchesSearchTerm(path2, storage)) {
                if (filePath1.contains("storage/emulated/0/Android/data") &&
                        path2.contains("storage/emulated/0/Android/data")){
                    loadMixPlayers();
                }else if (filePath1.contains("storage/emulated/0/Android/data")){
                    isFrom = 0;
                    String file2 = path2;
                    showProgressBarWithoutHide();
                    copyExternalFilesToInternal(baseActivity,new String[]{file2});
                }else if (path2.contains("storage/emulated/0/Android/data")){
                    isFrom = 1;
                    String file1 = path1;
                    showProgressBarWithoutHide();
                    copyExternalFilesToInternal(baseActivity,new String[]{file1});
                }else{
                    isFrom = 2;
                    String file1 = path1;
                    String file2 = path2;
                    showProgressBarWithoutHide();
                    copyExternalFilesToInternal(baseActivity,new String[] {file1,file2});
                }

            } else if (FileUtils3.matchesSearchTerm(path1, storage)) {
                if (filePath1.contains("storage/emulated/0/Android/data")) {
                    loadMixPlayers();
                } else {
                    String file1 = path1;
                    isFrom = 1;
                    showProgressBarWithoutHide();
                    copyExternalFilesToInternal(baseActivity,new String[]{file1});
                }

            } else if (FileUtils3.matchesSearchTerm(path2, storage)) {
                if (path2.contains("storage/emulated/0/Android/data")) {
                    loadMixPlayers();
                } else {
                    String file2 = path2;
                    isFrom = 0;
                    showProgressBarWithoutHide();
                    copyExternalFilesToInternal(baseActivity,new String[]{file2});
                }

            } else {
                loadMixPlayers();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // Switching to longest pauses both players, rewinds each to its window start and sizes the
        // preview bar to the longer window. Example: windows of 30,000 and 45,000 ms give a bar
        // max of 45,000, progress 0 and 00:00 on the left.
        mix_longest_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    String currentDuration = mix_according_duration;
                    mix_according_duration = "longest";
                    mix_longest.setBackgroundResource(R.drawable.select_redio);
                    mix_shortest.setBackgroundResource(R.drawable.unselect_redio);
                    check_selected_mix_duration = true;
                    if (mixMedia1 != null) {
                        if (mixMedia1.isPlaying()) {
                            mixMedia1.pause();
                        }
                        mixMedia1.seekTo((int) (start_time_value1.doubleValue() - 0.0));
                    }
                    if (mixMedia2 != null) {
                        if (mixMedia2.isPlaying()) {
                            mixMedia2.pause();
                        }
                        mixMedia2.seekTo((int) (start_time_value2.doubleValue() - 0.0));
                    }
                    mixPlayPause.setBackgroundResource(R.drawable.ic_play_new);
                    if (mix_according_duration.equalsIgnoreCase("shortest")) {
                        String filelogParrentID = "[onClick] end_time_value1:" + String.valueOf(end_time_value1);
                        filelogParrentID = "[onClick] start_time_value1:" + String.valueOf(start_time_value1);
                        filelogParrentID = "[onClick] end_time_value2:" + String.valueOf(end_time_value2);
                        filelogParrentID = "[onClick] start_time_value2:" + String.valueOf(start_time_value2);
                        if ((end_time_value1 - start_time_value1) >= (end_time_value2 - start_time_value2)) {
                            double durationInMili = end_time_value2.doubleValue() - start_time_value2.doubleValue();
                            double a = end_time_value2;
                            double b = start_time_value2;
                            mixplayer_seekbar
                                    .setMax((int) (end_time_value2.doubleValue() - start_time_value2.doubleValue()));
                            mixplayer_seekbar.setProgress(0);
                            mixPlayerStartTime.setText("00:00");
                            double endTime = end_time_value2.doubleValue() - start_time_value2.doubleValue();
                            mixPlayerEndTime
                                    .setText(FileUtils3.formatDuration((int) (end_time_value2.doubleValue() - start_time_value2
                                            .doubleValue())));
                            double start = start_time_value2;
                            double end = end_time_value2;
                        } else {
                            double durationInMili = end_time_value1.doubleValue() - start_time_value1.doubleValue();
                            double a = end_time_value1;
                            double b = start_time_value1;
                            mixplayer_seekbar
                                    .setMax((int) (end_time_value1.doubleValue() - start_time_value1.doubleValue()));
                            mixplayer_seekbar.setProgress(0);
                            mixPlayerStartTime.setText("00:00");
                            mixPlayerEndTime
                                    .setText(FileUtils3.formatDuration((int) (end_time_value1.doubleValue() - start_time_value1
                                            .doubleValue())));
                            double start = start_time_value1;
                            double end = end_time_value1;
                        }
                    } else {
                        // Longest mode covers the longer window; equal lengths take track one's.
                        if ((end_time_value1 - start_time_value1) >= (end_time_value2 - start_time_value2)) {
                            String filelogParrentID = "[onClick] end_time_value1:" + String.valueOf(end_time_value1);
                            filelogParrentID = "[onClick] start_time_value1:" + String.valueOf(start_time_value1);
                            double durationInMili = end_time_value1.doubleValue() - start_time_value1.doubleValue();
                            double a = end_time_value1;
                            double b = start_time_value1;
                            mixplayer_seekbar
                                    .setMax((int) (end_time_value1.doubleValue() - start_time_value1.doubleValue()));
                            mixplayer_seekbar.setProgress(0);
                            mixPlayerStartTime.setText("00:00");
                            double endTime = end_time_value1.doubleValue() - start_time_value1.doubleValue();
                            mixPlayerEndTime
                                    .setText(FileUtils3.formatDuration((int) (end_time_value1.doubleValue() - start_time_value1
                                            .doubleValue())));
                            double start = start_time_value2;
                            double end = end_time_value2;
                        } else {
                            double durationInMili = end_time_value2.doubleValue() - start_time_value2.doubleValue();
                            double a = end_time_value2;
                            double b = start_time_value2;
                            mixplayer_seekbar
                                    .setMax((int) (end_time_value2.doubleValue() - start_time_value2.doubleValue()));
                            mixplayer_seekbar.setProgress(0);
                            mixPlayerStartTime.setText("00:00");
                            mixPlayerEndTime
                                    .setText(FileUtils3.formatDuration((int) (end_time_value2.doubleValue() - start_time_value2
                                            .doubleValue())));
                            double start = start_time_value1;
                            double end = end_time_value1;
                        }

                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        });
        // Same steps as the longest handler, but the mode becomes shortest and the bar is sized to
        // the shorter window.
        mix_shortest_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    String currentDuration = mix_according_duration;
                    mix_according_duration = "shortest";
                    mix_shortest.setBackgroundResource(R.drawable.select_redio);
                    mix_longest.setBackgroundResource(R.drawable.unselect_redio);
                    check_selected_mix_duration = false;
                    if (mixMedia1 != null) {
                        if (mixMedia1.isPlaying()) {
                            mixMedia1.pause();
                        }
                        mixMedia1.seekTo((int) (start_time_value1.doubleValue() - 0.0));
                    }
                    if (mixMedia2 != null) {
                        if (mixMedia2.isPlaying()) {
                            mixMedia2.pause();
                        }
                        mixMedia2.seekTo((int) (start_time_value2.doubleValue() - 0.0));
                    }
                    mixPlayPause.setBackgroundResource(R.drawable.ic_play_new);
                    if (mix_according_duration.equalsIgnoreCase("shortest")) {
                        String filelogParrentID = "[onClick] end_time_value1:" + String.valueOf(end_time_value1);
                        filelogParrentID = "[onClick] start_time_value1:" + String.valueOf(start_time_value1);
                        filelogParrentID = "[onClick] end_time_value2:" + String.valueOf(end_time_value2);
                        filelogParrentID = "[onClick] start_time_value2:" + String.valueOf(start_time_value2);
                        // Shortest mode covers the shorter window; equal lengths take track two's,
                        // which is the same length.
                        if ((end_time_value1 - start_time_value1) >= (end_time_value2 - start_time_value2)) {
                            double durationInMili = end_time_value2.doubleValue() - start_time_value2.doubleValue();
                            double a = end_time_value2;
                            double b = start_time_value2;
                            mixplayer_seekbar
                                    .setMax((int) (end_time_value2.doubleValue() - start_time_value2.doubleValue()));
                            mixplayer_seekbar.setProgress(0);
                            mixPlayerStartTime.setText("00:00");
                            double endTime = end_time_value2.doubleValue() - start_time_value2.doubleValue();
                            mixPlayerEndTime
                                    .setText(FileUtils3.formatDuration((int) (end_time_value2.doubleValue() - start_time_value2
                                            .doubleValue())));
                        } else {
                            double durationInMili = end_time_value1.doubleValue() - start_time_value1.doubleValue();
                            double a = end_time_value1;
                            double b = start_time_value1;
                            mixplayer_seekbar
                                    .setMax((int) (end_time_value1.doubleValue() - start_time_value1.doubleValue()));
                            mixplayer_seekbar.setProgress(0);
                            mixPlayerStartTime.setText("00:00");
                            double endTime = end_time_value1.doubleValue() - start_time_value1.doubleValue();
                            mixPlayerEndTime
                                    .setText(FileUtils3.formatDuration((int) (end_time_value1.doubleValue() - start_time_value1
                                            .doubleValue())));
                        }
                    } else {
                        if ((end_time_value1 - start_time_value1) >= (end_time_value2 - start_time_value2)) {
                            double durationInMili = end_time_value1.doubleValue() - start_time_value1.doubleValue();
                            double a = end_time_value1;
                            double b = start_time_value1;
                            mixplayer_seekbar
                                    .setMax((int) (end_time_value1.doubleValue() - start_time_value1.doubleValue()));
                            mixplayer_seekbar.setProgress(0);
                            mixPlayerStartTime.setText("00:00");
                            double endTime = end_time_value1.doubleValue() - start_time_value1.doubleValue();
                            mixPlayerEndTime
                                    .setText(FileUtils3.formatDuration((int) (end_time_value1.doubleValue() - start_time_value1
                                            .doubleValue())));
                        } else {
                            double durationInMili = end_time_value2.doubleValue() - start_time_value2.doubleValue();
                            double a = end_time_value2;
                            double b = start_time_value2;
                            mixplayer_seekbar
                                    .setMax((int) (end_time_value2.doubleValue() - start_time_value2.doubleValue()));
                            mixplayer_seekbar.setProgress(0);
                            mixPlayerStartTime.setText("00:00");
                            double endTime = end_time_value2.doubleValue() - start_time_value2.doubleValue();
                            mixPlayerEndTime
                                    .setText(FileUtils3.formatDuration((int) (end_time_value2.doubleValue() - start_time_value2
                                            .doubleValue())));
                        }
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        });

        txtTitle.setText(Title1);
        txtTitle1.setText(Title2);
        txtDuration.setText(songTime);
        txtDuration1.setText(songTime1);

        // A marquee TextView only scrolls while selected, so long titles need this to move.
        txtTitle.setSelected(true);
        txtTitle1.setSelected(true);

        // Banner ad only for users without the ad-free purchase
        if (!PrefsManager.getInstance().isPurchasedAdFree()) {
            if (frameLayout != null) {
                AdManager2.getInstance().loadBannerAd(frameLayout, baseActivity, true, AdManager2.AdPosition.BOTH, null);
            }
        } else {
            if (frameLayout != null) {
                frameLayout.setVisibility(View.GONE);
            }
        }

        return view;
    }


    @Override
    public void onDestroy() {
        try {
            // Stops the refresh loop first so seekUpdation cannot touch players after they are
            // released.
            manage_mix_preview.removeCallbacks(run);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        try {
            // Releases both players; the static fields still point at the released instances
            // afterwards.
            if (mixMedia1 != null) {
                mixMedia1.release();
            }
            if (mixMedia2 != null) {
                mixMedia2.release();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        super.onDestroy();

        // Closes the export dialog and unregisters the FFmpeg log callback so it no longer
        // references this fragment.
        dismissAlert();
        Config.enableLogCallback(null);
    }

    @Override
    public void onDetach() {
        // Clears the activity reference set in onAttach.
        baseActivity = null;
        super.onDetach();
    }

    @Override
    public void onPause() {
        try {
            // Pauses only when both players exist, and the play icon is shown regardless, since a
            // paused screen should not show pause.
            if (mixMedia1 != null && mixMedia2 != null) {
                mixMedia1.pause();
                mixMedia2.pause();
            }
        } catch (IllegalStateException e) {
            AppUtils.recordException2(new Throwable("MixAudioFragment: onPause()" + e));
        } catch (Throwable th) {
            th.printStackTrace();
        }
        mixPlayPause.setBackgroundResource(R.drawable.ic_play_new);
        super.onPause();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.mix_player_seekbar: {
                if (fromUser) {
                    try {
                        if (mixMedia1 != null && mixMedia2 != null) {
                            if ((mixMedia1.isPlaying()) || mixMedia2.isPlaying()) {
                                if (!mixMedia1.isPlaying()) {
                                    if (mixplayer_seekbar.getProgress() < (end_time_value1 - start_time_value1)) {
                                        mixMedia1.start();
                                    }
                                }
                                if (!mixMedia2.isPlaying()) {
                                    if (mixplayer_seekbar.getProgress() < (end_time_value2 - start_time_value2)) {
                                        mixMedia2.start();
                                    }
                                }
                            }
                        }
                        try {
                            if (mixMedia1 != null) {
                                double startPosition = start_time_value1;
                                double value = progress;
                                value = progress + startPosition;
                                mixMedia1.seekTo((int) value);
                            }
                        } catch (Throwable th) {
                            th.getLocalizedMessage();
                        }
                        try {
                            if (mixMedia2 != null) {
                                double startPosition = start_time_value2;
                                double value = progress;
                                value = progress + startPosition;
                                mixMedia2.seekTo((int) value);
                            }
                        } catch (Throwable th) {
                            th.getLocalizedMessage();
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            }
            break;
            case R.id.mix_seekbar_song1: {
                try {
                    // Stores the linear percentage for export and sets the preview volume on a
                    // logarithmic curve: progress 50 gives 1 - ln 50 / ln 100 ≈ 0.15, and 0 gives
                    // 0.
                    firstvalume = "" + progress;
                    // convert the volume to logarithmic scale
                    final double numerator = Math.log(MAX_VOLUME - progress);
                    final double denominator = Math.log(MAX_VOLUME);
                    float volume = (float) (1 - (numerator / denominator));

                    text_volume1.setText(getString(R.string.volume_text) + " : " + progress + "%");
                    try {
                        if (mixMedia1 != null)
                            mixMedia1.setVolume(volume, volume);
                    } catch (Throwable th) {
                        String localizeLog = th.getLocalizedMessage();
                    }
                } catch (Throwable th) {
                    String localizeLog = th.getLocalizedMessage();
                }
            }

            break;
            case R.id.mix_seekbar_song2: {
                try {
                    // Same mapping as for track one, applied to the second player and label.
                    secondvalume = "" + progress;
                    // convert the volume to logarithmic scale
                    final double numerator = Math.log(MAX_VOLUME - progress);
                    final double denominator = Math.log(MAX_VOLUME);
                    float volume = (float) (1 - (numerator / denominator));

                    text_volume2.setText(String
                            .format("%s : %d%%", getString(R.string.volume_text), progress));
                    try {
                        if (mixMedia2 != null)
                            mixMedia2.setVolume(volume, volume);
                    } catch (Throwable th) {
                        String localizeLog = th.getLocalizedMessage();
                    }
                } catch (Throwable th) {
                    String localizeLog = th.getLocalizedMessage();
                }
            }
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Hides the banner and the export dialog's ad card once the ad-free purchase is
            // active, also when the screen returns to the foreground.
            if (PrefsManager.getInstance().isPurchasedAdFree()) {
                if (frameLayout != null) {
                    frameLayout.setVisibility(View.GONE);
                }
                if (card_view_main_container != null) {
                    card_view_main_container.setVisibility(View.GONE);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drag start and end need no handling; all seeking happens in onProgressChanged.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle(R.string.action_audio_mix);
        // Volume bars run 0..100 to match MAX_VOLUME and the percent labels.
        mix_song1_seek.setMax(100);
        mix_song2_seek.setMax(100);
        text_volume1.setText(getString(R.string.volume_text) + " : " + "50" + "%");
        text_volume2.setText(getString(R.string.volume_text) + " : " + "50" + "%");
        mix.setOnClickListener(this);
        mixPlayPause.setOnClickListener(this);
        // The completion listeners are empty; the end of playback is handled by seekUpdation. They
        // are only attached when players already exist at this point, because onCreateView loaded
        // them synchronously or they remain in the static fields.
        if (mixMedia1 != null) {
            mixMedia1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer player) {
                }
            });
        }
        if (mixMedia2 != null) {
            mixMedia2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer player) {
                }
            });
        }
        mixplayer_seekbar.setOnSeekBarChangeListener(this);
        mix_song1_seek.setOnSeekBarChangeListener(this);
        mix_song2_seek.setOnSeekBarChangeListener(this);

    }

    /**
     * Dismisses the export dialog if it is showing; a failure while dismissing is recorded rather
     * than thrown.
     */
    public final void dismissAlert() {
        if (dialog != null&& dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Throwable th) {
                AppUtils.recordException2(th);
            }
        }
    }


    /**
     * Replaces spaces with underscores and keeps at most five characters: "My Song" becomes
     * "My_Song" and then "My_So"; an empty title returns empty.
     */
    public final String shortenTitle(String title) {

        if (title.isEmpty()) {
            return "";
        }
        title = title.replaceAll(" ", "_");
        if (title.isEmpty() || title.length() <= 5) {
            return title;
        }
        title = title.substring(0, 5);
        return title;
    }

    /**
     * Moves the preview bar and stops playback at the end of the window. In shortest mode, once
     * the bar is within 500 ms of its max, both players pause and rewind to their window starts;
     * the bar then follows player one's position minus its window start. Example: max 30,000 and
     * progress 29,600 triggers the stop.
     */
    public void seekUpdation() {
        if (mix_according_duration.equalsIgnoreCase("shortest")) {
            try {
                if (mixMedia1 != null && mixMedia2 != null) {
                    if (mixplayer_seekbar.getProgress() >= mixplayer_seekbar.getMax() - 500) {
                        try {
                            if (mixMedia1 != null && mixMedia1.isPlaying()) {
                                mixMedia1.pause();
                                mixMedia1.seekTo((int) (start_time_value1.doubleValue() - 0.0));
                            }
                            if (mixMedia2 != null && mixMedia2.isPlaying()) {
                                mixMedia2.pause();
                                mixMedia2.seekTo((int) (start_time_value2.doubleValue() - 0.0));
                            }
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                        mixPlayPause.setBackgroundResource(R.drawable.ic_play_new);
                    }

                    if (mixMedia1 != null) {
                        mixplayer_seekbar.setProgress((int) (mixMedia1.getCurrentPosition() - start_time_value1));
                        mixPlayerStartTime.setText(FileUtils3.formatDuration((long) (mixMedia1.getCurrentPosition() - start_time_value1)));
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {

            try {
                if (mixMedia1 != null && mixMedia2 != null) {
                    // In longest mode the player with the shorter window pauses by itself once the
                    // bar passes that window's length while the other keeps playing and drives the
                    // bar; within 500 ms of the end both rewind to their starts.
                    if ((end_time_value1 - start_time_value1) >= (end_time_value2 - start_time_value2)) {
                        if (mixMedia2 != null && mixMedia2.isPlaying()) {
                            if (mixplayer_seekbar.getProgress() >= (end_time_value2 - start_time_value2)) {
                                mixMedia2.pause();
                            }
                        }
                        if (mixplayer_seekbar.getProgress() >= mixplayer_seekbar.getMax() - 500) {
                            try {
                                if (mixMedia1 != null && mixMedia1.isPlaying()) {
                                    mixMedia1.pause();
                                    mixMedia1.seekTo((int) (start_time_value1.doubleValue() - 0.0));
                                    mixMedia2.seekTo((int) (start_time_value2.doubleValue() - 0.0));
                                }
                                if (mixMedia2 != null && mixMedia2.isPlaying()) {
                                    mixMedia2.pause();
                                    mixMedia2.seekTo((int) (start_time_value2.doubleValue() - 0.0));
                                    mixMedia1.seekTo((int) (start_time_value1.doubleValue() - 0.0));
                                }
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            } catch (Throwable th) {
                                th.printStackTrace();
                            }
                            mixPlayPause.setBackgroundResource(R.drawable.ic_play_new);
                        }
                        if (mixMedia1 != null) {
                            mixplayer_seekbar.setProgress((int) (mixMedia1.getCurrentPosition() - start_time_value1));
                            mixPlayerStartTime.setText(FileUtils3.formatDuration((long) (mixMedia1.getCurrentPosition() - start_time_value1)));
                        }
                    } else {
                        if (mixMedia1 != null && mixMedia1.isPlaying()) {
                            if (mixplayer_seekbar.getProgress() >= (end_time_value1 - start_time_value1)) {
                                mixMedia1.pause();
                            }
                        }
                        if (mixplayer_seekbar.getProgress() >= mixplayer_seekbar.getMax() - 500) {
                            if (mixMedia1 != null && mixMedia1.isPlaying()) {
                                mixMedia1.pause();
                                mixMedia1.seekTo((int) (start_time_value1.doubleValue() - 0.0));
                                mixMedia2.seekTo((int) (start_time_value2.doubleValue() - 0.0));
                            }
                            if (mixMedia2 != null && mixMedia2.isPlaying()) {
                                mixMedia2.pause();
                                mixMedia2.seekTo((int) (start_time_value2.doubleValue() - 0.0));
                            }
                            mixPlayPause.setBackgroundResource(R.drawable.ic_play_new);
                        }
                        if (mixMedia2 != null) {
                            mixplayer_seekbar.setProgress((int) (mixMedia2.getCurrentPosition() - start_time_value2));
                            mixPlayerStartTime.setText(FileUtils3.formatDuration((long) (mixMedia2.getCurrentPosition() - start_time_value2)));
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // Reposts unconditionally, so the loop keeps running until onDestroy removes the runnable.
        manage_mix_preview.postDelayed(run, 300);
    }

    /**
     * Creates both players from the current paths, starts them at once and resets each trim window
     * to the whole track. Does nothing when the activity is gone or the fragment is not added.
     * Runs from onCreateView or after copying completes.
     */
    public final void loadMixPlayers() {
        if (!AppUtils.isContextAlive(baseActivity) || !isAdded()) {
            return;
        }
        Uri uri1;
        if (mixSongPath1.startsWith("content://")){
            uri1 = Uri.parse(mixSongPath1);
        }else{
            uri1 = Uri.parse(FileUtils3.ensureFileScheme(mixSongPath1));
        }
        // MediaPlayer.create returns null when the source cannot be prepared; the null checks
        // below keep the screen working with one or no player.
        mixMedia1 = MediaPlayer.create(baseActivity, uri1);
        mixMedia2 = MediaPlayer.create(baseActivity,Uri.parse(FileUtils3.ensureFileScheme(mixSongPath2)));

        if (mixMedia1 != null) {
            mixMedia1.start();
        }
        if (mixMedia2 != null) {
            mixMedia2.start();
        }
        if (mixMedia1 != null) {
            // Uses the same starting value of 50 as the volume bars: 1 - ln 50 / ln 100 ≈ 0.15.
            final int MAX_VOLUME = 100;
            int initialProgress = 50;
            final double numerator = Math.log(MAX_VOLUME - initialProgress);
            final double denominator = Math.log(MAX_VOLUME);
            float volume = (float) (1 - (numerator / denominator));
            mixMedia1.setVolume(volume, volume);
        }
        if (mixMedia2 != null) {
            final int MAX_VOLUME = 100;
            int initialProgess = 50;
            final double numerator = Math.log(MAX_VOLUME - initialProgess);
            final double denominator = Math.log(MAX_VOLUME);
            float volume = (float) (1 - (numerator / denominator));
            mixMedia2.setVolume(volume, volume);
        }

        floor1 = 0.0;
        floor2 = 0.0;
        ceiling1 = 20000.0;
        ceiling2 = 20000.0;

        if (mixMedia1 != null) {
            try {
                ceiling1 = mixMedia1.getDuration();
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        if (mixMedia2 != null) {
            try {
                ceiling2 = mixMedia2.getDuration();
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        // The bar length follows the mode: durations of 180,000 and 120,000 ms give 120,000 in
        // shortest mode and 180,000 in longest.
        if (mix_according_duration.equalsIgnoreCase("shortest")) {
            if (ceiling1 >= ceiling2) {
                mixplayer_seekbar.setMax((int) ceiling2);
                mixPlayerStartTime.setText(FileUtils3.formatDuration((long) (0)));
                mixPlayerEndTime.setText(FileUtils3.formatDuration((int) ceiling2));
            } else {
                mixplayer_seekbar.setMax((int) ceiling1);
                mixPlayerStartTime.setText(FileUtils3.formatDuration((long) (0)));
                mixPlayerEndTime.setText(FileUtils3.formatDuration((int) ceiling1));
            }

        } else {
            if (ceiling1 >= ceiling2) {
                mixplayer_seekbar.setMax((int) ceiling1);
                mixPlayerStartTime.setText(FileUtils3.formatDuration((long) (0)));
                mixPlayerEndTime.setText(FileUtils3.formatDuration((int) ceiling1));
            } else {
                mixplayer_seekbar.setMax((int) ceiling2);
                mixPlayerStartTime.setText(FileUtils3.formatDuration((long) (0)));
                mixPlayerEndTime.setText(FileUtils3.formatDuration((int) ceiling2));
            }
        }
        DisplayMetrics displaymetrics = new DisplayMetrics();
        baseActivity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        width = displaymetrics.widthPixels;
        double centerLeftValue = floor1;
        double centerRightValue = ceiling1;
        double currentLeft = floor2;
        double currentRight = ceiling2;
        // Windows start as the whole tracks, from 0 to each duration.
        start_time_value1 = floor1;
        end_time_value1 = ceiling1;
        start_time_value2 = floor2;
        end_time_value2 = ceiling2;
        if (baseActivity != null)
            trimSeekBar1.setViewWidth(width - (int) dpToPx(baseActivity, 35));
        trimSeekBar1.getLayoutParams().width = trimSeekBar1.getWidth1();
        trimSeekBar1.invalidate();
        trimSeekBar1.layoutThumbs();

        // Left thumb gets 0 / duration = 0 and the right thumb gets duration * 100 / duration =
        // 100, placing the thumbs at both ends.
        trimSeekBar1.setLeftThumb(centerLeftValue / ceiling1);

        double ceillingvalue = ceiling1;
        trimSeekBar1.setRightThumb(centerRightValue * 100 / ceillingvalue);
        // Each trim bar gets its own listener built with this fragment.
        trimSeekBar1.setSeekBarChangeListener(new MixSeekBarListener2(this));
        if (baseActivity != null)
            trimSeekBar2.setViewWidth(width - (int) dpToPx(baseActivity, 35));
        trimSeekBar2.getLayoutParams().width = trimSeekBar2.getWidth1();
        trimSeekBar2.invalidate();
        trimSeekBar2.layoutThumbs();
        trimSeekBar2.setLeftThumb(currentLeft / ceiling2);

        double ceillingvalue1 = ceiling2;
        trimSeekBar2.setRightThumb(currentRight * 100 / ceillingvalue1);
        trimSeekBar2.setSeekBarChangeListener(new MixSeekBarListener(this));
        start_time1.setText(FileUtils3.formatDuration((long) (0)));
        endTime1.setText(FileUtils3.formatDuration((int) ceiling1));
        start_time2.setText(FileUtils3.formatDuration((long) (0)));
        endTime2.setText(FileUtils3.formatDuration((int) ceiling2));

        // Starts the refresh loop for the freshly loaded players.
        seekUpdation();
    }

    /**
     * Builds the non-cancelable export dialog whose progress bar and label updateExportProgress
     * writes to, and stores it in the dialog field for dismissAlert. The bar starts indeterminate
     * until a non-zero percentage arrives. Does nothing once the activity is gone.
     */
    public final void showExportDialog() {
        if (!AppUtils.isContextAlive(baseActivity)){
            return;
        }
        try{
            LayoutInflater adbInflater = getLayoutInflater();
            View eulaLayout = adbInflater.inflate(R.layout.audiopicker_dialog_exporting, null);
            exportProgressBar = (ProgressBar) eulaLayout.findViewById(R.id.progressBar);
            exportProgressText = (TextView) eulaLayout.findViewById(R.id.txtProgress);
            card_view_main_container = (CardView) eulaLayout.findViewById(R.id.card_view_main_container);
            exportProgressBar.setIndeterminate(true);
            AlertDialog.Builder adb;
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    adb = new AlertDialog.Builder(baseActivity, android.R.style.Theme_Material_Light_Dialog_Alert);
                } else {
                    adb = new AlertDialog.Builder(baseActivity);
                }
            }
            // A native ad is loaded into the dialog only without the ad-free purchase.
            if (!PrefsManager.getInstance().isPurchasedAdFree() ) {
                AdManager2.getInstance().loadNativeAd(baseActivity, (FrameLayout) eulaLayout.findViewById(R.id.adView_F), card_view_main_container, 2, false, false);
            }
            adb.setCancelable(false);
            adb.setView(eulaLayout);
            adb.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel closes the dialog and calls FFmpeg's native cancel with execution id
                    // 0L.
                    dialog.dismiss();
                    AtomicLong executionId = FFmpeg.executionIdCounter;
                    Config.nativeFFmpegCancel(0L);
                }
            });

            // show() both creates and displays the dialog, and the result is kept for later
            // dismissal.
            dialog = adb.show();
        }catch (Throwable th){
            th.printStackTrace();
        }

    }
}
