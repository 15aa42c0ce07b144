/*
 * onCreateDialog reads the arguments, finds the length and builds and wires the whole view in
 * code. The mediaPlayer field is shared by togglePreview and stopPreview; non-null means a preview
 * is running. trim runs FFmpeg asynchronously and the trimming flag blocks a second run until its
 * callback arrives.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;

import java.io.File;

/**
 * Trims a saved song before it is used: the start and end bars choose the part (whole seconds of
 * FILE_TIME), Play previews it from the start, and Trim re-encodes that part to MP3 in the
 * download folder and hands it to the host (PlaybackCallback.returnTrimmedFile), which returns it
 * with result 44444. Arguments: FILE_URI (the file), FILE_TITLE, FILE_TIME, FILE_MULTIPICKER_URI.
 */
public class DownloadTrimmerDialog extends DialogFragment {

    public static final String TAG = DownloadTrimmerDialog.class.getSimpleName();

    public Activity activity;
    public String fileUri, fileTitle, fileTime;
    /**
     * Length in whole seconds and the maximum of both bars, so one bar step is one second.
     */
    public int durationSeconds;
    public LinearLayout rootView;
    public SeekBar startBar, endBar;
    public TextView rangeText, playButton, trimButton;
    public MediaPlayer mediaPlayer;
    public boolean trimming = false;
    public LayoutListener layoutListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = getActivity();
        Bundle args = getArguments();
        if (args != null) {
            fileUri = args.getString("FILE_URI");
            fileTitle = args.getString("FILE_TITLE");
            fileTime = args.getString("FILE_TIME");
        }
        if (fileUri != null && fileUri.startsWith("file://")) {
            fileUri = fileUri.substring("file://".length());
        }
        // Integer division drops the fraction: 205500 ms gives 205 seconds. The file itself is
        // read only when FILE_TIME gives nothing positive and the file exists.
        durationSeconds = (int) (FileUtils3.toMillis(fileTime) / 1000);
        if (durationSeconds <= 0 && fileUri != null && new File(fileUri).exists()) {
            durationSeconds = (int) (FileUtils3.getDurationFromFile(activity, new File(fileUri)) / 1000);
        }

