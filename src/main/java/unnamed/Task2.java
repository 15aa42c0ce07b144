package unnamed;

/**
 * Called on the main thread when a download starts or resumes.
 */
public interface Task2 {

    void run();
}
