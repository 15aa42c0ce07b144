/*
 * Keeps the layer's visible flag in step with its in/out animation. A layer counts as visible only
 * when that value is exactly 1, and the drawable is redrawn only when the flag flips.
 */
package unnamed;

public class AnimationUpdateListener implements BaseKeyframeAnimation2.AnimationListener {
    public final BaseLayer layer;

    public AnimationUpdateListener(BaseLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onAnimationUpdate() {
        BaseLayer layer = this.layer;
        boolean isVisible = layer.inOutAnimation.getFloatValue() == 1f;
        if (isVisible != layer.visible) {
            layer.visible = isVisible;
            layer.lottieDrawable.invalidateSelf();
        }
    }
}
