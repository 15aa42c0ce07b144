/*
 * A Task2 whose run does nothing; the CancelableJob given to the constructor is ignored.
 */
package unnamed;

public class EmptyCallback implements Task2 {
    public EmptyCallback(CancelableJob tag) {
    }

    @Override
    public void run() {
    }
}
