package unnamed;

import android.view.View;

/**
 * Category tab card taps: reports the card's category and its position at tap time to the host.
 */
public class CategoryClickListener implements View.OnClickListener {

    public final CategoryAdapter2 adapter;
    public final CategoryAdapter2.CategoryViewHolder holder;
    public final Category category;

    public CategoryClickListener(CategoryAdapter2 adapter, CategoryAdapter2.CategoryViewHolder holder, Category category) {
        this.adapter = adapter;
        this.holder = holder;
        this.category = category;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null && holder.getAdapterPosition() != -1) {
            adapter.listener.onItemClick(holder.getAdapterPosition(), category);
        }
    }
}
