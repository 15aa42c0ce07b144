/*
 * Wraps one lazily built BillingClient held by a shared instance. init stores the application
 * context and, for a screen, the callback listener. connect dispatches at once on a ready client,
 * or starts a connection and retries on a doubling delay. establishConnection chains a purchase
 * query (in-app, then subscriptions) into a SKU details query (in-app, then subscriptions). Each
 * stage reports to the listener and ends the request through finishRequest. Purchase updates,
 * acknowledgements and price change flows report through the same listener, and destroy ends the
 * connection so the next call builds a fresh client.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * In-app billing over Play Billing 4.0.0. It keeps one BillingClient, connects on demand (with a
 * growing retry delay), then queries purchases or SKU details and reports them to the screen's
 * BillingSetupListener. The purchase state comes only from what the client answers: with no Play
 * Store the connection fails and the app stays unpaid.
 */
public class BillingManager implements PurchasesUpdatedListener {

    /**
     * Upper bound for retryDelay. Starting from 1000 ms, the three waits of one retry cycle are
     * 1000, 2000 and 4000 ms.
     */
    public static final long MAX_RETRY_DELAY = 15000L;
    public static final int MAX_RETRIES = 3;

    /** What a connection is made for; BillingPurchaseListener dispatches on the ordinal. */
    public enum PurchaseType {
        /**
         * dispatch reads the ordinal: 0 queries purchases, 1 queries SKU details, anything else
         * only ends the request. Reordering these constants changes which work runs.
         */
        QUERY_PURCHASES,
        QUERY_SKU_DETAILS,
        CONNECT_ONLY
    }

    public interface BillingSetupListener {
        void onBillingClientSetupFinished();

        void onQueryPurchasesFailed(int responseCode, String debugMessage, int step);

        void onQueryPurchasesResponse(List<Purchase> purchases);

        void onSkuDetailsResponse(List<SkuDetails> skuDetailsList);

        void onSkuDetailsFailed(ErrorInfo errorInfo, String debugMessage);

        void onPurchaseFlowLaunchingFailed(String logText);

        void onPriceChangeConfirmationResult(ErrorInfo errorInfo, SkuDetails skuDetails);

        void onPriceChangeConfirmationFailed(String logText);

        void onBillingClientRetryFailed(PurchaseType purchaseType);
    }

    /**
     * Created by the first getInstance call and reused afterwards.
     */
    public static BillingManager instance;

    public Context context;
    public Activity activity;
    public BillingClient billingClient;
    public BillingSetupListener listener;
    /**
     * Purchase results and purchase query failures go here; every other result goes to listener.
     * Both are set by init(Activity) and cleared by clearCallbacks.
     */
    public BillingSetupListener purchasesListener;

    public final ArrayList<String> inAppSkuList = new ArrayList<>();
    public final ArrayList<String> subsSkuList = new ArrayList<>();
    /**
     * Replaced as a whole on each successful query or update; listeners get copies, not this list.
     */
    public final ArrayList<Purchase> purchases = new ArrayList<>();
    public final ArrayList<SkuDetails> skuDetails = new ArrayList<>();

    public boolean querying;
    public boolean needsRetry;
    public boolean isRequestRunning;
    public long retryDelay = 1000L;
    public int retryCount;
    /**
     * lastRestore and lastType are remembered by connect so the no-argument retryConnection can
     * repeat the last request.
     */
    public boolean lastRestore;
    /**
     * One-shot flag: establishConnection sets it, and the first successful purchase query clears
     * it and moves on to SKU details.
     */
    public boolean skuDetailsFollow;
    public PurchaseType lastType = PurchaseType.CONNECT_ONLY;

    public static BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    public void init(Context context) {
        // The application context is kept because the client built from it lives as long as this
        // shared instance.
        this.context = context.getApplicationContext();
    }

    /** A screen takes over the callbacks; purchases are queried for it. */
    public void init(Activity activity, BillingSetupListener listener) {
        init(activity.getApplicationContext());
        this.activity = activity;
        this.listener = listener;
        this.purchasesListener = listener;
    }

    public void setSkuList(List<String> inAppSkus, List<String> subsSkus) {
        inAppSkuList.clear();
        subsSkuList.clear();
        if (inAppSkus != null) {
            inAppSkuList.addAll(inAppSkus);
        }
        if (subsSkus != null) {
            subsSkuList.addAll(subsSkus);
        }
    }

    public BillingClient getBillingClient() {
        // Stays null until init has supplied a context, and every query returns early on a null
        // client. enablePendingPurchases must be called before build in this library version.
        if (billingClient == null && context != null) {
            billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
        }
        return billingClient;
    }

