package unnamed;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.socialmediavideoadsmaker.R;

import java.util.ArrayList;

/**
 * The Template tab's row of category chips. Each chip wears the gradient of its gradient id; the
 * selected chip is fully opaque, the others dimmed. A tap selects the chip and reports its
 * category.
 */
public class CategoryChipAdapter extends RecyclerView.Adapter<CategoryChipAdapter.ChipViewHolder> {

    public final Activity activity;
    public final ArrayList<Category> items;
    /**
     * Copy of the shown categories, refreshed by the host after it adds cached ones.
     */
    public final ArrayList<Category> displayedItems = new ArrayList<>();
    public final ArrayList<GradientDrawable> gradients;
    public ItemClickListener4 itemClickListener;

    public CategoryChipAdapter(Activity activity, ArrayList<Category> items, ArrayList<GradientDrawable> gradients) {
        this.activity = activity;
        this.items = items;
        this.gradients = gradients;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ChipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChipViewHolder(Helpers.inflateLayout(parent, R.layout.card_category_chip, parent, false));
    }

    @Override
    public void onBindViewHolder(final ChipViewHolder holder, int position) {
        Category category = items.get(position);
        holder.name.setText(category.getName() != null ? category.getName() : "");
        if (gradients != null && gradients.size() > 0) {
            int gradientId = category.getGradient_id() != null ? category.getGradient_id() : 0;
            // Gradient ids run from 1; the featured chip has 0 and takes the first gradient.
            int index = Math.max(gradientId - 1, 0) % gradients.size();
            holder.name.setBackground(gradients.get(index).getConstantState().newDrawable().mutate());
        }
        boolean selected = Boolean.TRUE.equals(category.getSelected());
        holder.itemView.setAlpha(selected ? 1.0f : 0.6f);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i) != null) {
                        items.get(i).setSelected(i == adapterPosition);
                    }
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(adapterPosition, items.get(adapterPosition));
                }
            }
        });
    }

    public static class ChipViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public ChipViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.textCatelogNameTag);
        }
    }
}
