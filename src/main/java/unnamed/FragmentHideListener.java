package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Ends the view transition once the hide animation is over and hides the
 * fragment's view if the fragment is still hidden.
 */
public class FragmentHideListener extends AnimatorListenerAdapter {
    public final Fragment fragment;
    public final ViewGroup container;
    public final View transitioningView;

    public FragmentHideListener(FragmentManager fragmentManager, ViewGroup container,
                                             View transitioningView, Fragment fragment) {
        this.container = container;
        this.transitioningView = transitioningView;
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Lets the container release the view it kept attached for the animation.
        container.endViewTransition(transitioningView);
        // Removed so a reused animator does not call back into this fragment again.
        animation.removeListener(this);
        // Checked at the end because the fragment may have been shown again during the animation.
        // In that case the view stays visible.
        if (fragment.mView != null && fragment.mHidden) {
            fragment.mView.setVisibility(View.GONE);
        }
    }
}
