/*
 * Switches the user guide's buttons as pages are selected. Only the selected index matters; scroll
 * callbacks are left empty.
 */
package unnamed;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ui.user_guide.UserGuideActivity;

public class UserGuidePageChangeListener implements ViewPager.OnPageChangeListener {
    public final UserGuideActivity activity;

    public UserGuidePageChangeListener(UserGuideActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Index 2, the third page, hides Skip with INVISIBLE, so it keeps its space, and labels
        // the next button "DONE". Every other index restores "NEXT" and a visible Skip, which
        // undoes the change when the user pages back.
        if (i == 2) {
            activity.skipButton.setVisibility(View.INVISIBLE);
            activity.nextButton.setText("DONE");
        } else {
            activity.nextButton.setText("NEXT");
            activity.skipButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
