/*
 * Abstract contract for looking up a view by id and reporting attachment.
 */
package unnamed;

import android.view.View;

public abstract class ViewProvider
{
  public abstract View findView(int id);
  
  public abstract boolean isAttached();
}
