package unnamed;

import android.view.View;

/**
 * Target of a stored-account card's picture: the picture itself is shown by
 * AccountImageSuccessListener; here the spinner ends.
 */
public class AccountImageErrorListener extends ImageTarget {
    public final SocialAccountAdapter2.SocialAccountViewHolder holder;

    public AccountImageErrorListener(SocialAccountAdapter2 adapter, SocialAccountAdapter2.SocialAccountViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResourceReady(Object resource, ImageTransition transition) {
        holder.errorProgressBar.setVisibility(View.GONE);
    }
}
