package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ImageLoadListener implements j60 {

    public final ProfileAdapter.ProfileViewHolder viewHolder;

    public ImageLoadListener(ProfileAdapter profileAdapter, ProfileAdapter.ProfileViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public boolean a(f00 e, Object model, x60 target, boolean isFirstResource) {
        // A failure only hides the progress bar. profileImage keeps whatever it showed before.
        viewHolder.errorProgressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean b(Object resource, Object model, x60 target, fy dataSource, boolean isFirstResource) {
        // resource must be a Drawable or the cast throws. The drawable is set directly on
        // profileImage.
        Drawable drawable = (Drawable) resource;
        viewHolder.profileImage.setImageDrawable(drawable);
        viewHolder.errorProgressBar.setVisibility(View.GONE);
        return false;
    }

}
