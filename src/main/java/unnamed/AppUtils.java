/*
 * Static helpers used across the app: date formatting and checks, conversion between color ints
 * and hex text, URL and file-name handling, typeface loading, and launching view, share and mail
 * intents from an Activity. Most Activity-facing methods first check isContextAlive. When no app
 * can handle an intent, openUrl and shareMedia show a toast and the mail senders do nothing. The
 * static SimpleDateFormat fields and the static dialog field are shared by every caller. The date
 * helpers and showAlertDialog all work through that single shared state. hexStringsToIntArray
 * builds on normalizeColor and buildErrorReport and sends bad entries to Crashlytics.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.socialmediavideoadsmaker.R;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {

    /**
     * Shared year-month-day formatter in the default locale; getTodayDate formats through it.
     */
    public static SimpleDateFormat dateOnlyFormat =
            new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());


    /**
     * True if s has a comma or whitespace anywhere, or two '@' characters with anything between
     * them. For example "a b" and "x@y@z" match but "a@b" does not. The pattern is compiled again
     * on every call.
     */
    public static boolean containsSeparator(String s) {
        Pattern pattern = Pattern.compile("[,\\s]|@.*@");
        Matcher matcher = pattern.matcher(s);
        return matcher.find();
    }

    /**
     * Returns null when the activity is gone. Otherwise returns the text (empty for null) with
     * everything from the first "   PRO  " marker to the end shrunk to 80% and given a ProSpan.
     * Without the marker, indexOf gives -1 and setSpan throws; the catch swallows that, so the
     * text comes back unstyled.
     */
    public static SpannableStringBuilder buildProSpannable(@Nullable String strProSp, Activity mActivity) {
        if (isContextAlive(mActivity)) {
            SpannableStringBuilder pro = new SpannableStringBuilder();
            pro.append(strProSp == null ? "" : strProSp);
            if (pro.length() > 0) {
                try {
                    pro.setSpan(new RelativeSizeSpan(0.80f), pro.toString().indexOf("   PRO  "), pro.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    pro.setSpan(new ProSpan(), pro.toString().indexOf("   PRO  "), pro.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return pro;
        }
        return null;
    }


    /**
     * Prints all 32 bits as eight lowercase hex digits, alpha first. For example 0xFF00FF00 gives
     * "#ff00ff00". The mask leaves an int unchanged, so negative colors print as their
     * two's-complement digits.
     */
    public static String toHexColor(int color) {
        String colorCode = String.format("#%08x", (0xFFFFFFFF & color));
        return colorCode;
    }


    /**
     * Uses the shared dateOnlyFormat, so the result follows the device's default time zone.
     */
    public static String getTodayDate() {
        Date date = new Date();
        return dateOnlyFormat.format(date);
    }

    /**
     * Returns the last path segment before any query or fragment. Returns empty for null, for
     * malformed URLs and for URLs that end right at the host. For a URL whose path is /a/b.mp4
     * followed by ?t=1, end is the index of '?' and the result is "b.mp4".
     */
    public static String getFileNameFromUrl(String url) {
        if (url == null) {
            return "";
        }
        try {
            URL resource = new URL(url);
            String host = resource.getHost();
            // Without this check, a URL made of scheme and host alone would return the host as its
            // file name.
            if (host.length() > 0 && url.endsWith(host)) {
                return "";
            }
        } catch (MalformedURLException e) {
            return "";
        }
        int startIndex = url.lastIndexOf('/') + 1;
        int length = url.length();
        int limit = url.lastIndexOf('?');
        if (limit == -1) {
            limit = length;
        }
        int limit2 = url.lastIndexOf('#');
        if (limit2 == -1) {
            limit2 = length;
        }

        // The earlier of '?' and '#' ends the name; a missing one counts as the end of the string.
        int end = Math.min(limit, limit2);
        // Searching backward from just before end skips any '/' inside the query or fragment.
        startIndex = url.lastIndexOf('/', end - 1) + 1;
        String fileName = url.substring(startIndex, end);
        return fileName;
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" text in the default locale and time zone. It returns null when
     * parsing fails, so callers must check the result.
     */
    public static Date parseDateTime(String dateTime) {
        SimpleDateFormat iso8061Format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = null;
        try {
            date = iso8061Format.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static Typeface loadTypeface(Context context, String family) {
        Typeface typeface;
        if (family.startsWith("fonts/")) {//assets
            try {
                typeface = Typeface.createFromAsset(FontManager.getInstance().assetManager == null ?
                        FontManager.getInstance().assetManager = context.getAssets() :
                        FontManager.getInstance().assetManager, family);
            } catch (Throwable e) {
                e.printStackTrace();
                typeface = Typeface.DEFAULT;
            }
        } else {
            typeface = Typeface.createFromFile(family.replace("file://", ""));
        }
        return typeface;
    }

    /**
     * Strings longer than five characters are taken as ready color codes and only get a leading
     * '#' if it is missing. Shorter ones are not parsed. They are replaced by a code built from
     * the hash of the text without '#': "abc".hashCode() is 96354, giving "#00017862".
     */
    public static String normalizeColor(String color) {
        if (color == null || color.isEmpty()) return "";

        if (color.length() > 5) {
            if (!color.startsWith("#")) {
                color = "#" + color;
            }
            return color;
        } else {
            color = color.replace("#","");
            int colorBg = color.hashCode();
            return String.format("#%08x", (0xFFFFFFFF & colorBg));
        }

    }


    /**
     * Returns true for "0". Otherwise it is true when today is on or after the given yyyy-MM-dd
     * date minus five days, and false if parsing fails. Formatting and parsing again drops the
     * time of day on both sides. A date ten days ahead sets the threshold five days ahead, so the
     * result is false.
     */
    public static boolean isRecentDate(String dateToCompare) {
        if (dateToCompare.equals("0")) {
            return true;
        }
        boolean recent = false;

        Calendar calendar = Calendar.getInstance();
        try {
            Date date1;
            Date date2;
            calendar.setTime(isoDateFormat.parse(dateToCompare));
            calendar.add(Calendar.DATE, -5);
            date1 = isoDateFormat.parse(isoDateFormat.format(calendar.getTime()));
            date2 = isoDateFormat.parse(isoDateFormat.format(new Date()));
            recent = date2.equals(date1) || date2.after(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return recent;
    }

    /**
     * Null counts as dead. An Activity counts as alive only while it is neither destroyed nor
     * finishing. Any other Context counts as alive.
     */
    public static boolean isContextAlive(Context context) {
        if (context == null) return false;

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return (!activity.isDestroyed() && !activity.isFinishing());
        }
        return true;
    }

    public static void openUrl(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.ensureHttpPrefix(url)));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.err_no_app_found, Toast.LENGTH_LONG).show();
        }
    }

    public static void openFacebookUrl(Activity activity, String url) {
        try {
            int appVersion = activity.getPackageManager().getPackageInfo("com.facebook.katana", 0).versionCode;
            boolean enabled = activity.getPackageManager().getApplicationInfo("com.facebook.katana", 0).enabled;
            if (appVersion >= 3002850 && enabled) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://facewebmodal/f?href=" + url));
                intent.setPackage("com.facebook.katana");
                activity.startActivity(intent);
            } else {
                openUrl(activity, url);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            openUrl(activity, url);
        } catch (ActivityNotFoundException e2) {
            openUrl(activity, url);
        }
    }

    /**
     * Does nothing if the activity is gone or no app resolves the intent. The send intent is typed
     * message/rfc822 and targeted at the com.google.android.gm package. The content is followed by
     * app name, package, version with country and purchase tags, device model and OS release.
     */
    public static void sendFeedbackEmail(Activity activity, String emailId, String subject, String content) {
            if (AppUtils.isContextAlive(activity)) {
                Intent intentEmail = new Intent(Intent.ACTION_SEND);
                intentEmail.setType("message/rfc822");
                intentEmail.putExtra(Intent.EXTRA_EMAIL, new String[]{emailId});
                intentEmail.putExtra(Intent.EXTRA_SUBJECT, subject);
                intentEmail.setPackage("com.google.android.gm");
                AppInfo appInfo = new AppInfo(activity);
                TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
                // Yields text such as "[ US ][ F ]": the network country ISO upper-cased, or a
                // blank if there is no TelephonyManager, then P when the ad-free purchase is
                // recorded, else F.
                String appVersion = "[ " + (telephonyManager != null ? telephonyManager.getNetworkCountryIso().toUpperCase() : " ") + " ][ " + (PrefsManager.getInstance().isPurchasedAdFree() ? "P" : "F") + " ]";

                String message = content + ""
                        + "\n\n" + "App Name: " + activity.getString(R.string.display_name)
                        + "\nApp Package Name: " + appInfo.context.getApplicationContext().getPackageName()
                        + "\nApp Version: " + appInfo.getVersionName() + "  " + appVersion
                        + "\nDevice Platform: Android(" + Build.MODEL + ")"
                        + "\nDevice OS: " + Build.VERSION.RELEASE;

                intentEmail.putExtra(Intent.EXTRA_TEXT, message);
                if (intentEmail.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intentEmail);
                }
            }
        }

    /**
     * Builds the same message as sendFeedbackEmail but skips the alive check. It also puts the
     * rating in brackets after the version when the rating is above zero, so 4.0f adds "[4.0]".
     */
    public static void sendRatingEmail(Activity activity, String emailId, String subject, String content, float rating) {
        Intent intentEmail = new Intent(Intent.ACTION_SEND);
        intentEmail.setType("message/rfc822");
        intentEmail.putExtra(Intent.EXTRA_EMAIL, new String[]{emailId});
        intentEmail.putExtra(Intent.EXTRA_SUBJECT, subject);
        intentEmail.setPackage("com.google.android.gm");
        AppInfo appInfo = new AppInfo(activity);
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        String appVersion = "[ " + (telephonyManager != null ? telephonyManager.getNetworkCountryIso().toUpperCase() : " ") + " ][ " + (PrefsManager.getInstance().isPurchasedAdFree() ? "P" : "F") + " ]";
        String ratingStars = (rating > 0) ? ("[" + rating + "]") : "";

        String message = content + ""
                + "\n\n" + "App Name: " + activity.getString(R.string.display_name)
                + "\nApp Package Name: " + appInfo.context.getApplicationContext().getPackageName()
                + "\nApp Version: " + appInfo.getVersionName() + " " + ratingStars + " " + appVersion
                + "\nDevice Platform: Android(" + Build.MODEL + ")"
                + "\nDevice OS: " + Build.VERSION.RELEASE;

        intentEmail.putExtra(Intent.EXTRA_TEXT, message);
        if (intentEmail.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intentEmail);
        }
    }



    /**
     * Turns each color into uppercase "#RRGGBB" with alpha dropped, so 0x80FF8800 becomes
     * "#FF8800". The output has the same length and order as the input.
     */
    public static  String[] intArrayToHexStrings(int[] colors) {
        String[] result = new String[colors.length];
        int i = 0;
        for (int color : colors) {
            try {
                result[i] = String.format("#%06X", (0xFFFFFF & color));
                i++;
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("Not a number: " + color + " at index " + i, e);
            }
        }
        return result;
    }

    /**
     * Converts each entry to a color int. White goes at that index for null, empty, or text that
     * after normalizeColor is not #RRGGBB or #AARRGGBB, and each such entry is reported to
     * Crashlytics. Short inputs always pass, because normalizeColor hashes them to eight digits:
     * "red" yields a hash color, not white.
     */
    public static  int[] hexStringsToIntArray(String[] colors) {
        int[] result = new int[colors.length];
        // i is the slot for the current entry. Every branch stores exactly one value and then
        // increments i, which keeps the output aligned with the input.
        int i = 0;
        for (String color : colors) {
            boolean isValidColor = (color != null && !color.isEmpty() && normalizeColor(color).matches("^#([a-fA-F0-9]{6}|[a-fA-F0-9]{8})$")) ? true : false;
            if (!isValidColor) {
                //Default white to error
                result[i] = Color.parseColor("#ffffff");
                i++;
                String errorMsg = AppUtils.buildErrorReport("AppUtils", "parseStringColorArrayToIntArray()", "InValid Color", "Color is not valid : color code = " + color, -1, "Marketing Video Maker", "This error will come when Acknowledge Purchase is fail.");
                if (FirebaseCrashlytics.getInstance() != null) {
                    FirebaseCrashlytics.getInstance().recordException(new Exception(errorMsg));
                }
            } else {
                try {
                    result[i] = Color.parseColor(normalizeColor(color));
                    i++;
                } catch (NumberFormatException e) {
                    /**
                     * if any unknown char found
                     **/
                    //Default white to error
                    result[i] = Color.parseColor("#ffffff");
                    i++;
                    String errorMsg = AppUtils.buildErrorReport("AppUtils", "parseStringColorArrayToIntArray()", "InValid Color", "Color is not valid : color code = " + color, -1, "Marketing Video Maker", "This error will come when Acknowledge Purchase is fail.");
                    if (FirebaseCrashlytics.getInstance() != null) {
                        FirebaseCrashlytics.getInstance().recordException(new Exception(errorMsg));
                    }
                }
            }

        }
        return result;
    }

    public static void shareMedia(Activity mActivity, String mediaPath, String packageName) {
        // Returns early with a toast only when the file is missing and the activity is still
        // alive.
        if (!FileUtils3.fileExists(mediaPath) && AppUtils.isContextAlive(mActivity)) {
            Toast.makeText(mActivity, R.string.err_no_img, Toast.LENGTH_LONG).show();
            return;
        }
        List<Uri> files = new ArrayList<>();
        try {
            if (mediaPath != null && mediaPath.length() > 0) {

                if (FileUtils3.getFileExtension(mediaPath).equalsIgnoreCase("mp4")) {

                    Uri uri = FileProvider.getUriForFile(mActivity, "com.socialmediavideoadsmaker.provider", new File(mediaPath.replace("file://", "").trim()));
                    files.add(uri);

                    final Intent shareFileIntent = new Intent(Intent.ACTION_SEND);

                    shareFileIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    shareFileIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mActivity, "com.socialmediavideoadsmaker.provider", new File(mediaPath.replace("file://", "").trim())));
                    shareFileIntent.setType("video/*");
                    if (packageName.length() > 0) shareFileIntent.setPackage(packageName);
                    shareFileIntent.putExtra(Intent.EXTRA_TEXT, String.format(mActivity.getString(R.string.share_email_body), mActivity.getString(com.karumi.dexter.R.string.app_name))+" http://play.google.com/store/apps/details?id=" + mActivity.getPackageName());
                    // The handler is resolved with the same flags the intent carries. The chooser
                    // opens only if that handler exists and is exported; otherwise the no-app
                    // toast shows.
                    ActivityInfo info = shareFileIntent.resolveActivityInfo(mActivity.getPackageManager(), shareFileIntent.getFlags());
                    boolean exported = false;

                    if (info != null && info.exported) exported = true;

                    if (exported)
                        mActivity.startActivity(Intent.createChooser(shareFileIntent, "Share via"));
                    else
                        Toast.makeText(mActivity, R.string.err_no_app_found, Toast.LENGTH_LONG).show();


                } else {
                    if (FileUtils3.getFileExtension(mediaPath).equalsIgnoreCase("gif")) {

                        Uri uri = FileProvider.getUriForFile(mActivity, "com.socialmediavideoadsmaker.provider", new File(mediaPath.replace("file://", "").trim()));
                        files.add(uri);

                        final Intent shareFileIntent = new Intent(Intent.ACTION_SEND);
                        shareFileIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        shareFileIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mActivity, "com.socialmediavideoadsmaker.provider", new File(mediaPath.replace("file://", "").trim())));
                        shareFileIntent.setType("image/*");
                        if (packageName.length() > 0) shareFileIntent.setPackage(packageName);
                        shareFileIntent.putExtra(Intent.EXTRA_TEXT, String.format(mActivity.getString(R.string.share_email_body), mActivity.getString(com.karumi.dexter.R.string.app_name))+" http://play.google.com/store/apps/details?id=" + mActivity.getPackageName());
                        ActivityInfo info = shareFileIntent.resolveActivityInfo(mActivity.getPackageManager(), shareFileIntent.getFlags());
                        boolean exported = false;

                        if (info != null && info.exported) exported = true;

                        if (exported)
                            mActivity.startActivity(Intent.createChooser(shareFileIntent, "Share via"));
                        else
                            Toast.makeText(mActivity, R.string.err_no_app_found, Toast.LENGTH_LONG).show();


                    } else {

                        Uri uri = FileProvider.getUriForFile(mActivity, "com.socialmediavideoadsmaker.provider", new File(mediaPath.replace("file://", "").trim()));
                        files.add(uri);

                        final Intent shareFileIntent = new Intent(Intent.ACTION_SEND);
                        shareFileIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        shareFileIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mActivity, "com.socialmediavideoadsmaker.provider", new File(mediaPath.replace("file://", "").trim())));
                        shareFileIntent.setType("video/*");
                        if (packageName.length() > 0) shareFileIntent.setPackage(packageName);
                        shareFileIntent.putExtra(Intent.EXTRA_TEXT, String.format(mActivity.getString(R.string.share_email_body), mActivity.getString(com.karumi.dexter.R.string.app_name))+" http://play.google.com/store/apps/details?id=" + mActivity.getPackageName());
                        ActivityInfo info = shareFileIntent.resolveActivityInfo(mActivity.getPackageManager(), shareFileIntent.getFlags());
                        boolean exported = false;

                        if (info != null && info.exported) exported = true;

                        if (exported)
                            mActivity.startActivity(Intent.createChooser(shareFileIntent, "Share via"));
                        else
                            Toast.makeText(mActivity, R.string.err_no_app_found, Toast.LENGTH_LONG).show();

                    }
                }
            }
        } catch (java.lang.Exception e) {
            // This catches any failure, such as a path outside the FileProvider's configured
            // roots. The trace prints only while the activity is alive.
            if (AppUtils.isContextAlive(mActivity)) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Only one dialog exists at a time: while AppUtils.dialog is set and its activity is alive,
     * further calls are ignored.
     * The dialog cannot be cancelled, so the OK button is what clears the field for the next call.
     */
    public static void showAlertDialog(Context context, String shrMessage, String title) {
        if (isContextAlive(context)) {
            // A dialog left over from a destroyed or finishing owner is dropped so that a new one
            // can show. A dialog with no owner activity keeps blocking new ones until OK is
            // pressed.
            if (dialog != null && dialog.getOwnerActivity() != null && !isContextAlive(dialog.getOwnerActivity())) {
                dialog = null;
            }
            if (dialog == null) {
                dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(shrMessage).setCancelable(false).setPositiveButton(context.getString(R.string.label_ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int id) {
                        dialogInterface.dismiss();
                        AlertDialog shownDialog = AppUtils.dialog;
                        if (shownDialog != null) {
                            if (shownDialog.isShowing()) {
                                AppUtils.dialog.dismiss();
                            }
                            AppUtils.dialog = null;
                        }

                    }
                })
                        .show();
                // The owner is recorded only for Activity contexts. That recorded owner is what
                // lets the stale check above clear the dialog later.
                if (context instanceof Activity) {
                    dialog.setOwnerActivity((Activity) context);
                }
            }
        }

    }


    /**
     * Forwards the throwable to Crashlytics for non-fatal reporting.
     */
    public static void recordException2(Throwable throwable) {
        if (FirebaseCrashlytics.getInstance() != null) {
            FirebaseCrashlytics.getInstance().recordException(throwable);
        }
    }

    /**
     * Joins the seven fields into labelled lines in a fixed order, one line each, with the error
     * code printed as a decimal int. hexStringsToIntArray uses this text as its Crashlytics
     * exception message.
     */
    public static String buildErrorReport(String title, String function, String callback, String error, int errorCode, String appName, String message) {
        return "Title : "
                + title
                + "\nFunction : "
                + function
                + "\nCallback : "
                + callback
                + "\nError : "
                + error
                + "\nError_code : "
                + errorCode
                + "\nApp_name : "
                + appName
                + "\nMessage : "
                + message;
    }

    /**
     * Adds '#' unless it is already first; a null counter throws NullPointerException.
     */
    public static String ensureHashPrefix(String counter) {
        return counter.startsWith("#") ? counter : "#" + counter;
    }

    public static String ensureHttpPrefix(String url) {
        return (url.startsWith("https://") || url.startsWith("http://")) ? url : "http://" + url;
    }

    /**
     * The one dialog managed by showAlertDialog; it is null when none is up or after OK clears it.
     */
    public static AlertDialog dialog;

    /**
     * Day-precision formatter that isRecentDate uses both to parse input and to cut times down to
     * the date.
     */
    public static SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /**
     * Two-digit month and day joined by a slash, in the default locale.
     */
    public static SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM/dd", Locale.getDefault());

}
