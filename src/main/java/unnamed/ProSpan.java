package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws the "PRO" mark of a menu entry as white text on a rounded gold badge.
 */
public class ProSpan extends ReplacementSpan {
    public int badgeColor = Color.parseColor("#F5A623");
    public int textColor = Color.WHITE;

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return Math.round(paint.measureText(text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The marker's leading spaces keep the badge apart from the label before it.
        String mark = text.subSequence(start, end).toString();
        int leading = mark.length() - mark.replaceAll("^\\s+", "").length();
        float left = x + paint.measureText(mark, 0, leading);
        RectF rect = new RectF(left, top, x + paint.measureText(mark), bottom);
        int oldColor = paint.getColor();
        paint.setColor(badgeColor);
        canvas.drawRoundRect(rect, rect.height() / 4f, rect.height() / 4f, paint);
        paint.setColor(textColor);
        canvas.drawText(mark.trim(), left + paint.measureText(" ") / 2f, y, paint);
        paint.setColor(oldColor);
    }
}
