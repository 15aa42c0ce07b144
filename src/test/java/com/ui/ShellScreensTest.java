package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.core.fcm.OBFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.socialmediavideoadsmaker.R;
import com.ui.activity.BaseFragmentActivity;
import com.ui.activity.NEWBusinessCardMainActivity;
import com.ui.fragment.PrivacyPolicyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.CardRepository;
import unnamed.PrefsManager;
import unnamed.ProfileFragment;
import unnamed.ProjectListFragment;
import unnamed.SampleListFragment;
import unnamed.SampleWishesFragment;
import unnamed.SettingsFragment;
import unnamed.SignUpFragment;

/** J6, J7, J10, J11: the BaseFragmentActivity shell screens, billing, push messages and auto-save. */
@RunWith(AppTestRunner.class)
public class ShellScreensTest {

    static BaseFragmentActivity openScreen(int number) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity.class);
        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", number);
        BaseFragmentActivity host = Robolectric.buildActivity(BaseFragmentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    static Fragment shown(BaseFragmentActivity host) {
        return host.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void shellScreensOpenByNumberAndDoTheirWork() {
        // 1 and 3: settings; its privacy policy entry opens number 5, which (as 6) loads the policy page.
        for (int number : new int[]{1, 3}) {
            BaseFragmentActivity settings = openScreen(number);
            assertTrue(shown(settings) instanceof SettingsFragment);
            settings.findViewById(R.id.btnPrivacyPolicy).performClick();
            assertEquals(5, shadowOf(settings).getNextStartedActivity().getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
        }
        for (int number : new int[]{5, 6}) {
            BaseFragmentActivity policy = openScreen(number);
            assertTrue(shown(policy) instanceof PrivacyPolicyFragment);
            WebView page = policy.findViewById(R.id.webview);
            assertEquals("file:///android_asset/privacy_policy.html", shadowOf(page).getLastLoadedUrl());
        }

        // 2: signs in as a guest at the backend and shows it.
        PrefsManager.getInstance().setSessionToken("");
        BaseFragmentActivity signUp = openScreen(2);
        assertTrue(shown(signUp) instanceof SignUpFragment);
        TextView state = signUp.findViewById(R.id.txtTitle);
        assertEquals("Not signed in", state.getText().toString());
        signUp.findViewById(R.id.btnOk).performClick();
        StartupSyncTest.waitFor("guest login", () -> state.getText().toString().equals("Signed in as guest"));
        assertTrue(PrefsManager.getInstance().getSessionToken().length() > 0);

        // 13: My Collection lists the saved designs.
        new CardRepository(RuntimeEnvironment.getApplication()).insertDesign("{\"json_id\":7,\"width\":400.0,\"height\":400.0}");
        BaseFragmentActivity collection = openScreen(13);
        assertTrue(shown(collection) instanceof ProfileFragment);
        ProjectListFragment projects = (ProjectListFragment) shown(collection).getChildFragmentManager().getFragments().get(0);
        assertEquals(1, projects.designs.size());
        assertEquals(View.VISIBLE, collection.findViewById(R.id.listProjects).getVisibility());

        // 14: the templates with the backend's categories.
        BaseFragmentActivity samples = openScreen(14);
        assertTrue(shown(samples) instanceof SampleWishesFragment);
        assertTrue(shown(samples).getChildFragmentManager().getFragments().get(0) instanceof SampleListFragment);
        RecyclerView chips = samples.findViewById(R.id.recylerCategoryList);
        StartupSyncTest.waitFor("category chips", () -> chips.getAdapter() != null && chips.getAdapter().getItemCount() > 1);
    }

    @Test
    public void pushMessageNotificationOpensTheMainScreen() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        OBFirebaseMessagingService service = Robolectric.buildService(OBFirebaseMessagingService.class).create().get();
        Bundle dataOnly = new Bundle();
        dataOnly.putString("offer", "1");
        service.onMessageReceived(new RemoteMessage(dataOnly));
        assertEquals(0, shadowOf(notifications).size());

        Bundle message = new Bundle();
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", "New templates");
        message.putString("gcm.n.body", "Fresh designs for this week");
        service.onMessageReceived(new RemoteMessage(message));
        assertEquals(1, shadowOf(notifications).size());
        Notification posted = shadowOf(notifications).getNotification(0);
        assertEquals("New templates", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Fresh designs for this week", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(NEWBusinessCardMainActivity.class.getName(), opens.getComponent().getClassName());
        assertTrue(shadowOf(posted.contentIntent).isActivityIntent());
    }
}
