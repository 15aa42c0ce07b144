/*
 * Opens an in-house ad's link when its item is tapped, then logs an ad event for that ad's id; a
 * tap does nothing unless the ad has an id and a non-empty URL.
 */
package unnamed;

import android.view.View;

public class AdItemClickListener implements View.OnClickListener {

    public final InHouseAdAdapter owner;
    public final AppDetails ad;


    public AdItemClickListener(InHouseAdAdapter owner, final AppDetails ad) {
        this.owner = owner;
        this.ad = ad;

    }

    @Override
    public void onClick(View v) {
        if (ad.getAdsId() != null) {
            if (null != ad.getUrl() && ad.getUrl().length() > 0) {
                AppUtils.openUrl(owner.activity, ad.getUrl());
                AdManager.getInstance().logAdEvent(ad.getAdsId(), 2, false);

            }
        }
    }
}
