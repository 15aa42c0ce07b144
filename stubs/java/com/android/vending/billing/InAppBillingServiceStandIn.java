/*
 * Stand-in for Google Play's in-app billing service (the Play Store's
 * com.android.vending.billing.InAppBillingService, which the served Play Billing library 4.0.0
 * binds to). Play is not here: this binder answers the library's calls of the service's binder
 * protocol (IInAppBillingService) from the products and the purchases it holds. It holds no
 * purchase until a test's own call adds one (addPurchase); a purchase flow started in the app is
 * refused, so the app stays unpaid.
 */
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the Play Store's billing service binder. */
public class InAppBillingServiceStandIn extends Binder {
    public static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";
    public static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";

    // Transaction codes of IInAppBillingService.
    static final int IS_BILLING_SUPPORTED = 1;
    static final int GET_SKU_DETAILS = 2;
    static final int GET_BUY_INTENT = 3;
    static final int GET_PURCHASES = 4;
    static final int GET_BUY_INTENT_EXTRA_PARAMS = 8;
    static final int IS_BILLING_SUPPORTED_EXTRA_PARAMS = 10;
    static final int GET_PURCHASES_EXTRA_PARAMS = 11;
    static final int GET_SKU_DETAILS_EXTRA_PARAMS = 901;
    static final int ACKNOWLEDGE_PURCHASE_EXTRA_PARAMS = 902;

    // BillingResponseCode values.
    static final int OK = 0;
    static final int ITEM_UNAVAILABLE = 4;
    static final int DEVELOPER_ERROR = 5;
    static final int ITEM_NOT_OWNED = 8;

    /** Products by sku, each as the details JSON that Play sends (with its "type"). */
    public final Map<String, JSONObject> products = new LinkedHashMap<>();
    /** Purchases as purchase-data JSON, in the order they were made. */
    public final List<JSONObject> purchases = new ArrayList<>();

    public void addProduct(String sku, String type, String title, String price, long priceMicros, String currency, String period) throws JSONException {
        JSONObject details = new JSONObject();
        details.put("productId", sku);
        details.put("type", type);
        details.put("title", title);
        details.put("description", title);
        details.put("price", price);
        details.put("price_amount_micros", priceMicros);
        details.put("price_currency_code", currency);
        if (period != null) {
            details.put("subscriptionPeriod", period);
        }
        details.put("skuDetailsToken", "details-" + sku);
        products.put(sku, details);
    }

    /** A test's own call: the user bought sku now. */
    public JSONObject addPurchase(String packageName, String sku) throws JSONException {
        if (!products.containsKey(sku)) {
            throw new IllegalArgumentException("no product " + sku);
        }
        JSONObject purchase = new JSONObject();
        purchase.put("orderId", "GPA.0000-" + (purchases.size() + 1));
        purchase.put("packageName", packageName);
        purchase.put("productId", sku);
        purchase.put("purchaseTime", System.currentTimeMillis());
        purchase.put("purchaseState", 0);
        purchase.put("purchaseToken", "token-" + sku + "-" + (purchases.size() + 1));
        purchase.put("acknowledged", false);
        purchases.add(purchase);
        return purchase;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        data.enforceInterface(DESCRIPTOR);
        data.readInt(); // API version
        String packageName = data.readString();
        switch (code) {
            case IS_BILLING_SUPPORTED:
            case IS_BILLING_SUPPORTED_EXTRA_PARAMS: {
                String type = data.readString();
                reply.writeNoException();
                reply.writeInt("inapp".equals(type) || "subs".equals(type) ? OK : DEVELOPER_ERROR);
                return true;
            }
            case GET_SKU_DETAILS:
            case GET_SKU_DETAILS_EXTRA_PARAMS: {
                String type = data.readString();
                Bundle skus = readBundle(data);
                writeBundle(reply, skuDetails(type, skus == null ? null : skus.getStringArrayList("ITEM_ID_LIST")));
                return true;
            }
            case GET_PURCHASES:
            case GET_PURCHASES_EXTRA_PARAMS:
                writeBundle(reply, ownedItems(packageName, data.readString()));
                return true;
            case GET_BUY_INTENT:
            case GET_BUY_INTENT_EXTRA_PARAMS:
                // Play answers this with a BUY_INTENT pending intent that opens its purchase
                // screen, but here every purchase flow gets ITEM_UNAVAILABLE, so purchases come
                // only from addPurchase.
                writeBundle(reply, response(ITEM_UNAVAILABLE, "Purchases are not made through this stand-in."));
                return true;
            case ACKNOWLEDGE_PURCHASE_EXTRA_PARAMS:
                writeBundle(reply, acknowledge(packageName, data.readString()));
                return true;
        }
        // Transactions not handled above, consumePurchase among them, get false back here, whereas
        // the Play service answers them.
        return false;
    }

    public Bundle skuDetails(String type, List<String> skus) {
        if (skus == null) {
            return response(DEVELOPER_ERROR, "No sku list.");
        }
        ArrayList<String> details = new ArrayList<>();
        for (String sku : skus) {
            JSONObject product = products.get(sku);
            if (product != null && product.optString("type").equals(type)) {
                details.add(product.toString());
            }
        }
        Bundle bundle = response(OK, "");
        bundle.putStringArrayList("DETAILS_LIST", details);
        return bundle;
    }

    public Bundle ownedItems(String packageName, String type) {
        ArrayList<String> skus = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        for (JSONObject purchase : purchases) {
            String sku = purchase.optString("productId");
            if (purchase.optString("packageName").equals(packageName) && products.get(sku).optString("type").equals(type)) {
                skus.add(sku);
                data.add(purchase.toString());
                // Play signs each purchase's data with the app's license key, but these signatures
                // are empty, so any check of them fails.
                signatures.add("");
            }
        }
        Bundle bundle = response(OK, "");
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return bundle;
    }

    public Bundle acknowledge(String packageName, String purchaseToken) {
        for (JSONObject purchase : purchases) {
            if (purchase.optString("purchaseToken").equals(purchaseToken) && purchase.optString("packageName").equals(packageName)) {
                try {
                    purchase.put("acknowledged", true);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                return response(OK, "");
            }
        }
        return response(ITEM_NOT_OWNED, "No purchase with this token.");
    }

    static Bundle response(int code, String message) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        bundle.putString("DEBUG_MESSAGE", message);
        return bundle;
    }

    static Bundle readBundle(Parcel data) {
        return data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
    }

    static void writeBundle(Parcel reply, Bundle bundle) {
        reply.writeNoException();
        reply.writeInt(1);
        bundle.writeToParcel(reply, 0);
    }
}
