/*
 * Manages the social accounts stored on the device: it connects new Facebook, Instagram or Twitter
 * accounts, lists the stored ones, deletes them and opens post creation for a tapped account. A
 * connect button first passes a free-tier limit check, then runs a platform login or request whose
 * JSON or user result fills the shared profileDetails list shown in a selection dialog. Confirming
 * that dialog upserts the checked entries through the account DAO. Every change ends in
 * syncAccountToDB, which reloads the account list bound to the main adapter. Users who have not
 * purchased get a banner, and an interstitial shown through a short pausable countdown before the
 * post screen opens.
 */
package com.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.core.database.providers.BusinessCardContentProvider;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.socialmediavideoadsmaker.R;
import com.ui.activity.BaseFragmentActivity;
import com.ui.activity.ConnectToInstagramActivity;
import com.ui.activity.CreateYourPostActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import unnamed.AccountSelectAdapter;
import unnamed.AdvertiseHandler;
import unnamed.AlertDialogCompat;
import unnamed.AppConstants;
import unnamed.AppImageLoader;
import unnamed.AppUtils;
import unnamed.BaseDialogFragment;
import unnamed.BaseFragment;
import unnamed.CompatDelegate;
import unnamed.ConfirmDialogFactory;
import unnamed.CountDownTimerWithPause;
import unnamed.DatabaseUtils;
import unnamed.FacebookAccountResponse;
import unnamed.FacebookPage;
import unnamed.FacebookPictureResponse;
import unnamed.InstagramResponse;
import unnamed.OnDialogClickListener;
import unnamed.PurchaseDialog;
import unnamed.SessionManager;
import unnamed.SocialAccountAdapter;
import unnamed.SocialAccountDAO;
import unnamed.SocialAccountListener;
import unnamed.SocialAccountScheduleDAO;
import unnamed.SocialProfileDetail;
import unnamed.TwitterApi;
import unnamed.TwitterAuthKeys;
import unnamed.TwitterCallback;
import unnamed.TwitterCoreHelper;
import unnamed.TwitterFailure;
import unnamed.TwitterInitializer;
import unnamed.TwitterLogger;
import unnamed.TwitterLoginClient;
import unnamed.TwitterLoginSession;
import unnamed.TwitterResult;
import unnamed.TwitterSetup;
import unnamed.TwitterUser;

/**
 * The fragment is its own click listener for the connect and close buttons, and the
 * SocialAccountListener for the account list's item and close events. It depends on onAttach
 * having set activity, and on onCreate having built the SDK clients, DAOs and Gson, before any
 * connect flow runs.
 */
public class HomeSocialAccountFragment extends BaseFragment implements SocialAccountListener, View.OnClickListener {

    public static final String TAG = "HomeSocialAccount";
    /**
     * Passed as the source tag to purchaseDialog.show whenever validateAccountLimit blocks a new
     * account.
     */
    public static final String FROM_ADD_ACCOUNT = "add_account";
    public TextView text;
    public RecyclerView listAccount;
    public NestedScrollView laySocialAccount;
    public LinearLayout laySelectedSocialAccount, linearor;
    /**
     * Backs socialAccountAdapter. syncAccountToDB clears and refills this same instance, so the
     * adapter never needs rebinding.
     */
    public ArrayList<SocialProfileDetail> account = new ArrayList<>();
    public LinearLayout linearmain;
    public ImageView btn_close_act;
    public FrameLayout frameLayout;
    public SocialAccountAdapter socialAccountAdapter;
    public CardView btnFacebook, btnInstagram, btnTwitter;
    /**
     * Holds whichever account-selection or business-profile dialog was created last. The button
     * listeners dismiss through this field, so creating a newer dialog repoints them.
     */
    public AlertDialogCompat dialog;
    public SocialProfileDetail userProfileDetail;
    public FacebookAccountResponse facebookResponse;
    public Activity activity;
    public Gson gson;
    public TwitterLoginClient client;
    public CallbackManager manager;
    public InstagramResponse instagramResponse;
    public String instagramAccessToken;
    public AppImageLoader imageLoader;
    public AdvertiseHandler advertiseHandlerNEW;
    public DatabaseUtils databaseUtils;
    public SocialAccountDAO socialAccountDAO;
    public SocialAccountScheduleDAO socialAccountScheduleDAO;
    public ProgressDialog progressPer;
    public ProgressDialog progress;
    private RequestQueue requestQueue;
    /**
     * Starts true and is set false in onCreate, so setUserVisibleHint calls that arrive before
     * onCreate skip the database sync.
     */
    public boolean isFirstTime = true;
    public InterstitialAd mInterstitialAd;
    public CountDownTimerWithPause countDownTimerWithPause;
    public PurchaseDialog purchaseDialog;
    /**
     * Shared candidate list for the Facebook, Instagram and Twitter selection dialogs. Each dialog
     * clears it first. Facebook picture callbacks may append to it after the dialog is already
     * showing.
     */
    public ArrayList<SocialProfileDetail> profileDetails = new ArrayList<>();
    /**
     * Scratch copy of every stored schedule, reloaded at the start of each removeFromschedule
     * call.
     */
    public ArrayList<SocialProfileDetail> scheduleDetails = new ArrayList<>();

