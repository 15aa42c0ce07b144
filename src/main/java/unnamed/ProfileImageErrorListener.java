package unnamed;

import android.view.View;

/**
 * Target of a post-to-account row's picture: the picture is shown by ProfileImageListener; here
 * the spinner ends.
 */
public class ProfileImageErrorListener extends ImageTarget {
    public final PostToAccountAdapter.AccountViewHolder holder;

    public ProfileImageErrorListener(PostToAccountAdapter adapter, PostToAccountAdapter.AccountViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResourceReady(Object resource, ImageTransition transition) {
        holder.errorProgress.setVisibility(View.GONE);
    }
}
