package unnamed;

import android.view.View;

/**
 * The close button of a stored-account card asks the host to remove that account. The position
 * is read at click time; -1 means the card is no longer bound and nothing is reported.
 */
public class AccountCloseListener implements View.OnClickListener {
    public final SocialAccountAdapter2 adapter;
    public final SocialAccountAdapter2.SocialAccountViewHolder holder;

    public AccountCloseListener(SocialAccountAdapter2 adapter, SocialAccountAdapter2.SocialAccountViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        if (adapter.selectionListener != null && position != -1) {
            ProfileDetail account = adapter.accounts.get(position);
            adapter.selectionListener.onItemCloseListener(account.getId(), account.getAccountType(), position);
        }
    }
}
