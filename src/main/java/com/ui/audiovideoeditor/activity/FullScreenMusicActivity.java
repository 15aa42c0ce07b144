/*
 * Plays one audio file, taken from the launching intent, full screen in an ExoPlayer view with its
 * built-in controls, and loops it until the screen closes. onCreate builds the player, binds it to
 * the PlayerView, reads the path and starts playback only for a fixed set of audio extensions. It
 * also shows a banner unless the ad-free purchase is present, and starts a pulsing more-apps
 * button. The player and the animation are shared across the lifecycle: onPause pauses playback,
 * onResume hides the ad views once ad-free is bought, and onDestroy stops the animation, detaches
 * the view and releases the player, in that order. Of the player events, only errors are acted on,
 * and only for FLAC files.
 */
package com.ui.audiovideoeditor.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.socialmediavideoadsmaker.R;

import unnamed.PrefsManager;
import unnamed.ConfirmDialogFragment;
import unnamed.DialogButtonListener;
import unnamed.AppUtils;
import unnamed.FileUtils3;
import unnamed.BaseActivity;
import unnamed.AdManager;
import unnamed.AdManager2;

/**
 * Registers itself both as the player's event listener and as the click listener for the more-apps
 * button, so player callbacks and that click both arrive here.
 */
public class FullScreenMusicActivity extends BaseActivity implements com.google.android.exoplayer2.Player.EventListener,
        View.OnClickListener {

    /**
     * Holds the "img_path" extra; its extension decides whether playback starts and whether an
     * error shows the FLAC dialog, and it is parsed into the media item's Uri.
     */
    public String filePath;
    public PlayerView playerView;
    /**
     * Created in onCreate and released in onDestroy; it is null after release, which is what the
     * null checks in onPause and onDestroy guard against.
     */
    public SimpleExoPlayer player;
    public String sourcePath = null;
    public ImageView closeButton, moreAppButton;
    /**
     * Kept so onDestroy can stop the endless pulse; stays null when the button is missing or
     * starting the animation threw.
     */
    private YoYo.YoYoString pulseAnimation;
    /**
     * findViewById returns null if the layout has no such view, hence the null checks before every
     * use.
     */
    public FrameLayout bannerAdView;


    private Handler updateSeekbarTimeHandler = new Handler();

    @SuppressLint("ClickableViewAccessibility")

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_full_screen_music);
        final ImageButton playButton = findViewById(R.id.exo_play);
        final TextView exo_position = findViewById(R.id.exo_position);
        final TextView exo_duration = findViewById(R.id.exo_duration);

        closeButton = findViewById(R.id.btnClose);
        moreAppButton = findViewById(R.id.btnMoreApp);
        playerView = new PlayerView(this);
        playerView = findViewById(R.id.player_view);


        // Drops any player this instance already holds before a fresh one is built and bound to
        // the view.
        if (player != null) {
            player.clearMediaItems();
            player.stop();
            player = null;
        }

        // Create the player
        player = new SimpleExoPlayer.Builder(this).build();

        // The listener is attached before prepare, so onPlayerError also sees failures from the
        // first load.
        player.addListener(this);

        // With a single media item, REPEAT_MODE_ALL replays that track from the start each time it
        // ends, so playback loops until the user pauses or leaves.
        player.setRepeatMode(SimpleExoPlayer.REPEAT_MODE_ALL);

        // Enables the view's built-in controller, which supplies the play button and the
        // exo_position and exo_duration time labels looked up above.
        playerView.setUseController(true);
        playerView.requestFocus();

        // Binding needs the player to exist first; onDestroy undoes it with setPlayer(null) before
        // the player is released.
        playerView.setPlayer(player);

        bannerAdView = findViewById(R.id.bannerAdView);

        Intent intent = getIntent();

        if (intent != null) {
            // getStringExtra returns null when "img_path" is absent, which leaves filePath null
            // and skips the whole playback block below.
            filePath = intent.getStringExtra("img_path");
            sourcePath = intent.getStringExtra("img_path");

            boolean from = intent.getBooleanExtra("video_to_mp3_screen", false);


        }

        // The banner is requested only for users without the ad-free purchase; onResume hides the
        // container if the purchase is found later.
        if (!PrefsManager.getInstance().isPurchasedAdFree()) {
            if (bannerAdView != null) {
                AdManager2.getInstance().showBanner(bannerAdView, this, false, AdManager2.AdPosition.TOP, null);
            }
        }

        try {
            if (filePath != null) {
                // If the returned extension is "mp3", it matches a case below and playback starts;
                // something like "mp4" falls to default and leaves the player empty.
                String extension = FileUtils3.getFileExtension(filePath);

                // String case labels match exactly, so only these lowercase spellings start
                // playback. A null extension would make the switch throw a NullPointerException,
                // which the outer catch absorbs.
                switch (extension) {
                    case "m4a":
                    case "mp3":
                    case "wav":
                    case "aac":
                    case "flac":
                    case "ogg":
                    case "amr":

                        playerView.setVisibility(View.VISIBLE);
                        // The path string is parsed directly into the Uri that the media item
                        // plays.
                        Uri mp4VideoUri = Uri.parse(filePath);


                        if (player != null) {
                            // Clears anything queued earlier, so the one item set next is the only
                            // one the repeat mode cycles through.
                            player.clearMediaItems();

                            MediaItem mediaItem = new MediaItem.Builder()
                                    .setUri(mp4VideoUri)
                                    .build();
                            // Set the media item to be played.
                            player.setMediaItem(mediaItem);
                            // prepare starts loading; because playWhenReady is true, playback
                            // begins as soon as enough is buffered, without a tap.
                            player.prepare();
                            player.setPlayWhenReady(true);
                        }


                        break;


                    default:
                        //do nothing
                }
            }
        } catch (Throwable ex) {
            // A failure while loading is only printed; the screen stays open with an empty player.
            ex.printStackTrace();
        }


        // Close just finishes the activity; the player is then released in onDestroy.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // If the layout has no such button, no click handler or pulse is set up.
        if (moreAppButton != null) {
            moreAppButton.setOnClickListener(this);
            try {
                // repeat(YoYo.INFINITE) pulses the button indefinitely, one 700 ms cycle at a time.
                pulseAnimation = YoYo.with(Techniques.Pulse).duration(700).repeat(YoYo.INFINITE).playOn(moreAppButton);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Only the more-apps button routes its clicks here; close uses its own anonymous listener.
        if (v.getId() == R.id.btnMoreApp) {
            AdManager.getInstance().showMoreApps(FullScreenMusicActivity.this);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            // Checked on every return to the screen, so a purchase completed elsewhere hides the
            // banner and the more-apps button without recreating the activity; nothing is re-shown
            // when the purchase is absent.
            if (PrefsManager.getInstance().isPurchasedAdFree()) {
                if (bannerAdView != null) {
                    bannerAdView.setVisibility(View.GONE);
                }

                if (moreAppButton != null) {
                    moreAppButton.setVisibility(View.GONE);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (player != null) {
                // Pauses rather than stops, keeping position and buffer; onResume does not restart
                // playback, so the user resumes with the controller.
                player.setPlayWhenReady(false);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Stopped first so the infinite animation no longer drives a view of a destroyed
            // activity.
            if (pulseAnimation != null) {
                pulseAnimation.stop();
                pulseAnimation = null;
            }

            if (playerView != null) {
                // Detaches the view before the player is released, so the view keeps no reference
                // to a released player.
                playerView.setPlayer(null);
                playerView = null;
            }

            if (player != null) {
                // After release the instance cannot be reused, so the field is nulled for the
                // guards in onPause and here.
                player.stop();
                player.release();
                player = null;
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Superclass teardown runs last, after this activity's own resources are freed.
        super.onDestroy();

    }

    public void onExperimentalOffloadSchedulingEnabledChanged(boolean enabled) {
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        // Like the other pass-through callbacks below, this delegates to the EventListener default
        // and adds no behaviour of its own.
        Player.EventListener.super.onIsLoadingChanged(isLoading);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Player.EventListener.super.onLoadingChanged(isLoading);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // A dialog is built only while AppUtils.isContextAlive returns true for this activity.
        if (AppUtils.isContextAlive(FullScreenMusicActivity.this)) {
            // ensureFileScheme is applied before the extension is taken; an error on a file whose
            // extension is not "flac" (in any letter case) produces no visible response.
            String extension = FileUtils3.getFileExtension(FileUtils3.ensureFileScheme(filePath));
            if (extension.equalsIgnoreCase("flac")) {
                ConfirmDialogFragment confirmDialog = ConfirmDialogFragment.newInstance(getString(R.string.alert),
                        getString(R.string.flac_file_error), getString(R.string.label_ok));
                confirmDialog.listener = new DialogButtonListener() {
                    @Override
                    public void onDialogClick(DialogInterface dialog, int button, Object object) {
                        switch (button) {
                            case DialogInterface.BUTTON_POSITIVE:
                                if (dialog != null) {
                                    dialog.cancel();
                                }
                                finish();
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                if (dialog != null) {
                                    dialog.cancel();
                                }
                                break;
                        }
                    }
                };
                // createDialog may return null, in which case nothing is shown.
                Dialog alert = confirmDialog.createDialog(FullScreenMusicActivity.this);
                if (alert != null) {
                    alert.show();
                }
            }

        }
    }


    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Player.EventListener.super.onPlayerStateChanged(playWhenReady, playbackState);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Player.EventListener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.EventListener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        // Both timeline overloads pass straight through to the interface defaults.
        Player.EventListener.super.onTimelineChanged(timeline, manifest, reason);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.EventListener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        Player.EventListener.super.onTracksChanged(trackGroups, trackSelections);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        // Play and pause changes need no handling here; the controller view tracks them itself.
        Player.EventListener.super.onIsPlayingChanged(isPlaying);
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        Player.EventListener.super.onPlaybackStateChanged(state);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        Player.EventListener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Player.EventListener.super.onPlayWhenReadyChanged(playWhenReady, reason);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Player.EventListener.super.onPositionDiscontinuity(reason);
    }

    @Override
    public void onSeekProcessed() {
        Player.EventListener.super.onSeekProcessed();
    }

    @Override
    public void onMediaItemTransition(@Nullable MediaItem mediaItem, int reason) {
        // Each loop of the single item under REPEAT_MODE_ALL counts as a transition, but no
        // handling is added.
        Player.EventListener.super.onMediaItemTransition(mediaItem, reason);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.EventListener.super.onPlaybackParametersChanged(playbackParameters);
    }
}
