/*
 * Touches on the spinner share the click handling of CustomResolutionLayoutClickListener, which
 * holds the eight radio buttons and the slider layout. Only the trigger differs: a finger lift
 * instead of a click.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * Touching the resolution spinner picks the custom resolution option; the touch still goes on to
 * the spinner, which opens its list.
 */
public class ResolutionSpinnerTouchListener extends CustomResolutionLayoutClickListener implements View.OnTouchListener {

    /**
     * The radios and the slider layout are passed unchanged to the click handling.
     */
    public ResolutionSpinnerTouchListener(CompressVideoFragment fragment, RadioButton firstRadio, RadioButton secondRadio,
                                          RadioButton thirdRadio, RadioButton fourthRadio, RadioButton fifthRadio,
                                          RadioButton sixthRadio, RadioButton seventhRadio, RadioButton eighthRadio,
                                          LinearLayout sliderLayout) {
        super(fragment, firstRadio, secondRadio, thirdRadio, fourthRadio, fifthRadio, sixthRadio, seventhRadio, eighthRadio, sliderLayout);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the lift calls onClick, once per gesture. Down and move do nothing here.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            onClick(v);
        }
        // Returning false leaves the event unconsumed.
        return false;
    }
}
