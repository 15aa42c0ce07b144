/*
 * This fragment lets the user connect Facebook (profile and pages), Instagram and Twitter
 * accounts, lists the stored accounts, and opens the post-creation screen for a chosen one. A
 * platform card click goes through onAccountTypeSelected, which may stop at a premium dialog, then
 * connectAccount starts that platform's login. Login results come back through SDK callbacks or
 * onActivityResult and become ProfileDetail entries in profileDetails, shown in a selection dialog
 * whose OK button persists the checked entries. Deleting goes through confirmDelete and
 * removeFromschedule, which strips the account from every schedule before deleting its row. The
 * shared `dialog` field and profileDetails list hold the current selection dialog's state, and
 * onAttach must set `activity` before onCreate builds the helpers.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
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
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.socialmediavideoadsmaker.R;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.models.User;
import com.twitter.sdk.android.core.services.AccountService;
import com.ui.activity.BaseFragmentActivity;
import com.ui.activity.ConnectToInstagramActivity;
import com.ui.activity.CreateYourPostActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the click handler for its own buttons, the selection listener for the stored-account
 * adapter, and the listener for the card-click interstitial ad.
 */
public class AddAccountFragment extends BaseFragment4 implements View.OnClickListener, ItemClickListener3,
        AdManager3.AdListener {
    /**
     * The selection and business-profile dialogs all store themselves here, so opening one
     * replaces the reference. The Facebook dialog's buttons dismiss through this field.
     */
    AlertDialog dialog;
    /**
     * Copied from the inherited baseActivity in onAttach. onCreate throws if it is still null.
     */
    Activity activity;
    /**
     * Stored accounts shown in listAccount. The adapter is built over this same list instance, so
     * syncAccountToDB refills it with clear and addAll instead of replacing it.
     */
    public ArrayList<ProfileDetail> account = new ArrayList<>();
    /**
     * Candidate accounts for the selection dialog currently open. It is cleared each time a dialog
     * is built, and saveSelectedAccounts persists only its checked entries.
     */
    public ArrayList<ProfileDetail> profileDetails = new ArrayList<>();
    /**
     * Scratch copy of every schedule, reloaded at the start of each removeFromschedule call.
     */
    public ArrayList<ProfileDetail> scheduleDetails = new ArrayList<>();
    /**
     * Stays true until onCreate runs, so setUserVisibleHint skips its toast and reload if the host
     * calls it before the fragment is created.
     */
    private boolean isFirstTime = true;
    private CardView btnFacebook, btnInstagram, btnTwitter;
    /**
     * Holds the last parsed Graph "me" result. onCreate gives it an empty FacebookUser so the null
     * guard in showFBAccountListDialog passes.
     */
    private FacebookUser facebookResponse;
    /**
     * Facebook callback manager. onActivityResult forwards results with unrecognised request codes
     * to it, and the login methods register their callbacks on it.
     */
    private CallbackManager manager;
    /**
     * Twitter authorisation client. It also receives the unrecognised activity results so it can
     * finish authorize().
     */
    TwitterAuthClient client;
    private Gson gson;
    private ImageLoader imageLoader;
    private LinearLayout linearor, laySelectedSocialAccount;
    LinearLayout linearmain;
    private TextView text;
    private NestedScrollView laySocialAccount;
    private SocialAccountAdapter2 socialAccountAdapter;
    private RecyclerView listAccount;
    private ProgressDialog progress, progressPer;
    /**
     * Reads and writes stored accounts. removeFromschedule also uses its resolver directly for the
     * delete.
     */
    private SocialAccountStore socialAccountDAO;
    private ImageView btn_close_act;
    private ScheduleRepository socialAccountScheduleDAO;
    /**
     * Used only for the account_id existence check that decides between update and insert.
     */
    private AccountDatabaseUtils databaseUtils;
    /**
     * Created in onAttach. It is shown when a free user reaches the per-type account limit and
     * dismissed in onResume once ad-free is purchased.
     */
    private PremiumFeatureDialog purchaseDialog;
    /**
     * The account the user tapped. It is held here across the interstitial ad so
     * gotoCreateYourPost can pass it on afterwards.
     */
    private ProfileDetail userProfileDetail;
    /**
     * Source tag passed to the premium dialog so it knows the request came from this screen.
     */
    public static final String FROM_ADD_ACCOUNT = "add_account";
    private AccountResponse instagramResponse;
    private String instagramAccessToken;
    /**
     * Created on first use by the Instagram profile request, then stopped and cleared in
     * onDestroy.
     */
    private RequestQueue requestQueue;

    public static final String TAG = "HomeSocialAccount";
    /**
     * Banner ad container. It is hidden instead of filled when the user has bought ad-free.
     */
    private FrameLayout frameLayout;

    static {
        // Allow vector drawables to be loaded from resources
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Builds a one-row selection dialog from a Twitter verify-credentials result. result.data is
     * cast to User for every field. A null result shows nothing, and any exception is only
     * printed, without the dismiss-and-toast cleanup that showInstagramAccountDialog does.
     */
    public void showTwitterAccountDialog(Result result) {
        if (result != null) {
            try {
                View customDialoglayout = LayoutInflater.from(activity).inflate(R.layout.customedialog_account, null);
                RecyclerView listAccount = (RecyclerView) customDialoglayout.findViewById(R.id.listAccount);
                TextView btnCancel = (TextView) customDialoglayout.findViewById(R.id.btnCancel);
                TextView btnOk = (TextView) customDialoglayout.findViewById(R.id.btnOk);
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                dialogBuilder.setView(customDialoglayout);
                dialog = dialogBuilder.create();
                // The dialog is shown first and its window background made transparent afterwards.
                // The list is filled while it is already on screen, and notifyDataSetChanged
                // refreshes it.
                dialog.show();
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                dialog.setCanceledOnTouchOutside(false);
                // The adapter below wraps this same list, so clearing it first drops entries left
                // from an earlier dialog before this account is added.
                profileDetails.clear();
                CardSelectAdapter adapter = new CardSelectAdapter(profileDetails, activity, imageLoader);
                listAccount.setLayoutManager(new LinearLayoutManager(activity));
                listAccount.setAdapter(adapter);
                ProfileDetail profileData = new ProfileDetail();
                profileData.setId(((User) result.data).idStr);
                profileData.setAccountEmail(((User) result.data).email);
                profileData.setUserName(((User) result.data).screenName);
                profileData.setName(((User) result.data).name);
                profileData.setProfileUrl(((User) result.data).profileImageUrl);
                // This type string is what onAccountTypeSelected later counts against the free
                // limit for Twitter.
                profileData.setAccountType("twitter_account");
                profileDetails.add(profileData);
                adapter.notifyDataSetChanged();
                btnCancel.setOnClickListener(new TwitterDialogCancelListener(this));
                btnOk.setOnClickListener(new TwitterDialogOkListener(this));
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks the user to switch to another Facebook login. It is reached from the negative button of
     * showVerifyAccount, and FacebookDialogListener handles its buttons.
     */
    public void showAddNewAccountDialog() {
        try {
            ConfirmDialogFragment checkInstaStatus = ConfirmDialogFragment.newInstance("Add New Account", "Please ensure you're logged into Facebook with new account !", getString(R.string.insta_dialog_go_to_account), getString(R.string.insta_dialog_check));
            FacebookDialogListener facebookDialogListener = new FacebookDialogListener(AddAccountFragment.this);
            checkInstaStatus.listener = facebookDialogListener;

            // The dialog is created and shown only when AppUtils.isContextAlive accepts the
            // activity. Otherwise nothing appears.
            if (AppUtils.isContextAlive(activity)) {
                Dialog dialogAddAccount = checkInstaStatus.createDialog(activity);
                if (dialogAddAccount != null) {
                    dialogAddAccount.show();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Upserts each checked entry by account_id. For example, with three entries where only page A
     * (already stored) and page B (new) are checked, A is updated, B is inserted and the unchecked
     * profile is skipped. A null or empty list still refreshes the list.
     */
    public void saveSelectedAccounts(ArrayList<ProfileDetail> list) {
        if (list != null && list.size() > 0) {
            for (ProfileDetail detail : list) {
                // If either helper is null (before onCreate), no entry is written, but the reload
                // below still runs.
                if (databaseUtils != null && socialAccountDAO != null && detail.getChecked()) {
                    boolean isAccountExist = databaseUtils.exists(BusinessCardContentProvider.SOCIAL_ACCOUNT_URI, null, "account_id", detail.getId());
                    if (isAccountExist) {
                        socialAccountDAO.updateAccount(detail);
                    } else {
                        socialAccountDAO.insertAccount(detail);
                    }
                }
            }
        }
        // Reloads `account` from the store so the new rows appear in listAccount.
        syncAccountToDB();
    }

    /**
     * Parses an Instagram profile JSON into AccountResponse and offers it as a single selectable
     * row. A null or empty response does nothing. A parse or layout failure dismisses the dialog
     * if it is showing and shows a toast.
     */
    public void showInstagramAccountDialog(String response) {
        if (response != null && !response.isEmpty()) {
            try {
                View customDialoglayout = LayoutInflater.from(activity).inflate(R.layout.customedialog_account, null);
                RecyclerView listAccount = (RecyclerView) customDialoglayout.findViewById(R.id.listAccount);
                TextView btnCancel = (TextView) customDialoglayout.findViewById(R.id.btnCancel);
                TextView btnOk = (TextView) customDialoglayout.findViewById(R.id.btnOk);
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                dialogBuilder.setView(customDialoglayout);
                dialog = dialogBuilder.create();
                dialog.show();
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                dialog.setCanceledOnTouchOutside(false);
                // Parsing happens after the dialog is visible, which is why the catch block
                // dismisses it on failure.
                instagramResponse = gson.fromJson(response, AccountResponse.class);
                profileDetails.clear();
                CardSelectAdapter adapter = new CardSelectAdapter(profileDetails, activity, imageLoader);
                listAccount.setLayoutManager(new LinearLayoutManager(activity));
                listAccount.setAdapter(adapter);
                // convertInstagramResponse returns an empty ProfileDetail when the response has no
                // data, so a row is added either way.
                profileDetails.add(convertInstagramResponse(instagramResponse));
                adapter.notifyDataSetChanged();
                btnCancel.setOnClickListener(new InstagramDialogCancelListener(this));
                btnOk.setOnClickListener(new InstagramDialogOkListener(this));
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
     * Offers opening Instagram or continuing to share the given list. Unlike the selection
     * dialogs, the background is set before the single show call at the end.
     */
    public void showBusinessProfileDialog(ArrayList list) {
        View customDialoglayout = LayoutInflater.from(activity).inflate(R.layout.dialog_setup_business_profile, null);
        Button btnOpenInstagram = (Button) customDialoglayout.findViewById(R.id.btnOpenInstagram);
        Button btnContinueShare = (Button) customDialoglayout.findViewById(R.id.btnContinueShare);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setView(customDialoglayout);
        dialog = dialogBuilder.create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        btnOpenInstagram.setOnClickListener(new InstagramClickListener(this));
        btnContinueShare.setOnClickListener(new ContinueShareListener(this, list));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Registers InstagramLoginCallback on the same callback manager that connectToFacebook uses,
     * then requests only the instagram_basic read permission. The login result returns through the
     * fallthrough branch of onActivityResult.
     */
    public void connectInstagramWithFacebook() {
        LoginManager.getInstance().registerCallback(manager, new InstagramLoginCallback(this));
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("instagram_basic"));
    }

    /**
     * Asks Twitter for the current user with entities included, status not skipped and email
     * requested. TwitterVerifyCallback receives the result asynchronously, and nothing happens
     * when there is no API client.
     */
    public void verifyTwitterCredentials() {
        TwitterApiClient apiClient = TwitterCore.getInstance().getApiClient();
        if (apiClient != null) {
            AccountService accountService = apiClient.getAccountService();
            Boolean includeEntities = Boolean.TRUE;
            accountService.verifyCredentials(includeEntities, Boolean.FALSE, includeEntities).enqueue(new TwitterVerifyCallback(this));
        }
    }

    /**
     * Reports whether the package manager knows the package. A disabled but installed package
     * still returns true. appIsEnable checks the enabled flag.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Explains that a platform app must be enabled. A null name shows nothing. Only the Facebook
     * branch acts on the positive button; any other button is ignored.
     */
    public void appEnablingDialog(String appName) {
        if (appName != null) {
            try {
                final ConfirmDialogFragment infoDialog = ConfirmDialogFragment.newInstance("Enable " + appName + " App", appName + " app must be enabled in device to post in your profile.", "Enable", "cancel");
                infoDialog.listener = new DialogButtonListener() {
                    @Override
                    public void onDialogClick(DialogInterface dialog, int which, Object from) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            if (appName == "Facebook") {
                                Intent appTryIntent = new Intent();
                                final String PACKAGE_NAME = "com.facebook.katana";
                                // Opens the system app-details screen. Uri.fromParts builds a
                                // "package:" URI naming the Facebook package, where the user can
                                // re-enable the app.
                                appTryIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                String data = "package";
                                appTryIntent.setData(Uri.fromParts(data, PACKAGE_NAME, null));
                                AddAccountFragment.this.startActivity(appTryIntent);
                                return;
                            }
                        }
                    }
                };
                if (AppUtils.isContextAlive(activity)) {
                    Dialog genericDialog = infoDialog.createDialog(activity);
                    if (genericDialog != null) {
                        genericDialog.show();
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void appInstallingDialog(String appName) {
        try {
            final ConfirmDialogFragment infoDialog = ConfirmDialogFragment.newInstance("Posting failed", appName + " app must be installed in device to auto post in your profile.", "Install", "cancel");
            infoDialog.listener = new DialogButtonListener() {
                @Override
                public void onDialogClick(DialogInterface dialog, int which, Object from) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        try {
                            if (appName == "Facebook") {
                                final String PACKAGE_NAME = "com.facebook.katana";
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE_NAME)));
                            }
                            if (appName == "Instagram") {
                                final String PACKAGE_NAME = "com.instagram.android";
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE_NAME)));
                            }
                        } catch (ActivityNotFoundException anfe) {
                            if (appName == "Facebook") {
                                final String PACKAGE_NAME = "com.facebook.katana";
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + PACKAGE_NAME)));
                            }
                            if (appName == "Instagram") {
                                final String PACKAGE_NAME = "com.instagram.android";
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + PACKAGE_NAME)));
                            }
                        }
                    }
                }
            };
            if (AppUtils.isContextAlive(activity)) {
                Dialog genericDialog = infoDialog.createDialog(activity);
                if (genericDialog != null) {
                    genericDialog.show();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the package exists and its ApplicationInfo.enabled flag is set. A
     * missing package makes getApplicationInfo throw, leaving appInfo null and the result false.
     */
    public boolean appIsEnable(String string) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = activity.getPackageManager().getApplicationInfo(string, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        boolean isAppEnabled = false;
        isAppEnabled = (appInfo != null) ? appInfo.enabled : false;
        if (isAppEnabled) {
            return true;
        }
        return false;
    }

    /**
     * Finishes the host with RESULT_OK and an empty intent, so the caller's onActivityResult sees
     * success. The close button in onClick finishes without setting a result.
     */
    public void closeWindow() {
        Intent resultIntent = new Intent();
        activity.setResult(Activity.RESULT_OK, resultIntent);
        activity.finish();
    }

    /**
     * Asks before deleting and, on the positive button, removes the account from schedules and
     * storage. A null type makes the switch in getContentString throw inside this try, so no
     * dialog is shown.
     */
    public void confirmDelete(final String accountId, final String accountType, final int position) {

        try {
            ConfirmDialogFragment deleteDialog = ConfirmDialogFragment.newInstance(getString(R.string.dialog_confirm), getContentString(accountType), getString(R.string.delete), getString(R.string.no));
            deleteDialog.listener = new DialogButtonListener() {
                @Override
                public void onDialogClick(DialogInterface dialog, int which, Object from) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {

                        removeFromschedule(accountId, position, accountType);
                    }
                }
            };
            if (AppUtils.isContextAlive(activity)) {
                Dialog genericDialog = deleteDialog.createDialog(activity);
                if (genericDialog != null) {
                    genericDialog.show();
                }
            } else {
                // When the activity is not alive, a toast appears instead of the dialog.
                Toast.makeText(activity, "context not valid", Toast.LENGTH_SHORT).show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs out first so the SDK starts a new login instead of reusing the current session. It then
     * registers a result callback and requests only public_profile. Cancel is ignored; an error
     * shows a snackbar.
     */
    public void connectToFacebook() {

        if (LoginManager.getInstance() != null) {
            LoginManager.getInstance().logOut();
            LoginManager.getInstance().registerCallback(manager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {

                    String toString = loginResult.toString();
                    // The Graph "me" request runs on the token from this login, and its JSON feeds
                    // showFBAccountListDialog.
                    getAccountDetails(loginResult);
                }


                @Override
                public void onCancel() {

                }

                @Override
                public void onError(FacebookException e) {

                    Snackbar.make(linearmain, "Something going wrong to connect to Facebook", Snackbar.LENGTH_LONG).show();
                    String message = e.getMessage();
                }
            });
            LoginManager.getInstance().logIn(this, Arrays.asList("public_profile"));
        }
    }

    /**
     * Fetches the Facebook profile and pages using an existing token, with a progress bar while
     * waiting. A null token falls back to a full login through connectToFacebook.
     */
    public void getAccountDetails(AccessToken token) {

        String toString = "getAccountDetails: accessToken" + token;
        if (token != null) {

            showProgressBarWithoutHide1();
            GraphRequest request = GraphRequest.newMeRequest(token, new GraphRequest.GraphJSONObjectCallback() {
                @Override
                public void onCompleted(JSONObject object, GraphResponse response) {

                    String toString = "onCompleted: object" + object;
                    // A null Graph object becomes an empty string, which leads to the snackbar
                    // branch instead of the dialog.
                    String content = object != null ? String.valueOf(object) : "";

                    // The progress bar is hidden before either outcome, so it never stays up after
                    // the request completes.
                    AddAccountFragment.this.hideProgressBar();
                    if (content.isEmpty()) {
                        Snackbar.make(linearmain, "Something going wrong to connect to Facebook", Snackbar.LENGTH_LONG).show();
                    } else {
                        showFBAccountListDialog(content);
                    }
                }
            });
            Bundle parameters = new Bundle();
            // "accounts" returns the pages the user manages, which addFacebookPages turns into
            // rows. The picture is requested at 120 by 120.
            parameters.putString("fields", "id, accounts, name, email, picture.width(120).height(120)");
            request.setParameters(parameters);
            request.executeAsync();
        } else {
            connectToFacebook();
        }
    }

    /**
     * Same Graph request as the token version, without a progress bar. A null result or token does
     * nothing.
     */
    public void getAccountDetails(LoginResult result) {

        if (result != null && result.getAccessToken() != null) {

            GraphRequest request = GraphRequest.newMeRequest(result.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                @Override
                public void onCompleted(JSONObject object, GraphResponse response) {
                    // A null object becomes the text "null". Gson parses that as null, so
                    // showFBAccountListDialog takes its parse-failure branch.
                    String content = String.valueOf(object);
                    showFBAccountListDialog(content);
                }
            });
            Bundle parameters = new Bundle();
            parameters.putString("fields", "id, accounts, name, email, picture.width(120).height(120)");
            request.setParameters(parameters);
            request.executeAsync();
        }
    }

    /**
     * Picks the delete-confirmation text for an account type. fb_page gets the page message; every
     * other type, including Twitter, gets the default delete_content.
     */
    public String getContentString(String accounType) {
        String message = getString(R.string.delete_content);
        switch (accounType) {
            case "fb_account":
                message = getString(R.string.delete_content);
                break;
            case "fb_page":
                message = getString(R.string.delete_page);
                break;
            case "instagram_account":
                message = getString(R.string.delete_content);
                break;
        }
        return message;
    }

    /**
     * Opens the shared fragment host with fragment code 21 under request 987. A RESULT_OK return
     * makes onActivityResult reload the list.
     */
    public void gotoAddNewAccount() {
        Intent accounts = new Intent(activity, BaseFragmentActivity.class);
        accounts.putExtra("EXTRA_FRAGMENT_SIGNUP", 21);
        startActivityForResult(accounts, 987);
    }

    public void gotoCreateYourPost() {

        final Intent intent = new Intent(activity, CreateYourPostActivity.class);
        Bundle extras = new Bundle();
        // The tapped account travels as a serializable extra. The 784 result is not acted on in
        // onActivityResult.
        extras.putSerializable("social_profile_detail", userProfileDetail);
        intent.putExtras(extras);
        startActivityForResult(intent, 784);
    }

    @Override
    public void hideProgressDialog() {
        hideProgressBar();
    }

    /**
     * Called by the ad manager when the interstitial is not ready, so the user goes straight to
     * post creation without an ad.
     */
    @Override
    public void notLoadedYetGoAhead() {
        gotoCreateYourPost();
    }

    /**
     * Dispatches by request code: 987 reloads accounts after adding one, 784 is ignored, and 9456
     * fetches the Instagram profile. Any other code goes to both the Facebook callback manager and
     * the Twitter client, so each SDK can finish its own login.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 987) {

            if (resultCode == Activity.RESULT_OK) {
                syncAccountToDB();
            }

        } else if (requestCode == 784) {


        } else if (requestCode == 9456) {
            if (resultCode == Activity.RESULT_OK) {
                // Nothing happens unless a token is stored under instagram_access_token. The same
                // key is read again in convertInstagramResponse and setUserVisibleHint.
                if (PrefsManager.getInstance().preferences.getString("instagram_access_token", null) != null) {
                    instagramAccessToken = PrefsManager.getInstance().preferences.getString("instagram_access_token", null);

                    if (instagramAccessToken != null) {
                        if (instagramAccessToken != null && !instagramAccessToken.isEmpty()) {
                            // The token goes in the query string of the users/self request.
                            // InstagramProfileListener and InstagramErrorListener receive the
                            // outcome, with a progress bar shown meanwhile.
                            String path = "https://api.instagram.com/v1/users/self/?access_token=" + instagramAccessToken;
                            showDefaultProgressBarWithoutHide();
                            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, path, null, new InstagramProfileListener(this), new InstagramErrorListener(this));
                            // The queue is built once and reused. onDestroy stops it and nulls the
                            // field, so a later request here builds a fresh one.
                            if (requestQueue == null) {
                                requestQueue = Volley.newRequestQueue(activity);
                            }
                            requestQueue.add(request);
                        }
                    }
                }

            }
        } else {
            // The boolean from the manager is not used, so the Twitter client is offered every
            // result that reaches this branch as well.
            if (manager != null &&
                    manager.onActivityResult(requestCode, resultCode, data)) {

            }
            if (client != null) {
                client.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onAdClosed() {
        // After the interstitial closes, the tapped account is opened for posting.
        gotoCreateYourPost();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {

    }

    @Override
    public void onAttach(@NonNull Context context) {

        super.onAttach(context);
        // Reads baseActivity after super.onAttach. The cast means a host of another type makes
        // attachment throw ClassCastException.
        activity = baseActivity;
        purchaseDialog = new PremiumFeatureDialog((BaseFragmentActivity) activity);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnFacebook:

                this.onAccountTypeSelected("facebook");
                break;
            case R.id.btnInstagram:

                this.onAccountTypeSelected("instagram");
                break;
            case R.id.btnTwitter:

                this.onAccountTypeSelected("twitter");
                break;
            case R.id.btn_close_act:

                // Closes the host directly, without the RESULT_OK that closeWindow sets.
                activity.finish();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Cleared here so that later setUserVisibleHint calls reload the account list.
        isFirstTime = false;
        FacebookSdk.sdkInitialize(activity);
        // onAttach must already have supplied the activity; a null one stops creation with
        // IllegalArgumentException.
        if (activity == null) {
            throw new IllegalArgumentException("Context must not be null.");
        }
        Context context = activity.getApplicationContext();

        DefaultLogger logger = new DefaultLogger(Log.DEBUG);
        // Consumer key and secret come from string resources. Twitter is initialised with the
        // application context and debug logging each time the fragment is created.
        TwitterAuthConfig authConfig = new TwitterAuthConfig(getResources().getString(R.string.twitter_sdk_CONSUMER_KEY), getResources().getString(R.string.twitter_sdk_CONSUMER_SECRET));
        Boolean debug = true;
        Twitter.initialize(new TwitterConfig(context, logger, authConfig, null, debug, null));
        facebookResponse = new FacebookUser();
        // Every helper used by the login, save and delete paths is created here, so those methods
        // see null fields if called before onCreate.
        manager = CallbackManager.Factory.create();
        client = new TwitterAuthClient();
        gson = new Gson();
        imageLoader = new ImageLoader(activity);
        socialAccountDAO = new SocialAccountStore(activity);
        socialAccountScheduleDAO = new ScheduleRepository(activity);
        databaseUtils = new AccountDatabaseUtils(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_add_account, root, false);
        laySocialAccount = (NestedScrollView) view.findViewById(R.id.laySocialAccount);
        linearmain = (LinearLayout) view.findViewById(R.id.linearmain);
        btnFacebook = (CardView) view.findViewById(R.id.btnFacebook);
        btnInstagram = (CardView) view.findViewById(R.id.btnInstagram);
        btnTwitter = (CardView) view.findViewById(R.id.btnTwitter);
        frameLayout = view.findViewById(R.id.bannerAdView);
        text = (TextView) view.findViewById(R.id.text);
        btn_close_act = (ImageView) view.findViewById(R.id.btn_close_act);
        linearor = view.findViewById(R.id.linearor);
        listAccount = (RecyclerView) view.findViewById(R.id.listAccount);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        listAccount.setLayoutManager(linearLayoutManager);
        // This runs before the adapter exists. It fills `account` and sets the empty-state views,
        // but the notify step is skipped, and the adapter below is then built over the filled
        // list.
        syncAccountToDB();
        socialAccountAdapter = new SocialAccountAdapter2(account, activity, imageLoader);
        // Routes row taps to onItemClick and delete taps to onItemCloseListener.
        socialAccountAdapter.selectionListener = this;
        listAccount.setAdapter(socialAccountAdapter);

        return view;
    }

    /**
     * Releases the shared ad manager and stops the Volley queue so no further queued Instagram
     * requests are dispatched after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        if (AdManager2.getInstance() != null)

            AdManager2.getInstance().destroy();
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(int position) {

    }

    /**
     * Remembers the tapped account, then either opens post creation at once (ad-free) or shows the
     * card-click interstitial. Navigation continues in onAdClosed or notLoadedYetGoAhead. A dead
     * context leaves nothing happening.
     */
    @Override
    public void onItemClick(int position, ProfileDetail profileDetail) {

        userProfileDetail = profileDetail;
        boolean isPurchasedAdFree = PrefsManager.getInstance().isPurchasedAdFree();
        if (isPurchasedAdFree) {
            gotoCreateYourPost();
        } else {

            boolean contextAlive = AppUtils.isContextAlive(activity);
            if (contextAlive) {
                AdManager2.getInstance().showAd(activity, this, AdManager3.AdPlacement.CARD_CLICK, false);
            }
        }

    }

    @Override
    public void onItemClick(int position, String from) {

    }

    /**
     * Delete taps from the adapter always pass through the confirmation dialog.
     */
    @Override
    public void onItemCloseListener(String account_id, String type, int position) {
        confirmDelete(account_id, type, position);
    }

    public void onItemPosting(String keyId, int position) {

    }

    @Override
    public void onPause() {
        super.onPause();

        if (AdManager2.getInstance() != null) {

            AdManager2.getInstance().onPause();
        }
    }

    /**
     * Passes resume to the ad manager. If ad-free was bought meanwhile, for example through the
     * premium dialog, the banner is hidden and that dialog dismissed.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().onResume();
        }
        boolean isPurchased = PrefsManager.getInstance().isPurchasedAdFree();
        if (isPurchased) {
            if (frameLayout != null) {
                frameLayout.setVisibility(View.GONE);
            }

            if (purchaseDialog != null) {
                purchaseDialog.dismissPremiumDialog("");
            }
        }
    }

    @Override
    public void onScheduleCloseListener(String accountId, int position, String schedulePostID, String keyId) {

    }

    public void onSelectAccount(ArrayList<String> accounts) {

    }

    /**
     * Wires the three platform cards and the close button to onClick. For free users it loads the
     * top banner and preloads the card-click interstitial that onItemClick later shows.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        hideToolbar();
        btnFacebook.setOnClickListener(this);
        btnInstagram.setOnClickListener(this);
        btnTwitter.setOnClickListener(this);
        btn_close_act.setOnClickListener(this);
        boolean isPurchased = PrefsManager.getInstance().isPurchasedAdFree();
        if (!isPurchased) {
            if (this.frameLayout != null) {
                AdManager2.getInstance().showBanner(this.frameLayout, activity, true, AdManager2.AdPosition.TOP, null);
            }

            if (AdManager2.getInstance() != null) {
                AdManager2.getInstance().loadAd(AdManager3.AdPlacement.CARD_CLICK);
            }
        } else {
            if (frameLayout != null) {
                frameLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps an Instagram profile response to an instagram_account ProfileDetail, attaching the
     * stored access token and storing isBusiness as 1 or 0. With a null response or data it
     * returns an empty ProfileDetail.
     */
    public final ProfileDetail convertInstagramResponse(AccountResponse response) {
        ProfileDetail insta = new ProfileDetail();
        if (response != null && response.getData() != null) {
            insta.setId(response.getData().getId());

            // The stored token is also cached in instagramAccessToken, so the field reflects the
            // latest read.
            if (PrefsManager.getInstance().preferences.getString("instagram_access_token", null) != null) {
                instagramAccessToken = PrefsManager.getInstance().preferences.getString("instagram_access_token", null);

                if (instagramAccessToken != null) {
                    insta.setAccessToken(instagramAccessToken);
                }
            }
            insta.setUserName(response.getData().getUsername());
            insta.setProfileUrl(response.getData().getProfilePicture());
            insta.setFullName(response.getData().getFullName());
            insta.setAccountBio(response.getData().getBio());
            insta.setAccountType("instagram_account");
            if (response.getData().getIsBusiness()) {
                insta.setIsBusiness(1);
            } else {
                insta.setIsBusiness(0);
            }
        }
        return insta;
    }

    /**
     * Removes the account id from every stored schedule, deletes the account row, drops the row at
     * position from the visible list, and reloads. Each schedule is rewritten through
     * updateAllschedule, including schedules that never referenced the account.
     */
    public void removeFromschedule(String account_id, int position, String type) {
        if (socialAccountScheduleDAO != null) {
            scheduleDetails.clear();
            scheduleDetails.addAll(socialAccountScheduleDAO.getAll());
        }

        if (scheduleDetails != null && scheduleDetails.size() > 0) {
            for (int countSchedule = 0; countSchedule < scheduleDetails.size(); countSchedule++) {
                ProfileDetail profileDetail = scheduleDetails.get(countSchedule);
                String keyId = profileDetail.getKeyID();
                List<String> newAccountsID = new ArrayList<String>();
                List<String> newSchedulePostId = new ArrayList<String>();
                List<String> seprateFbPageId = new ArrayList<String>();
                List<String> accountsID = profileDetail.getAccountsID();
                List<String> schedulePostId = profileDetail.getSchedulePostID();
                String toString1 = "removeFromschedule: accountsID " + accountsID;
                String toString2 = "removeFromschedule: schedulePostId " + schedulePostId;
                if (type != null && !type.isEmpty()) {
                    // For a page deletion, the schedule's page ids are also collected in their
                    // original order. Schedule post ids are matched to them by position further
                    // down.
                    if (type.equals("fb_page")) {
                        if (accountsID.size() > 0) {
                            for (int i = 0; i < accountsID.size(); i++) {
                                String childElement = accountsID.get(i);// child element is account id
                                ProfileDetail profileDetails = socialAccountDAO.getAccountById(accountsID.get(i)); // give me a full profile detail kindly
                                if (profileDetails.getAccountType() != null && profileDetails.getAccountType().equals("fb_page")) {
                                    seprateFbPageId.add(accountsID.get(i));    // adding an page in side a single entity
                                }
                                // Every id except the deleted one is kept, in its original order,
                                // for the rewritten schedule.
                                if (!childElement.equals(account_id)) {

                                    newAccountsID.add(childElement);
                                }
                            }
                        }
                    } else {
                        if (accountsID.size() > 0) {
                            for (int i = 0; i < accountsID.size(); i++) {
                                String childElement = accountsID.get(i);
                                if (!childElement.equals(account_id)) {
                                    newAccountsID.add(childElement);
                                }
                            }
                        }
                    }
                }

                // Keeps the post ids of the remaining pages by position. For accounts [p1 page, u1
                // profile, p2 page] with post ids [x, y], deleting p1 gives page ids [p1, p2];
                // index 0 is skipped and index 1 keeps y, so the result is [y].
                if (seprateFbPageId.size() > 0 && schedulePostId.size() > 0) {
                    for (int joinIndex = 0; joinIndex < seprateFbPageId.size(); joinIndex++) {
                        if (!seprateFbPageId.get(joinIndex).equals(account_id)) {
                            String post_id = schedulePostId.get(joinIndex);
                            newSchedulePostId.add(schedulePostId.get(joinIndex));
                        }
                    }
                } else {
                    // For a non-page deletion, or a schedule with no pages, the post ids are left
                    // unchanged.
                    newSchedulePostId = schedulePostId;
                }

                if (scheduleDetails.size() > 0) {
                    if (scheduleDetails != null) {
                        if (scheduleDetails.size() > 0) {
                            updateAllschedule(keyId, profileDetail, newAccountsID, newSchedulePostId);
                            String toString3 = "removeFromschedule:seprateFbPageId " + seprateFbPageId;
                            String toString4 = "removeFromschedule:schedulePostId " + schedulePostId;
                            String toString5 = "removeFromschedule:newAccountsID " + newAccountsID;
                            String toString6 = "removeFromschedule:newSchedulePostId " + newSchedulePostId;
                        }
                    }

                }
            }
        }

        if (socialAccountDAO != null) {
            Uri accountUri = BusinessCardContentProvider.SOCIAL_ACCOUNT_URI;
            ContentResolver contentResolver = socialAccountDAO.resolver;
            if (contentResolver != null && accountUri != null) {
                // Deletes every stored row whose account_id equals the given id.
                contentResolver.delete(accountUri, "account_id IN (?)", new String[]{account_id});
            }
        }


        if (account != null) {
            // position is the adapter row index, so the row disappears before the reload below
            // refills the list from storage.
            account.remove(position);
        }
        if (socialAccountAdapter != null) {
            socialAccountAdapter.notifyDataSetChanged();
        }

        syncAccountToDB();
    }

    /**
     * Turns the Graph "me" result into an fb_account row. When the response has no picture URL,
     * loadProfilePicture adds the row only after a successful picture request, so a failed request
     * leaves the profile out.
     */
    public final void addFacebookProfile(FacebookUser fb) {

        ProfileDetail profileData = new ProfileDetail();
        profileData.setId(fb.getId());
        profileData.setName(fb.getName());
        profileData.setAccountEmail(fb.getEmail());
        profileData.setAccountType("fb_account");
        if (fb.getPicture() != null && fb.getPicture().getData() != null && fb.getPicture().getData().getUrl() != null && !fb.getPicture().getData().getUrl().isEmpty()) {
            profileData.setProfileUrl(fb.getPicture().getData().getUrl());
            profileDetails.add(profileData);
        } else {
            loadProfilePicture(fb.getId(), profileData);
        }
    }

    /**
     * Whenever the host changes visibility after onCreate, whatever isVisibleToUser is, shows a
     * toast if an Instagram token is stored and reloads the stored accounts.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isFirstTime) {
            if (PrefsManager.getInstance().preferences.getString("instagram_access_token", null) != null) {
                String pref = PrefsManager.getInstance().preferences.getString("instagram_access_token", null);
                if (pref != null) {
                    Toast.makeText(activity, "Access Token Available", Toast.LENGTH_SHORT).show();
                }
            }
            syncAccountToDB();
        }
    }

    /**
     * Parses the Graph "me" JSON into FacebookUser and shows the profile and its pages as
     * selectable rows. OK saves the checked rows and Cancel clears the list. Nothing happens
     * without a live activity or before onCreate has set gson and facebookResponse.
     */
    public void showFBAccountListDialog(String response) {
        if (AppUtils.isContextAlive(activity)) {
            if (gson == null || facebookResponse == null) {
                return;
            }

            try {
                View customDialoglayout = LayoutInflater.from(activity).inflate(R.layout.customedialog_account, null);
                RecyclerView listAccount = (RecyclerView) customDialoglayout.findViewById(R.id.listAccount);
                TextView btnCancel = (TextView) customDialoglayout.findViewById(R.id.btnCancel);
                TextView btnOk = (TextView) customDialoglayout.findViewById(R.id.btnOk);
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                dialogBuilder.setView(customDialoglayout);
                dialog = dialogBuilder.create();
                if (AppUtils.isContextAlive(activity)) {
                    dialog.show();
                }
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                dialog.setCanceledOnTouchOutside(false);
                // A JSON null parses to null here. The dialog already on screen is then dismissed
                // and a snackbar reports the failure.
                FacebookUser parsedResponse = gson.fromJson(response, FacebookUser.class);
                if (parsedResponse == null) {
                    dialog.dismiss();
                    Snackbar.make(linearmain, "Something going wrong to connect to Facebook", Snackbar.LENGTH_LONG).show();
                    return;
                }
                facebookResponse = parsedResponse;
                profileDetails.clear();
                CardSelectAdapter adapter2 = new CardSelectAdapter(profileDetails, activity, imageLoader);
                listAccount.setLayoutManager(new LinearLayoutManager(activity));
                listAccount.setAdapter(adapter2);
                // The profile row may be added right away, but page rows arrive later from
                // loadProfilePicture callbacks.
                addFacebookProfile(facebookResponse);
                addFacebookPages(facebookResponse);
                adapter2.notifyDataSetChanged();
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clearing the list stops a later save from seeing these unconfirmed rows.
                        AddAccountFragment.this.profileDetails.clear();
                        AddAccountFragment.this.dialog.dismiss();

                    }
                });
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AddAccountFragment.this.saveSelectedAccounts(AddAccountFragment.this.profileDetails);
                        AddAccountFragment.this.dialog.dismiss();
                    }
                });
                dialog.setCanceledOnTouchOutside(false);
                if (AppUtils.isContextAlive(activity)) {
                    dialog.show();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ad-manager hook that shows the loading_ad message while an interstitial is loading.
     */
    @Override
    public void showProgressDialog() {

        showProgressBarWithoutHide(getString(R.string.loading_ad));
    }

    /**
     * Shown when a Facebook account or page is already stored. The positive button reuses the
     * current token to fetch accounts, the negative button asks the user to switch login, and any
     * other button is ignored.
     */
    public void showVerifyAccount() {

        try {
            ConfirmDialogFragment deleteDialog = ConfirmDialogFragment.newInstance(getString(R.string.verify_account), getString(R.string.account_content), getString(R.string.yes), getString(R.string.no), getString(R.string.cancel));
            deleteDialog.listener = new DialogButtonListener() {
                @Override
                public void onDialogClick(DialogInterface dialog, int which, Object from) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {

                        getAccountDetails(AccessToken.getCurrentAccessToken());
                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {

                        AddAccountFragment.this.showAddNewAccountDialog();
                    }
                }
            };
            if (AppUtils.isContextAlive(activity)) {
                Dialog genericDialog = deleteDialog.createDialog(activity);
                if (genericDialog != null) {
                    genericDialog.show();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads `account` from the store and toggles the empty state: rows show linearor and hide
     * text, none shows text. Before onCreateView the views are null, so only the list is refilled.
     */
    public void syncAccountToDB() {
        if (socialAccountDAO != null) {
            account.clear();
            account.addAll(socialAccountDAO.getAccounts());
        }
        int size = account.size();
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
     * Fetches a 300 by 300 square picture for a profile or page. With redirect set to false the
     * response is JSON with data.url instead of the image. On success the URL is set and the row
     * appended to profileDetails. An empty id sends no request.
     */
    public final void loadProfilePicture(String accountId, ProfileDetail profileData) {

        if (!accountId.isEmpty()) {
            Bundle parameters = new Bundle();
            parameters.putBoolean("redirect", false);
            parameters.putInt("height", 300);
            parameters.putInt("width", 300);
            parameters.putString("type", "square");
            GraphRequest request = new GraphRequest(null, Helpers.concatThree("/", accountId, "/picture"), parameters, HttpMethod.GET, new GraphRequest.Callback() {
                @Override
                public void onCompleted(GraphResponse response) {

                    if (AppUtils.isContextAlive(activity)) {
                        String build = Helpers.newBuilder("onCompleted: error: ").append(response.getError()).toString();
                        // Rows are added only when the context is alive, the response has no error
                        // and carries JSON. Otherwise the row is dropped.
                        if (response.getError() == null && response.getJSONObject() != null) {
                            try {
                                if (gson != null) {
                                    String content = String.valueOf(response.getJSONObject());
                                    // A parse failure or a missing data object throws into the
                                    // catch below, so that row is skipped.
                                    DataWrapper dataWrapper = gson.fromJson(content, DataWrapper.class);
                                    String pageUrl = dataWrapper.getData().getUrl();
                                    profileData.setProfileUrl(pageUrl);
                                    profileDetails.add(profileData);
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
     * Turns each page in the "accounts" edge into an fb_page row with its own page access token,
     * category and tasks. Rows reach profileDetails only through loadProfilePicture.
     */
    public final void addFacebookPages(FacebookUser fb) {

        if (fb != null && fb.getAccounts() != null && fb.getAccounts().getData().size() > 0) {
            for (FacebookAccount page : fb.getAccounts().getData()) {
                ProfileDetail profileData = new ProfileDetail();
                profileData.setId(page.getId());
                profileData.setName(page.getName());
                profileData.setCategory(page.getCategory());
                profileData.setTasks(page.getTasks());
                profileData.setAccessToken(page.getAccessToken());
                profileData.setAccountType("fb_page");
                loadProfilePicture(page.getId(), profileData);
            }
        }
    }

    /**
     * Writes a fresh ProfileDetail built from the schedule's media paths, message, date, schedule
     * type and posted flag, with the new account and post id lists. The stored schedule is keyed
     * by keyId.
     */
    public void updateAllschedule(String keyId, ProfileDetail profile, List<String> thisCompleteaccountsID, List<String> thisCompleteaschedulePostID) {
        ProfileDetail profileClass = new ProfileDetail();
        profileClass.setImagesPath(profile.getImagesPath());
        profileClass.setVideoPath(profile.getVideoPath());
        profileClass.setAccountsID(thisCompleteaccountsID);
        profileClass.setPosted(profile.getPosted());
        profileClass.setMessage(profile.getMessage());
        profileClass.setDateAndTime(profile.getDateAndTime());
        profileClass.setScheduleType(profile.getScheduleType());
        profileClass.setSchedulePostID(thisCompleteaschedulePostID);
        socialAccountScheduleDAO.update(profileClass, keyId);
    }

    /**
     * Enforces the free-tier limit per platform. Each flag is 0 or 1 depending on whether an
     * account of that type is stored, compared with ApiConfig.batchSize. With batchSize 1, one
     * stored account shows the premium dialog instead of connecting. Ad-free users connect
     * directly.
     */
    public final void onAccountTypeSelected(String accountType) {

        boolean isPurchased = PrefsManager.getInstance().isPurchasedAdFree();
        if (!isPurchased) {
            if (accountType.equals("facebook")) {
                List<ProfileDetail> account = this.socialAccountDAO.getAccounts();
                int isFbExist = 0;
                if (socialAccountDAO.getAccounts().size() > 0) {
                    for (ProfileDetail accountNew : socialAccountDAO.getAccounts()) {
                        // For Facebook, only fb_account rows count toward the limit; stored pages
                        // do not.
                        if (account != null && accountNew.getAccountType().equals("fb_account")) {
                            isFbExist = 1;
                            break;
                        }
                    }
                }

                if (isFbExist >= ApiConfig.batchSize) {
                    if (purchaseDialog != null) {
                        purchaseDialog.showPremiumDialog(getString(R.string.purchase_text_account), FROM_ADD_ACCOUNT);
                    }
                } else {
                    connectAccount(accountType);
                }
            }
            if (accountType.equals("instagram")) {
                List<ProfileDetail> account = this.socialAccountDAO.getAccounts();
                int isInstaExist = 0;
                if (socialAccountDAO.getAccounts().size() > 0) {
                    for (ProfileDetail accountNew : socialAccountDAO.getAccounts()) {
                        if (account != null && accountNew.getAccountType().equals("instagram_account")) {
                            isInstaExist = 1;
                            break;
                        }
                    }
                }

                if (isInstaExist >= ApiConfig.batchSize) {
                    if (purchaseDialog != null) {
                        purchaseDialog.showPremiumDialog(getString(R.string.purchase_text_account), FROM_ADD_ACCOUNT);
                    }
                } else {
                    connectAccount(accountType);
                }
            }
            if (accountType.equals("twitter")) {
                List<ProfileDetail> account = this.socialAccountDAO.getAccounts();
                int isTwitterExist = 0;
                if (socialAccountDAO.getAccounts().size() > 0) {
                    for (ProfileDetail accountNew : socialAccountDAO.getAccounts()) {
                        if (account != null && accountNew.getAccountType().equals("twitter_account")) {
                            isTwitterExist = 1;
                            break;
                        }
                    }
                }

                if (isTwitterExist >= ApiConfig.batchSize) {
                    if (purchaseDialog != null) {
                        purchaseDialog.showPremiumDialog(getString(R.string.purchase_text_account), FROM_ADD_ACCOUNT);
                    }
                } else {
                    connectAccount(accountType);
                }
            }
        } else {
            connectAccount(accountType);
        }
    }

    public final void connectAccount(String accountType) {

        // Starts the platform's connect flow. Facebook goes to showVerifyAccount when any account
        // or page is stored, otherwise to a fresh login. Twitter authorises through the client
        // with a progress bar. Instagram opens its connect screen under request 9456.
        if (accountType.equals("facebook")) {
            List<ProfileDetail> account = this.socialAccountDAO.getAccounts();
            boolean isFbExist = false;
            if (socialAccountDAO.getAccounts().size() > 0) {
                for (ProfileDetail accountNew : socialAccountDAO.getAccounts()) {
                    if (account != null && (accountNew.getAccountType().equals("fb_account") || accountNew.getAccountType().equals("fb_page"))) {
                        isFbExist = true;
                        break;
                    }
                }
            }

            if (isFbExist) {
                showVerifyAccount();
            } else {
                connectToFacebook();
            }
        }
        if (accountType.equals("twitter")) {
            if (client != null) {
                showDefaultProgressBarWithoutHide();
                client.authorize(activity, new TwitterLoginCallback(this));
            }
        }
        if (accountType.equals("instagram")) {
            Intent intent = new Intent(activity, ConnectToInstagramActivity.class);
            // The result comes back to onActivityResult under 9456, where the stored token drives
            // the profile request.
            startActivityForResult(intent, 9456);
        }

    }

}
