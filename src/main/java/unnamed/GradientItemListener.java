/*
 * Routes item events from a gradient list to the fragment's TextEditListener. The listener is read
 * at each event, so one cleared in between is skipped.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

public class GradientItemListener implements ItemClickListener4 {

    public final GradientFragment fragment;

    public GradientItemListener(GradientFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    /**
     * Ignores the position; every plain click sends Color.BLACK to setAlpha.
     */
    @Override
    public void onItemClick(int position) {
        TextEditListener listener = fragment.listener;
        if (listener != null) {
            listener.setAlpha(Color.BLACK);
        }
    }

    /**
     * Casts the object to GradientColor2, so a non-null object of any other type throws
     * ClassCastException.
     */
    @Override
    public void onItemClick(int position, Object object) {
        TextEditListener listener = fragment.listener;
        if (listener != null) {
            listener.applyTextStyle((GradientColor2) object);
        }
    }

    @Override
    public void onItemClick(int position, String value) {

    }

    /**
     * Ignores both the position and the checked flag and always sets a transparent shadow color.
     */
    @Override
    public void onItemChecked(int position, Boolean checked) {
        TextEditListener listener = fragment.listener;
        if (listener != null) {
            listener.setShadowColor(Color.TRANSPARENT);
        }
    }

}
