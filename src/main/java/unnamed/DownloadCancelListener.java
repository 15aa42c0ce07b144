/*
 * Cancel listener that hands the cancel event to the static cancel routine of the job it was built
 * with.
 */
package unnamed;

public class DownloadCancelListener implements CancelListener {
    public final CancelableJob owner;

    public DownloadCancelListener(CancelableJob job) {
        this.owner = job;
    }

    @Override
    public void onCancel() {
        CancelableJob.cancel(this.owner);
    }
}
