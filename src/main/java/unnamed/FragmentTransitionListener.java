/*
 * Animator listener that finishes a fragment's animated transition. When the animation ends, it
 * ends the container's view transition and clears the fragment's stored animator. If the view has
 * left the container, it then reports completion through the callback.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * When a fragment is transitioning using an {@link Animator}, this listener
 * completes the transition at the end of the animation.
 */
public final class FragmentTransitionListener extends AnimatorListenerAdapter {
    public final ViewGroup container;
    public final View view;
    public final Fragment fragment;
    /**
     * Cast to FragmentCallbacks.TransitionCallback when used, so it must be of that type.
     */
    public final FragmentTransition.a callback;
    public final AnimationInfo animationInfo;

    public FragmentTransitionListener(ViewGroup container, View view, Fragment fragment,
                               FragmentTransition.a callback, AnimationInfo animationInfo) {
        this.container = container;
        this.view = view;
        this.fragment = fragment;
        this.callback = callback;
        this.animationInfo = animationInfo;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Ends the transition first so the container can drop the view it kept for the animation,
        // which the child check below depends on.
        container.endViewTransition(view);

        Animator animator = fragment.getAnimator();
        fragment.setAnimator(null);
        // Completion is reported only when the fragment still had an animator and the view is no
        // longer a child. Because the animator was cleared just before, a repeated end call does
        // not report again.
        if (animator != null && container.indexOfChild(view) < 0) {
            ((FragmentCallbacks.TransitionCallback) callback).complete(fragment, animationInfo);
        }
    }
}
