/*
 * Builds one page per advert from a private copy of the list, so the page count is fixed once the
 * adapter is built. instantiateItem inflates, fills and adds each page, then returns the page view
 * itself as the key. isViewFromObject compares that key by identity, and destroyItem removes it.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.socialmediavideoadsmaker.R;

import java.util.ArrayList;

/**
 * Pager of the in-house advert banners on the main screens. Each page shows the banner (the GIF
 * for content type 2, else the compressed image) with a progress bar until it has loaded; a tap
 * on the page or its button opens the advert's link.
 */
public class ProgressBarOwner extends PagerAdapter {
    public Activity activity;
    public ArrayList<AppDetails> items = new ArrayList<>();
    public ImageLoader2 imageLoader;

    /**
     * The adverts are copied, so later changes to the caller's list don't change the pages.
     */
    public ProgressBarOwner(Activity activity, ArrayList<AppDetails> items, ImageLoader2 imageLoader) {
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.items.addAll(items);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(container.getContext()).inflate(R.layout.card_inhouse_ad, container, false);
        ImageView adImage = page.findViewById(R.id.imageView);
        ProgressBar progressBar = page.findViewById(R.id.progressBar);
        TextView ctaButton = page.findViewById(R.id.btnInstall);
        ((com.ui.view.MyCardViewNew) page.findViewById(R.id.myCardViewAdLay)).setAspectRatio(2.048f, 1024f, 500f);
        // The 2.048 ratio passed above equals 1024 divided by 500, the two sizes passed with it.
        final AppDetails item = this.items.get(position);
        if (ctaButton != null && item.getCtaText() != null) {
            ctaButton.setText(item.getCtaText());
        }
        String imageUrl = null;
        // Only a content type of exactly 2 picks the GIF. A null type, or type 1, falls back to
        // getFgCompressedImg().
        if (item.getContentType() != null && item.getContentType().intValue() == 2) {
            imageUrl = item.getFeatureGraphicGif();
        } else {
            imageUrl = item.getFgCompressedImg();
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // The bar is shown first and handed to ProgressHidingListener along with the request. With
        // no URL, or no loader, no request is made, so the bar is hidden at once.
        if (imageUrl != null && imageUrl.length() > 0 && this.imageLoader != null) {
            ((ImageLoader) this.imageLoader).loadImage(adImage, imageUrl, new ProgressHidingListener(this, progressBar));
        } else if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // One listener serves both the page and its button. It checks at tap time that the
        // activity is still alive, and it skips adverts that have no URL.
        View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.isContextAlive(activity) && item.getUrl() != null) {
                    AppUtils.openUrl(activity, item.getUrl());
                }
            }
        };
        page.setOnClickListener(open);
        if (ctaButton != null) {
            ctaButton.setOnClickListener(open);
        }
        // PagerAdapter expects instantiateItem to add the page to the container itself;
        // destroyItem undoes this.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the page view returned by instantiateItem, so the cast holds.
        container.removeView((View) object);
    }
}
