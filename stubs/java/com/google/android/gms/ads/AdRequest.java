/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), which is not served: only the members the app
 * calls. Ads never load; load callbacks report "no fill" on the main thread.
 */
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for com.google.android.gms.ads.AdRequest. */
public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    public final List<String> keywords;

    AdRequest(Builder builder) {
        keywords = new ArrayList<>(builder.keywords);
    }

    public static class Builder {
        final List<String> keywords = new ArrayList<>();

        public Builder addKeyword(String keyword) {
            keywords.add(keyword);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
