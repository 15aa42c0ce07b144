/*
 * Gives every caller one shared ExecutorProvider, made lazily under a lock on the class; its
 * executorSupplier is a TaskExecutors created together with the instance.
 */
package unnamed;

/**
 * Holds the downloader's executors, made on first use.
 */
public class ExecutorProvider {

    public static ExecutorProvider instance;

    public final TaskExecutorProvider executorSupplier = new TaskExecutors();

    public static ExecutorProvider getInstance() {
        if (instance == null) {
            synchronized (ExecutorProvider.class) {
                if (instance == null) {
                    instance = new ExecutorProvider();
                }
            }
        }
        return instance;
    }
}
