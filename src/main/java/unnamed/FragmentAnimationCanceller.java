/*
 * Stops whatever animation a fragment is running when that animation is cancelled. The view
 * animating away is detached from the fragment before its animation is cleared, and the animator
 * reference is dropped in every case.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class FragmentAnimationCanceller
  implements AnimationInfo.AnimationListener
{
  public final Fragment fragment;
  
  public FragmentAnimationCanceller(Fragment paramFragment)
  {
    this.fragment = paramFragment;
  }
  
  public void onCancel()
  {
    if (this.fragment.getAnimatingAway() != null)
    {
      View localView = this.fragment.getAnimatingAway();
      this.fragment.setAnimatingAway(null);
      localView.clearAnimation();
    }
    this.fragment.setAnimator(null);
  }
}
