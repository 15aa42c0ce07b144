/*
 * Runs suggestion queries for a QuerySuggestionsAdapter and hands the resulting cursor back to it.
 * As with any Filter, performFiltering runs on a worker thread and publishResults on the UI
 * thread. A query runs only while the search view and its window are visible, and a new non-null
 * cursor replaces the adapter's current one. The source must be both a QuerySuggestionsAdapter and
 * a BaseCursorAdapter, because each method casts it.
 */
package unnamed;

import android.database.Cursor;
import android.view.View;
import android.widget.Filter;

public class CursorFilter extends Filter {
    public CursorSource source;
    public interface CursorSource {

    }

    public CursorFilter(CursorSource source) {
        this.source = source;
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        return ((QuerySuggestionsAdapter)source).convertToString((Cursor) resultValue);
    }

    @Override
    public FilterResults performFiltering(CharSequence charSequence) {
        FilterResults results = new FilterResults();

        Cursor cursor = null;

        QuerySuggestionsAdapter asrc = (QuerySuggestionsAdapter)source;
        // A null constraint is queried as the empty string.
        String constraint = charSequence==null ? "" : charSequence.toString();
        if (asrc.searchView.getVisibility()==View.VISIBLE && asrc.searchView.getWindowVisibility()==View.VISIBLE)
        {
            try
            {
                cursor = asrc.querySuggestions(asrc.searchable, constraint, 50);
                if (cursor!=null)
                {
                    @SuppressWarnings("unused")
                    int count=cursor.getCount(); //perform fetch
                }
            }
            catch (RuntimeException e)
            {
                // A query that throws a RuntimeException gives no results instead of crashing the
                // filter thread.
                cursor = null;
            }
        }

        if (cursor!=null)
        {
            results.count=cursor.getCount();
            results.values=cursor;
        }
        else
        {
            results.count=0;
            results.values=null;
        }

        return results;
    }

    @Override
    public void publishResults(CharSequence charSequence, FilterResults filterResults)
    {
        Cursor old=((BaseCursorAdapter)source).cursor;

        // An empty result keeps the current cursor in place, and the cursor already shown is not
        // swapped in again.
        if (filterResults.values!=null && filterResults.values!=old) {
            Cursor acur=(Cursor)filterResults.values;
            ((QuerySuggestionsAdapter)source).changeCursor(acur);
        }
    }

}
