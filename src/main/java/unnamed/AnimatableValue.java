/*
 * Gives keyframes, creates their animation, and reports if the value is static.
 */
package unnamed;

import java.util.List;

public interface AnimatableValue<K, A> {
  List<Keyframe<K>> getKeyframes();

  BaseKeyframeAnimation2<K, A> createAnimation();

  boolean isStatic();
}
