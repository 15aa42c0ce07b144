package com.ui.videotrim.features.trim;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.socialmediavideoadsmaker.R;
import com.ui.videotrim.widget.VideoTrimmerView;

import java.io.File;

import unnamed.BaseActivity;
import unnamed.CancelTrimListener;
import unnamed.TrimVideoListener;
import unnamed.VideoPlayerManager;

/**
 * Hosts the trimmer view on the video in "selected_video". The trimmed clip (or the untouched
 * video when the whole of it is kept) goes back as RESULT_OK with "selected_trim_video", the
 * original under "selected_video" and "back_video" true when nothing was trimmed. The selection is
 * at most "max_trim_video_duration" seconds when given; "video_tools" writes the clip to the
 * video folder instead of the background-video folder.
 */
public class VideoTrimmerActivity extends BaseActivity implements TrimVideoListener {

    public static final String TAG = VideoTrimmerActivity.class.getSimpleName();

    public VideoTrimmerView trimmer;
    public String selectedVideo;
    public String outputPath;
    public int maxTrimSeconds;
    public boolean trimming = false;
    public AlertDialog progressDialog;
    public ProgressBar progressBar;
    public TextView progressText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        selectedVideo = intent.getStringExtra("selected_video");
        maxTrimSeconds = intent.getIntExtra("max_trim_video_duration", 0);
        boolean videoTools = intent.getBooleanExtra("video_tools", false);
        if (selectedVideo == null || selectedVideo.isEmpty() || !new File(selectedVideo.replace("file://", "")).exists()) {
            Toast.makeText(this, R.string.toast_cannot_retrieve_selected_video, Toast.LENGTH_SHORT).show();
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        trimmer = new VideoTrimmerView(this, null);
        setContentView(trimmer);
        trimmer.setOnTrimVideoListener(this);
        VideoPlayerManager.getInstance().setContext(this);
        trimmer.setVideoSource(Uri.fromFile(new File(selectedVideo.replace("file://", ""))), videoTools);
        if (maxTrimSeconds > 0 && trimmer.rangeSeekBar != null) {
            trimmer.rangeSeekBar.setMaxShootTime(maxTrimSeconds * 1000L);
            trimmer.selectedEndMs = trimmer.rangeSeekBar.getSelectedMaxValue() + trimmer.scrollOffsetMs;
        }
    }

    /** Called by the trimmer view with the file it is about to write; shows the progress dialog. */
    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
        trimming = true;
        showProgressDialog();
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

    /** Ends the screen with the clip: trimmed false means the original is handed back. */
    public void finishWithPath(String path, boolean trimmed) {
        trimming = false;
        hideProgressDialog();
        Intent data = new Intent();
        data.putExtra("selected_trim_video", path);
        data.putExtra("selected_video", selectedVideo);
        data.putExtra("back_video", !trimmed);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /** A failed or cancelled trim: the screen stays so that the user can try again. */
    public void onTrimFailed(boolean showError) {
        trimming = false;
        hideProgressDialog();
        if (showError) {
            Toast.makeText(this, "We encountered a problem while processing the video. Please try again.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCancel() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (trimming) {
            new AlertDialog.Builder(this)
                    .setMessage("Stop trimming the video?")
                    .setPositiveButton("Yes", new CancelTrimListener(this, outputPath))
                    .setNegativeButton("No", null)
                    .show();
            return;
        }
        onCancel();
    }

    @Override
    protected void onPause() {
        super.onPause();
        VideoPlayerManager.getInstance().setPlayWhenReady(false);
    }

    @Override
    protected void onDestroy() {
        if (trimmer != null) {
            trimmer.release();
            VideoTrimmerView.dismissProgressDialog(trimmer);
        }
        if (trimming) {
            FFmpeg.cancel();
        }
        hideProgressDialog();
        VideoPlayerManager.getInstance().release();
        super.onDestroy();
    }
}
