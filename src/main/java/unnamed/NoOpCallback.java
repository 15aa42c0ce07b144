/*
 * A shared singleton Task2 whose run does nothing, for use where a callback is required.
 */
package unnamed;

public final class NoOpCallback implements Task2 {
    public static final NoOpCallback INSTANCE = new NoOpCallback();

    @Override
    public final void run() {
    }
}
