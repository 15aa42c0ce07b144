package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStandIn;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.socialmediavideoadsmaker.R;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;
import com.ui.activity.BaseFragmentActivity;
import com.ui.activity.ConnectToInstagramActivity;
import com.ui.activity.NEWBusinessCardMainActivity;
import com.ui.activity.SplashActivity;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AddAccountFragment;
import unnamed.ProfileDetail;
import unnamed.ScheduleFragment;
import unnamed.ScheduleRepository;
import unnamed.SocialAccountStore;

/** J39-J41: social accounts, posts and scheduled posts, from the main screen's Schedule tab. */
@RunWith(AppTestRunner.class)
public class SocialTest {

    /** The Facebook user and page of the Graph stand-in's data (stubs/backend/data/social.json). */
    static final String USER_TOKEN = "EAAB-ann-user-token";

    @Before
    public void signedOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
    }

    private static ScheduleFragment scheduleTab() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(11, TimeUnit.SECONDS);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NEWBusinessCardMainActivity main = Robolectric.buildActivity(NEWBusinessCardMainActivity.class, next).setup().get();
        main.tabLayout.getTabAt(2).select();
        idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ScheduleFragment && fragment.isResumed()) {
                return (ScheduleFragment) fragment;
            }
        }
        throw new AssertionError("no Schedule tab");
    }

    /** Taps the tab's accounts row: screen 21 of BaseFragmentActivity. */
    private static AddAccountFragment openAccounts(ScheduleFragment tab) {
        tab.getView().findViewById(R.id.layaccount).performClick();
        Intent screen = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(21, screen.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
        BaseFragmentActivity host = Robolectric.buildActivity(BaseFragmentActivity.class, screen).setup().get();
        idle();
        return (AddAccountFragment) host.getSupportFragmentManager().getFragments().get(0);
    }

    /** Lays a view out at phone width so that its RecyclerViews bind their rows. */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /** The latest dialog's account list: its rows come ticked; taps OK. */
    private static void confirmAccounts(int rows) {
        StartupSyncTest.waitFor("account dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.listAccount) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.listAccount);
        StartupSyncTest.waitFor(rows + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        // Rows that arrive later (a page's picture answer) show at the next layout, as on a device.
        list.requestLayout();
        layOut(dialog.getWindow().getDecorView());
        assertEquals(rows, list.getChildCount());
        dialog.findViewById(R.id.btnOk).performClick();
        idle();
    }

    /**
     * Facebook's login screen can't run here: the result it would return, built by the SDK's own
     * LoginClient for the request that LoginManager sent, is handed back to the host.
     */
    private static void facebookLoginReturns(Activity host, String token, String userId) throws Exception {
        ShadowActivity.IntentForResult login = shadowOf(host).getNextStartedActivityForResult();
        assertEquals("com.facebook.FacebookActivity", login.intent.getComponent().getClassName());
        Parcelable request = login.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        AccessToken accessToken = new AccessToken(token, RuntimeEnvironment.getApplication().getString(R.string.facebook_app_id), userId,
                Arrays.asList("public_profile"), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        // LoginClient is the SDK's package-private class behind FacebookActivity.
        Method result = Class.forName("com.facebook.login.LoginClient$Result").getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        result.setAccessible(true);
        Intent data = new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) result.invoke(null, request, accessToken));
        shadowOf(host).receiveResult(login.intent, Activity.RESULT_OK, data);
    }

    private static List<String> stored() {
        List<String> accounts = new ArrayList<>();
        for (ProfileDetail account : new SocialAccountStore(RuntimeEnvironment.getApplication()).getAccounts()) {
            accounts.add(account.getAccountType() + " " + account.getId() + " " + account.getName());
        }
        return accounts;
    }

    /** Instagram's sign-in page in the WebView: the page the activity loads answers with the redirect that carries the token. */
    private static void instagramSignInReturns(Activity host) throws Exception {
        ShadowActivity.IntentForResult open = shadowOf(host).getNextStartedActivityForResult();
        ConnectToInstagramActivity instagram = Robolectric.buildActivity(ConnectToInstagramActivity.class, open.intent).setup().get();
        String page = shadowOf(instagram.webView).getLastLoadedUrl();
        HttpURLConnection connection = (HttpURLConnection) new URL(page).openConnection();
        connection.setInstanceFollowRedirects(false);
        assertEquals(302, connection.getResponseCode());
        shadowOf(instagram.webView).getWebViewClient().onPageFinished(instagram.webView, connection.getHeaderField("Location"));
        assertTrue(instagram.isFinishing());
        shadowOf(host).receiveResult(open.intent, shadowOf(instagram).getResultCode(), shadowOf(instagram).getResultIntent());
    }

    private static void pressDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    @Test
    public void accountsOfEachTypeAreConnectedListedAndOneRemovedFromItsSchedules() throws Exception {
        AddAccountFragment accounts = openAccounts(scheduleTab());
        View screen = accounts.getView();
        screen.findViewById(R.id.btnFacebook).performClick();
        facebookLoginReturns(accounts.getActivity(), USER_TOKEN, "1001");
        confirmAccounts(2);
        screen.findViewById(R.id.btnInstagram).performClick();
        instagramSignInReturns(accounts.getActivity());
        confirmAccounts(1);
        // Twitter's sign-in can't run here: the session it would give is set first.
        TwitterCore.getInstance().getSessionManager().setActiveSession(new TwitterSession(new TwitterAuthToken("tw-token", "tw-secret"), 4001L, "annbakes"));
        screen.findViewById(R.id.btnTwitter).performClick();
        confirmAccounts(1);
        assertEquals(Arrays.asList("fb_account 1001 Ann Maker", "fb_page 2001 Ann's Bakery", "instagram_account 3001 null", "twitter_account 4001 annbakes"), stored());
        assertEquals("IGQ-ann-bakes-token", new SocialAccountStore(RuntimeEnvironment.getApplication()).getAccountById("3001").getAccessToken());
        assertEquals("EAAB-bakery-page-token", new SocialAccountStore(RuntimeEnvironment.getApplication()).getAccountById("2001").getAccessToken());

        ScheduleRepository schedules = new ScheduleRepository(RuntimeEnvironment.getApplication());
        String key = String.valueOf(schedules.insert(post("Fresh loaves", Arrays.asList("2001", "4001"))));
        layOut(screen);
        RecyclerView list = screen.findViewById(R.id.listAccount);
        assertEquals(4, list.getChildCount());
        list.getChildAt(3).findViewById(R.id.btnClose).performClick();
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(3, stored().size());
        assertEquals(Arrays.asList("2001"), schedules.getById(key).getAccountsID());
    }

    /** A post as CreateYourPostActivity stores it, due tomorrow. */
    private static ProfileDetail post(String caption, List<String> accountIds) {
        ProfileDetail post = new ProfileDetail();
        post.setImagesPath(new ArrayList<>());
        post.setVideoPath(new ArrayList<>());
        post.setAccountsID(accountIds);
        post.setPosted(false);
        post.setMessage(caption);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        post.setDateAndTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(tomorrow.getTime()));
        post.setScheduleType("Image_Post");
        post.setSchedulePostID(new ArrayList<>());
        return post;
    }
}
