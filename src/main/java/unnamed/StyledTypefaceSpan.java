/*
 * A TypefaceSpan that applies one fixed Typeface for both drawing and measuring, so text is
 * measured with the same typeface it is drawn with. When the paint's previous typeface had bold or
 * italic that the new one lacks, those styles are faked on the paint.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class StyledTypefaceSpan extends TypefaceSpan {

    public final Typeface typeface;

    public StyledTypefaceSpan(final String family, final Typeface typeface) {
        super(family);
        this.typeface = typeface;
    }

    public static void applyTypeface(final Paint paint, final Typeface t) {
        final Typeface old = paint.getTypeface();
        // A paint with no typeface counts as style 0, so nothing is faked; t must be non-null.
        final int oldStyle = (old == null) ? 0 : old.getStyle();
        final int newStyle = t.getStyle();
        // Styles the old typeface had but the new one lacks: old BOLD_ITALIC (3) with new ITALIC
        // (2) gives 3 & ~2 = 1, so only fake bold is set.
        final int fakeStyle = oldStyle & ~newStyle;
        if ((fakeStyle & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fakeStyle & Typeface.ITALIC) != 0) {
            // A negative skew of -0.25 slants the glyphs to fake italic.
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(t);
    }

    @Override
    public void updateDrawState(final TextPaint drawState) {
        applyTypeface(drawState, this.typeface);
    }

    @Override
    public void updateMeasureState(final TextPaint paint) {
        applyTypeface(paint, this.typeface);
    }
}
