package unnamed;

import android.view.View;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * FeaturedAdapter's banner listener (its own class: ImageLoadListener is ProfileAdapter's).
 */
public class FeaturedImageLoadListener
  implements RequestListener
{
  public final FeaturedAdapter.ViewHolder holder;
  
  public FeaturedImageLoadListener(FeaturedAdapter.ViewHolder viewHolder)
  {
    holder = viewHolder;
  }
  
  /**
   * Both callbacks hide the banner's progress bar (8 is View.GONE) and return false.
   */
  @Override
  public boolean onLoadFailed(GlideException model, Object obj, Target target, boolean isFirstResource)
  {
    holder.progressBar.setVisibility(View.GONE);
    return false;
  }
  
  @Override
  public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource)
  {
    resource = (Drawable)resource;
    holder.progressBar.setVisibility(View.GONE);
    return false;
  }
}
