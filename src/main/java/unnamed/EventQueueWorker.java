package unnamed;

public class EventQueueWorker implements Runnable {
    public final oz queue;

    public EventQueueWorker(oz queue) {
        this.queue = queue;
    }

    @Override
    public void run() {
        oz resources = this.queue;

        // Never exits: an interrupt only restores the thread's interrupt flag and the loop carries
        // on.
        while (true) {
            try {
                resources.b((oz.b) resources.d.remove());
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
