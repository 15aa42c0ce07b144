/*
 * Handles a schedule suggestions response by first clearing the loader. It then either saves the
 * first batch and builds the pager, or merges a later batch into the stored JSON. An empty or
 * missing list shows the error view.
 */
package unnamed;

import com.android.volley.Response;
import com.google.gson.Gson;

public class SuggestionsResponseListener implements Response.Listener<ScheduleResponse> {

    public final ScheduleFragment fragment;

    public SuggestionsResponseListener(ScheduleFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onResponse(ScheduleResponse response) {

        ScheduleFragment.hideErrorAndLoader(fragment);

        if (response != null && response.getSuggestions() != null &&
                response.getSuggestions().getScheduleList() != null &&
                response.getSuggestions().getScheduleList().size() > 0) {
            // An empty stored value means there is no earlier batch, so the whole suggestions
            // object is saved and the pager is built from it.
            if (PrefsManager.getInstance().getSuggestionLast().isEmpty()) {
                PrefsManager.getInstance().setSuggestionLast(new Gson().toJson(response.getSuggestions()));
                PrefsManager.getInstance().setSuggestionLastSyncTime(response.getSuggestions().getLastSyncDate());
                fragment.setupSchedulePager();
            } else {
                String appendSuggestions = PrefsManager.getInstance().getSuggestionLast();

                // Later batches are appended to the stored list and saved with the new sync date.
                // The pager is not rebuilt here, and nothing is saved if the stored JSON gives no
                // list.
                ScheduleList prevSuggestList = new Gson().fromJson(appendSuggestions, ScheduleList.class);

                if (prevSuggestList != null && prevSuggestList.getScheduleList() != null) {
                    prevSuggestList.getScheduleList().addAll(response.getSuggestions().getScheduleList());
                    PrefsManager.getInstance().setSuggestionLast(new Gson().toJson(prevSuggestList));
                    PrefsManager.getInstance().setSuggestionLastSyncTime(response.getSuggestions().getLastSyncDate());
                }
            }
        } else {
            fragment.showErrorView();
        }
    }

}
