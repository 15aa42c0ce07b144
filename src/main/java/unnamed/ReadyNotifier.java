package unnamed;

import android.content.Context;

/**
 * Runs ListenerManager setup with a Context, then tells every registered PlaybackListener that
 * playback is prepared if the manager reports itself ready.
 */
public final class ReadyNotifier implements Runnable {

  public final ListenerManager manager;
  public final Context context;

  public ReadyNotifier(ListenerManager manager, Context context) {
    this.manager = manager;
    this.context = context;
  }

  @Override
  public final void run() {
    this.manager.initialize(this.context);
    if (this.manager.ready) {
      for (PlaybackListener listener : this.manager.listeners) {
        listener.onPrepared();
      }
      // Clearing ready afterwards means a later run notifies again only if initialize sets it once
      // more.
      this.manager.ready = false;
    }
  }

}
