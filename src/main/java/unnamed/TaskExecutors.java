/*
 * Holds executors created once per instance: a ThreadPoolRunner sized from the CPU count, a
 * single-threaded executor that runs its tasks one at a time, and a MainThreadExecutor.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class TaskExecutors implements TaskExecutorProvider {

    /**
     * Twice the processor count plus one; with 4 processors this gives 9 threads.
     */
    public final static int THREAD_COUNT = Runtime.getRuntime().availableProcessors() * 2 + 1;

    public final ThreadPoolRunner workerPool;
    public final Executor ioExecutor ;
    public final Executor mainExecutor ;

    public TaskExecutors() {
        final PoolConfig config = new PoolConfig(10);
        workerPool = new ThreadPoolRunner(THREAD_COUNT, config);
        ioExecutor =  Executors.newSingleThreadExecutor();
        mainExecutor = new MainThreadExecutor();
    }
}
