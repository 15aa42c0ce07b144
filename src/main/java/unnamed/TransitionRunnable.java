/*
 * Runnable that holds every value one shared-element step needs, so the step can be posted and run
 * later. run() gets a SharedElementMap from FragmentTransition.e. When that map exists, its views
 * and the shared view are added to sharedNames. The map then goes to FragmentTransition.c, and
 * when a transition object exists, name overrides and an epicenter are applied through
 * transitionImpl.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * Captures the incoming shared elements and applies them to the shared element transition.
 */
public final class TransitionRunnable implements Runnable {

    public final TransitionImpl transitionImpl;
    public final SharedElementMap sharedElementsHolder;
    public final Object transitionObject;
    public final FragmentTransition.b transitionCallback;
    /**
     * Mutated by run(), which appends views to it, so the caller's list changes.
     */
    public final ArrayList sharedNames;
    public final View sharedView;
    public final Fragment enterFragment;
    public final Fragment exitFragment;
    public final boolean isPop;
    public final ArrayList sharedNameList;
    public final Object enterTransitionObject;
    public final Rect epicenterRect;

    public TransitionRunnable(TransitionImpl transitionImpl, SharedElementMap sharedElementsHolder,
                       Object transitionObject, FragmentTransition.b transitionCallback,
                       ArrayList sharedNames, View sharedView, Fragment enterFragment,
                       Fragment exitFragment, boolean isPop, ArrayList sharedNameList,
                       Object enterTransitionObject, Rect epicenterRect) {
        this.transitionImpl = transitionImpl;
        this.sharedElementsHolder = sharedElementsHolder;
        this.transitionObject = transitionObject;
        this.transitionCallback = transitionCallback;
        this.sharedNames = sharedNames;
        this.sharedView = sharedView;
        this.enterFragment = enterFragment;
        this.exitFragment = exitFragment;
        this.isPop = isPop;
        this.sharedNameList = sharedNameList;
        this.enterTransitionObject = enterTransitionObject;
        this.epicenterRect = epicenterRect;
    }

    @Override
    public void run() {
        // The returned map may be null; the steps below handle that case.
        SharedElementMap nameOverrides = FragmentTransition.e(
                transitionImpl, sharedElementsHolder, transitionObject,
                transitionCallback);
        // With no map, sharedNames is left untouched, and the shared view is not added.
        if (nameOverrides != null) {
            sharedNames.addAll(nameOverrides.values());
            sharedNames.add(sharedView);
        }
        // Runs whether or not a map was returned, with the direction given by isPop.
        FragmentTransition.c(enterFragment, exitFragment, isPop,
                nameOverrides, false);
        // Without a transition object, no name overrides or epicenter are set, and the work ends
        // after the call above.
        if (transitionObject != null) {
            // Pairs sharedNameList with the now-extended sharedNames on the transition.
            transitionImpl.setNameOverrides(transitionObject, sharedNameList, sharedNames);
            View inEpicenterView = FragmentTransition.getInEpicenterView(nameOverrides,
                    transitionCallback, enterTransitionObject, isPop);
            // The epicenter is set only when a view was found, using the rect supplied at
            // construction.
            if (inEpicenterView != null) {
                transitionImpl.setEpicenter(inEpicenterView, epicenterRect);
            }
        }
    }
}