    /**
     * Connects, then queries purchases (the SKU details follow them). A later queryPurchases, such
     * as the main screen's after the details, queries the purchases alone.
     */
    public void establishConnection(boolean restore) {
        // Set before connecting so the purchase query, reached after setup, knows to go on to SKU
        // details.
        skuDetailsFollow = true;
        connect(restore, PurchaseType.QUERY_PURCHASES);
    }

    public void connect(final boolean restore, final PurchaseType purchaseType) {
        BillingClient client = getBillingClient();
        if (client == null) {
            return;
        }
        lastRestore = restore;
        lastType = purchaseType;
        isRequestRunning = true;
        // A ready client skips setup; otherwise BillingPurchaseListener gets the setup result with
        // the same restore flag and type.
        if (client.isReady()) {
            dispatch(restore, purchaseType);
            return;
        }
        client.startConnection(new BillingPurchaseListener(this, restore, purchaseType));
    }

    public void dispatch(boolean restore, PurchaseType purchaseType) {
        int ordinal = purchaseType.ordinal();
        if (ordinal == 0) {
            queryPurchases(restore);
        } else if (ordinal == 1) {
            querySkuDetails(restore);
        } else {
            finishRequest();
        }
    }

    /**
     * Tries the connection again after a doubling delay, up to MAX_RETRIES; then the screen hears
     * that billing could not be reached.
     */
    public void retryConnection(final boolean restore, final PurchaseType purchaseType) {
        // Giving up resets the counters, so the next cycle starts again at 1000 ms.
        if (retryCount >= MAX_RETRIES) {
            retryCount = 0;
            retryDelay = 1000L;
            finishRequest();
            if (listener != null) {
                listener.onBillingClientRetryFailed(purchaseType);
            }
            return;
        }
        retryCount++;
        long delay = retryDelay;
        // Example: with retryDelay at 2000 this attempt waits 2000 ms and the next will wait 4000
        // ms.
        retryDelay = Math.min(retryDelay * 2, MAX_RETRY_DELAY);
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skipped when destroy has cleared the client during the wait.
                if (billingClient != null) {
                    connect(restore, purchaseType);
                }
            }
        }, delay);
    }

    public void retryConnection() {
        retryConnection(lastRestore, lastType);
    }

    /** Asks the client for in-app purchases, then subscriptions, and reports them together. */
    public void queryPurchases(final boolean restore) {
        final BillingClient client = getBillingClient();
        // Without a ready client it connects first, and the connection brings the request back
        // here.
        if (client == null || !client.isReady()) {
            connect(restore, PurchaseType.QUERY_PURCHASES);
            return;
        }
        querying = true;
        client.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult inAppResult, final List<Purchase> inAppPurchases) {
                if (inAppResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    onPurchasesQueryFailed(inAppResult);
                    return;
                }
                // Subscriptions are asked for only after the in-app query succeeds. A failure at
                // either step reports through onPurchasesQueryFailed and leaves the held list
                // unchanged.
                client.queryPurchasesAsync(BillingClient.SkuType.SUBS, new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult subsResult, List<Purchase> subsPurchases) {
                        if (subsResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                            onPurchasesQueryFailed(subsResult);
                            return;
                        }
                        // The held list is replaced only once both queries have answered OK, so a
                        // half result is never reported.
                        purchases.clear();
                        if (inAppPurchases != null) {
                            purchases.addAll(inAppPurchases);
                        }
                        if (subsPurchases != null) {
                            purchases.addAll(subsPurchases);
                        }
                        updatePurchases();
                        if (skuDetailsFollow) {
                            skuDetailsFollow = false;
                            querySkuDetails(restore);
                        } else {
                            finishRequest();
                        }
                    }
                });
            }
        });
    }

    public void onPurchasesQueryFailed(BillingResult result) {
        querying = false;
        needsRetry = false;
        finishRequest();
        if (purchasesListener != null) {
            // The step argument is always 0 on this path.
            purchasesListener.onQueryPurchasesFailed(result.getResponseCode(), getErrorMessage(result.getResponseCode()), 0);
        }
    }

    /** Hands the held purchases to the screen, which decides the premium state from them. */
    public void updatePurchases() {
        querying = false;
        if (purchasesListener != null) {
            purchasesListener.onQueryPurchasesResponse(new ArrayList<>(purchases));
        }
    }

    public void querySkuDetails(boolean restore) {
        BillingClient client = getBillingClient();
        if (client == null || !client.isReady()) {
            connect(restore, PurchaseType.QUERY_SKU_DETAILS);
            return;
        }
        skuDetails.clear();
        // With no SKUs set the request just ends, and the listener hears nothing.
        if (inAppSkuList.isEmpty() && subsSkuList.isEmpty()) {
            finishRequest();
            return;
        }
        // The subscription query follows the in-app one only when there are subscription SKUs.
        querySkuDetails(client, BillingClient.SkuType.INAPP, inAppSkuList, !subsSkuList.isEmpty());
    }

    public void querySkuDetails(final BillingClient client, final String skuType, List<String> skus, final boolean subsFollow) {
        // An empty list moves straight on; for example, no in-app SKUs and two subscription SKUs
        // goes directly to the subscription query.
        if (skus.isEmpty()) {
            if (subsFollow) {
                querySkuDetails(client, BillingClient.SkuType.SUBS, subsSkuList, false);
            }
            return;
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(new ArrayList<>(skus)).setType(skuType).build();
        client.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> list) {
                // A failure at either stage ends the request and reports only the failure, not the
                // details gathered so far.
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    finishRequest();
                    if (listener != null) {
                        listener.onSkuDetailsFailed(toErrorInfo(result), result.getDebugMessage());
                    }
                    return;
                }
                if (list != null) {
                    // Details pile up across both stages; the list was cleared before the in-app
                    // stage.
                    skuDetails.addAll(list);
                }
                if (subsFollow) {
                    querySkuDetails(client, BillingClient.SkuType.SUBS, subsSkuList, false);
                } else {
                    finishRequest();
                    if (listener != null) {
                        listener.onSkuDetailsResponse(new ArrayList<>(skuDetails));
                    }
                }
            }
        });
    }

    public void launchPriceChangeConfirmationFlow(final SkuDetails details) {
        BillingClient client = getBillingClient();
        // Fails without calling the client when it is missing or not ready, when no screen is
        // attached, or when details is null.
        if (client == null || !client.isReady() || activity == null || details == null) {
            if (listener != null) {
                listener.onPriceChangeConfirmationFailed("Billing client is not ready.");
            }
            return;
        }
        PriceChangeFlowParams params = new PriceChangeFlowParams.Builder().setSkuDetails(details).build();
        client.launchPriceChangeConfirmationFlow(activity, params, new PriceChangeConfirmationListener() {
            @Override
            public void onPriceChangeConfirmationResult(BillingResult billingResult) {
                if (listener != null) {
                    listener.onPriceChangeConfirmationResult(toErrorInfo(billingResult), details);
                }
            }
        });
    }

    /** A purchase paid later: once it is purchased and not yet acknowledged, acknowledge it. */
    public void handlePendingPurchase(Purchase purchase) {
        BillingClient client = getBillingClient();
        if (purchase == null || client == null || !client.isReady()) {
            return;
        }
        // Only purchases that are paid and not yet acknowledged are acknowledged; pending ones are
        // left for a later call.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            client.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // A fresh query lets the screen see the acknowledged state; a failed
                        // acknowledgement is not reported.
                        queryPurchases(false);
                    }
                }
            });
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // The held purchases become just the purchases in this update. An OK result with a null
        // list changes nothing.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            purchases.clear();
            purchases.addAll(list);
            updatePurchases();
        } else if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.USER_CANCELED && listener != null) {
            // A cancel by the user is not reported; every other failure is, with its fixed
            // message.
            listener.onPurchaseFlowLaunchingFailed(getErrorMessage(billingResult.getResponseCode()));
        }
    }

    public void finishRequest() {
        isRequestRunning = false;
        querying = false;
    }

    public ErrorInfo toErrorInfo(BillingResult result) {
        ErrorInfo info = new ErrorInfo();
        info.code = result.getResponseCode();
        info.message = result.getDebugMessage();
        return info;
    }

    /**
     * Turns a response code into fixed English text; any code not listed gives "Unknown error.".
     */
    public String getErrorMessage(int responseCode) {
        switch (responseCode) {
            case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
                return "The request has reached the maximum timeout before Google Play responds.";
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                return "Requested feature is not supported by Play Store on the current device.";
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                return "Play Store service is not connected now.";
            case BillingClient.BillingResponseCode.OK:
                return "Success.";
            case BillingClient.BillingResponseCode.USER_CANCELED:
                return "User pressed back or canceled a dialog.";
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                return "Network connection is down.";
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                return "Billing API version is not supported for the type requested.";
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                return "Requested product is not available for purchase.";
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                return "Invalid arguments provided to the API.";
            case BillingClient.BillingResponseCode.ERROR:
                return "Fatal error during the API action.";
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                return "Failure to purchase since item is already owned.";
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                return "Failure to consume since item is not owned.";
            default:
                return "Unknown error.";
        }
    }

    /**
     * The screen drops its callbacks; the client and the held lists stay.
     */
    public void clearCallbacks() {
        listener = null;
        purchasesListener = null;
        activity = null;
    }

    public void destroy() {
        if (billingClient != null) {
            // The client is ended and dropped, so getBillingClient builds a new one on the next
            // call.
            billingClient.endConnection();
            billingClient = null;
        }
        finishRequest();
        retryCount = 0;
        retryDelay = 1000L;
    }
}
