package unnamed;

import android.view.View;

/**
 * Reports a click on a social-account row to the adapter's selectionListener with the row's
 * current position and its ProfileDetail.
 */
public class ItemClickListener2 implements View.OnClickListener {


    public final SocialAccountAdapter2 adapter;
    public final SocialAccountAdapter2.SocialAccountViewHolder holder;
    public final ProfileDetail item;


    public ItemClickListener2(SocialAccountAdapter2 adapter, SocialAccountAdapter2.SocialAccountViewHolder holder, ProfileDetail item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (adapter.selectionListener != null) {
            // A position of -1 means the holder has no current adapter position, so the click is
            // ignored instead of reporting an invalid index.
            if (holder.getAdapterPosition() != -1) {
                adapter.selectionListener.onItemClick(holder.getAdapterPosition(), item);
            }

        }
    }
}
