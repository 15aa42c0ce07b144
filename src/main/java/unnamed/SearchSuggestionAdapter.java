/*
 * Autocomplete adapter that suggests items for the word under the cursor in an
 * AutoCompleteTextView and completes that word in place. The filter cuts the cursor word out of
 * the typed text, stores it in query and keeps the items that start with it, ignoring case. The
 * rows then show each match with the query's first occurrence in a bold font. Tapping a row's word
 * or icon, or its arrow, calls replaceWord; only the word or icon tap, click position 0, also
 * notifies the suggestion listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.socialmediavideoadsmaker.R;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchSuggestionAdapter extends ArrayAdapter implements Filterable {
    /**
     * The rows shown; it starts as the caller's own list and is replaced by each filter result.
     */
    public ArrayList<String> visibleItems;
    /**
     * Copy taken at construction; filtering always searches this full set, so later changes to the
     * caller's list are not seen.
     */
    public ArrayList<String> allItems;

    public LayoutInflater inflater;
    public SuggestionFilter suggestionFilter;
    /**
     * The word last matched by the filter, written in performFiltering and read by getView and the
     * click handlers; while it is empty, rows are not highlighted and taps do nothing.
     */
    public String query = "";
    /**
     * Set by replaceWord to 0 or 1, and only 0 triggers the suggestion listener.
     */
    public int clickPosition = -1;

    // Reference to the AutoCompleteTextView
    public AutoCompleteTextView inputView;

    // Interface for the text replacement listener
    public TagAdapterListener suggestionListener;


    public SearchSuggestionAdapter(Context context, AutoCompleteTextView inputView, int resource,
                                   int textViewResourceId, List<String> objects) {
        super(context, resource, textViewResourceId, objects);
        // The cast requires objects to be an ArrayList, otherwise the constructor throws
        // ClassCastException.
        visibleItems = (ArrayList<String>) objects;
        allItems = new ArrayList<String>(visibleItems);
        inflater = LayoutInflater.from(context);
        this.inputView = inputView;
    }

    public int getCount() {
        // Counts the filtered list rather than the superclass's, so the dropdown follows
        // visibleItems.
        return visibleItems.size();
    }

    public Object getItem(int position) {
        return this.visibleItems.get(position);
    }

    public Filter getFilter() {
        // Created once on first use and reused for every later filter call.
        if (suggestionFilter == null)
            suggestionFilter = new SuggestionFilter();

        return suggestionFilter;
    }

    public View getView(int position, View view, ViewGroup parent) {
        // position indexes visibleItems, the filtered list, not allItems.
        final String item = this.visibleItems.get(position);
        CharSequence result_text = item;
        if (view == null)
            view = inflater.inflate(R.layout.card_search_suggestion, null);
        final TextView wordView = (TextView) view.findViewById(R.id.suggestion_word);
        final ImageView leftBtn = (ImageView) view.findViewById(R.id.left_arrow);
        final ImageView predefined_icon = (ImageView) view.findViewById(butterknife.R.id.icon);

        if (wordView != null) {
            // Highlighting only applies after a filter run has set a query.
            if (!query.isEmpty()) {
                result_text = applyAndroidFont(item, query, getContext());
                wordView.setText(result_text);
            }
            wordView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!query.isEmpty()) {
                        // The row's current text, not the captured item, is what gets inserted.
                        String selected_sug = wordView.getText().toString();
                        replaceWord(SearchSuggestionAdapter.this, query, selected_sug, 0);
                    }
                }
            });
        }

        if (predefined_icon != null) {
            predefined_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!query.isEmpty() && null != wordView) {
                        String selected_sug = wordView.getText().toString();
                        replaceWord(SearchSuggestionAdapter.this, query, selected_sug, 0);
                    }
                }
            });
        }

        if (leftBtn != null) {
            leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!query.isEmpty() && null != wordView) {
                        String selected_sug = wordView.getText().toString();
                        // Click position 1 completes the word without telling the suggestion
                        // listener.
                        replaceWord(SearchSuggestionAdapter.this, query, selected_sug, 1);
                    }
                }
            });
        }
        return view;
    }

    public class SuggestionFilter extends Filter {
        /**
         * Android's Filter calls this off the UI thread, and the query it sets is read later by
         * getView and the click handlers.
         */
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();

            if (constraint != null && constraint.length() > 0 && inputView != null) {
                // query starts as the whole input and is narrowed below when a cursor word is
                // found.
                query = constraint.toString();
                int cursorPos = inputView.getSelectionStart();
                // Splitting on single spaces means two spaces in a row give an empty word, which
                // still moves wordEnd on by one.
                String[] words = constraint.toString().split(" ");
                int wordEnd = 0;
                String realSearchWord = "";
                // Take the word under the cursor, up to the cursor position
                for (String word : words) {
                    // wordEnd is the index just past the word and its trailing space. For "hello
                    // wor" with the cursor at 8, "hello" gives 6, not past 8; "wor" gives 10, so
                    // the cut ends at 8 - (10 - 3 - 1) = 2, giving "wo".
                    wordEnd = word.length() + wordEnd + 1;
                    if (wordEnd > cursorPos) {
                        realSearchWord = word.substring(0, cursorPos - (wordEnd - word.length() - 1));
                        break;
                    }
                }

                // With the cursor at the start of a word, or past the last word, realSearchWord
                // stays empty and the whole input is used as both query and filter text.
                if (null != query && !query.isEmpty() && !realSearchWord.isEmpty()) {
                    query = realSearchWord;
                    constraint = realSearchWord;
                }
            }
            //Continue with filtering using the real word
            if (constraint == null || constraint.length() == 0) {
                throw new NullPointerException();
            }
            // Both sides are lowercased with the default locale, so the prefix match ignores case.
            String searchStr = constraint.toString().toLowerCase();

            List<String> matchValues = new ArrayList<String>();
            for (String dataItem : allItems) {
                // Only prefix matches count, so "wo" finds "World" but not "Hello world".
                if (dataItem.toLowerCase().startsWith(searchStr)) {
                    matchValues.add(dataItem);
                }
            }

            filterResults.values = matchValues;
            filterResults.count = matchValues.size();

            return filterResults;
        }

        public void publishResults(CharSequence constraint, FilterResults results) {
            // A null result falls back to an empty list, so getCount never reads null.
            if (results.values != null)
                visibleItems = (ArrayList<String>) results.values;
            else
                visibleItems = new ArrayList<>();
            // With no matches, notifyDataSetInvalidated marks the data as invalid rather than just
            // changed.
            if (results.count > 0)
                notifyDataSetChanged();
            else
                notifyDataSetInvalidated();
        }
    }

    private static CharSequence applyAndroidFont(String srcText, String query, Context ctx) {
        CharSequence result = srcText;
        if (!query.isEmpty()) {
            // Accents are stripped before matching, so query "cafe" finds "Café" at 0. The index
            // from the stripped text is then applied to the original text.
            String normalizedSrc = Normalizer.normalize(srcText, Normalizer.Form.NFD)
                    .replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
            int idx = normalizedSrc.toLowerCase(Locale.ENGLISH)
                    .indexOf(query.toLowerCase(Locale.ENGLISH));
            if (idx >= 0) {
                SpannableString spannable = new SpannableString(srcText);
                String fontPath = "";
                // Math.min keeps start and end inside srcText, even where the stripped text and
                // the query run past its end.
                int start = Math.min(idx, srcText.length());
                int end = Math.min(idx + query.length(), srcText.length());
                Typeface highlightFont;
                highlightFont = androidx.core.content.res.ResourcesCompat.getFont(ctx, R.font.azo_sans_bold);
                // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge does not
                // take on the bold span.
                spannable.setSpan(new StyledTypefaceSpan(fontPath, highlightFont), start, end, 33);
                result = spannable;
            }
        }
        return result;
    }

    /**
     * Replaces the word being completed, the last occurrence of target that starts no later than
     * target's length before the cursor (at 0 when the whole input is the target), with set_text,
     * puts the cursor after it and closes the dropdown. Precondition: target must occur there.
     * Otherwise lastIndexOf gives -1 and replace throws.
     */
    public static void replaceWord(SearchSuggestionAdapter adapter, String target,
                                   String set_text, int clickPos) {
        if (!set_text.isEmpty() && !target.isEmpty() && adapter.inputView != null) {
            adapter.clickPosition = clickPos;
            String streamText = adapter.inputView.getText().toString();
            // Searching back from cursor minus target length finds the occurrence ending at the
            // cursor: for "hello wo", cursor 8 and target "wo", it searches from 6 and finds 6.
            int start = streamText.lastIndexOf(target, Math.max(0, adapter.inputView.getSelectionStart() - target.length()));
            int end = start + target.length();
            String result_text = new StringBuilder(streamText).replace(start, end, set_text).toString();
            if (null != result_text && !result_text.isEmpty()) {
                adapter.inputView.setText(result_text);
                // The cursor goes just after the inserted text: replacing "wo" at 6 with "world"
                // puts it at 11.
                adapter.inputView.setSelection(start + set_text.length());
                adapter.inputView.dismissDropDown();
                if (null != adapter.suggestionListener  && adapter.clickPosition == 0)
                    ((SuggestionClickListener) adapter.suggestionListener).onSuggestionClick(result_text);
            }
        }
    }
}
