/*
 * Abstract base for loader callbacks that deliver a Cursor, giving subclasses a shared context and
 * loader manager.
 */
package unnamed;

import android.app.LoaderManager;
import android.content.Context;
import android.database.Cursor;

public abstract class CursorLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
    public Context context;
    public LoaderManager loaderManager;
}
