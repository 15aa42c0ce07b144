/*
 * Lets the user pick a split point in an audio file and cuts it into two MP3 files with FFmpeg.
 * The fragment loads the song from its arguments into a MediaPlayer, copying external files into
 * app storage first when needed, and starts playback with the split point at half the duration.
 * Two seek bars, the plus and minus buttons and a time-entry dialog all move the split point, and
 * the player follows it. Saving runs two FFmpeg cuts, start to split and then split to end. It
 * shows progress parsed from FFmpeg log lines in an export dialog, then hands the results to the
 * share screen.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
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

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Scanner;
import java.util.regex.Pattern;

/**
 * Registers itself as the click, seek-bar and playback-completion listener, so its callbacks use
 * the view id or seek-bar id to tell the sources apart.
 */
public class AudioSplitFragment extends BaseFragment4 implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, MediaPlayer.OnCompletionListener {

    private LinearLayout BottomBannerAdLayout;
    Activity baseActivity;
    /**
     * Title-based output names built in onCreateView; saveSplitAudio only requires them to be
     * non-empty, while the files it writes are named from FileName1 and FileName2.
     */
    private String fileName1;
    private String filename2;
    private String songTitle;
    private String songUrl;
    /**
     * Song length as text from the arguments; FileUtils3.toMillis turns it into milliseconds for
     * validation and for the length of the second cut.
     */
    private String songTime;
    private FrameLayout frameLayout;
    private CardView card_view_main_container;
    private ImageView btnPlus;
    private TextView editTime;
    private ImageView btnMinus;
    private ImageView playPause;
    private ImageView img;
    private TextView Endtime;
    private TextView Starttime;
    private SeekBar mainSeekbar;
    private MediaPlayer mediaPlayer;
    /**
     * Created in onCreate only when arguments are present; it drives the 500 ms playback-position
     * loop that run starts.
     */
    private Handler handler;
    private Runnable run;
    private String audio_path;
    private TextView songName;
    Button btnSplit;
    private String outputpath;
    private String finalDuration;
    /**
     * Total length in seconds used as the divisor when an FFmpeg log time is turned into a
     * percentage; it is replaced whenever a non-zero duration is passed in.
     */
    private float totalDurationInSec;
    private SeekBar seekBar;
    private ProgressDialog progress;
    private ProgressDialog progressPer;
    /**
     * Base progress of the current cut: 0 for the first FFmpeg run and 50 for the second.
     */
    int tempProgress = 0;
    public long startTime = 0;
    public long endTime = 0;
    /**
     * True while an FFmpeg split is being set up or running; progress updates, the share hand-off
     * and failures set it back to false.
     */
    boolean isSaveProcessStart = false;


    private ProgressBar exportProgressBar;
    private TextView exportProgressText;

    private AlertDialog dialog;

    private FileStorage storage;
    private boolean isFromShare = false;
    /**
     * Passed unchanged to the share screen as the "audio_opt" extra.
     */
    private int selectedOpt = 4;

    /**
     * Generated base names, without the ".mp3" extension, of the two files the split writes.
     */
    private String FileName1 = "";
    private String FileName2 = "";
    private TextView txtFile1;
    private TextView txtFile2;
    private TextView txtExportPath;

    /**
     * Path of the first cut's output, set before FFmpeg starts.
     */
    public String outPathMixAudioMp3 = "";
    public String outPathMixAudioMp3path = "";
    private long songUrl1;


    public AudioSplitFragment() {
    }

