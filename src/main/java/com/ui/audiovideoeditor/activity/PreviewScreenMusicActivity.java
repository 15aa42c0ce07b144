/*
 * Previews one audio file in an ExoPlayer view with built-in controls, loops it, and lets the user
 * confirm it as the chosen track. onCreate builds and binds the player, reads the path, title and
 * duration from the intent, and starts playback only for a fixed set of audio extensions. The
 * select button returns the path, duration and title to the caller as an OK result and finishes;
 * the close button finishes without setting a result. onPause pauses the shared player, and
 * onDestroy stops the pulse animation, unbinds the view and releases the player. Player errors are
 * acted on only for FLAC files, through an alert.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import unnamed.ConfirmDialogFragment;
import unnamed.DialogButtonListener;
import unnamed.AppUtils;
import unnamed.FileUtils3;
import unnamed.BaseActivity;
import unnamed.AdManager;

/**
 * Receives both player events and the more-apps click; the close and select buttons use their own
 * anonymous listeners.
 */
public class PreviewScreenMusicActivity extends BaseActivity implements Player.EventListener,
        View.OnClickListener {

    /**
     * Both fields take the "img_path" extra. filePath drives playback and the FLAC check, and it
     * is returned as "TRIM_FILE_PATH".
     */
    public String filePath, sourcePath = null;

    
    public PlayerView playerView;
    public SimpleExoPlayer player;
    public ImageView closeButton, moreAppButton;
    public LinearLayout selectMusicButton;
    /**
     * The empty defaults are overwritten in onCreate by getStringExtra, which yields null when
     * "TRIM_FILE_TITLE" or "TRIM_FILE_DURATION" is missing, and those values are passed back
     * unchanged in the result.
     */
    public String trimFileTitle = "", trimFileDuration = "";

    private Handler updateSeekbarTimeHandler = new Handler();

    /**
     * Handle to the endless pulse, kept only so onDestroy can stop it.
     */
    private YoYo.YoYoString pulseAnimation;

    @SuppressLint("ClickableViewAccessibility")

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_music_player_preview);
        final ImageButton playButton = findViewById(R.id.exo_play);
        final TextView exo_position = findViewById(R.id.exo_position);
        final TextView exo_duration = findViewById(R.id.exo_duration);

        closeButton = findViewById(R.id.btnClose);
        selectMusicButton = findViewById(R.id.btnSelectMusic);
        moreAppButton = findViewById(R.id.btnMoreApp);
        playerView = new PlayerView(this);
        playerView = findViewById(R.id.player_view);

        // Drops any player this instance already holds before building the one this screen uses.
        if (player != null) {
            player.clearMediaItems();
            player.stop();
            player = null;
        }

        // Create the player
        player = new SimpleExoPlayer.Builder(this).build();

        // Added before prepare, so a failure on the first load already reaches onPlayerError.
        player.addListener(this);

        // With one media item, REPEAT_MODE_ALL restarts the same track each time it ends, so the
        // preview keeps looping until paused or closed.
        player.setRepeatMode(SimpleExoPlayer.REPEAT_MODE_ALL);
        // The built-in controller provides the play button and position and duration labels that
        // onCreate looks up by id.
        playerView.setUseController(true);
        playerView.requestFocus();
        // Bind the player to the view.
        playerView.setPlayer(player);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing "img_path" extra leaves filePath null, which skips playback and makes the
            // select button return a null path.
            filePath = intent.getStringExtra("img_path");
            trimFileTitle = intent.getStringExtra("TRIM_FILE_TITLE");
            trimFileDuration = intent.getStringExtra("TRIM_FILE_DURATION");
            sourcePath = intent.getStringExtra("img_path");

            boolean from = intent.getBooleanExtra("video_to_mp3_screen", false);


        }

        try {
            if (filePath != null) {
                // For example, a returned "wav" matches a case below and starts playback, while
                // "mp4" reaches default and leaves the player idle.
                String extension = FileUtils3.getFileExtension(filePath);

                // The case labels are compared exactly, so other letter cases fall to default. A
                // null extension would make the switch throw, and that is absorbed by the catch
                // below.
                switch (extension) {
                    case "m4a":
                    case "mp3":
                    case "wav":
                    case "aac":
                    case "flac":
                    case "ogg":
                    case "amr":

                        playerView.setVisibility(View.VISIBLE);
                        // The path is parsed as given into the Uri the media item plays.
                        Uri mp4VideoUri = Uri.parse(filePath);


                        if (player != null) {
                            // Ensures the single item set next is the only one queued, so the loop
                            // plays just this track.
                            player.clearMediaItems();

                            MediaItem mediaItem = new MediaItem.Builder()
                                    .setUri(mp4VideoUri)
                                    .build();
                            // Set the media item to be played.
                            player.setMediaItem(mediaItem);
                            // Loading starts here, and playWhenReady true makes audio begin as
                            // soon as it is buffered.
                            player.prepare();
                            player.setPlayWhenReady(true);
                        }


                        break;


                    default:
                        //do nothing
                }
            }
        } catch (Throwable ex) {
            // Any exception during setup is only printed; the screen stays open and the user can
            // still select or close.
            ex.printStackTrace();
        }


        // Finishing without setResult leaves the caller's result as RESULT_CANCELED, so only the
        // select button reports a choice.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Confirms the previewed file whether or not playback succeeded; nothing here checks the
        // player state.
        selectMusicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // A fresh result Intent carries only the three extras, keyed with the same
                    // names the caller reads.
                    Intent intent = new Intent();
                    intent.putExtra("TRIM_FILE_PATH", filePath);
                    intent.putExtra("TRIM_FILE_DURATION", trimFileDuration);
                    intent.putExtra("TRIM_FILE_TITLE", trimFileTitle);
                    // The result is set before finish, so it is what the caller receives when this
                    // activity closes.
                    setResult(RESULT_OK, intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

        // With no more-apps button in the layout, neither the click handler nor the pulse is
        // created.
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
        // Only the more-apps button is wired to this listener.
        if (v.getId() == R.id.btnMoreApp) {
            AdManager.getInstance().showMoreApps(PreviewScreenMusicActivity.this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (player != null) {
                // Pauses while keeping position; since onResume does not restart, audio stays
                // paused after the user returns.
                player.setPlayWhenReady(false);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        try {
            if (pulseAnimation != null) {
                // Stops the endless pulse before the view goes away, then clears the handle.
                pulseAnimation.stop(true);
                pulseAnimation = null;
            }

            if (playerView != null) {
                // Unbinding comes before release, so the view never holds a released player.
                playerView.setPlayer(null);
                playerView = null;
            }

            if (player != null) {
                player.stop();
                // A released player cannot be reused, so the field is nulled for the null checks
                // in onPause and here.
                player.release();
                player = null;
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Called last, after the player and animation have been torn down.
        super.onDestroy();

    }

    public void onExperimentalOffloadSchedulingEnabledChanged(boolean enabled) {
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        // This and the similar callbacks below only call the EventListener defaults, adding no
        // behaviour.
        Player.EventListener.super.onIsLoadingChanged(isLoading);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Player.EventListener.super.onLoadingChanged(isLoading);
    }



    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // The alert is built only while AppUtils.isContextAlive returns true for this activity.
        if (AppUtils.isContextAlive(PreviewScreenMusicActivity.this)) {
            // The extension is taken after ensureFileScheme is applied; only "flac", compared
            // ignoring case, leads to the alert, and other failures show nothing.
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
                // A null dialog from createDialog means nothing is shown.
                Dialog alert = confirmDialog.createDialog(PreviewScreenMusicActivity.this);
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
    public void onResume() {
        // Does nothing beyond the superclass, so playback paused in onPause resumes only when the
        // user taps play.
        super.onResume();
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.EventListener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        // Both timeline overloads forward to the interface defaults unchanged.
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
        // Each repeat of the looping item is reported here, but no handling is added.
        Player.EventListener.super.onMediaItemTransition(mediaItem, reason);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        // Speed and pitch changes are not acted on; the player keeps whatever parameters it has.
        Player.EventListener.super.onPlaybackParametersChanged(playbackParameters);
    }
}
