/*
 * Holds integer keyframes, and each createAnimation call builds a new IntegerAnimation over the
 * same keyframe list.
 */
package unnamed;

import java.util.List;

public class IntegerKeyframeSource extends BaseKeyframeAnimation<Integer, Integer> {

    public IntegerKeyframeSource(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation2<Integer, Integer> createAnimation() {
        return new IntegerAnimation(this.keyframes);
    }
}
