package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Fixed pool of download threads; downloads past the pool size wait in order.
 */
public class ThreadPoolRunner extends ThreadPoolExecutor {

    public ThreadPoolRunner(int threadCount, ThreadFactory threadFactory) {
        super(threadCount, threadCount, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), threadFactory);
    }
}
