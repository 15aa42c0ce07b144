/*
 * Overrides g to call a with "setValue", increment g, store the value in e, then call c with null.
 */
package unnamed;

import androidx.lifecycle.LiveData;

public class MutableLiveData<T>
  extends LiveData<T>
{
  @Override // androidx.lifecycle.LiveData
  public void g(T value) {
    LiveData.a("setValue");
    super.g += 1;
    super.e = value;
    super.c(null);
  }
}