    static {
        // Runs once when the class loads, before any instance inflates its vector drawables.
        CompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Reports installation by asking PackageManager for the package's info: found means true,
     * NameNotFoundException means false. Whether the app is enabled is left to appIsEnable.
     */
    public static boolean isPackageInstalled(Context context, String packagename) {

        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Registers a login callback on the shared CallbackManager and requests the instagram_basic
     * read permission. The login result returns through onActivityResult's fallback branch, which
     * forwards it to manager. The callbacks here only build a message string.
     */
    public final void loginWithInstagramPermissions() {
        LoginManager.getInstance().registerCallback(manager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {

                String message = "onSuccess : LoginResult" + loginResult.toString();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {

            }
        });

        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("instagram_basic"));
    }

    /**
     * Launches the Instagram connect screen under request code 9456. When it returns RESULT_OK,
     * onActivityResult reads the stored token and starts the profile request.
     */
    public final void startInstagramConnect() {

        Intent intent = new Intent(activity, ConnectToInstagramActivity.class);
        startActivityForResult(intent, 9456);
    }

    /**
     * Builds an fb_account entry from the Graph "me" response. If the response already carries a
     * picture URL, the entry goes straight into profileDetails. Otherwise it is added only later,
     * by the picture request's callback, and only if that request succeeds.
     */
    public final void addFacebookAccount(FacebookAccountResponse facebookResponse) {

        SocialProfileDetail accountDetail = new SocialProfileDetail();
        accountDetail.setId(facebookResponse.getId());
        accountDetail.setName(facebookResponse.getName());
        accountDetail.setAccountEmail(facebookResponse.getEmail());
        accountDetail.setAccountType("fb_account");

        // Each link of the picture chain may be missing, and an empty URL string counts as missing
        // too. In all of those cases the separate picture request is used.
        if (facebookResponse.getPicture() == null || facebookResponse.getPicture().getData() == null || facebookResponse.getPicture().getData().getUrl() == null || facebookResponse.getPicture().getData().getUrl().isEmpty()) {

            fetchFacebookProfilePicture(facebookResponse.getId(), accountDetail);
        } else {

            accountDetail.setProfileUrl(facebookResponse.getPicture().getData().getUrl());
            profileDetails.add(accountDetail);
        }
    }

    /**
     * Runs only when onCreate has built client. The spinner stays up through authorization and is
     * hidden either by the failure callback here or by verifyTwitterAccount's callbacks after
     * success.
     */
    public final void connectToTwitter() {

        if (client != null) {

            showDefaultProgressBarWithoutHide();

            client.authorize(activity, new TwitterCallback<TwitterLoginSession>() {
                @Override
                public void onSuccess(TwitterResult<TwitterLoginSession> result) {

                    String message = "success: result: " + result;

                    // A successful authorization alone is not enough for the dialog: the profile
                    // is fetched next, and that fetch supplies the id, name, email and image.
                    if (result != null) {

                        verifyTwitterAccount();
                    }
                }

                @Override
                public void onFailure(TwitterFailure exception) {

                    String message = "failure: exception: " + exception;
                    hideDefaultProgressBar();

                    Snackbar.make(linearmain, "Something going wrong to connect to Twitter.", Snackbar.LENGTH_LONG).show();
                    // Cancels the pending authorization after a failure so the next tap on the
                    // Twitter button starts again from a clean state.
                    client.cancelAuthorize();
                }
            });
        }
    }

    /**
     * Shows a confirm dialog asking the user to enable the named app. A null name shows nothing.
     * Positive handling for the name "Facebook" opens system settings for the Facebook app
     * package. Any error while building or showing the dialog is printed and swallowed.
     */
    public void appEnablingDialog(final String AppName) {

        if (AppName != null) {
            try {
                BaseDialogFragment builder = ConfirmDialogFactory.newInstance("Enable " + AppName + " App", AppName + " app must be enabled in device to post in your profile.", "Enable", "cancel");

                builder.setOnDialogClickListener(new OnDialogClickListener() {
                    @Override
                    public void onDialogClick(DialogInterface dialog, int which, Object value) {

                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            if (AppName == "Facebook") {
                                Intent intent = new Intent();
                                // From SDK level 9 the app-details settings screen is opened with
                                // a package URI. The other branch targets the settings app's
                                // installed-app-details activity by class name, passing the
                                // package as an extra.
                                if (android.os.Build.VERSION.SDK_INT >= 9) {
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", "com.facebook.katana", null));
                                } else {
                                    String appPkgName = (Build.VERSION.SDK_INT == 8 ? "com.facebook.katana" : "com.android.settings.facebook.katana");
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                                    intent.putExtra(appPkgName, "com.facebook.katana");
                                }
                                startActivity(intent);
                            }
                        }
                    }
                });

                // The dialog is shown only when the activity is still usable, so a late call after
                // the screen finishes does nothing.
                if (AppUtils.isValidContext(activity)) {

                    BaseDialogFragment.showDialog(builder, activity);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Offers to install the named app. The positive button maps the names "Facebook" and
     * "Instagram" to their package ids and opens the market listing for that id. If no market app
     * can handle the link, it falls back to the web store page.
     */
    public void appInstallingDialog(final String AppName) {

        try {
            BaseDialogFragment builder = ConfirmDialogFactory.newInstance("Posting failed", AppName + " app must be installed in device to auto post in your profile.", "Install", "cancel");

            builder.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onDialogClick(DialogInterface dialog, int which, Object value) {

                    if (which == DialogInterface.BUTTON_POSITIVE) {

                        String appPackageName = "";
                        if (AppName == "Facebook") {
                            appPackageName = "com.facebook.katana";
                        } else if (AppName == "Instagram") {
                            appPackageName = "com.instagram.android";
                        } else {
                            // Any other app name closes the dialog without launching anything.
                            return;
                        }

                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                    }
                }
            });

            if (AppUtils.isValidContext(activity)) {

                BaseDialogFragment.showDialog(builder, activity);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Despite the parameter name, this takes a package name. A package that is not installed
     * leaves ai null and returns false, the same as a disabled one. ai.enabled reflects the
     * enabled flag from the package's ApplicationInfo.
     */
    public boolean appIsEnable(String AppName) {

        boolean appStatus = false;
        ApplicationInfo ai = null;
        try {
            ai = activity.getPackageManager().getApplicationInfo(AppName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (ai != null) {
            appStatus = ai.enabled;
            String message = "isPackageInstalled: appStatus: " + appStatus;
        }
        if (appStatus == true) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Turns each page under the response's accounts into an fb_page entry that carries the page's
     * own access token, category and tasks. Pages reach profileDetails only through
     * fetchFacebookProfilePicture's callback, so a page whose picture request fails never appears
     * in the dialog.
     */
    public final void addFacebookPages(FacebookAccountResponse facebookResponse) {

        if (facebookResponse != null && facebookResponse.getAccounts() != null && facebookResponse.getAccounts().getData().size() > 0) {

            for (FacebookPage data : facebookResponse.getAccounts().getData()) {

                SocialProfileDetail accountDetail = new SocialProfileDetail();
                accountDetail.setId(data.getId());
                accountDetail.setName(data.getName());
                accountDetail.setCategory(data.getCategory());
                accountDetail.setTasks(data.getTasks());
                accountDetail.setAccessToken(data.getAccessToken());
                accountDetail.setAccountType("fb_page");

                // The entry is handed to the picture request, which completes it and adds it to
                // profileDetails asynchronously.
                fetchFacebookProfilePicture(data.getId(), accountDetail);
            }
        }
    }

    /**
     * Fetches the signed-in Twitter user through the helper singleton's API client, after
     * authorize has succeeded. A successful result opens the selection dialog. Both callbacks hide
     * the spinner that connectToTwitter showed.
     */
    public final void verifyTwitterAccount() {

        TwitterApi twitterApiClient = TwitterCoreHelper.getInstance().getApiClient();
        if (twitterApiClient != null) {

            // The three boolean flags are passed straight to the account service's verify call,
            // and its callback is queued asynchronously.
            twitterApiClient.getAccountService().verifyCredentials(true, false, true).enqueue(new TwitterCallback<TwitterUser>() {
                @Override
                public void onSuccess(TwitterResult<TwitterUser> result) {

                    hideDefaultProgressBar();

                    if (result != null) {
                        showTwitterAccountDialog(result);
                    }
                }

                @Override
                public void onFailure(TwitterFailure exception) {

                    String message = "failure: exception: " + exception;
                    hideDefaultProgressBar();
                }
            });
        }
    }

    /**
     * Collapses the banner container with GONE, so the banner's space is released as well as
     * hidden.
     */
    public final void hideBannerAd() {

        if (frameLayout != null) {
            frameLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Finishes the host activity with RESULT_OK and an empty data intent, so the caller sees a
     * successful return that carries no extras.
     */
    public void closeWindow() {

        Intent data = new Intent();
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    /**
     * Asks before deleting the account at position in the list. The message text depends on type
     * through getContentString. Only the positive button calls removeFromschedule. If the context
     * is no longer valid, a toast is shown and no dialog appears.
     */
    public void confirmDelete(final String accx_id, final String type, final int position) {
        try {
            BaseDialogFragment builder = ConfirmDialogFactory.newInstance(getString(R.string.dialog_confirm), getContentString(type), getString(R.string.delete), getString(R.string.no));

            builder.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onDialogClick(DialogInterface dialog, int which, Object value) {

                    if (which == DialogInterface.BUTTON_POSITIVE) {

                        removeFromschedule(accx_id, position, type);
                    }
                }
            });

            // The check runs after the builder is created, so an invalid context still costs the
            // dialog construction but never shows it.
            if (!AppUtils.isValidContext(activity)) {
                Toast.makeText(activity, "context not valid", Toast.LENGTH_SHORT).show();
                return;
            }

            BaseDialogFragment.showDialog(builder, activity);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs out first so the following logIn starts a fresh login instead of reusing the cached
     * session. The callback is registered again on each call. On success,
     * getAccountDetails(LoginResult) requests the profile and pages.
     */
    public void connectToFacebook() {

        if (null != LoginManager.getInstance()) {

            LoginManager.getInstance().logOut();

            LoginManager.getInstance().registerCallback(manager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {

                    String message = "onSuccess : LoginResult" + loginResult.toString();

                    getAccountDetails(loginResult);
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError(FacebookException error) {

                    Snackbar.make(linearmain, "Something going wrong to connect to Facebook", Snackbar.LENGTH_LONG).show();
                    String message = "onError: Something wrong to connect to facebook" + error.getMessage();
                }
            });
            // Requests only public_profile. The result is routed back through onActivityResult's
            // fallback branch into manager, which then fires the callback above.
            LoginManager.getInstance().logIn(this, Arrays.asList("public_profile"));
        }
    }

    /**
     * Only builds the timer: a 2000 ms run that ticks every 1000 ms. Counting starts in
     * startCountDownTimerOnce through create(). When it finishes, the loaded interstitial is
     * shown, whose onAdOpened hides the loading spinner. Without an ad the spinner is hidden
     * directly.
     */
    public final void startCountDownTimer() {
        countDownTimerWithPause = new CountDownTimerWithPause(2000, 1000, true) {
            @Override
            public void onTick(long l) {
                String message = "onTick: millisUntilFinished " + l;
            }

            @Override
            public void onFinish() {
                if (mInterstitialAd != null) {
                    mInterstitialAd.show();
                } else {
                    hideProgressBar();
                }
            }
        };
    }

    /**
     * Null-safe wrapper: no ad object, as for purchased users, counts as not loaded.
     */
    public final boolean isInterstitialAdLoaded() {
        if (mInterstitialAd != null) {
            return mInterstitialAd.isLoaded();
        }
        return false;
    }

    /**
     * A null or empty token skips the request. Otherwise the token goes into the query string of a
     * GET request for the user's own profile, and the response is handled by requestInstagramInfo.
     */
    public final void getInstagramInfoByToken(String InstagramToken) {

        if (InstagramToken != null && !InstagramToken.isEmpty()) {
            String urlString = "https://api.instagram.com/v1/users/self/?access_token=" + InstagramToken;

            requestInstagramInfo(urlString);

            String message = "getInstagramInfoByAccessToken: urlString " + urlString;
        }
    }

    /**
     * Skipped for purchased users, which leaves mInterstitialAd null, so showAd and the timer then
     * take their no-ad paths. The ad is created with the card-click ad unit and starts loading at
     * once.
     */
    public final void loadInterstitialAd() {
        if (SessionManager.getInstance().isPurchased()) {
            return;
        }
        mInterstitialAd = new InterstitialAd(activity);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad1_card_click));

        reloadInterstitialAd();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Queues the next ad before navigating, so a later tap can show a fresh one.
                // Closing the ad is what finally opens the post screen for userProfileDetail.
                super.onAdClosed();
                reloadInterstitialAd();
                gotoCreateYourPost();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // Once the ad is on screen, the loading spinner that showAd raised is no longer
                // needed.
                hideProgressBar();
            }
        });
    }

    /**
     * One Volley queue is shared by all calls and stopped in onDestroy. The spinner is dismissed
     * on both success and error.
     */
    public final void requestInstagramInfo(String urlString) {

        // The spinner is shown before the request is built, so it covers the whole network round
        // trip.
        showDefaultProgressBarWithoutHide();

        JsonObjectRequest myRequest = new JsonObjectRequest(
                Request.Method.GET,
                urlString,
                (JSONObject) null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        hideDefaultProgressBar();

                        // String.valueOf turns a null body into the text "null", which still
                        // passes the non-empty check in showInstagramAccountListDialog.
                        String json = String.valueOf(response);

                        showInstagramAccountListDialog(json);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String message = "onErrorResponse: error: " + error.getMessage();
                        hideDefaultProgressBar();
                        Snackbar.make(linearmain, "Something going wrong to connect to Instagram.", Snackbar.LENGTH_LONG).show();
                    }
                }
        );
        // The queue is created lazily on first use and again after onDestroy has stopped it and
        // cleared the field.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(activity);
        }
        requestQueue.add(myRequest);
    }

    /**
     * Called from onPause so the ad countdown does not run out while the screen is hidden.
     */
    public final void pauseCountDownTimer() {
        if (countDownTimerWithPause != null) {
            countDownTimerWithPause.pause();
        }
    }

    /**
     * Requests the signed-in user's id, name, email, picture and managed pages with the token from
     * a fresh login, then passes the raw JSON to showFBAccountListDialog. No spinner is shown on
     * this path, and a null result or token does nothing.
     */
    public void getAccountDetails(LoginResult loginResult) {

        if (loginResult != null && loginResult.getAccessToken() != null) {
            GraphRequest request = GraphRequest.newMeRequest(
                    loginResult.getAccessToken(),
                    new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject object, GraphResponse response) {

                            String json = String.valueOf(object);

                            String message = "onCompleted: AccountDetailsResponse: " + json;

                            showFBAccountListDialog(json);
                        }
                    });

            Bundle parameters = new Bundle();
            // The accounts field lists the managed pages read by addFacebookPages. The 120 by 120
            // picture gives addFacebookAccount a direct URL so it can skip the separate picture
            // request.
            parameters.putString("fields", "id, accounts, name, email, picture.width(120).height(120)");
            request.setParameters(parameters);
            request.executeAsync();
        }
    }

    /**
     * Chooses the delete-confirmation text: fb_page gets the page wording, and every other type,
     * known or unknown, gets the general wording. A null type makes the string switch throw, which
     * confirmDelete's catch absorbs, so no dialog appears.
     */
    public String getContentString(String type) {
        String aa = getString(R.string.delete_content);

        switch (type) {
            case "fb_account":
                aa = getString(R.string.delete_content);
                break;
            case "fb_page":
                aa = getString(R.string.delete_page);
                break;
            case "instagram_account":
                aa = getString(R.string.delete_content);
                break;
        }
        return aa;
    }

    /**
     * Opens the shared fragment host under request code 987 with the extra value 21. A RESULT_OK
     * return reloads the account list from the database.
     */
    public void gotoAddNewAccount() {

        Intent intent = new Intent(activity, BaseFragmentActivity.class);
        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 21);
        startActivityForResult(intent, 987);
    }

