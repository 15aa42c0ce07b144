/*
 * Collects Intents for the given Context in a list and exposes them through iteration. The nested
 * SupportParentIntentProvider lets an implementer supply the parent activity Intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Iterator;

public final class IntentBuilder implements Iterable<Intent> {
  public final ArrayList<Intent> intents = new ArrayList<>();

  public final Context context;

  public IntentBuilder(final Context context) {
    this.context = context;
  }

  @Deprecated
  @Override
  public Iterator<Intent> iterator() {
    // The iterator is the list's own, so removing through it also removes the Intent from intents.
    return intents.iterator();
  }

  public interface SupportParentIntentProvider {
    Intent getSupportParentActivityIntent();
  }
}
