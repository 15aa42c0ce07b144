/*
 * Drives BaseFragmentActivity's numbered screens, the push-message service, the auto-save worker
 * and in-app billing under Robolectric. openScreen puts the screen number in the
 * "EXTRA_FRAGMENT_SIGNUP" extra and drains the main looper, so shown can read the attached
 * fragment right away. Work that finishes off the main thread is polled with
 * StartupSyncTest.waitFor rather than asserted at once. installPlayStore must run before any
 * activity that queries billing is built, because the bind only reaches the play object once its
 * component and intent filter are registered.
 */
package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.android.vending.billing.InAppBillingServiceStandIn;
import com.core.fcm.OBFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.socialmediavideoadsmaker.R;
import com.ui.activity.BaseFragmentActivity;
import com.ui.activity.NEWBusinessCardMainActivity;
import com.ui.activity.SplashActivity;
import com.ui.fragment.PrivacyPolicyFragment;
import com.ui.worker.AutoSaveWorker;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import unnamed.AppDataManager;
import unnamed.CardRepository;
import unnamed.DesignData;
import unnamed.FeatureFlags;
import unnamed.MultiPageJsonList;
import unnamed.PrefsManager;
import unnamed.ProfileFragment;
import unnamed.ProjectListFragment;
import unnamed.SampleListFragment;
import unnamed.SampleWishesFragment;
import unnamed.SettingsFragment;
import unnamed.SignUpFragment;
import unnamed.SocialLoginFragment;

/** The BaseFragmentActivity shell screens, billing, push messages and auto-save. */
@RunWith(AppTestRunner.class)
public class ShellScreensTest {

