package unnamed;

import android.widget.CompoundButton;

/**
 * Keeps the account's checked flag equal to its row's checkbox; only checked accounts are saved
 * or selected.
 */
public class CardCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final CardSelectAdapter adapter;
    public final CardSelectAdapter.CardViewHolder viewHolder;
    public final ProfileDetail user;

    public CardCheckListener(CardSelectAdapter adapter, CardSelectAdapter.CardViewHolder viewHolder, ProfileDetail user) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.user = user;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        user.setChecked(isChecked);
    }
}
