package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.socialmediavideoadsmaker.R;

/**
 * Turns request errors into messages for the user, and reads the app's version for request
 * headers.
 */
public class ErrorUtils {

    /**
     * The message to show for a failed request: an API error keeps the server's message, other
     * failures get one by their kind.
     */
    public static String getErrorMessage(VolleyError error, Context context) {
        if (error instanceof NoConnectionError || error instanceof NetworkError) {
            return context != null ? context.getString(R.string.no_internet_error) : "No internet connection. Please try again.";
        }
        if (error instanceof TimeoutError) {
            return "The server took too long to respond. Please try again.";
        }
        if (error instanceof AuthFailureError) {
            return "The server refused the request. Please try again.";
        }
        if (error instanceof ServerError) {
            return "The server could not handle the request. Please try again later.";
        }
        if (error instanceof ParseError) {
            return "The server sent a reply that could not be read.";
        }
        if (error != null && error.getMessage() != null && !error.getMessage().isEmpty()) {
            return error.getMessage();
        }
        return "Something went wrong. Please try again.";
    }

    /**
     * The app's version code, or 0 without a context.
     */
    public static int getAppVersion(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * The height of the screen in pixels, 0 without a context.
     */
    public static int getDisplayHeight(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * True when the device has an active network connection.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /**
     * True for an activity that is neither finishing nor destroyed.
     */
    public static boolean isValidActivity(android.app.Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isActivityAvailable(android.app.Activity activity) {
        return isValidActivity(activity);
    }

    public static void openLink(android.app.Activity activity, String url) {
        AppUtils.openUrl(activity, url);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
