/*
 * Runnable that builds the trim screen's MediaPlayer once the owner view has its surface texture.
 * It does nothing unless the owner has a surface listener, which it casts to
 * TrimVideoActivity.PlayerSurfaceListener to reach the activity. The new player is stored on the
 * activity before setup, then given videoPath and a Surface over the texture, set not to loop,
 * given a prepared listener and prepared synchronously, after which onPlayerSetUp runs. Any
 * exception is printed and stops the remaining steps.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;

import com.ui.audiovideoeditor.activity.TrimVideoActivity;

public class PlayerSetupRunnable implements Runnable {
    public final VideoSurfaceView owner;

    public PlayerSetupRunnable(VideoSurfaceView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        VideoSurfaceView owner = this.owner;
        if (owner.surfaceListener != null) {
            SurfaceTexture surface = owner.surfaceTexture;
            TrimVideoActivity.PlayerSurfaceListener player = (TrimVideoActivity.PlayerSurfaceListener) owner.surfaceListener;
            TrimVideoActivity activity = player.this$0;
            String str = TrimVideoActivity.TAG;
            activity.mediaPlayer = new MediaPlayer();
            try {
                activity.mediaPlayer.setDataSource(activity.videoPath);
                Surface s = new Surface(surface);
                activity.mediaPlayer.setSurface(s);
                s.release();
                activity.mediaPlayer.setLooping(false);
                activity.mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(activity));
                // prepare blocks until the player is ready, so onPlayerSetUp is only reached after
                // a successful prepare.
                activity.mediaPlayer.prepare();
                activity.onPlayerSetUp();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
