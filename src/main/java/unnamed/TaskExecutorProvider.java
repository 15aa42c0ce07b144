package unnamed;

/**
 * The executors that the downloader runs on (see TaskExecutors).
 */
public interface TaskExecutorProvider {
}
