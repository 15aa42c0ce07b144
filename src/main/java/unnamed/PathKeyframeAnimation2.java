/*
 * Keyframe animation from shape path data to Path values, whose createAnimation builds a
 * PathAnimation over the same keyframes.
 */
package unnamed;

import android.graphics.Path;

import java.util.List;

public class PathKeyframeAnimation2 extends BaseKeyframeAnimation<ShapePathData, Path> {

    public PathKeyframeAnimation2(List<Keyframe<ShapePathData>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation2<ShapePathData, Path> createAnimation() {
        return new PathAnimation(keyframes);
    }
}
