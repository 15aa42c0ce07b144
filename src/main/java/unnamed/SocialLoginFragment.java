/*
 * On view creation it reads the product ids and default choice from string resources; a user
 * already premium gets the premium view at once and billing never starts. Otherwise it registers
 * itself with the shared BillingManager, hands it the in-app and subscription lists chosen by the
 * purchase type, and connects. Each BillingManager callback hops to the UI thread and checks the
 * fragment is attached: owned purchases turn premium on, product details fill the radio list,
 * failures show a message. The button launches the Play purchase flow for the checked plan's
 * SkuDetails.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.gson.Gson;
import com.socialmediavideoadsmaker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Number 4, the purchase screen that every "go pro" path opens. It asks BillingManager for the
 * owned purchases (a bought plan turns premium on) and for the products of the app's purchase type
 * (the ad-free product and the 1, 6 and 12 month subscriptions), lists them, and starts the Play
 * purchase of the one picked. A premium user sees that instead of the plans.
 */
public class SocialLoginFragment extends BaseFragment4 implements View.OnClickListener, BillingManager.BillingSetupListener {
    public RadioGroup radioPlans;
    public Button btnPurchase;
    public TextView txtPurchaseNote;
    public ProgressBar progressBar;

    public String removeAdsProductId = "";
    public String monthlyProductId = "";
    public String sixMonthProductId = "";
    public String twelveMonthProductId = "";
    /**
     * Which plan starts checked; see isDefaultSku for the values.
     */
    public int defaultPurchaseSelection = 0;
    /**
     * Records that this fragment registered with BillingManager, so onDestroyView clears callbacks
     * only when it set them.
     */
    public boolean billingStarted = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_purchase, container, false);
        radioPlans = view.findViewById(R.id.radioPlans);
        btnPurchase = view.findViewById(R.id.btnPurchase);
        txtPurchaseNote = view.findViewById(R.id.txtPurchaseNote);
        progressBar = view.findViewById(R.id.progressBar);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle(R.string.go_pro);
        btnPurchase.setOnClickListener(this);
        removeAdsProductId = getString(R.string.PURCHASE_ID_AD_FREE);
        monthlyProductId = getString(R.string.MONTHLY_PURCHASE_ID);
        sixMonthProductId = getString(R.string.SIX_MONTHLY_PURCHASE_ID);
        twelveMonthProductId = getString(R.string.TWELVE_MONTHLY_PURCHASE_ID);
        // The resource must hold an integer; parseInt throws otherwise.
        defaultPurchaseSelection = Integer.parseInt(getString(R.string.DEFAULT_PURCHASE_SELECTION));

        if (PrefsManager.getInstance().isPurchasedAdFree()) {
            showPremium();
            return;
        }
        // Buying stays off until the product list arrives and a plan is checked.
        btnPurchase.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        txtPurchaseNote.setText(R.string.loading_plans);

        // The purchase type decides which products are offered, as on the main screen.
        String purchaseType = getString(R.string.APPLICATION_PURCHASE_TYPE);
        ArrayList<String> inAppSkus = new ArrayList<>();
        ArrayList<String> subsSkus = new ArrayList<>();
        // With BOTH the query holds one in-app id and three subscription ids; a type matching none
        // of the three leaves both lists empty.
        if (purchaseType.equals(getString(R.string.INAPP)) || purchaseType.equals(getString(R.string.BOTH))) {
            inAppSkus.add(removeAdsProductId);
        }
        if (purchaseType.equals(getString(R.string.SUBS)) || purchaseType.equals(getString(R.string.BOTH))) {
            subsSkus.add(monthlyProductId);
            subsSkus.add(sixMonthProductId);
            subsSkus.add(twelveMonthProductId);
        }
        billingStarted = true;
        BillingManager.getInstance().init(activity, this);
        BillingManager.getInstance().setSkuList(inAppSkus, subsSkus);
        // Owned purchases first (restoring a plan bought before), then the product details.
        BillingManager.getInstance().establishConnection(true);
    }

    @Override
    public void onDestroyView() {
        // BillingManager is shared, so callbacks are cleared only while this fragment is still its
        // listener, leaving one set since by another screen in place.
        if (billingStarted && BillingManager.getInstance().listener == this) {
            BillingManager.getInstance().clearCallbacks();
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.btnPurchase || !AppUtils.isContextAlive(activity) || !isAdded()) {
            return;
        }
        // Once premium, the button reads Done and closes the screen instead of buying.
        if (PrefsManager.getInstance().isPurchasedAdFree()) {
            activity.finish();
            return;
        }
        // With nothing checked the id is -1, for which findViewById returns null.
        RadioButton checked = radioPlans.findViewById(radioPlans.getCheckedRadioButtonId());
        if (checked == null) {
            txtPurchaseNote.setText(R.string.select_plan);
            return;
        }
        // Each row's tag is the SkuDetails set in onSkuDetailsResponse.
        SkuDetails skuDetails = (SkuDetails) checked.getTag();
        BillingClient client = BillingManager.getInstance().getBillingClient();
        // A client that is missing or not connected shows a message instead of launching the flow.
        if (client == null || !client.isReady()) {
            txtPurchaseNote.setText(R.string.billing_unavailable);
            return;
        }
        // Only the launch result is checked here; the purchase itself completes later, outside
        // this call.
        BillingResult result = client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            txtPurchaseNote.setText(BillingManager.getInstance().getErrorMessage(result.getResponseCode()));
        }
    }

    /** Premium is on: the plans are hidden and the button closes the screen. */
    public void showPremium() {
        progressBar.setVisibility(View.GONE);
        radioPlans.setVisibility(View.GONE);
        txtPurchaseNote.setText(R.string.you_are_pro);
        btnPurchase.setText(R.string.done);
        btnPurchase.setEnabled(true);
    }

    public void showUnavailable(String message) {
        progressBar.setVisibility(View.GONE);
        btnPurchase.setEnabled(false);
        // A null or empty message falls back to the generic billing_unavailable text.
        txtPurchaseNote.setText(message == null || message.isEmpty() ? getString(R.string.billing_unavailable) : message);
    }

    /** As the main screen does after a purchase: every module hears that ads and locks are off. */
    public void enablePremium(Purchase purchase) {
        // The purchase is stored as JSON beside the ad-free flag; the flag is what this screen and
        // the settings screen read.
        PrefsManager.getInstance().setPurchasedDetail(new Gson().toJson(purchase));
        PrefsManager.getInstance().setPurchasedAdFree(true);
        FontManager.getInstance().isPurchased = true;
        AppConfig2.getInstance().isPurchased = true;
        AppConfig.getInstance().isPurchased = true;
        AdLauncher.getInstance().isPurchased = true;
        AdManager2.getInstance().setPurchased(true);
        FeatureFlags.getInstance().isPurchased = true;
    }

    /**
     * Used to skip purchases of products this screen does not offer.
     */
    public boolean isOwnSku(String sku) {
        return removeAdsProductId.equals(sku) || monthlyProductId.equals(sku) || sixMonthProductId.equals(sku) || twelveMonthProductId.equals(sku);
    }

    /**
     * Any id not matched above, an unknown one included, is named as the yearly plan.
     */
    public String getPlanName(String sku) {
        if (removeAdsProductId.equals(sku)) {
            return getString(R.string.plan_lifetime);
        } else if (monthlyProductId.equals(sku)) {
            return getString(R.string.plan_monthly);
        } else if (sixMonthProductId.equals(sku)) {
            return getString(R.string.plan_six_monthly);
        }
        return getString(R.string.plan_yearly);
    }

    /** DEFAULT_PURCHASE_SELECTION: 1, 2, 3 the 1, 6, 12 month plan, 4 the ad-free product. */
    public boolean isDefaultSku(String sku) {
        // Any other value, e.g. 0, marks no row as default, so the first row listed stays checked.
        switch (defaultPurchaseSelection) {
            case 1:
                return monthlyProductId.equals(sku);
            case 2:
                return sixMonthProductId.equals(sku);
            case 3:
                return twelveMonthProductId.equals(sku);
            case 4:
                return removeAdsProductId.equals(sku);
        }
        return false;
    }

    @Override
    public void onBillingClientSetupFinished() {
    }

    @Override
    public void onQueryPurchasesFailed(final int responseCode, final String debugMessage, int step) {
        // Product query and retry failures are routed through here as well; the step value is not
        // read.
        if (AppUtils.isContextAlive(activity)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        showUnavailable(debugMessage);
                    }
                }
            });
        }
    }

    @Override
    public void onQueryPurchasesResponse(final List<Purchase> purchases) {
        if (!AppUtils.isContextAlive(activity)) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only PURCHASED entries count, so pending ones are skipped; a purchase listing
                // several of our ids turns premium on once, at the first match.
                for (Purchase purchase : purchases) {
                    if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                        continue;
                    }
                    for (String sku : purchase.getSkus()) {
                        if (isOwnSku(sku)) {
                            // Handed back to BillingManager before premium is turned on.
                            BillingManager.getInstance().handlePendingPurchase(purchase);
                            enablePremium(purchase);
                            break;
                        }
                    }
                }
                // Attachment is checked only here, so premium is recorded even if the screen has
                // gone.
                if (isAdded() && PrefsManager.getInstance().isPurchasedAdFree()) {
                    showPremium();
                }
            }
        });
    }

    @Override
    public void onSkuDetailsResponse(final List<SkuDetails> skuDetailsList) {
        if (!AppUtils.isContextAlive(activity)) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If owned purchases already turned premium on, the plans stay hidden.
                if (!isAdded() || PrefsManager.getInstance().isPurchasedAdFree()) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                // Cleared first so a repeated response does not duplicate rows.
                radioPlans.removeAllViews();
                for (SkuDetails details : skuDetailsList) {
                    String sku = details.getSku();
                    if (monthlyProductId.equals(sku)) {
                        // Subscription price JSON is kept in preferences; the ad-free product's is
                        // not.
                        PrefsManager.getInstance().setMonthlyPriceDetails(details.getOriginalJson());
                    } else if (sixMonthProductId.equals(sku)) {
                        PrefsManager.getInstance().setSixMonthlyPriceDetails(details.getOriginalJson());
                    } else if (twelveMonthProductId.equals(sku)) {
                        PrefsManager.getInstance().setTwelveMonthlyPriceDetails(details.getOriginalJson());
                    }
                    RadioButton radioButton = new RadioButton(activity);
                    radioButton.setId(View.generateViewId());
                    radioButton.setText(getPlanName(sku) + " - " + details.getPrice());
                    radioButton.setTag(details);
                    radioPlans.addView(radioButton);
                    // The first row is checked as a fallback and a later default row takes over,
                    // e.g. default 2 with rows monthly then six-month: monthly is checked first,
                    // then six-month.
                    if (isDefaultSku(sku) || radioPlans.getCheckedRadioButtonId() == -1) {
                        radioPlans.check(radioButton.getId());
                    }
                }
                // An empty list keeps the button off and shows the generic message.
                if (skuDetailsList.isEmpty()) {
                    showUnavailable(null);
                } else {
                    txtPurchaseNote.setText(R.string.select_plan);
                    btnPurchase.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void onSkuDetailsFailed(final ErrorInfo errorInfo, final String debugMessage) {
        // Reuses the failure display; the step value 1 is not read there.
        onQueryPurchasesFailed(errorInfo.code, debugMessage, 1);
    }

    @Override
    public void onPurchaseFlowLaunchingFailed(final String logText) {
        if (AppUtils.isContextAlive(activity)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        txtPurchaseNote.setText(logText);
                    }
                }
            });
        }
    }

    @Override
    public void onPriceChangeConfirmationResult(ErrorInfo errorInfo, SkuDetails skuDetails) {
    }

    @Override
    public void onPriceChangeConfirmationFailed(String logText) {
    }

    @Override
    public void onBillingClientRetryFailed(BillingManager.PurchaseType purchaseType) {
        // Passed on with no message, so the generic billing_unavailable text is shown.
        onQueryPurchasesFailed(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, null, 3);
    }
}
