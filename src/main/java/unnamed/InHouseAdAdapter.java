package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.socialmediavideoadsmaker.R;
import com.ui.view.MyCardViewNew;

import java.util.ArrayList;

/**
 * Adapter that renders in-house ad cards in a RecyclerView. Each card displays
 * an ad image, an "Install" (or custom call-to-action) button and a progress bar.
 */
public class InHouseAdAdapter extends RecyclerView.Adapter {

    /** Hosting activity. */
    public Activity activity;

    /** In-house ad entries shown by this adapter. */
    public ArrayList<AppDetails> items = new ArrayList<>();

    /** Loader used to show the ad images. */
    public ImageLoader2 adCallback;

    /**
     * RecyclerView ViewHolder representing a single in-house ad card.
     */
    public static class InHouseAdViewHolder extends RecyclerView.ViewHolder {

        /** Call-to-action button. */
        public TextView ctaButton;

        /** Progress bar of the card. */
        public ProgressBar progressBar;

        /** The image that displays the ad banner or GIF. */
        public ImageView adImage;

        /**
         * Constructs the ViewHolder and binds all child views.
         *
         * @param itemView the root view of the inflated card layout
         */
        public InHouseAdViewHolder(View itemView) {
            super(itemView);
            this.ctaButton = (TextView) itemView.findViewById(R.id.btnInstall);
            this.progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            this.adImage = (ImageView) itemView.findViewById(R.id.imageView);
            // The card keeps a 1024 by 500 ratio; 1024 / 500 = 2.048.
            this.adImage.setVisibility(View.VISIBLE);
            ((MyCardViewNew) itemView.findViewById(R.id.myCardViewAdLay)).setAspectRatio(2.048F, 1024.0F, 500.0F);
        }
    }

    /**
     * Constructs the adapter with the given activity and ad data.
     *
     * @param activity   the hosting Activity
     * @param itemList   the list of in-house ad entries to display
     * @param callback   the loader used for the ad images
     */
    public InHouseAdAdapter(Activity activity, ArrayList<AppDetails> itemList, ImageLoader2 callback) {
        // The entries are copied into the adapter's own list, so later changes to the caller's
        // list are not seen.
        this.items.addAll(itemList);
        this.adCallback = callback;
        this.activity = activity;
        // This count is not used.
        int size = itemList.size();
    }

    /** Returns the total number of ad items in the data set. */
    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Binds ad data to a card ViewHolder at the given position.
     * Sets the CTA button text and colors, loads the ad image,
     * and attaches click listeners for both the card and the CTA button.
     *
     * @param holder   the card ViewHolder to bind
     * @param position zero-based item position in the adapter
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InHouseAdViewHolder h = (InHouseAdViewHolder) holder;
        try {
            AppDetails item = this.items.get(position);
            // Color and text setup has its own catch. An unparseable color string then stops only
            // this part, and the image load and click listeners below still run.
            try {
                h.ctaButton.setTextColor(Color.parseColor(
                        this.items.get(position).getCtaTextColor() != null
                                ? this.items.get(position).getCtaTextColor() : "#FFFFFF"));
                h.ctaButton.setText(
                        this.items.get(position).getCtaText() != null
                                ? this.items.get(position).getCtaText() : "Install");
                // The button background's current drawable must be a GradientDrawable; any other
                // type is caught by this inner catch.
                GradientDrawable drawable = (GradientDrawable) h.ctaButton.getBackground().getCurrent();
                drawable.setColor(Color.parseColor(
                        this.items.get(position).getCtaBgColor() != null
                                ? this.items.get(position).getCtaBgColor() : "#5FCE4E"));
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Determine the correct image URL based on whether the creative is a static image or animated GIF
            String imageUrl = null;
            // Content type 2 uses the GIF; a null or any other type uses the compressed image. If
            // the chosen field is empty, a null URL goes to the loader.
            if (item.getContentType() == null || item.getContentType().intValue() != 2) {
                if (item.getFgCompressedImg() != null && item.getFgCompressedImg().length() > 0) {
                    imageUrl = item.getFgCompressedImg();
                }
            } else if (item.getFeatureGraphicGif() != null && item.getFeatureGraphicGif().length() > 0) {
                imageUrl = item.getFeatureGraphicGif();
            }
            ((ImageLoader) this.adCallback).loadIntoView(h.adImage, imageUrl, new AdImageLoadListener(this, h), false);
            h.itemView.setOnClickListener(new AdCardClickListener(this, item));
            h.ctaButton.setOnClickListener(new AdItemClickListener(this, item));
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Creates a new ViewHolder by inflating the card layout for in-house ads.
     *
     * @param parent   the parent ViewGroup for the new view
     * @param viewType the view type of the new View
     * @return a new {@link InHouseAdViewHolder}
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so any layout params set on the layout's root are not
        // applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_inhouse_ad, (ViewGroup) null);
        return new InHouseAdViewHolder(view);
    }

    /**
     * Invoked when the ViewHolder is recycled. Clears the loaded image
     * from the ImageView.
     *
     * @param holder the ViewHolder being recycled
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        InHouseAdViewHolder h = (InHouseAdViewHolder) holder;
        super.onViewRecycled(h);
        // Clearing the image stops a recycled card from showing the previous ad's image.
        if (this.adCallback != null) {
            ((ImageLoader) this.adCallback).clearView(h.adImage);
        }
    }
}
