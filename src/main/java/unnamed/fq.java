/*
 * Draws a stroke filled with a linear or radial gradient whose colour stops, start point and end
 * point come from three qq values. The constructor passes the stroke settings to the superclass,
 * adds this object to each value's a list and hands each value to baseLayer.e. When drawing,
 * computeCacheKey turns the values' d fields into a key. The matching shader is looked up under
 * that key, or else built from the current values and stored. It is then set through i.setShader
 * before the superclass draws. A colour callback set through h replaces the stop colours.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

public class fq extends xp {
    public final String name;
    public final ls gradientType;
    public final boolean hidden;

    public final e5<LinearGradient> linearGradientCache = new e5<>(10);
    public final e5<RadialGradient> radialGradientCache = new e5<>(10);
    public final RectF bounds = new RectF();
    public final qq<is, is> colorStops;
    public final qq<PointF, PointF> startPoint;
    public final qq<PointF, PointF> endPoint;
    public final int cacheSteps;

    public fr colorCallback;

    public fq(jp drawable, ys baseLayer, ks gradientStroke) {
        super(drawable, baseLayer, gradientStroke.h.toPaintCap(), gradientStroke.i.toPaintJoin(),
                gradientStroke.j, gradientStroke.d, gradientStroke.g, gradientStroke.k, gradientStroke.l);
        this.name = gradientStroke.a;
        this.gradientType = gradientStroke.b;
        this.hidden = gradientStroke.m;
        // The division truncates, so if drawable.c.b() returns 100 then cacheSteps is 3 (100 / 32
        // = 3.125).
        this.cacheSteps = (int)(drawable.c.b() / 32.0f);

        colorStops = gradientStroke.c.a();

        colorStops.a.add(this);
        baseLayer.e(colorStops);

        startPoint = gradientStroke.e.a();
        startPoint.a.add(this);
        baseLayer.e(startPoint);

        endPoint = gradientStroke.f.a();
        endPoint.a.add(this);
        baseLayer.e(endPoint);
    }

    /**
     * Returns the input array unless a colour callback is set, in which case the callback's
     * Integer values are copied in. The array is reused when the lengths match, so the colour
     * value's own array is overwritten in place; otherwise a new array is allocated.
     */
    public final int[] resolveColors(int[] colors) {
        if (colorCallback != null) {
            Integer[] callbackArray = (Integer[]) colorCallback.e();
            if (colors.length == callbackArray.length) {
                for (int i = 0; i < colors.length; ++i) {
                    colors[i] = callbackArray[i];
                }
            } else {
                colors = new int[callbackArray.length];
                for (int i = 0; i < callbackArray.length; ++i) {
                    colors[i] = callbackArray[i];
                }
            }
        }
        return colors;
    }

    /**
     * Each d is scaled by cacheSteps and rounded, so nearby values share a key; with cacheSteps 3,
     * a d of 0.5 gives 2 (1.5 rounded). Starting from 17, each nonzero count multiplies the key by
     * 31 times that count, and zeros leave it unchanged, so all-zero values give 17.
     */
    public final int computeCacheKey() {
        int startPointProgress = Math.round(startPoint.d * cacheSteps);
        int endPointProgress = Math.round(endPoint.d * cacheSteps);
        int colorStopProgress = Math.round(colorStops.d * cacheSteps);

        int gradient = 17;
        if (startPointProgress != 0) {
            gradient *= 31 * startPointProgress;
        }
        if (endPointProgress != 0) {
            gradient *= endPointProgress * 31;
        }
        if (colorStopProgress != 0) {
            gradient *= colorStopProgress * 31;
        }
        return gradient;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * For op.D this replaces the colour callback: the old one is removed from f.u, and a non-null
     * callback is wrapped in fr, gets this added to its a list and is passed to f.e. A null
     * callback clears it, so resolveColors falls back to the stop colours.
     */
    @Override
    public <T> void h(T property, hv<T> callback) {
        super.h(property, callback);
        if (property == op.D) {
            if (colorCallback != null) {
                f.u.remove(colorCallback);
            }

            if (callback == null) {
                colorCallback = null;
            } else {
                colorCallback = new fr<>(callback, null);

                colorCallback.a.add(this);
                f.e(colorCallback);
            }
        }
    }

    @Override
    public void f(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // A hidden stroke draws nothing.
        if (hidden) {
            return;
        }

        d(bounds, parentMatrix, false);
        Shader shader;
        if (gradientType == ls.LINEAR) {
            int cacheKey = computeCacheKey();
            shader = linearGradientCache.h(cacheKey);
            if (shader == null) {
                PointF startPoint = this.startPoint.e();
                PointF endPoint = this.endPoint.e();
                is gradientColor = this.colorStops.e();
                int[] colors = resolveColors(gradientColor.b);
                float[] positions = gradientColor.a;
                shader = new LinearGradient(startPoint.x, startPoint.y, endPoint.x, endPoint.y, colors, positions, Shader.TileMode.CLAMP);
                linearGradientCache.k(cacheKey, (LinearGradient) shader);
            }
        } else {
            int cacheKey = computeCacheKey();
            shader = radialGradientCache.h(cacheKey);
            if (shader == null) {
                PointF startPoint = this.startPoint.e();
                PointF endPoint = this.endPoint.e();
                is gradientColor = this.colorStops.e();
                int[] colors = resolveColors(gradientColor.b);
                float[] positions = gradientColor.a;
                float x0 = startPoint.x;
                float y0 = startPoint.y;
                float x1 = endPoint.x;
                float y1 = endPoint.y;
                // The radial gradient is centred at the start point, and its radius is the
                // distance to the end point, so start (0,0) and end (3,4) give radius 5.
                float radius = (float) Math.hypot(x1 - x0, y1 - y0);

                shader = new RadialGradient(x0, y0, radius, colors, positions, Shader.TileMode.CLAMP);
                radialGradientCache.k(cacheKey, (RadialGradient) shader);
            }
        }

        // With parentMatrix as its local matrix, the gradient's coordinates follow the same
        // transform as the stroke.
        shader.setLocalMatrix(parentMatrix);
        i.setShader(shader);
        super.f(canvas, parentMatrix, parentAlpha);
    }
}
