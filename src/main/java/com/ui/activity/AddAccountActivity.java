/*
 * Lets the user connect Facebook, Instagram and Twitter accounts and save the ones they pick. A
 * card click runs connectAccount, which for users without the ad-free purchase checks stored
 * accounts against ApiConfig.batchSize, then startConnect, which opens that platform's sign-in.
 * Facebook sign-in leads to a Graph "me" request; the user and their pages become ProfileDetail
 * entries in the shared accounts list, shown in a selection dialog. Instagram uses a token kept in
 * preferences and a Volley request, and Twitter authorizes through TwitterAuthClient. Sign-in
 * results return through onActivityResult, which routes them by request code, and
 * saveCheckedAccounts writes checked entries as inserts or updates.
 */
package com.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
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
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.socialmediavideoadsmaker.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.AccountDatabaseUtils;
import unnamed.AccountDialogListener;
import unnamed.AccountResponse;
import unnamed.AdManager2;
import androidx.appcompat.app.AlertDialog;
import unnamed.AppConfig3;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.CacheSlot;
import unnamed.CancelClickListener2;
import unnamed.CardSelectAdapter;
import unnamed.ConfirmDialogFragment;
import unnamed.DataWrapper;
import unnamed.DialogClickListener;
import unnamed.FacebookAccount;
import unnamed.FacebookUser;
import unnamed.ImageCache;
import unnamed.ImageLoader;
import unnamed.InstagramErrorListener;
import unnamed.OkClickListener2;
import unnamed.PremiumFeatureDialog;
import unnamed.PrefsManager;
import unnamed.ProfileDetail;
import unnamed.SocialAccountStore;
import unnamed.Helpers;
import unnamed.Twitter;
import unnamed.TwitterAuthClient;
import unnamed.TwitterAuthConfig;
import unnamed.TwitterInitConfig;
import unnamed.TwitterLogger;
import unnamed.TwitterLoginCallback;

/**
 * onCreate creates callbackManager, twitterClient and the stores before any click listener is
 * attached, so the flows below can rely on them once the activity is created.
 */
public class AddAccountActivity extends BaseActivity implements View.OnClickListener {
    public static final String logTag = AddAccountActivity.class.getSimpleName();
    public ImageView closeButton;
    public CardView facebookCard, instagramCard, twitterCard;
    public CallbackManager callbackManager;
    public FacebookUser facebookUser;
    public ImageLoader accountHelper;
    public Gson gson;
    public AccountDatabaseUtils accountStore;
    public SocialAccountStore accountManager;
    public FrameLayout bannerContainer;
    public PremiumFeatureDialog purchaseHelper;
    /**
     * Instagram token cached from preferences; when set, startConnect reuses it instead of opening
     * the Instagram connect screen again.
     */
    public String instagramToken;

