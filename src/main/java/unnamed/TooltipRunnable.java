/*
 * When the fragment's activity is still alive, builds and shows a modal tooltip anchored to the
 * given view. The tooltip shows the font hint text at the given gravity and dismisses on a touch
 * inside or outside it.
 */
package unnamed;

import android.util.TypedValue;
import android.view.View;

import com.socialmediavideoadsmaker.R;

public class TooltipRunnable implements Runnable {


    public final FontFragment fragment;
    public final View anchorView;
    public final int gravity;

    public TooltipRunnable(FontFragment fragment, View view, int gravity) {
        this.fragment = fragment;
        anchorView = view;
        this.gravity = gravity;
    }

    @Override
    public void run() {



        // Nothing is shown when AppUtils.isContextAlive reports false for the fragment's activity.
        if (AppUtils.isContextAlive(fragment.activity)) {
            Tooltip.Builder builder;
            Tooltip.Builder created = new Tooltip.Builder(anchorView, R.style.Tooltip);

            created.dismissOnOutsideTouch = true;
            builder = created;
            // The show listener receives this runnable, which gives it access to the fragment and
            // the anchor view.
            created.showListener = new TooltipShowListener(this);
            builder.dismissOnInsideTouch = true;
            builder.modal = true;
            builder.arrowHeight = 20.0f;
            builder.gravity = gravity;
            builder.margin = 20;
            // unit 2 is TypedValue.COMPLEX_UNIT_SP
            builder.textSize = TypedValue.applyDimension(2, 16.0f, builder.context.getResources().getDisplayMetrics());


            // The dismiss listener does nothing extra.
            builder.dismissListener = new TooltipDismissListener() {

                @Override
                public void onDismiss() {
                }
            };
            builder.text = fragment.getString(R.string.tool_tip_for_font);
            builder.show();
        }
    }
}
