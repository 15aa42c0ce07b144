/*
 * Follows the launch path from SplashActivity to NEWBusinessCardMainActivity: the launcher ad
 * built from stored in-house ads, with its install and skip buttons and its countdown, then the
 * main screen's tabs, advert pager, back-key sequence and the dialog that offers to resume the
 * last design. splashWithStoredAds marks a returning login and waits until AdManager holds ads
 * before building the splash. saveDesign inserts a design row whose JSON turns the resume dialog
 * on or off. Timed behaviour is driven by advancing the Robolectric main looper rather than by
 * waiting.
 */
package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.core.database.providers.BusinessCardContentProvider;
import com.socialmediavideoadsmaker.R;
import com.ui.activity.EditActivity;
import com.ui.activity.NEWBusinessCardMainActivity;
import com.ui.activity.SplashActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AdManager;
import unnamed.AppDetails;
import unnamed.CardRepository;
import unnamed.InAppUpdateManager;
import unnamed.PrefsManager;
import unnamed.RateUsDialog;
import unnamed.RateUsPrefs;

/** The splash's launcher ad, the main screen's tabs, adverts and back key, the resume-last-edit dialog. */
@RunWith(AppTestRunner.class)
public class ShellTest {

    /** A later launch: the in-house ads stored (banner and logo cached) by the sync of an earlier one. */
    private static SplashActivity splashWithStoredAds() {
        // is_login marks this launch as a later one. The ads are polled before the splash is built
        // so that the splash has some to show, and the 5-second idle lets its start-up delays
        // pass.
        PrefsManager.getInstance().editor.putBoolean("is_login", true).commit();
        StartupSyncTest.waitFor("cached in-house ads", () -> AdManager.getInstance().getAds().size() > 0);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        return splash;
    }

