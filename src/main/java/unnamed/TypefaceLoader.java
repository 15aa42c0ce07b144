/*
 * Callable that fetches a typeface through FontProviderFetcher for the given request and style.
 * When a typeface comes back, it is stored in FontProviderFetcher.typefaceCache under cacheKey.
 * The whole fetch result is returned either way, so a failed fetch still yields its result but
 * leaves the cache unchanged.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import java.util.concurrent.Callable;

public class TypefaceLoader implements Callable {
    public final String cacheKey;
    public final Context context;
    public final FontFamilyEntry request;
    public final int style;

    public TypefaceLoader(Context context2, FontFamilyEntry fontRequest, int i, String str) {
        this.context = context2;
        this.request = fontRequest;
        this.style = i;
        this.cacheKey = str;
    }

    @Override
    public Object call() throws Exception {
        FontProviderFetcher.FontFetchResult fetchFontResult = FontProviderFetcher.fetchFontResult(this.context, this.request, this.style);
        Typeface typeface = fetchFontResult.typeface;
        if (typeface != null) {
            FontProviderFetcher.typefaceCache.put(this.cacheKey, typeface);
        }
        return fetchFontResult;
    }
}
