/*
 * Shows one file full screen, choosing the view from the extension of the "img_path" extra. GIFs
 * and any other image go to gifImageView, mp4 plays through the shared VideoPlayerManager in
 * videoPlayerView, and mp3, wav, aac, m4a, flac or ogg play through this activity's own
 * SimpleExoPlayer bound to audioPlayerView. onCreate builds the audio player and picks the view.
 * onPause releases the video manager and pauses the audio player, and onResume restarts mp4
 * playback on resumes after the first. onPlayerError restarts mp4 playback up to a limit, and
 * onDestroy releases the audio player and detaches it from both views.
 */
package com.ui.audiovideoeditor.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.socialmediavideoadsmaker.R;

import pl.droidsonroids.gif.GifImageView;

import unnamed.AdManager2;
import unnamed.BaseActivity;
import unnamed.FileUtils3;
import unnamed.Helpers;
import unnamed.ImageLoader;
import unnamed.ImageLoader2;
import unnamed.PlayerErrorReport;
import unnamed.PrefsManager;
import unnamed.VideoPlayerManager;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Registers itself as the Player.EventListener of its own exoPlayer in onCreate, and passes itself
 * as the PlaybackListener on every VideoPlayerManager.startPlayback call.
 */
public class AudioVideoFullScreenActivity extends BaseActivity implements Player.EventListener, VideoPlayerManager.PlaybackListener {
    public GifImageView gifImageView;
    public String imagePath;
    public ImageLoader2 imageLoader;
    public ImageView closeButton;
    public PlayerView videoPlayerView;
    public String fileExtension;
    public PlayerView audioPlayerView;
    public SimpleExoPlayer exoPlayer;
    /**
     * Comes from the "video_to_mp3_screen" extra. When true, onCreate shows audioPlayerView before
     * the extension switch, which may still hide it again.
     */
    public boolean isVideoToMp3 = false;
    public FrameLayout bannerAdView;
    /**
     * Counts consecutive mp4 restarts made by onPlayerError, and goes back to 0 once the limit is
     * passed.
     */
    public int errorRetryCount = 0;
    /**
     * Lets onResume skip restarting the video the first time, because onCreate has just started
     * it.
     */
    public boolean firstResume = true;

