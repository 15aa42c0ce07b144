package unnamed;

import android.view.View;

/**
 * A tap anywhere on a CardSelectAdapter row flips its checkbox; CardCheckListener then records
 * the choice on the account.
 */
public class CardClickListener implements View.OnClickListener {
    public final CardSelectAdapter adapter;
    public final CardSelectAdapter.CardViewHolder viewHolder;
    public final ProfileDetail user;

    public CardClickListener(CardSelectAdapter adapter, CardSelectAdapter.CardViewHolder viewHolder, ProfileDetail user) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        viewHolder.checkBox.setChecked(!viewHolder.checkBox.isChecked());
    }
}
