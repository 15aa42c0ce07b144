/*
 * A RecyclerView adapter shows app promotion cards, each with a name, a description, a logo and a
 * banner. Binding makes both progress bars visible, then asks the image loader to fetch the logo
 * thumbnail and the compressed banner at high priority, with listeners tied to the holder.
 * Recycling clears both image views through the loader. The imageLoader field is declared as
 * ActivityBridge but is cast to ImageLoader on every use, so the object passed in must be an
 * ImageLoader or a ClassCastException follows.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.socialmediavideoadsmaker.R;

import java.util.ArrayList;

public class MarketingCardAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public ActivityBridge imageLoader;
    /**
     * The constructor replaces this with the caller's list by reference, so later changes to that
     * list change what the adapter reports and binds.
     */
    public ArrayList<AppDetails> items = new ArrayList<>();

    public class MarketingViewHolder extends RecyclerView.ViewHolder {
        public ImageView appLogoView;
        public ImageView bannerView;
        public TextView nameText;
        public ProgressBar progressBar;
        public ProgressBar secondProgressBar;
        public TextView subDetailText;

        public MarketingViewHolder(View view) {
            super(view);
            this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            this.secondProgressBar = (ProgressBar) view.findViewById(R.id.progressBar2);
            this.appLogoView = (ImageView) view.findViewById(R.id.curveAppImageView);
            this.bannerView = (ImageView) view.findViewById(R.id.imgBanner);
            this.nameText = (TextView) view.findViewById(R.id.txtAppName);
            this.subDetailText = (TextView) view.findViewById(R.id.txtAppSubDetail);
            TextView textView = (TextView) view.findViewById(R.id.btnInstall);
        }
    }

    public MarketingCardAdapter(Activity activity, ActivityBridge activityBridge, ArrayList<AppDetails> arrayList) {
        this.activity = activity;
        this.imageLoader = activityBridge;
        this.items = arrayList;
        arrayList.size();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every row uses the same view_marketing_card layout; viewType is not consulted.
        return new MarketingViewHolder(Helpers.inflateLayout(viewGroup, R.layout.view_marketing_card, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MarketingViewHolder marketingViewHolder = (MarketingViewHolder) holder;
        // position indexes items directly, so it must be below getItemCount.
        AppDetails appDetails = this.items.get(position);
        marketingViewHolder.nameText.setText(appDetails.getName());
        marketingViewHolder.subDetailText.setText(appDetails.getAppDescription());
        // Both bars are set visible on every bind, including rebinds of a recycled holder, before
        // either image load starts.
        marketingViewHolder.progressBar.setVisibility(View.VISIBLE);
        marketingViewHolder.secondProgressBar.setVisibility(View.VISIBLE);
        ImageLoader imageLoader = (ImageLoader) this.imageLoader;
        ImageView imageView = marketingViewHolder.appLogoView;
        String appLogoThumbnailImg = appDetails.getAppLogoThumbnailImg();
        Priority imagePriority = Priority.HIGH;
        // The logo and banner loads are independent; each gets its own listener type with the same
        // adapter and holder.
        imageLoader.load(imageView, appLogoThumbnailImg, new AppLogoLoadListener(this, marketingViewHolder), imagePriority);
        imageLoader.load(marketingViewHolder.bannerView, appDetails.getFgCompressedImg(), new BannerLoadListener(this, marketingViewHolder), imagePriority);
        // The click listener captures the position at bind time and keeps that value until the
        // holder is bound again.
        marketingViewHolder.itemView.setOnClickListener(new MarketingClickListener(this, position, marketingViewHolder));
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Both image views are cleared through the same loader that filled them, so a reused
        // holder does not keep the previous card's images.
        MarketingViewHolder marketingViewHolder = (MarketingViewHolder) holder;
        super.onViewRecycled(marketingViewHolder);
        marketingViewHolder.getAdapterPosition();
        ((ImageLoader) this.imageLoader).clear(marketingViewHolder.appLogoView);
        ((ImageLoader) this.imageLoader).clear(marketingViewHolder.bannerView);
    }
}