    // Reads the "time=" value of an FFmpeg log line and returns it as a percentage of the total duration.
    public static int calculateProgress(AudioSplitFragment fragment, String log, long durationSecs) {
        // A zero duration keeps the divisor from an earlier call, so callers that do not know the
        // length can still get percentages.
        if (durationSecs != 0L) {
            fragment.totalDurationInSec = durationSecs;
        }
        // Lookbehind captures the digits, colons and dots that follow "time=", for example
        // "00:01:30.50" from an FFmpeg status line.
        Pattern pattern = Pattern.compile("(?<=time=)[\\d:.]*");
        Scanner scanner = new Scanner(log);
        try {
            String match = scanner.findWithinHorizon(pattern, 0);
            if (match != null) {
                String[] parts = match.split(":");
                // With no known total length the method gives 0 instead of dividing by zero.
                if (fragment.totalDurationInSec != 0.0F) {
                    int hoursInSecs = Integer.parseInt(parts[0]) * 3600;
                    // Hours, minutes and fractional seconds become seconds and then a percentage:
                    // "00:01:30.50" over 180 s gives (60 + 0 + 30.5) / 180 * 100 = 50.27,
                    // truncated to 50.
                    return (int) ((Integer.parseInt(parts[1]) * 60 + hoursInSecs + Float.parseFloat(parts[2])) / fragment.totalDurationInSec
                            * 100.0F);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            e.getLocalizedMessage();
        }
        return 0;
    }

    /**
     * Does nothing until showExportDialog has inflated the progress bar and label.
     */
    public static void updateExportProgress(AudioSplitFragment fragment, int progress) {
        ProgressBar exportProgressBar = fragment.exportProgressBar;
        if (exportProgressBar != null && fragment.exportProgressText != null) {
            exportProgressBar.setProgress(progress);
            // Zero means FFmpeg has not reported a time yet, so the bar shows as indeterminate
            // instead of empty.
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
     * Starts the second FFmpeg cut, from the split point to the end, once the first cut has
     * finished.
     */
    public static void startSecondSplit(AudioSplitFragment fragment, String[] command, String outPathMixAudioMp3path, long durationSecs, String firstOutputPath) {
        fragment.outPathMixAudioMp3path = outPathMixAudioMp3path;
        try {
            fragment.isSaveProcessStart = true;
            fragment.hideDefaultProgressBar();
            // The first cut was already counted as 0 to 50, so this run starts from 50.
            fragment.tempProgress = 50;
            fragment.startTime = System.currentTimeMillis();
            // Clears the statistics from the first run and installs a log callback that measures
            // progress against the full song length in seconds.
            Config.resetStatistics();
            Config.enableLogCallback(new ProgressTask(fragment, durationSecs));
            // The result listener gets both output paths, so it has both halves when this run
            // completes.
            FFmpeg.executeAsync(command, new SplitResultListener(fragment, firstOutputPath, outPathMixAudioMp3path));
        } catch (Throwable e) {
            e.printStackTrace();
            fragment.hideDefaultProgressBar();
        }
    }

    /**
     * Only dismisses a dialog that is showing; a failure is recorded rather than thrown, since
     * this can run after the screen is gone.
     */
    public static void dismissExportDialog(AudioSplitFragment fragment) {
        AlertDialog dialog = fragment.dialog;
        if (dialog != null && dialog.isShowing()) {
            try {
                fragment.dialog.dismiss();
            } catch (Throwable e) {
                AppUtils.recordException2(e);
            }
        }
    }

    /**
     * Hands both cut files to the share screen and closes this screen whether the result goes back
     * to the caller or a new activity opens.
     */
    public static void openShareScreen(AudioSplitFragment fragment, String imgPath, String vidPath, String imgPathExternal, String imgPathExternal1) {
        try {
            Intent intent = new Intent(fragment.baseActivity, AudioVideoShareImgActivity.class);
            intent.putExtra("img_path", imgPath);
            intent.putExtra("vid_path", vidPath);
            intent.putExtra("img_path_external", imgPathExternal);
            intent.putExtra("img_path_external1", imgPathExternal1);
            // The share screen gets the current orientation, the audio option and a flag set to 1,
            // along with the four paths.
            intent.putExtra("orientation", fragment.getResources().getConfiguration().orientation);
            intent.putExtra("audio_opt", fragment.selectedOpt);
            intent.putExtra("is_from_video", 1);
            fragment.isSaveProcessStart = false;
            // When opened for a result, the intent goes back to the calling activity as RESULT_OK;
            // otherwise the share activity is started directly.
            if (fragment.isFromShare) {
                fragment.baseActivity.setResult(Activity.RESULT_OK, intent);
            } else {
                fragment.startActivity(intent);
            }
            fragment.baseActivity.finish();
        } catch (Throwable e) {
            e.printStackTrace();
            fragment.isSaveProcessStart = false;
            // The error message is shown only while the activity is valid and the fragment is
            // attached, anchored on the plus button.
            if (ErrorUtils.isValidActivity(fragment.baseActivity) && fragment.isAdded()) {
                ImageView btnPlus = fragment.btnPlus;
                if (btnPlus != null) {
                    Snackbar.make(btnPlus, "Please try again.", Snackbar.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Clears the error marks on the time fields once the entered time is no longer beyond the song
     * length.
     */
    public static void clearTimeErrors(AudioSplitFragment fragment, EditText btnStartHours, EditText btnStartMins, EditText btnStartSecs) {
        // Empty fields count as "00", so entering only minutes "2" and seconds "5" is read as
        // "00:2:5".
        long enteredDuration = FileUtils3.toMillis((btnStartHours.getText().length() == 0 ? "00" : btnStartHours.getText().toString()) + ":"
                + (btnStartMins.getText().length() == 0 ? "00" : btnStartMins.getText().toString()) + ":"
                + (btnStartSecs.getText().length() != 0 ? btnStartSecs.getText().toString() : "00"));
        // Only enabled fields are touched, which matches validateAndApplySplitTime setting errors
        // only on enabled fields.
        if (FileUtils3.toMillis(fragment.songTime) >= enteredDuration) {
            if (btnStartHours.isEnabled()) {
                btnStartHours.setError(null);
            }
            if (btnStartMins.isEnabled()) {
                btnStartMins.setError(null);
            }
            if (btnStartSecs.isEnabled()) {
                btnStartSecs.setError(null);
            }
        }
    }

    /**
     * Copies external audio files into the app's primary directory through MediaLoader's scan
     * callbacks, then loads the first copy into the player.
     */
    public void copyExternalFilesToInternal(Activity activity, String[] extrnalFileArr) {
        // Collects the paths of copied files across the scan callbacks; onComplete reads only its
        // first entry.
        ArrayList<String> pathList = new ArrayList<String>();
        if (extrnalFileArr != null && extrnalFileArr.length > 0) {
            MediaLoader.scanFiles(activity, extrnalFileArr, null, new MediaLoader.CopyListener() {
                @Override
                public void onFileScanned(String extrnalFilePath, Uri cameraMediaUri) {

                    // Each scanned file arrives with a content Uri; it is read through a file
                    // descriptor opened from the content resolver, not through the raw path.
                    String inPath = extrnalFilePath;

                    if (cameraMediaUri != null && ErrorUtils.isValidActivity(activity)) {
                        try {
                            ContentResolver resolver = activity.getContentResolver();
                            ParcelFileDescriptor parcelFileDescriptor = resolver.openFileDescriptor(cameraMediaUri, "r");

                            FileInputStream inputStream = new FileInputStream(parcelFileDescriptor.getFileDescriptor());

                            // The text after the last dot chooses the media type, and it also
                            // becomes the extension of the copy.
                            String mediaType = FileUtils3.getMediaType(inPath.substring(inPath.lastIndexOf(".") + 1));

                            String outDirPath = "";
                            String newFileName = "";

                            // Only the "audio" type gets a target directory and file name; for any
                            // other type both stay empty and nothing is copied.
                            switch (mediaType) {
                                case "audio":
                                    outDirPath = MediaSession.getPrimaryDirPath(activity);
                                    newFileName = FileUtils3.generateFileName("temp_audio") + "." + inPath.substring(inPath.lastIndexOf(".") + 1);

                                    break;
                            }

                            if (!outDirPath.isEmpty() && !newFileName.isEmpty()) {
                                File destFile = new File(outDirPath + File.separator + newFileName);

                                // An existing file with the generated name is not overwritten, and
                                // its path is not added to the list.
                                if (destFile.exists() == false) {
                                    FileOutputStream outputStream = new FileOutputStream(destFile);
                                    FileUtils3.copyStream(inputStream, outputStream);
                                    outputStream.close();
                                    pathList.add(destFile.getAbsolutePath());
                                }
                            }
                            inputStream.close();
                            parcelFileDescriptor.close();

                        } catch (IOException e) {
                            e.printStackTrace();
                            e.getMessage();
                        }
                    }
                }

                @Override
                public void onComplete() {
                    // The progress bar shown before the copy started is hidden whether or not a
                    // file was copied.
                    hideProgressBar();

                    if (pathList != null && pathList.size() > 0) {
                        songUrl = pathList.get(0);
                        audio_path = songUrl;
                        String s = audio_path;
                        // Player setup runs on the UI thread because it updates seek bars and text
                        // views from the scanner callback.
                        baseActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    mediaPlayer.setDataSource(audio_path);
                                    mediaPlayer.prepare();
                                    mediaPlayer.start();
                                    mainSeekbar.setMax(mediaPlayer.getDuration());
                                    Endtime.setText(FileUtils3.formatDuration(mediaPlayer.getDuration()));
                                    seekBar.setMax(mediaPlayer.getDuration());
                                    // Places the split point at half the song length, so a 180000
                                    // ms song starts with the split at 90000 ms.
                                    seekBar.setProgress(mediaPlayer.getDuration() / 2);
                                    editTime.setText(FileUtils3.formatDuration(seekBar.getProgress()));
                                    seekUpdation();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onError(String input_filePath) {
                    hideProgressBar();
                }
            });
        }
    }

    /**
     * Returns, and creates when missing, the "AudioSplitTools" folder used as the output
     * directory.
     */
    public String getAudioPath() {
        File audio_file = null;
        // From KitKat on, the folder is always placed under the path that
        // Helpers.appendStorageDirPath builds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            audio_file = new File(Helpers.appendStorageDirPath(new StringBuilder(), "/AudioSplitTools"));
            if (!audio_file.exists()) {
                audio_file.mkdirs();
            }
        } else {
            if (System.getenv("SECONDARY_STORAGE") != null) {
                audio_file = new File(System.getenv("SECONDARY_STORAGE") + "/AudioSplitTools");
                File externalStorage1 = new File(System.getenv("SECONDARY_STORAGE"));
                long freeSpace = externalStorage1.getFreeSpace();
                // Before KitKat, secondary storage is used only when it reports at least
                // 150,000,000 bytes free; otherwise the primary storage path is used.
                if (freeSpace < 150000000L) {
                    audio_file = new File(Helpers.appendStorageDirPath(new StringBuilder(), "/AudioSplitTools"));
                    if (!audio_file.exists()) {
                        audio_file.mkdirs();
                    }
                } else {
                    if (!audio_file.exists()) {
                        // Falls back to the primary storage path when the folder on secondary
                        // storage cannot be created.
                        if (!audio_file.mkdirs()) {
                            audio_file = new File(Helpers.appendStorageDirPath(new StringBuilder(), "/AudioSplitTools"));
                            if (!audio_file.exists()) {
                                audio_file.mkdirs();
                            }
                        }
                    }
                }
            } else {
                audio_file = new File(Helpers.appendStorageDirPath(new StringBuilder(), "/AudioSplitTools"));
                if (!audio_file.exists()) {
                    audio_file.mkdirs();
                }
            }
        }
        return audio_file.getAbsolutePath();
    }

    @Override
    public void hideDefaultProgressBar() {
        hideProgressBar_();
        if (progressPer != null) {
            progressPer.setProgress(0);
            progressPer.dismiss();
        }
    }

    @Override
    public void hideProgressBar_() {
        if (progress != null) {
            progress.dismiss();
        }
    }

    /**
     * Moves the split point back one second, clamped at 0: a progress of 600 ms becomes -400 and
     * then 0.
     */
    public void minusSpliteTime() {
        int currentProgress = seekBar.getProgress();
        currentProgress -= 1000;
        if (currentProgress < 0) {
            currentProgress = 0;
        }
        seekBar.setProgress(currentProgress);
        // Seeks the player as well, so playback resumes from the new split point.
        mediaPlayer.seekTo(currentProgress);
        String time = FileUtils3.formatDuration(currentProgress);
        editTime.setText(time);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.baseActivity = activity;
        storage = new FileStorage(baseActivity);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both step buttons pause playback first, so the player stays at the split point they
            // set.
            case R.id.btnMinus: {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    playPause.setBackgroundResource(R.drawable.ic_play_new);
                }
                minusSpliteTime();
                break;
            }
            case R.id.btnPlus: {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    playPause.setBackgroundResource(R.drawable.ic_play_new);
                }
                plusSpliteTime();
                break;
            }
            // Opens a dialog where the split time can be typed as hours, minutes and seconds.
            case R.id.editTime:
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        playPause.setBackgroundResource(R.drawable.ic_play_new);
                    }
                }

                // The dialog is built only while the activity is valid and the fragment is
                // attached.
                if (ErrorUtils.isValidActivity(baseActivity) && isAdded()) {
                    final Dialog dialog = new Dialog(baseActivity, com.karumi.dexter.R.style.Theme_AppCompat_Light_Dialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setContentView(R.layout.split_dialog_edittime);

                    LinearLayout btnOkDialog = dialog.findViewById(R.id.btnOkDialog);

                    ImageView btnClose = dialog.findViewById(R.id.btnClose);

                    TextView dialogTvWarning = dialog.findViewById(R.id.tvWarning);

                    EditText btnStartHours = dialog.findViewById(R.id.editStartHours);
                    EditText btnStartMins = dialog.findViewById(R.id.editStartMinute);
                    EditText btnStartSecs = dialog.findViewById(R.id.editStartSecond);

                    String duration_textview_temp = editTime.getText().toString();
                    String maxDuration = Endtime.getText().toString();

                    String wrnStr = getString(R.string.split_audio_warning_note);
                    dialogTvWarning.setText(wrnStr + " " + maxDuration + ".");

                    // The current split label and the total-time label are parsed back into
                    // milliseconds to fill and limit the fields.
                    long splitTime = FileUtils3.toMillis(duration_textview_temp);
                    long maxDurationTemp = FileUtils3.toMillis(maxDuration);

                    try {
                        // Splits milliseconds into fields: 3725000 ms is 3725 s, which gives 1
                        // hour, 2 minutes and 5 seconds.
                        long seconds = splitTime / 1000;
                        int startHrs = (int) (seconds / 3600);
                        int startMs = (int) ((seconds / 60) % 60);
                        int startSs = (int) (seconds % 60);

                        long seconds1 = maxDurationTemp / 1000;
                        int endHrs1 = (int) (seconds1 / 3600);
                        int endMs1 = (int) ((seconds1 / 60) % 60);
                        int endSs1 = (int) (seconds1 % 60);

                        // These are the hour, minute and second parts of the song length, as
                        // integers.
                        int tempHours = Integer.parseInt(String.format(Locale.US, "%02d", endHrs1));
                        int tempMins = Integer.parseInt(String.format(Locale.US, "%02d", endMs1));
                        int tempSecs = Integer.parseInt(String.format(Locale.US, "%02d", endSs1));

                        btnStartHours.setText(String.format(Locale.US, "%02d", startHrs));
                        btnStartMins.setText(String.format(Locale.US, "%02d", startMs));
                        btnStartSecs.setText(String.format(Locale.US, "%02d", startSs));

                        // Each field accepts at most two characters.
                        btnStartHours.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
                        btnStartMins.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
                        btnStartSecs.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});

                        // A part that is zero in the song length disables its field: for a 04:30
                        // song the hours field cannot be edited.
                        if (tempHours == 0) {
                            disableEditText(btnStartHours);
                        }

                        if (tempMins == 0) {
                            disableEditText(btnStartMins);
                        }

                        if (tempSecs == 0) {
                            disableEditText(btnStartSecs);
                        }

                    } catch (Throwable th) {
                        th.printStackTrace();
                    }

                    // Each field gets a watcher holding all three fields; the minutes field uses a
                    // different watcher type from the other two.
                    btnStartHours.addTextChangedListener(new EditTextWatcher(this, btnStartHours, btnStartMins, btnStartSecs));
                    btnStartMins.addTextChangedListener(new SyncTextWatcher(this, btnStartHours, btnStartMins, btnStartSecs));
                    btnStartSecs.addTextChangedListener(new EditTextWatcher(this, btnStartHours, btnStartMins, btnStartSecs));

                    // OK only closes the dialog when validateAndApplySplitTime accepts the time;
                    // invalid input leaves it open with error marks.
                    btnOkDialog.setOnClickListener(view1 -> {
                        validateAndApplySplitTime(btnStartHours, btnStartMins, btnStartSecs, dialog, view1);
                    });

                    btnClose.setOnClickListener(new DialogDismissListener3(dialog));
                    dialog.show();
                }
                break;
            // The floating play/pause button toggles playback.
            case R.id.playpausefloating: {
                playPauseSong();
                break;
            }
            // The split button starts the export.
            case R.id.btnSplit: {
                saveSplitAudio();
                break;
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            mediaPlayer.seekTo(0);
            playPause.setBackgroundResource(R.drawable.ic_play_new);
        } else {
            mediaPlayer.seekTo(0);
            playPause.setBackgroundResource(R.drawable.ic_play_new);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The song's title, path and length come from the arguments; the handler is created in
        // this branch only.
        if (bundle != null) {
            songTitle = bundle.getString("SONG_TITLE");
            songUrl = bundle.getString("SONG_URL");
            songTime = bundle.getString("SONG_TIME");
            handler = new Handler();
        }

        // Clears any leftover temporary audio folder in the app's files directory before the
        // screen starts.
        String tempPath = baseActivity.getFilesDir().getAbsolutePath() + File.separator + BusinessCardApplication.tempAudioFolder;
        if (storage.exists(tempPath)) {
            storage.deleteDirectory(tempPath);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_spit_audio, container, false);

        seekBar = view.findViewById(R.id.SplitPointProgressSeekbar);
        btnPlus = view.findViewById(R.id.btnPlus);
        editTime = view.findViewById(R.id.editTime);
        btnMinus = view.findViewById(R.id.btnMinus);
        playPause = view.findViewById(R.id.playpausefloating);
        Endtime = view.findViewById(R.id.totaltime);
        Starttime = view.findViewById(R.id.currentplaytime);
        mainSeekbar = view.findViewById(R.id.MainSeekBar);
        songName = view.findViewById(R.id.SongNameTextView);
        frameLayout = view.findViewById(R.id.bannerAdView);

        btnSplit = view.findViewById(R.id.btnSplit);
        img = view.findViewById(R.id.img_split_audio);

        // rounded corners for the imageview
        Bitmap originalBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.converter)).getBitmap();
        Bitmap roundedBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), originalBitmap.getConfig());

        Canvas canvas = new Canvas(roundedBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new android.graphics.BitmapShader(originalBitmap, android.graphics.Shader.TileMode.CLAMP, android.graphics.Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight()), 60, 60, paint);
        img.setImageBitmap(roundedBitmap);

        // Asks the media scanner to index the song file.
        Uri albumUri = Uri.fromFile(FileUtils3.toFile(songUrl));
        FileUtils3.scanMediaFile(baseActivity, albumUri);

        songName.setText(songTitle);

        outputpath = getAudioPath();
        // Both names end in a millisecond timestamp and ".mp3", for example title + "Split(1)" +
        // timestamp + ".mp3".
        if (songTitle != null && !songTitle.isEmpty()) {
            fileName1 = songTitle
                    .concat("Split(1)")
                    .concat(Helpers.newBuilder("").append(System.currentTimeMillis()).toString())
                    .concat(".mp3");

            filename2 = songTitle
                    .concat("Split(2)")
                    .concat(Helpers.newBuilder("").append(System.currentTimeMillis()).toString())
                    .concat(".mp3");

        }

        mediaPlayer = new MediaPlayer();
        // Each run calls seekUpdation, which posts this runnable again, forming the
        // playback-position refresh loop.
        run = new Runnable() {
            @Override
            public void run() {
                seekUpdation();
            }
        };

        // A path inside an app's Android/data folder is played through FileUtils3.getPlayablePath
        // instead of the raw path.
        if (songUrl.contains("storage/emulated/0/Android/data")) {
            audio_path = songUrl;
            try {
                mediaPlayer.setDataSource(FileUtils3.getPlayablePath(audio_path));
                mediaPlayer.prepare();
                mediaPlayer.start();
                mainSeekbar.setMax(mediaPlayer.getDuration());
                Endtime.setText(FileUtils3.formatDuration(mediaPlayer.getDuration()));
                seekBar.setMax(mediaPlayer.getDuration());
                // The split seek bar shares the player's millisecond scale and starts at half the
                // length.
                seekBar.setProgress(mediaPlayer.getDuration() / 2);
                editTime.setText(FileUtils3.formatDuration(seekBar.getProgress()));
                seekUpdation();

            } catch (IOException io) {
                io.printStackTrace();
            }
        } else {
            // Other external storage files are copied into app storage first; playback then starts
            // from copyExternalFilesToInternal when the copy completes.
            if (FileUtils3.isExternalStorageFile(songUrl, storage)) {
                if (songUrl.contains("storage/emulated/0/Android/data")) {
                    audio_path = songUrl;
                    try {
                        mediaPlayer.setDataSource(audio_path);
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                        mainSeekbar.setMax(mediaPlayer.getDuration());
                        Endtime.setText(FileUtils3.formatDuration(mediaPlayer.getDuration()));
                        seekBar.setMax(mediaPlayer.getDuration());
                        seekBar.setProgress(mediaPlayer.getDuration() / 2);
                        editTime.setText(FileUtils3.formatDuration(seekBar.getProgress()));
                        seekUpdation();

                    } catch (IOException io) {
                        io.printStackTrace();
                    }
                } else {
                    // The progress bar shown here is hidden by the copy's onComplete or onError
                    // callback.
                    showProgressBarWithoutHide();
                    String[] arrFilePath = {songUrl};
                    copyExternalFilesToInternal(baseActivity, arrFilePath);
                }
            } else {
                // Any other path is played as given.
                audio_path = songUrl;
                try {
                    mediaPlayer.setDataSource(audio_path);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    mainSeekbar.setMax(mediaPlayer.getDuration());
                    Endtime.setText(FileUtils3.formatDuration(mediaPlayer.getDuration()));
                    seekBar.setMax(mediaPlayer.getDuration());
                    seekBar.setProgress(mediaPlayer.getDuration() / 2);
                    editTime.setText(FileUtils3.formatDuration(seekBar.getProgress()));
                    seekUpdation();

                } catch (IOException io) {
                    io.printStackTrace();
                }
            }
        }

        return view;
    }

    @Override
    public void onDestroy() {
        // Stops and releases the player in both branches; if stopping throws, the player is still
        // released.
        super.onDestroy();
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                } else {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer.release();
        }

        // Removing the callbacks stops the 500 ms loop that would otherwise touch the released
        // player.
        if (handler != null) {
            handler.removeCallbacks(run);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback pauses when the screen leaves the foreground, and the icon shows play again.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playPause.setBackgroundResource(R.drawable.ic_play_new);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user moves act; calls to setProgress made by code are ignored here.
        switch (seekBar.getId()) {
            case R.id.SplitPointProgressSeekbar:
                if (fromUser) {

                    // Dragging the split bar pauses playback and moves the player, the split label
                    // and the current-time label to the split point.
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        playPause.setBackgroundResource(R.drawable.ic_play_new);
                    }
                    mediaPlayer.seekTo(progress);
                    seekBar.setProgress(progress);
                    editTime.setText(FileUtils3.formatDuration((long) progress));
                    Starttime.setText(FileUtils3.formatDuration((long) progress));
                }
                break;
            // The main bar only seeks the player; the split point stays where it is.
            case R.id.MainSeekBar:
                if (fromUser) {
                    mediaPlayer.seekTo(progress);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // After an ad-free purchase, the banner and the export dialog's ad card are hidden;
            // the card exists only after showExportDialog has run.
            if (PrefsManager.getInstance().isPurchasedAdFree() == true) {
                if (frameLayout != null) {
                    frameLayout.setVisibility(View.GONE);
                }
                if (card_view_main_container != null) {
                    card_view_main_container.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle(R.string.action_audio_split);
        // Every listener is this fragment; onClick and onProgressChanged use view ids to tell the
        // sources apart.
        mediaPlayer.setOnCompletionListener(this);
        editTime.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        mainSeekbar.setOnSeekBarChangeListener(this);
        btnSplit.setOnClickListener(this);
        btnMinus.setOnClickListener(this);
        btnPlus.setOnClickListener(this);
        playPause.setOnClickListener(this);

        // Loads a banner ad only for users who have not bought the ad-free option; otherwise its
        // container is hidden.
        if (!PrefsManager.getInstance().isPurchasedAdFree()) {
            if (frameLayout != null) {
                AdManager2.getInstance().loadBannerAd(frameLayout, baseActivity, true, AdManager2.AdPosition.BOTH, null);
            }
        } else {
            if (frameLayout != null) {
                frameLayout.setVisibility(View.GONE);
            }
        }
    }

    public void playPauseSong() {

        // Nothing happens until a player exists.
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playPause.setBackgroundResource(R.drawable.ic_play_new);
        } else {
            // Resuming starts seekUpdation again so the position display follows playback.
            mediaPlayer.start();
            playPause.setBackgroundResource(R.drawable.ic_pause_new);
            seekUpdation();
        }
    }

    /**
     * Moves the split point forward one second, clamped at the song length: 179500 ms on a 180000
     * ms song becomes 180000.
     */
    public void plusSpliteTime() {

        int currentProgress = seekBar.getProgress();
        currentProgress += 1000;
        if (currentProgress >= mediaPlayer.getDuration()) {
            currentProgress = mediaPlayer.getDuration();
        }
        seekBar.setProgress(currentProgress);
        mediaPlayer.seekTo(currentProgress);
        editTime.setText(FileUtils3.formatDuration(currentProgress));
    }

    /**
     * Makes a time field read-only and grey; validation and error clearing skip fields disabled
     * this way.
     */
    public final void disableEditText(EditText btnStartSeconds) {
        btnStartSeconds.setFocusable(false);
        btnStartSeconds.setTextColor(getResources().getColor(R.color.obaudiopicker_dark_gray));
        btnStartSeconds.setEnabled(false);
        btnStartSeconds.setCursorVisible(false);
        btnStartSeconds.setKeyListener(null);
    }

    /**
     * Checks the typed split time and, when it is valid, moves the player and labels to it and
     * closes the dialog.
     */
    public void validateAndApplySplitTime(EditText btnStartHours, EditText btnStartMins, EditText btnStartSecs, Dialog dialog, View view) {
        String stringStartHours;
        // Each empty field counts as "00".
        if (btnStartHours.getText().length() == 0) {
            stringStartHours = "00";
        } else {
            stringStartHours = btnStartHours.getText().toString();
        }

        String stringStartMinutes;
        if (btnStartMins.getText().length() == 0) {
            stringStartMinutes = "00";
        } else {
            stringStartMinutes = btnStartMins.getText().toString();
        }

        String stringStartSeconds;
        if (btnStartSecs.getText().length() == 0) {
            stringStartSeconds = "00";
        } else {
            stringStartSeconds = btnStartSecs.getText().toString();
        }

        // The upper limit comes from the song length in the arguments, not from the player.
        long maxDurationTemp = FileUtils3.toMillis(songTime);

        long currDuration = FileUtils3.toMillis(stringStartHours + ":" + stringStartMinutes + ":" + stringStartSeconds);

        // A total of zero is rejected, and error marks go only on enabled fields.
        if (currDuration == 0) {
            if (ErrorUtils.isValidActivity(baseActivity) && isAdded()) {
                if (btnStartHours.isEnabled()) {
                    btnStartHours.setError(getString(R.string.err_enter_valid_hours));
                }

                if (btnStartMins.isEnabled()) {
                    btnStartMins.setError(getString(R.string.err_enter_valid_minute));
                }

                if (btnStartSecs.isEnabled()) {
                    btnStartSecs.setError(getString(R.string.err_enter_valid_second));
                }
            }
        } else if (maxDurationTemp < currDuration) {
            if (ErrorUtils.isValidActivity(baseActivity) && isAdded()) {
                if (btnStartHours.isEnabled()) {
                    btnStartHours.setError(getString(R.string.err_enter_valid_hours));
                }

                if (btnStartMins.isEnabled()) {
                    btnStartMins.setError(getString(R.string.err_enter_valid_minute));
                }

                if (btnStartSecs.isEnabled()) {
                    btnStartSecs.setError(getString(R.string.err_enter_valid_second));
                }
            }
        } else {
            String tempHours = stringStartHours;
            String tempMins = stringStartMinutes;
            String tempSecs = stringStartSeconds;

            String finalTostringst;
            // The label leaves out hours when they are "00": "00","02","05" shows as "02:05",
            // while "01","02","05" shows as "01:02:05"; the fields are joined exactly as typed.
            if (tempHours.equals("00")) {
                finalTostringst = tempMins
                        .concat(":")
                        .concat(tempSecs);
            } else {
                finalTostringst = tempHours
                        .concat(":")
                        .concat(tempMins)
                        .concat(":")
                        .concat(tempSecs);
            }

            // The player and the split bar both take the value in milliseconds, so later saves use
            // this point.
            mediaPlayer.seekTo((int) currDuration);
            seekBar.setProgress((int) currDuration);
            Starttime.setText(finalTostringst);
            editTime.setText(finalTostringst);
            dialog.dismiss();
        }
    }

    /**
     * Validates the split point, builds two FFmpeg commands and starts the first one; the second
     * runs after it.
     */
    public void saveSplitAudio() {
        // The source file must still exist on disk before anything else is checked.
        if ((audio_path != null) && FileUtils3.isFileExist(audio_path)) {
            FileUtils3.checkPath(audio_path);
            // Stops the position loop and pauses playback so neither changes while the export
            // runs.
            if (handler != null) {
                handler.removeCallbacks(run);
            }
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    playPause.setBackgroundResource(R.drawable.ic_play_new);
                }
            }
            // The split must be more than 100 ms from either end: on a 180000 ms song only 101 to
            // 179899 ms is accepted.
            if (seekBar.getProgress() > 100 && seekBar.getProgress() < mediaPlayer.getDuration() - 100) {
                int splitnum = seekBar.getProgress();
                int durationtotal = mediaPlayer.getDuration();
                long timeOfSongMillisecs = FileUtils3.toMillis(songTime);
                long secout1 = splitnum;

                String timeOfSong1 = ErrorUtils.formatFfmpegTime(secout1);
                // The second part's length is the song length from the arguments minus the split:
                // 180000 - 90000 gives 90000 ms.
                String timeOfSong2 = ErrorUtils.formatFfmpegTime(timeOfSongMillisecs - secout1);
                FileName1 = FileUtils3.generateFileName("split1_audio");
                FileName2 = FileUtils3.generateFileName("split2_audio");
                // The title-based names must be present and non-empty; otherwise the pick-failed
                // message is shown.
                if (fileName1 != null) {
                    if (!fileName1.isEmpty()) {
                        if (filename2 != null) {
                            if (!filename2.isEmpty()) {
                                String output1 = Helpers.appendTwoStrings(new StringBuilder().append(MediaSession.getVideoDir(baseActivity)).append(File.separator), FileName1, ".mp3");
                                String output2 = Helpers.appendTwoStrings(new StringBuilder().append(MediaSession.getVideoDir(baseActivity)).append(File.separator), FileName2, ".mp3");
                                // Putting -ss before -i seeks the input; the first cut starts at 0
                                // and lasts the split length, the second starts at the split and
                                // lasts the rest.
                                String[] cmd1 = {"-ss", "00:00:00", "-t", timeOfSong1, "-i", audio_path, output1};

                                String[] cmd2 = {"-ss", timeOfSong1, "-t", timeOfSong2, "-i", audio_path, output2};

                                // The first run's progress is measured against the split length in
                                // whole seconds, and the full length is kept for the second run.
                                long progressDurationSecs = seekBar.getProgress() / 1000;
                                long durationSecs = mediaPlayer.getDuration() / 1000;

                                outPathMixAudioMp3 = output1;

                                try {
                                    isSaveProcessStart = true;
                                    hideDefaultProgressBar();

                                    // The first cut counts progress from 0; the second starts at
                                    // 50 in startSecondSplit.
                                    tempProgress = 0;

                                    Config.resetStatistics();
                                    showExportDialog();
                                    startTime = System.currentTimeMillis();
                                    // Statistics are reset and the export dialog is shown before
                                    // the log callback is installed, so the first log lines have a
                                    // bar to update.
                                    Config.enableLogCallback(new ProgressCallback(this, progressDurationSecs));
                                    // The result listener is handed the second command, its output
                                    // path, the full length in seconds and the first output, the
                                    // same values startSecondSplit takes.
                                    FFmpeg.executeAsync(cmd1, new SaveProgressListener(this, cmd2, output2, durationSecs, output1));
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                    hideDefaultProgressBar();
                                }

                            } else {
                                Snackbar.make(btnSplit, R.string.err_failed_to_pick_audio, Snackbar.LENGTH_LONG).show();
                            }
                        } else {
                            Snackbar.make(btnSplit, R.string.err_failed_to_pick_audio, Snackbar.LENGTH_LONG).show();
                        }
                    } else {
                        Snackbar.make(btnSplit, R.string.err_failed_to_pick_audio, Snackbar.LENGTH_LONG).show();
                    }
                } else {
                    Snackbar.make(btnSplit, R.string.err_failed_to_pick_audio, Snackbar.LENGTH_LONG).show();
                }
            } else {
                // A split point at or within 100 ms of either end is rejected with this message.
                Snackbar.make(btnSplit, "Split time should be Greater than zero and less than Audio duration.", Snackbar.LENGTH_LONG).show();
            }
        } else {
            Snackbar.make(btnSplit, R.string.err_audio_not_found, Snackbar.LENGTH_LONG).show();
        }
    }

    public void seekUpdation() {
        // Updates the main bar and the current-time label, then schedules the next update in 500
        // ms; the loop continues while the position does not exceed the length.
        if (mediaPlayer.getCurrentPosition() <= mediaPlayer.getDuration()) {
            mainSeekbar.setProgress(mediaPlayer.getCurrentPosition());
            handler.postDelayed(run, 500);
            Starttime.setText(FileUtils3.formatDuration(mediaPlayer.getCurrentPosition()));
        }
    }

    /**
     * Shows the percentage dialog, creating it on first use, then updates an open dialog or shows
     * a hidden one, and always hides the spinner afterwards.
     */
    public void showDefaultProgressDialogWithoutHide(String progressTitle, String perProgressTitle, int progress) {
        if (progressPer == null) {
            progressPer = new ProgressDialog(baseActivity, R.style.RoundedProgressDialog);
            progressPer.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // Both title setters write the dialog's one title; the per-progress title is applied
            // second, so it is the one shown when not empty.
            setProgressTitle(progressTitle);
            setPerProgressTitle(perProgressTitle);
            progressPer.setMax(100);
            progressPer.setProgress(progress);
            progressPer.setCancelable(false);

            progressPer.show();
        } else if (progressPer.isShowing()) {
            setProgressTitle(progressTitle);
            setPerProgressTitle(perProgressTitle);
            progressPer.setProgress(progress);
        } else if (!progressPer.isShowing()) {
            setProgressTitle(progressTitle);
            setPerProgressTitle(perProgressTitle);
            progressPer.setProgress(progress);
            progressPer.show();
        }

        hideProgressBar_();
    }

    /**
     * An empty string leaves the current title as it is.
     */
    public final void setPerProgressTitle(String perProgressTitle) {
        if (progressPer != null) {
            if (!perProgressTitle.isEmpty()) {
                progressPer.setTitle(perProgressTitle);
            }
        }
    }

    /**
     * An empty string leaves the current title as it is.
     */
    public final void setProgressTitle(String progressTitle) {
        if (progressPer != null) {
            if (!progressTitle.isEmpty()) {
                progressPer.setTitle(progressTitle);
            }
        }
    }

    /**
     * Builds the non-cancelable export dialog with a progress bar, an optional native ad and a
     * Cancel button.
     */
    public final void showExportDialog() {

        if (ErrorUtils.isValidActivity(baseActivity)) {
            try {
                View exportingView = getLayoutInflater().inflate(R.layout.audiopicker_dialog_exporting, null);

                // These views are kept in fields so updateExportProgress and onResume can reach
                // them while the dialog is open.
                exportProgressBar = (ProgressBar) exportingView.findViewById(R.id.progressBar);
                exportProgressText = (TextView) exportingView.findViewById(R.id.txtProgress);
                card_view_main_container = exportingView.findViewById(R.id.card_view_main_container);

                // The bar stays indeterminate until the first non-zero percentage arrives.
                exportProgressBar.setIndeterminate(true);

                AlertDialog.Builder dialogBuilder;
                // The Material light alert theme is used from Lollipop on; older versions get the
                // default builder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    dialogBuilder = new AlertDialog.Builder(baseActivity, android.R.style.Theme_Material_Light_Dialog_Alert);
                } else {
                    dialogBuilder = new AlertDialog.Builder(baseActivity);
                }

                if (!PrefsManager.getInstance().isPurchasedAdFree()) {
                    AdManager2.getInstance().loadNativeAd(baseActivity, (FrameLayout) exportingView.findViewById(R.id.adView_F), card_view_main_container, 2, false, false);
                }

                dialogBuilder.setCancelable(false);
                dialogBuilder.setView(exportingView);
                // Cancel closes the dialog and asks FFmpeg to cancel the native execution.
                dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        Config.nativeFFmpegCancel(0L);
                    }
                });
                // The shown dialog is kept so dismissExportDialog can close it later.
                dialog = dialogBuilder.show();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
