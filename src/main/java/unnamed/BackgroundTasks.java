package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Background work of the video trimmer: tasks queued by id run on a small thread pool; a task not
 * started yet can be taken off the queue, a started one cancelled through its future.
 */
public class BackgroundTasks {
    public static final Executor executor = Executors.newFixedThreadPool(2 * Runtime.getRuntime().availableProcessors());
    public static final List<Task> tasks = new ArrayList<>();

    public abstract static class Task implements Runnable {
        public String id;
        public Future<?> future;
        public boolean started;

        public Task(String id) {
            this.id = id;
        }

        @Override
        public void run() {
            synchronized (BackgroundTasks.class) {
                started = true;
            }
            try {
                execute();
            } finally {
                synchronized (BackgroundTasks.class) {
                    tasks.remove(this);
                }
            }
        }

        public abstract void execute();
    }

    /** Queues the task and starts it on the pool. */
    public static synchronized void execute(Task task) {
        tasks.add(task);
        if (executor instanceof ExecutorService) {
            task.future = ((ExecutorService) executor).submit(task);
        } else {
            executor.execute(task);
        }
    }
}
