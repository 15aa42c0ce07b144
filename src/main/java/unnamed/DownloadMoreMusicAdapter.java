/*
 * Builds each catalog card in code rather than from a layout: a fixed-height FrameLayout with a
 * centred white TextView, held by CatalogViewHolder. Binding sets the name, a rounded gradient
 * background and a fresh click listener that carries the adapter, the catalog and the holder. The
 * item count follows the catalogs list.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Grid of music catalogs: each card shows the catalog name on a gradient taken in turn from the
 * gradient list (grey without one). A tap goes to listener with the catalog's id and name.
 */
public class DownloadMoreMusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final ArrayList<MyMusicDownloadCatalog> catalogs;
    public final ArrayList<GradientColor> gradientColors;
    public CatalogItemClickListener listener;

    /**
     * Both lists are kept by reference, so items the host adds show after a notify call.
     */
    public DownloadMoreMusicAdapter(Context context, ArrayList<MyMusicDownloadCatalog> catalogs, ArrayList<GradientColor> gradientColors) {
        this.context = context;
        this.catalogs = catalogs;
        this.gradientColors = gradientColors;
    }

    @Override
    public int getItemCount() {
        return catalogs.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Sizes are dp turned into pixels: at density 2.0 the card is 192 px high with 8 px
        // margins on every side.
        int height = (int) (96 * parent.getResources().getDisplayMetrics().density);
        int margin = (int) (4 * parent.getResources().getDisplayMetrics().density);
        FrameLayout card = new FrameLayout(parent.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.setMargins(margin, margin, margin, margin);
        card.setLayoutParams(params);
        TextView name = new TextView(parent.getContext());
        name.setTextColor(Color.WHITE);
        name.setGravity(Gravity.CENTER);
        card.addView(name, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The holder keeps the TextView so binding needs no view lookup.
        return new CatalogViewHolder(card, name);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CatalogViewHolder holder = (CatalogViewHolder) viewHolder;
        MyMusicDownloadCatalog catalog = catalogs.get(position);
        // A null name shows as empty text rather than the name a recycled card showed before.
        holder.nameView.setText(catalog.getName() != null ? catalog.getName() : "");
        GradientDrawable background;
        if (gradientColors != null && gradientColors.size() > 0) {
            // Gradients repeat by position: with 3 gradients, position 4 takes index 4 % 3 = 1.
            int[] colors = gradientColors.get(position % gradientColors.size()).getColors();
            // A one-colour entry is doubled so the card is filled with that single colour.
            background = colors.length > 1
                    ? new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors)
                    : new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{colors[0], colors[0]});
        } else {
            // With no gradient list, or an empty one, every card gets the same dark-grey to grey
            // fill.
            background = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{Color.DKGRAY, Color.GRAY});
        }
        // The radius is 8 dp, e.g. 24 px at density 3.0.
        background.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        holder.itemView.setBackground(background);
        // A new listener is set on every bind so a recycled card reports the catalog it now shows.
        holder.itemView.setOnClickListener(new CatalogClickListener2(this, catalog, holder));
    }

    public static class CatalogViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;

        public CatalogViewHolder(FrameLayout card, TextView nameView) {
            super(card);
            this.nameView = nameView;
        }
    }
}
