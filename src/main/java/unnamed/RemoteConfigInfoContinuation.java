/*
 * Gives a Firebase Remote Config info task as the outcome of a continuation. The task passed to
 * then is ignored. Task.getResult throws if the stored task is unfinished or failed.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo;

public final class RemoteConfigInfoContinuation implements Continuation {
    public final Task infoTask;

    public RemoteConfigInfoContinuation(Task task) {
        this.infoTask = task;
    }

    @Override
    public final Object then(Task task) {
        return (FirebaseRemoteConfigInfo) this.infoTask.getResult();
    }
}
