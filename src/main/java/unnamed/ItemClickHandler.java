package unnamed;

import android.view.View;

/**
 * A tap on an ad card (or its install button) goes to the adapter's click listener.
 */
public class ItemClickHandler implements View.OnClickListener {
    public final NewAppAdapter adapter;
    public final AppDetails ad;
    public final int position;
    public final NewAppAdapter.ViewHolder holder;

    public ItemClickHandler(NewAppAdapter adapter, AppDetails ad, int position, NewAppAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.ad = ad;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onAdClick(ad);
        }
    }
}
