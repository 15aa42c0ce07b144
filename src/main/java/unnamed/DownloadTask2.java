/*
 * Each download is built from a DownloadRequest plus the timeouts DownloadManager holds at that
 * moment. start records the result callback, derives the id and hands the task to TaskManager,
 * whose tasks map is keyed by that id. Each deliver method does nothing once the status is
 * CANCELLED and otherwise posts the listener call to the main executor. After success or failure,
 * finish drops every listener and removes the task from the map, so DownloadManager.getStatus then
 * reports UNKNOWN.
 */
package unnamed;

import java.util.concurrent.Future;

/**
 * One download: its request, its state and its listeners. start queues it on the download
 * threads and returns its id; the listeners are called on the main thread.
 */
public class DownloadTask2 {

    public String url;
    public String dirPath;
    public String fileName;
    public int readTimeout;
    public int connectTimeout;
    public String userAgent;
    public int downloadId;
    /**
     * Volatile so a change made on one thread, such as a cancel, is seen by the threads that check
     * it.
     */
    public volatile DownloadStatus status;
    public Future<?> future;
    public long downloadedBytes;
    public long totalBytes;

    public Task2 onStartOrResumeListener;
    public FragmentPauser onPauseListener;
    public CancelListener onCancelListener;
    public OnProgressListener onProgressListener;
    public ActionCallback onDownloadListener;

    public DownloadTask2(DownloadRequest request) {
        this.url = request.url;
        this.dirPath = request.dirPath;
        this.fileName = request.fileName;
        // Timeouts are copied, so a later DownloadManager.init leaves an existing task unchanged.
        this.readTimeout = DownloadManager.readTimeout;
        this.connectTimeout = DownloadManager.connectTimeout;
    }

    /**
     * Queues the download; the same folder and file name always give the same id.
     */
    public int start(ActionCallback listener) {
        this.onDownloadListener = listener;
        // The id hashes the URL, a separator and the key built from folder and file name, so the
        // same URL into the same file gives the same id.
        this.downloadId = (url + java.io.File.separator + ErrorUtils.buildTaskKey(dirPath, fileName)).hashCode();
        TaskManager.getInstance().addTask(this);
        return downloadId;
    }

    public void deliverStartEvent() {
        if (status != DownloadStatus.CANCELLED) {
            mainExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    if (onStartOrResumeListener != null) {
                        onStartOrResumeListener.run();
                    }
                }
            });
        }
    }

    public void deliverSuccess() {
        if (status != DownloadStatus.CANCELLED) {
            // Set before posting, so getStatus reads COMPLETED until finish runs on the main
            // thread.
            status = DownloadStatus.COMPLETED;
            mainExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // The listener is read when the runnable runs, so one cleared in the meantime
                    // is skipped.
                    if (onDownloadListener != null) {
                        onDownloadListener.onDismiss();
                    }
                    finish();
                }
            });
        }
    }

    public void deliverError(final HttpResult error) {
        if (status != DownloadStatus.CANCELLED) {
            status = DownloadStatus.FAILED;
            mainExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    if (onDownloadListener != null) {
                        onDownloadListener.onSelected(error);
                    }
                    finish();
                }
            });
        }
    }

    public void deliverPauseEvent() {
        if (status != DownloadStatus.CANCELLED) {
            mainExecutor().execute(new PauseRunnable(this));
        }
    }

    public void cancel() {
        TaskManager.getInstance().cancelTask(this);
    }

    public void finish() {
        clearListeners();
        TaskManager.getInstance().tasks.remove(downloadId);
    }

    public void clearListeners() {
        onStartOrResumeListener = null;
        onPauseListener = null;
        onCancelListener = null;
        onProgressListener = null;
        onDownloadListener = null;
    }

    public static java.util.concurrent.Executor mainExecutor() {
        // The cast takes the provider's executorSupplier as a TaskExecutors to reach its
        // main-thread executor.
        return ((TaskExecutors) ExecutorProvider.getInstance().executorSupplier).mainExecutor;
    }
}
