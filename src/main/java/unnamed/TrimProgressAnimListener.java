package unnamed;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

import com.ui.videotrim.widget.VideoTrimmerView;

/**
 * Moves the trimmer's position marker along the frame strip: each animated value is its left
 * margin in pixels.
 */
public class TrimProgressAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final VideoTrimmerView trimmerView;
    public final FrameLayout.LayoutParams layoutParams;

    public TrimProgressAnimListener(VideoTrimmerView trimmerView, FrameLayout.LayoutParams layoutParams) {
        this.trimmerView = trimmerView;
        this.layoutParams = layoutParams;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layoutParams.leftMargin = (Integer) animation.getAnimatedValue();
        trimmerView.positionIcon.setLayoutParams(layoutParams);
    }
}
