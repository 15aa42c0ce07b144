/*
 * A Runnable that delivers the default result status to a target when run. The target must also be
 * a ResultHost.ResultReceiver, since it is cast to one at that point.
 */
package unnamed;

public final class TargetRunnable implements Runnable {
    public final ResultTarget target;

    public TargetRunnable(ResultTarget resultTarget) {
        this.target = resultTarget;
    }

    @Override
    public final void run() {
        ResultTarget resultTarget = this.target;
        ResultStatus result = ResultStatuses.DEFAULT_RESULT;
        ((ResultHost.ResultReceiver) resultTarget).onResult(result);
    }
}
