/*
 * Renders the next GIF frame into the drawable's bitmap through the native handle, records when
 * the following frame is due, and reschedules itself on the drawable's scheduler while the
 * drawable is visible, running and not paused. On the last frame, with listeners present, it posts
 * the current loop number to the loop handler, timed for the next frame. A negative delay from the
 * render stops the drawable instead.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifInfoHandle;

public class GifFrameRenderTask extends RenderTask {

  public GifFrameRenderTask(GifDrawable2 gifThread) {
    super(gifThread);
  }

  @Override public void doWork() {
    GifInfoHandle renderHandle = gifDrawable.gifInfoHandle;
    Bitmap frameBitmap = gifDrawable.frameBitmap;
    long nextFrameDelay;
    // Each native call here locks the handle object, serializing access to the same native state
    // with any other code that locks it.
    synchronized (renderHandle) {
      nextFrameDelay = GifInfoHandle.renderFrame(renderHandle.gifInfoPtr, frameBitmap);
    }
    if (nextFrameDelay >= 0) {
      this.gifDrawable.nextFrameTime = SystemClock.uptimeMillis() + nextFrameDelay;
      if (gifDrawable.isVisible() && gifDrawable.running && !gifDrawable.paused) {
        // Removing any queued copy of this task first avoids stacking a second pending run.
        gifDrawable.scheduler.remove(this);
        gifDrawable.scheduledFuture = gifDrawable.scheduler.schedule(this, nextFrameDelay, TimeUnit.MILLISECONDS);
      }
      if (!gifDrawable.listeners.isEmpty()) {
        GifInfoHandle frameHandle = gifDrawable.gifInfoHandle;
        int currentFrameIndex;
        synchronized (frameHandle) {
          currentFrameIndex = GifInfoHandle.getCurrentFrameIndex(frameHandle.gifInfoPtr);
        }
        if (currentFrameIndex == gifDrawable.gifInfoHandle.getNumberOfFrames() - 1) {
          Handler loopHandler = gifDrawable.loopHandler;
          GifInfoHandle loopHandle = gifDrawable.gifInfoHandle;
          int currentLoop;
          synchronized (loopHandle) {
            currentLoop = GifInfoHandle.getCurrentLoop(loopHandle.gifInfoPtr);
          }
          if (currentLoop != 0) {
            GifInfoHandle countHandle = gifDrawable.gifInfoHandle;
            int loopCount;
            synchronized (countHandle) {
              loopCount = GifInfoHandle.getLoopCount(countHandle.gifInfoPtr);
            }
            // The reported loop is kept below loopCount: with loopCount 3, a current loop of 3 is
            // sent as 2, while a current loop of 0 is sent unchanged.
            if (currentLoop >= loopCount) {
              currentLoop--;
            }
          }
          loopHandler.sendEmptyMessageAtTime(currentLoop, gifDrawable.nextFrameTime);
        }
      }
    } else {
      gifDrawable.nextFrameTime = Long.MIN_VALUE;
      gifDrawable.running = false;
    }
    // -1 is kept apart from the loop indices sent above
    if (gifDrawable.isVisible() && !gifDrawable.loopHandler.hasMessages(-1)) {
      gifDrawable.loopHandler.sendEmptyMessageAtTime(-1, 0);
    }
  }
}
