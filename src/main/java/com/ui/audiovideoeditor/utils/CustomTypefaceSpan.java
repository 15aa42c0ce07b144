/*
 * Swaps a text paint's typeface for a fixed one, faking bold or italic that the paint's old
 * typeface had but the new one lacks.
 */
package com.ui.audiovideoeditor.utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomTypefaceSpan extends TypefaceSpan {
    public final Typeface typeface;

    /**
     * Create a new span that applies the given {@link Typeface}.
     */
    public CustomTypefaceSpan(Typeface typeface) {
        // The family name passed up is empty; rendering is driven by the typeface field through
        // applyTypeface.
        super("");
        this.typeface = typeface;
    }

    public static void applyTypeface(Paint paint, Typeface newFace) {
        int fakeStyle;
        Typeface typeface = paint.getTypeface();
        // Keeps the style bits on the current typeface that the new face lacks. For example,
        // current bold-italic 3 and new bold 1 give 3 & ~1 = 2, so only italic is faked. A null
        // current typeface counts as 0.
        int style = (typeface == null ? 0 : typeface.getStyle()) & ~newFace.getStyle();

        fakeStyle = style;
        if ((fakeStyle & 1) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fakeStyle & 2) != 0) {
            // A negative horizontal skew slants glyphs to imitate italic.
            paint.setTextSkewX(-0.25F);
        }

        paint.setTypeface(newFace);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        applyTypeface(ds, this.typeface);
    }

    @Override
    public final void updateMeasureState(TextPaint paint) {
        // Measuring uses the same helper as drawing, so measured widths match the drawn text.
        applyTypeface(paint, this.typeface);
    }
}
