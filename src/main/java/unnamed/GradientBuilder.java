package unnamed;

import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.widget.ImageView;

/**
 * Builds a gradient background for a view: linear (0), radial (1) or sweep (2), the same type
 * numbers as GradientColor2. The shader is made for the view's size when the view is laid out.
 * The angle is in degrees as in a gradient drawable's android:angle: 0 runs left to right, 90
 * bottom to top; a negative angle (none given) runs top to bottom. The radial radius is in
 * pixels.
 */
public class GradientBuilder {

    public static final int LINEAR = 0;
    public static final int RADIAL = 1;
    public static final int SWEEP = 2;

    public int type;
    public float radius;
    public float angle = -1.0f;
    public int[] colors;

    public GradientBuilder(int type) {
        this.type = type;
    }

    public static GradientBuilder linear() {
        return new GradientBuilder(LINEAR);
    }

    public static GradientBuilder radial(float radius) {
        GradientBuilder builder = new GradientBuilder(RADIAL);
        builder.radius = radius;
        return builder;
    }

    public static GradientBuilder sweep() {
        return new GradientBuilder(SWEEP);
    }

    public GradientBuilder setAngle(Float angle) {
        this.angle = angle != null ? angle : -1.0f;
        return this;
    }

    public GradientBuilder setColors(int[] colors) {
        this.colors = colors;
        return this;
    }

    /**
     * The shader for a box of the given size. A single colour is drawn as a flat fill.
     */
    public Shader createShader(int width, int height) {
        int[] stops = colors;
        if (stops == null || stops.length == 0) {
            return null;
        }
        if (stops.length == 1) {
            stops = new int[]{stops[0], stops[0]};
        }
        float cx = width / 2.0f;
        float cy = height / 2.0f;
        switch (type) {
            case RADIAL:
                // A radius of 0 or less would make RadialGradient throw.
                float r = radius > 0.0f ? radius : Math.max(1.0f, Math.min(width, height) / 2.0f);
                return new RadialGradient(cx, cy, r, stops, null, Shader.TileMode.CLAMP);
            case SWEEP:
                SweepGradient sweep = new SweepGradient(cx, cy, stops, null);
                if (angle > 0.0f) {
                    Matrix matrix = new Matrix();
                    matrix.setRotate(-angle, cx, cy);
                    sweep.setLocalMatrix(matrix);
                }
                return sweep;
            default:
                double rad = Math.toRadians(angle < 0.0f ? 270.0f : angle);
                // Half the projection of the box on the gradient direction, so the first and last
                // colours touch opposite corners. Screen y grows downwards.
                float dx = (float) Math.cos(rad);
                float dy = (float) -Math.sin(rad);
                float half = (Math.abs(dx) * width + Math.abs(dy) * height) / 2.0f;
                return new LinearGradient(cx - dx * half, cy - dy * half, cx + dx * half, cy + dy * half,
                        stops, null, Shader.TileMode.CLAMP);
        }
    }

    public ShapeDrawable build() {
        PaintDrawable drawable = new PaintDrawable();
        drawable.setShape(new RectShape());
        drawable.setShaderFactory(new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                return createShader(width, height);
            }
        });
        return drawable;
    }

    /**
     * Sets the gradient as the view's background; the view's own image stays on top of it.
     */
    public void applyTo(ImageView view) {
        if (view != null && colors != null && colors.length > 0) {
            view.setBackground(build());
        }
    }
}
