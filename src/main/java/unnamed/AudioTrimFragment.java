/*
 * Reads a file path, title and length from the arguments, falling back to measuring the file when
 * no length is given. It builds a plain layout in code: a range label, two whole-second bars for
 * start and end, and an OK button. A shared bar listener keeps the start at least one second
 * before the end. On OK, FFmpeg writes the chosen range as an MP3 in the background while a
 * spinner shows. A non-empty output goes to a host that implements PlaybackCallback; any other
 * result deletes the output and shows a toast.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;

import java.io.File;

/**
 * Audio picker screen 2: cuts the file in FILE_URI (title FILE_TITLE, length FILE_TIME) between a
 * start and an end chosen on two bars, with FFmpeg, into AdLauncher's download folder, and hands
 * the cut to the host (PlaybackCallback.returnTrimmedFile), which returns it with result 44444.
 */
public class AudioTrimFragment extends BaseFragment {
    public String fileUri;
    public String fileTitle;
    /**
     * Length of the source in milliseconds; it sets the bars' range in onViewCreated, so it must
     * be known before the view is built.
     */
    public long durationMs;
    public SeekBar startBar;
    public SeekBar endBar;
    public TextView rangeText;
    public Button trimButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fileUri = getArguments().getString("FILE_URI");
            fileTitle = getArguments().getString("FILE_TITLE");
            durationMs = FileUtils3.toMillis(getArguments().getString("FILE_TIME"));
        }
        // Zero or less means the argument gave no usable length, so the file itself is measured;
        // with no path the length stays 0.
        if (durationMs <= 0 && fileUri != null) {
            durationMs = MyDownloadsFragment.durationOf(new File(fileUri));
        }
        setToolbarTitle(fileTitle != null ? fileTitle : "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16 dp turned into pixels, for example 48 px at density 3.0.
        int padding = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        rangeText = new TextView(inflater.getContext());
        startBar = new SeekBar(inflater.getContext());
        endBar = new SeekBar(inflater.getContext());
        trimButton = new Button(inflater.getContext());
        trimButton.setText(android.R.string.ok);
        layout.addView(rangeText);
        layout.addView(startBar);
        layout.addView(endBar);
        layout.addView(trimButton);
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Whole seconds; the cut starts at the whole file.
        int seconds = (int) Math.max(1, durationMs / 1000);
        startBar.setMax(seconds);
        endBar.setMax(seconds);
        startBar.setProgress(0);
        endBar.setProgress(seconds);
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The start stays at least one second before the end.
                if (seekBar == startBar && progress >= endBar.getProgress()) {
                    // Example: with the end at 60, dragging the start to 60 puts it back to 59.
                    // The setProgress call runs this listener again with 59, which passes both
                    // checks, so there is no loop.
                    startBar.setProgress(Math.max(0, endBar.getProgress() - 1));
                } else if (seekBar == endBar && progress <= startBar.getProgress()) {
                    // Capped at the bar's maximum; the start cannot sit at the maximum, since it
                    // is always kept below the end.
                    endBar.setProgress(Math.min(endBar.getMax(), startBar.getProgress() + 1));
                }
                showRange();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        startBar.setOnSeekBarChangeListener(listener);
        endBar.setOnSeekBarChangeListener(listener);
        trimButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trim();
            }
        });
        showRange();
    }

    public void showRange() {
        // Progress is whole seconds, so it is turned into milliseconds before formatting.
        rangeText.setText(FileUtils3.formatDuration(startBar.getProgress() * 1000L) + " - "
                + FileUtils3.formatDuration(endBar.getProgress() * 1000L));
    }

    /**
     * Re-encodes the chosen range to MP3 so the cut starts exactly where asked.
     */
    public void trim() {
        if (fileUri == null) {
            return;
        }
        final int start = startBar.getProgress();
        final int end = endBar.getProgress();
        // A millisecond timestamp in the name keeps each cut from overwriting an earlier one.
        final File output = new File(AdLauncher.getInstance().downloadFolder, "trim_" + System.currentTimeMillis() + ".mp3");
        trimButton.setEnabled(false);
        showProgressBarWithoutHide();
        // -y overwrites an existing output, -ss and -to give the range in whole seconds, and -vn
        // drops any video stream so only audio is encoded.
        String[] command = {"-y", "-i", fileUri, "-ss", String.valueOf(start), "-to", String.valueOf(end), "-vn", "-acodec", "libmp3lame", output.getAbsolutePath()};
        FFmpeg.executeAsync(command, new ExecuteCallback() {
            @Override
            public void apply(long executionId, int returnCode) {
                // Closed before the liveness check, so an early return cannot leave the spinner
                // up.
                hideProgressBar();
                if (!AppUtils.isContextAlive(activity) || !isAdded()) {
                    return;
                }
                trimButton.setEnabled(true);
                // Success needs both a zero return code and a non-empty file; the length handed on
                // is end minus start, in seconds.
                if (returnCode == 0 && output.exists() && output.length() > 0) {
                    if (activity instanceof PlaybackCallback) {
                        ((PlaybackCallback) activity).returnTrimmedFile(output.getAbsolutePath(), end - start, fileTitle);
                    }
                } else {
                    // A failed run can leave a partial file, so it is removed before the toast.
                    output.delete();
                    Toast.makeText(activity, "Trim Failed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
