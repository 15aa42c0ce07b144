/*
 * Runnable that gives the first count source views and target views their transition names,
 * pairing each view with the name at the same index. All four lists must hold at least count
 * elements of type View or String, or run throws; the TransitionImpl argument is not kept.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

public class TransitionNameSetter
  implements Runnable
{
  public final int count;
  public final ArrayList sourceNames;
  public final ArrayList sourceViews;
  public final ArrayList targetNames;
  public final ArrayList targetViews;
  
  public TransitionNameSetter(TransitionImpl transitionImpl, int count, ArrayList sourceViews, ArrayList sourceNames, ArrayList targetViews, ArrayList targetNames)
  {
    this.count = count;
    this.sourceViews = sourceViews;
    this.sourceNames = sourceNames;
    this.targetViews = targetViews;
    this.targetNames = targetNames;
  }
  
  @Override
  public void run()
  {
    for (int i = 0; i < count; i++)
    {
      ViewPropertyHelper.setTransitionName((View)sourceViews.get(i), (String)sourceNames.get(i));
      ViewPropertyHelper.setTransitionName((View)targetViews.get(i), (String)targetNames.get(i));
    }
  }
}