        rootView = new LinearLayout(activity);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setPadding(32, 32, 32, 32);
        rootView.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(activity);
        title.setText(fileTitle);
        title.setGravity(Gravity.CENTER);
        rootView.addView(title);
        startBar = new SeekBar(activity);
        // A negative duration leaves both bars at a maximum of 0.
        startBar.setMax(Math.max(0, durationSeconds));
        startBar.setProgress(0);
        rootView.addView(startBar);
        endBar = new SeekBar(activity);
        endBar.setMax(Math.max(0, durationSeconds));
        // The end starts at the full length, so by default the whole song is chosen.
        endBar.setProgress(Math.max(0, durationSeconds));
        rootView.addView(endBar);
        rangeText = new TextView(activity);
        rangeText.setGravity(Gravity.CENTER);
        rootView.addView(rangeText);
        SeekBar.OnSeekBarChangeListener rangeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The start stays at least one second before the end.
                if (seekBar == startBar && progress >= endBar.getProgress()) {
                    // With the end at 10, dragging the start to 10 puts it back at 9; that
                    // setProgress fires this listener again, which then passes the check and only
                    // refreshes the label.
                    startBar.setProgress(Math.max(0, endBar.getProgress() - 1));
                } else if (seekBar == endBar && progress <= startBar.getProgress()) {
                    // With the start at 5, dragging the end to 5 or below puts it at 6, capped at
                    // the duration.
                    endBar.setProgress(Math.min(durationSeconds, startBar.getProgress() + 1));
                }
                showRange();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing either bar stops a running preview, so the next Play starts from the
                // new start.
                stopPreview();
            }
        };
        startBar.setOnSeekBarChangeListener(rangeListener);
        endBar.setOnSeekBarChangeListener(rangeListener);

        LinearLayout buttons = new LinearLayout(activity);
        playButton = new TextView(activity);
        playButton.setText("Play");
        playButton.setPadding(24, 24, 24, 24);
        playButton.setOnClickListener(v -> togglePreview());
        buttons.addView(playButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        trimButton = new TextView(activity);
        trimButton.setText("Trim");
        trimButton.setPadding(24, 24, 24, 24);
        trimButton.setOnClickListener(v -> trim());
        buttons.addView(trimButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        rootView.addView(buttons);
        showRange();

        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView);
        layoutListener = new LayoutListener(this);
        // Kept in layoutListener so onDestroyView can remove it.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        return dialog;
    }

    /** Keeps the dialog at nine tenths of the screen width. */
    public void adjustLayout() {
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        // On a 1080 px wide screen the dialog becomes 972 px wide; setLayout runs only when the
        // width differs, so later layout passes leave it alone.
        int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.9f);
        if (dialog.getWindow().getAttributes().width != width) {
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void showRange() {
        // Bars hold seconds and formatDuration takes milliseconds, hence the factor 1000.
        rangeText.setText(FileUtils3.formatDuration(startBar.getProgress() * 1000L) + " - "
                + FileUtils3.formatDuration(endBar.getProgress() * 1000L));
    }

    public void togglePreview() {
        // A tap while a player exists stops it instead of starting another.
        if (mediaPlayer != null) {
            stopPreview();
            return;
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(fileUri);
            mediaPlayer.setOnPreparedListener(mp -> {
                // The seek waits for the asynchronous prepare; playback then runs until the file
                // ends or Stop is tapped, not until the end bar.
                mp.seekTo(startBar.getProgress() * 1000);
                mp.start();
            });
            mediaPlayer.setOnCompletionListener(mp -> stopPreview());
            mediaPlayer.prepareAsync();
            playButton.setText("Stop");
        } catch (Throwable t) {
            t.printStackTrace();
            // Releases a half-built player and restores the Play label.
            stopPreview();
        }
    }

    public void stopPreview() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Throwable ignored) {
            }
            // Cleared even if release throws, so the next toggle builds a new player.
            mediaPlayer = null;
        }
        if (playButton != null) {
            playButton.setText("Play");
        }
    }

    /** Re-encodes the chosen part to MP3 so that it starts exactly where asked. */
    public void trim() {
        if (trimming || fileUri == null) {
            return;
        }
        stopPreview();
        // Read once for the callback: start 12 and end 42 give a returned length of 42 - 12 = 30
        // seconds.
        final int start = startBar.getProgress();
        final int end = endBar.getProgress();
        String folder = AdLauncher.getInstance().downloadFolder;
        if (folder == null || folder.isEmpty()) {
            // Without a download folder the file goes to the app cache folder.
            folder = activity.getCacheDir().getAbsolutePath();
        }
        // A timestamp name gives each trim its own file.
        final File output = new File(folder, "trim_" + System.currentTimeMillis() + ".mp3");
        trimming = true;
        trimButton.setEnabled(false);
        // -y overwrites, -ss and -to give the chosen start and end in seconds, -vn drops any
        // picture or video stream, and libmp3lame encodes MP3.
        String[] command = {"-y", "-i", fileUri, "-ss", String.valueOf(start), "-to", String.valueOf(end), "-vn", "-acodec", "libmp3lame", output.getAbsolutePath()};
        FFmpeg.executeAsync(command, new ExecuteCallback() {
            @Override
            public void apply(long executionId, int returnCode) {
                // Reset before the lifecycle check so a callback for a closed dialog still clears
                // it.
                trimming = false;
                // The callback can come after the dialog or activity has gone; then no view is
                // touched.
                if (!AppUtils.isContextAlive(activity) || !isAdded()) {
                    return;
                }
                trimButton.setEnabled(true);
                // Success needs a zero return code and a non-empty output file.
                if (returnCode == 0 && output.exists() && output.length() > 0) {
                    dismissAllowingStateLoss();
                    if (activity instanceof PlaybackCallback) {
                        ((PlaybackCallback) activity).returnTrimmedFile(output.getAbsolutePath(), end - start, fileTitle);
                    }
                } else {
                    // A failed or empty output is deleted so no partial file is left.
                    output.delete();
                    Toast.makeText(activity, "Trim Failed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        if (rootView != null && layoutListener != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        stopPreview();
        super.onDestroyView();
    }
}
