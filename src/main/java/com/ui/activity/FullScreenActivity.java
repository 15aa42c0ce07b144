/*
 * Shows one saved file full screen. The intent supplies the file's path, orientation and
 * width/height ratio, and the file extension picks the view: a GIF view for gif, the shared video
 * player for mp4, and the image loader for anything else. The card is sized to the passed ratio,
 * and a top banner ad is loaded. For mp4 files the lifecycle drives the shared VideoPlayerManager:
 * playback starts in onCreate, is released in onPause and is restarted in later onResume calls.
 * onPlayerError retries playback and sends a report after repeated failures.
 */
package com.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.RepeatModeUtil;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.socialmediavideoadsmaker.R;
import com.ui.view.MyCardView;

import pl.droidsonroids.gif.GifImageView;

import unnamed.ApiConfig;
import unnamed.AdManager2;
import unnamed.BaseActivity;
import unnamed.FileUtils3;
import unnamed.FullScreenImageLoadListener;
import unnamed.Helpers;
import unnamed.ImageLoader;
import unnamed.ImageLoader2;
import unnamed.PlayerErrorReport;
import unnamed.PrefsManager;
import unnamed.VideoPlayerManager;

public class FullScreenActivity extends BaseActivity
    implements VideoPlayerManager.PlaybackListener {
  /**
   * Counts consecutive player errors that were handled by retrying. It is reset to zero once a
   * report is sent, so up to eleven retries happen before each report.
   */
  public int errorCount = 0;
  public ImageView closeButton;
  public int orientation;
  /**
   * Both ratio parts default to 1, which onCreate treats as no ratio given and falls back to a
   * square card.
   */
  public float imageRatioWidth = 1f;
  public float imageRatioHeight = 1f;
  public String imagePath;
  public ImageLoader2 imageLoader;
  public MyCardView cardView;
  public GifImageView gifImage;
  public PlayerView playerView;
  public String extension;
  /**
   * Lets onResume skip its first call, because onCreate has already started mp4 playback by then.
   */
  public boolean firstResume = true;
  public FrameLayout bannerAdView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    System.gc();
    setContentView(R.layout.activity_full_screen_image);
    imageLoader = new ImageLoader(getApplicationContext());

    gifImage = (GifImageView) findViewById(R.id.imageViewTest);
    cardView = (MyCardView) findViewById(R.id.layoutFHostFront);
    closeButton = (ImageView) findViewById(R.id.btnClose);
    bannerAdView = (FrameLayout) findViewById(R.id.bannerAdView);
    playerView = findViewById(R.id.firstSurface);
    playerView.setRepeatToggleModes(RepeatModeUtil.REPEAT_TOGGLE_MODE_ALL);
    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);

    Intent oIntent = getIntent();
    if (oIntent != null) {
      imagePath = oIntent.getStringExtra("img_path");
      // A missing orientation extra defaults to ApiConfig.initialPage, which selects portrait
      // below.
      orientation = oIntent.getIntExtra("orientation", ApiConfig.initialPage);
      imageRatioWidth = oIntent.getFloatExtra("image_ratio_width", 1f);
      imageRatioHeight = oIntent.getFloatExtra("image_ratio_height", 1f);
    }

    if (orientation == ApiConfig.initialPage) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    } else {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    if (cardView == null) cardView = (MyCardView) findViewById(R.id.layoutFHostFront);

    // A ratio is used only when neither part is 1. For example, 1080 by 1920 gives 0.5625, but
    // width 1 with height 2 still yields a square 1.0 card.
    if (imageRatioHeight != 1f && imageRatioWidth != 1f) {
      cardView.setAspectRatio(imageRatioWidth / imageRatioHeight, imageRatioWidth, imageRatioHeight);
    } else {
      cardView.setAspectRatio(1.0f, imageRatioWidth, imageRatioHeight);
    }

    if (null != bannerAdView) {
      AdManager2.getInstance().loadBannerAd(bannerAdView, this, true, AdManager2.AdPosition.TOP, null);
    }

    closeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The player is a shared singleton, so an mp4 is paused before leaving rather than relying
        // on later lifecycle calls alone.
        if (imagePath != null && !imagePath.isEmpty()) {
          if (FileUtils3.fileExists(imagePath)) {
            extension = FileUtils3.getFileExtension(imagePath);
            if ("mp4".equals(extension)) {
              VideoPlayerManager.getInstance().pause();
            }
          }
        }
        finish();
      }
    });
    // Any exception while setting up the view is only printed, and the screen stays open with
    // whatever was already shown.
    try {
      if (imagePath != null && !imagePath.isEmpty() && FileUtils3.fileExists(imagePath)) {
        extension = FileUtils3.getFileExtension(imagePath);
        switch (extension) {
          case "gif":
            playerView.setVisibility(View.GONE);
            gifImage.setVisibility(View.VISIBLE);
            gifImage.setImageURI(Uri.parse(FileUtils3.ensureFileScheme(imagePath)));
            break;
          case "mp4":
            VideoPlayerManager.getInstance()
                .startPlayback(playerView, true, 3,
                    imagePath, this, 2, true);
            // player can still be null after startPlayback, so the volume is set only when it
            // exists.
            if (VideoPlayerManager.getInstance().player != null) {
              VideoPlayerManager.getInstance().player.setVolume(1.0f);
            }
            gifImage.setVisibility(View.GONE);
            playerView.setVisibility(View.VISIBLE);
            break;
          // Any other extension is treated as a still image and loaded through ImageLoader, with
          // FullScreenImageLoadListener receiving the result. The cast holds because onCreate
          // assigns an ImageLoader.
          default:
            gifImage.setVisibility(View.VISIBLE);
            playerView.setVisibility(View.GONE);
            ((ImageLoader) imageLoader).loadImage(gifImage, FileUtils3.ensureFileScheme(imagePath),
                new FullScreenImageLoadListener(this));
            break;
        }
      } else {
        // A missing or empty path, or a file that does not exist, shows the bundled placeholder
        // drawable instead of any media.
        gifImage.setImageResource(R.drawable.app_img_loader);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onPause() {
    super.onPause();
    if (imagePath != null && !imagePath.isEmpty() && FileUtils3.fileExists(imagePath)) {
      extension = FileUtils3.getFileExtension(imagePath);
      if ("mp4".equals(extension)) {
        // Releasing here means every later resume must start playback again, which onResume does
        // once firstResume is false.
        VideoPlayerManager.getInstance().release();
      }
    }
  }

  @Override
  public void onPlaybackStateChanged(int state) {
  }

  @Override
  public void onPlayerError(ExoPlaybackException error) {
    String msg = " onPlayerError : error: " + error;
    // Trace: errors 1 to 11 each restart playback and raise the count to 11. The twelfth error
    // passes the check, shows the message, records a report with the path and resets the count to
    // zero.
    if (errorCount > 10) {
      try {
        if (playerView != null) {
          Snackbar.make(playerView,
              "We encountered a problem while processing the video. Please try again.",
              Snackbar.LENGTH_LONG).show();
        }
      } catch (Throwable e) {
        e.printStackTrace();
      }

      Helpers.recordMessage(PlayerErrorReport.buildErrorReport("FullScreenActivity",
          error, -10, imagePath), FirebaseCrashlytics.getInstance());
      errorCount = 0;
    } else {
      // The retry restarts the same path with start arguments that differ from the ones used in
      // onCreate and onResume.
      VideoPlayerManager.getInstance()
          .startPlayback(playerView, false, 0,
              imagePath, this, 2, true);

      errorCount++;
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    if (imagePath != null && !imagePath.isEmpty()) {
      if (FileUtils3.fileExists(imagePath)) {
        extension = FileUtils3.getFileExtension(imagePath);

        if ("mp4".equals(extension)) {
          if (FileUtils3.fileExists(imagePath)) {
            // playback is already started in onCreate before the first resume
            if (!firstResume) {
              VideoPlayerManager.getInstance()
                  .startPlayback(playerView, true, 3,
                      imagePath, this, 2, true);
            }
            // Cleared only on the mp4 path, since only that path starts playback in onCreate.
            firstResume = false;
          }
        }
      }
    }

    // The banner is loaded in onCreate regardless of purchase, so for ad-free users it is hidden
    // again on each resume.
    if (PrefsManager.getInstance().isPurchasedAdFree()) {
      if (bannerAdView != null) bannerAdView.setVisibility(View.GONE);
    }
  }


}
