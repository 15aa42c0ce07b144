/*
 * Previews a chosen audio file in a looping ExoPlayer and re-encodes it with FFmpeg into a
 * selected format and audio bitrate, with a helper that opens the share screen for a result.
 * onCreate reads the source path, title and duration text from the arguments, and onAttach runs
 * before it so baseActivity and storage are ready. onViewCreated loads the source into the player
 * and reads its bitrate; an external file outside the app's Android/data folder is first copied
 * into internal storage. The format and use-as radio buttons keep convertType and useAs in step,
 * and the convert button hands them to convert, which builds the FFmpeg arguments, shows an export
 * dialog and starts FFmpeg asynchronously. The static helpers take the fragment as a parameter so
 * they can be called from outside its instance methods to compute percentages from FFmpeg time=
 * output, update the dialog and open the result.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.snackbar.Snackbar;
import com.socialmediavideoadsmaker.R;
import com.ui.BusinessCardApplication;
import com.ui.audiovideoeditor.activity.AudioVideoShareImgActivity;
import com.ui.audiovideoeditor.view.SeekbarWithIntervals;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

/**
 * Handles clicks on the convert button, the change-music image and the six format rows, changes in
 * both radio groups and in each format and use-as button, and events from the preview player.
 */
public class AudioConverterFragment extends BaseFragment4
        implements
        View.OnClickListener,
        RadioGroup.OnCheckedChangeListener,
        CompoundButton.OnCheckedChangeListener,
        Player.EventListener {
    private RelativeLayout re_music, re_ringtone, re_notification, re_alarm;

    /**
     * Rows that hold the format buttons; onCreateView looks them up inside selectConvertType and
     * sends their clicks to onClick.
     */
    private RelativeLayout re_m4a, re_mp3, re_wav, re_aac, re_flac, re_ogg;

    /**
     * Format choices; the CompoundButton listener keeps at most one of them checked and writes the
     * matching extension into convertType.
     */
    private RadioButton radioM4A, radioMP3, radioWAV, radioAAC, radioFLAC, radioOGG;

    private ImageView imgchmagemusic;

    private FrameLayout frameLayout;

    private RadioGroup selectConvertType;
    /**
     * Value of the audio_opt argument, passed back unchanged as the audio_opt extra when the share
     * screen is opened.
     */
    private int selectedOpt;
    private RadioGroup useAsAudio;
    private TextView txtTitle;
    private TextView txtDuration;
    private ProgressBar exportProgressBar;
    private TextView exportProgressText;
    private AlertDialog dialog;
    private CardView card_view_main_container;

    Button btnConvert;

    Activity baseActivity;

    /**
     * Display title, shortened in onCreate; it is shown in txtTitle, while output files get names
     * from FileUtils3.generateFileName instead.
     */
    private String songTitle = "";
    /**
     * Path of the source file; copyExternalFilesToInternal can replace it with the path of an
     * internal copy, and convert and onPlayerError read whatever value it holds at that moment.
     */
    private String songUrl = "";
    /**
     * Duration text from FILE_TIME; shown as is in txtDuration and turned into whole seconds by
     * convert, where it is the total for progress percentages.
     */
    private String songTime = "";
    private String songduraction = "";
    /**
     * Output extension, and through it the container FFmpeg writes; it is mp3 until a format
     * button or a ringtone, notification or alarm choice changes it.
     */
    private String convertType = "mp3";
    /**
     * One of music, ringtone, notification or alarm, set by the use-as radio group; onClick and
     * convertAction compare it ignoring case.
     */
    private String useAs = "music";
    private RadioButton typeMUSIC, typeRINGTONE, typeALARM, typeNOTI;
    /**
     * Disables the five format buttons other than M4A and leaves the state of M4A as it is.
     */
    public void ANRadioDisable() {
        radioMP3.setEnabled(false);
        radioAAC.setEnabled(false);
        radioOGG.setEnabled(false);
        radioWAV.setEnabled(false);
        radioFLAC.setEnabled(false);


    }

    public void ANRadioUnChecked() {
        radioMP3.setChecked(false);
        radioOGG.setChecked(false);
        radioFLAC.setChecked(false);
        radioAAC.setChecked(false);
        radioWAV.setChecked(false);
    }

    public void AllRadioDisable() {
        radioM4A.setEnabled(false);
        radioMP3.setEnabled(false);
        radioAAC.setEnabled(false);
        radioOGG.setEnabled(false);
        radioWAV.setEnabled(false);
        radioFLAC.setEnabled(false);
    }

    public void AllRadioEnable() {
        radioM4A.setEnabled(true);
        radioMP3.setEnabled(true);
        radioAAC.setEnabled(true);
        radioOGG.setEnabled(true);
        radioWAV.setEnabled(true);
        radioFLAC.setEnabled(true);
    }

    /**
     * Each uncheck that changes a button calls the CompoundButton listener with false, and that
     * listener ignores false, so this loop does not recurse.
     */
    public void AllRadioUnChecked() {
        radioMP3.setChecked(false);
        radioOGG.setChecked(false);
        radioFLAC.setChecked(false);
        radioWAV.setChecked(false);
        radioAAC.setChecked(false);
        radioM4A.setChecked(false);
    }

    /**
     * Works like ANRadioDisable but spares WAV instead of M4A; RingToneRadioUnChecked below does
     * the same for checked state.
     */
    public void RingToneRadioDisable() {
        radioM4A.setEnabled(false);
        radioMP3.setEnabled(false);
        radioAAC.setEnabled(false);
        radioOGG.setEnabled(false);
        radioFLAC.setEnabled(false);
    }

    public void RingToneRadioUnChecked() {
        radioMP3.setChecked(false);
        radioOGG.setChecked(false);
        radioFLAC.setChecked(false);
        radioAAC.setChecked(false);
        radioM4A.setChecked(false);
    }

    /**
     * Clears all four use-as buttons; callers check one of them again right after.
     */
    public void TypeRadioUnChecked() {
        typeMUSIC.setChecked(false);
        typeRINGTONE.setChecked(false);
        typeALARM.setChecked(false);
        typeNOTI.setChecked(false);
    }

    /**
     * Preview player built in onCreateView and released in onDestroy; it loops its single item and
     * is paused before each conversion and in onPause.
     */
    private SimpleExoPlayer musicPlayer;
    private PlayerView musicPlayerView;

    /**
     * Folder path returned by getAudioConverterPath, assigned in onViewCreated.
     */
    private String fileoutputpath;
    public String exportPath;

    /**
     * Reset to 0 at the start of each conversion in convert.
     */
    int tempProgress = 0;
    /**
     * Source bitrate in kbps: readBitrate gives bits per second and callers divide by 1000, so
     * 320000 becomes 320. It stays 0 when no bitrate could be read.
     */
    private int bitrate;

    public long startTime = 0, endTime = 0, SystemTimeMillisecond;
    /**
     * Set to true when convert starts FFmpeg; openShareScreen and updateExportProgress set it back
     * to false.
     */
    boolean isSaveProcessStart = false;
    /**
     * Quality picker whose positions 0, 1 and 2 select the bitrate rule in convert; onViewCreated
     * starts it at position 1.
     */
    private SeekbarWithIntervals SeekbarWithIntervals = null;

    /**
     * When true, openShareScreen hands the result intent back to the calling activity instead of
     * starting the share screen.
     */
    private boolean isFromShare = false;

    private TextView txtOriginalBitrate;
    private TextView txtDisplayPath;
    private TextView txtFileName;
    /**
     * Created in onAttach, which the framework calls before onCreate, so onCreate and
     * onViewCreated can both use it.
     */
    private FileStorage storage;
    /**
     * Spinner and percentage dialogs that hideDefaultProgressBar closes; the export dialog is the
     * separate dialog field.
     */
    private ProgressDialog progress;
    private ProgressDialog progressPer;
    private String fileName = "";
    private ImageView imageview;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        baseActivity = activity;
        storage = new FileStorage(baseActivity);
    }

    private TextView editBitrate;

    private int Max, Med, Min;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        if (b != null) {
            selectedOpt = b.getInt("audio_opt");
            // getString returns null for a missing key, so songUrl and songTime can become null
            // here; only songTitle is normalised below.
            songTitle = b.getString("FILE_TITLE");
            songUrl = b.getString("FILE_URI");
            songTime = b.getString("FILE_TIME");
            songduraction = b.getString("END_DURATION");

            // Spaces become underscores, and a title longer than seven characters is cut to its
            // first six: My Song Title becomes My_Song_Title and then My_Son, while a title of
            // exactly seven characters stays whole.
            if (songTitle != null && !songTitle.isEmpty()) {
                songTitle = songTitle.replaceAll(" ", "_");
                if (!songTitle.isEmpty() && songTitle.length() > 7) {
                    songTitle = songTitle.substring(0, 6);
                }
            } else {
                songTitle = "";
            }

            // The temporary audio folder under the app's files directory is deleted each time
            // arguments are present, removing whatever an earlier run left in it.
            String tempAudioPath = baseActivity.getFilesDir().getAbsolutePath() + File.separator + BusinessCardApplication.tempAudioFolder;
            if (storage.exists(tempAudioPath)) {
                storage.delete(tempAudioPath);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_audioconvert_main, container, false);

        btnConvert = view.findViewById(R.id.btnConvert);
        useAsAudio = view.findViewById(R.id.useAsAudio);
        selectConvertType = view.findViewById(R.id.selectConvertType);


        musicPlayerView = new PlayerView(baseActivity);
        musicPlayerView = view.findViewById(R.id.audioconvert_player_view);

        // A player left from an earlier view is stopped, released and dropped before a new one is
        // built for this view.
        if (musicPlayer != null) {
            musicPlayer.clearMediaItems();
            musicPlayer.stop();
            musicPlayer.release();
            musicPlayer = null;
        }
        // REPEAT_MODE_ALL makes the preview loop its one item until it is paused.
        musicPlayer = new SimpleExoPlayer.Builder(baseActivity).build();
        musicPlayer.addListener(this);
        musicPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
        musicPlayerView.setPlayer(musicPlayer);
        txtTitle = view.findViewById(R.id.txtTitle);
        txtDuration = view.findViewById(R.id.txt_duration);

        imgchmagemusic = view.findViewById(R.id.img_chnagemusic);

        SeekbarWithIntervals = view.findViewById(R.id.seekbarWithIntervals);


        // Format buttons and their rows are looked up inside selectConvertType and the use-as
        // buttons inside useAsAudio, so the layout must place those ids under those groups.
        radioM4A = selectConvertType.findViewById(R.id.m4a);
        radioMP3 = selectConvertType.findViewById(R.id.mp3);
        radioAAC = selectConvertType.findViewById(R.id.aac);
        radioOGG = selectConvertType.findViewById(R.id.ogg);
        radioWAV = selectConvertType.findViewById(R.id.wav);
        radioFLAC = selectConvertType.findViewById(R.id.flac);


        re_m4a = selectConvertType.findViewById(R.id.re_m4a);
        re_mp3 = selectConvertType.findViewById(R.id.re_mp3);
        re_wav = selectConvertType.findViewById(R.id.re_wav);
        re_aac = selectConvertType.findViewById(R.id.re_aac);
        re_flac = selectConvertType.findViewById(R.id.re_flac);
        re_ogg = selectConvertType.findViewById(R.id.re_ogg);

        frameLayout = view.findViewById(R.id.bannerAdView);
        typeMUSIC = useAsAudio.findViewById(R.id.music);
        typeRINGTONE = useAsAudio.findViewById(R.id.rington);
        typeALARM = useAsAudio.findViewById(R.id.alarm);
        typeNOTI = useAsAudio.findViewById(R.id.notification);


        re_m4a.setOnClickListener(this);
        re_mp3.setOnClickListener(this);
        re_wav.setOnClickListener(this);
        re_aac.setOnClickListener(this);
        re_flac.setOnClickListener(this);
        re_ogg.setOnClickListener(this);

        // The per-button listener runs alongside the group listener; it is the one that enforces
        // single selection and the format limits for each use-as choice.
        radioM4A.setOnCheckedChangeListener(this);
        radioMP3.setOnCheckedChangeListener(this);
        radioAAC.setOnCheckedChangeListener(this);
        radioOGG.setOnCheckedChangeListener(this);
        radioWAV.setOnCheckedChangeListener(this);
        radioFLAC.setOnCheckedChangeListener(this);

        typeMUSIC.setOnCheckedChangeListener(this);
        typeRINGTONE.setOnCheckedChangeListener(this);
        typeALARM.setOnCheckedChangeListener(this);
        typeNOTI.setOnCheckedChangeListener(this);

        // Selecting the title lets it scroll when the layout gives it marquee ellipsizing.
        txtTitle.setSelected(true);

        // QualityOptions receives this fragment and supplies the intervals the seekbar shows.
        QualityOptions intervalProvider = new QualityOptions(this);

        // If the inflated layout has no seekbar, the activity's views are searched instead.
        if (SeekbarWithIntervals == null) {
            SeekbarWithIntervals = baseActivity.findViewById(R.id.seekbarWithIntervals);
        }
        SeekbarWithIntervals.setIntervals(intervalProvider);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnConvert: {

                // The preview is paused before converting. Notification and alarm force m4a and
                // ringtone forces wav, overwriting convertType, which keeps that value afterwards;
                // music uses the chosen format. With a generated name N and mp3 chosen, the output
                // is the getVideoDir folder plus N.mp3.
                if (musicPlayer != null) {
                    musicPlayer.setPlayWhenReady(false);
                }
                File originalFile = new File(songUrl);

                if (useAs.equalsIgnoreCase("music")) {
                    fileName = FileUtils3.generateFileName("convert_audio");
                    String output = MediaSession.getVideoDir(baseActivity) + File.separator + fileName + "." + convertType;
                    convert(originalFile, convertType, useAs, output);
                } else if (useAs.equalsIgnoreCase("notification")) {
                    convertType = "m4a";
                    fileName = FileUtils3.generateFileName("convert_audio");
                    String output = MediaSession.getVideoDir(baseActivity) + File.separator + fileName + "." + convertType;
                    convert(originalFile, convertType, useAs, output);
                } else if (useAs.equalsIgnoreCase("ringtone")) {
                    convertType = "wav";
                    fileName = FileUtils3.generateFileName("convert_audio");
                    String output = MediaSession.getVideoDir(baseActivity) + File.separator + fileName + "." + convertType;
                    convert(originalFile, convertType, useAs, output);
                } else if (useAs.equalsIgnoreCase("alarm")) {
                    convertType = "m4a";
                    fileName = FileUtils3.generateFileName("convert_audio");
                    String output = MediaSession.getVideoDir(baseActivity) + File.separator + fileName + "." + convertType;
                    convert(originalFile, convertType, useAs, output);
                }

                break;
            }


            case R.id.img_chnagemusic:
                // Closes the host activity.
                getLifecycleActivity().finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Receives the newly checked id, or -1 when a group is cleared; findViewById returns null
        // for -1, so the null checks below cover clearing.
        switch (radioGroup.getId()) {
            case R.id.selectConvertType: {
                RadioButton rb = selectConvertType.findViewById(i);
                if (rb != null) {
                    switch (rb.getId()) {
                        case R.id.mp3:
                            convertType = "mp3";
                            String s = "[onCheckedChanged] " + rb.getText();
                            break;
                        case R.id.m4a:
                            convertType = "m4a";
                            s = "[onCheckedChanged] " + rb.getText();
                            break;
                        case R.id.wav:
                            convertType = "wav";
                            s = "[onCheckedChanged] " + rb.getText();
                            break;
                        case R.id.aac:
                            convertType = "aac";
                            s = "[onCheckedChanged] " + rb.getText();
                            break;
                        case R.id.flac:
                            convertType = "flac";
                            s = "[onCheckedChanged] " + rb.getText();
                            break;
                        case R.id.ogg:
                            convertType = "ogg";
                            s = "[onCheckedChanged] " + rb.getText();
                            break;
                    }
                }
                break;
            }
            case R.id.useAsAudio: {
                RadioButton rb = useAsAudio.findViewById(i);
                if (rb != null) {
                    switch (rb.getId()) {
                        case R.id.music:
                            useAs = "music";
                            break;
                        // The rington id maps to the string ringtone, the spelling that onClick
                        // and convertAction compare against.
                        case R.id.rington:
                            useAs = "ringtone";
                            break;
                        case R.id.notification:
                            useAs = "notification";
                            break;
                        case R.id.alarm:
                            useAs = "alarm";
                            break;
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Only a button becoming checked is handled; the unchecks below call back here with false
        // and are ignored. Re-checking the button that started this call does not call back again,
        // because CompoundButton skips listener calls for a button that is already reporting its
        // own change.
        if (b) {
            if (compoundButton.getId() == R.id.m4a) {
                convertType = "m4a";
                AllRadioUnChecked();
                radioM4A.setChecked(true);
            }
            if (compoundButton.getId() == R.id.mp3) {
                convertType = "mp3";
                AllRadioUnChecked();
                radioMP3.setChecked(true);
            }
            if (compoundButton.getId() == R.id.aac) {
                convertType = "aac";
                AllRadioUnChecked();
                radioAAC.setChecked(true);
            }
            if (compoundButton.getId() == R.id.ogg) {
                convertType = "ogg";
                AllRadioUnChecked();
                radioOGG.setChecked(true);
            }
            if (compoundButton.getId() == R.id.wav) {
                convertType = "wav";
                AllRadioUnChecked();
                radioWAV.setChecked(true);
            }
            if (compoundButton.getId() == R.id.flac) {
                convertType = "flac";
                AllRadioUnChecked();
                radioFLAC.setChecked(true);
            }

            // Music re-enables all six formats without changing which one is checked, so
            // convertType keeps its last value, including an m4a or wav forced earlier.
            if (compoundButton.getId() == R.id.music) {
                TypeRadioUnChecked();
                AllRadioEnable();
                TypeRadioUnChecked();
                typeMUSIC.setChecked(true);
            } else if (compoundButton.getId() == R.id.rington) {
                TypeRadioUnChecked();
                AllRadioUnChecked();
                AllRadioDisable();
                typeRINGTONE.setChecked(true);
                radioWAV.setEnabled(true);
                radioWAV.setChecked(true);
            } else if (compoundButton.getId() == R.id.notification) {
                TypeRadioUnChecked();
                AllRadioUnChecked();
                AllRadioDisable();
                typeNOTI.setChecked(true);
                radioM4A.setChecked(true);
                radioM4A.setEnabled(true);

            } else if (compoundButton.getId() == R.id.alarm) {
                TypeRadioUnChecked();
                AllRadioUnChecked();
                AllRadioDisable();
                typeALARM.setChecked(true);
                radioM4A.setChecked(true);
                radioM4A.setEnabled(true);
            }
        }
    }

    /**
     * Re-encodes original into output at the audio bitrate picked on the seekbar; FFmpeg infers
     * the output container from the extension of output. A null or missing source shows a
     * snackbar, while an existing but unreadable one returns with no message.
     */
    public void convert(File original, String format, String useas, String output) {

        if (original != null && original.exists()) {
            if (!original.canRead()) {
                return;
            }

            String mp3 = output;
            File mp3file = new File(mp3);

            // Whole seconds of the source, for example 205000 ms from FileUtils3.toMillis gives
            // 205; progress percentages are computed against this total.
            long currentTimeDuration = FileUtils3.toMillis(songTime) / 1000;

            if (SeekbarWithIntervals == null) {
                SeekbarWithIntervals = baseActivity.findViewById(R.id.seekbarWithIntervals);
            }

            int progressss = SeekbarWithIntervals.getProgress();
            // Target bitrate for the selected quality; it is passed to FFmpeg as the audio bitrate
            int bttrate = 0;
            // With a source bitrate of 320 kbps, position 0 gives 64, position 1 gives 160 and
            // position 2 gives 448; when bitrate is 0 the values are 0, 0 and 128, and any other
            // position keeps 0.
            if (progressss == 0) {
                bttrate = bitrate / 5;
            } else if (progressss == 1) {
                bttrate = bitrate / 2;
            } else if (progressss == 2) {
                bttrate = bitrate + 128;
            }

            // Appends k for kilobits, so 160 becomes 160k.
            String bitratenow = String.valueOf(bttrate).toString().concat("k");


            // -y overwrites an existing output without asking, -i names the input and -b:a sets
            // the audio bitrate; the output path comes last.
            String[] args = new String[]{"-y", "-i", original.getPath(), "-b:a", bitratenow, mp3file.getPath()};

            for (String arg : args) {
            }

            // Output path kept in a public field so code outside this method can reach it.
            outPathVideoToMp3 = output;
            try {

                // The export dialog is shown before FFmpeg starts so its bar and text exist when
                // updates arrive; updateExportProgress skips updates while they are still null.
                isSaveProcessStart = true;
                hideDefaultProgressBar();
                tempProgress = 0;
                showExportProgressDialog();

                // The log callback is registered globally on Config with this fragment and the
                // duration, and stays in place until onDestroy clears it.
                Config.enableLogCallback(new ProgressListener6(this, currentTimeDuration));

                // executeAsync returns at once; the completion callback receives this fragment and
                // the output path.
                FFmpeg.executeAsync(args, new AudioConvertCallback(this, output));


            } catch (Throwable e) {
                e.printStackTrace();
                hideDefaultProgressBar();
            }
        } else {
            Snackbar.make(btnConvert, R.string.err_audio_not_found, Snackbar.LENGTH_LONG).show();
        }
    }
    public String outPathVideoToMp3 = "";

    /**
     * Last nonzero duration passed to calculateProgress, cached so later calls can pass 0.
     */
    private float totalDurationInSec;

    // Opens the share screen for the converted file, or returns it to the caller
    public static void openShareScreen(AudioConverterFragment fragment, String imgPath, String imgPathExternal) {
        // Both paths finish the host activity: isFromShare chooses between setting RESULT_OK with
        // the intent and starting the share screen. Any failure resets isSaveProcessStart and
        // shows a retry snackbar on the title view.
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
        } catch (Throwable e) {
            e.printStackTrace();
            fragment.isSaveProcessStart = false;
            Snackbar.make(fragment.txtTitle, "Please try again.", Snackbar.LENGTH_LONG).show();
        }
    }

    // Reads the "time=" value from FFmpeg output and returns the percentage done
    public static int calculateProgress(AudioConverterFragment fragment, String message, long durationInSec) {
        // A duration of 0 keeps the cached total, so a caller that supplied the duration once can
        // pass 0 afterwards.
        if (durationInSec != 0) {
            fragment.totalDurationInSec = durationInSec;
        }
        // The lookbehind matches the digits, colons and dots right after time=, so a line
        // containing time=00:01:40.00 yields 00:01:40.00.
        Pattern timePattern = Pattern.compile("(?<=time=)[\\d:.]*");
        String s = "[calculateProgress] patten:" + timePattern;
        Scanner scanner = new Scanner(message);
        try {
            // A horizon of 0 lets the scanner search the whole message.
            String matched = scanner.findWithinHorizon(timePattern, 0);
            if (matched != null) {
                // Trace with a 200 s total: 00:01:40.00 splits into 00, 01 and 40.00, giving (60 +
                // 0 + 40) / 200 * 100 = 50. No match, a zero total, fewer than three parts or a
                // number that fails to parse all end in 0, and the result is not capped at 100.
                String[] parts = matched.split(":");
                String hours = parts[0];
                String minutes = parts[1];
                String seconds = parts[2];
                if (fragment.totalDurationInSec != 0) {
                    int hoursInSec = Integer.parseInt(parts[0]) * 3600;
                    return (int) ((Integer.parseInt(parts[1]) * 60 + hoursInSec + Float.parseFloat(parts[2])) / fragment.totalDurationInSec
                            * 100);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            e.getLocalizedMessage();
        }
        return 0;
    }

    public static void updateExportProgress(AudioConverterFragment fragment, int progress) {
        // Does nothing until showExportProgressDialog has created the bar and text. A progress of
        // 0 shows an indeterminate bar and any other value a determinate one at that percentage;
        // the number and a percent sign go to Helpers.setTextIntString for the text.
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

    @Override
    public void onResume() {
        // Checked again on each resume, so the ad containers are hidden once a purchase is
        // recorded; the card container exists only after an export dialog has been built.
        super.onResume();
        if (AppConfig.getInstance().isPurchased()) {
            if (frameLayout != null) {
                frameLayout.setVisibility(View.GONE);
            }
            if (card_view_main_container != null) {
                card_view_main_container.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the export dialog, then stops and releases the player and detaches it from its
        // view; a failure there is printed and does not stop the steps after it.
        dismissDialog();
        try {
            if (musicPlayer != null) {
                if (musicPlayer.isPlaying()) {
                    musicPlayer.stop();
                }
                musicPlayer.release();
                musicPlayer = null;
            }
            if (musicPlayerView != null) {
                musicPlayerView.setPlayer(null);
                musicPlayerView = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Clearing the global FFmpeg log callback means it no longer holds a listener built on
        // this fragment.
        Config.enableLogCallback(null);
    }

    public final void dismissDialog() {
        // Closes the export dialog only while it is showing; a failure to dismiss is recorded
        // through AppUtils.recordException2 instead of being thrown.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Throwable e) {
                AppUtils.recordException2(e);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // External sources inside storage/emulated/0/Android/data are played and measured in
        // place; other external sources are copied to internal storage first, and their playback
        // and bitrate wait for the copy's onComplete. Internal sources are played directly.
        if (FileUtils3.isExternalFile(songUrl, storage)) {
            if (songUrl.contains("storage/emulated/0/Android/data")) {
                prepareExoPlayer(Uri.parse(FileUtils3.normalizePath(songUrl)));
                int lastBttnate = readBitrate(FileUtils3.normalizePath(songUrl));
                if (lastBttnate != 0) {
                    bitrate = lastBttnate / 1000;
                }
            } else {
                showProgressBarWithoutHide();
                copyExternalFilesToInternal(baseActivity, new String[]{songUrl});
            }
        } else {
            prepareExoPlayer(Uri.parse(FileUtils3.normalizePath(songUrl)));
            int lastBttnate = readBitrate(FileUtils3.normalizePath(songUrl));
            if (lastBttnate != 0) {
                bitrate = lastBttnate / 1000;
            }
        }

        txtTitle.setText(songTitle);
        txtDuration.setText(songTime);

        int lastBttnate = readBitrate(songUrl);
        if (lastBttnate != 0) {
            bitrate = lastBttnate / 1000;
        }

        setToolbarTitle(R.string.action_audio_converter);

        // Starts quality at the middle position, which halves the source bitrate in convert.
        SeekbarWithIntervals.setProgress(1);
        prepareExoPlayer(Uri.parse(songUrl));
        selectConvertType.setOnCheckedChangeListener(this);
        useAsAudio.setOnCheckedChangeListener(this);
        btnConvert.setOnClickListener(this);
        imgchmagemusic.setOnClickListener(this);


        System.currentTimeMillis();
        // getAudioConverterPath can create the folder as a side effect.
        fileoutputpath = getAudioConverterPath();




        // Without a purchase a banner ad loads into frameLayout; with one the container is hidden.
        if (!AppConfig.getInstance().isPurchased()) {
            if (frameLayout != null) {
                AdManager2.getInstance().loadBannerAd(frameLayout, baseActivity, true, AdManager2.AdPosition.BOTH, null);
            }
        } else {
            if (frameLayout != null) {
                frameLayout.setVisibility(View.GONE);
            }
        }
    }

    public final int readBitrate(String audioFilePath) {
        // Returns the bitrate in bits per second from the file's metadata, or 0 when the source
        // cannot be opened, the key is missing (parseInt of null throws NumberFormatException) or
        // the value is not a number; the finally block releases the retriever in each of these
        // cases.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(audioFilePath);
            String bitRate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            return Integer.parseInt(bitRate);
        } catch (RuntimeException e1) {
            return 0;
        } finally {
            // release declares IOException in recent SDKs, which is why it has its own try.
            try { retriever.release(); } catch (IOException e) { e.printStackTrace(); }
        }
    }

    public final void prepareExoPlayer(Uri uri) {
        // Does nothing before onAttach or while no player exists. It replaces any current item, so
        // the player holds one source at a time, and starts playback as soon as that source is
        // ready.
        String s = "[prepareExoPlayerFromURL] " + uri;


        if (baseActivity != null && musicPlayer != null) {
            musicPlayer.clearMediaItems();
            MediaItem mediaItem = new MediaItem.Builder().setUri(uri).build();
            musicPlayer.setMediaItem(mediaItem);
            musicPlayer.prepare();
            musicPlayer.setPlayWhenReady(true);
        }
    }


    @Override
    public void hideProgressBar_() {
        if (progress != null) {
            progress.dismiss();
        }

    }

    @Override
    public void hideDefaultProgressBar() {
        // Closes both progress dialogs and resets the percentage one to 0 so it starts empty if
        // shown again; the export dialog is left open.
        hideProgressBar_();
        if (progressPer != null) {
            progressPer.setProgress(0);
            progressPer.dismiss();
        }


    }

    public final void showExportProgressDialog() {

        // Builds and shows the export dialog only while the activity is valid and the fragment
        // attached. The bar, text and card views go into fields read by updateExportProgress and
        // onResume. Back presses and outside taps cannot close the dialog; its Cancel button
        // dismisses it and asks native FFmpeg to cancel.
        if (!ErrorUtils.isValidActivity(baseActivity)) {

            return;
        }
        if (!isAdded()) {
            return;
        }
        try {
            View dialogView = getLayoutInflater().inflate(R.layout.audiopicker_dialog_exporting, null);
            exportProgressBar = dialogView.findViewById(R.id.progressBar);
            exportProgressText = dialogView.findViewById(R.id.txtProgress);

            card_view_main_container = dialogView.findViewById(R.id.card_view_main_container);


            exportProgressBar.setIndeterminate(true);

            AlertDialog.Builder builder;

            // The Material light alert theme is applied only on Lollipop and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(baseActivity, android.R.style.Theme_Material_Light_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(baseActivity);
            }


            // Without a purchase a native ad loads into the dialog's ad frame.
            if (!AppConfig.getInstance().isPurchased()) {

                FrameLayout laodNativeAdContainer = dialogView.findViewById(R.id.adView_F);

                AdManager2.getInstance().loadNativeAd(baseActivity, laodNativeAdContainer, card_view_main_container, 2, false, false);


            }

            builder.setCancelable(false);
            builder.setView(dialogView);
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    AtomicLong executionIdCounter = FFmpeg.executionIdCounter;
                    Config.nativeFFmpegCancel(0L);
                }

            });
            dialog = builder.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * On KitKat and later the folder always comes from Helpers.buildPath. Earlier versions
     * use SECONDARY_STORAGE when it has at least 150000000 bytes free and the folder exists or can
     * be created, otherwise the same fallback. The folder is not guaranteed to exist on return.
     */
    public String getAudioConverterPath() {
        File MainFolder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            MainFolder = new File(Helpers.appendStorageDirPath(new StringBuilder(), "/AudioConvertTools"));
            if (!MainFolder.exists()) {
                MainFolder.mkdirs();
            }
        } else {
            if (System.getenv("SECONDARY_STORAGE") != null) {
                MainFolder = new File(System.getenv("SECONDARY_STORAGE") + "/AudioConvertTools");
                if (new File(System.getenv("SECONDARY_STORAGE")).getFreeSpace() < 150000000) {
                    MainFolder = new File(Helpers.appendStorageDirPath(new StringBuilder(), "/AudioConvertTools"));
                    if (!MainFolder.exists()) {
                        MainFolder.mkdirs();
                    }
                } else if (MainFolder.exists()) {
                } else if (MainFolder.mkdirs()) {
                } else {
                    MainFolder = new File(Helpers.appendStorageDirPath(new StringBuilder(), "/AudioConvertTools"));
                    if (!MainFolder.exists()) {
                        MainFolder.mkdirs();
                    }
                }
            } else {
                MainFolder = new File(Helpers.appendStorageDirPath(new StringBuilder(), "/AudioConvertTools"));
                if (!MainFolder.exists()) {
                    MainFolder.mkdirs();
                }
            }
        }
        MainFolder.getAbsolutePath();
        return MainFolder.getAbsolutePath();
    }

    public String getAudioPath() {
        // Picks the AudioBitrateTools folder by the same storage rules as getAudioConverterPath;
        // the results of mkdirs are not checked, so the folder may not exist on return.
        File MainFolder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            MainFolder = new File(Helpers.appendStorageDirPath(new StringBuilder(), "/AudioBitrateTools"));
            if (!MainFolder.exists()) {
                MainFolder.mkdirs();
            }
        } else {
            if (System.getenv("SECONDARY_STORAGE") != null) {
                MainFolder = new File(System.getenv("SECONDARY_STORAGE") + "/AudioBitrateTools");
                if (new File(System.getenv("SECONDARY_STORAGE")).getFreeSpace() < 150000000) {
                    MainFolder = new File(Helpers.appendStorageDirPath(new StringBuilder(), "/AudioBitrateTools"));
                    if (!MainFolder.exists()) {
                        MainFolder.mkdirs();
                    }
                } else if (MainFolder.exists()) {
                } else if (MainFolder.mkdirs()) {
                } else {
                    MainFolder = new File(Helpers.appendStorageDirPath(new StringBuilder(), "/AudioBitrateTools"));
                    if (!MainFolder.exists()) {
                        MainFolder.mkdirs();
                    }
                }
            } else {
                MainFolder = new File(Helpers.appendStorageDirPath(new StringBuilder(), "/AudioBitrateTools"));
                if (!MainFolder.exists()) {
                    MainFolder.mkdirs();
                }
            }
        }
        return MainFolder.getAbsolutePath();
    }

    public void copyExternalFilesToInternal(Activity ctx, final String[] filePaths) {

        // Copies the given audio files into the primary internal folder through MediaLoader, which
        // reports a content Uri for each scanned path, and then makes the first copy the source. A
        // null or empty array starts no scan.
        ArrayList<String> pathList = new ArrayList<>();

        // The one MIME type passed with the scan of every path.
        final String[] mimeTypes = {"audio/mpeg"};


        if (filePaths != null && filePaths.length > 0) {
            MediaLoader.scanFiles(ctx, filePaths, mimeTypes, new MediaLoader.CopyListener() {
                @Override
                public void onFileScanned(String originPath, Uri uri) {
                    String s = "check external storage uri :- " + uri;
                    if (uri != null && ErrorUtils.isValidActivity(ctx)) {
                        try {
                            try (ParcelFileDescriptor parcelFileDescriptor = ctx.getContentResolver().openFileDescriptor(uri, "r");
                                 FileInputStream fileInputStream = new FileInputStream(parcelFileDescriptor.getFileDescriptor())) {
                            // The extension is the text after the last dot, so song.mp3 gives mp3;
                            // a path without a dot gives the whole path.
                            String extension = originPath.substring(originPath.lastIndexOf(".") + 1);
                            String mediaTagName = FileUtils3.getMediaType(extension);
                            String dirPath = "";
                            String destfileName = "";
                            // Only the audio media type gets a destination; for anything else
                            // dirPath stays empty and nothing is copied.
                            switch (mediaTagName) {
                                case "audio":
                                    dirPath = MediaSession.getPrimaryDirPath(ctx);
                                    destfileName = FileUtils3.generateFileName("temp_audio") + "." + extension;
                                    break;
                            }
                            if (!dirPath.isEmpty() && !destfileName.isEmpty()) {

                                File destFile = new File(dirPath + File.separator + destfileName);

                                String s2 = "check scope storage showSaveTmgOptionDialog destFile :- :" + destFile;

                                // Names are generated per call, and if a generated name already
                                // exists that file is skipped and not added to pathList.
                                if (!destFile.exists()) {
                                    try (FileOutputStream outputStream = new FileOutputStream(destFile)) {
                                        FileUtils3.copyStream(fileInputStream, outputStream);
                                    }
                                    pathList.add(destFile.getAbsolutePath());
                                }
                            }
                            }
                        } catch (IOException e) {
                            // An IOException while opening or copying skips that file only;
                            // try-with-resources has already closed the descriptor and streams.
                            e.printStackTrace();
                            e.getMessage();
                        }
                    }
                }

                @Override
                public void onComplete() {
                    // With at least one copy, its path replaces songUrl and the bitrate is read
                    // again; the player call is posted to the UI thread. With no copies, songUrl
                    // keeps the external path.
                    hideProgressBar();
                    String s = "onScanSuccess:pathList " + pathList;
                    if (pathList != null && pathList.size() > 0) {

                        songUrl = pathList.get(0);
                        int lastBttnate = readBitrate(songUrl);
                        if (lastBttnate != 0) {
                            bitrate = lastBttnate / 1000;
                        }
                        baseActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                prepareExoPlayer(Uri.parse(songUrl));

                            }
                        });

                    }
                }

                @Override
                public void onError(String e) {
                    // On error only the spinner is hidden; songUrl and bitrate keep their values.
                    hideProgressBar();
                }
            });
        }

    }


    public void convertAction() {

        // Applies the same format and output-path rules as the convert button's click, and can be
        // called directly.
        if (musicPlayer != null) {
            musicPlayer.setPlayWhenReady(false);
        }
        File originalFile = new File(songUrl);

        if (useAs.equalsIgnoreCase("music")) {
            fileName = FileUtils3.generateFileName("convert_audio");
            String output = MediaSession.getVideoDir(baseActivity) + File.separator + fileName + "." + convertType;
            convert(originalFile, convertType, useAs, output);
        } else if (useAs.equalsIgnoreCase("notification")) {
            convertType = "m4a";
            fileName = FileUtils3.generateFileName("convert_audio");
            String output = MediaSession.getVideoDir(baseActivity) + File.separator + fileName + "." + convertType;
            convert(originalFile, convertType, useAs, output);
        } else if (useAs.equalsIgnoreCase("ringtone")) {
            convertType = "wav";
            fileName = FileUtils3.generateFileName("convert_audio");
            String output = MediaSession.getVideoDir(baseActivity) + File.separator + fileName + "." + convertType;
            convert(originalFile, convertType, useAs, output);
        } else if (useAs.equalsIgnoreCase("alarm")) {
            convertType = "m4a";
            fileName = FileUtils3.generateFileName("convert_audio");
            String output = MediaSession.getVideoDir(baseActivity) + File.separator + fileName + "." + convertType;
            convert(originalFile, convertType, useAs, output);
        }
    }

    @Override
    public void onIsLoadingChanged(boolean b) {
        // This and the other pass-through overrides only forward to the default implementations in
        // Player.EventListener.
        Player.EventListener.super.onIsLoadingChanged(b);
    }

    @Override
    public void onIsPlayingChanged(boolean b) {
        Player.EventListener.super.onIsPlayingChanged(b);
    }

    @Override
    public void onLoadingChanged(boolean b) {
        Player.EventListener.super.onLoadingChanged(b);
    }

    @Override
    public void onMediaItemTransition(@Nullable MediaItem mediaItem, int i) {
        Player.EventListener.super.onMediaItemTransition(mediaItem, i);
    }

    @Override
    public void onPause() {
        // Pauses the preview but keeps the player and its item; nothing in this fragment resumes
        // it afterwards.
        super.onPause();
        if (musicPlayer != null) {
            musicPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    public void onPlayWhenReadyChanged(boolean b, int i) {
        Player.EventListener.super.onPlayWhenReadyChanged(b, i);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.EventListener.super.onPlaybackParametersChanged(playbackParameters);
    }

    @Override
    public void onPlaybackStateChanged(int i) {
        Player.EventListener.super.onPlaybackStateChanged(i);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int i) {
        Player.EventListener.super.onPlaybackSuppressionReasonChanged(i);
    }

    @Override
    public void onPlayerError(@NonNull ExoPlaybackException error) {
        // Only a source for which FileUtils3.getExtension returns flac gets a message, and only
        // while the activity is valid and the fragment attached; other player errors are ignored.
        // The OK button just closes the alert.
        String e = error.getLocalizedMessage();
        String extensionBySignature = FileUtils3.getExtension(songUrl);
        if (ErrorUtils.isValidActivity(baseActivity) && isAdded() && extensionBySignature.equalsIgnoreCase("flac")) {

            new AlertDialog.Builder(baseActivity)
                    .setTitle(getString(R.string.alert))
                    .setMessage(getString(R.string.flac_file_error))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onPlayerStateChanged(boolean b, int i) {
        Player.EventListener.super.onPlayerStateChanged(b, i);
    }

    @Override
    public void onPositionDiscontinuity(int i) {
        Player.EventListener.super.onPositionDiscontinuity(i);
    }

    @Override
    public void onRepeatModeChanged(int i) {
        Player.EventListener.super.onRepeatModeChanged(i);
    }

    @Override
    public void onSeekProcessed() {
        Player.EventListener.super.onSeekProcessed();
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean b) {
        Player.EventListener.super.onShuffleModeEnabledChanged(b);
    }

    @Override
    public void onTimelineChanged(@NonNull Timeline timeline, int i) {
        Player.EventListener.super.onTimelineChanged(timeline, i);
    }

    @Override
    public void onTimelineChanged(@NonNull Timeline timeline, @Nullable Object o, int i) {
        Player.EventListener.super.onTimelineChanged(timeline, o, i);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {
        Player.EventListener.super.onTracksChanged(trackGroupArray, trackSelectionArray);
    }
    public void onExperimentalOffloadSchedulingEnabledChanged(boolean offloadSchedulingEnabled) {
    }
}
