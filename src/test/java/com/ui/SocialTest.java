/*
 * Exercises the social-posting features reached from the main screen's Schedule tab: connecting
 * Facebook, Instagram and Twitter accounts, posting now, scheduling posts with alarms and
 * notifications, and editing or deleting schedules. Each test starts with no Facebook access token
 * and with ShadowGraphRequest.inForce set; the flag is cleared afterwards. scheduleTab reaches the
 * tab by running the splash for 11 seconds and selecting tab index 2. Logins that need outside
 * screens are completed in-process. facebookLoginReturns builds the SDK's own result,
 * instagramSignInReturns follows the sign-in page's redirect over HTTP, and a Twitter session is
 * set directly. Outcomes are checked in SocialAccountStore, ScheduleRepository, the alarm and
 * notification shadows, and the uploads, posts and calls that BackendStandIn.shared().graph
 * records.
 */
package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStandIn;
import backend.GraphStandIn;

import com.core.reminder.broadcastreceiver.AlarmReceiver;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.socialmediavideoadsmaker.R;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;
import com.ui.activity.BaseFragmentActivity;
import com.ui.activity.ConnectToInstagramActivity;
import com.ui.activity.CreateYourPostActivity;
import com.ui.activity.NEWBusinessCardMainActivity;
import com.ui.activity.SplashActivity;

import java.io.File;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AddAccountFragment;
import unnamed.AlarmScheduler;
import unnamed.AppUtils;
import unnamed.PrefsManager;
import unnamed.ProfileDetail;
import unnamed.ScheduleFragment;
import unnamed.ScheduleRepository;
import unnamed.SocialAccountStore;

/** Social accounts, posts and scheduled posts, from the main screen's Schedule tab. */
@RunWith(AppTestRunner.class)
public class SocialTest {

    /** The Facebook user and page of the Graph stand-in's data (stubs/backend/data/social.json). */
    static final String USER_TOKEN = "EAAB-ann-user-token";

    /**
     * A null current AccessToken starts every test with no Facebook login. inForce is set here and
     * cleared in graphRequestsAsBefore, so other test classes see it false.
     */
    @Before
    public void signedOut() {
        ShadowGraphRequest.inForce = true;
        AccessToken.setCurrentAccessToken(null);
    }

    @After
    public void graphRequestsAsBefore() {
        ShadowGraphRequest.inForce = false;
    }

