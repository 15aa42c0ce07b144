package com.ui.audiovideoeditor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.marvhong.videoeffect.GlVideoView;
import com.socialmediavideoadsmaker.R;
import com.ui.BusinessCardApplication;

import java.io.File;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import unnamed.BaseActivity;
import unnamed.FileUtils3;
import unnamed.MediaSession;
import unnamed.TrimProgress;

/**
 * Filter screen: previews the video in "videoPath" with a choice of colour filters and writes the
 * chosen one into a new clip with FFmpeg's -vf. From the editor ("editor" true) the clip goes back
 * as RESULT_OK under "filter_screen"; from the video tools it opens the share screen.
 */
public class TrimVideoActivity extends BaseActivity {

    public static final String TAG = TrimVideoActivity.class.getSimpleName();

    /** Filter names, their FFmpeg video filters and the preview's colour matrices (in order). */
    public static final String[] FILTER_NAMES = {"Original", "Mono", "Sepia", "Invert", "Warm", "Cool", "Vivid", "Fade"};
    public static final String[] FILTER_GRAPHS = {
            null,
            "hue=s=0",
            "colorchannelmixer=.393:.769:.189:0:.349:.686:.168:0:.272:.534:.131",
            "negate",
            "colorchannelmixer=rr=1.1:gg=1.0:bb=0.85",
            "colorchannelmixer=rr=0.85:gg=1.0:bb=1.1",
            "eq=saturation=1.8",
            "eq=contrast=0.8:brightness=0.06:saturation=0.7",
    };

    public GlVideoView mSurfaceView;
    public RelativeLayout mRlVideo;
    public LinearLayout mLlTrimContainer;
    public HorizontalScrollView mHsvEffect;
    public LinearLayout mLlEffectContainer;
    public TextView btnfilter;
    public ImageView filterPlayPause;
    public TextView textTime;
    public TextView textTimeSelection;
    public TextView textSize;
    public TextView tvEndTime;
    public TextView tvTime;
    public SeekBar sbPlayTime;

