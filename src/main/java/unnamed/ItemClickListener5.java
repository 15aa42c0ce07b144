/*
 * Click handler for one music row. It forwards the row's position and its MusicList2 item to the
 * adapter's click listener, if one is set.
 */
package unnamed;

import android.view.View;

public final class ItemClickListener5 implements View.OnClickListener {

    public final MusicListAdapter adapter;
    public final MusicListAdapter.MusicViewHolder holder;
    public final MusicList2 item;

    public ItemClickListener5(MusicListAdapter adapter, MusicListAdapter.MusicViewHolder holder, MusicList2 musicList2) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = musicList2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {

        MusicListAdapter adapter = this.adapter;
        MusicListAdapter.MusicViewHolder holder = this.holder;
        MusicList2 item = this.item;
        // The listener is read at click time, so one set after binding still receives the click; a
        // null listener ignores the click.
        AccountActionListener listener = adapter.clickListener;
        if (listener != null) {
            // The position is taken when the click happens rather than when the row was bound, so
            // it follows later inserts and moves.
            listener.onItemClick(holder.getAdapterPosition(), item);
        }

    }
}
