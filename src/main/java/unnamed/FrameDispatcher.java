/*
 * Each thread gets its own dispatcher, which runs the registered FrameListeners once per
 * Choreographer frame. A listener with an entry in callbackDelays is skipped until the current
 * uptime passes that time, and then the entry is removed. Null slots in callbacks are skipped and,
 * when needsCleanup is set, removed after the pass. Each dispatchCallbacks run posts the next
 * frame callback while any callbacks remain.
 */
package unnamed;

import android.os.SystemClock;
import android.view.Choreographer;

import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;

public class FrameDispatcher {

    public static final ThreadLocal<FrameDispatcher> threadInstance = new ThreadLocal<FrameDispatcher>();
    public final FrameRunner frameRunner = new FrameRunner();
    public final SimpleArrayMap<FrameListener, Long> callbackDelays = new SimpleArrayMap<>();
    public final ArrayList<FrameListener> callbacks = new ArrayList<>();


    public FrameScheduler scheduler;
    public long frameTimeMillis = 0;
    public boolean needsCleanup = false;


    /**
     * Gives one lazily created instance per thread through the ThreadLocal.
     */
    public static FrameDispatcher getInstance() {
        if (threadInstance.get() == null) {
            threadInstance.set(new FrameDispatcher());
        }
        return threadInstance.get();
    }

    public static abstract class FrameScheduler {
        public final FrameRunner runner;
        public FrameScheduler(FrameRunner runner) {
            this.runner = runner;
        }
    }

    public static class ChoreographerScheduler extends FrameScheduler {
        public final Choreographer choreographer;
        public final Choreographer.FrameCallback frameCallback;
        public ChoreographerScheduler(FrameRunner runner) {
            super(runner);
            choreographer = Choreographer.getInstance();
            frameCallback = new Choreographer.FrameCallback() {
                @Override
                public void doFrame(long frameTimeNanos) {
                    runner.dispatchCallbacks();
                }
            };
        }
    }

    public class FrameRunner {
        public void dispatchCallbacks() {
            // Every listener in this pass gets the same timestamp, which is also saved in
            // frameTimeMillis.
            frameTimeMillis = SystemClock.uptimeMillis();
            final long timestamp = frameTimeMillis;
            final long timeMillis = SystemClock.uptimeMillis();
            for (int i = 0; i < callbacks.size(); i++) {
                FrameListener frameListener = callbacks.get(i);
                if (frameListener == null) {
                    continue;
                }
                // A listener with a start time that has not yet passed is skipped this frame.
                boolean isRunning = true;
                Long delay = callbackDelays.getOrDefault(frameListener, null);
                // With a start time of 1500, the listener is skipped at uptime 1400; at 1600 the
                // entry is removed and the listener is called.
                if ( (delay != null) && (timeMillis <= delay) ) {
                    isRunning = false;
                }
                else if (delay != null) {
                    callbackDelays.remove(frameListener);
                }
                if (isRunning) {
                    frameListener.onFrameTime(timestamp);
                }
            }

            if (needsCleanup) {
                // Goes from the back so each removal does not shift the indexes still to be
                // checked.
                for (int i = callbacks.size()-1; i >= 0; i--) {
                    if (callbacks.get(i) == null) {
                        callbacks.remove(i);
                    }
                }
                needsCleanup = false;
            }

            if (callbacks.size() > 0) {
                // The Choreographer scheduler is created on first use; the cast requires that
                // scheduler is always a ChoreographerScheduler.
                if (scheduler == null) {
                    scheduler = new ChoreographerScheduler(frameRunner);
                }
                ChoreographerScheduler choreographerScheduler = (ChoreographerScheduler) scheduler;
                choreographerScheduler.choreographer.postFrameCallback(choreographerScheduler.frameCallback);
            }
        }
    }

    public interface FrameListener {
        boolean onFrameTime(long timestamp);
    }

}
