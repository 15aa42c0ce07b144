/*
 * An abstract cursor adapter that builds every row view by inflating one fixed layout.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class LayoutCursorAdapter extends BaseCursorAdapter {
    public LayoutInflater inflater;
    public  int layoutResource;
    /**
     * Both fields receive the same id; only layoutId is read by newView.
     */
    public  int layoutId;

    @Deprecated
    public LayoutCursorAdapter(Context context, int layoutId,
                               Cursor c, boolean autoRequery) {
        // the given cursor is handed to the base adapter
        super(context, c, autoRequery);
        this.layoutResource = layoutId;
        this.layoutId = layoutId;
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Inflates a new item view from the layout resource.
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflated against the parent so its layout params apply, but not attached, because the
        // list attaches row views itself.
        return inflater.inflate(layoutId, parent, false);
    }


}
