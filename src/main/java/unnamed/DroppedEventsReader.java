/*
 * Cursor reader handed to the event store: it walks every remaining row and records each one as
 * dropped events, with the reason fixed to messages being too old, then returns null.
 */
package unnamed;

import android.database.Cursor;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

public final class DroppedEventsReader implements SQLiteEventStore.Function {
  public final SQLiteEventStore eventStore;
  
  public DroppedEventsReader(SQLiteEventStore eventStore) {
      this.eventStore = eventStore;
  }

  @Override
  public final Object apply(Object input) {
      SQLiteEventStore eventStore = this.eventStore;
      Cursor cursor = (Cursor) input;
      // Throws NullPointerException here if the store is null, before any row is read.
      eventStore.getClass();
      while (cursor.moveToNext()) {
          // Column 0 must hold the dropped count and column 1 the log source name, so the query
          // feeding this cursor has to select them in that order.
          int count = cursor.getInt(0);
          String logSource = cursor.getString(1);
          eventStore.recordLogEventDropped(count, LogEventDropped.Reason.MESSAGE_TOO_OLD, logSource);
      }
      return null;
  }
}