    /**
     * A short looper step that runs posted work and shows pending dialogs without reaching long
     * delays such as the splash's.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
    }

    /**
     * Takes the same path from the splash to the main screen as a launch. Only a resumed
     * ScheduleFragment is accepted, so a fragment the pager has made but not resumed is skipped.
     */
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
        // Reaching here means selecting tab 2 resumed no ScheduleFragment.
        throw new AssertionError("no Schedule tab");
    }

    /** Taps the tab's accounts row: screen 21 of BaseFragmentActivity. */
    private static AddAccountFragment openAccounts(ScheduleFragment tab) {
        // The shadow only records the start, so the intent is checked for screen number 21 and
        // then used to build the host.
        tab.getView().findViewById(R.id.layaccount).performClick();
        Intent screen = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(21, screen.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
        BaseFragmentActivity host = Robolectric.buildActivity(BaseFragmentActivity.class, screen).setup().get();
        idle();
        return (AddAccountFragment) host.getSupportFragmentManager().getFragments().get(0);
    }

    /** Lays a view out at phone width so that its RecyclerViews bind their rows. */
    private static void layOut(View view) {
        // EXACTLY specs give the view a fixed 1080 by 1920 size. RecyclerView creates its child
        // views only during layout, so without this pass getChildCount stays at 0.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /** The latest dialog's account list: its rows come ticked; taps OK. */
    private static void confirmAccounts(int rows) {
        // Waits first for a shown dialog holding listAccount, then for its adapter to report
        // exactly rows items. The getChildCount check then proves every row was laid out before OK
        // accepts the ticked rows.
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
        // The pending login is the next activity started for result. Its component must be
        // FacebookActivity, and its bundle holds the request the SDK sent.
        ShadowActivity.IntentForResult login = shadowOf(host).getNextStartedActivityForResult();
        assertEquals("com.facebook.FacebookActivity", login.intent.getComponent().getClassName());
        Parcelable request = login.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        // The token uses the app's facebook_app_id string and the given user id, with
        // public_profile as its only permission.
        AccessToken accessToken = new AccessToken(token, RuntimeEnvironment.getApplication().getString(R.string.facebook_app_id), userId,
                Arrays.asList("public_profile"), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        // LoginClient is the SDK's package-private class behind FacebookActivity.
        Method result = Class.forName("com.facebook.login.LoginClient$Result").getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        // setAccessible opens the package-private method. invoke with a null receiver calls it
        // statically and builds the Parcelable result a finished login would carry. receiveResult
        // delivers it with RESULT_OK to the host's onActivityResult.
        result.setAccessible(true);
        Intent data = new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) result.invoke(null, request, accessToken));
        shadowOf(host).receiveResult(login.intent, Activity.RESULT_OK, data);
    }

    /**
     * Flattens each stored account to "type id name" in the store's order, so tests compare the
     * whole list at once. String concatenation prints an unset name as null.
     */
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
        // Builds ConnectToInstagramActivity from the intent the host started.
        ConnectToInstagramActivity instagram = Robolectric.buildActivity(ConnectToInstagramActivity.class, open.intent).setup().get();
        String page = shadowOf(instagram.webView).getLastLoadedUrl();
        // The page the WebView last loaded is fetched with redirects off and must answer 302. Its
        // Location header is passed to the WebViewClient's onPageFinished, as if the WebView had
        // landed there.
        HttpURLConnection connection = (HttpURLConnection) new URL(page).openConnection();
        connection.setInstanceFollowRedirects(false);
        assertEquals(302, connection.getResponseCode());
        shadowOf(instagram.webView).getWebViewClient().onPageFinished(instagram.webView, connection.getHeaderField("Location"));
        // The activity must finish on that URL. Its result code and intent are then fed back to
        // the host as the answer to its request.
        assertTrue(instagram.isFinishing());
        shadowOf(host).receiveResult(open.intent, shadowOf(instagram).getResultCode(), shadowOf(instagram).getResultIntent());
    }

    /**
     * Taps the given button of the latest AlertDialog, for example
     * DialogInterface.BUTTON_POSITIVE, then idles so the click's work runs.
     */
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
        // The Facebook login must offer two rows, the user and one page, and both are confirmed.
        // Instagram and Twitter then offer one row each.
        confirmAccounts(2);
        screen.findViewById(R.id.btnInstagram).performClick();
        instagramSignInReturns(accounts.getActivity());
        confirmAccounts(1);
        // Twitter's sign-in can't run here: the session it would give is set first.
        TwitterCore.getInstance().getSessionManager().setActiveSession(new TwitterSession(new TwitterAuthToken("tw-token", "tw-secret"), 4001L, "annbakes"));
        screen.findViewById(R.id.btnTwitter).performClick();
        confirmAccounts(1);
        // The store keeps connect order with each account type. The Instagram account has no name
        // set, so it prints null. Each token comes from its sign-in answer, and the page gets its
        // own token rather than the user's.
        assertEquals(Arrays.asList("fb_account 1001 Ann Maker", "fb_page 2001 Ann's Bakery", "instagram_account 3001 null", "twitter_account 4001 annbakes"), stored());
        assertEquals("IGQ-ann-bakes-token", new SocialAccountStore(RuntimeEnvironment.getApplication()).getAccountById("3001").getAccessToken());
        assertEquals("EAAB-bakery-page-token", new SocialAccountStore(RuntimeEnvironment.getApplication()).getAccountById("2001").getAccessToken());

        ScheduleRepository schedules = new ScheduleRepository(RuntimeEnvironment.getApplication());
        // A schedule for the page 2001 and the Twitter account 4001, due in one day. insert
        // returns its key, kept as a string for getById.
        String key = String.valueOf(schedules.insert(post("Fresh loaves", Arrays.asList("2001", "4001"), 1)));
        // After layout the list shows all four accounts. Removing the fourth, the Twitter account,
        // through its close button and a confirm must drop it from the store and from the
        // schedule's account ids, leaving only 2001.
        layOut(screen);
        RecyclerView list = screen.findViewById(R.id.listAccount);
        assertEquals(4, list.getChildCount());
        list.getChildAt(3).findViewById(R.id.btnClose).performClick();
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(3, stored().size());
        assertEquals(Arrays.asList("2001"), schedules.getById(key).getAccountsID());
    }

    /** Accounts connected earlier (as the accounts screen stores them), with the Facebook login and Twitter session they left. */
    private static void connectedAccounts() {
        SocialAccountStore store = new SocialAccountStore(RuntimeEnvironment.getApplication());
        store.insertAccount(account("1001", "fb_account", "Ann Maker", USER_TOKEN));
        store.insertAccount(account("2001", "fb_page", "Ann's Bakery", "EAAB-bakery-page-token"));
        store.insertAccount(account("3001", "instagram_account", "Ann Bakes", "IGQ-ann-bakes-token"));
        store.insertAccount(account("4001", "twitter_account", "annbakes", null));
        // The current Facebook token and Twitter session match the accounts stored above, so the
        // posting code finds clients logged in as 1001 and 4001.
        AccessToken.setCurrentAccessToken(new AccessToken(USER_TOKEN, RuntimeEnvironment.getApplication().getString(R.string.facebook_app_id), "1001",
                Arrays.asList("public_profile"), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null));
        TwitterCore.getInstance().getSessionManager().setActiveSession(new TwitterSession(new TwitterAuthToken("tw-token", "tw-secret"), 4001L, "annbakes"));
    }

    /**
     * Name, user name and full name get the same text, so any of them reads back the same. A null
     * token is allowed, as for the Twitter account.
     */
    private static ProfileDetail account(String id, String type, String name, String token) {
        ProfileDetail account = new ProfileDetail();
        account.setId(id);
        account.setAccountType(type);
        account.setName(name);
        account.setUserName(name);
        account.setFullName(name);
        account.setAccessToken(token);
        account.setProfileUrl("https://graph.facebook.com/files/social/profile_blue.png");
        return account;
    }

    /** The Schedule tab's "create post" card: the interstitial can't load, so the post screen opens. */
    private static CreateYourPostActivity openCreatePost(ScheduleFragment tab) {
        // layCategory is the create-post card. After the idle, the next started activity must be
        // CreateYourPostActivity, which is then built from that intent.
        tab.getView().findViewById(R.id.layCategory).performClick();
        idle();
        Intent screen = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(CreateYourPostActivity.class.getName(), screen.getComponent().getClassName());
        CreateYourPostActivity post = Robolectric.buildActivity(CreateYourPostActivity.class, screen).setup().get();
        idle();
        return post;
    }

    /** The add card of the account strip opens the stored accounts, all ticked; OK keeps them. */
    private static void selectAllAccounts(CreateYourPostActivity post, int stored) {
        // The strip's last child is the add card, so the layout comes first to create the
        // children. stored is the number of rows the dialog must list.
        layOut(post.getWindow().getDecorView());
        RecyclerView strip = post.findViewById(R.id.listAccount);
        strip.getChildAt(strip.getChildCount() - 1).performClick();
        confirmAccounts(stored);
    }

    /** Picks gallery pictures: the system picker returns copies of the stand-in's sample images. */
    private static void pickImages(CreateYourPostActivity post, String... names) throws Exception {
        // Storage and camera permissions are granted first. before records the media count so the
        // wait ends once the picked files are added.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        int before = post.selectedMediaPaths.size();
        post.findViewById(R.id.btnAddImage).performClick();
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(post).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Intent picked = new Intent();
        for (String name : names) {
            // Each named sample image is copied from BackendStandIn.defaultData() into the cache
            // directory and offered by file URI. The first makes the ClipData, and later ones are
            // added as items, so several pictures come back in one result.
            File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            Files.copy(BackendStandIn.defaultData().resolve("files/images/" + name), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
            if (picked.getClipData() == null) {
                picked.setClipData(ClipData.newRawUri("pictures", Uri.fromFile(picture)));
            } else {
                picked.getClipData().addItem(new ClipData.Item(Uri.fromFile(picture)));
            }
        }
        shadowOf(post).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        StartupSyncTest.waitFor("picked images", () -> post.selectedMediaPaths.size() > before);
    }

    @Test
    public void postNowReachesTwitterAndTheFacebookPageAndOffersTheOthersByHand() throws Exception {
        connectedAccounts();
        CreateYourPostActivity post = openCreatePost(scheduleTab());
        selectAllAccounts(post, 4);
        post.captionText.setText("Fresh loaves today");
        pickImages(post, "post_blue.png");
        GraphStandIn graph = BackendStandIn.shared().graph;
        // before marks how many uploads the graph already holds, so the wait looks only for this
        // post's upload.
        int before = graph.uploads.size();
        post.findViewById(R.id.btnPost).performClick();
        // The positive button confirms the post. The page upload is polled because the test cannot
        // tell when it arrives.
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);

        StartupSyncTest.waitFor("page upload", () -> graph.uploads.size() > before);
        // The last upload must go to page 2001 and carry the caption as its description. It must
        // be published and match the picked file's size in bytes. Twitter's timeline for user 4001
        // must start with the caption.
        JsonObject upload = last(graph.uploads);
        assertEquals("2001", upload.get("page_id").getAsString());
        assertEquals("Fresh loaves today", upload.get("description").getAsString());
        assertTrue(upload.get("published").getAsBoolean());
        assertEquals(new File(post.selectedMediaPaths.get(0)).length(), upload.get("size").getAsLong());
        assertEquals("Fresh loaves today", TwitterCore.getInstance().timelines.get(4001L).get(0).text);

        // The Facebook profile and the Instagram account are posted to by hand: the note, then their list.
        StartupSyncTest.waitFor("by-hand note", () -> ShadowDialog.getLatestDialog().findViewById(R.id.checkbox_doNotshow) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        idle();
        Dialog byHand = ShadowDialog.getLatestDialog();
        RecyclerView accounts = byHand.findViewById(R.id.listPostAccount);
        layOut(byHand.getWindow().getDecorView());
        // Two accounts are posted to by hand. Tapping post on the first opens a dialog whose
        // message names the Facebook profile's user.
        assertEquals(2, accounts.getChildCount());
        accounts.getChildAt(0).findViewById(R.id.btnAccPost).performClick();
        idle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString(), message.getText().toString().contains("Ann Maker"));
    }

    /** With more than one picture (ad-free users only), each goes up unpublished and one feed post attaches them. */
    @Test
    public void severalPicturesBecomeOneFeedPostOnThePage() throws Exception {
        // Only the page is stored. The ad-free flag is set so that a second picture may be picked.
        PrefsManager.getInstance().setPurchasedAdFree(true);
        new SocialAccountStore(RuntimeEnvironment.getApplication()).insertAccount(account("2001", "fb_page", "Ann's Bakery", "EAAB-bakery-page-token"));
        AccessToken.setCurrentAccessToken(new AccessToken(USER_TOKEN, RuntimeEnvironment.getApplication().getString(R.string.facebook_app_id), "1001",
                Arrays.asList("public_profile"), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null));
        CreateYourPostActivity post = openCreatePost(scheduleTab());
        selectAllAccounts(post, 1);
        post.captionText.setText("Two loaves");
        pickImages(post, "post_blue.png", "post_green.png");
        assertEquals(2, post.selectedMediaPaths.size());
        GraphStandIn graph = BackendStandIn.shared().graph;
        // The feed post is polled by the count of graph.posts, which the single-picture path does
        // not use.
        int before = graph.posts.size();
        post.findViewById(R.id.btnPost).performClick();
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);

        StartupSyncTest.waitFor("feed post", () -> graph.posts.size() > before);
        JsonObject feed = last(graph.posts);
        assertEquals("2001", feed.get("page_id").getAsString());
        assertEquals("Two loaves", feed.get("message").getAsString());
        assertEquals(2, feed.getAsJsonArray("attached_media").size());
        // The last two uploads are the two pictures, newest first at i = 0. Each must be
        // unpublished, and its id must appear in the feed's attached_media.
        for (int i = 0; i < 2; i++) {
            JsonObject upload = JsonParser.parseString(String.valueOf(graph.uploads.get(graph.uploads.size() - 1 - i))).getAsJsonObject();
            assertFalse(upload.get("published").getAsBoolean());
            assertTrue(feed.getAsJsonArray("attached_media").toString().contains(upload.get("id").getAsString()));
        }
    }

    /** Tomorrow at 10:30, picked in the screen's date and time pickers. */
    private static Calendar pickTomorrowAtHalfPastTen() {
        // Starts from now, moves one day forward and fixes 10:30:00.000. The returned Calendar
        // therefore equals the picked time to the millisecond and can be compared with stored
        // values.
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DAY_OF_MONTH, 1);
        at.set(Calendar.HOUR_OF_DAY, 10);
        at.set(Calendar.MINUTE, 30);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        return pick(at);
    }

    private static Calendar pick(Calendar at) {
        // Sets the shown DatePickerDialog to the calendar's date and accepts it, then does the
        // same for the TimePickerDialog's hour and minute. Seconds and milliseconds are never
        // picked, so callers that compare times zero them.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return at;
    }

    /** The alarms set for scheduled posts (the three-day reminder aside). */
    private static List<ShadowAlarmManager.ScheduledAlarm> postAlarms() {
        List<ShadowAlarmManager.ScheduledAlarm> alarms = new ArrayList<>();
        AlarmManager manager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(manager).getScheduledAlarms()) {
            // An alarm whose saved intent lacks the isSocialNotification extra reads as false and
            // is left out.
            if (shadowOf(alarm.operation).getSavedIntent().getBooleanExtra("isSocialNotification", false)) {
                alarms.add(alarm);
            }
        }
        return alarms;
    }

    @Test
    public void aScheduledPostIsStoredWithItsAlarmAndRestoredFromTheNotification() throws Exception {
        connectedAccounts();
        CreateYourPostActivity post = openCreatePost(scheduleTab());
        selectAllAccounts(post, 4);
        post.captionText.setText("Weekend special");
        pickImages(post, "post_blue.png");
        post.findViewById(R.id.btnSchedule).performClick();
        idle();
        Calendar at = pickTomorrowAtHalfPastTen();
        // The post screen finishes once the schedule is saved, so isFinishing ends the poll.
        StartupSyncTest.waitFor("schedule saved", post::isFinishing);

        List<ProfileDetail> rows = new ScheduleRepository(RuntimeEnvironment.getApplication()).getAll();
        assertEquals(1, rows.size());
        ProfileDetail row = rows.get(0);
        assertEquals("Weekend special", row.getMessage());
        // All four account ids are stored in order, and the stored date text parses back to
        // exactly the picked millisecond.
        assertEquals(Arrays.asList("1001", "2001", "3001", "4001"), row.getAccountsID());
        assertEquals(at.getTimeInMillis(), AppUtils.parseDateTime(row.getDateAndTime()).getTime());
        // The page holds the video itself, to be published at that time; its id is kept with the row.
        JsonObject video = last(BackendStandIn.shared().graph.uploads);
        assertEquals("2001", video.get("page_id").getAsString());
        assertFalse(video.get("published").getAsBoolean());
        // scheduled_publish_time is in seconds, hence the division by 1000. A pick whose
        // milliseconds are 000 divides exactly.
        assertEquals(at.getTimeInMillis() / 1000L, video.get("scheduled_publish_time").getAsLong());
        assertEquals(Arrays.asList(video.get("id").getAsString()), row.getSchedulePostID());

        // Exactly one post alarm must fire at the picked time. Its intent's code extra is the
        // row's key, the same number later used as the notification id.
        List<ShadowAlarmManager.ScheduledAlarm> alarms = postAlarms();
        assertEquals(1, alarms.size());
        assertEquals(at.getTimeInMillis(), alarms.get(0).triggerAtTime);
        Intent fired = shadowOf(alarms.get(0).operation).getSavedIntent();
        assertEquals(Integer.parseInt(row.getKeyID()), fired.getIntExtra("code", 0));
        // The receiver is called directly with the alarm's intent. The notification it posts must
        // open CreateYourPostActivity with the caption and media paths restored.
        new AlarmReceiver().onReceive(RuntimeEnvironment.getApplication(), fired);

        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getNotification(Integer.parseInt(row.getKeyID()));
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        CreateYourPostActivity restored = Robolectric.buildActivity(CreateYourPostActivity.class, opens).setup().get();
        assertEquals("Weekend special", restored.captionText.getText().toString());
        assertEquals(row.getImagesPath(), restored.selectedMediaPaths);
        // The page publishes by itself, so only the other accounts come back to post to.
        assertEquals(Arrays.asList("1001", "3001", "4001"), restored.selectedAccountIds);
        // Once the restored screen is set up, no notification remains.
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void theScheduleTabListsSchedulesAndUpdatesOrDeletesThem() throws Exception {
        connectedAccounts();
        Context app = RuntimeEnvironment.getApplication();
        // The picture is copied into the cache so the schedule holds a real file path that the
        // edit screen restores.
        File picture = new File(app.getCacheDir(), "post_green.png");
        Files.copy(BackendStandIn.defaultData().resolve("files/images/post_green.png"), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        ScheduleRepository schedules = new ScheduleRepository(app);
        ProfileDetail monday = post("Monday bread", Arrays.asList("2001", "4001"), 1);
        monday.setImagesPath(Arrays.asList(picture.getAbsolutePath()));
        // The page's post, waiting at Facebook for the schedule's time.
        String pagePost = pagePost("message=Monday+bread&published=false&scheduled_publish_time=" + (System.currentTimeMillis() / 1000L + 86400));
        monday.setSchedulePostID(Arrays.asList(pagePost));
        String kept = String.valueOf(schedules.insert(monday));
        ProfileDetail tuesday = post("Tuesday cake", Arrays.asList("4001"), 2);
        String dropped = String.valueOf(schedules.insert(tuesday));
        // Their alarms, as the post screen sets them.
        new AlarmScheduler(app).scheduleAtDateTime(Integer.parseInt(kept), monday.getDateAndTime());
        new AlarmScheduler(app).scheduleAtDateTime(Integer.parseInt(dropped), tuesday.getDateAndTime());

        ScheduleFragment tab = scheduleTab();
        layOut(tab.getView());
        RecyclerView list = tab.getView().findViewById(R.id.listSchedule);
        assertEquals(2, list.getChildCount());
        assertEquals("Monday bread", ((TextView) list.getChildAt(0).findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("Tuesday cake", ((TextView) list.getChildAt(1).findViewById(R.id.txtTitle)).getText().toString());

        // Deleting the second row and confirming removes it and its alarm. getById on the dropped
        // key then returns a ProfileDetail whose key is null.
        list.getChildAt(1).findViewById(R.id.delete).performClick();
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, schedules.getAll().size());
        assertEquals(null, schedules.getById(dropped).getKeyID());
        assertEquals(1, postAlarms().size());
        // A new layout pass is needed before the list's child count reflects the removed row.
        layOut(tab.getView());
        assertEquals(1, list.getChildCount());

        // Edit opens the post screen with the schedule restored; a new time updates the same row.
        list.getChildAt(0).findViewById(R.id.btnEdit).performClick();
        idle();
        // The edit button's started intent is used to build the post screen, which must restore
        // the caption and the picture's path.
        Intent screen = shadowOf(tab.getActivity()).getNextStartedActivity();
        CreateYourPostActivity post = Robolectric.buildActivity(CreateYourPostActivity.class, screen).setup().get();
        assertEquals("Monday bread", post.captionText.getText().toString());
        assertEquals(Arrays.asList(picture.getAbsolutePath()), post.selectedMediaPaths);
        post.findViewById(R.id.btnSchedule).performClick();
        idle();
        // Scheduling again must update the same key. The result is one row with the new time and a
        // single alarm at that time.
        Calendar at = pickTomorrowAtHalfPastTen();
        StartupSyncTest.waitFor("schedule updated", post::isFinishing);
        assertEquals(1, schedules.getAll().size());
        assertEquals(at.getTimeInMillis(), AppUtils.parseDateTime(schedules.getById(kept).getDateAndTime()).getTime());
        assertEquals(at.getTimeInMillis(), postAlarms().get(0).triggerAtTime);
        // The page's waiting post is replaced by one at the new time.
        JsonObject video = last(BackendStandIn.shared().graph.uploads);
        // The newest upload holds the new time in seconds and replaces the stored page post id.
        // The earlier page post must no longer appear in the graph's posts.
        assertEquals(at.getTimeInMillis() / 1000L, video.get("scheduled_publish_time").getAsLong());
        assertEquals(Arrays.asList(video.get("id").getAsString()), schedules.getById(kept).getSchedulePostID());
        assertFalse(String.valueOf(BackendStandIn.shared().graph.posts).contains(pagePost));
    }

    /** A post made at the page with the page's token, as the app leaves them at Facebook; its id. */
    private static String pagePost(String params) throws Exception {
        // setDoOutput makes this a POST, with the page token added to the form body. Writing the
        // body before getInputStream sends it with the request, and the id field of the JSON
        // answer is returned.
        HttpURLConnection publish = (HttpURLConnection) new URL("https://graph.facebook.com/v8.0/2001/feed").openConnection();
        publish.setDoOutput(true);
        publish.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        publish.getOutputStream().write((params + "&access_token=EAAB-bakery-page-token").getBytes(StandardCharsets.UTF_8));
        return JsonParser.parseString(new String(publish.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("id").getAsString();
    }

    /** A passed schedule that a page holds: deleting it deletes the page's post too. */
    @Test
    public void aPassedPagePostIsDeletedAtFacebookAndInTheApp() throws Exception {
        connectedAccounts();
        // The page's post, as the schedule left it at Facebook.
        String postId = pagePost("message=Yesterday%27s+bake");
        ScheduleRepository schedules = new ScheduleRepository(RuntimeEnvironment.getApplication());
        // Due -1 days, this schedule has already passed. Its page post id is stored, so deleting
        // the row must also send a DELETE for that id and remove it from the graph's posts.
        ProfileDetail yesterday = post("Yesterday's bake", Arrays.asList("2001"), -1);
        yesterday.setSchedulePostID(Arrays.asList(postId));
        schedules.insert(yesterday);

        ScheduleFragment tab = scheduleTab();
        layOut(tab.getView());
        RecyclerView list = tab.getView().findViewById(R.id.listSchedule);
        list.getChildAt(0).findViewById(R.id.delete).performClick();
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The row disappears only after the delete completes, so emptiness is polled.
        StartupSyncTest.waitFor("schedule deleted", () -> schedules.getAll().isEmpty());
        assertTrue(BackendStandIn.shared().graph.calls.toString(), BackendStandIn.shared().graph.calls.contains("DELETE /v7.0/" + postId));
        assertFalse(String.valueOf(BackendStandIn.shared().graph.posts).contains(postId));
    }

    /** The post screen's other way in: a connected account, tapped in the accounts list, comes selected. */
    @Test
    public void aConnectedAccountOpensThePostScreenWithItSelected() {
        // One Twitter account is stored, so the list's only row is tapped. The started post screen
        // must have that id selected and that account's name.
        new SocialAccountStore(RuntimeEnvironment.getApplication()).insertAccount(account("4001", "twitter_account", "annbakes", null));
        AddAccountFragment accounts = openAccounts(scheduleTab());
        layOut(accounts.getView());
        RecyclerView list = accounts.getView().findViewById(R.id.listAccount);
        list.getChildAt(0).performClick();
        idle();
        Intent screen = shadowOf(accounts.getActivity()).getNextStartedActivity();
        assertEquals(CreateYourPostActivity.class.getName(), screen.getComponent().getClassName());
        CreateYourPostActivity post = Robolectric.buildActivity(CreateYourPostActivity.class, screen).setup().get();
        assertEquals(Arrays.asList("4001"), post.selectedAccountIds);
        assertEquals("annbakes", post.selectedAccounts.get(0).getName());
    }

    @Test
    public void aScheduleTimeOutsideTheWindowIsRefused() throws Exception {
        connectedAccounts();
        CreateYourPostActivity post = openCreatePost(scheduleTab());
        selectAllAccounts(post, 4);
        pickImages(post, "post_blue.png");
        post.findViewById(R.id.btnSchedule).performClick();
        idle();
        // Five minutes ahead falls outside the window the message names. A dialog explains the
        // rule, the screen stays open, and nothing is stored or scheduled.
        Calendar soon = Calendar.getInstance();
        soon.add(Calendar.MINUTE, 5);
        pick(soon);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString(), message.getText().toString().contains("between 15 minutes and 6 months"));
        assertFalse(post.isFinishing());
        assertEquals(0, new ScheduleRepository(RuntimeEnvironment.getApplication()).getAll().size());
        assertEquals(0, postAlarms().size());
    }

    @Test
    public void aFreeUserKeepsToOneAccountOfAType() {
        // With one Twitter account already stored, a free user tapping Twitter again gets the
        // dialog with the purchase note, and no second account is added.
        new SocialAccountStore(RuntimeEnvironment.getApplication()).insertAccount(account("4001", "twitter_account", "annbakes", null));
        AddAccountFragment accounts = openAccounts(scheduleTab());
        accounts.getView().findViewById(R.id.btnTwitter).performClick();
        idle();
        TextView note = ShadowDialog.getLatestDialog().findViewById(R.id.txtPurchaseNote);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.purchase_text_account), note.getText().toString());
        assertEquals(1, stored().size());
    }

    /** A page's tasks, as the Facebook connect stores them, read back and saved again as the same list. */
    @Test
    public void aStoredPageKeepsItsTasks() {
        // The tasks are stored with the page and read back by id. They keep the same order after
        // an updateAccount round trip.
        SocialAccountStore store = new SocialAccountStore(RuntimeEnvironment.getApplication());
        ProfileDetail page = account("2001", "fb_page", "Ann's Bakery", "EAAB-bakery-page-token");
        page.setTasks(Arrays.asList("MODERATE", "CREATE_CONTENT", "MANAGE"));
        store.insertAccount(page);
        assertEquals(Arrays.asList("MODERATE", "CREATE_CONTENT", "MANAGE"), store.getAccountById("2001").getTasks());
        store.updateAccount(store.getAccounts().get(0));
        assertEquals(Arrays.asList("MODERATE", "CREATE_CONTENT", "MANAGE"), store.getAccounts().get(0).getTasks());
    }

    /** The stand-in's records are the backend class loader's Gson objects: read through their text. */
    private static JsonObject last(List<?> records) {
        // Each record's text is parsed again with this class's Gson, whichever class loader made
        // it. An empty list makes get(-1) throw.
        return JsonParser.parseString(String.valueOf(records.get(records.size() - 1))).getAsJsonObject();
    }

    /** A post as CreateYourPostActivity stores it, due in that many days. */
    private static ProfileDetail post(String caption, List<String> accountIds, int days) {
        // Builds an unposted image post for the given accounts with empty image, video and
        // page-post lists. days may be negative for a passed time. The date is written as
        // yyyy-MM-dd HH:mm:ss and keeps the current time of day, seconds included.
        ProfileDetail post = new ProfileDetail();
        post.setImagesPath(new ArrayList<>());
        post.setVideoPath(new ArrayList<>());
        post.setAccountsID(accountIds);
        post.setPosted(false);
        post.setMessage(caption);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, days);
        post.setDateAndTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(tomorrow.getTime()));
        post.setScheduleType("Image_Post");
        post.setSchedulePostID(new ArrayList<>());
        return post;
    }
}
