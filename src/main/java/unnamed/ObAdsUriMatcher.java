package unnamed;

import android.content.Context;
import android.content.UriMatcher;
import android.net.Uri;

/**
 * Tells which table of ObAdsContentProvider a uri names. The authority is the two string
 * resources joined by a dot, as the provider builds it.
 */
public class ObAdsUriMatcher {

    public enum UriType {
        URI_TYPE_MASTER("vnd.android.cursor.dir/vnd.obads.tbl_ob_ads_master"),
        // Any uri of another authority or path; the provider refuses it.
        URI_TYPE_UNKNOWN(null);

        public final String contentType;

        UriType(String contentType) {
            this.contentType = contentType;
        }
    }

    public UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

    public ObAdsUriMatcher(Context context) {
        String authority = context.getString(StringResourceIds.app_content_provider) + "." +
                context.getString(StringResourceIds.ob_ads_content_provider);
        // Only the table uri: the provider applies the caller's selection to the whole table, so
        // a row uri (as insert returns) is not served.
        matcher.addURI(authority, "tbl_ob_ads_master", UriType.URI_TYPE_MASTER.ordinal());
    }

    public UriType matchUri(Uri uri) {
        int code = matcher.match(uri);
        if (code == UriType.URI_TYPE_MASTER.ordinal()) {
            return UriType.URI_TYPE_MASTER;
        }
        return UriType.URI_TYPE_UNKNOWN;
    }
}