    public Unbinder unbinder;
    public String videoPath;
    public boolean fromEditor;
    public long videoDurationMs;
    public int selectedFilter = 0;
    public boolean processing = false;
    public String outputPath;
    public AlertDialog progressDialog;
    public ProgressBar progressBar;
    public TextView progressText;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable positionUpdater = new Runnable() {
        @Override
        public void run() {
            if (mSurfaceView == null) {
                return;
            }
            int position = mSurfaceView.getCurrentPosition();
            sbPlayTime.setProgress(position);
            tvTime.setText(FileUtils3.formatDuration(position));
            if (mSurfaceView.isPlaying()) {
                handler.postDelayed(this, 200);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        videoPath = intent.getStringExtra("videoPath");
        fromEditor = intent.getBooleanExtra("editor", false);
        if (videoPath == null || !new File(videoPath.replace("file://", "")).exists()) {
            Toast.makeText(this, R.string.toast_cannot_retrieve_selected_video, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        videoPath = videoPath.replace("file://", "");
        setContentView(R.layout.activity_trim_video);
        unbinder = ButterKnife.bind(this);
        findViewById(R.id.btnBack).setOnClickListener(v -> onBackPressed());

        File video = new File(videoPath);
        videoDurationMs = FileUtils3.getDurationFromFile(this, video);
        textTime.setText(FileUtils3.formatDuration(videoDurationMs));
        textSize.setText(FileUtils3.formatFileSizeWithUnit(video.length()));
        tvTime.setText(FileUtils3.formatDuration(0));
        tvEndTime.setText(FileUtils3.formatDuration(videoDurationMs));
        sbPlayTime.setMax((int) videoDurationMs);
        sbPlayTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    mSurfaceView.seekTo(progress);
                    tvTime.setText(FileUtils3.formatDuration(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mSurfaceView.setOnCompletionListener(mp -> {
            filterPlayPause.setImageResource(R.drawable.ic_seek_play);
            sbPlayTime.setProgress(0);
        });
        mSurfaceView.setVideoPath(videoPath);
        for (int i = 0; i < FILTER_NAMES.length; i++) {
            TextView item = new TextView(this);
            item.setText(FILTER_NAMES[i]);
            item.setPadding(32, 24, 32, 24);
            final int index = i;
            item.setOnClickListener(v -> selectFilter(index));
            mLlEffectContainer.addView(item);
        }
        selectFilter(0);
    }

    /** Colour matrix that previews the filter of the index (null for the original). */
    public static ColorMatrix previewMatrix(int index) {
        ColorMatrix m = new ColorMatrix();
        switch (index) {
            case 1:
                m.setSaturation(0f);
                return m;
            case 2:
                m.set(new float[]{.393f, .769f, .189f, 0, 0, .349f, .686f, .168f, 0, 0, .272f, .534f, .131f, 0, 0, 0, 0, 0, 1, 0});
                return m;
            case 3:
                m.set(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0});
                return m;
            case 4:
                m.setScale(1.1f, 1f, 0.85f, 1f);
                return m;
            case 5:
                m.setScale(0.85f, 1f, 1.1f, 1f);
                return m;
            case 6:
                m.setSaturation(1.8f);
                return m;
            case 7:
                m.setSaturation(0.7f);
                return m;
            default:
                return null;
        }
    }

    public void selectFilter(int index) {
        selectedFilter = index;
        textTimeSelection.setText(FILTER_NAMES[index]);
        for (int i = 0; i < mLlEffectContainer.getChildCount(); i++) {
            mLlEffectContainer.getChildAt(i).setBackgroundColor(i == index ? 0x33000000 : Color.TRANSPARENT);
        }
        mSurfaceView.setColorMatrix(previewMatrix(index));
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnfilter) {
            applyFilter();
        } else if (id == R.id.filter_PlayPause) {
            if (mSurfaceView.isPlaying()) {
                mSurfaceView.pause();
                filterPlayPause.setImageResource(R.drawable.ic_seek_play);
            } else {
                mSurfaceView.start();
                filterPlayPause.setImageResource(R.drawable.ic_seek_pause);
                handler.post(positionUpdater);
            }
        }
    }

    /** Writes the video with the chosen filter; the original needs no new file. */
    public void applyFilter() {
        if (processing) {
            return;
        }
        mSurfaceView.pause();
        filterPlayPause.setImageResource(R.drawable.ic_seek_play);
        if (FILTER_GRAPHS[selectedFilter] == null) {
            if (fromEditor) {
                finishWithOutput(videoPath);
            } else {
                Toast.makeText(this, "Please select a filter.", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        String folder = fromEditor
                ? FileUtils3.getOrCreateFilesDir(BusinessCardApplication.bgVideoFilterFolder, this)
                : MediaSession.getVideoDir(this);
        outputPath = folder + File.separator + FileUtils3.generateUniqueFileName("filter_video") + ".mp4";
        String[] command = {"-y", "-i", videoPath, "-vf", FILTER_GRAPHS[selectedFilter], "-c:a", "copy", "-preset", "ultrafast", outputPath};
        processing = true;
        showProgressDialog();
        Config.resetStatistics();
        Config.enableLogCallback(message -> {
            final int percent = TrimProgress.percentOf(message.getText(), videoDurationMs);
            if (percent >= 0) {
                runOnUiThread(() -> updateProgress(percent));
            }
        });
        FFmpeg.executeAsync(command, (executionId, returnCode) -> {
            processing = false;
            hideProgressDialog();
            if (returnCode == 0) {
                finishWithOutput(outputPath);
            } else {
                FileUtils3.deleteFile(outputPath);
                if (returnCode != 255) {
                    Toast.makeText(this, "We encountered a problem while processing the video. Please try again.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public void finishWithOutput(String path) {
        if (fromEditor) {
            Intent data = new Intent();
            data.putExtra("filter_screen", path);
            setResult(Activity.RESULT_OK, data);
            finish();
            return;
        }
        String publicPath = FileUtils3.copyToPublicMedia(this, path);
        if (publicPath != null && publicPath.startsWith("content://")) {
            publicPath = FileUtils3.getPathFromUri(this, Uri.parse(publicPath));
        }
        Intent intent = new Intent(this, AudioVideoShareImgActivity.class);
        intent.putExtra("img_path", path);
        intent.putExtra("img_path_external", publicPath == null ? "" : publicPath);
        intent.putExtra("orientation", getResources().getConfiguration().orientation);
        intent.putExtra("video_duration", videoDurationMs);
        intent.putExtra("video_type", 9);
        intent.putExtra("is_from_video", 0);
        startActivity(intent);
        finish();
    }

    public void showProgressDialog() {
        try {
            View layout = getLayoutInflater().inflate(R.layout.editvideo_dialog_exit, null);
            progressBar = layout.findViewById(R.id.progressBar);
            progressText = layout.findViewById(R.id.txtProgress);
            TextView title = layout.findViewById(R.id.txtTitle);
            if (title != null) {
                title.setText(R.string.please_wait);
            }
            progressDialog = new AlertDialog.Builder(this).setView(layout).setCancelable(false).show();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public void updateProgress(int percent) {
        if (progressBar != null) {
            progressBar.setProgress(percent);
        }
        if (progressText != null) {
            progressText.setText(percent + "%");
        }
    }

    @Override
    public void onBackPressed() {
        if (processing) {
            FFmpeg.cancel();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mSurfaceView != null) {
            mSurfaceView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(positionUpdater);
        if (processing) {
            FFmpeg.cancel();
        }
        Config.enableLogCallback(null);
        hideProgressDialog();
        if (mSurfaceView != null) {
            mSurfaceView.releasePlayer();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }
}
