/*
 * Drives a RecyclerView of gradient swatches in which a null entry in the list stands for a custom
 * cell holding a color-picker card and a no-color card. getItemViewType sends null entries to type
 * 1 and all others to type 0, and onCreateViewHolder inflates the matching layout. Both cell kinds
 * share the selection state. selectedColor marks the highlighted gradient, and selectedPosition
 * set to -3 marks the no-color choice. Clicks update that state, report to the listener and call
 * notifyDataSetChanged so that every cell re-reads it on rebind.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.socialmediavideoadsmaker.R;

import java.util.ArrayList;
import java.util.Arrays;

public class GradientAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list, replaced by the constructor; a null element becomes a custom cell rather than
     * a gradient swatch.
     */
    public ArrayList<GradientColor2> colors = new ArrayList<>();
    public Context context;
    public ItemClickListener4 listener;
    /**
     * -2 is the neutral value and -3 means the no-color card is chosen; gradient and picker clicks
     * put it back to -2.
     */
    public int selectedPosition = -2;
    /**
     * Compared against each bound gradient, by color list and gradient type, to decide its
     * highlight; set to null when the no-color card is clicked.
     */
    public GradientColor2 selectedColor;


    /**
     * Holder for view type 1, the cell that offers the color picker and the no-color option.
     */
    public static class CustomGradientViewHolder extends RecyclerView.ViewHolder {
        public CardView colorPickerCard;
        public CardView noneColorCard;
        public RelativeLayout noneColorLayout;
        public ImageView proLabel;

        public CustomGradientViewHolder(View view) {
            super(view);
            ImageView gradientImage = (ImageView) view.findViewById(R.id.layGradient);
            this.proLabel = (ImageView) view.findViewById(R.id.proLabel);
            this.colorPickerCard = (CardView) view.findViewById(R.id.cardGradientColorPicker);
            this.noneColorCard = (CardView) view.findViewById(R.id.cardNoneColor);
            this.noneColorLayout = (RelativeLayout) view.findViewById(R.id.layNoneColor);
        }
    }

    /**
     * Holder for view type 0, which draws one gradient and its selection border and mark.
     */
    public static class GradientViewHolder extends RecyclerView.ViewHolder {
        public ImageView gradientImage;
        public RelativeLayout selectGradientLayout;
        public ImageView selectedMark;
        public ImageView proLabel;

        public GradientViewHolder(View view) {
            super(view);
            this.gradientImage = (ImageView) view.findViewById(R.id.layGradient);
            ImageView imgSelectGradient = (ImageView) view.findViewById(R.id.imgSelectGradient);
            this.selectGradientLayout = (RelativeLayout) view.findViewById(R.id.laySelectGradient);
            this.selectedMark = (ImageView) view.findViewById(R.id.imgSelectRight);
            this.proLabel = (ImageView) view.findViewById(R.id.proLabel);
        }
    }

    public GradientAdapter(Context context, ArrayList<GradientColor2> colors) {
        this.context = context;
        this.colors = colors;
    }

    /**
     * Only replaces the highlighted gradient and returns it; no cell is redrawn, so a
     * notifyDataSetChanged must follow, as the no-color click does.
     */
    public GradientColor2 setSelectedColor(GradientColor2 gradientColor) {
        new StringBuilder().append("setSelectedPosition: colors ").append(gradientColor);
        this.selectedColor = gradientColor;
        return gradientColor;
    }

    @Override
    public int getItemCount() {
        return this.colors.size();
    }

    @Override
    public int getItemViewType(int i) {
        // Example: a list [null, g1, g2] gives types 1, 0, 0, so the custom cell shows first.
        return this.colors.get(i) == null ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        if (viewHolder instanceof GradientViewHolder) {
            final GradientViewHolder viewHolder1 = (GradientViewHolder) viewHolder;
            final GradientColor2 gradientColor = this.colors.get(i);
            // With ad-free bought the label is always hidden. Otherwise it is hidden for isFree ==
            // 1 and shown for any other value. When isFree is null the visibility keeps whatever a
            // recycled holder had before.
            if (!PrefsManager.getInstance().isPurchasedAdFree()) {
                if (gradientColor != null && gradientColor.getIsFree() != null) {
                    if (gradientColor.getIsFree() == 1) {
                        viewHolder1.proLabel.setVisibility(View.GONE);
                    } else {
                        viewHolder1.proLabel.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                viewHolder1.proLabel.setVisibility(View.GONE);
            }
            new StringBuilder().append("onBindViewHolder: obGradientColor ").append(gradientColor);
            // The highlight needs more than one color and needs both the hex string arrays and the
            // type to match. Example: the selection ["#FF0000","#0000FF"] with type 0 highlights
            // an item with the same strings and type 0, but not the same strings with type 2.
            if (gradientColor != null && gradientColor.getColorList().length > 1 && this.selectedColor != null && Arrays.equals(this.selectedColor.getColorList(), gradientColor.getColorList()) && this.selectedColor.getGradientType().equals(gradientColor.getGradientType())) {
                viewHolder1.selectGradientLayout.setBackgroundResource(R.drawable.select_bkg_pattern_border);
                viewHolder1.selectedMark.setVisibility(View.VISIBLE);
            } else {
                viewHolder1.selectGradientLayout.setBackgroundColor(ContextCompat.getColor(this.context, R.color.trans));
                viewHolder1.selectedMark.setVisibility(View.GONE);
            }
            // With fewer than two colors, or a type other than 0, 1 or 2, the image is not redrawn
            // and keeps its previous drawing.
            if (gradientColor != null && gradientColor.getColorList() != null && gradientColor.getColorList().length >= 2) {
                if (gradientColor.getGradientType() == 0) {
                    GradientBuilder builder = GradientBuilder.linear();
                    builder.setAngle(gradientColor.getAngle());
                    builder.setColors(AppUtils.hexStringsToIntArray(gradientColor.getColorList()));
                    builder.applyTo(viewHolder1.gradientImage);
                } else if (gradientColor.getGradientType() == 1) {
                    // A radius of zero or less is replaced by 100 and written back into the model,
                    // so the stored item keeps 100 afterwards.
                    if (gradientColor.getGradientRadius() > 0.0f) {
                    	gradientColor.setGradientRadius(gradientColor.getGradientRadius());
                    } else {
                    	gradientColor.setGradientRadius(100.0f);
                    }
                    GradientBuilder builder = GradientBuilder.radial(gradientColor.getGradientRadius());
                    builder.setColors(AppUtils.hexStringsToIntArray(gradientColor.getColorList()));
                    builder.applyTo(viewHolder1.gradientImage);
                } else if (gradientColor.getGradientType() == 2) {
                    GradientBuilder builder = GradientBuilder.sweep();
                    builder.setAngle(gradientColor.getAngle());
                    builder.setColors(AppUtils.hexStringsToIntArray(gradientColor.getColorList()));
                    builder.applyTo(viewHolder1.gradientImage);
                }
            }
            // The click does nothing while no listener is set. Otherwise it records this gradient,
            // tells the listener, and rebinds all rows so the old highlight clears and the new one
            // appears.
            viewHolder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (GradientAdapter.this.listener != null) {
                        if (gradientColor != null) {
                        	GradientAdapter.this.selectedColor = gradientColor;
                        }
                    	gradientColor.toString();
                    	// Putting this back to -2 removes the no-color border when the cells
                    	// rebind.
                    	GradientAdapter.this.selectedPosition = -2;
                    	GradientAdapter.this.listener.onItemClick(i, gradientColor);
                        viewHolder1.selectedMark.setVisibility(View.VISIBLE);
                    	GradientAdapter.this.notifyDataSetChanged();
                    }
                }
            });
        } else {
            CustomGradientViewHolder vh = (CustomGradientViewHolder) viewHolder;
            if (!PrefsManager.getInstance().isPurchasedAdFree()) {
                vh.proLabel.setVisibility(View.VISIBLE);
            } else {
                vh.proLabel.setVisibility(View.GONE);
            }
            // The custom cell only reads selectedPosition, so its border shows exactly while -3 is
            // stored.
            if (this.selectedPosition == -3) {
                vh.noneColorLayout.setBackgroundResource(R.drawable.select_bkg_pattern_border);
            } else {
                vh.noneColorLayout.setBackgroundColor(ContextCompat.getColor(this.context, R.color.trans));
            }
            vh.colorPickerCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The picker click reports onItemChecked but does not rebind, so the
                    // highlights stay as they are until the next refresh.
                    if (GradientAdapter.this.listener != null) {
                    	GradientAdapter.this.selectedPosition = -2;
                    	GradientAdapter.this.listener.onItemChecked(i, true);
                    }
                }
            });
            vh.noneColorCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                	// State changes come before the listener check, so the no-color border appears
                	// and every gradient highlight clears even when no listener is set.
                	GradientAdapter.this.selectedPosition = -3;
                	GradientAdapter.this.setSelectedColor((GradientColor2) null);
                	GradientAdapter.this.notifyDataSetChanged();
                    if (GradientAdapter.this.listener != null) {
                    	GradientAdapter.this.listener.onItemClick(i);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Type 0 gets the gradient card; any other type gets the custom card.
        if (i == 0) {
            return new GradientViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_gradient, (ViewGroup) null));
        }
        return new CustomGradientViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_gradient_custom, (ViewGroup) null));
    }
}
