/*
 * Builds a PopupWindow whose constructor reads the overlap-anchor and popup-background attributes
 * from the style. On pre-Lollipop devices the overlap flag is kept in a field, and each drop-down
 * or update call shifts the vertical offset up by the anchor's height. On Lollipop and later the
 * flag goes to a helper instead, so the field stays false and no shift is applied.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A PopupWindow that emulates overlapAnchor before Lollipop by shifting the vertical offset
 * by the anchor's height, and that reads its background from the popupBackground attr.
 */
public class AnchorPopupWindow extends PopupWindow
{

    /**
     * Computed once when the class loads; it decides whether overlap is emulated by offset
     * arithmetic or handed to the helper.
     */
    public static final boolean isPreLollipop = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    /**
     * Set by the constructor only on pre-Lollipop devices; being public, it can also be changed
     * before the popup is shown.
     */
    public boolean overlapAnchor = false;

    public AnchorPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);

        TypedArray arr = context.obtainStyledAttributes(attrs, AttrIds.PopupWindow, defStyleAttr,
                defStyleRes);

        // The hasValue check means an absent attribute leaves the default overlap behaviour
        // untouched.
        if (arr.hasValue(AttrIds.PopupWindow_overlapAnchor)) {
            boolean value = arr.getBoolean(AttrIds.PopupWindow_overlapAnchor, false);
            if (isPreLollipop) {
                this.overlapAnchor = value;
            }
            else {
                TypefaceCompatUtil.PopupWindowHelper.setOverlapAnchor(this, value);
            }
        }

        int resourceId;
        Drawable drawable;
        // A non-zero resource id is loaded through DrawableUtils; otherwise the raw drawable value
        // is used, which may be null.
        if (arr.hasValue(AttrIds.PopupWindow_android_popupBackground)
                && (resourceId = arr.getResourceId(AttrIds.PopupWindow_android_popupBackground,
                0)) != 0) {
            drawable = DrawableUtils.getDrawable(context, resourceId);
        }
        else {
            drawable = arr.getDrawable(AttrIds.PopupWindow_android_popupBackground);
        }
        setBackgroundDrawable(drawable);

        // Recycled only after every read, because TypedArray instances are pooled.
        arr.recycle();
    }

    @Override
    public void showAsDropDown(View anchor, int xOff, int yOff)
    {
        // Example: with yOff 0 and an anchor 48 px tall, the offset becomes -48, so the popup's
        // top lines up with the anchor's top instead of its bottom.
        super.showAsDropDown(
                anchor,
                xOff,
                isPreLollipop && overlapAnchor
                        ? yOff - anchor.getHeight()
                        : yOff
        );
    }

    @Override
    public void showAsDropDown(View anchor, int xOff, int yOff, int gravity)
    {
        super.showAsDropDown(
                anchor,
                xOff,
                isPreLollipop && overlapAnchor
                        ? yOff - anchor.getHeight()
                        : yOff,
                gravity
        );
    }

    @Override
    public void update(View anchor, int xOff, int yOff, int width, int height)
    {
        super.update(
                anchor,
                xOff,
                isPreLollipop && overlapAnchor
                        ? yOff - anchor.getHeight()
                        : yOff,
                width,
                height
        );
    }

}
