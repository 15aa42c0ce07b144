package unnamed;

import android.view.View;

/**
 * Tap on an in-house ad card: opens the ad's link, as the card's install button does.
 */
public class AdCardClickListener implements View.OnClickListener {

    public final InHouseAdAdapter owner;
    public final AppDetails ad;

    public AdCardClickListener(InHouseAdAdapter owner, final AppDetails ad) {
        this.owner = owner;
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {
        // Ads without an id or a link do nothing; the click event is logged after opening.
        if (ad.getAdsId() != null && null != ad.getUrl() && ad.getUrl().length() > 0) {
            AppUtils.openUrl(owner.activity, ad.getUrl());
            AdManager.getInstance().logAdEvent(ad.getAdsId(), 2, false);
        }
    }
}
