/*
 * Its run makes one ErrorUtils.log() call; the constructor keeps no argument.
 */
package unnamed;

public class TraceTask implements Task2 {

    public TraceTask(ExportScreen screen) {
    }

    @Override
    public void run() {
        String e =ExportScreen.TAG;
        ErrorUtils.log();
    }

}
