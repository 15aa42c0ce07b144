/*
 * Routes process lifecycle events to the application's four onMoveTo callbacks, one callback for
 * each of ON_RESUME, ON_PAUSE, ON_STOP and ON_DESTROY. callMethods ignores the ON_ANY pass. When a
 * MethodCallsLogger is given, a callback runs only if approveCall accepts its name, which keeps a
 * callback from running twice for one event.
 */
package com.ui;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class BusinessCardApplication_LifecycleAdapter implements GeneratedAdapter {

    /**
     * The application object whose callbacks are invoked; set once in the constructor.
     */
    public final BusinessCardApplication mReceiver;

    public BusinessCardApplication_LifecycleAdapter(BusinessCardApplication receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // No callback listens to ON_ANY, so that pass returns at once.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("onMoveToRESUME", 1)) {
                mReceiver.onMoveToRESUME();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasLogger || logger.approveCall("onMoveToPAUSE", 1)) {
                mReceiver.onMoveToPAUSE();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onMoveToSTOP", 1)) {
                mReceiver.onMoveToSTOP();
            }
            return;
        }
        // ON_CREATE and ON_START match no branch and call nothing.
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onMoveToDESTROY", 1)) {
                mReceiver.onMoveToDESTROY();
            }
        }
    }
}
