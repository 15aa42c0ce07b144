/*
 * Binds each AppDetails of items to a horizontal ad card: name, call-to-action text, colours and
 * visibility, plus banner and logo loaded through imageLoader. Banner loads report to a
 * FeaturedImageLoadListener, which hides the card's progress bar when the load ends. Card and
 * button share one click handler that hands the bound ad to clickListener. Recycled cards have
 * both images cleared before reuse.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

/**
 * Horizontal list of ad cards: banner, logo, name and install button. A tap on the card or the
 * button goes to clickListener.
 */
public class FeaturedAdapter extends RecyclerView.Adapter<FeaturedAdapter.ViewHolder> {
    /**
     * Stays null until a caller sets it; while null, taps on cards and buttons do nothing.
     */
    public AdClickListener clickListener;
    public ImageLoader2 imageLoader;
    /**
     * Kept as passed, and getItemCount reads its size, so it must not be null.
     */
    public ArrayList<AppDetails> items;

    public FeaturedAdapter(Activity activity, ImageLoader2 imageLoader, ArrayList<AppDetails> items) {
        this.imageLoader = imageLoader;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.ob_ads_card_horizontal_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final AppDetails ad = items.get(position);
        holder.nameView.setText(ad.getName() != null ? ad.getName() : "");
        holder.installButton.setText(ad.getCtaText() != null ? ad.getCtaText() : "Install");
        try {
            // Color.parseColor throws on a malformed colour string; the catch lets binding go on
            // with the button's previous colours. Missing values fall back to white text on a
            // green background.
            holder.installButton.setTextColor(Color.parseColor(ad.getCtaTextColor() != null ? ad.getCtaTextColor() : "#FFFFFF"));
            // getCurrent() returns the drawable shown for the button's current state, so a
            // state-list background is also handled. Only a GradientDrawable gets recoloured; any
            // other background keeps its own look.
            if (holder.installButton.getBackground() != null && holder.installButton.getBackground().getCurrent() instanceof GradientDrawable) {
                ((GradientDrawable) holder.installButton.getBackground().getCurrent()).setColor(Color.parseColor(ad.getCtaBgColor() != null ? ad.getCtaBgColor() : "#5FCE4E"));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Shown only when ctaIsVisible is exactly 1; null or any other value hides the button.
        holder.installButton.setVisibility(ad.getCtaIsVisible() != null && ad.getCtaIsVisible() == 1 ? View.VISIBLE : View.GONE);
        // Shown again on every bind because a reused holder may still have it hidden from an
        // earlier banner load.
        holder.progressBar.setVisibility(View.VISIBLE);
        // The GIF is used only for content type 2 with a non-empty GIF URL. For example, type 2
        // with an empty GIF string falls back to the compressed feature graphic.
        String banner = ad.getContentType() != null && ad.getContentType() == 2 && ad.getFeatureGraphicGif() != null && ad.getFeatureGraphicGif().length() > 0
                ? ad.getFeatureGraphicGif() : ad.getFgCompressedImg();
        ((ImageLoader) imageLoader).loadImage(holder.bannerView, banner, new FeaturedImageLoadListener(holder));
        ((ImageLoader) imageLoader).loadImage(holder.logoView, ad.getAppLogoThumbnailImg(), null);
        // Captures the ad of this bind, so a reused holder always reports its current item.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onAdClick(ad);
                }
            }
        };
        holder.itemView.setOnClickListener(click);
        holder.installButton.setOnClickListener(click);
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        // Clearing both views stops a load started for the old item from landing in the reused
        // card.
        super.onViewRecycled(holder);
        ((ImageLoader) imageLoader).clearImage(holder.bannerView);
        ((ImageLoader) imageLoader).clearImage(holder.logoView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView bannerView;
        public ImageView logoView;
        public TextView nameView;
        public Button installButton;
        public ProgressBar progressBar;

        public ViewHolder(View itemView) {
            super(itemView);
            bannerView = itemView.findViewById(ViewIds.imgBanner);
            logoView = itemView.findViewById(ViewIds.icNewAppItem);
            nameView = itemView.findViewById(ViewIds.txtNewAppName);
            installButton = itemView.findViewById(ViewIds.btnInstall);
            progressBar = itemView.findViewById(ViewIds.imgLoadProgress);
        }
    }
}
