/*
 * Shows a palette of colors read from the colors.json asset as RecyclerView cards, framing the
 * card at selectedPosition with selectedColor and every other card with defaultColor. The
 * constructor fills the color list once, selectColor moves the selection by color value, and each
 * bound card gets a ColorClickListener built from this adapter and its holder.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.socialmediavideoadsmaker.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class ColorPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<Integer> colors = new ArrayList<>();
    /**
     * -1 means no card is selected; it is also what selectColor stores for a color that is not in
     * the palette.
     */
    public int selectedPosition = -1;
    public OnColorSelectedListener listener;
    public View selectedView;
    public int defaultColor;
    public int selectedColor;
    public RecyclerView recyclerView;

    public static class ColorViewHolder extends RecyclerView.ViewHolder {
        public CardView colorCard;
        public CardView frameCard;
        public int color;

        public ColorViewHolder(View view) {
            super(view);
            this.colorCard = (CardView) view.findViewById(R.id.color_picker_view);
            this.frameCard = (CardView) view.findViewById(R.id.layColor);
        }
    }

    public interface OnColorSelectedListener {
        void onColorSelected(int color, int position);
    }

    /**
     * Expects an object whose "colors" array holds entries with an "rgb" string that
     * Color.parseColor accepts; any read or parse failure is printed and leaves the list with
     * whatever colors were added before it, possibly none.
     */
    public ColorPickerAdapter(Context context, OnColorSelectedListener aVar, int i, int i2) {
        this.listener = aVar;
        this.defaultColor = i;
        this.selectedColor = i2;
        try {
            JSONArray jSONArray = new JSONObject(ErrorUtils.readAssetFile(context, "colors.json")).getJSONArray("colors");
            if (jSONArray != null) {
                for (int i3 = 0; i3 < jSONArray.length(); i3++) {
                    this.colors.add(Integer.valueOf(Color.parseColor(jSONArray.getJSONObject(i3).getString("rgb"))));
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Stores and returns the first list index of the given color int, or -1 when absent; no view
     * is refreshed here, so the frame change shows only after a rebind.
     */
    public int selectColor(int i) {
        this.selectedView = null;
        return this.selectedPosition = this.colors.indexOf(Integer.valueOf(i));
    }

    @Override
    public int getItemCount() {
        return this.colors.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ColorViewHolder bVar = (ColorViewHolder) holder;
        int intValue = this.colors.get(i).intValue();
        bVar.color = intValue;
        bVar.colorCard.setCardBackgroundColor(intValue);
        if (this.selectedPosition == i) {
            bVar.frameCard.setCardBackgroundColor(this.selectedColor);
        } else {
            bVar.frameCard.setCardBackgroundColor(this.defaultColor);
        }
        bVar.itemView.setOnClickListener(new ColorClickListener(this, bVar));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the inflater does not apply layout params from the item
        // layout's root.
        return new ColorViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.coll_card_color_picker, null));
    }
}
