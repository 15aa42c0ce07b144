/*
 * Opens an ad's link in the holder's activity when the ad has an id and a URL longer than one
 * character, then reports event 7 for that ad id.
 */
package unnamed;

public class AdClickHandler implements AdClickListener {

    public final AppsFragment adsHolder;

    public AdClickHandler(AppsFragment adsHolder) {
        this.adsHolder = adsHolder;
    }

    @Override
    public void onAdClick(AppDetails adsList) {
        if(adsList.getAdsId() != null) {
            if(adsList.getUrl() != null && adsList.getUrl().length() >1) {
                ErrorUtils.openLink(adsHolder.activity, adsList.getUrl());
                AdManager.getInstance().reportAdEvent(adsList.getAdsId(), 7, true);
            }
        }

    }
}
