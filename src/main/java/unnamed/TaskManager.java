package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Keeps download tasks by id.
 */
public class TaskManager {
    public static TaskManager instance;

    /**
     * Keyed by downloadId. A ConcurrentHashMap lets tasks be added and removed from several
     * threads.
     */
    public final Map<Integer, DownloadTask2> tasks = new ConcurrentHashMap<>();
    public final AtomicInteger requestCounter = new AtomicInteger();

    /**
     * Returns the shared instance, creating it on first use.
     */
    public static TaskManager getInstance() {
        // The instance is created on the first call, and later calls return the same instance.
        if (instance == null) {
            synchronized (TaskManager.class) {
                 if (instance == null) {
                    instance = new TaskManager();
                }
            }
        }
        return instance;
    }

    /**
     * Marks the task as cancelled, cancels its future, posts the cancel work
     * to the executors and removes the task from the map.
     */
    public final void cancelTask(DownloadTask2 em) {
        // A null task is ignored.
        if (em != null) {
            em.status = DownloadStatus.CANCELLED;
            final Future<?> future = em.future;
            if (future != null) {
                // Passing true interrupts the thread if the download is already running.
                future.cancel(true);
            }
            ((TaskExecutors) ExecutorProvider.getInstance().executorSupplier).mainExecutor.execute(new CancelTaskRunnable(em));
            final String key = ErrorUtils.buildTaskKey(em.dirPath, em.fileName);
            ((TaskExecutors) ExecutorProvider.getInstance().executorSupplier).ioExecutor.execute(new NotifyCancelRunnable(em.downloadId, key));
            // remove this task from all task's collection
            tasks.remove(em.downloadId);
        }
    }

    /**
     * Keeps the task under its id, marks it queued and runs it on the download threads.
     */
    public final void addTask(final DownloadTask2 task) {
        tasks.put(task.downloadId, task);
        task.status = DownloadStatus.QUEUED;
        requestCounter.incrementAndGet();
        task.future = ((TaskExecutors) ExecutorProvider.getInstance().executorSupplier).workerPool.submit(new Runnable() {
            @Override
            public void run() {
                new DownloadTask(task).run();
            }
        });
    }
}
