/*
 * Animatable point value backed by keyframes. Each createAnimation call returns a
 * PointKeyframeAnimation over the same keyframe list.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;

public class PathKeyframeAnimation extends BaseAnimatableValue<PointF, PointF> {
    public PathKeyframeAnimation(List<Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation2<PointF, PointF> createAnimation() {
        return new PointKeyframeAnimation(keyframes);
    }
}
