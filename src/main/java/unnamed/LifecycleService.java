/*
 * Service that turns its own callbacks into lifecycle events posted to an ActionQueue, and exposes
 * the resulting ActionModel through getLifecycle. onCreate posts ON_CREATE, and both onBind and
 * the deprecated onStart post ON_START. onDestroy posts ON_STOP then ON_DESTROY, and each event is
 * posted before the superclass call.
 */
package unnamed;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

public class LifecycleService extends Service implements ActionContainer {

    public final ActionQueue lifecycleRegistry = new ActionQueue(this);

    @Override
    public ActionModel getLifecycle() {
        return lifecycleRegistry.lifecycle;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding counts as a start, but binding is not supported, since null is returned.
        lifecycleRegistry.post(ActionModel.ActionCallback.ON_START);
        return null;
    }

    @Override
    public void onCreate() {
        lifecycleRegistry.post(ActionModel.ActionCallback.ON_CREATE);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        lifecycleRegistry.post(ActionModel.ActionCallback.ON_STOP);
        lifecycleRegistry.post(ActionModel.ActionCallback.ON_DESTROY);
        super.onDestroy();
    }

    @Override
    @Deprecated
    public void onStart(@Nullable Intent intent, int startId) {
        lifecycleRegistry.post(ActionModel.ActionCallback.ON_START);
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        // Posts nothing itself; the platform's default onStartCommand calls onStart, which posts
        // ON_START.
        return super.onStartCommand(intent, flags, startId);
    }
}
