/*
 * Thread factory for the download pool that sets each thread's Android priority and marks each
 * thread as a daemon.
 */
package unnamed;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the download threads, each running at the given thread priority (10 = background).
 */
public class PoolConfig implements ThreadFactory {

    public final int threadPriority;

    public PoolConfig(int threadPriority) {
        this.threadPriority = threadPriority;
    }

    @Override
    public Thread newThread(final Runnable runnable) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Process.setThreadPriority works on the calling thread, so it has to run
                    // inside the new thread before the task; if it fails, the task still runs at
                    // the default priority.
                    Process.setThreadPriority(threadPriority);
                } catch (Throwable ignored) {
                }
                runnable.run();
            }
        });
        // As a daemon, a download thread does not keep the process from exiting.
        thread.setDaemon(true);
        return thread;
    }
}
