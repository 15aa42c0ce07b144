/*
 * Runs posted Runnables one at a time on a background HandlerThread that is started on demand and
 * quit after 10 seconds without work. post creates the thread and Handler under the shared lock
 * and queues message 1 with the work; the callback runs it and reschedules message 0, which ends
 * the thread. runWithTimeout turns a posted Callable into a blocking call.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class BackgroundWorker {
    public Handler handler;
    public HandlerThread thread;
    public final Object lock = new Object();
    public Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    synchronized (lock) {
                        // Quits only when no work is queued; clearing the fields makes the next
                        // post start a new thread.
                        if (!handler.hasMessages(1)) {
                            thread.quit();
                            thread = null;
                            handler = null;
                        }
                    }
                    break;
                case 1:
                    Runnable work = (Runnable) msg.obj;
                    work.run();
                    synchronized (lock) {
                        handler.removeMessages(0);
                        // Replaces any earlier quit so the 10000 ms idle countdown restarts after
                        // each job.
                        handler.sendMessageDelayed(handler.obtainMessage(0), 10000);
                    }
                    break;
                default:
                    return true;
            }
            return true;
        }
    };
    public int pendingCount = 0;

    public BackgroundWorker(String threadName, int threadPriority, int maxConcurrentTasks) {
    }

    public final void post(Runnable work) {
        synchronized (lock) {
            if (thread == null) {
                // prepare worker thread
                thread = new HandlerThread("fonts", Process.THREAD_PRIORITY_BACKGROUND);
                thread.start();
                handler = new Handler(thread.getLooper(), callback);
                pendingCount++;
            }
            // Cancelling a pending quit keeps the thread alive for the work just queued.
            handler.removeMessages(0);
            handler.sendMessage(handler.obtainMessage(1, work));
        }
    }

    public <T> T runWithTimeout(final Callable<T> task, final int timeout)
            throws InterruptedException {

        final ReentrantLock lock = new ReentrantLock();
        final Condition condition = lock.newCondition();

        final AtomicReference<T> result = new AtomicReference<>();
        // Starts true and is cleared by the worker when the task ends, so false means finished;
        // result stays null if the task threw.
        final AtomicBoolean done = new AtomicBoolean(true);
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    result.set(task.call());
                } catch (Exception ignored) {
                    // ignore
                }
                lock.lock();
                try {
                    done.set(false);
                    condition.signal();
                } finally {
                    lock.unlock();
                }
            }

        });

        lock.lock();
        try {
            // Covers a task that finished before this thread took the lock and so signalled
            // nobody.
            if (!done.get()) {
                return result.get();
            }
            // Example: 2000 ms becomes 2,000,000,000 ns; awaitNanos returns the time left, and an
            // interrupt is swallowed so the wait repeats with the previous remainder.
            long nanos = TimeUnit.MILLISECONDS.toNanos(timeout);
            do {
                try {
                    nanos = condition.awaitNanos(nanos);
                } catch (InterruptedException ignored) {
                    // ignore
                }
                if (!done.get()) {
                    return result.get();
                }
            } while (nanos > 0);
            throw new InterruptedException("timeout");
        } finally {
            lock.unlock();
        }
    }

    public interface ResultCallback<T> {

        void accept(T input);
    }

}
