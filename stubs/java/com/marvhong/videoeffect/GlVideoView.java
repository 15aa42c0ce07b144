/*
 * Stand-in for the GL video-effect view com.marvhong.videoeffect.GlVideoView (an OpenGL preview
 * with shader filters), which is not served. This small replacement shows the video on a
 * TextureView played by a MediaPlayer, and previews a colour filter through the layer paint; the
 * filtered file itself is made elsewhere (FFmpeg).
 */
package com.marvhong.videoeffect;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

public class GlVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    public MediaPlayer mediaPlayer;
    public Surface surface;
    public String videoPath;
    public boolean prepared = false;
    public boolean playWhenPrepared = false;
    public MediaPlayer.OnCompletionListener completionListener;

    public GlVideoView(Context context) {
        this(context, null);
    }

    public GlVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    /** Loads the video; it starts paused on its first frame. */
    public void setVideoPath(String path) {
        videoPath = path;
        openVideo();
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    public void openVideo() {
        releasePlayer();
        if (videoPath == null) {
            return;
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(videoPath);
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            mediaPlayer.setOnPreparedListener(mp -> {
                prepared = true;
                if (playWhenPrepared) {
                    mp.start();
                }
            });
            mediaPlayer.setOnCompletionListener(mp -> {
                if (completionListener != null) {
                    completionListener.onCompletion(mp);
                }
            });
            mediaPlayer.prepareAsync();
        } catch (Throwable t) {
            t.printStackTrace();
            releasePlayer();
        }
    }

    /** Previews a colour filter on the shown video; null shows it unchanged. */
    public void setColorMatrix(ColorMatrix matrix) {
        Paint paint = new Paint();
        if (matrix != null) {
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        }
        setLayerPaint(paint);
        invalidate();
    }

    public void start() {
        playWhenPrepared = true;
        if (mediaPlayer != null && prepared) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        playWhenPrepared = false;
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    public void seekTo(int positionMs) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(positionMs);
        }
    }

    public int getCurrentPosition() {
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0;
    }

    public void releasePlayer() {
        prepared = false;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Throwable ignored) {
            }
            mediaPlayer = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    @Override
    protected void onDetachedFromWindow() {
        releasePlayer();
        super.onDetachedFromWindow();
    }
}
