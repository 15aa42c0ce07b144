/*
 * Keeps one ExoPlayer bound to a PlayerView and plays local video files through it. Playback-state
 * changes and errors go to a single PlaybackListener. startPlayback chains the steps: it releases
 * any old player, builds a new one on the given view, loads the file as MP4 and attaches a
 * SurfaceView if the view uses one. The manager registers itself as the player's event listener
 * and forwards only the state and error callbacks. The other callbacks fall back to the interface
 * defaults. State lives in a lazily created static instance shared by all callers.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.SurfaceView;
import android.view.View;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.MimeTypes;

public class VideoPlayerManager implements Player.EventListener {

    /**
     * Created on the first getInstance call and never reset by this class, so context, view and
     * player persist between uses.
     */
    public static VideoPlayerManager instance = null;
    public SimpleExoPlayer player;
    /**
     * initPlayer reads this without a null check.
     */
    public Context context;
    /**
     * This is replaced on each play call, even when play returns early because the player is
     * missing or the url is null or empty.
     */
    public PlaybackListener listener;
    /**
     * Taken from playerView in initPlayer. If it is not a SurfaceView, attachSurface does nothing.
     */
    public View videoSurface;
    public com.google.android.exoplayer2.ui.PlayerView playerView;
    public interface PlaybackListener {

        void onPlaybackStateChanged(int state);
        void onPlayerError(ExoPlaybackException error);
    }
    public static VideoPlayerManager getInstance() {

        if (instance == null) {
            instance = new VideoPlayerManager();
        }
        return instance;
    }
    /**
     * Does nothing before initPlayer or after release, because player is null then.
     */
    public void setPlayWhenReady(boolean playWhenReady) {
        if (player != null) {
            player.setPlayWhenReady(playWhenReady);
        }
    }
    public void setContext(Context context) {
        this.context = context;
    }
    /**
     * setContext must be called first, or context is null here. This replaces player without
     * releasing the old player, so callers release first, as startPlayback does.
     */
    public void initPlayer(boolean showController, int resizeMode) {
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context.getApplicationContext());
        // Decoder fallback lets the player try another decoder when the first one fails to
        // initialise.
        renderersFactory  = renderersFactory.setEnableDecoderFallback(true);
        SimpleExoPlayer.Builder builder = new SimpleExoPlayer.Builder(context, renderersFactory);
        player = builder.build();
        // Without a view the player is built but not shown, and videoSurface keeps its previous
        // value.
        if (playerView != null) {
            playerView.setPlayer(player);
            playerView.setUseController(showController);
            playerView.setResizeMode(resizeMode);
            videoSurface = playerView.getVideoSurfaceView();
        }
    }
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }
    /**
     * Stops with a reset and then releases. A null player turns the playback methods into no-ops
     * until initPlayer runs again, and playerView must be set again before initPlayer binds to it.
     */
    public void release() {
        try {
            if (player != null) {
                player.stop(true);
                player.release();
                player = null;
            }
            if (playerView != null) {
                playerView = null;
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }
    public void play(String url, PlaybackListener mPlaybackListener, int repeatMode, boolean playWhenReady) {
        listener = mPlaybackListener;
        // Returns before touching the player for a missing player or a null or empty url.
        if (player == null || url == null || url.length() <= 0) {
            return;
        }
        // Spaces become %20 before the path is turned into a file, and the MIME type is fixed to
        // MP4 whatever the file holds.
        MediaItem mediaItem = new MediaItem.Builder()
                .setUri(Uri.fromFile(FileUtils3.toFile(url.replace(" ", "%20"))))
                .setMimeType(MimeTypes.VIDEO_MP4) // set the mime type
                .build();
        if (player.getVideoDecoderCounters() != null && player.getAudioDecoderCounters() != null) {
            int code1 = player.getVideoDecoderCounters().decoderInitCount;
            int code2 = player.getVideoDecoderCounters().decoderReleaseCount;
            int c = player.getRendererCount();
        }

        // Removes any earlier item so the player holds just this one.
        if (player.getMediaItemCount() > 0) {
            player.clearMediaItems();
        }
        player.setMediaItem(mediaItem);
        player.setRepeatMode(repeatMode);
        player.setPlayWhenReady(playWhenReady);
        // Seeking to position 0 of item 0 makes each call start from the beginning.
        player.seekTo(0, 0);
        player.addListener(this);
        // prepare starts loading; playback begins once the player is ready if playWhenReady is
        // true.
        player.prepare();
    }
    /**
     * This override and the others that only call the super default add no behaviour of their own.
     */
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
        Player.EventListener.super.onLoadingChanged(isLoading);
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        Player.EventListener.super.onMediaItemTransition(mediaItem, reason);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Player.EventListener.super.onPlayWhenReadyChanged(playWhenReady, reason);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.EventListener.super.onPlaybackParametersChanged(playbackParameters);
    }

    /**
     * Passes the ExoPlayer state constant unchanged to the current listener.
     */
    @Override
    public void onPlaybackStateChanged(int playbackState) {
        if (listener != null) {
            listener.onPlaybackStateChanged(playbackState);
        }
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int reason) {
        Player.EventListener.super.onPlaybackSuppressionReasonChanged(reason);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        if (listener != null) {
            listener.onPlayerError(error);
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Player.EventListener.super.onPlayerStateChanged(playWhenReady, playbackState);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Player.EventListener.super.onPositionDiscontinuity(reason);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Player.EventListener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public void onSeekProcessed() {
        Player.EventListener.super.onSeekProcessed();
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.EventListener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.EventListener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        Player.EventListener.super.onTimelineChanged(timeline, manifest, reason);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        Player.EventListener.super.onTracksChanged(trackGroups, trackSelections);
    }

    /**
     * The order matters: release the old player, set playerView before initPlayer binds to it,
     * load the media, then attach the surface, which needs both videoSurface and player.
     */
    public void startPlayback(PlayerView playerView, boolean showController, int resizeMode, String uri, PlaybackListener mPlaybackListener, int repeatMode, boolean playWhenReady) {
        release();
        this.playerView = playerView;
        initPlayer(showController,resizeMode);
        play(FileUtils3.ensureFileScheme(uri), mPlaybackListener, repeatMode, playWhenReady);
        attachSurface();
    }

    public void attachSurface() {

        // Skips quietly when no view was bound or no player was built.
        if (videoSurface == null || player == null) {
            return;
        }
        // Surface views of other types are not attached here.
        if (videoSurface instanceof SurfaceView) {
            player.setVideoSurfaceView(((SurfaceView) videoSurface));
        }
    }
}
