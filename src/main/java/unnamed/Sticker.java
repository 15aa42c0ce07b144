package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * One layer on a StickerView: a drawable placed on the canvas by its matrix, which maps the
 * sticker's own box (0, 0, getWidth(), getHeight()) to view pixels. Carries the layer's id, type,
 * lock and visibility flags, opacity and the paths it was loaded from.
 */
public abstract class Sticker {
    public Matrix matrix = new Matrix();
    /** The id the design JSON knows this layer by. */
    public int stickerId;
    public int layerIndex;
    /** 1 text, 2 image, 3 general sticker: the type of the view that holds it. */
    public int stickerType;
    public boolean locked;
    public boolean visible = true;
    /** A logo sticker opens the logo tool page when selected. */
    public boolean logo;
    public boolean flippedHorizontally;
    public boolean flippedVertically;
    public String name = "";
    public String tag = "";
    public String imagePath = "";
    public int color;
    public int outlineColor;
    public boolean outlineEnabled;
    /** View pixels per design unit, kept up to date by the StickerView that holds the sticker. */
    public float boardScale = 1f;
    /** Opacity in percent, 0 to 100. */
    public int alphaPercent = 100;

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract Drawable getDrawable();

    public abstract void draw(Canvas canvas);

    public int getStickerId() {
        return stickerId;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public void setMatrix(Matrix m) {
        if (m != matrix) {
            matrix.set(m);
        }
    }

    /** Opacity in percent; values outside 0..100 are clamped. */
    public void setOpacity(int percent) {
        alphaPercent = Math.max(0, Math.min(100, percent));
        Drawable drawable = getDrawable();
        if (drawable != null) {
            drawable.setAlpha(alphaPercent * 255 / 100);
        }
    }

    public int getOpacity() {
        return alphaPercent;
    }

    /** Replaces the picture, keeping the place on the canvas. */
    public void setDrawable(Drawable drawable, int width, int height) {
    }

    public String getText() {
        return "";
    }

    public String getContentText() {
        return getText();
    }

    /** The four corners of the sticker's box in view pixels: left-top, right-top, left-bottom, right-bottom. */
    public float[] getMappedCorners() {
        float[] pts = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        matrix.mapPoints(pts);
        return pts;
    }

    public PointF getMappedCenter() {
        float[] pts = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(pts);
        return new PointF(pts[0], pts[1]);
    }

    public RectF getMappedBounds() {
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        matrix.mapRect(rect);
        return rect;
    }

    /** The uniform scale held by the matrix. */
    public float getCurrentScale() {
        float[] v = new float[9];
        matrix.getValues(v);
        return (float) Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]);
    }

    /** The rotation held by the matrix, in degrees. */
    public float getCurrentAngle() {
        float[] v = new float[9];
        matrix.getValues(v);
        return (float) Math.toDegrees(Math.atan2(v[Matrix.MSKEW_Y], v[Matrix.MSCALE_X]));
    }

    /** Whether the view point (x, y) falls inside the sticker's (possibly rotated) box. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] pt = {x, y};
        inverse.mapPoints(pt);
        return pt[0] >= 0 && pt[1] >= 0 && pt[0] <= getWidth() && pt[1] <= getHeight();
    }
}
