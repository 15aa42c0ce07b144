/*
 * ExoPlayer event listener for the song library fragment. Its only visible effect is in
 * onPlayerError, which shows a long "No Internet" Snackbar on the fragment's root view when
 * DownloadManager reports no network. onLoadingChanged reads the host player's duration. Each
 * remaining callback either forwards to the interface's default method or has an empty body.
 */
package unnamed;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.material.snackbar.Snackbar;

public class PlayerEventListener implements Player.EventListener {
    public final SongLibraryFragment host;

    public PlayerEventListener(SongLibraryFragment host) {
        this.host = host;
    }

    /**
     * Calling Player.EventListener.super keeps the interface's own default for these events,
     * rather than replacing it.
     */
    @Override
    public void onExperimentalOffloadSchedulingEnabledChanged(boolean enabled) {
        Player.EventListener.super.onExperimentalOffloadSchedulingEnabledChanged(enabled);
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        Player.EventListener.super.onIsLoadingChanged(isLoading);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.EventListener.super.onIsPlayingChanged(isPlaying);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

        // host.player must be non-null whenever loading changes, or this throws
        // NullPointerException.
        host.player.getDuration();
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        Player.EventListener.super.onMediaItemTransition(mediaItem, reason);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Player.EventListener.super.onPlayWhenReadyChanged(playWhenReady, reason);
    }

    /**
     * An empty override replaces the default, so playback parameter changes are ignored.
     */
    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        Player.EventListener.super.onPlaybackStateChanged(playbackState);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        Player.EventListener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // While the network is available, a player error produces no message; in either case
        // nothing else, such as a retry, is done here.
        if (!DownloadManager.isNetworkAvailable())
            Snackbar.make(host.rootView, "No Internet", Snackbar.LENGTH_LONG).show();


    }

    /**
     * The deprecated combined state callback is ignored; state changes go only through
     * onPlaybackStateChanged above.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {}

    @Override
    public void onRepeatModeChanged(int repeatMode) {}

    @Override
    public void onSeekProcessed() {}

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.EventListener.super.onTimelineChanged(timeline, reason);
    }

    /**
     * The older overload with a manifest argument is left empty, while the two-argument
     * onTimelineChanged above forwards to the default.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {}

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {}
}
