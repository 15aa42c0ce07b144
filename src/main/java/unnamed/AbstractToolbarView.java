package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.ActionMenuView;

/**
 * Base for bar-style views: it keeps the content height, fades visibility changes, and consumes
 * touch and hover events so they never reach views behind the bar.
 */
public abstract class AbstractToolbarView extends ViewGroup {
    public int contentHeight;
    public ViewAnimation visibilityAnimation;
    public boolean touchBlocked;
    public boolean hoverBlocked;
    public final Context themedContext;
    public ActionMenuController actionBarConfig;
    public ActionMenuView menuView;
    public final VisibilityAnimatorListener visibilityListener =
            new VisibilityAnimatorListener();

    public AbstractToolbarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractToolbarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);


        // Popups use the theme's actionBarPopupTheme when it resolves to a non-zero resource.
        // Otherwise they use the view's own context.
        TypedValue outValue = new TypedValue();
        if (context.getTheme().resolveAttribute(
                ThemeAttrs.actionBarPopupTheme, outValue, true) && outValue.resourceId != 0) {
            themedContext = new ContextThemeWrapper(context, outValue.resourceId);
        } else {
            themedContext = context;
        }
    }

    /**
     * Sets the height of the content area.
     *
     * @param height Content height in pixels
     */
    public abstract void setContentHeight(int height);

    /**
     * Measure a child view to fit within the specified width. Meant to be used by subclasses that
     * implement onMeasure.
     *
     * @param child             Child view to measure
     * @param availableWidth    Width still available for other descendants of this view
     * @param childSpecHeight   Height measure spec that accounts for padding defined by the parent
     * @param spacing           Extra space to account for between elements.
     * @return The remaining available width after measuring this view.
     */
    public int measureChildWidth(View child, int availableWidth,
                                    int childSpecHeight, int spacing) {
        child.measure(MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.AT_MOST),
                childSpecHeight);
        // Clamped so callers never get a negative width. For example, 100 available, a child of 80
        // and spacing of 30 give 0, not -10.
        return Math.max(0, availableWidth - child.getMeasuredWidth() - spacing);
    }

    /**
     * Position a child view.
     *
     * @param child         Child view to position
     * @param x             X coordinate to lay out the child at
     * @param y             Y coordinate to lay out the child at
     * @param contentHeight Height allocated to the layout purely for this child
     * @param reverse       true to layout children for RTL environments in an ActionBar, false
     *                      otherwise.
     * @return Width used by this child, negative when laid out in reverse
     */
    public int positionChild(View child, int x, int y, int contentHeight, boolean reverse) {
        int childWidth = child.getMeasuredWidth();
        int childHeight = child.getMeasuredHeight();
        // Centres the child in contentHeight. For example, height 56 and a child of 40 give a top
        // of y + 8. A taller child gets a negative offset.
        int childTop = y + (contentHeight - childHeight) / 2;

        if (reverse) {
            child.layout(x - childWidth, childTop, x, childTop + childHeight);
        } else {
            child.layout(x, childTop, x + childWidth, childTop + childHeight);
        }

        // The sign lets the caller add the result to x in either direction.
        return reverse ? -childWidth : childWidth;
    }

    @Override
    public void setVisibility(int visibility) {
        final int oldVisibility = getVisibility();
        if (visibility != oldVisibility) {
            // Cancelling marks the fade's listener as cancelled, so its end callback cannot
            // override the visibility set here.
            if (visibilityAnimation != null) {
                visibilityAnimation.cancel();
            }
            super.setVisibility(visibility);
        }
    }

    /**
     * Fades alpha to 1 to show or to 0 to hide, first cancelling any running fade. The final
     * visibility is applied in the listener when the animation ends.
     */
    public ViewAnimation animateToVisibility(int visibility, long duration) {
        if (visibilityAnimation != null) {
            visibilityAnimation.cancel();
        }

        // A hidden view starts from alpha 0 so the fade-in does not jump from a stale alpha.
        if (visibility == VISIBLE) {
            if (getVisibility() != VISIBLE) {
                setAlpha(0f);
            }

            final ViewAnimation anim = ViewPropertyHelper.animate(this);
            anim.alpha(1f);
            anim.setDuration(duration);
            final VisibilityAnimatorListener listener = visibilityListener;
            visibilityAnimation = anim;
            listener.targetVisibility = visibility;
            // The listener is attached only while viewRef still yields the view.
            View view = anim.viewRef.get();
            if (view != null) {
                anim.setListener(view, listener);
            }
            return anim;
        }

        final ViewAnimation anim = ViewPropertyHelper.animate(this);
        anim.alpha(0f);
        anim.setDuration(duration);
        final VisibilityAnimatorListener listener = visibilityListener;
        visibilityAnimation = anim;
        listener.targetVisibility = visibility;
        View view = anim.viewRef.get();
        if (view != null) {
            anim.setListener(view, listener);
        }
        return anim;
    }

    public int getAnimatedVisibility() {
        // While a fade is pending, this reports the visibility it will end in, not the current
        // one.
        return visibilityAnimation != null ? visibilityListener.targetVisibility : getVisibility();
    }

    public int getContentHeight() {
        return contentHeight;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The bar height is read again from the theme after a configuration change. It is 0 when
        // the style does not set it.
        final TypedArray a = getContext().obtainStyledAttributes(null, AttrIds.ActionBar,
                ThemeAttrs.actionBarStyle, 0);
        setContentHeight(a.getLayoutDimension(AttrIds.ActionBar_height, 0));
        a.recycle();

        ActionMenuController actionBarPolicy = actionBarConfig;
        if (actionBarPolicy == null) return;

        // Recompute how many action buttons fit the current screen size.
        final Configuration configuration = actionBarPolicy.context.getResources().getConfiguration();
        final int width = configuration.screenWidthDp;
        final int height = configuration.screenHeightDp;

        final int smallestScreenWidthDp = configuration.smallestScreenWidthDp;

        int availableTabCount;
        // Maximum action items by screen size in dp. 360x640 gives 3, a width under 360 gives 2, a
        // width from 500 to 600 gives 4, and a smallest width over 600 gives 5.
        if (smallestScreenWidthDp <= 600 && width <= 600 &&
                (width <= 960 || height <= 720) &&
                (width <= 720 || height <= 960)) {
            if (width < 500 && (width <= 640 || height <= 480) &&
                    (width <= 480 || height <= 640)) {
                if (width >= 360) {
                    availableTabCount = 3;
                } else {
                    availableTabCount = 2;
                }
            } else {
                availableTabCount = 4;
            }
        } else {
            availableTabCount = 5;
        }

        actionBarPolicy.maxItems = availableTabCount;

        final MenuModel menu = actionBarPolicy.menu;
        if (menu != null) {
            // The menu is told its items changed so they are laid out again under the new limit.
            menu.onItemsChanged(true);
        }
    }

    /**
     * If nothing handles the initial hover enter, the rest of that hover is skipped until exit or
     * cancel.
     */
    @Override
    public boolean onHoverEvent(MotionEvent ev) {
        boolean handled = false;
        final int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_HOVER_ENTER) {
            hoverBlocked = false;
        }

        if (!hoverBlocked) {
            handled |= super.onHoverEvent(ev);
            if (action == MotionEvent.ACTION_HOVER_ENTER && !handled) {
                // The initial hover enter didn't do anything. Don't continue.
                hoverBlocked = true;
            }
        }

        if (action == MotionEvent.ACTION_HOVER_EXIT || action == MotionEvent.ACTION_CANCEL) {
            // The hover operation is done. Next time we start over, reset.
            hoverBlocked = false;
        }
        // Always consumed so hover does not fall through to views under the bar.
        return true;
    }

    /**
     * Same blocking as hover: an unhandled down skips the gesture until up or cancel. The event is
     * always consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Same deal for interacting with the toolbar as for hovering over it.
        boolean handled = false;
        final int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touchBlocked = false;
        }

        if (!touchBlocked) {
            handled |= super.onTouchEvent(ev);
            if (action == MotionEvent.ACTION_DOWN && !handled) {
                // The initial down action didn't do anything. Stop here
                touchBlocked = true;
            }
        }

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchBlocked = false;
        }
        return true;
    }

    /**
     * Applies the target visibility only when the fade ends normally. A cancelled fade leaves
     * visibility and visibilityAnimation untouched.
     */
    public class VisibilityAnimatorListener implements ViewAnimationListener {
        public boolean cancelled = false;
        public int targetVisibility;

        @Override
        public void onAnimationStart(View view) {
            // Calls super directly because this class's setVisibility would cancel the very
            // animation that is starting.
            AbstractToolbarView.super.setVisibility(VISIBLE);
            cancelled = false;
        }

        @Override
        public void onAnimationEnd(View view) {
            if (cancelled) return;

            visibilityAnimation = null;
            AbstractToolbarView.super.setVisibility(targetVisibility);
        }

        @Override
        public void onAnimationCancel(View view) {
            cancelled = true;
        }
    }
}
