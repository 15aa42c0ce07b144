/*
 * Shows app-promotion cards in a RecyclerView. onCreateViewHolder inflates the vertical card
 * layout into a ViewHolder that caches six child views. onBindViewHolder fills those views from
 * the AppDetails at the same position and attaches click handlers. onViewRecycled clears the icon
 * so a reused card does not keep an earlier image. The list passed in is stored as given, so
 * getItemCount reports whatever it holds when RecyclerView asks, and imageLoader is cast to
 * ImageLoader at each use.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;

import java.util.ArrayList;

public class NewAppAdapter extends RecyclerView.Adapter {
    /**
     * The constructor does not assign this field, so it stays null until something else sets it.
     */
    public AdClickListener clickListener;
    public ImageLoader2 imageLoader;
    public ArrayList<AppDetails> items;


    public NewAppAdapter(Activity activity, ImageLoader2 imageLoader, ArrayList<AppDetails> items) {
        this.imageLoader = imageLoader;
        this.items = items;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder newAppHolder = (ViewHolder) holder;
        AppDetails appDetails = items.get(position);
        // Missing texts fall back to defaults: a null name or description shows as an empty
        // string, and a null call-to-action text shows as "Install".
        newAppHolder.nameView.setText(appDetails.getName() != null ? appDetails.getName() : "");
        newAppHolder.ratingBar.setRating(appDetails.getRating() != 0 ? appDetails.getRating() : 0);
        newAppHolder.installButton.setText(appDetails.getCtaText() != null ? appDetails.getCtaText() : "Install");
        newAppHolder.descView.setText(appDetails.getAppDescription() != null ? appDetails.getAppDescription() : "");
        // Shown at the start of every bind, because a recycled holder may still carry the state
        // left by its earlier item.
        newAppHolder.progressBar.setVisibility(View.VISIBLE);
        ((ImageLoader) imageLoader).loadImage(newAppHolder.iconView, appDetails.getAppLogoThumbnailImg(), new ImageLoadCallback(newAppHolder), Priority.IMMEDIATE);
        // Both the cast and parseColor can throw. For example, a background that is not a
        // GradientDrawable, or a color string such as "abc", throws here. The catch lets the bind
        // go on, so click handlers and visibility are still set, and the button keeps whatever
        // colors it had.
        try {
            GradientDrawable drawable = (GradientDrawable) newAppHolder.installButton.getBackground().getCurrent();
            // Null colors fall back to the fixed hex defaults; parseColor expects a form such as
            // "#RRGGBB".
            drawable.setColor(Color.parseColor(appDetails.getCtaBgColor() != null ? appDetails.getCtaBgColor() : "#5FCE4E"));
            newAppHolder.installButton.setTextColor(Color.parseColor(appDetails.getCtaTextColor() != null ? appDetails.getCtaTextColor() : "#FFFFFF"));
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // The whole card and the install button each get their own ItemClickHandler, built with
        // the same item, position and holder.
        newAppHolder.itemView.setOnClickListener(new ItemClickHandler(this, appDetails, position, newAppHolder));
        // Only the value 1 shows the button; 0 or any other value removes it from the layout with
        // GONE.
        if (appDetails.getCtaIsVisible() == 1) {
            newAppHolder.installButton.setVisibility(View.VISIBLE);
        } else {
            newAppHolder.installButton.setVisibility(View.GONE);
        }
        newAppHolder.installButton.setOnClickListener(new ItemClickHandler(this, appDetails, position, newAppHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the returned view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes2.ob_ads_card_vertical_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The loader's hold on the icon view is released after the base recycling step.
        super.onViewRecycled(viewHolder);
        ((ImageLoader) imageLoader).clearImage(viewHolder.iconView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public ImageView iconView;
        public TextView nameView;
        public TextView descView;
        public Button installButton;
        public RatingBar ratingBar;

        /**
         * Looks up each child once per holder, so binding does not search the view tree again. An
         * ID that is absent from the inflated layout leaves its field null.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(ViewIds.imgLoadProgress);
            iconView = itemView.findViewById(ViewIds.icNewAppItem);
            nameView = itemView.findViewById(ViewIds.txtNewAppName);
            descView = itemView.findViewById(ViewIds.txtNewAppDesc);
            installButton = itemView.findViewById(ViewIds.btnInstall);
            ratingBar = itemView.findViewById(ViewIds.ratingBar);
        }
    }


}
