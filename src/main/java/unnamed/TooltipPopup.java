/*
 * Builds a dark, rounded text bubble at show() time and places it beside the anchor in a
 * PopupWindow, returning a wrapper that can close it later. Builder fields are read when show()
 * runs, and the bubble is measured first so it can be centred on the anchor.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A text bubble anchored to a view, shown in a PopupWindow above or below it (gravity TOP or
 * BOTTOM). Tapping it closes it when dismissOnClick; cancelable lets a tap outside close it.
 */
public class TooltipPopup {
    public final PopupWindow popupWindow;

    public TooltipPopup(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public static class Builder {
        public final View anchor;
        public final int styleRes;
        public boolean dismissOnClick;
        public boolean cancelable = true;
        public float cornerRadius;
        public int gravity = Gravity.BOTTOM;
        public TooltipDismissListener onDismissListener;
        public CharSequence text;

        public Builder(View anchor, int styleRes) {
            this.anchor = anchor;
            this.styleRes = styleRes;
        }

        public TooltipPopup show() {
            Context context = anchor.getContext();
            final TextView textView = new TextView(context);
            textView.setText(text);
            textView.setTextColor(Color.WHITE);
            // Converts 8 dp to pixels for this display, e.g. 16 px at density 2.0.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
            textView.setPadding(pad, pad, pad, pad);
            GradientDrawable bubble = new GradientDrawable();
            bubble.setColor(Color.parseColor("#CC000000"));
            bubble.setCornerRadius(cornerRadius);
            textView.setBackground(bubble);
            // -2 is WRAP_CONTENT for both sizes; focusability starts off and is then set from
            // cancelable.
            final PopupWindow window = new PopupWindow(textView, -2, -2, false);
            window.setOutsideTouchable(cancelable);
            window.setFocusable(cancelable);
            if (dismissOnClick) {
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        window.dismiss();
                    }
                });
            }
            window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // The listener field is read when the window closes rather than when show()
                    // ran, so a listener set on the Builder afterwards is still called.
                    if (onDismissListener != null) {
                        onDismissListener.onDismiss();
                    }
                }
            });
            // Measuring with unspecified specs gives the bubble's natural size before it is shown,
            // which the offsets below need.
            textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // Centres the bubble on the anchor: with an anchor of 200 px and a bubble of 120 px,
            // xOff is 40; a bubble wider than its anchor gets a negative offset.
            int xOff = (anchor.getWidth() - textView.getMeasuredWidth()) / 2;
            // Only the vertical bits of gravity count; any value other than TOP, including the
            // default BOTTOM, puts the bubble below.
            if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP) {
                // A drop-down sits at the anchor's bottom edge, so moving up by the anchor height
                // plus the bubble height puts the bubble just above it, e.g. 48 + 60 gives -108.
                window.showAsDropDown(anchor, xOff, -anchor.getHeight() - textView.getMeasuredHeight());
            } else {
                window.showAsDropDown(anchor, xOff, 0);
            }
            return new TooltipPopup(window);
        }
    }
}
