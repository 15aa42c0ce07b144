/*
 * Shows a saved creation after export and offers sharing, deletion, rating, full-screen preview
 * and re-editing. Navigation buttons do not move directly: each one sets action and calls
 * proceedOrShowAd. That method either calls launchNextScreen at once for ad-free users or asks
 * AdManager2 to show the interstitial preloaded in onCreate, whose callbacks onAdClosed and
 * notLoadedYetGoAhead then call launchNextScreen. Because launchNextScreen reads action to choose
 * the destination, action must be set before any ad is requested. Share buttons hand the file to
 * AppUtils.shareMedia, and onResume refreshes the rate-us prompt and the in-house ad list.
 */
package com.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.LoadAdError;
import com.socialmediavideoadsmaker.R;
import com.ui.view.MyCardView;

import java.util.ArrayList;

import unnamed.AdManager;
import unnamed.AdManager2;
import unnamed.AdManager3;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.ConfirmDialogFragment;
import unnamed.ShareImgDeleteListener;
import unnamed.FileUtils3;
import unnamed.ImageLoader;
import unnamed.ImageLoader2;
import unnamed.InHouseAdAdapter;
import unnamed.PrefsManager;
import unnamed.RateUsDialog;
import unnamed.RateUsListener;
import unnamed.SharePreviewTask;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

