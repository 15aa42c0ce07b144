/*
 * Produces the PointF for a keyframe at a given progress. A value callback, when present, gets the
 * first chance to supply the point. Otherwise the point is interpolated linearly between the
 * keyframe's start and end values.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;

public class PointKeyframeAnimation extends PointBaseKeyframeAnimation {
    /**
     * Every interpolated result is this one reused object, so a caller that keeps a returned point
     * sees it change on the next call.
     */
    public final PointF point = new PointF();

    public PointKeyframeAnimation(List keyframes) {
        super(keyframes);
    }

    @Override
    public Object getValue(Keyframe keyframe, float keyframeProgress) {
        Object startValue = keyframe.startValue;
        if (startValue != null) {
            Object endValue = keyframe.endValue;
            if (endValue != null) {
                PointF startPoint = (PointF) startValue;
                PointF endPoint = (PointF) endValue;
                AnimatableValue2<PointF> valueCallback = animatableValue;
                // A non-null point from the callback wins; a missing callback or a null result
                // falls through to linear interpolation.
                if (valueCallback != null) {
                    PointF interpolated = valueCallback.interpolate(keyframe.startFrame, keyframe.endFrame, startPoint, endPoint, keyframeProgress, getInterpolator(), interpolator);
                    if (interpolated != null) {
                        return interpolated;
                    }
                }
                // y is start plus progress times the difference; for example, start y 10, end y 20
                // and progress 0.25 give 12.5. x comes from Helpers.multiplyAfterDiff using the
                // same end, start and progress.
                this.point.set(Helpers.multiplyAfterDiff(endPoint.x, startPoint.x, keyframeProgress, startPoint.x), (keyframeProgress * (endPoint.y - startPoint.y)) + startPoint.y);
                return this.point;
            }
        }
        // A keyframe lacking either its start or its end value cannot be interpolated.
        throw new IllegalStateException("Missing values for keyframe.");
    }
}