    /**
     * Passes the tapped account as a Serializable extra under social_profile_detail. Request code
     * 784 is matched in onActivityResult and needs no further handling there.
     */
    public void gotoCreateYourPost() {

        Intent intent = new Intent(activity, CreateYourPostActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable("social_profile_detail", userProfileDetail);
        intent.putExtras(extras);
        startActivityForResult(intent, 784);
    }

    /**
     * Builds a one-item selection dialog for the Instagram profile JSON. The dialog is shown
     * before it is filled so its window exists when the background is set. Any failure closes it
     * and shows a toast.
     */
    public final void showInstagramAccountListDialog(String json) {

        if (json != null && !json.isEmpty()) {

            try {
                LayoutInflater vi = LayoutInflater.from(activity);
                View mView = vi.inflate(R.layout.customedialog_account, null);

                RecyclerView listAccountsDialog = (RecyclerView) mView.findViewById(R.id.listAccount);
                TextView btnCancel = (TextView) mView.findViewById(R.id.btnCancel);
                TextView btnOk = (TextView) mView.findViewById(R.id.btnOk);

                AlertDialogCompat.Builder builder = new AlertDialogCompat.Builder(activity);
                builder.setView(mView);
                dialog = builder.create();
                dialog.show();

                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                dialog.setCanceledOnTouchOutside(false);

                // A JSON text of "null" parses to null here, and createInstagramAccount then
                // returns an entry with no fields set.
                instagramResponse = gson.fromJson(json, InstagramResponse.class);
                profileDetails.clear();
                RecyclerView.Adapter adapter = new AccountSelectAdapter(profileDetails, activity, imageLoader);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
                listAccountsDialog.setLayoutManager(mLayoutManager);
                listAccountsDialog.setAdapter(adapter);

                // Only one Instagram profile is ever offered, so the list holds exactly that
                // entry.
                profileDetails.add(createInstagramAccount(instagramResponse));

                adapter.notifyDataSetChanged();

                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing the list on cancel keeps stale candidates out of the next
                        // dialog and out of any late save.
                        profileDetails.clear();
                        dialog.dismiss();
                    }
                });

                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Saving happens after the dismiss. saveSelectedAccounts stores only the
                        // entries whose checked flag the adapter has set.
                        saveSelectedAccounts(profileDetails);
                    }
                });
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } catch (Throwable e) {
                e.printStackTrace();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(activity, "Could not load account", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fired by the list's close control. The three message strings are built for tracing only, and
     * deletion waits for the user's confirmation in confirmDelete.
     */
    @Override
    public void onItemCloseListener(String accx_id, String type, int position) {
        String message = "onItemCloseListener: accx_id: " + accx_id;
        String message1 = "onItemCloseListener: type: " + type;
        String message2 = "onItemCloseListener: position: " + position;

        confirmDelete(accx_id, type, position);
    }

    /**
     * Schedule close events are accepted but not acted on by this screen.
     */
    @Override
    public void onScheduleCloseListener(String accx_id, int position, String type, String scheduleType) {

    }

    /**
     * Binds the adapter to the shared account list and registers this fragment for item clicks and
     * close events. onCreateView calls it after syncAccountToDB, so the list is already filled
     * when the adapter attaches.
     */
    public final void setupAccountAdapter() {
        socialAccountAdapter = new SocialAccountAdapter(account, activity, imageLoader);
        socialAccountAdapter.setOnItemListener(this);
        listAccount.setAdapter(socialAccountAdapter);
    }

    /**
     * Dismisses only the progress dialog held in the progress field, such as the ad-loading
     * spinner, and only while it is showing.
     */
    @Override
    public void hideProgressBar() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    /**
     * Purchased users skip every check and go straight to connectAccount. For free users each
     * platform counts stored accounts of its type, but the loop stops at the first match, so the
     * count is always 0 or 1. With a limit of 1, one stored fb_account gives 1 >= 1 and opens the
     * purchase dialog instead of connecting. A null getAccountType on any stored row would throw.
     */
    public final void validateAccountLimit(String accountType) {

        if (!SessionManager.getInstance().isPurchased()) {

            if (accountType.equals("facebook")) {

                boolean fbAccAvailable = false;

                if (socialAccountDAO.getAllAccounts() != null && socialAccountDAO.getAllAccounts().size() > 0) {

                    for (SocialProfileDetail acc : socialAccountDAO.getAllAccounts()) {

                        // Only personal fb_account rows count toward the Facebook limit. Stored
                        // fb_page rows are ignored here, though connectAccount treats them as an
                        // existing link.
                        if (acc.getAccountType().equals("fb_account")) {

                            fbAccAvailable = true;
                            break;
                        }
                    }
                }

                if ((fbAccAvailable ? 1 : 0) >= AppConstants.FREE_ACCOUNT_LIMIT) {
                    if (purchaseDialog != null) {

                        purchaseDialog.show(getString(R.string.purchase_text_account), FROM_ADD_ACCOUNT);
                    }
                } else {
                    connectAccount(accountType);
                }
            }

            if (accountType.equals("instagram")) {

                int InstaAccountCount = 0;

                if (socialAccountDAO.getAllAccounts() != null && socialAccountDAO.getAllAccounts().size() > 0) {

                    for (SocialProfileDetail acc : socialAccountDAO.getAllAccounts()) {

                        if (acc.getAccountType().equals("instagram_account")) {

                            // The break right after the increment means one matching row is enough
                            // to reach the count of 1.
                            InstaAccountCount += 1;
                            break;
                        }
                    }

                    String message = "validateAccountForPro:InstaAccountCount " + InstaAccountCount;


                }

                if (InstaAccountCount >= AppConstants.FREE_ACCOUNT_LIMIT) {
                    if (purchaseDialog != null) {

                        purchaseDialog.show(getString(R.string.purchase_text_account), FROM_ADD_ACCOUNT);
                    }
                } else {
                    connectAccount(accountType);
                }
            }

            if (accountType.equals("twitter")) {

                boolean twitterAccAvailable = false;

                if (socialAccountDAO.getAllAccounts() != null && socialAccountDAO.getAllAccounts().size() > 0) {

                    for (SocialProfileDetail acc : socialAccountDAO.getAllAccounts()) {

                        if (acc.getAccountType().equals("twitter_account")) {

                            twitterAccAvailable = true;
                            break;
                        }
                    }
                }

                // The true or false result becomes 1 or 0 so it can be compared with the shared
                // numeric limit, the same way as the other two platforms.
                if ((twitterAccAvailable ? 1 : 0) >= AppConstants.FREE_ACCOUNT_LIMIT) {
                    if (purchaseDialog != null) {

                        purchaseDialog.show(getString(R.string.purchase_text_account), FROM_ADD_ACCOUNT);
                    }
                } else {
                    connectAccount(accountType);
                }
            }
        }
        else {
            connectAccount(accountType);
        }
    }

    /**
     * Does nothing when there is no ad object, a load is already in flight, or the ad handler is
     * missing. Otherwise it loads with a request built by AdvertiseHandler.
     */
    public final void reloadInterstitialAd() {
        if (mInterstitialAd != null && !mInterstitialAd.isLoading()) {
            if (advertiseHandlerNEW != null) {
                mInterstitialAd.loadAd(advertiseHandlerNEW.initAdRequest());
            }
        }
    }

    /**
     * Starts the platform's connect flow. For Facebook, any stored fb_account or fb_page leads to
     * showVerifyAccount, which offers to reuse the current session or add another account. With
     * none stored, a full login starts. Twitter and Instagram always start their own flows.
     */
    public final void connectAccount(String accountType) {

        if (accountType.equals("facebook")) {

            boolean fbAccAvailable = false;

            if (socialAccountDAO.getAllAccounts() != null && socialAccountDAO.getAllAccounts().size() > 0) {

                for (SocialProfileDetail acc : socialAccountDAO.getAllAccounts()) {

                    if (acc.getAccountType().equals("fb_account") || acc.getAccountType().equals("fb_page")) {

                        fbAccAvailable = true;
                        break;
                    }
                }
            }

            if (fbAccAvailable) {
                showVerifyAccount();
            } else {
                connectToFacebook();
            }
        }
        if (accountType.equals("twitter")) {
            connectToTwitter();
        }

        if (accountType.equals("instagram")) {
            startInstagramConnect();
        }
    }

    /**
     * Resumes the paused ad countdown on return to the screen, and does nothing if the timer was
     * never built, as for purchased users.
     */
    public final void resumeCountDownTimer() {
        if (countDownTimerWithPause != null) {
            countDownTimerWithPause.resume();
        }
    }

    /**
     * Starts the countdown built in startCountDownTimer. Without a prior startCountDownTimer call
     * the field is null and nothing happens.
     */
    public final void startCountDownTimerOnce() {
        if (countDownTimerWithPause != null) {
            countDownTimerWithPause.create();
        }
    }

    /**
     * The positive button logs in again through connectToFacebook, which logs out first. The
     * negative button checks the Facebook package: missing leads to the install dialog, disabled
     * leads to the enable dialog, and otherwise AppUtils opens a Facebook page with an empty
     * argument.
     */
    public final void showAddNewAccountDialog() {

        try {
            BaseDialogFragment builder = ConfirmDialogFactory.newInstance("Add New Account", "Please ensure you're logged into Facebook with new account !",
                    getString(R.string.insta_dialog_go_to_account),
                    getString(R.string.insta_dialog_check));

            builder.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onDialogClick(DialogInterface dialog, int which, Object value) {

                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        connectToFacebook();
                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {

                        // The install check must come first: appIsEnable also returns false for a
                        // package that is absent, so an uninstalled app would otherwise be offered
                        // the enable dialog.
                        boolean FacebookInstalled = isPackageInstalled(activity, "com.facebook.katana");
                        boolean FacebookInstalledAndEnabled = appIsEnable("com.facebook.katana");

                        if (FacebookInstalled == false) {

                            appInstallingDialog("Facebook");
                        } else if (FacebookInstalledAndEnabled == false) {

                            appEnablingDialog("Facebook");
                        } else {
                            AppUtils.openFacebookPage(activity, "");
                        }
                    }
                }
            });

            if (AppUtils.isValidContext(activity)) {

                BaseDialogFragment.showDialog(builder, activity);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes activity results by request code: 987 reloads accounts, 784 needs nothing, and 9456
     * starts the Instagram profile request. Any other code goes to both the Facebook
     * CallbackManager and the Twitter login client, each of which handles only its own login
     * results.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 987) {

            if (resultCode == Activity.RESULT_OK) {
                syncAccountToDB();
            }
        } else if (requestCode == 784) {
            // Returning from post creation needs no further handling.
        } else if (requestCode == 9456) {

            // The connect screen is expected to have stored the token in SessionManager. RESULT_OK
            // without a stored token does nothing.
            if (resultCode == Activity.RESULT_OK && SessionManager.getInstance().getString("instagram_access_token") != null) {

                instagramAccessToken = SessionManager.getInstance().getString("instagram_access_token");

                if (instagramAccessToken != null) {

                    String message = "connectToInstagram: instagramAccessToken Toke: " + instagramAccessToken;
                    getInstagramInfoByToken(instagramAccessToken);
                }
            }
        } else {
            if (manager != null) {

                if (manager.onActivityResult(requestCode, resultCode, data)) {

                    String message = "onActivityResult: result: " + data;
                }
            }

            if (null != client) {

                client.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * activity is taken from the base fragment's baseActivity, which must already be set at this
     * point. Every later lifecycle method and SDK setup depends on this field. The purchase dialog
     * and ad handler are created here, and onCreate replaces the ad handler.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = baseActivity;

        purchaseDialog = new PurchaseDialog(activity);
        advertiseHandlerNEW = new AdvertiseHandler(activity);
    }

    /**
     * Each connect card sends its platform key through validateAccountLimit. The close icon
     * finishes the activity without setting a result.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_close_act:
                activity.finish();
                break;
            case R.id.btnFacebook:
                validateAccountLimit("facebook");
                break;
            case R.id.btnTwitter:
                validateAccountLimit("twitter");
                break;
            case R.id.btnInstagram:
                validateAccountLimit("instagram");
                break;
        }
    }


    /**
     * Runs after onAttach, so activity is usable for the Facebook and Twitter setup. The Twitter
     * configuration reads its consumer key and secret from string resources, with debug logging
     * on. The callback manager, Twitter client, Gson, image loader and DAOs built here are
     * required by every connect and save flow.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From this point setUserVisibleHint will resync the account list whenever the fragment's
        // visibility changes.
        isFirstTime = false;
        FacebookSdk.sdkInitialize(activity);
        TwitterSetup.Builder twitterConfigBuilder = new TwitterSetup.Builder(activity);
        twitterConfigBuilder.logger(new TwitterLogger(Log.DEBUG));
        twitterConfigBuilder.authKeys(new TwitterAuthKeys(getResources().getString(R.string.twitter_sdk_CONSUMER_KEY), getResources().getString(R.string.twitter_sdk_CONSUMER_SECRET)));
        twitterConfigBuilder.debug(true);
        TwitterInitializer.initialize(twitterConfigBuilder.build());

        facebookResponse = new FacebookAccountResponse();
        manager = CallbackManager.Factory.create();
        client = new TwitterLoginClient();
        gson = new Gson();
        imageLoader = new AppImageLoader(activity);

        socialAccountDAO = new SocialAccountDAO(activity);
        socialAccountScheduleDAO = new SocialAccountScheduleDAO(activity);
        databaseUtils = new DatabaseUtils(activity);
        advertiseHandlerNEW = new AdvertiseHandler(activity);
    }

    /**
     * Binds the views, syncs the list from the database and then attaches the adapter. The sync
     * runs while views exist, so the empty-state text and the divider row are set correctly on
     * first display.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_add_account, container, false);

        laySocialAccount = (NestedScrollView) view.findViewById(R.id.laySocialAccount);
        linearmain = (LinearLayout) view.findViewById(R.id.linearmain);
        btnFacebook = (CardView) view.findViewById(R.id.btnFacebook);
        btnInstagram = (CardView) view.findViewById(R.id.btnInstagram);
        btnTwitter = (CardView) view.findViewById(R.id.btnTwitter);
        frameLayout = (FrameLayout) view.findViewById(R.id.bannerAdView);
        text = (TextView) view.findViewById(R.id.text);
        btn_close_act = (ImageView) view.findViewById(R.id.btn_close_act);
        linearor = (LinearLayout) view.findViewById(R.id.linearor);
        listAccount = (RecyclerView) view.findViewById(R.id.listAccount);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        listAccount.setLayoutManager(mLayoutManager);

        syncAccountToDB();

        setupAccountAdapter();

        return view;
    }

    @Override
    public void onItemClick(int postion) {
    }

    @Override
    public void onItemClick(int postion, String accx_id) {

    }

    /**
     * Remembers the tapped account, which gotoCreateYourPost sends to the post screen, either at
     * once or after the interstitial closes.
     */
    @Override
    public void onItemClick(int postion, SocialProfileDetail accx_id) {
        userProfileDetail = accx_id;

       showAd();

    }

    @Override
    public void onPause() {
        // Pausing the countdown keeps the interstitial from appearing while the user is away.
        super.onPause();

        pauseCountDownTimer();
    }

    @Override
    public void onDestroy() {
        // Stopping the queue drops any request still pending. Clearing the field lets
        // requestInstagramInfo create a fresh queue if it is called again.
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        resumeCountDownTimer();
        // A purchase made elsewhere takes effect on return: the banner collapses and the purchase
        // dialog refreshes its state.
        if (SessionManager.getInstance().isPurchased()) {

            hideBannerAd();

            if (purchaseDialog != null) {
                purchaseDialog.refresh("");
            }
        }

    }

    /**
     * The toolbar is hidden for this screen. Free users get the adaptive banner, the countdown
     * object and the first interstitial load, while purchased users only lose the banner space.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hideToolbar();

        btnFacebook.setOnClickListener(this);
        btnInstagram.setOnClickListener(this);
        btnTwitter.setOnClickListener(this);
        btn_close_act.setOnClickListener(this);

        if (!SessionManager.getInstance().isPurchased()) {
            if (advertiseHandlerNEW != null) {
                advertiseHandlerNEW.loadAdaptiveBanner(frameLayout, activity, getString(R.string.banner_ad1), true, true, null);
            }

            startCountDownTimer();

            loadInterstitialAd();
        } else {
            hideBannerAd();
        }
    }

    public void onItemPosting(String message, int size) {

    }

    public void onSelectAccount(ArrayList<String> selectedAccount) {

    }

    /**
     * Removes the account client from every stored schedule, then deletes the account row, removes
     * it from the list at postion and resyncs. For each schedule, newAccountsID keeps every id
     * except client. Every schedule is rewritten through updateAllschedule, whether or not it
     * contained the account.
     */
    public void removeFromschedule(String client, int postion, String accTypeS) {

        SocialProfileDetail selected_details = new SocialProfileDetail();
        ArrayList<String> seprateFbPageId = new ArrayList<>();
        ArrayList<String> scheduleGroupId = new ArrayList<>();
        List<String> accountsID = new ArrayList<>();
        List<String> schedulePostId = new ArrayList<>();
        List<String> newSchedulePostId = new ArrayList<>();

        String message = "removeFromschedule: account_id " + client;

        if (socialAccountScheduleDAO != null) {
            scheduleDetails.clear();

            scheduleDetails.addAll(socialAccountScheduleDAO.getAllSchedules());
        }

        String message1 = "removeFromschedule: account_type: " + accTypeS;


        if (scheduleDetails != null && scheduleDetails.size() > 0) {
            for (int i = 0; i < scheduleDetails.size(); i++) {

                SocialProfileDetail getscheduleDetails = scheduleDetails.get(i);
                String idPrimary = getscheduleDetails.getKeyID();
                ArrayList<String> newAccountsID = new ArrayList<>();
                newSchedulePostId = new ArrayList<>();
                seprateFbPageId = new ArrayList<>();
                accountsID = new ArrayList<>();
                schedulePostId = new ArrayList<>();

                if (getscheduleDetails != null) {
                    accountsID.clear();
                    schedulePostId.clear();

                    accountsID = getscheduleDetails.getAccountsID();
                    schedulePostId = getscheduleDetails.getSchedulePostID();
                }

                String message1a = "removeFromschedule: accountsID " + accountsID;
                String message1b = "removeFromschedule: schedulePostId " + schedulePostId;

                if (accTypeS != null || !accTypeS.isEmpty()) {

                    // For page deletions, the ids in the schedule that are stored as fb_page rows
                    // are collected in schedule order, because their post ids are removed by
                    // position below.
                    if (accTypeS.equals("fb_page")) {
                        if (accountsID.size() > 0) {
                            for (int k = 0; k < accountsID.size(); k++) {

                                String accountsIDs = accountsID.get(k);

                                SocialProfileDetail DATA = socialAccountDAO.getAccountById(accountsID.get(k));
                                // Each lookup goes to the DAO for one id, so one deletion costs
                                // one query per account id in every schedule.
                                if (DATA != null && DATA.getAccountType() != null && DATA.getAccountType().equals("fb_page")) {

                                    seprateFbPageId.add(accountsID.get(k));
                                }
                                if (!accountsIDs.equals(client)) {
                                    newAccountsID.add(accountsIDs);
                                }
                            }
                        }
                    } else {
                        if (accountsID.size() > 0) {
                            for (int k = 0; k < accountsID.size(); k++) {
                                String accountsIDs = accountsID.get(k);
                                if (!accountsIDs.equals(client)) {
                                    newAccountsID.add(accountsIDs);
                                }
                            }
                        }
                    }
                }
                // seprateFbPageId index l is treated as matching schedulePostId index l. Example:
                // accounts [A, P1, P2] with pages P1 and P2, post ids [x, y], deleting P1: P1 at
                // l=0 is skipped and P2 at l=1 keeps y, giving [y]. This assumes at least one post
                // id for each page, in page order.
                if (seprateFbPageId.size() > 0 && schedulePostId.size() > 0) {
                    for (int l = 0; l < seprateFbPageId.size(); l++) {
                        if (!seprateFbPageId.get(l).equals(client)) {
                            if (schedulePostId != null) {

                                String message2 = "removeFromschedule: position j " + l;
                                String messageB = "removeFromschedule: post id: " + schedulePostId.get(l);
                                newSchedulePostId.add(schedulePostId.get(l));
                            }
                        }
                    }
                } else {
                    // With no page ids collected, or no post ids, the schedule's post id list is
                    // reused unchanged, as the same list object.
                    newSchedulePostId = schedulePostId;
                }
                String messageC = "removeFromschedule: scheduleDetails size" + scheduleDetails.size();

                if (scheduleDetails != null && scheduleDetails.size() > 0) {

                    updateAllschedule(idPrimary, getscheduleDetails, newAccountsID, newSchedulePostId);

                    String messageA = "removeFromschedule:seprateFbPageId " + seprateFbPageId;
                    String messageB1 = "removeFromschedule:schedulePostId " + schedulePostId;
                    String messageC1 = "removeFromschedule:newAccountsID " + newAccountsID;
                    String messageD = "removeFromschedule:newSchedulePostId " + newSchedulePostId;
                }
            }
        } else {
            String message3 = "removeFromschedule:scheduleDetails " + scheduleDetails.size();
        }
        if (socialAccountDAO != null) {
            // The account row is deleted only after all schedules have been rewritten, so no
            // schedule is left pointing at it.
            socialAccountDAO.deleteAccount(client);

            String message4 = "onDialogClick: deleted ID: " + client;
        }
        if (account != null) {
            // postion must be the row's index in account. syncAccountToDB reloads the list right
            // after in any case.
            account.remove(postion);
        }

        if (socialAccountAdapter != null) {
            socialAccountAdapter.notifyDataSetChanged();
        }

        syncAccountToDB();
    }

    /**
     * Once onCreate has run, every visibility change resyncs the list, for example when a pager
     * swipes back to this page. A toast reports when an Instagram token is stored.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (!isFirstTime) {

            if (SessionManager.getInstance().getString("instagram_access_token") != null) {
                if (SessionManager.getInstance().getString("instagram_access_token") != null) {
                    Toast.makeText(activity, "Access Token Available", Toast.LENGTH_SHORT).show();
                }
            }
            syncAccountToDB();
        }
    }

    /**
     * Purchased users go straight to the post screen. With a loaded ad, a spinner shows and the
     * 2000 ms countdown starts; its finish shows the ad, and closing the ad opens the post screen.
     * Otherwise another load is queued and the post screen opens without an ad.
     */
    public final void showAd() {
        if (SessionManager.getInstance().isPurchased()) {
            gotoCreateYourPost();
        } else if (isInterstitialAdLoaded()) {
            showProgressBarWithoutHide(getString(R.string.loading_ad));
            startCountDownTimerOnce();
        } else {
            reloadInterstitialAd();
            gotoCreateYourPost();
        }
    }

    /**
     * Requires a valid context, Gson and a prior facebookResponse, which onCreate sets. It parses
     * the Graph JSON and fills profileDetails with the user and pages. A JSON text that parses to
     * null closes the dialog with a snackbar. Any other error is printed, and the dialog may stay
     * open.
     */
    public void showFBAccountListDialog(String json) {
        if (AppUtils.isValidContext(activity) && gson != null && facebookResponse != null) {
            try {
                LayoutInflater vi = LayoutInflater.from(activity);
                View mView = vi.inflate(R.layout.customedialog_account, null);
                RecyclerView listAccountsDialog = (RecyclerView) mView.findViewById(R.id.listAccount);
                TextView btnCancel = (TextView) mView.findViewById(R.id.btnCancel);
                TextView btnOk = (TextView) mView.findViewById(R.id.btnOk);

                AlertDialogCompat.Builder builder = new AlertDialogCompat.Builder(activity);
                builder.setView(mView);
                dialog = builder.create();
                if (AppUtils.isValidContext(activity)) {

                    dialog.show();
                }

                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                dialog.setCanceledOnTouchOutside(false);

                FacebookAccountResponse parsedResponse = gson.fromJson(json, FacebookAccountResponse.class);
                if (parsedResponse == null) {
                    dialog.dismiss();
                    Snackbar.make(linearmain, "Something going wrong to connect to Facebook", Snackbar.LENGTH_LONG).show();
                    return;
                }
                // facebookResponse is replaced only by a non-null parse, so it never becomes null,
                // and the guard above stays true on later calls.
                facebookResponse = parsedResponse;

                profileDetails.clear();
                RecyclerView.Adapter adapter = new AccountSelectAdapter(profileDetails, activity, imageLoader);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
                listAccountsDialog.setLayoutManager(mLayoutManager);
                listAccountsDialog.setAdapter(adapter);

                // The personal account may be added right away, but pages, and an account without
                // a picture URL, arrive later through picture callbacks that append to the same
                // list.
                addFacebookAccount(facebookResponse);
                addFacebookPages(facebookResponse);
                adapter.notifyDataSetChanged();

                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        profileDetails.clear();
                        dialog.dismiss();
                    }
                });

                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the Instagram and Twitter dialogs, the save happens before the
                        // dismiss. The result is the same, since saving does not touch the dialog.
                        saveSelectedAccounts(profileDetails);
                        dialog.dismiss();
                    }
                });
                dialog.setCanceledOnTouchOutside(false);

                if (AppUtils.isValidContext(activity)) {

                    dialog.show();
                }
            } catch (Throwable e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * The progress dialog is built only once, so its message is the text from the first call.
     * Later calls only reshow the existing dialog, whatever text they pass. Nothing happens when
     * baseActivity is not a valid context.
     */
    @Override
    public void showProgressBarWithoutHide(String string) {
        if (AppUtils.isValidContext(baseActivity)) {
            if (progress == null) {

                progress = new ProgressDialog(baseActivity);
                progress.setMessage(string);
                progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);

                progress.setIndeterminate(true);
                progress.setCancelable(false);
                progress.show();
            } else if (!progress.isShowing()) {
                progress.show();
            }
        }
    }

    /**
     * Offers three buttons. Yes reuses the SDK's current access token through
     * getAccountDetails(AccessToken), which falls back to a full login when there is no token. No
     * opens the add-new-account dialog. Cancel does nothing.
     */
    public void showVerifyAccount() {

        try {
            BaseDialogFragment builder = ConfirmDialogFactory.newInstance(getString(R.string.verify_account),
                    getString(R.string.account_content),
                    getString(R.string.yes),
                    getString(R.string.no), getString(R.string.cancel));

            builder.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onDialogClick(DialogInterface dialog, int which, Object value) {

                    String message = "onDialogClick: position: " + which;

                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        getAccountDetails(AccessToken.getCurrentAccessToken());

                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                        showAddNewAccountDialog();
                    }
                }
            });

            if (AppUtils.isValidContext(activity)) {

                BaseDialogFragment.showDialog(builder, activity);
            }
        } catch (Throwable e) {
            e.printStackTrace();

        }
    }

    /**
     * Replaces the list contents with every stored account, keeping the same instance bound to the
     * adapter. Before onCreateView the views are null, so only the data refreshes. An empty list
     * shows the empty-state text and hides the divider row. A non-empty one does the reverse and
     * notifies the adapter.
     */
    public void syncAccountToDB() {

        if (socialAccountDAO != null) {

            account.clear();
            account.addAll(socialAccountDAO.getAllAccounts());
        }

        String message = "socialAccounddatasize: " + account.size();

        if (text != null) {

            if (account.size() > 0) {
                linearor.setVisibility(View.VISIBLE);
                text.setVisibility(View.GONE);
                if (socialAccountAdapter != null) {
                    socialAccountAdapter.notifyDataSetChanged();
                }
            } else {
                text.setVisibility(View.VISIBLE);
                linearor.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the schedule with the same media, message, posted flag, time and type but the new
     * account and post id lists, then updates the row keyed by idPrimary. Any field not copied
     * here is written with the new object's default value.
     */
    public void updateAllschedule(String idPrimary, SocialProfileDetail getscheduleDetails, List<String> accountsID, List<String> schedulePostId) {
        SocialProfileDetail updateScheduleDetail = new SocialProfileDetail();
        updateScheduleDetail.setImagesPath(getscheduleDetails.getImagesPath());
        updateScheduleDetail.setVideoPath(getscheduleDetails.getVideoPath());
        updateScheduleDetail.setAccountsID(accountsID);
        updateScheduleDetail.setPosted(getscheduleDetails.getPosted());
        updateScheduleDetail.setMessage(getscheduleDetails.getMessage());
        updateScheduleDetail.setDateAndTime(getscheduleDetails.getDateAndTime());
        updateScheduleDetail.setScheduleType(getscheduleDetails.getScheduleType());
        updateScheduleDetail.setSchedulePostID(schedulePostId);

        socialAccountScheduleDAO.updateSchedule(updateScheduleDetail, idPrimary);
    }

    /**
     * A null token starts a full login instead. Otherwise it shows a spinner, requests the same
     * fields as the login path, and hides the spinner in both outcomes. A null response object
     * leaves json empty and shows a snackbar; anything else opens the selection dialog.
     */
    public void getAccountDetails(AccessToken accessToken) {

        String message = "getAccountDetails: accessToken" + accessToken;

        if (accessToken != null) {

            showProgressBarWithoutHide();

            GraphRequest request = GraphRequest.newMeRequest(
                    accessToken,
                    new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject object, GraphResponse response) {

                            String message1 = "onCompleted: object" + object;

                            String json = "";

                            if (object != null) {
                                json = String.valueOf(object);
                            }

                            if (json.isEmpty()) {
                                hideProgressBar();

                                Snackbar.make(linearmain, "Something going wrong to connect to Facebook", Snackbar.LENGTH_LONG).show();
                            } else {
                                hideProgressBar();

                                showFBAccountListDialog(json);
                            }
                        }
                    });

            Bundle parameters = new Bundle();
            parameters.putString("fields", "id, accounts, name, email, picture.width(120).height(120)");
            request.setParameters(parameters);
            request.executeAsync();
        } else {
            connectToFacebook();
        }
    }

    /**
     * Offers to open the Instagram app or to continue. Any exception while launching Instagram
     * shows a toast instead. Continue saves the given accounts and closes the dialog, but with an
     * empty list it does nothing and the dialog stays open. The dialog cannot be dismissed by
     * tapping outside.
     */
    public final void showBusinessProfileDialog(final ArrayList<SocialProfileDetail> accountsDetails) {

        LayoutInflater vi = LayoutInflater.from(activity);
        View mView = vi.inflate(R.layout.dialog_setup_business_profile, null);
        Button btnOpenInstagram = (Button) mView.findViewById(R.id.btnOpenInstagram);
        Button btnContinueShare = (Button) mView.findViewById(R.id.btnContinueShare);

        AlertDialogCompat.Builder builder = new AlertDialogCompat.Builder(activity);
        builder.setView(mView);
        dialog = builder.create();

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        btnOpenInstagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = activity;
                String appPackageName = "com.instagram.android";
                try {
                    context.startActivity(context.getPackageManager().getLaunchIntentForPackage(appPackageName));
                } catch (Exception e) {
                    Toast.makeText(activity, "Sorry, Instagram Apps Not Found", Toast.LENGTH_LONG).show();
                }
            }
        });

        btnContinueShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (accountsDetails.size() > 0) {

                    saveSelectedAccounts(accountsDetails);
                    dialog.dismiss();
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * Asks the Graph API for a 300 by 300 square picture. With redirect set to false the reply is
     * JSON whose data.url is read, rather than the image itself. Only a successful, parseable
     * reply, received while the context is still valid, adds the entry to profileDetails. Errors
     * leave it out silently. An empty id sends no request.
     */
    public final void fetchFacebookProfilePicture(String accountID, final SocialProfileDetail accountDetails) {
        if (!accountID.isEmpty() && accountDetails != null) {
            Bundle params = new Bundle();
            params.putBoolean("redirect", false);
            params.putInt("height", 300);
            params.putInt("width", 300);
            params.putString("type", "square");
            GraphRequest request = new GraphRequest(null, "/" + accountID + "/picture", params, HttpMethod.GET, new GraphRequest.Callback() {
                @Override
                public void onCompleted(GraphResponse graphResponse) {
                    if (AppUtils.isValidContext(activity)) {
                        String message1 = "onCompleted: error: " + graphResponse.getError();

                        if (graphResponse == null || graphResponse.getError() != null ||
                                graphResponse.getJSONObject() == null) {
                        } else {
                            try {
                                if (gson != null) {
                                    String json = String.valueOf(graphResponse.getJSONObject());
                                    FacebookPictureResponse fbProfileDetails = gson.fromJson(json, FacebookPictureResponse.class);

                                    // A reply without a data object throws here, and the catch
                                    // below drops the entry.
                                    String profileURL = fbProfileDetails.getData().getUrl();
                                    accountDetails.setProfileUrl(profileURL);
                                    profileDetails.add(accountDetails);

                                    String message = "onCompleted: " + profileURL;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
            }, "v7.0");
            request.executeAsync();
        }
    }

    /**
     * Fills an instagram_account entry from the response data and the session's stored token, and
     * converts the business flag to 1 or 0. A null response or missing data still returns an
     * entry, with none of those fields set.
     */
    public final SocialProfileDetail createInstagramAccount(InstagramResponse instagram) {

        SocialProfileDetail tempAccountDetail = new SocialProfileDetail();

        if (instagram != null && instagram.getData() != null) {

            tempAccountDetail.setId(instagram.getData().getId());

            if (SessionManager.getInstance().getString("instagram_access_token") != null) {

                instagramAccessToken = SessionManager.getInstance().getString("instagram_access_token");

                if (instagramAccessToken != null) {

                    String message = "getInstagramAccountDetail: instagramAccessToken Toke: " + instagramAccessToken;

                    tempAccountDetail.setAccessToken(instagramAccessToken);
                }
            }

            tempAccountDetail.setUserName(instagram.getData().getUsername());
            tempAccountDetail.setProfileUrl(instagram.getData().getProfilePicture());
            tempAccountDetail.setFullName(instagram.getData().getFullName());
            tempAccountDetail.setAccountBio(instagram.getData().getBio());
            tempAccountDetail.setAccountType("instagram_account");

            if (instagram.getData().isBusiness()) {
                tempAccountDetail.setIsBusiness(1);
            } else {
                tempAccountDetail.setIsBusiness(0);
            }
        }
        return tempAccountDetail;
    }

    /**
     * Builds a one-item selection dialog from the verified Twitter user: id string, email, screen
     * name, display name and image URL. The dialog is shown before it is filled so its window
     * exists when the background is set.
     */
    public final void showTwitterAccountDialog(TwitterResult<TwitterUser> result) {

        if (result != null) {
            try {
                LayoutInflater vi = LayoutInflater.from(activity);
                View mView = vi.inflate(R.layout.customedialog_account, null);
                RecyclerView listAccountsDialog = (RecyclerView) mView.findViewById(R.id.listAccount);
                TextView btnCancel = (TextView) mView.findViewById(R.id.btnCancel);
                TextView btnOk = (TextView) mView.findViewById(R.id.btnOk);

                AlertDialogCompat.Builder builder = new AlertDialogCompat.Builder(activity);
                builder.setView(mView);
                dialog = builder.create();
                dialog.show();

                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                dialog.setCanceledOnTouchOutside(false);

                profileDetails.clear();
                RecyclerView.Adapter adapter = new AccountSelectAdapter(profileDetails, activity, imageLoader);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
                listAccountsDialog.setLayoutManager(mLayoutManager);
                listAccountsDialog.setAdapter(adapter);

                SocialProfileDetail twitterAccount = new SocialProfileDetail();
                twitterAccount.setId(result.data.idStr);
                twitterAccount.setAccountEmail(result.data.email);
                twitterAccount.setUserName(result.data.screenName);
                twitterAccount.setName(result.data.name);
                twitterAccount.setProfileUrl(result.data.profileImageUrl);
                twitterAccount.setAccountType("twitter_account");

                profileDetails.add(twitterAccount);
                adapter.notifyDataSetChanged();

                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        profileDetails.clear();
                        dialog.dismiss();
                    }
                });

                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Dismisses before saving. Only entries the adapter has marked as checked
                        // are written.
                        saveSelectedAccounts(profileDetails);
                    }
                });
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } catch (Throwable e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * The parameter hides the profileDetails field, so callers can pass any list. For each checked
     * entry, it looks for an existing row with the same account_id through the content provider
     * and updates it, otherwise it inserts one, so saving the same account twice never duplicates
     * it. The list is resynced afterward even when nothing was saved.
     */
    public final void saveSelectedAccounts(ArrayList<SocialProfileDetail> profileDetails) {

        if (profileDetails != null && profileDetails.size() > 0) {

            for (SocialProfileDetail account : profileDetails) {

                if (databaseUtils != null && socialAccountDAO != null && account.getChecked()) {

                    boolean ifExist = databaseUtils.isRecordExists(BusinessCardContentProvider.SOCIAL_ACCOUNT_CONTENT_URI, null, "account_id", account.getId());
                    if (ifExist) {
                        socialAccountDAO.updateAccount(account);
                    } else {
                        socialAccountDAO.insertAccount(account);
                    }
                }
            }
        }
        syncAccountToDB();
    }

}
