package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * A text layer: the text is laid out with a StaticLayout in textPaint and drawn through the
 * sticker's matrix. Its box is the measured text plus padding, scaled by baseScale x mScale.
 */
public class TextSticker extends Sticker {
    public Context context;
    public String text = "";
    public TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    public String fontName = "";
    /** The size from the design JSON, before it was turned into pixels. */
    public float fontSize;
    public float letterSpacing;
    public float lineSpacing;
    public float lineSpacingExtra = 1f;
    public float lineSpacingMultiplier = 1f;
    public float baseScale = 1f;
    public float mScale = 1f;
    /** The last value of the editor's opacity control for this text. */
    public float opacity;
    /** 0 normal, 1 bold, 2 italic, 3 bold italic (Typeface style codes). */
    public int textStyle;
    public boolean underline;
    /** 1 left, 2 centre, 3 right. */
    public int textAlign = 2;
    public int textColor = Color.BLACK;
    public float shadowDistance;
    public int shadowColor = Color.BLACK;
    public int padding;
    public int skew;
    public Drawable drawable;
    public StaticLayout staticLayout;
    private int layoutWidth = 1;
    private int layoutHeight = 1;

    public TextSticker(Context context) {
        this.context = context;
        textPaint.setColor(textColor);
        textPaint.setTextSize(48f);
    }

    @Override
    public String getText() {
        return text;
    }

    private float drawScale() {
        float s = baseScale * mScale;
        return s > 0 ? s : 1f;
    }

    @Override
    public int getWidth() {
        return Math.max(1, Math.round(layoutWidth * drawScale()) + 2 * padding);
    }

    @Override
    public int getHeight() {
        return Math.max(1, Math.round(layoutHeight * drawScale()) + 2 * padding);
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    /** Measures the text again and rebuilds its layout; the box keeps its top-left corner. */
    public void updateLayout() {
        Typeface typeface = textPaint.getTypeface();
        if (typeface == null || typeface.getStyle() != textStyle) {
            textPaint.setTypeface(Typeface.create(typeface, textStyle));
        }
        textPaint.setUnderlineText(underline);
        String content = text != null ? text : "";
        float widest = 1f;
        for (String line : content.split("\n", -1)) {
            widest = Math.max(widest, textPaint.measureText(line));
        }
        int width = (int) Math.ceil(widest);
        Layout.Alignment alignment = textAlign == 1 ? Layout.Alignment.ALIGN_NORMAL
                : textAlign == 3 ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER;
        staticLayout = new StaticLayout(content, textPaint, width, alignment,
                lineSpacingMultiplier > 0 ? lineSpacingMultiplier : 1f, lineSpacingExtra, false);
        layoutWidth = width;
        layoutHeight = Math.max(1, staticLayout.getHeight());
        if (drawable != null) {
            drawable.setBounds(0, 0, getWidth(), getHeight());
        }
    }

    /** Lays the text out again keeping the box's centre where it is on the canvas. */
    private void relayoutAroundCentre() {
        PointF before = getMappedCenter();
        updateLayout();
        PointF after = getMappedCenter();
        matrix.postTranslate(before.x - after.x, before.y - after.y);
    }

    public void refresh() {
        relayoutAroundCentre();
    }

    public void refreshBounds() {
        relayoutAroundCentre();
    }

    public void refreshSticker() {
        relayoutAroundCentre();
    }

    public void refreshText() {
        relayoutAroundCentre();
    }

    @Override
    public void draw(Canvas canvas) {
        if (staticLayout == null) {
            updateLayout();
        }
        canvas.save();
        canvas.concat(matrix);
        if (flippedHorizontally || flippedVertically) {
            canvas.scale(flippedHorizontally ? -1f : 1f, flippedVertically ? -1f : 1f, getWidth() / 2f, getHeight() / 2f);
        }
        canvas.translate(padding, padding);
        float s = drawScale();
        canvas.scale(s, s);
        textPaint.setColor(textColor);
        textPaint.setAlpha(Color.alpha(textColor) * alphaPercent / 100);
        staticLayout.draw(canvas);
        canvas.restore();
    }

    public void setTextColor(int color) {
        textColor = color;
        textPaint.setColor(color);
    }

    public void setTextAlign(int align) {
        textAlign = align;
        updateLayout();
    }

    /** Shadow offset down and right by distance, blurred by the same amount; 0 removes it. */
    public void setShadow(float distance, int color) {
        shadowDistance = distance;
        shadowColor = color;
        if (distance > 0) {
            textPaint.setShadowLayer(distance, distance, distance, color);
        } else {
            textPaint.clearShadowLayer();
        }
    }

    /** Horizontal stretch of the letters; the colour is the one the shadow falls back to. */
    public void setTextScale(float scale, int fallbackShadowColor) {
        textPaint.setTextScaleX(scale > 0 ? scale : 1f);
        if (shadowDistance <= 0) {
            shadowColor = fallbackShadowColor;
        }
    }

    /** Slant of the letters, in hundredths. */
    public void setSkew(int skew) {
        this.skew = skew;
        textPaint.setTextSkewX(-skew / 100f);
    }

    public void setPadding(int padding) {
        this.padding = Math.max(0, padding);
    }

    /** Turns the box about its centre so that it stands at the given angle. */
    public void setRotationAngle(int degrees) {
        PointF centre = getMappedCenter();
        matrix.postRotate(degrees - getCurrentAngle(), centre.x, centre.y);
    }

    /** The text's design entry with the sticker's current matrix. */
    public TextJson getTextJson() {
        return toTextJson(matrix);
    }

    /** The design entry with another text in place of the sticker's own. */
    public TextJson buildTextJson(String content) {
        TextJson json = getTextJson();
        json.setText(content);
        return json;
    }

    /** The design entry as it would be with the given matrix: place, angle, size and values. */
    public TextJson toTextJson(Matrix m) {
        Matrix saved = new Matrix(matrix);
        matrix.set(new Matrix(m));
        TextJson json = new TextJson(stickerId);
        float scale = getCurrentScale();
        PointF centre = getMappedCenter();
        float k = boardScale > 0 ? boardScale : 1f;
        json.setXPos((centre.x - getWidth() * scale / 2f) / k);
        json.setYPos((centre.y - getHeight() * scale / 2f) / k);
        json.setAngle((double) getCurrentAngle());
        json.setText(text);
        json.setColor(String.format("#%08X", textColor));
        json.setFontName(fontName);
        json.setSize(fontSize * scale / k);
        json.setOpacity(alphaPercent);
        json.setShadowColor(String.format("#%08X", shadowColor));
        json.setShadowDistance(shadowDistance);
        json.setShadowRadius((double) shadowDistance);
        json.setTextAlign(textAlign);
        json.setLine_spacing(lineSpacing);
        json.setLatter_spacing(letterSpacing);
        json.setUnderline(underline);
        json.setTextStyle(textStyle);
        json.setReEdited(true);
        float[] values = new float[9];
        matrix.getValues(values);
        json.setValues(values);
        matrix.set(saved);
        return json;
    }
}
