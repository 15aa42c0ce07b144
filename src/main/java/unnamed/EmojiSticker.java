package unnamed;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A picture layer (photo, emoji, logo, graphic) drawn from a Drawable into a box of
 * drawableWidth x drawableHeight, optionally tinted with one colour.
 */
public class EmojiSticker extends Sticker {
    public Drawable drawable;
    public int drawableWidth;
    public int drawableHeight;
    /** Opacity in percent, kept under the name the editor carries it by. */
    public int transparency = 100;
    public boolean cropped;
    public String stickerImage = "";
    /** Whether the colour of this sticker may be changed (sticker_color_change). */
    public Boolean colorChange = false;
    /** The visibility read from the design; StickerView applies it to visible when the sticker is added. */
    public Boolean stickerVisible;
    private final Rect realBounds = new Rect();

    public EmojiSticker(Drawable drawable) {
        this(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    public EmojiSticker(Drawable drawable, float width, float height) {
        this.drawable = drawable;
        this.drawableWidth = Math.max(1, Math.round(width));
        this.drawableHeight = Math.max(1, Math.round(height));
    }

    @Override
    public int getWidth() {
        return drawableWidth;
    }

    @Override
    public int getHeight() {
        return drawableHeight;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public void setDrawable(Drawable drawable, int width, int height) {
        this.drawable = drawable;
        this.drawableWidth = Math.max(1, width);
        this.drawableHeight = Math.max(1, height);
        setOpacity(alphaPercent);
        if (colorChange != null && colorChange && color != 0) {
            setColor(color);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawable == null) {
            return;
        }
        canvas.save();
        canvas.concat(matrix);
        if (flippedHorizontally || flippedVertically) {
            canvas.scale(flippedHorizontally ? -1f : 1f, flippedVertically ? -1f : 1f, drawableWidth / 2f, drawableHeight / 2f);
        }
        realBounds.set(0, 0, drawableWidth, drawableHeight);
        drawable.setBounds(realBounds);
        drawable.setAlpha(alphaPercent * 255 / 100);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public void setOpacity(int percent) {
        super.setOpacity(percent);
        transparency = alphaPercent;
    }

    /** Opacity from the design JSON; null keeps full opacity. */
    public void applyOpacity(Integer opacity) {
        setOpacity(opacity != null ? opacity : 100);
    }

    public void setOpacity(Integer opacity) {
        applyOpacity(opacity);
    }

    public void setTransparency(int percent) {
        setOpacity(percent);
    }

    public void setImagePath(String path) {
        this.imagePath = path;
    }

    /** Tints the picture with one colour, keeping its shape and transparency. */
    public void setColor(int color) {
        this.color = color;
        if (drawable != null) {
            drawable = drawable.mutate();
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    public void setColorChange(Boolean colorChange) {
        this.colorChange = colorChange != null && colorChange;
    }

    public void setStickerVisible(Boolean visible) {
        this.stickerVisible = visible;
        if (visible != null) {
            this.visible = visible;
        }
    }

    public void setVisible(Boolean visible) {
        setStickerVisible(visible);
    }
}
