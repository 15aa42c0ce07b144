/*
 * Runnable that sets one captured progress value on the owner's progressBar when run, so the
 * update can be posted to the view's thread.
 */
package unnamed;

public class ProgressUpdater implements Runnable {
        public final ProgressHost owner;
        public final int progress;

        public ProgressUpdater(ProgressHost owner, int progress) {
            this.owner = owner;
            this.progress = progress;
        }

        @Override
        public void run() {
            owner.progressBar.setProgress(progress);
        }
}
