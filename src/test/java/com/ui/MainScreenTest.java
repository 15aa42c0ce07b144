/*
 * Builds the splash, runs eleven seconds of main-looper time so its delayed launch fires, and
 * builds the main screen from the intent it started; each test starts from that screen. The tests
 * cover the settings button opening the settings fragment with its purchase button, an ad closing
 * on the third tab leaving the screen open, and the category chips filled from the backend
 * including Birthday.
 */
package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.socialmediavideoadsmaker.R;
import com.ui.activity.BaseFragmentActivity;
import com.ui.activity.NEWBusinessCardMainActivity;
import com.ui.activity.SplashActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.SettingsFragment;

/** The splash opens the main screen (Template tab with the backend's categories; settings button). */
@RunWith(AppTestRunner.class)
public class MainScreenTest {

    static NEWBusinessCardMainActivity startApp() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Eleven seconds covers the splash's delayed work; the next start is read from the
        // application-wide queue, since the splash's launch is not read off any one activity's
        // shadow.
        shadowOf(Looper.getMainLooper()).idleFor(11, TimeUnit.SECONDS);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NEWBusinessCardMainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(NEWBusinessCardMainActivity.class, next).setup().get();
    }

    @Test
    public void settingsButtonOpensTheSettingsScreen() {
        NEWBusinessCardMainActivity main = startApp();
        main.findViewById(R.id.btnSetting).performClick();
        Intent screen = shadowOf(main).getNextStartedActivity();
        assertEquals(BaseFragmentActivity.class.getName(), screen.getComponent().getClassName());
        BaseFragmentActivity host = Robolectric.buildActivity(BaseFragmentActivity.class, screen).setup().get();
        // The settings fragment is attached on a later looper turn, so idling comes before its
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.getSupportFragmentManager().getFragments().get(0) instanceof SettingsFragment);
        assertEquals("Go Pro", ((TextView) host.findViewById(R.id.btnPurchase)).getText().toString());
    }

    @Test
    public void anAdClosingOnTheScheduleTabLeavesTheMainScreenOpen() {
        NEWBusinessCardMainActivity main = startApp();
        // Position 2 is the schedule tab; the ad callback is then called directly, and the screen
        // must neither finish nor start another activity.
        main.viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        main.onAdClosed();
        assertFalse(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void splashOpensTheMainScreenWithCategoriesFromTheBackend() {
        NEWBusinessCardMainActivity main = startApp();
        RecyclerView chips = main.findViewById(R.id.recylerCategoryList);
        StartupSyncTest.waitFor("category chips", () -> chips.getAdapter() != null && chips.getAdapter().getItemCount() > 1);
        // Only children that are laid out can be read, so the chips are laid out at 1080×200 and
        // Birthday must be among those that fit.
        chips.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        chips.layout(0, 0, 1080, 200);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < chips.getChildCount(); i++) {
            names.append(((TextView) chips.getChildAt(i).findViewById(R.id.textCatelogNameTag)).getText()).append(',');
        }
        assertTrue(names.toString(), names.toString().contains("Birthday,"));
    }
}
