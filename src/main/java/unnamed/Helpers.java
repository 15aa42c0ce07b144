/*
 * Stateless static helpers for small repeated expressions: string building with StringBuilder or
 * concatenation, simple int and float arithmetic, Bundle and HashMap filling, view text and colour
 * setting, and font response lookups. The methods do not call each other and keep no state. Each
 * works only on its arguments, and the ones that take a StringBuilder change the caller's builder
 * in place.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.util.Log;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class Helpers {
    /**
     * Appends to the caller's builder and returns the builder's whole contents, not just the
     * appended part. With the builder holding "a", num 3 and c 'x' give "a3x", and the builder
     * keeps that text.
     */
    public static String appendIntChar(StringBuilder builder, int num, char c) {
        builder.append(num).append(c);
        return builder.toString();
    }

    public static String appendIntString(StringBuilder builder, int num, String suffix) {
        builder.append(num).append(suffix);
        return builder.toString();
    }

    public static String appendLongString(StringBuilder builder, long num, String suffix) {
        builder.append(num).append(suffix);
        return builder.toString();
    }

    /**
     * The base is the external storage directory's absolute path, so relativePath needs a leading
     * separator to form a proper path.
     */
    public static String appendStorageDirPath(StringBuilder builder, String relativePath) {
        builder.append(Environment.getExternalStorageDirectory().getAbsolutePath()).append(relativePath);
        return builder.toString();
    }

    public static String appendStringChars(StringBuilder builder, String prefix, char c1, char c2) {
        builder.append(prefix).append(c1).append(c2);
        return builder.toString();
    }

    public static String appendTwoStrings(StringBuilder builder, String s1, String s2) {
        builder.append(s1).append(s2);
        return builder.toString();
    }

    public static String appendStringsInt(StringBuilder builder, String s1, String s2, int num) {
        builder.append(s1).append(s2).append(num);
        return builder.toString();
    }

    public static String appendThreeStrings(StringBuilder builder, String s1, String s2, String s3) {
        builder.append(s1).append(s2).append(s3);
        return builder.toString();
    }

    /**
     * Integer math: the product can overflow before the division, the division truncates toward
     * zero, and a divisor of 0 throws ArithmeticException. Value 5, scale 3, divisor 2 and offset
     * 1 give 15 / 2 = 7, then 8.
     */
    public static int scaleAndOffset(int value, int scale, int divisor, int offset) {
        return ((value * scale) / divisor) + offset;
    }

    public static String appendFourStrings(StringBuilder builder, String s1, String s2, String s3, String s4) {
        builder.append(s1).append(s2).append(s3).append(s4);
        return builder.toString();
    }

    public static String appendParserPosition(XmlPullParser parser, StringBuilder builder, String suffix) {
        builder.append(parser.getPositionDescription()).append(suffix);
        return builder.toString();
    }

    /**
     * Capacity only sets the initial buffer size; longer text still grows the builder.
     */
    public static StringBuilder buildMixedBuilder(int capacity, String prefix, int num, String mid, int suffixNum) {
        return new StringBuilder(capacity).append(prefix).append(num).append(mid).append(suffixNum);
    }

    public static StringBuilder buildFourStringBuilder(int capacity, String s1, String s2, String s3, String s4) {
        return new StringBuilder(capacity).append(s1).append(s2).append(s3).append(s4);
    }

    public static StringBuilder newBuilder(String initial) {
        return new StringBuilder().append(initial);
    }

    public static StringBuilder buildNumberedBuilder(String prefix, int num1, String mid, int num2, String suffix) {
        return new StringBuilder().append(prefix).append(num1).append(mid).append(num2).append(suffix);
    }

    public static StringBuilder buildTwoStringBuilder(String s1, String s2) {
        return new StringBuilder().append(s1).append(s2);
    }

    public static StringBuilder buildThreeStringBuilder(String s1, String s2, String s3) {
        return new StringBuilder().append(s1).append(s2).append(s3);
    }

    /**
     * Appends the error code to the builder and returns that same code, calling getCode once for
     * each.
     */
    public static int appendCode(ApiError error, StringBuilder builder) {
        builder.append(error.getCode());
        builder.toString();
        return error.getCode();
    }

    /**
     * Returns a new mutable raw ArrayList holding only s, so callers can add to it.
     */
    public static ArrayList singletonList(String s) {
        ArrayList list = new ArrayList<>();
        list.add(s);
        return list;
    }

    /**
     * Logs at warning level through the ExoPlayer Log class, with prefix followed by num as the
     * message.
     */
    public static void logWarning(int capacity, String prefix, int num, String tag) {
        Log.w(tag, new StringBuilder(capacity).append(prefix).append(num).toString());
    }

    public static void setTextIntString(int num, String suffix, TextView view) {
        view.setText(num + suffix);
    }

    /**
     * Values are autoboxed to Integer, and each goes in under the key passed right after it: fps
     * under framePerSecond, eight under sampleRate, fourK under W and fhd under H. An existing key
     * is overwritten.
     */
    public static void putFourEntries(int fps, HashMap map, String framePerSecond, int eight, String sampleRate, int fourK, String W, int fhd, String H) {
        map.put(framePerSecond, fps);
        map.put(sampleRate, eight);
        map.put(W, fourK);
        map.put(H, fhd);
    }

    /**
     * Copies the session token from the inner response object into prefs; a null inner response
     * throws NullPointerException.
     */
    public static void setSessionToken(SessionResponse2 response, PrefsManager prefs) {
        prefs.setSessionToken(response.getResponse().getSessionToken());
    }

    /**
     * Float math: a 4, b 6, count 2 and margin 1 give 6. A count of 0 gives infinity or NaN
     * instead of throwing.
     */
    public static float averageThenAdd(float a, float b, float count, float margin) {
        return ((a + b) / count) + margin;
    }

    public static float averageThenSubtract(float a, float b, float count, float margin) {
        return ((a + b) / count) - margin;
    }

    public static Bundle newBundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /**
     * If k1 equals k2, the second value replaces the first.
     */
    public static Bundle newBundleTwo(String k1, String v1, String k2, String v2) {
        Bundle bundle = new Bundle();
        bundle.putString(k1, v1);
        bundle.putString(k2, v2);
        return bundle;
    }

    public static int fontFamilySize(FontResponse2 response) {
        return response.getData().getFontFamily().size();
    }

    /**
     * The inflater comes from parent's context, while root and attachToRoot are passed on
     * unchanged, so parent need not be the root.
     */
    public static View inflateLayout(ViewGroup parent, int layoutRes, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, root, attachToRoot);
    }

    public static void setTextColorRes(Context activity, int colorRes, TextView view) {
        view.setTextColor(activity.getResources().getColor(colorRes));
    }

    /**
     * Wraps the message in a new Exception so Crashlytics records it as a non-fatal whose stack
     * trace starts here.
     */
    public static void recordMessage(String message, FirebaseCrashlytics crashlytics) {
        crashlytics.recordException(new Exception(message));
    }

    public static void appendStringCharString(StringBuilder builder, String prefix, char sep, String suffix) {
        builder.append(prefix).append(sep).append(suffix);
    }

    /**
     * Unboxes a, so a null a throws NullPointerException; the sum is boxed back into an Integer.
     */
    public static Integer addIntegers(Integer a, int b) {
        return a.intValue() + b;
    }

    public static void appendStringLongString(StringBuilder builder, String prefix, long num, String suffix) {
        builder.append(prefix).append(num).append(suffix);
    }

    public static void appendAllStrings(StringBuilder builder, String s1, String s2, String s3) {
        builder.append(s1).append(s2).append(s3);
    }

    public static Object getFontFamilyItem(FontResponse2 response, int index) {
        return response.getData().getFontFamily().get(index);
    }

    public static void appendFourVoid(StringBuilder builder, String s1, String s2, String s3, String s4) {
        builder.append(s1).append(s2).append(s3).append(s4);
    }

    /**
     * Counts from the end: index -1 gives the last element and -size gives the first. An index of
     * 0 or more throws IndexOutOfBoundsException.
     */
    public static Object getFromEnd(ArrayList list, int index) {
        return list.get(list.size() + index);
    }

    /**
     * String.valueOf turns a null s into "null", so null gives 4 + n instead of throwing.
     */
    public static int lengthPlus(String s, int n) {
        return String.valueOf(s).length() + n;
    }

    /**
     * Shifts, then scales: value 10, ref 4, scale 2 and offset 1 give (6 * 2) + 1 = 13.
     */
    public static float multiplyAfterDiff(float value, float ref, float scale, float offset) {
        return ((value - ref) * scale) + offset;
    }

    /**
     * Int arithmetic wraps silently on overflow, and a null s throws NullPointerException.
     */
    public static int hashTimes(String s, int a, int b) {
        return (s.hashCode() + a) * b;
    }

    public static String newStringFormat(int capacity, String prefix, int value) {
        return new StringBuilder(capacity).append(prefix).append(value).toString();
    }

    public static Bundle newBundleInts(String k1, int v1, String k2, int v2) {
        Bundle bundle = new Bundle();
        bundle.putInt(k1, v1);
        bundle.putInt(k2, v2);
        return bundle;
    }

    public static String buildString(int capacity, String p1, int v1, String p2, int v2) {
        return new StringBuilder(capacity).append(p1).append(v1).append(p2).append(v2).toString();
    }

    public static String buildStringLong(int capacity, String prefix, long num) {
        return new StringBuilder(capacity).append(prefix).append(num).toString();
    }

    public static String buildStringLongString(int capacity, String prefix, long num, String suffix) {
        return new StringBuilder(capacity).append(prefix).append(num).append(suffix).toString();
    }

    public static String concatInt(String prefix, int value) {
        return prefix + value;
    }

    public static String concatIntString(String prefix, int num, String suffix) {
        return prefix + num + suffix;
    }

    public static String concatLong(String prefix, long num) {
        return prefix + num;
    }

    public static String concatUri(String prefix, Uri uri) {
        return prefix + uri;
    }

    /**
     * The fragment appears through its toString, and a null fragment appears as "null".
     */
    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    /**
     * Wraps on int overflow instead of throwing.
     */
    public static int sumFour(int n1, int n2, int n3, int n4) {
        return n1 + n2 + n3 + n4;
    }

    public static String concatTwo(String s1, String s2) {
        return s1 + s2;
    }

    public static String concatThree(String s1, String s2, String s3) {
        return s1 + s2 + s3;
    }
}