    /**
     * The player is stopped and released before both views drop it, and the whole block is wrapped
     * so a throw is only printed.
     */
    public void onDestroy() {
        try {
            SimpleExoPlayer simpleExoPlayer = this.exoPlayer;
            if (simpleExoPlayer != null) {
                if (simpleExoPlayer.isPlaying()) {
                    this.exoPlayer.stop();
                }
                this.exoPlayer.release();
                this.exoPlayer = null;
            }
            PlayerView playerView = this.audioPlayerView;
            if (playerView != null) {
                playerView.setPlayer(null);
                this.audioPlayerView = null;
            }
            PlayerView playerView2 = this.videoPlayerView;
            if (playerView2 != null) {
                playerView2.setPlayer(null);
                this.videoPlayerView = null;
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // Does anything only when the try block threw before exoPlayer was set to null, so the
        // player is still released on that path.
        SimpleExoPlayer simpleExoPlayer2 = this.exoPlayer;
        if (simpleExoPlayer2 != null) {
            simpleExoPlayer2.release();
        }
        super.onDestroy();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.activity_full_screen_image_audio_video);
        gifImageView = (GifImageView) findViewById(R.id.imageViewTest);
        bannerAdView = (FrameLayout) findViewById(R.id.bannerAdView);

        audioPlayerView = new PlayerView(this);
        audioPlayerView = (PlayerView) findViewById(R.id.player_view); // player view

        SimpleExoPlayer simpleExoPlayer = this.exoPlayer;
        if (simpleExoPlayer != null) {
            simpleExoPlayer.clearMediaItems();
            this.exoPlayer.stop();
            this.exoPlayer = null;
        }
        // A new player is built on each onCreate and gets this activity as its listener, so its
        // errors reach onPlayerError.
        this.exoPlayer = new SimpleExoPlayer.Builder(this).build(); // exoplayer use here
        this.exoPlayer.addListener(this);
        // 2 is Player.REPEAT_MODE_ALL, so the single audio item loops.
        this.exoPlayer.setRepeatMode(2);
        this.audioPlayerView.setUseController(true);
        this.audioPlayerView.requestFocus();
        this.audioPlayerView.setPlayer(this.exoPlayer);

        this.closeButton = (ImageView) findViewById(R.id.btnClose);
        this.videoPlayerView = (PlayerView) findViewById(R.id.videoPlayerView);
        // 2 is RepeatModeUtil.REPEAT_TOGGLE_MODE_ALL, so the video controller's repeat button
        // toggles between off and repeat-all.
        this.videoPlayerView.setRepeatToggleModes(2);
        this.imageLoader = new ImageLoader(getApplicationContext());
        Intent intent = getIntent();
        if (intent != null) {
            this.imagePath = intent.getStringExtra("img_path");
            this.isVideoToMp3 = intent.getBooleanExtra("video_to_mp3_screen", false);
        }
        // Shows the audio player early for callers from the video-to-mp3 screen, and the extension
        // branches below may override this.
        if (this.isVideoToMp3) {
            this.gifImageView.setVisibility(View.GONE);
            this.audioPlayerView.setVisibility(View.VISIBLE);
        }
        try {
            if (this.imagePath != null) {

                // Everything that depends on the path sits in this try, so a failure only prints
                // the stack trace and leaves the layout's default views.
                this.fileExtension = FileUtils3.getFileExtension(this.imagePath);
                FileUtils3.fileExists(this.fileExtension);
                String imgExt = fileExtension;
                // 65535 means "no match". Each case compares hashCode first and confirms with
                // equals, because different strings can share a hash. An unlisted extension such
                // as "png" keeps 65535 and reaches the final else, which uses the image loader.
                char c = 65535;
                switch (imgExt.hashCode()) {
                    case 102340:
                        if (imgExt.equals("gif")) {
                            c = 0;
                            break;
                        }
                        break;
                    case 108273:
                        if (imgExt.equals("mp4")) {
                            c = 1;
                            break;
                        }
                        break;
                    case 108272:
                        if (imgExt.equals("mp3")) {
                            c = 2;
                            break;
                        }
                        break;
                    case 117484:
                        if (imgExt.equals("wav")) {
                            c = 3;
                            break;
                        }
                        break;
                    case 96323:
                        if (imgExt.equals("aac")) {
                            c = 4;
                            break;
                        }
                        break;
                    case 106458:
                        if (imgExt.equals("m4a")) {
                            c = 5;
                            break;
                        }
                        break;
                    case 3145576:
                        if (imgExt.equals("flac")) {
                            c = 6;
                            break;
                        }
                        break;
                    case 109967:
                        if (imgExt.equals("ogg")) {
                            c = 7;
                            break;
                        }
                        break;
                }
                // gif: GifImageView gets the URI directly, and the video view is hidden.
                if (c == 0) {
                    this.gifImageView.setVisibility(View.VISIBLE);
                    this.videoPlayerView.setVisibility(View.GONE);
                    this.gifImageView.setImageURI(Uri.parse(FileUtils3.ensureFileScheme(this.imagePath)));

                } else if (c == 1) {
                    // Starts the shared video player with this activity as listener. The volume is
                    // set only if the manager exposes a player after the call.
                    VideoPlayerManager.getInstance().startPlayback(this.videoPlayerView, true, 0, this.imagePath, this, 2, true);
                    if (VideoPlayerManager.getInstance().player != null) {
                        VideoPlayerManager.getInstance().player.setVolume(1.0f);
                    }
                    this.gifImageView.setVisibility(View.GONE);
                    this.videoPlayerView.setVisibility(View.VISIBLE);
                    this.audioPlayerView.setVisibility(View.GONE);
                } else if (c == 2 || c == 3 || c == 4 || c == 5 || c == 6 || c == 7) {
                    this.videoPlayerView.setVisibility(View.GONE);
                    this.gifImageView.setVisibility(View.GONE);
                    this.audioPlayerView.setVisibility(View.VISIBLE);
                    playUri(Uri.parse(this.imagePath));
                } else {
                    this.gifImageView.setVisibility(View.VISIBLE);
                    this.videoPlayerView.setVisibility(View.GONE);
                    ((ImageLoader) this.imageLoader).loadImage(gifImageView,
                            FileUtils3.ensureFileScheme(this.imagePath),
                            new RequestListener() {
                                // Returning false from both callbacks leaves the event unconsumed,
                                // so Glide sets the image or the error on the target itself.
                                @Override
                                public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean z) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Object resource, Object model, Target target, DataSource source, boolean z) {
                                    Drawable drawable = (Drawable) resource;
                                    return false;
                                }
                            });
                }
            } else {
                // With no path, the bundled loader drawable is shown instead.
                this.gifImageView.setImageResource(R.drawable.app_img_loader);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // Closing only finishes the activity, and onPause and onDestroy then release the players.
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AudioVideoFullScreenActivity.this.finish();
            }
        });
        // The banner is requested only without the ad-free purchase and only when the layout
        // provides bannerAdView.
        if (!PrefsManager.getInstance().isPurchasedAdFree()) {
            FrameLayout frameLayout = this.bannerAdView;
            if (frameLayout != null) {
                AdManager2.getInstance().showBanner(bannerAdView, (BaseActivity) this, true, AdManager2.AdPosition.TOP, null);
            }
        } else {
            hideBanner();
        }
    }

    /**
     * VideoPlayerManager is released here, not paused, which is why onResume must call
     * startPlayback again. The audio player is only paused and keeps its media item.
     */
    public void onPause() {
        super.onPause();
        VideoPlayerManager.getInstance().release();
        String str = this.imagePath;
        // fileExtension is refreshed only when the path is non-empty and the file still exists.
        if (str != null && !str.isEmpty() && FileUtils3.fileExists(this.imagePath)) {
            this.fileExtension = FileUtils3.getFileExtension(this.imagePath);
        }
        SimpleExoPlayer simpleExoPlayer = this.exoPlayer;
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(false);
        }
        // Checked again on pause and resume, so a purchase made after onCreate also hides the
        // banner.
        if (PrefsManager.getInstance().isPurchasedAdFree()) {
            hideBanner();
        }
    }

    public void onResume() {
        super.onResume();
        String str = this.imagePath;
        if (str != null && !str.isEmpty() && FileUtils3.fileExists(this.imagePath)) {
            this.fileExtension = FileUtils3.getFileExtension(this.imagePath);
            // Restarts only on later resumes. Trace: the first onResume follows onCreate's
            // startPlayback, so it only clears firstResume. After leaving and returning, onPause
            // has released the manager, so this call rebuilds playback. For non-mp4 files,
            // firstResume never changes.
            if ("mp4".equals(this.fileExtension) && FileUtils3.fileExists(this.imagePath)) {
                if (!this.firstResume) {
                    VideoPlayerManager.getInstance().startPlayback(this.videoPlayerView, true, 0, this.imagePath, this, 2, true);
                }
                this.firstResume = false;
            }
        }
        if (PrefsManager.getInstance().isPurchasedAdFree()) {
            hideBanner();
        }
    }

    
    public void onPlaybackStateChanged(int i) {
    }

    
    /**
     * Any player error on a flac path shows a non-cancelable dialog whose Ok button only dismisses
     * it. Other audio types get no message.
     */
    public void onPlayerError(ExoPlaybackException exoPlaybackException) {
        if (FileUtils3.getFileExtension(this.imagePath).equalsIgnoreCase("flac")) {
            new AlertDialog.Builder(this).setTitle("Alert").setMessage("Application is Unable to play Flac File. But You can Convert Audio File !!").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            }).show();
        }
        // Restarts mp4 playback after each error and counts it. Trace: eleven errors raise the
        // count from 0 to 11 with a restart each. The twelfth sees 11 > 10, shows a Snackbar,
        // records a report to Crashlytics and resets to 0 without restarting.
        if ("mp4".equals(this.fileExtension)) {
            int i = this.errorRetryCount;
            if (i > 10) {
                try {
                    if (this.videoPlayerView != null) {
                        Snackbar.make(this.videoPlayerView, "We encountered a problem while processing the video. Please try again.", 0).show();
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                Helpers.recordMessage(PlayerErrorReport.buildErrorReport("AudioVideoFullActivity", exoPlaybackException, -10, this.imagePath), FirebaseCrashlytics.getInstance());
                this.errorRetryCount = 0;
                return;
            }
            VideoPlayerManager.getInstance().startPlayback(this.videoPlayerView, false, 0, this.imagePath, this, 2, true);
            this.errorRetryCount = i + 1;
        }
    }

    /**
     * Replaces whatever the audio player held with this one item and starts it once prepared. Does
     * nothing after onDestroy has cleared the player.
     */
    public final void playUri(Uri uri) {
        SimpleExoPlayer simpleExoPlayer = this.exoPlayer;
        if (simpleExoPlayer != null) {
            simpleExoPlayer.clearMediaItems();
            MediaItem build = new MediaItem.Builder().setUri(uri).build();

            this.exoPlayer.setMediaItem(build);
            this.exoPlayer.prepare();
            this.exoPlayer.setPlayWhenReady(true);
        }
    }

    /**
     * Only hides the view. It never removes the ad loaded into it.
     */
    public final void hideBanner() {
        FrameLayout frameLayout = this.bannerAdView;
        if (frameLayout != null) {
            frameLayout.setVisibility(View.GONE);
        }
    }
}
