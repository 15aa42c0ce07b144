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

    // A string resource read through the application context, for callers without a context.
    public static String getString(int resId) {
        return com.ui.BusinessCardApplication.appContext.getString(resId);
    }

    // A text file of the app's assets, or null when it can't be read.
    public static String readAssetFile(Context context, String fileName) {
        try (java.io.InputStream in = context.getAssets().open(fileName)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (java.io.IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    // The bitmap scaled to the given size, or null when there is none.
    public static android.graphics.Bitmap scaleBitmap(android.graphics.Bitmap bitmap, float width, float height) {
        if (bitmap == null || bitmap.isRecycled() || width < 1 || height < 1) {
            return null;
        }
        return android.graphics.Bitmap.createScaledBitmap(bitmap, (int) width, (int) height, true);
    }

    /**
     * Path of the partial file of a download while it runs: the final path plus ".temp".
     */
    public static String buildTaskKey(String dirPath, String fileName) {
        return dirPath + java.io.File.separator + fileName + ".temp";
    }

    /** Milliseconds as an FFmpeg time ("HH:MM:SS.mmm"): 90500 gives "00:01:30.500". */
    public static String formatFfmpegTime(long millis) {
        long ms = Math.max(0, millis);
        return String.format(java.util.Locale.US, "%02d:%02d:%02d.%03d", ms / 3600000, (ms / 60000) % 60, (ms / 1000) % 60, ms % 1000);
    }
}
