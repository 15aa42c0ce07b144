package unnamed;

import android.graphics.drawable.Drawable;

public class ImageLoadListener
  implements ResourceRequestListener
{
  public final FeaturedAdapter.ViewHolder holder;
  
  public ImageLoadListener(FeaturedAdapter.ViewHolder viewHolder)
  {
    holder = viewHolder;
  }
  
  /**
   * Both callbacks hide the image view (8 is View.GONE) and return false.
   */
  @Override
  public boolean onLoadFailed(ImageModel model, Object obj, Target2 target, boolean isFirstResource)
  {
    holder.imageView.setVisibility(8);
    return false;
  }
  
  @Override
  public boolean onResourceReady(Object resource, Object model, Target2 target, DataSource2 dataSource, boolean isFirstResource)
  {
    resource = (Drawable)resource;
    holder.imageView.setVisibility(8);
    return false;
  }
}