    /**
     * setup() takes the activity through create, start and resume. The idle then runs posted
     * fragment transactions, so callers find the screen's fragment and views in place; without it,
     * shown could see an empty list.
     */
    static BaseFragmentActivity openScreen(int number) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity.class);
        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", number);
        BaseFragmentActivity host = Robolectric.buildActivity(BaseFragmentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    /**
     * Index 0 assumes the screen adds its own fragment first. Fragments nested inside it are
     * reached by callers through getChildFragmentManager.
     */
    static Fragment shown(BaseFragmentActivity host) {
        return host.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void shellScreensOpenByNumberAndDoTheirWork() {
        // 1 and 3: settings; its privacy policy entry opens number 5, which (as 6) loads the policy page.
        for (int number : new int[]{1, 3}) {
            // Both numbers must show SettingsFragment. Its privacy-policy button starts another
            // BaseFragmentActivity, and the test reads the screen number 5 from the shadow's next
            // started intent instead of launching it.
            BaseFragmentActivity settings = openScreen(number);
            assertTrue(shown(settings) instanceof SettingsFragment);
            settings.findViewById(R.id.btnPrivacyPolicy).performClick();
            assertEquals(5, shadowOf(settings).getNextStartedActivity().getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
        }
        for (int number : new int[]{5, 6}) {
            // Numbers 5 and 6 both show PrivacyPolicyFragment. The WebView shadow records the last
            // URL given to loadUrl, which here is the bundled asset page.
            BaseFragmentActivity policy = openScreen(number);
            assertTrue(shown(policy) instanceof PrivacyPolicyFragment);
            WebView page = policy.findViewById(R.id.webview);
            assertEquals("file:///android_asset/privacy_policy.html", shadowOf(page).getLastLoadedUrl());
        }

        // 2: signs in as a guest at the backend and shows it.
        PrefsManager.getInstance().setSessionToken("");
        // Clearing the session token first makes the screen start from the signed-out text. A
        // token left by earlier work would fail the first assertion.
        BaseFragmentActivity signUp = openScreen(2);
        assertTrue(shown(signUp) instanceof SignUpFragment);
        TextView state = signUp.findViewById(R.id.txtTitle);
        assertEquals("Not signed in", state.getText().toString());
        signUp.findViewById(R.id.btnOk).performClick();
        // The label changes only when the guest login answers, so it is polled. After that, a
        // non-empty session token must have been stored.
        StartupSyncTest.waitFor("guest login", () -> state.getText().toString().equals("Signed in as guest"));
        assertTrue(PrefsManager.getInstance().getSessionToken().length() > 0);

        // 13: My Collection lists the saved designs.
        new CardRepository(RuntimeEnvironment.getApplication()).insertDesign("{\"json_id\":7,\"width\":400.0,\"height\":400.0}");
        // The row inserted just above is the design this screen must list. ProjectListFragment is
        // ProfileFragment's first child, and it must hold one design and show its list.
        BaseFragmentActivity collection = openScreen(13);
        assertTrue(shown(collection) instanceof ProfileFragment);
        ProjectListFragment projects = (ProjectListFragment) shown(collection).getChildFragmentManager().getFragments().get(0);
        assertEquals(1, projects.designs.size());
        assertEquals(View.VISIBLE, collection.findViewById(R.id.listProjects).getVisibility());

        // 14: the templates with the backend's categories.
        BaseFragmentActivity samples = openScreen(14);
        assertTrue(shown(samples) instanceof SampleWishesFragment);
        // The chip list passes the poll only once it has an adapter with more than one item. A
        // count of one keeps the wait going.
        assertTrue(shown(samples).getChildFragmentManager().getFragments().get(0) instanceof SampleListFragment);
        RecyclerView chips = samples.findViewById(R.id.recylerCategoryList);
        StartupSyncTest.waitFor("category chips", () -> chips.getAdapter() != null && chips.getAdapter().getItemCount() > 1);
    }

    @Test
    public void pushMessageNotificationOpensTheMainScreen() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The service is only created, never started; onMessageReceived is called directly with
        // bundles built here.
        OBFirebaseMessagingService service = Robolectric.buildService(OBFirebaseMessagingService.class).create().get();
        Bundle dataOnly = new Bundle();
        dataOnly.putString("offer", "1");
        // A bundle without the notification keys must post nothing, as the zero count below shows.
        service.onMessageReceived(new RemoteMessage(dataOnly));
        assertEquals(0, shadowOf(notifications).size());

        Bundle message = new Bundle();
        // The second bundle adds the gcm.n keys with a title and a body, and must post exactly one
        // notification carrying that title and text.
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", "New templates");
        message.putString("gcm.n.body", "Fresh designs for this week");
        service.onMessageReceived(new RemoteMessage(message));
        assertEquals(1, shadowOf(notifications).size());
        Notification posted = shadowOf(notifications).getNotification(0);
        assertEquals("New templates", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Fresh designs for this week", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The saved intent of the content PendingIntent shows where a tap leads. It must name
        // NEWBusinessCardMainActivity and be an activity PendingIntent, not a broadcast or service
        // one.
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(NEWBusinessCardMainActivity.class.getName(), opens.getComponent().getClassName());
        assertTrue(shadowOf(posted.contentIntent).isActivityIntent());
    }

    /** No file enqueues the worker: it runs as WorkManager runs it, over the row the editor's design holds. */
    @Test
    public void autoSaveWorkerWritesTheEditedDesignIntoItsRow() {
        Context app = RuntimeEnvironment.getApplication();
        CardRepository rows = new CardRepository(app);
        // insertDesign returns the new row id as a string, so it is parsed for the later
        // comparison with getReEdit_Id.
        int id = Integer.parseInt(rows.insertDesign("{\"json_id\":7,\"width\":400.0,\"height\":400.0}"));
        // The editor's state sits in the AppDataManager singleton: a design 800 high, and reEditId
        // pointing at the row stored 400 high.
        AppDataManager.getInstance().multiPageJsonList = new Gson().fromJson("{\"json_id\":7,\"width\":400.0,\"height\":800.0}", MultiPageJsonList.class);
        AppDataManager.getInstance().reEditId = id;

        // Robolectric leaves the application's processName unset, which a device fills with the package name.
        WorkManager.initialize(app, new Configuration.Builder().setDefaultProcessName(app.getPackageName()).build());
        // The test enqueues the request itself. Success is read from WorkInfo by the request's id.
        // The supplier cannot throw checked exceptions, so a failed future lookup is rethrown as
        // an AssertionError.
        OneTimeWorkRequest save = OneTimeWorkRequest.from(AutoSaveWorker.class);
        WorkManager.getInstance(app).enqueue(save);
        StartupSyncTest.waitFor("auto-save", () -> {
            try {
                return WorkManager.getInstance(app).getWorkInfoById(save.getId()).get().getState() == WorkInfo.State.SUCCEEDED;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The first stored row must keep the inserted id and now carry the edited height of 800
        // instead of 400.
        DesignData saved = rows.getAllDesigns().get(0);
        assertEquals(id, saved.getReEdit_Id().intValue());
        assertEquals(800f, saved.getHeight(), 0f);
    }

    /** The Play Store's billing service on this device: the stand-in with the app's four products. */
    static InAppBillingServiceStandIn installPlayStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        InAppBillingServiceStandIn play = new InAppBillingServiceStandIn();
        // Prices are passed twice: as display text and as the amount times 1,000,000, so $9.99
        // becomes 9990000. The last argument is null for the one-time ad_free item and a period
        // for the three subscriptions.
        play.addProduct("ad_free", "inapp", "Remove ads", "$9.99", 9990000L, "USD", null);
        play.addProduct("monthly_pro", "subs", "Pro, 1 month", "$2.99", 2990000L, "USD", "P1M");
        play.addProduct("six_monthly_pro", "subs", "Pro, 6 months", "$11.99", 11990000L, "USD", "P6M");
        play.addProduct("yearly_pro", "subs", "Pro, 12 months", "$19.99", 19990000L, "USD", "P1Y");
        ComponentName service = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        // Registering the component with the billing bind action's filter lets an implicit bind
        // for that action resolve to it. The application shadow then maps binds to that component
        // onto the play object.
        packages.addServiceIfNotPresent(service);
        packages.addIntentFilterForService(service, new IntentFilter(InAppBillingServiceStandIn.BIND_ACTION));
        shadowOf(app).setComponentNameAndServiceForBindService(service, play);
        return play;
    }

    @Test
    public void billingAnswersUnpaidUntilATestSetsAPurchase() throws Exception {
        InAppBillingServiceStandIn play = installPlayStore();
        // The splash runs for 11 seconds of looper time so it starts the main screen. That started
        // intent is then used to build NEWBusinessCardMainActivity.
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(11, TimeUnit.SECONDS);
        Robolectric.buildActivity(NEWBusinessCardMainActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // The main screen's billing query on first resume: products priced, nothing owned.
        StartupSyncTest.waitFor("prices", () -> "$9.99".equals(PrefsManager.getInstance().preferences.getString("purchase_price", "")));
        // With no purchases reported, both the stored ad-free flag and FeatureFlags' purchase flag
        // must stay off.
        assertTrue(!PrefsManager.getInstance().isPurchasedAdFree() && !FeatureFlags.getInstance().isPurchased);

        // The purchase screen offers the four products; buying in the app is refused by Play here.
        BaseFragmentActivity purchase = openScreen(4);
        // Screen 4 shows SocialLoginFragment with one radio button per product, four in all. The
        // six-month plan starts checked, and the first button is the one-time item. Both labels
        // carry the prices from the service.
        assertTrue(shown(purchase) instanceof SocialLoginFragment);
        RadioGroup plans = purchase.findViewById(R.id.radioPlans);
        StartupSyncTest.waitFor("plans", () -> plans.getChildCount() == 4);
        assertEquals("6 months - $11.99", ((RadioButton) plans.findViewById(plans.getCheckedRadioButtonId())).getText().toString());
        assertEquals("Remove ads forever - $9.99", ((RadioButton) plans.getChildAt(0)).getText().toString());
        // The refused purchase must end with the refusal text in the note, the ad-free flag still
        // off, and the settings screen's button still reading Go Pro.
        purchase.findViewById(R.id.btnPurchase).performClick();
        TextView note = purchase.findViewById(R.id.txtPurchaseNote);
        StartupSyncTest.waitFor("refusal", () -> note.getText().toString().equals("Requested product is not available for purchase."));
        assertTrue(!PrefsManager.getInstance().isPurchasedAdFree());
        assertEquals("Go Pro", ((TextView) openScreen(1).findViewById(R.id.btnPurchase)).getText().toString());

        // The test's own purchase: the main screen's query on its first resume turns premium on.
        play.addPurchase(RuntimeEnvironment.getApplication().getPackageName(), "ad_free");
        Robolectric.buildActivity(NEWBusinessCardMainActivity.class).setup();
        StartupSyncTest.waitFor("premium", () -> PrefsManager.getInstance().isPurchasedAdFree());
        // Once the ad-free flag is stored, FeatureFlags must agree and the settings screen
        // relabels its purchase button.
        assertTrue(FeatureFlags.getInstance().isPurchased);
        assertEquals("You are a PRO user", ((TextView) openScreen(1).findViewById(R.id.btnPurchase)).getText().toString());
    }
}
