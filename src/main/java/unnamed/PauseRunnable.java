/*
 * When run, calls onPause on the host's current onPauseListener, or does nothing if none is set.
 */
package unnamed;

public class PauseRunnable implements Runnable {

    public final DownloadTask2 host;

    public PauseRunnable(DownloadTask2 host) {
        this.host = host;
    }

    @Override
    public void run() {
        FragmentPauser pauser = this.host.onPauseListener;
        if(pauser != null){
            pauser.onPause();
        }
    }


}