    /**
     * Returns null when nothing was started. For an explicit intent it returns the class name; for
     * an intent with no component, such as a VIEW intent opening an ad's URL, it returns the data
     * string.
     */
    private static String startedActivity() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent() == null ? next.getDataString() : next.getComponent().getClassName();
    }

    private static int saveDesign(boolean showLastEditDialog) {
        // The boolean is concatenated straight into the JSON, so true gives
        // "show_last_edit_dialog":true. The new row id comes back as a string and is parsed.
        String json = "{\"json_id\":7,\"width\":1080.0,\"height\":1920.0,\"is_free\":1,\"show_last_edit_dialog\":" + showLastEditDialog + "}";
        return Integer.parseInt(new CardRepository(RuntimeEnvironment.getApplication()).insertDesign(json));
    }

    @Test
    public void launcherAdInstallOpensTheAdAndCountsItSkipOpensTheMainScreen() {
        SplashActivity splash = splashWithStoredAds();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.launcherAdView).getVisibility());
        AppDetails ad = splash.ads.get(0);
        assertEquals(ad.getName(), ((TextView) splash.findViewById(R.id.txtAppName)).getText().toString());

        // Install starts a VIEW intent at the ad's URL. It must also record exactly one event for
        // the ad's id, counted by getEventCount with 6 and false.
        splash.findViewById(R.id.btnInstall).performClick();
        Intent opened = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(ad.getUrl(), opened.getDataString());
        assertEquals(1, AdManager.getInstance().getEventCount(ad.getAdsId(), 6, false));

        // Skip starts the main screen and finishes the splash. The idle runs any navigation that
        // was posted rather than done at once.
        splash.findViewById(R.id.btnSkipAd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NEWBusinessCardMainActivity.class.getName(), startedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launcherAdHoldsTheSplashUntilItsCountdownEnds() {
        SplashActivity splash = splashWithStoredAds();
        // The 5 seconds in splashWithStoredAds plus these 9 make 14. Nothing is started yet and
        // the countdown reads 1. Two more seconds, 16 in all, end it and start the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(9, TimeUnit.SECONDS);
        assertNull(startedActivity());
        assertEquals("1", ((TextView) splash.findViewById(R.id.countDown)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(NEWBusinessCardMainActivity.class.getName(), startedActivity());
    }

    @Test
    public void mainScreenTabsShowTheBackendDataAndSavedDesignsAndTheAdverts() {
        // This row is the single item the last tab's project list must show.
        saveDesign(false);
        // A later launch (a first one clears the stored ads): the splash's launcher ad is skipped.
        SplashActivity splash = splashWithStoredAds();
        splash.findViewById(R.id.btnSkipAd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The intent the skip started is kept so the main screen can be built from it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The pager takes the ads whose pictures are cached when the screen is made; a sync still
        // under way resets an updated ad's flags until its pictures are cached again.
        StartupSyncTest.waitFor("every stored ad cached", () -> AdManager.getInstance().getAds().size() == AdManager.getInstance().getAppList().size());
        NEWBusinessCardMainActivity main = Robolectric.buildActivity(NEWBusinessCardMainActivity.class, next).setup().get();

        ViewPager adverts = main.findViewById(R.id.pagerAdvertise);
        assertTrue(adverts.getAdapter().getCount() > 0);
        assertTrue(InAppUpdateManager.getInstance().isInAppUpdateEnabled);
        assertEquals(-1, InAppUpdateManager.getInstance().updateType);

        // Tab i must show lists[i]. Each tab is selected in order and followed by an idle, so the
        // pager attaches its fragment. The view is then looked up in
        // pagerAdapter.currentFragment's view.
        int[] lists = {R.id.listAllImgByCat, R.id.listAllCategory, R.id.pager, R.id.linear_main, R.id.listProjects};
        for (int tab = 0; tab < lists.length; tab++) {
            main.tabLayout.getTabAt(tab).select();
            shadowOf(Looper.getMainLooper()).idle();
            View list = main.pagerAdapter.currentFragment.getView().findViewById(lists[tab]);
            assertTrue("tab " + tab, list.isShown());
            // RecyclerViews and ViewPagers fill asynchronously, so each is polled until it is
            // non-empty. Other views, such as linear_main, only need to be shown.
            if (list instanceof RecyclerView) {
                StartupSyncTest.waitFor("items of tab " + tab, () -> ((RecyclerView) list).getAdapter().getItemCount() > 0);
            } else if (list instanceof ViewPager) {
                StartupSyncTest.waitFor("daily suggestions", () -> ((ViewPager) list).getAdapter() != null && ((ViewPager) list).getAdapter().getCount() > 0);
            }
        }
        // Only the design saved at the start exists, so the projects list holds exactly one item.
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.listProjects)).getAdapter().getItemCount());
    }

    @Test
    public void backAsksForARatingOnceThenWarnsThenExits() {
        // The rating prompt's conditions are set in RateUsPrefs: two launches and a start date
        // 600000 ms (ten minutes) before now, in the class's own pattern. Both the stored string
        // and the in-memory startDate field are set, so either one reads the same date.
        String tenMinutesAgo = new SimpleDateFormat(RateUsPrefs.DATE_TIME_PATTERN, Locale.ENGLISH).format(new Date(System.currentTimeMillis() - 600000));
        RateUsPrefs.getInstance().editor.putInt(RateUsPrefs.KEY_LAUNCHES, 2).putString(RateUsPrefs.KEY_START_DATE, tenMinutesAgo).commit();
        RateUsPrefs.getInstance().startDate = tenMinutesAgo;
        NEWBusinessCardMainActivity main = MainScreenTest.startApp();

        // The first back shows RateUsDialog, and its close button hides it. The second back only
        // shows the exit toast and leaves the activity running.
        main.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate instanceof RateUsDialog && rate.isShowing());
        rate.findViewById(R.id.dialog_rating_close).performClick();
        assertFalse(rate.isShowing());

        main.onBackPressed();
        assertEquals("press back again to exit app !", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // The third back calls System.exit. This SecurityManager allows every permission but
        // throws on checkExit, which turns the exit into an exception that carries the status.
        // finally restores the previous manager, so later tests can exit normally.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onBackPressed();
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        assertTrue(main.isFinishing());
    }

    @Test
    public void resumeDialogYesReopensTheLastDesignInTheEditor() {
        // The row's flag is true, so starting the app shows the resume dialog. Its positive button
        // must open EditActivity with the row id both as re_edit_id and as reEdit_Id inside the
        // JSON extra.
        int newest = saveDesign(true);
        MainScreenTest.startApp();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent editor = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(newest, editor.getIntExtra("re_edit_id", 0));
        assertTrue(editor.getStringExtra("json_obj").contains("\"reEdit_Id\":" + newest));
    }

    @Test
    public void resumeDialogNotNowStopsAskingAndPointsToMyProjects() {
        // Not now shows a follow-up message. It also rewrites the stored JSON with the flag false,
        // which the test reads back by row id through the content provider's re-edit URI.
        int newest = saveDesign(true);
        MainScreenTest.startApp();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You can re-edit the template in My Projects.", ((TextView) info.findViewById(android.R.id.message)).getText().toString());
        // try-with-resources closes the cursor. moveToFirst puts it on the single row that matches
        // the id.
        try (Cursor row = RuntimeEnvironment.getApplication().getContentResolver().query(BusinessCardContentProvider.RE_EDIT_CONTENT_URI, null, "id = ?", new String[]{String.valueOf(newest)}, null)) {
            row.moveToFirst();
            assertTrue(row.getString(row.getColumnIndex("json_data")).contains("\"show_last_edit_dialog\":false"));
        }
    }
}
