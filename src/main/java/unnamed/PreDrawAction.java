/*
 * Runs a Runnable once, just before the view's next draw, then removes itself. register adds one
 * instance both as a pre-draw listener and as an attach-state listener. The first onPreDraw
 * unregisters it and then runs the action, while detaching from the window unregisters it without
 * running the action. observer tracks the view's current ViewTreeObserver and is refreshed on
 * attach, so removal reaches the observer that holds the listener.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public final class PreDrawAction implements ViewTreeObserver.OnPreDrawListener,
        View.OnAttachStateChangeListener {

    public ViewTreeObserver observer;
    public final View view;
    public final Runnable action;

    public PreDrawAction(View view, Runnable action) {
        this.view = view;
        observer = view.getViewTreeObserver();
        this.action = action;
    }

    public static PreDrawAction register(View view, Runnable action) {
        if (view == null) throw new NullPointerException("view == null");
        PreDrawAction preDrawAction = new PreDrawAction(view, action);
        ViewTreeObserver vto = view.getViewTreeObserver();
        vto.addOnPreDrawListener(preDrawAction);
        view.addOnAttachStateChangeListener(preDrawAction);
        return preDrawAction;
    }

    public void unregister() {
        // Removing a listener from a ViewTreeObserver that is no longer alive throws, so the
        // view's current observer is used instead.
        if (this.observer.isAlive()) {
            this.observer.removeOnPreDrawListener(this);
        } else {
            this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        this.view.removeOnAttachStateChangeListener(this);
    }

    @Override
    public boolean onPreDraw() {
        // Unregistering before running the action keeps it to one run, even if the action causes
        // another draw. Returning true lets this draw go ahead.
        this.unregister();
        this.action.run();
        return true;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        // A reattached view can have a new observer; storing it lets unregister remove the
        // listener from the right one.
        this.observer = view.getViewTreeObserver();
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        this.unregister();
    }
}
