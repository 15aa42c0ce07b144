/*
 * A ViewPager adapter for ad banners. instantiateItem inflates one page per entry in ads, loads
 * its picture through the shared image loader with a spinner that ends either way, and wires a tap
 * that opens the ad's link. The page view is also the key object ViewPager keeps for the position,
 * and destroyItem removes that same view.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

/**
 * Pages of the ads sliders: one banner an ad; a tap opens the ad and counts the click (event 7).
 */
public class ImageLoadHost extends PagerAdapter {
    public Activity activity;
    public ArrayList<AppDetails> ads;
    public ImageLoader2 imageLoader;

    public ImageLoadHost(Activity activity, ArrayList<AppDetails> ads, ImageLoader2 imageLoader) {
        this.activity = activity;
        this.ads = ads;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        // The page count follows the list's current size.
        return ads.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so a page matches its key only by
        // identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final AppDetails ad = ads.get(position);
        // The page is inflated without attaching and then added once, at the end of
        // instantiateItem.
        View page = LayoutInflater.from(container.getContext()).inflate(LayoutRes2.ob_ads_card_slider_item, container, false);
        ImageView banner = page.findViewById(ViewIds.imgBanner);
        final ProgressBar progressBar = page.findViewById(ViewIds.imgLoadProgress);
        progressBar.setVisibility(View.VISIBLE);
        // A GIF is used only when the content type is 2 and the GIF url is non-empty. For example,
        // type 2 with an empty GIF url falls back to the compressed image.
        String url = ad.getContentType() != null && ad.getContentType() == 2 && ad.getFeatureGraphicGif() != null && ad.getFeatureGraphicGif().length() > 0
                ? ad.getFeatureGraphicGif() : ad.getFgCompressedImg();
        ((ImageLoader) imageLoader).loadImage(banner, url, new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }
        });
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A link needs more than one character and a usable activity. Event 7 is reported
                // only after the link has been opened.
                if (ad.getUrl() != null && ad.getUrl().length() > 1 && ErrorUtils.isValidActivity(activity)) {
                    AppUtils.openUrl(activity, ad.getUrl());
                    AdManager.getInstance().reportAdEvent(ad.getAdsId(), 7, true);
                }
            }
        });
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object passed back is the page view from instantiateItem.
        container.removeView((View) object);
    }
}