public class ShareImgActivity extends BaseActivity implements View.OnClickListener,
    AdManager3.AdListener {
  /**
   * Zero matches no case in launchNextScreen, so an ad callback that arrives before any navigation
   * tap goes nowhere.
   */
  public static final int defaultAction = 0;
  public ImageView backButton;
  public ImageView homeButton;
  public ImageView rateButton;
  public ImageView instaButton;
  public ImageView whatsAppButton;
  public ImageView facebookButton;
  public ImageView messengerButton;
  public ImageView emailButton;
  public ImageView shareButton;
  public ImageView deleteButton;
  public ImageView rateUsButton;
  public ImageView youtubeButton;
  public int orientation;
  public RecyclerView adList;
  public ProgressBar progressBar;
  public TextView loadingText;
  public LinearLayout advertiseLayout;
  public RelativeLayout templateContainer;
  public ImageView templateView;
  public MyCardView cardView;
  public ImageView playVideoIcon, playGifIcon;
  public String imagePath = null;
  public ImageLoader2 imageLoader;
  public AdManager adHelper;
  public float imageRatioWidth = 1f;
  public float imageRatioHeight = 1f;
  // 1: home, 2: back, 3: full screen preview, 4: edit post
  public int action = defaultAction;
  public LinearLayout categoryLayout;
  /**
   * Created on the first request and kept for reuse; hideProgressDialog only dismisses it.
   */
  public ProgressDialog progressDialog;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    imageLoader = new ImageLoader(getApplicationContext());
    adHelper = AdManager.getInstance();

    setContentView(R.layout.activity_share_new);
    categoryLayout = (LinearLayout) findViewById(R.id.layCategory);
    backButton = (ImageView) findViewById(com.socialmediavideoadsmaker.R.id.btnBack);
    homeButton = (ImageView) findViewById(com.socialmediavideoadsmaker.R.id.btnHome);
    rateButton = (ImageView) findViewById(com.socialmediavideoadsmaker.R.id.btnRate);
    playVideoIcon = (ImageView) findViewById(com.socialmediavideoadsmaker.R.id.icPlayVideo);
    playGifIcon = (ImageView) findViewById(com.socialmediavideoadsmaker.R.id.icPlayGIF);
    templateContainer =
        (RelativeLayout) findViewById(com.socialmediavideoadsmaker.R.id.templateViewContainer);
    progressBar = (ProgressBar) findViewById(com.socialmediavideoadsmaker.R.id.progressBar);
    loadingText = (TextView) findViewById(com.socialmediavideoadsmaker.R.id.txtLoading);
    templateView = (ImageView) findViewById(com.socialmediavideoadsmaker.R.id.templateView);
    cardView = (MyCardView) findViewById(com.socialmediavideoadsmaker.R.id.layoutFHostFront);
    emailButton = (ImageView) findViewById(com.socialmediavideoadsmaker.R.id.btnEmail);
    messengerButton = (ImageView) findViewById(com.socialmediavideoadsmaker.R.id.btnMessenger);
    facebookButton = (ImageView) findViewById(com.socialmediavideoadsmaker.R.id.btnFB);
    whatsAppButton = (ImageView) findViewById(com.socialmediavideoadsmaker.R.id.btnWP);
    instaButton = (ImageView) findViewById(com.socialmediavideoadsmaker.R.id.btnInsta);
    shareButton = (ImageView) findViewById(com.socialmediavideoadsmaker.R.id.btnShare);
    rateUsButton = (ImageView) findViewById(com.socialmediavideoadsmaker.R.id.btnRateUs);
    deleteButton = (ImageView) findViewById(com.socialmediavideoadsmaker.R.id.btnDel);
    youtubeButton = (ImageView) findViewById(com.socialmediavideoadsmaker.R.id.btnYouTube);
    advertiseLayout = (LinearLayout) findViewById(com.socialmediavideoadsmaker.R.id.layAdvertise);
    adList = (RecyclerView) findViewById(com.socialmediavideoadsmaker.R.id.listAllAd);

    Intent oIntent = getIntent();
    if (oIntent != null) {
      imagePath = oIntent.getStringExtra("img_path");
      orientation = oIntent.getIntExtra("orientation", 1);
      imageRatioWidth = oIntent.getFloatExtra("image_ratio_width", 1f);
      imageRatioHeight = oIntent.getFloatExtra("image_ratio_height", 1f);
    }

    // The ratio is always applied here. The defaults 1 and 1 give 1.0, while 4 by 5 gives 0.8.
    cardView.setAspectRatio(imageRatioWidth / imageRatioHeight, imageRatioWidth, imageRatioHeight);

    final String pp = imagePath;
    // Posting to a Handler created on the main thread runs the preview task on a later pass of the
    // main looper, after onCreate returns.
    new Handler().post(new SharePreviewTask(this, pp));

    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    adList.setLayoutManager(layoutManager);
    // Nested scrolling is turned off so the ad list moves with its parent instead of scrolling on
    // its own.
    ViewCompat.setNestedScrollingEnabled(adList, false);

    // The SAVE interstitial is loaded up front so it can be ready by the time a navigation tap
    // calls showInterstitialAd with the same placement.
    if (!PrefsManager.getInstance().isPurchasedAdFree()) {
      if (AdManager2.getInstance() != null) {
        AdManager2.getInstance().loadInterstitialAd(AdManager3.AdPlacement.SAVE);
      }
    }
    backButton.setOnClickListener(this);
    homeButton.setOnClickListener(this);
    rateButton.setOnClickListener(this);
    deleteButton.setOnClickListener(this);
    rateUsButton.setOnClickListener(this);
    shareButton.setOnClickListener(this);
    instaButton.setOnClickListener(this);
    whatsAppButton.setOnClickListener(this);
    facebookButton.setOnClickListener(this);
    messengerButton.setOnClickListener(this);
    youtubeButton.setOnClickListener(this);
    emailButton.setOnClickListener(this);
    templateContainer.setOnClickListener(this);
    categoryLayout.setOnClickListener(new View.OnClickListener() {
      /**
       * Called when a view has been clicked.
       *
       * @param v The view that was clicked.
       */
      @Override public void onClick(View v) {
        final String pp = imagePath;
        // Edit post goes through the same ad gate as the other navigation buttons, as action 4.
        action = 4;
        proceedOrShowAd();
      }
    });
  }

  public final void launchNextScreen() {
    // Runs with the action set by the most recent navigation tap; any value outside 1 to 4 does
    // nothing.
    switch (action) {
      case 1: {
        Intent intent = new Intent(this, NEWBusinessCardMainActivity.class);
        // Clearing the task leaves the main screen as the only activity, and the showDialog extra
        // is passed for that screen to read.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("showDialog", 1);
        startActivity(intent);
        break;
      }

      case 2: {
        finish();
        break;
      }

      case 3: {
        // These four extras use the same keys that FullScreenActivity reads in onCreate, so
        // renaming a key on either side breaks the preview.
        Intent intent = new Intent(this, FullScreenActivity.class);
        intent.putExtra("orientation", orientation);
        intent.putExtra("img_path", imagePath);
        intent.putExtra("image_ratio_width", imageRatioWidth);
        intent.putExtra("image_ratio_height", imageRatioHeight);
        startActivity(intent);
        break;
      }

      case 4: {
        // The path travels under its own key inside a bundle rather than as img_path, alongside
        // the orientation and ratio extras.
        Bundle b = new Bundle();
        b.putString("social_card_path_detail", imagePath);
        Intent intent = new Intent(this, CreateYourPostActivity.class);
        intent.putExtra("orientation", orientation);
        intent.putExtra("image_ratio_width", imageRatioWidth);
        intent.putExtra("image_ratio_height", imageRatioHeight);
        intent.putExtras(b);
        startActivity(intent);
        break;
      }
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();

    // AdManager2 is a shared singleton, so this activity forwards destroy, pause and resume to it
    // from its own lifecycle calls.
    if (AdManager2.getInstance() != null) {
      AdManager2.getInstance().destroy();
    }
  }

  @Override public void onPause() {
    super.onPause();

    if (AdManager2.getInstance() != null) {
      AdManager2.getInstance().pause();
    }
  }

  /**
   * Both this callback and notLoadedYetGoAhead continue to launchNextScreen, so navigation happens
   * whether the ad was shown or was not ready.
   */
  @Override public void onAdClosed() {
    launchNextScreen();
  }

  @Override public void onAdFailedToLoad(LoadAdError adError) {
  }

  @Override public void notLoadedYetGoAhead() {
    launchNextScreen();
  }

  /**
   * There are three branches: build and show a non-cancelable spinner the first time, update the
   * message while it is visible, or update it and show it again after an earlier dismiss.
   */
  @Override public void showProgressDialog() {
    String msg = getString(R.string.loading_ad);

    if (progressDialog == null) {
      progressDialog = new ProgressDialog(ShareImgActivity.this,
          R.style.RoundedProgressDialog);

      progressDialog.setMessage(msg);
      progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
      progressDialog.setIndeterminate(true);
      progressDialog.setCancelable(false);
      progressDialog.show();
    } else if (progressDialog.isShowing()) {
      progressDialog.setMessage(msg);
    } else if (!progressDialog.isShowing()) {
      progressDialog.setMessage(msg);
      progressDialog.show();
    }
  }

  @Override public void hideProgressDialog() {
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
  }

  /**
   * Ad-free users navigate immediately; everyone else goes through the interstitial, whose
   * callbacks complete the navigation.
   */
  public final void proceedOrShowAd() {
    if (PrefsManager.getInstance().isPurchasedAdFree()) {
      launchNextScreen();
    } else {
      // Only the preview (3) and edit (4) actions pass true for the spinner flag; home (1) and
      // back (2) pass false.
      boolean showSpinner = false;
      switch (action) {
        case 1:
        case 2:
          showSpinner = false;
          break;
        case 3:
        case 4:
          showSpinner = true;
          break;
      }
      // When the activity is no longer alive, showInterstitialAd is skipped and nothing here calls
      // launchNextScreen.
      if (AppUtils.isContextAlive(this)) {
        AdManager2.getInstance().showInterstitialAd(ShareImgActivity.this,
            this, AdManager3.AdPlacement.SAVE, showSpinner);
      }
    }
  }

  @Override public void onClick(View v) {

    // Navigation cases only set action and defer to proceedOrShowAd. The share, delete and rate
    // cases act directly, with no ad.
    switch (v.getId()) {
      case com.socialmediavideoadsmaker.R.id.btnHome: {
        action = 1;
        proceedOrShowAd();
      }
      break;
      case com.socialmediavideoadsmaker.R.id.btnDel: {
        try {
          ConfirmDialogFragment newFragment =
              ConfirmDialogFragment.newInstance(getString(R.string.dialog_confirm),
                  getString(R.string.del_dialog), getString(R.string.delete),
                  getString(R.string.no));
          // The confirmation result goes to ShareImgDeleteListener, which is given this activity.
          // The Throwable catch keeps a failure while building the dialog from closing the screen.
          newFragment.listener = new ShareImgDeleteListener(this);
          Dialog confirmDialog = newFragment.createDialog(this);
          if (confirmDialog != null) confirmDialog.show();
        } catch (Throwable e) {
          e.printStackTrace();
        }
      }
      break;
      case com.socialmediavideoadsmaker.R.id.btnBack: {
        action = 2;
        proceedOrShowAd();
      }
      break;
      case com.socialmediavideoadsmaker.R.id.templateViewContainer: {
        action = 3;
        proceedOrShowAd();
      }
      break;
      case com.socialmediavideoadsmaker.R.id.btnShare:
        // An empty package name asks for no specific target app, unlike the fixed-app buttons
        // below.
        AppUtils.shareMedia(this, FileUtils3.ensureFileScheme(imagePath), "");
        break;
      case com.socialmediavideoadsmaker.R.id.btnRateUs: {
        final String appPackageName = getPackageName();

        try {
          // Tries the store app's market scheme first and falls back to the web store page when no
          // activity can handle that intent.
          Uri uri = Uri.parse("market://details?id=" + appPackageName);
          startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException anfe) {
          AppUtils.openUrl(this, "http://play.google.com/store/apps/details?id="
              + appPackageName);
        }
      }
      break;
      case com.socialmediavideoadsmaker.R.id.btnFB:
        // Each of these buttons passes a fixed app package, so the file is offered to that one
        // app.
        AppUtils.shareMedia(this, FileUtils3.ensureFileScheme(imagePath), "com.facebook.katana");
        break;
      case com.socialmediavideoadsmaker.R.id.btnWP:
        AppUtils.shareMedia(this, FileUtils3.ensureFileScheme(imagePath), "com.whatsapp");
        break;
      case com.socialmediavideoadsmaker.R.id.btnInsta:
        AppUtils.shareMedia(this, FileUtils3.ensureFileScheme(imagePath), "com.instagram.android");
        break;
      case com.socialmediavideoadsmaker.R.id.btnYouTube:
          AppUtils.shareMedia(this, FileUtils3.ensureFileScheme(imagePath), "com.google.android.youtube");
        break;
      case com.socialmediavideoadsmaker.R.id.btnRate: {
        try {
          if (AppUtils.isContextAlive(this)) {
            final RateUsDialog.RateUsDialogBuilder rView =
                new RateUsDialog.RateUsDialogBuilder(this);
            rView.icon =
                ContextCompat.getDrawable(this, R.drawable.ob_rate_us_app_logo_with_shadow);
            rView.title = getString(com.karumi.dexter.R.string.app_name);
            rView.disableBackKey = true;
            // forceShow is true for this explicit tap, while the automatic prompt in onResume
            // passes false.
            rView.forceShow = true;
            rView.marketLink = "http://play.google.com/store/apps/details?id=" + getPackageName();
            rView.feedbackListener = new RateUsListener(this);
            RateUsDialog r = rView.create();
            r.showWithStyle(RateUsDialog.RateUsStyle.LOTTIE);
          }
        } catch (Throwable e) {
          e.printStackTrace();
        }
      }
      break;
    }
  }

  @Override public void onResume() {
    super.onResume();
    if (AdManager2.getInstance() != null) {
      AdManager2.getInstance().resume();
    }

    // The rate-us dialog is built on every resume with forceShow false, unlike the forced prompt
    // behind btnRate. Any error here is only printed, so the rest of onResume still runs.
    try {
      if (AppUtils.isContextAlive(this)) {
        final RateUsDialog.RateUsDialogBuilder rView = new RateUsDialog.RateUsDialogBuilder(this);
        rView.icon =
            ContextCompat.getDrawable(this, R.drawable.ob_rate_us_app_logo_with_shadow);
        rView.title = getString(com.karumi.dexter.R.string.app_name);
        rView.disableBackKey = true;
        rView.forceShow = false;
        rView.marketLink = "http://play.google.com/store/apps/details?id=" + getPackageName();
        rView.feedbackListener = new RateUsListener(this);
        RateUsDialog r = rView.create();
        r.showWithStyle(RateUsDialog.RateUsStyle.LOTTIE);
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }

    if (!PrefsManager.getInstance().isPurchasedAdFree()) {
      // adHelper is restored if it was cleared, although the list below is read straight from
      // AdManager.getInstance().
      if (adHelper == null) {
        adHelper = AdManager.getInstance();
      }

      // Copies the advertise list so the adapter holds its own list. An empty copy hides the whole
      // advertise section instead of showing an empty list.
      final ArrayList lAdItems = new ArrayList<>(AdManager.getInstance().getAdvertiseList());

      if (lAdItems.size() > 0) {
        InHouseAdAdapter adAdapter =
            new InHouseAdAdapter(ShareImgActivity.this, lAdItems, imageLoader);

        adList.setAdapter(adAdapter);
      } else {
        advertiseLayout.setVisibility(View.GONE);
      }
    } else {
      // Ad-free users never see the in-house ad section, and no adapter is set.
      advertiseLayout.setVisibility(View.GONE);
    }
  }
}
