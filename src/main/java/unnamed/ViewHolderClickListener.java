/*
 * Forwards a click on a font inside a nested list to the outer list's click handler, passing the
 * outer row's position and the clicked font.
 */
package unnamed;

import android.view.View;

public class ViewHolderClickListener implements View.OnClickListener {

    public final FontAdapter.FontViewHolder holder;
    public final FontAdapter adapter;

    public ViewHolderClickListener(FontAdapter adapter, FontAdapter.FontViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener == null) {
            return;
        }
        // -1 means the holder has no adapter position, such as while detached or awaiting layout,
        // so the click is dropped.
        if (holder.getAdapterPosition() == -1) {
            return;
        }
        Object font = adapter.fonts.get(holder.getAdapterPosition());
        // the adapter's listener forwards the click to the outer list's listener
        FontListItemClickListener handler = (FontListItemClickListener) adapter.listener;
        FontListAdapter.OnItemClickListener listener = handler.adapter.listener;
        if (listener != null) {
            ((FontListClickHandler) listener).onItemClick(handler.holder.getAdapterPosition(), font);
        }
    }
}
