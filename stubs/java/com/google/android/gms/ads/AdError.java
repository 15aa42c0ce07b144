/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), which is not served: only the members the app
 * calls. Ads never load; load callbacks report "no fill" on the main thread.
 */
package com.google.android.gms.ads;

/** Stand-in for com.google.android.gms.ads.AdError. */
public class AdError {

    public final int code;
    public final String message;
    public final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDomain() {
        return domain;
    }

    @Override
    public String toString() {
        return "{ \"Code\": " + code + ", \"Message\": \"" + message + "\", \"Domain\": \"" + domain + "\" }";
    }
}
