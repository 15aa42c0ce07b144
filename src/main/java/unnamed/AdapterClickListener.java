/*
 * Passes a tap on an account row to the adapter's host listener, with the row's position and
 * account read at click time rather than at bind time.
 */
package unnamed;

import android.view.View;

public class AdapterClickListener implements View.OnClickListener {

    public final PostToAccountAdapter adapter;

    public final PostToAccountAdapter.AccountViewHolder holder;

    public AdapterClickListener(PostToAccountAdapter adapter, PostToAccountAdapter.AccountViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {

        // A value of -1 means the holder has no adapter position, as while it is being removed;
        // using it to index accounts would throw.
        int currentPosition = holder.getAdapterPosition();

        if (adapter.hostListener != null && currentPosition != -1) {
            adapter.hostListener.onItemClick(currentPosition, adapter.accounts.get(currentPosition));
        }
    }

}
