/*
 * Turns an AnimatableTransform into one keyframe animation per property it defines, lets a layer
 * and a listener subscribe to them, and folds their current values into one Matrix. getMatrix
 * composes its steps with pre-operations, so a point is first shifted by minus the anchor, then
 * scaled, skewed, rotated and finally translated. getMatrix and getMatrixForRepeater both reset
 * and return the same matrix field, so each call overwrites the previous result.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.PointF;

import java.util.Collections;

public class TransformKeyframeAnimation {
  public final Matrix matrix = new Matrix();

  public BaseKeyframeAnimation2<?, PointF> position;
  public BaseKeyframeAnimation2<ScaleXY, ScaleXY> scale;
  public BaseKeyframeAnimation2<Float, Float> rotation;
  public FloatKeyframeAnimation skew;
  /**
   * Allocated only when a skew animation exists at construction; getMatrix uses them only under a
   * non-null skew.
   */
  public final Matrix skewMatrixX, skewMatrixY, skewMatrixMix;
  /**
   * Scratch 3x3 values in Matrix.setValues order, refilled for each skew matrix.
   */
  public final float[] matrixValues;
  public FloatKeyframeAnimation skewAngle;
  public BaseKeyframeAnimation2<PointF, PointF> anchorPoint;
  public BaseKeyframeAnimation2<Integer, Integer> opacity;
  public BaseKeyframeAnimation2<?, Float> startOpacity;
  public BaseKeyframeAnimation2<?, Float> endOpacity;

  public TransformKeyframeAnimation(AnimatableTransform transform) {
    anchorPoint = transform.anchorPoint == null ? null : transform.anchorPoint.createAnimation();
    position = transform.position == null ? null : transform.position.createAnimation();
    scale = transform.scale == null ? null : transform.scale.createAnimation();
    rotation = transform.rotation == null ? null : transform.rotation.createAnimation();
    if (transform.skew == null) {
      skew = null;
    } else {
      this.skew = (FloatKeyframeAnimation) transform.skew.createAnimation();
    }
    if (skew != null) {
      skewMatrixX = new Matrix();
      skewMatrixY = new Matrix();
      skewMatrixMix = new Matrix();
      matrixValues = new float[9];
    } else {
      skewMatrixX = null;
      skewMatrixY = null;
      skewMatrixMix = null;
      matrixValues = null;
    }
    if (transform.skewAngle == null) {
      skewAngle = null;
    } else {
      this.skewAngle = (FloatKeyframeAnimation) transform.skewAngle.createAnimation();
    }
    // Opacity has no else branch and stays at its default null when absent.
    if (transform.opacity != null) {
      opacity = transform.opacity.createAnimation();
    }
    if (transform.startOpacity != null) {
      startOpacity = transform.startOpacity.createAnimation();
    } else {
      startOpacity = null;
    }
    if (transform.endOpacity != null) {
      endOpacity = transform.endOpacity.createAnimation();
    } else {
      endOpacity = null;
    }
  }

  public void addAnimationsToLayer(BaseLayer layer) {
    layer.addAnimation(opacity);
    layer.addAnimation(startOpacity);
    layer.addAnimation(endOpacity);
    layer.addAnimation(anchorPoint);
    layer.addAnimation(position);
    layer.addAnimation(scale);
    layer.addAnimation(rotation);
    layer.addAnimation(skew);
    layer.addAnimation(skewAngle);
  }

  /**
   * Attaches the same listener to every existing animation; animations that applyValueCallback
   * creates later are not covered by an earlier call.
   */
  public void addListener(BaseKeyframeAnimation2.AnimationListener listener) {
    if (opacity != null) {
      opacity.listeners.add(listener);
    }
    if (startOpacity != null) {
      startOpacity.listeners.add(listener);
    }
    if (endOpacity != null) {
      endOpacity.listeners.add(listener);
    }
    if (anchorPoint != null) {
      anchorPoint.listeners.add(listener);
    }
    if (position != null) {
      position.listeners.add(listener);
    }
    if (scale != null) {
      scale.listeners.add(listener);
    }
    if (rotation != null) {
      rotation.listeners.add(listener);
    }
    if (skew != null) {
      skew.listeners.add(listener);
    }
    if (skewAngle != null) {
      skewAngle.listeners.add(listener);
    }
  }

  /**
   * Returns true when the property is a handled transform property and the callback was installed.
   * Missing anchor, position, scale, rotation or opacity animations are created as static
   * animations holding the origin, a new ScaleXY, 0 degrees or opacity 100; such new animations
   * reach a layer or listener only through a later addAnimationsToLayer or addListener call.
   */
  @SuppressWarnings("unchecked")
  public <T> boolean applyValueCallback(T property, LottieValueAnimation<T> callback) {
    if (property == LottieProperty.TRANSFORM_ANCHOR_POINT) {
      if (anchorPoint == null) {
        anchorPoint = new StaticKeyframeAnimation<>((LottieValueAnimation<PointF>) callback, new PointF());
      } else {
        anchorPoint.valueCallback = (LottieValueAnimation<PointF>) callback;
      }
    } else if (property == LottieProperty.TRANSFORM_POSITION) {
      if (position == null) {
        position = new StaticKeyframeAnimation<>((LottieValueAnimation<PointF>) callback, new PointF());
      } else {
        ((BaseKeyframeAnimation2<?, PointF>) position).valueCallback = (LottieValueAnimation<PointF>) callback;
      }
    } else if (property == LottieProperty.TRANSFORM_SCALE) {
      if (scale == null) {
        scale = new StaticKeyframeAnimation<>((LottieValueAnimation<ScaleXY>) callback, new ScaleXY());
      } else {
        scale.valueCallback = (LottieValueAnimation<ScaleXY>) callback;
      }
    } else if (property == LottieProperty.TRANSFORM_ROTATION) {
      if (rotation == null) {
        rotation = new StaticKeyframeAnimation<>((LottieValueAnimation<Float>) callback, 0f);
      } else {
        rotation.valueCallback = (LottieValueAnimation<Float>) callback;
      }
    } else if (property == LottieProperty.TRANSFORM_OPACITY) {
      if (opacity == null) {
        opacity = new StaticKeyframeAnimation<>((LottieValueAnimation<Integer>) callback, 100);
      } else {
        opacity.valueCallback = (LottieValueAnimation<Integer>) callback;
      }
    } else if (property == LottieProperty.TRANSFORM_START_OPACITY && startOpacity != null) {
      // This branch and the end opacity, skew and skew angle branches below are entered only when
      // that animation already exists, so for an absent one the method returns false.
      if (startOpacity == null) {
        startOpacity = new StaticKeyframeAnimation(callback, 100);
      } else {
        ((BaseKeyframeAnimation2<?, Float>) startOpacity).valueCallback = (LottieValueAnimation<Float>) callback;
      }
    } else if (property == LottieProperty.TRANSFORM_END_OPACITY && endOpacity != null) {
      if (endOpacity == null) {
        endOpacity = new StaticKeyframeAnimation(callback, 100);
      } else {
        ((BaseKeyframeAnimation2<?, Float>) endOpacity).valueCallback = (LottieValueAnimation<Float>) callback;
      }
    } else if (property == LottieProperty.TRANSFORM_SKEW && skew != null) {
      if (skew == null) {
        skew = new FloatKeyframeAnimation(Collections.<Keyframe<Float>> singletonList(new Keyframe<Float>(0f)));
      }
      skew.valueCallback = (LottieValueAnimation<Float>) callback;
    } else if (property == LottieProperty.TRANSFORM_SKEW_ANGLE && skewAngle != null) {
      if (skewAngle == null) {
        skewAngle = new FloatKeyframeAnimation(Collections.<Keyframe<Float>> singletonList(new Keyframe<Float>(0f)));
      }
      skewAngle.valueCallback = (LottieValueAnimation<Float>) callback;
    } else {
      return false;
    }
    return true;
  }

  private void clearMatrixValues() {
    // Zeroes all nine slots so entries not set afterwards (translation and perspective) are 0 in
    // each new matrix; needs matrixValues, which exists only with skew.
    for (int i = 0; i < 9; i++) {
      matrixValues[i] = 0;
    }
  }

  public Matrix getMatrix() {
    matrix.reset();

    if (position != null) {
      PointF position = this.position.getValue();
      if (position.x != 0 || position.y != 0) {
        matrix.preTranslate(position.x, position.y);
      }
    }

    if (rotation != null) {
      float rotation;
      // Static animations are read through getValue; any other rotation animation is cast to
      // FloatKeyframeAnimation and read as a primitive float.
      if (this.rotation instanceof StaticKeyframeAnimation) {
        rotation = this.rotation.getValue();
      } else {
        rotation = ((FloatKeyframeAnimation) this.rotation).getFloatValue();
      }

      if (rotation != 0f) {
        matrix.preRotate(rotation);
      }
    }

    if (skew != null) {
      // With no skew angle the values match an angle of 0: cos 90° is 0 and sin 90° is 1.
      float cosAngle = skewAngle == null ? 0 : (float) Math.cos(Math.toRadians(-skewAngle.getFloatValue() + 90));
      float sinAngle = skewAngle == null ? 1 : (float) Math.sin(Math.toRadians(-skewAngle.getFloatValue() + 90));
      float tanSkewAngle = (float) Math.tan(Math.toRadians(skew.getFloatValue()));

      clearMatrixValues();
      matrixValues[0] = cosAngle;
      matrixValues[1] = sinAngle;
      matrixValues[3] = -sinAngle;
      matrixValues[4] = cosAngle;
      matrixValues[8] = 1;
      skewMatrixX.setValues(matrixValues);

      clearMatrixValues();
      matrixValues[0] = 1;
      matrixValues[3] = tanSkewAngle;
      matrixValues[4] = 1;
      matrixValues[8] = 1;
      skewMatrixY.setValues(matrixValues);

      clearMatrixValues();
      matrixValues[0] = cosAngle;
      matrixValues[1] = -sinAngle;
      matrixValues[3] = sinAngle;
      matrixValues[4] = cosAngle;
      matrixValues[8] = 1;
      skewMatrixMix.setValues(matrixValues);
      
      // The result is skewMatrixMix times skewMatrixY times skewMatrixX: a rotation by the angle,
      // a shear by tan(skew), then the reverse rotation. With angle 0 and skew 45 (cos 0, sin 1,
      // tan 1), a point (x, y) goes to (y, -x), then (y, y - x), then (x - y, y), a horizontal
      // shear.
      skewMatrixY.preConcat(skewMatrixX);
      skewMatrixMix.preConcat(skewMatrixY);
      matrix.preConcat(skewMatrixMix);
    }

    if (scale != null) {
      ScaleXY scale = this.scale.getValue();
      if (scale.scaleX != 1f || scale.scaleY != 1f) {
        matrix.preScale(scale.scaleX, scale.scaleY);
      }
    }

    if (anchorPoint != null) {
      PointF anchor = this.anchorPoint.getValue();
      if (anchor.x != 0 || anchor.y != 0) {
        // Pre-translating by the negated anchor makes it the first step applied to points, so the
        // anchor lands on the origin before scale, skew and rotation.
        matrix.preTranslate(-anchor.x, -anchor.y);
      }
    }
    return matrix;
  }

  /**
   * Scales each property by amount: translation linearly, scale raised to the power amount,
   * rotation multiplied by it. With scale 2 and amount 3 the result scales by 8, and amount 0
   * yields the identity. Skew and the anchor translation are not applied.
   */
  public Matrix getMatrixForRepeater(float amount) {
    PointF position = this.position == null ? null : this.position.getValue();
    ScaleXY scale = this.scale == null ? null : this.scale.getValue();

    matrix.reset();

    if (position != null) {
      matrix.preTranslate(position.x * amount, position.y * amount);
    }

    if (scale != null) {
      double amountForScale = (double) amount;
      matrix.preScale((float) Math.pow(scale.scaleX, amountForScale), (float) Math.pow(scale.scaleY, amountForScale));
    }

    if (rotation != null) {
      float rotation = this.rotation.getValue();
      PointF anchorPoint = this.anchorPoint == null ? null : this.anchorPoint.getValue();
      // Rotation turns about the anchor point, or the origin without one, and as the last
      // pre-operation it acts on points before scale and translation.
      matrix.preRotate(rotation * amount,
          anchorPoint == null ? 0 : anchorPoint.x,
          anchorPoint == null ? 0 : anchorPoint.y);
    }

    return matrix;
  }
}
