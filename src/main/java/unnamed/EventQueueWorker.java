package unnamed;

public class EventQueueWorker implements Runnable {
    public final oz queue;

    public EventQueueWorker(oz queue) {
        this.queue = queue;
    }

    @Override
    public void run() {
        oz resources = this.queue;

        // Runs until interrupted: an interrupt restores the thread's interrupt flag and ends the
        // loop.
        while (true) {
            try {
                resources.b((oz.b) resources.d.remove());
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
