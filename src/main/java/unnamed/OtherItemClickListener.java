package unnamed;

/**
 * Opens the tapped ad of the lower list and counts the click (event 7, from the ads screen).
 */
public class OtherItemClickListener implements AdClickListener {
    public final BaseAdsFragment fragment;

    public OtherItemClickListener(BaseAdsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdClick(AppDetails ad) {
        if (ad.getAdsId() != null && ad.getUrl() != null && ad.getUrl().length() > 1
                && ErrorUtils.isValidActivity(fragment.baseActivity)) {
            AppUtils.openUrl(fragment.baseActivity, ad.getUrl());
            AdManager.getInstance().reportAdEvent(ad.getAdsId(), 7, true);
        }
    }
}
