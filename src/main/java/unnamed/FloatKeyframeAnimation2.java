/*
 * Holds float keyframes, or a single 0 value when built without a list, and builds a
 * FloatKeyframeAnimation over the same keyframes.
 */
package unnamed;

import java.util.List;

public class FloatKeyframeAnimation2 extends BaseKeyframeAnimation<Float, Float> {

    public FloatKeyframeAnimation2() {
        super(Float.valueOf(0.0F));
    }

    public FloatKeyframeAnimation2(List<Keyframe<Float>> list) {
        super(list);
    }

    @Override
    public BaseKeyframeAnimation2<Float, Float> createAnimation() {
        return new FloatKeyframeAnimation(this.keyframes);
    }

}
