/*
 * A Lottie keyframe for positions that can move along a curve. It copies the source keyframe's
 * values, interpolator and frames, then builds a Path from the start point to the end point. The
 * control points are offsets from the end points. Example: start (0,0), end (10,0), cp1 (2,3), cp2
 * (-2,3) gives cubicTo(2,3, 8,3, 10,0).
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

public class PathKeyframe extends Keyframe<PointF> {
    public final Keyframe<PointF> sourceKeyframe;
    public Path path;

    public PathKeyframe(LottieComposition composition, Keyframe<PointF> sourceKeyframe) {
        super(composition, sourceKeyframe.startValue, sourceKeyframe.endValue, sourceKeyframe.interpolator,
                sourceKeyframe.startFrame, sourceKeyframe.endFrame);
        // The source keyframe must be stored before createPath runs, since createPath reads its
        // control points.
        this.sourceKeyframe = sourceKeyframe;

        createPath();
    }

    public void createPath() {
        // The path stays null when either point is missing or the two points are equal, so the
        // caller must treat null as "no motion path".
        boolean equals = this.endValue != null && this.startValue != null && ((PointF)this.startValue).equals(((PointF)this.endValue).x, ((PointF)this.endValue).y);
        if (this.startValue != null && this.endValue != null && !equals) {
            PointF startPoint = (PointF) this.startValue;
            PointF endPoint = (PointF) this.endValue;
            PointF cp1 = sourceKeyframe.pathCp1;
            PointF cp2 = sourceKeyframe.pathCp2;
            ThreadLocal<PathMeasure> pathMeasure = PathUtils.pathMeasure;
            Path path = new Path();
            path.moveTo(startPoint.x, startPoint.y);
            // Curve through the control points unless both are missing or zero-length
            if (cp1 != null && cp2 != null && (cp1.length() != 0.0F || cp2.length() != 0.0F)) {
                path.cubicTo(startPoint.x + cp1.x, startPoint.y + cp1.y,
                        endPoint.x + cp2.x, endPoint.y + cp2.y, endPoint.x, endPoint.y);
            } else {
                path.lineTo(endPoint.x, endPoint.y);
            }
            this.path = path;
        }
    }
}
