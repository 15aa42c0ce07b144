/*
 * Function for SQLiteEventStore that never returns: it casts its input to Throwable and throws a
 * SynchronizationException with that throwable as the cause.
 */
package unnamed;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

/**
 * Rethrows a failure to open the database as a {@link SynchronizationException}.
 */
public final class DbOpenFailureMapper implements SQLiteEventStore.Function {
  public static final DbOpenFailureMapper INSTANCE = new DbOpenFailureMapper();

  @Override
  public final Object apply(Object input) {
    // A non-Throwable input makes this cast throw ClassCastException instead.
    Throwable throwable = (Throwable) input;
    throw new SynchronizationException("Timed out while trying to open db.", throwable);
  }
}
