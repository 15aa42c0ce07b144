/*
 * Makes the merge screen's container visible both when the slide starts and when it ends, doing
 * nothing while the activity's container field is null; repeats are ignored.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.ui.mergevideo.activity.VideoMergeActivity;

/**
 * Slide-in of the merge screen's panel container: the container is shown as the slide starts.
 */
public class AnimationEndListener implements Animation.AnimationListener {
    public final VideoMergeActivity activity;

    public AnimationEndListener(VideoMergeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (activity.containerLayout != null) {
            activity.containerLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Setting the container visible again at the end keeps it shown whatever changed its
        // visibility during the slide.
        if (activity.containerLayout != null) {
            activity.containerLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
