/*
 * Keeps a local ad table in step with a remote ad service and caches each ad's images. syncAll
 * posts the stored ad ids, app id, platform and last sync time. The response callback then saves
 * the new sync time, deletes the ids the server lists for removal, and updates or inserts each
 * returned ad before calling syncAd on it. syncAd downloads an ad's banner and logo when their
 * cache flags are 0, and on success sets the flag and hands the ad to a background task. All table
 * access goes through the helper's ContentResolver and the provider's master URI.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.talrono.obinhouseads.core.database.providers.ObAdsContentProvider;

import java.util.ArrayList;

public class AdsSyncManager {
    public Context context;
    public AdsDatabaseHelper adsDatabase;
    public AdsRepository adsChecker;
    /**
     * Holds the link list from the latest sync reply; it is cleared and refilled on each reply, so
     * it only reflects the last one.
     */
    public ArrayList<AppDetails> adLinks = new ArrayList<>();
    /**
     * Declared as ImageLoader2, but each call site casts it to ImageLoader, so it has to hold an
     * ImageLoader; the constructor and syncAd's null check both assign one.
     */
    public ImageLoader2 imageLoader;

    public AdsSyncManager(Context context) {
        this.context = context;
        this.adsDatabase = new AdsDatabaseHelper(context);
        this.adsChecker = new AdsRepository(context);
        this.imageLoader = new ImageLoader(context);
    }

    /**
     * Does nothing offline. Banner and logo are handled independently, each only when its URL is
     * non-empty and its cache flag on the passed row is 0, so an image already marked cached is
     * not downloaded again.
     */
    public void syncAd(AppDetails row) {
        if (imageLoader == null) {
            imageLoader = new ImageLoader(context);
        }

        if (ErrorUtils.isNetworkConnected(context)) {
            // Starts empty so a missing URL of the chosen kind skips the banner. Content type 2
            // uses the GIF and any other type the compressed image, with no fallback: for type 2
            // with a null GIF the banner is skipped even if a compressed image exists.
            String bannerUrl = "";
            if (row.getContentType() == 2) {
                if (row.getFeatureGraphicGif() != null) {
                    bannerUrl = row.getFeatureGraphicGif();
                }
            } else {
                if (row.getFgCompressedImg() != null) {
                    bannerUrl = row.getFgCompressedImg();
                }
            }
            String appIconUrl = row.getAppLogoThumbnailImg();

            if (bannerUrl != null && !bannerUrl.isEmpty() && row.getIsBannerCache() == 0) {
                ((ImageLoader) imageLoader).loadImageWithTarget(bannerUrl, new RequestListener() {
                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                Drawable resource1 = (Drawable) resource;
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(GlideException imageModel, Object model, Target target, boolean isFirstResource) {
                                return false;
                            }
                        },
                        new ImageTarget() {
                            @Override
                            public void onResourceReady(Object resource, ImageTransition transition) {
                                Drawable drawable = (Drawable) resource;
                                try {
                                    row.setIsBannerCache(1);
                                    if (adsDatabase != null)
                                        AsyncTask.execute(new AdImageCacheTask(adsDatabase, row));
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }

                            }
                        }, false
                        , Priority.IMMEDIATE);
            }
            // Same flow as the banner, using the logo flag and AdLogoCacheTask.
            if (appIconUrl != null && !appIconUrl.isEmpty() && row.getIsLogoCache() == 0) {

                ((ImageLoader) imageLoader).loadImageWithTarget(appIconUrl, new RequestListener() {
                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                Drawable resource1 = (Drawable) resource;
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(GlideException imageModel, Object model, Target target, boolean isFirstResource) {
                                return false;
                            }
                        },
                        new ImageTarget() {
                            @Override
                            public void onResourceReady(Object resource, ImageTransition transition) {
                                Drawable drawable = (Drawable) resource;
                                try {
                                    row.setIsLogoCache(1);
                                    if (adsDatabase != null)
                                        AsyncTask.execute(new AdLogoCacheTask(adsDatabase, row));

                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }


                            }
                        }, false
                        , Priority.IMMEDIATE);
            }
        }

    }


    /**
     * Returns without a request when there is no database helper. The request is queued
     * asynchronously, and all table changes happen later in the response listener.
     */
    public void syncAll() {
        if (this.adsDatabase == null)
            return;
        AdsSyncRequest adsSyncRequest = new AdsSyncRequest();
        adsSyncRequest.setAppId(PrefsManager3.getInstance().getAppId());
        AdsDatabaseHelper database = adsDatabase;
        // Ids of every stored ad, ordered by updated_time ascending; if the resolver or URI is
        // missing, or the query returns no cursor, an empty list is sent.
        ArrayList<Integer> listAdsId = new ArrayList<>();
        Uri contentUri = ObAdsContentProvider.masterUri;
        ContentResolver contentResolver = database.contentResolver;
        if (contentResolver != null && contentUri != null) {
            Cursor cursor = contentResolver.query(contentUri, null, null, null, "updated_time ASC");
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        listAdsId.add(Integer.valueOf(cursor.getInt(cursor.getColumnIndex("adv_id"))));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }
        String.valueOf(listAdsId.size());
        adsSyncRequest.setAdvertiseIdList(listAdsId);
        // Defaults to "0" until a reply has stored a sync time.
        adsSyncRequest.setLastSyncTime(PrefsManager3.getInstance().preferences.getString("advertise_last_sync", "0"));
        // The platform id is a string resource parsed with Integer.valueOf, which throws
        // NumberFormatException unless it is a plain integer.
        adsSyncRequest.setPlatform(Integer.valueOf(this.context.getString(AdsStrings.plateform_id)));
        String requestBody = new Gson().toJson(adsSyncRequest, AdsSyncRequest.class);

        GsonRequest<AdsSyncResponse> request = new GsonRequest<>(Request.Method.POST, "https://api.ads.example/api/public/api/getLinkWithLastSyncTime", requestBody, AdsSyncResponse.class, null, new Response.Listener<AdsSyncResponse>() {
            @Override
            public void onResponse(AdsSyncResponse response) {
                // The whole reply, sync time included, is dropped if the device is offline when it
                // arrives, so the next sync sends the previous time again.
                if (ErrorUtils.isNetworkConnected(context) && response != null && response.getData() != null) {
                    PrefsManager3 prefs = PrefsManager3.getInstance();
                    String lastSyncTime = response.getData().getLastSyncTime();
                    // commit writes synchronously, so the new time is stored before any table
                    // changes start.
                    prefs.editor.putString("advertise_last_sync", lastSyncTime);
                    prefs.editor.commit();
                    // Removals run before the link list is applied; an id listed in both is
                    // deleted first, so the link loop then takes the insert path for it.
                    if (response.getData().getAdvertiseIdList() != null && response.getData().getAdvertiseIdList().size() > 0) {
                        for (Integer adsId : response.getData().getAdvertiseIdList()) {
                            // With no repository or database helper, each id is skipped silently.
                            if (!(adsChecker == null || adsDatabase == null)) {
                                if (adsChecker.exists(ObAdsContentProvider.masterUri, null, "adv_id", (long) adsId.intValue())) {
                                    String str = adsId + "Exist !!";
                                    AdsDatabaseHelper helper = adsDatabase;
                                    int id = adsId;
                                    Uri adsUri = ObAdsContentProvider.masterUri;
                                    ContentResolver resolver = helper.contentResolver;
                                    if (resolver != null && adsUri != null) {
                                        // The Integer id is concatenated into the IN clause as a
                                        // single number, e.g. adv_id IN (42).
                                        resolver.delete(adsUri, "adv_id IN (" + id + ")", null);
                                    }
                                } else {
                                    String str2 = adsId + "Not Exist !!";
                                }
                            }
                        }
                    }
                    if (response.getData().getLinkList() != null && response.getData().getLinkList().size() > 0) {
                        response.getData().getLinkList().size();
                        if (adLinks != null) {
                            adLinks.clear();
                            adLinks.addAll(response.getData().getLinkList());
                        }
                        if (adLinks != null) {
                            // Each returned ad is updated in place when its id is stored and
                            // inserted otherwise; syncAd then runs for it in both cases.
                            for (AppDetails row : adLinks) {
                                if (!(adsChecker == null || adsDatabase == null)) {
                                    if (adsChecker.exists(ObAdsContentProvider.masterUri, null, "adv_id", (long) row.getAdsId().intValue())) {
                                        AdsDatabaseHelper helper = adsDatabase;
                                        Uri adsUri = ObAdsContentProvider.masterUri;
                                        ContentResolver resolver = helper.contentResolver;
                                        if (resolver != null && adsUri != null) {
                                            // Only the columns put below are rewritten; other
                                            // stored columns keep their values.
                                            ContentValues values = new ContentValues();
                                            values.put("adv_name", row.getName());
                                            values.put("adv_description", row.getAppDescription());
                                            values.put("adv_rating", Float.valueOf(row.getRating()));
                                            values.put("adv_call_to_action_text", row.getCtaText());
                                            values.put("adv_call_to_action_background", row.getCtaBgColor());
                                            values.put("adv_call_to_action_text_color", row.getCtaTextColor());
                                            values.put("adv_call_to_action_is_visible", row.getCtaIsVisible());
                                            values.put("adv_play_url", row.getUrl());
                                            values.put("adv_banner_image", row.getFgCompressedImg());
                                            values.put("adv_banner_gif_image", row.getFeatureGraphicGif());
                                            values.put("adv_logo_image", row.getAppLogoThumbnailImg());
                                            values.put("adv_is_content_type", row.getContentType());
                                            // Only the stored row's flags are reset. syncAd
                                            // below checks the flags on the server's row object.
                                            values.put("adv_is_banner_cache", "0");
                                            values.put("adv_is_logo_cache", "0");
                                            // display_order_time takes the server's update time,
                                            // while updated_time gets the local timestamp, which
                                            // also orders the ids sent by the next sync.
                                            values.put("display_order_time", row.getUpdateTime());
                                            values.put("updated_time", AdsRepository.currentTimestamp());
                                            resolver.update(adsUri, values, "adv_id =?",
                                                    new String[]{String.valueOf(row.getAdsId())});
                                            // Notifies observers of the master URI so anything
                                            // bound to it reloads after the update.
                                            helper.contentResolver.notifyChange(ObAdsContentProvider.masterUri, null);
                                        }
                                    } else {
                                        AdsDatabaseHelper helper = adsDatabase;
                                        try {
                                            Uri adsUri = ObAdsContentProvider.masterUri;
                                            ContentResolver resolver = helper.contentResolver;
                                            if (resolver != null && adsUri != null) {
                                                // toContentValues builds the full row; the change is
                                                // announced on the returned row URI, and a failure
                                                // is printed so the loop moves on to the next ad.
                                                Uri insertedUri = resolver.insert(adsUri, helper.toContentValues(row));
                                                String str = "insert obAdsAdvertise @ - " + insertedUri;
                                                helper.contentResolver.notifyChange(insertedUri, null);
                                            }
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Runs after the write and uses the server's row object, whose
                                    // cache flags decide whether images are downloaded.
                                    syncAd(row);
                                }
                            }
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // For an ApiError with code 400 or 401 and a non-empty error cause, the cause is
                // saved as the session token and the whole sync starts again; other ApiError codes
                // end here without a message. Errors of any other type go to
                // ErrorUtils.getErrorMessage.
                if (context != null) {
                    if (error instanceof ApiError) {
                        ApiError apiError = (ApiError) error;
                        String str = "Status Code: " + apiError.getCode();
                        if (apiError.getCode() == 400 || apiError.getCode() == 401) {
                            String sessionToken = apiError.getErrCause();
                            if (sessionToken != null && !sessionToken.isEmpty()) {
                                PrefsManager3 prefs = PrefsManager3.getInstance();
                                prefs.editor.putString("session_token", sessionToken);
                                prefs.editor.commit();
                                syncAll();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    ErrorUtils.getErrorMessage(error, context);
                }
            }
        });
        // Caching is turned off so each sync reaches the server.
        request.setShouldCache(false);
        // DefaultRetryPolicy takes the initial timeout in milliseconds, the retry count and the
        // backoff multiplier: here the timeout is RetryConfig.maxRetries, with one retry, and a
        // multiplier of 1.0 keeps the same timeout on that retry.
        request.setRetryPolicy(new DefaultRetryPolicy(RetryConfig.maxRetries, 1, 1.0f));
        // The shared queue runs the request off the main thread; Volley then invokes the listeners
        // above on the main thread.
        VolleyQueue.getInstance(context).getRequestQueue().add(request);
    }
}