    static {
        // Reading the non-constant static ImageCache.instances makes Java initialize ImageCache
        // when this class is initialized, before AppConfig3.enabled is set.
        CacheSlot<WeakReference<ImageCache>> instances = ImageCache.instances;
        AppConfig3.enabled = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_account);
        closeButton = findViewById(R.id.btn_close_act);
        facebookCard = findViewById(R.id.btnFacebook);
        instagramCard = findViewById(R.id.btnInstagram);
        twitterCard = findViewById(R.id.btnTwitter);
        bannerContainer = findViewById(R.id.bannerAdView);
        // Both SDKs are initialized before the card listeners are attached, so a click can never
        // reach an uninitialized Facebook or Twitter client.
        FacebookSdk.sdkInitialize(this);
        Context applicationContext = getApplicationContext();
        TwitterLogger twitterLogger = new TwitterLogger(3);
        // The consumer key and secret come from string resources and are passed together in
        // TwitterAuthConfig to the Twitter init config.
        TwitterAuthConfig key = new TwitterAuthConfig(getResources().getString(R.string.twitter_sdk_CONSUMER_KEY), getResources().getString(R.string.twitter_sdk_CONSUMER_SECRET));
        TwitterInitConfig build = new TwitterInitConfig(applicationContext, twitterLogger, key, null, Boolean.TRUE, null);
        Twitter.initialize(build);
        facebookUser = new FacebookUser();
        callbackManager = CallbackManager.Factory.create();
        twitterClient = new TwitterAuthClient();
        accountHelper = new ImageLoader(this);
        gson = new Gson();
        accountStore = new AccountDatabaseUtils(this);
        accountManager = new SocialAccountStore(this);
        closeButton.setOnClickListener(this);
        facebookCard.setOnClickListener(this);
        instagramCard.setOnClickListener(this);
        twitterCard.setOnClickListener(this);
        purchaseHelper = new PremiumFeatureDialog(this);
        // The banner is loaded only for users without the ad-free purchase, and only if the layout
        // has a bannerAdView container.
        if (!PrefsManager.getInstance().isPurchasedAdFree() && bannerContainer != null) {
            AdManager2.getInstance().loadBanner(bannerContainer, this, true, AdManager2.AdPosition.TOP, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The purchase state may change while the activity is paused, so on resume the banner is
        // hidden and purchaseHelper is told; without the purchase nothing here changes.
        if (PrefsManager.getInstance().isPurchasedAdFree()) {
            if (bannerContainer != null) {
                bannerContainer.setVisibility(View.GONE);
            }
            if (purchaseHelper != null) {
                purchaseHelper.notifyPurchased("");
            }
        }
    }


    /**
     * Candidate accounts for the selection dialog, filled by addFacebookUser, addFacebookPages and
     * the Graph picture callback; fetchFacebookAccount clears it before each new fill.
     */
    public ArrayList<ProfileDetail> accounts = new ArrayList<>();

    public AlertDialog accountDialog;
    public AccountResponse instagramUser;
    /**
     * Request code for ConnectToInstagramActivity; onActivityResult uses it to tell the Instagram
     * result apart from Facebook and Twitter results.
     */
    private static final int ACCOUNT_CONNECT = 875;

    /**
     * Static helper taking the activity explicitly; a null or empty list, or a null accountStore
     * or accountManager, saves nothing, and unchecked entries are skipped.
     */
    public static void saveCheckedAccounts(AddAccountActivity activity, ArrayList<ProfileDetail> list) {
        if (list != null && list.size() > 0) {
            Iterator<ProfileDetail> iterator = list.iterator();

            while (iterator.hasNext()) {
                ProfileDetail account = iterator.next();
                if (activity.accountStore != null && activity.accountManager != null && account.getChecked()) {

                    // The existence check queries the account content URI on the account_id
                    // column, so an account already stored under the same id is updated rather
                    // than inserted twice.
                    if (activity.accountStore.exists(BusinessCardContentProvider.CONTENT_URI_ACCOUNT, null, "account_id", account.getId())) {
                        activity.accountManager.updateAccount(account);
                    } else {
                        activity.accountManager.insertAccount(account);
                    }
                }
            }
        }

    }

    /**
     * If the Graph response already has a non-empty picture URL the entry is added to accounts at
     * once; otherwise it is added later, only after loadProfilePicture's request succeeds.
     */
    public final void addFacebookUser(FacebookUser user) {
        ProfileDetail account = new ProfileDetail();
        account.setId(user.getId());
        account.setName(user.getName());
        account.setAccountEmail(user.getEmail());
        account.setAccountType("fb_account");
        if (user.getPicture() != null && user.getPicture().getData() != null && user.getPicture().getData().getUrl() != null && !user.getPicture().getData().getUrl().isEmpty()) {
            account.setProfileUrl(user.getPicture().getData().getUrl());
            this.accounts.add(account);
        } else {
            this.loadProfilePicture(user.getId(), account);
        }
    }

    /**
     * id must not be null; an empty id sends no request, so the account is never added to
     * accounts.
     */
    public final void loadProfilePicture(final String id, final ProfileDetail account) {
        if (!id.isEmpty()) {
            // The parameters ask for a 300 by 300 square picture and redirect=false, so Graph
            // returns JSON holding the URL instead of redirecting to the image.
            Bundle parameters = new Bundle();
            parameters.putBoolean("redirect", false);
            parameters.putInt("height", 300);
            parameters.putInt("width", 300);
            parameters.putString("type", "square");
            (new GraphRequest((AccessToken) null, Helpers.concatThree("/", id, "/picture"), parameters, HttpMethod.GET, new GraphRequest.Callback() {
                @Override
                public void onCompleted(GraphResponse response) {
                    // The callback runs asynchronously and may arrive after the activity is gone;
                    // in that case the result is dropped.
                    if (AppUtils.isContextAlive(AddAccountActivity.this)) {
                        Helpers.newBuilder("onCompleted: error: ").append(response.getError()).toString();
                        // Only an error-free response with a JSON body is parsed; on an error, or
                        // if Gson parsing or getData throws, the account is not added.
                        if (response.getError() == null && response.getJSONObject() != null) {
                            try {
                                if (AddAccountActivity.this.gson != null) {
                                    String json = String.valueOf(response.getJSONObject());
                                    DataWrapper wrapper = (DataWrapper) AddAccountActivity.this.gson.fromJson(json, DataWrapper.class);
                                    String url = wrapper.getData().getUrl();
                                    account.setProfileUrl(url);
                                    AddAccountActivity.this.accounts.add(account);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }, "v7.0")).executeAsync();
        }

    }

    /**
     * Each page becomes an "fb_page" entry carrying the page's own access token, category and
     * tasks; each is added to accounts only once its picture request completes, so the order can
     * differ from the Graph order.
     */
    public final void addFacebookPages(FacebookUser user) {
        // A user with no accounts object or an empty page list adds no pages.
        if (user != null && user.getAccounts() != null && user.getAccounts().getData().size() > 0) {
            Iterator<FacebookAccount> iterator = user.getAccounts().getData().iterator();

            while (iterator.hasNext()) {
                FacebookAccount page = iterator.next();
                ProfileDetail account = new ProfileDetail();
                account.setId(page.getId());
                account.setName(page.getName());
                account.setCategory(page.getCategory());
                account.setTasks(page.getTasks());
                account.setAccessToken(page.getAccessToken());
                account.setAccountType("fb_page");
                this.loadProfilePicture(page.getId(), account);
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ACCOUNT_CONNECT results are handled here; every other request code is passed to both the
        // Facebook callback manager and the Twitter client, each of which handles its own results.
        if (requestCode == ACCOUNT_CONNECT) {
            // resultCode -1 is Activity.RESULT_OK; the Instagram user is fetched only when that
            // screen succeeded and a token is present in preferences under
            // "instagram_access_token".
            if (resultCode == -1 && PrefsManager.getInstance().preferences.getString("instagram_access_token", (String) null) != null) {
                String token = PrefsManager.getInstance().preferences.getString("instagram_access_token", (String) null);
                instagramToken = token;
                if (token != null) {
                    this.fetchInstagramUser(token);
                }
            }
        } else {
            CallbackManager manager = this.callbackManager;
            if (manager != null && manager.onActivityResult(requestCode, resultCode, data)) {
                String message = "onActivityResult: result: " + data;
            }

            TwitterAuthClient client = this.twitterClient;
            if (client != null) {
                client.onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    /**
     * A null or empty token does nothing; otherwise a progress dialog is shown and the response
     * goes to AccountDialogListener and errors to InstagramErrorListener.
     */
    public final void fetchInstagramUser(String token) {
        if (token != null && !token.isEmpty()) {

            // The token is appended as the access_token query parameter of the users/self
            // endpoint.
            String url = "https://api.instagram.com/v1/users/self/?access_token=" + token;
            this.showProgress();
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new AccountDialogListener(this), new InstagramErrorListener(this));
            // The Volley queue is created on first use and reused; onDestroy stops it and sets it
            // to null, so a later call builds a new one.
            if (this.requestQueue == null) {
                this.requestQueue = Volley.newRequestQueue(this);
            }
            this.requestQueue.add(request);
        }
    }

    /**
     * Returns an empty ProfileDetail when the response or its data is null; otherwise the entry is
     * filled from the response, with the token re-read from preferences, which also refreshes the
     * instagramToken field.
     */
    public final ProfileDetail buildInstagramAccount(AccountResponse response) {
        ProfileDetail account = new ProfileDetail();
        if (response != null && response.getData() != null) {
            account.setId(response.getData().getId());
            if (PrefsManager.getInstance().preferences.getString("instagram_access_token", (String) null) != null) {
                this.instagramToken = PrefsManager.getInstance().preferences.getString("instagram_access_token", (String) null);
                if (this.instagramToken != null) {
                    account.setAccessToken(this.instagramToken);
                }
            }

            account.setUserName(response.getData().getUsername());
            account.setProfileUrl(response.getData().getProfilePicture());
            account.setFullName(response.getData().getFullName());
            account.setAccountBio(response.getData().getBio());
            account.setAccountType("instagram_account");
            // The boolean business flag is stored as 1 or 0.
            if (response.getData().getIsBusiness()) {
                account.setIsBusiness(1);
            } else {
                account.setIsBusiness(0);
            }
        }

        return account;
    }

    @Override
    public void onClick(View view) {
        // View ids other than the four handled here do nothing.
        switch (view.getId()) {
            case R.id.btnFacebook:
                this.connectAccount("facebook");
                break;
            case R.id.btnInstagram:
                this.connectAccount("instagram");
                break;
            case R.id.btnTwitter:
                this.connectAccount("twitter");
                break;
            case R.id.btn_close_act:
                this.finishWithResult();
                return;
        }
    }

    /**
     * Always finishes with RESULT_OK (-1) and an empty Intent, so the caller cannot tell from the
     * result whether any account was added.
     */
    public void finishWithResult() {
        Intent data = new Intent();
        this.setResult(-1, data);
        this.finish();
    }

    // Non-premium users are limited in how many accounts of each type they can connect.
    public final void connectAccount(String platform) {
        // With the ad-free purchase every platform goes straight to startConnect; otherwise each
        // known platform gets its own check, and an unknown platform string does nothing.
        if (!PrefsManager.getInstance().isPurchasedAdFree()) {
            Iterator<ProfileDetail> iterator;
            if (platform.equals("facebook")) {
                this.accountManager.getAccounts();
                int count = 0;
                if (this.accountManager.getAccounts().size() > 0) {
                    iterator = this.accountManager.getAccounts().iterator();

                    while (iterator.hasNext()) {
                        if (iterator.next().getAccountType().equals("fb_account")) {
                            // The count stops at 1 on the first match, so it records only whether
                            // an account of this type exists; for example, with batchSize 1 a
                            // stored "fb_account" sets count to 1 and opens the premium dialog.
                            count = 1;
                            break;
                        }
                    }
                }

                if (count >= ApiConfig.batchSize) {
                    if (this.purchaseHelper != null) {
                        this.purchaseHelper.showPremiumDialog(this.getString(R.string.purchase_text_account), "add_account");
                    }
                } else {
                    this.startConnect(platform);
                }
            }

            // Same check as the Facebook branch, matching only "instagram_account" entries.
            if (platform.equals("instagram")) {
                this.accountManager.getAccounts();
                int count = 0;
                if (this.accountManager.getAccounts().size() > 0) {
                    iterator = this.accountManager.getAccounts().iterator();

                    while (iterator.hasNext()) {
                        if (iterator.next().getAccountType().equals("instagram_account")) {
                            count = 1;
                            break;
                        }
                    }
                }

                if (count >= ApiConfig.batchSize) {
                    if (this.purchaseHelper != null) {
                        this.purchaseHelper.showPremiumDialog(this.getString(R.string.purchase_text_account), "add_account");
                    }
                } else {
                    this.startConnect(platform);
                }
            }

            // Same check again, matching only "twitter_account" entries.
            if (platform.equals("twitter")) {
                this.accountManager.getAccounts();
                int count = 0;
                if (this.accountManager.getAccounts().size() > 0) {
                    iterator = this.accountManager.getAccounts().iterator();

                    while (iterator.hasNext()) {
                        if (iterator.next().getAccountType().equals("twitter_account")) {
                            count = 1;
                            break;
                        }
                    }
                }

                if (count >= ApiConfig.batchSize) {
                    if (this.purchaseHelper != null) {
                        this.purchaseHelper.showPremiumDialog(this.getString(R.string.purchase_text_account), "add_account");
                    }
                } else {
                    this.startConnect(platform);
                }
            }
        } else {
            this.startConnect(platform);
        }
    }

    /**
     * Each platform check is a separate if, so exactly one branch runs for "facebook", "twitter"
     * or "instagram" and none for any other string.
     */
    public final void startConnect(String platform) {
        if (platform.equals("facebook")) {
            boolean hasFacebookAccount = false;
            this.accountManager.getAccounts();
            if (this.accountManager.getAccounts().size() > 0) {
                Iterator<ProfileDetail> iterator = this.accountManager.getAccounts().iterator();

                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }

                    ProfileDetail account = iterator.next();
                    // Either a Facebook profile or a Facebook page counts, so a stored page alone
                    // is enough to show the confirmation dialog instead of signing in directly.
                    if (account.getAccountType().equals("fb_account") || account.getAccountType().equals("fb_page")) {
                        hasFacebookAccount = true;
                        break;
                    }
                }
            }

            if (hasFacebookAccount) {
                try {
                    // The dialog has yes, no and cancel buttons; DialogClickListener receives the
                    // choice, and the dialog is shown only while the activity is alive.
                    ConfirmDialogFragment confirmDialog = ConfirmDialogFragment.newInstance(this.getString(R.string.verify_account), this.getString(R.string.account_content), this.getString(R.string.yes), this.getString(R.string.no), this.getString(R.string.cancel));
                    confirmDialog.listener = new DialogClickListener(this);
                    if (AppUtils.isContextAlive(this)) {
                        Dialog dialog = confirmDialog.createDialog(this);
                        if (dialog != null) {
                            dialog.show();
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                this.login();
            }
        }

        if (platform.equals("twitter") && this.twitterClient != null) {
            // The progress dialog is shown before authorize; the result comes back through
            // onActivityResult, which forwards it to twitterClient, and then to
            // TwitterLoginCallback.
            this.showProgress();
            this.twitterClient.authorize(this, new TwitterLoginCallback(this));
        }

        if (platform.equals("instagram")) {
            if (this.instagramToken != null) {
                this.fetchInstagramUser(this.instagramToken);
            } else {
                // With no cached token, ConnectToInstagramActivity is opened for a result;
                // onActivityResult then reads the token it left in preferences.
                this.startActivityForResult(new Intent(this, ConnectToInstagramActivity.class), ACCOUNT_CONNECT);
            }
        }

    }

    /**
     * A null token leads to a fresh login instead of the Graph request; a non-null one shows
     * progress, and the callback hides it.
     */
    public void fetchFacebookAccount(AccessToken accessToken) {
        String message = "getAccountDetails: accessToken" + accessToken;
        if (accessToken != null) {
            this.showProgress();
            GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
                @Override
                public void onCompleted(JSONObject object, GraphResponse response) {
                    String message = "onCompleted: object" + object;
                    String json;
                    // A null response object becomes an empty string, which takes the error
                    // branch: progress is hidden and a Snackbar is anchored on the Facebook card.
                    if (object != null) {
                        json = String.valueOf(object);
                    } else {
                        json = "";
                    }

                    if (json.isEmpty()) {
                        AddAccountActivity.this.dismissProgress();
                        Snackbar.make(AddAccountActivity.this.facebookCard, "Something going wrong to connect to Facebook", Snackbar.LENGTH_LONG).show();
                    } else {
                        AddAccountActivity activity = AddAccountActivity.this;
                        Context context = activity;
                        if (AppUtils.isContextAlive(context)) {
                            if (activity.gson != null && activity.facebookUser != null) {
                                try {
                                    activity.dismissProgress();
                                    LayoutInflater inflater = LayoutInflater.from(activity);
                                    View root = inflater.inflate(R.layout.customedialog_account, null);
                                    RecyclerView listView = root.findViewById(R.id.listAccount);
                                    TextView cancelButton = root.findViewById(R.id.btnCancel);
                                    TextView okButton = root.findViewById(R.id.btnOk);
                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                    builder.setView(root);
                                    activity.accountDialog = builder.create();
                                    if (AppUtils.isContextAlive(activity)) {
                                        activity.accountDialog.show();
                                    }

                                    if (activity.accountDialog.getWindow() != null) {
                                        activity.accountDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    }

                                    activity.accountDialog.setCanceledOnTouchOutside(false);
                                    // The user is parsed before accounts is cleared and refilled,
                                    // so the adapter built on the same list sees the new user and
                                    // pages.
                                    activity.facebookUser = (FacebookUser) activity.gson.fromJson(json, FacebookUser.class);
                                    activity.accounts.clear();
                                    RecyclerView.Adapter<CardSelectAdapter.CardViewHolder> adapter = new CardSelectAdapter(activity.accounts, activity, activity.accountHelper);
                                    listView.setLayoutManager(new LinearLayoutManager(activity));
                                    listView.setAdapter(adapter);
                                    // The profile entry is added before the pages; entries that
                                    // need a picture request are appended later from their
                                    // callbacks.
                                    activity.addFacebookUser(activity.facebookUser);
                                    activity.addFacebookPages(activity.facebookUser);
                                    adapter.notifyDataSetChanged();
                                    // Cancel and OK are handled by CancelClickListener2 and
                                    // OkClickListener2; touches outside the dialog do not close
                                    // it, so only these buttons end the selection.
                                    cancelButton.setOnClickListener(new CancelClickListener2(activity));
                                    okButton.setOnClickListener(new OkClickListener2(activity));
                                    activity.accountDialog.setCanceledOnTouchOutside(false);
                                    if (AppUtils.isContextAlive(activity)) {
                                        activity.accountDialog.show();
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    }

                }
            });
            Bundle parameters = new Bundle();
            // The fields ask for the user's id, name, email, a 120 by 120 picture and the accounts
            // (pages) list that addFacebookPages reads.
            parameters.putString("fields", "id, accounts, name, email, picture.width(120).height(120)");
            request.setParameters(parameters);
            request.executeAsync();
        } else {
            this.login();
        }

    }

    public void login() {
        // Logging out first drops any current Facebook session, so every connect asks for a new
        // login and returns a new access token.
        if (LoginManager.getInstance() != null) {
            LoginManager.getInstance().logOut();
            // The callback is registered on callbackManager again on each login; it only receives
            // results because onActivityResult passes them to callbackManager.onActivityResult.
            LoginManager.getInstance().registerCallback(this.callbackManager, new FacebookCallback() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onError(FacebookException error) {
                    Snackbar.make(AddAccountActivity.this.facebookCard, "Something going wrong to connect to Facebook", Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onSuccess(Object value) {
                    LoginResult result = (LoginResult) value;
                    result.toString();
                    if (result.getAccessToken() != null) {
                        AddAccountActivity.this.fetchFacebookAccount(result.getAccessToken());
                    }

                }
            });
            // Only the "public_profile" permission is requested.
            LoginManager.getInstance().logIn(this, Arrays.asList("public_profile"));
        }

    }

    /**
     * The dialog is created once and reused; a second call while it is showing does nothing, so
     * repeated requests never stack dialogs.
     */
    public void showProgress() {
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this, R.style.RoundedProgressDialog);
            this.progressDialog.setMessage(this.getString(R.string.please_wait));
            // Style 0 is ProgressDialog.STYLE_SPINNER; with indeterminate set and cancelable
            // false, the back key cannot close it, and it stays until dismissProgress runs.
            this.progressDialog.setProgressStyle(0);
            this.progressDialog.setIndeterminate(true);
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        } else if (!this.progressDialog.isShowing()) {
            this.progressDialog.setMessage(this.getString(R.string.please_wait));
            this.progressDialog.show();
        }

    }

    /**
     * Safe to call before any progress dialog exists; the dialog is kept for reuse by
     * showProgress.
     */
    public void dismissProgress() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its Volley dispatchers when the activity is destroyed.
        if (this.requestQueue != null) {
            this.requestQueue.stop();
            this.requestQueue = null;
        }
    }

    public ProgressDialog progressDialog;
    public TwitterAuthClient twitterClient;
    private RequestQueue requestQueue;

}
