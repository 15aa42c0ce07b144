/*
 * Shows color swatches in a RecyclerView from a list of Integer colors, where a null entry stands
 * for a row of fixed options: a color-picker card and a "none" card. Each entry's view type
 * follows from whether it is null, and onCreateViewHolder builds the matching holder. The int
 * selectedPosition drives highlighting for both kinds of row, with -3 meaning the "none" option
 * and other values an index into the colors. Taps reach the text editor through the listener
 * passed in, which resets the text style and then receives the chosen color through setAlpha.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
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

public class ColorPickerAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read only by the color-picker card's tap handler, which does nothing while this is null.
     */
    public TextEditListener selectionListener;
    public Context context;
    public ArrayList<Integer> colors = new ArrayList<>();
    public RecyclerView recyclerView;
    /**
     * Holds an index into colors, -2 for no selection or -3 for the "none" option; it starts at
     * -2, which equals no position, so nothing is highlighted at first.
     */
    public int selectedPosition = -2;
    /**
     * Must be a ColorSelectionListener by tap time, because both tap handlers cast it to that
     * class to reach its fragment.
     */
    public ColorPickerListener colorListener;

    public interface ColorPickerListener {

    }

    public class StaticOptionHolder extends RecyclerView.ViewHolder {
        public CardView colorCard;
        public CardView noneColorCard;
        public RelativeLayout noneColorLayout;

        public StaticOptionHolder(View itemView) {
            super(itemView);
            this.colorCard = (CardView) itemView.findViewById(R.id.cardColorPicker);
            this.noneColorCard = (CardView) itemView.findViewById(R.id.cardNoneColor);
            this.noneColorLayout = (RelativeLayout) itemView.findViewById(R.id.layNoneColor);
        }
    }

    public static class ColorHolder extends RecyclerView.ViewHolder {
        public int color;
        public CardView colorCardView;
        public RelativeLayout colorLayout;
        public ImageView selectedIcon;

        public ColorHolder(View itemView) {
            super(itemView);
            this.colorCardView = (CardView) itemView.findViewById(R.id.color_picker_view);
            this.colorLayout = (RelativeLayout) itemView.findViewById(R.id.layColor);
            this.selectedIcon = (ImageView) itemView.findViewById(R.id.imgSelectRight);
        }
    }

    public ColorPickerAdapter2(Context context, ArrayList<Integer> colors, ColorPickerListener listener, int arrow, int equalsInt) {
        this.colorListener = listener;
        this.context = context;
        // Stores the given list itself, so changes the caller makes to it later are what the
        // adapter shows once it is notified.
        this.colors = colors;
    }

    @Override
    public int getItemCount() {
        return this.colors.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry gives type 1, the fixed-option row, and any other entry type 0, a swatch.
        return this.colors.get(position) == null ? 1 : 0;
    }

    /**
     * Treats -2 and -3 as the no-selection and "none" codes; any other value is found with
     * indexOf, which matches the first equal entry and gives -1 when the color is absent, so no
     * swatch is highlighted. Example: with colors [null, RED, BLUE], passing BLUE gives 2. The
     * list is not refreshed here, so callers must notify the adapter themselves.
     */
    public int setSelectedColor(int color) {
        if (color == -2) {
            this.selectedPosition = -2;
        } else if (color == -3) {
            this.selectedPosition = -3;
        } else {
            this.selectedPosition = this.colors.indexOf(Integer.valueOf(color));
        }
        return this.selectedPosition;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The swatch tap handler uses this to turn a tapped view into its position, so taps need
        // the adapter to be attached.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ColorHolder) {
            // Only reached for non-null entries, so the unboxing here cannot hit null.
            int color = this.colors.get(position).intValue();
            ((ColorHolder) holder).color = color;
            ((ColorHolder) holder).colorCardView.setCardBackgroundColor(color);
            // Selected swatches get the border and check icon; the else branch clears both, which
            // is needed because holders are reused for other positions.
            if (this.selectedPosition == position) {
                ((ColorHolder) holder).colorLayout.setBackgroundResource(R.drawable.select_bkg_pattern_border);
                ((ColorHolder) holder).selectedIcon.setVisibility(View.VISIBLE);
            } else {
                ((ColorHolder) holder).colorLayout.setBackgroundColor(ContextCompat.getColor(this.context, R.color.trans));
                ((ColorHolder) holder).selectedIcon.setVisibility(View.GONE);
            }
            ((ColorHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at tap time instead of capturing the bound one, so a
                    // holder rebound to another entry still reports the right color.
                    int layoutPosition = ColorPickerAdapter2.this.recyclerView.getChildLayoutPosition(v);
                    ColorPickerListener colorPickerListener = ColorPickerAdapter2.this.colorListener;
                    int intValue = ((Integer) ColorPickerAdapter2.this.colors.get(layoutPosition)).intValue();
                    ColorSelectionListener host = (ColorSelectionListener) colorPickerListener;
                    TextEditListener textListener = host.fragment.textEditListener;
                    // Without an editor the tap does nothing; a swatch tap also leaves
                    // selectedPosition as it is, so the highlight moves only through
                    // setSelectedColor.
                    if (textListener != null) {
                        textListener.resetTextStyle();
                        host.fragment.textEditListener.setAlpha(intValue);
                    }
                }
            });
        } else {
            // The fixed row is highlighted only for -3; any other selection gives it a transparent
            // background.
            if (this.selectedPosition == -3) {
                ((StaticOptionHolder) holder).noneColorLayout.setBackgroundResource(R.drawable.select_bkg_pattern_border);
            } else {
                ((StaticOptionHolder) holder).noneColorLayout.setBackgroundColor(ContextCompat.getColor(this.context, R.color.trans));
            }
            ((StaticOptionHolder) holder).colorCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextEditListener listener = ColorPickerAdapter2.this.selectionListener;
                    if (listener != null) {
                        listener.alignCenter(1);
                    }
                }
            });
            ((StaticOptionHolder) holder).noneColorCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks "none" as selected and redraws every row so any swatch highlight
                    // clears, then resets the editor's text style and sends it black.
                    if (ColorPickerAdapter2.this.colorListener != null) {
                        ColorPickerAdapter2.this.selectedPosition = -3;
                        ColorPickerAdapter2.this.notifyDataSetChanged();
                        ColorPickerListener colorPickerListener = ColorPickerAdapter2.this.colorListener;
                        ColorSelectionListener host = (ColorSelectionListener) colorPickerListener;
                        TextEditListener textListener = host.fragment.textEditListener;
                        if (textListener != null) {
                            textListener.resetTextStyle();
                            host.fragment.textEditListener.setAlpha(Color.BLACK);
                        }
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 inflates a swatch item and any other type the fixed-option row; both are inflated
        // without a parent view.
        if (viewType == 0) {
            View colorPicker = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_color_picker_new, null);
            return new ColorHolder(colorPicker);
        }
        View staticOptions = LayoutInflater.from(parent.getContext()).inflate(R.layout.color_static_options, null);
        return new StaticOptionHolder(staticOptions);
    }
}
