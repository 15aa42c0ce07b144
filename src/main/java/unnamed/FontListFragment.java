/*
 * Shows a list of font families, rebuilt from the cached font JSON or, when that cache is empty,
 * from the bundled asset ob_font_json.json. Families whose names also appear in the offline font
 * JSON are left out. A typeface is then loaded for each family on a BackgroundWorker, and the
 * adapter is notified when it finishes. fetchFonts runs on the first onViewCreated and when the
 * error view is tapped. refreshList runs on every resume, gated by the is_refresh_list preference,
 * and again from refreshRunnable when the view becomes visible and the cached JSON differs from
 * lastJson. onDestroyView nulls the views and onDestroy/onDetach release state, so later calls
 * that check those fields for null skip their work.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

public class FontListFragment extends BaseFragment3 {

    public static String TAG = "ObFontDownloadFragment";
    /**
     * Copied from the inherited activity field in onAttach and used for dialogs, colors, assets
     * and the final result. releaseResources sets it to null, and the typeface callback tests it
     * with NetworkUtils.isValidContext before touching the list.
     */
    public Activity activity3;
    public RelativeLayout rootLayout;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public FontFamilyAdapter fontAdapter;
    public DragItemTouchHelper itemTouchHelper;
    public RelativeLayout emptyView;
    public RelativeLayout errorView;
    public ProgressBar errorProgressBar;
    public LoadingDialog loadingDialog;
    /**
     * Both this and refreshRunnable are created in onCreate and cleared in releaseResources.
     * setUserVisibleHint posts only while both exist.
     */
    public Handler handler;
    public Runnable refreshRunnable;

    /**
     * Backing list shared with fontAdapter. refreshList and fetchFonts clear and refill it in
     * place, so the adapter always sees the same list object until releaseResources sets it to
     * null.
     */
    public ArrayList<FontFamily> fontFamilies = new ArrayList<>();
    public ArrayList<FontFamily> pendingFamilies = new ArrayList<>();
    public FontFamilyData fontFamilyData = new FontFamilyData();
    public FontResponse2 fontResponse = new FontResponse2();
    /**
     * Holds the last string handed to parseResponse. refreshRunnable compares the cached JSON
     * against it to decide whether a refresh is needed.
     */
    public String lastJson = "";
    /**
     * True until the first onViewCreated, which is the only one to call fetchFonts.
     * refreshRunnable does nothing while it is true.
     */
    public boolean firstLoad = true;
    public FontItem selectedFont = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Read after super.onAttach so the base class has already set its activity field.
        activity3 = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs activity3, so this relies on onAttach having run before onCreate, as the fragment
        // lifecycle guarantees.
        this.loadingDialog = new LoadingDialog(activity3);
        handler = new Handler();

        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                // Example: if lastJson is "X" and the cache now holds "Y", lastJson becomes "Y"
                // and the list is rebuilt. An empty cache, equal strings, or a null lastJson (left
                // by releaseResources) all skip the refresh.
                if (!firstLoad) {
                    String newJson = FileStorage.getInstance().getCachedFontJson();
                    if (!newJson.isEmpty() && lastJson != null && !lastJson.equals(newJson)) {
                        lastJson = newJson;
                        refreshList();
                    }

                }
            }
        };
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,
                              Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutIds.ob_font_download_fragment, container, false);
        this.rootLayout = view.findViewById(ViewIds2.rootView);
        this.swipeRefreshLayout = view.findViewById(ViewIds2.swipeRefresh_searchTag);
        // Disabling the layout blocks the pull gesture, while setRefreshing still shows the
        // spinner during rebuilds.
        this.swipeRefreshLayout.setEnabled(false);

        this.recyclerView = view.findViewById(ViewIds2.listDownloadFont);
        errorView = view.findViewById(ViewIds2.errorView);
        emptyView = (RelativeLayout) view.findViewById(ViewIds2.emptyView);
        errorProgressBar = view.findViewById(ViewIds2.errorProgressBar);
        TextView labelError = view.findViewById(ViewIds2.labelError);
        // Fills the error-list format string with the app name.
        labelError.setText(String.format(getString(StringRes2.ob_font_err_error_list), getString(StringRes2.app_name)));

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ErrorUtils.logTrace();
        // onDetach calls releaseResources as well. Every step there checks its field first, so the
        // second call finds the fields already cleared.
        releaseResources();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ErrorUtils.logTrace();

        // Release RecyclerView
        if (recyclerView != null) {
            // Detaches fontAdapter from the list before both references are dropped.
            recyclerView.setAdapter(null);
            recyclerView = null;
        }

        // Release adapter and listeners
        if (fontAdapter != null) {
            // Clearing both listeners drops the adapter's links back to this fragment, which
            // DragReleaseListener and FontPickerCallback were built with.
            fontAdapter.fontPickerCallback = null;
            fontAdapter.dragReleaseListener = null;
            fontAdapter = null;
        }

        if (itemTouchHelper != null) {
            itemTouchHelper = null;
        }

        // Release SwipeRefreshLayout listener
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(null);
            swipeRefreshLayout = null;
        }

        // Release other views
        if (emptyView != null) {
            emptyView = null;
        }
        if (errorView != null) {
            errorView.setOnClickListener(null);
            errorView = null;
        }
        if (errorProgressBar != null) {
            errorProgressBar = null;
        }
        if (rootLayout != null) {
            // Empties the root layout so it no longer holds the child views before the reference
            // is dropped.
            rootLayout.removeAllViews();
            rootLayout = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ErrorUtils.logTrace();
        releaseResources();
    }

    @Override
    public void onPause() {
        super.onPause();
        ErrorUtils.logTrace();

    }
    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds on every resume, but refreshList itself returns early unless the
        // is_refresh_list preference is true.
        refreshList();

    }

    @Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipeRefreshLayout.setColorSchemeColors(
                ContextCompat.getColor(activity3, ColorIds.obFontColorStart),
                ContextCompat.getColor(activity3, ColorIds.colorAccent),
                ContextCompat.getColor(activity3, ColorIds.obFontColorEnd));

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchFonts();
            }
        });

        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                // The progress bar is shown here, but fetchFonts never hides it.
                errorProgressBar.setVisibility(View.VISIBLE);
                fetchFonts();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity3);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter is given fontFamilies itself, so in-place changes by refreshList and
        // fetchFonts appear after a notify call.
        fontAdapter = new FontFamilyAdapter(activity3,fontFamilies);
        FontItemTouchCallback itemTouchHelperCallback = new FontItemTouchCallback(fontAdapter);
        itemTouchHelper = new DragItemTouchHelper(itemTouchHelperCallback);
        // Attaches drag handling to the list through FontItemTouchCallback, which wraps the
        // adapter.
        itemTouchHelper.attachToRecyclerView(recyclerView);

        fontAdapter.dragReleaseListener = new DragReleaseListener(this);
        fontAdapter.fontPickerCallback = new FontPickerCallback(this);
        recyclerView.setAdapter(fontAdapter);

        // Only the first view creation fetches. Views recreated after onDestroyView reuse
        // fontFamilies and rely on onResume and refreshRunnable to refresh it.
        if (firstLoad) {
            fetchFonts();
        }
        // Cleared after the first fetch so that refreshRunnable can act from now on.
        firstLoad=false;
    }


    @Override
    public void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        // Posting defers the JSON check to the handler's queue. handler is null before onCreate
        // and after releaseResources, so no post happens then.
        if (z && handler != null && refreshRunnable != null) {
            handler.post(refreshRunnable);
        }
    }


    /**
     * Runs the same rebuild as fetchFonts, but only when the is_refresh_list preference reads true
     * (the default when it is unset), and without checking fontFamilies for null.
     */
    public final void refreshList() {
        // Check if refresh is necessary
        if (FileStorage.getInstance().preferences.getBoolean("is_refresh_list", true)) {

            if (null != swipeRefreshLayout)
                swipeRefreshLayout.setRefreshing(true);

            // Parse system and local font JSON responses
            FontResponse2 fontResponse = null, fontResponse2 = null;

            // The cached JSON wins; the bundled asset is the fallback only when the cache is
            // empty.
            if (!FileStorage.getInstance().getCachedFontJson().isEmpty()) {
                fontResponse = parseResponse(FileStorage.getInstance().getCachedFontJson());
            } else {
                fontResponse = parseResponse(NetworkUtils.readAssetFile(activity, "ob_font_json.json"));
            }

            // These locals shadow the field fontResponse, which this method never changes.
            fontResponse2 = parseResponse(FontManager.getInstance().offlineFontJson);

            // Validate response
            if (fontResponse != null && fontResponse.getData() != null &&
                    fontResponse.getData().getFontFamily() != null && Helpers.fontFamilySize(fontResponse) > 0) {

                // The old size is read before clear so that notifyItemRangeRemoved covers every
                // row that was shown.
                int fontListSize = fontFamilies.size();
                fontFamilies.clear();

                if (fontAdapter != null) {
                    fontAdapter.notifyItemRangeRemoved(0, fontListSize);
                }

                // Families are added only when the offline response is usable as well; otherwise
                // fontFamilies stays empty after the clear.
                if (fontResponse2 != null && fontResponse2.getData() != null &&
                        fontResponse2.getData().getFontFamily() != null && Helpers.fontFamilySize(fontResponse2) > 0) {

                    int size = Helpers.fontFamilySize(fontResponse),
                            size2 = Helpers.fontFamilySize(fontResponse2);

                    FontFamily fontFamilyItem1 = null, fontFamilyItem2 = null;

                    // Keeps a family only when no offline family has the same name. For example,
                    // main [A, B, C] with offline [B] yields [A, C]. The labeled continue skips
                    // the add as soon as one match is found.
                    outerLoop:
                    for (int a = 0; a < size; a++) {
                        for (int b = 0; b < size2; b++) {
                            fontFamilyItem1 = (FontFamily) Helpers.getFontFamilyItem(fontResponse, a);
                            fontFamilyItem2 = (FontFamily) Helpers.getFontFamilyItem(fontResponse2, b);

                            if (fontFamilyItem1.getName().equals(fontFamilyItem2.getName())) {
                                continue outerLoop;
                            }
                        }
                        fontFamilies.add(fontResponse.getData().getFontFamily().get(a));
                    }
                }

                // Typefaces load in the background; the adapter and empty view are updated in that
                // worker's callback, not here.
                loadTypefacesAsync(fontFamilies);

            } else {
                // With no usable main response, the list keeps its current contents and only the
                // empty view is updated.
                updateEmptyView();
            }
            // The spinner is turned off as soon as the background load has started, not when it
            // finishes.
            if (swipeRefreshLayout != null)
                swipeRefreshLayout.setRefreshing(false);

            FileStorage.getInstance().setRefreshList(false);

        }
    }

    /**
     * Drops references, the lists and the pending runnable. With firstLoad false and lastJson
     * null, refreshRunnable would refresh nothing even if it still ran.
     */
    public final void releaseResources() {
        if (activity3 != null) {
            activity3 = null;
        }
        if (loadingDialog != null) {
            loadingDialog = null;
        }
        if (TAG != null) {
            TAG = null;
        }
        if(firstLoad){
            firstLoad=false;
        }
        if(lastJson!=null){
            lastJson=null;
        }
        if (fontFamilies != null) {
            fontFamilies.clear();
            fontFamilies = null;
        }
        if (pendingFamilies != null) {
            pendingFamilies.clear();
            pendingFamilies = null;
        }
        if (fontFamilyData != null) {
            fontFamilyData = null;
        }
        if (fontResponse != null) {
            fontResponse = null;
        }
        if (handler != null && refreshRunnable != null) {
            // Cancels a refreshRunnable posted by setUserVisibleHint that has not yet run.
            handler.removeCallbacks(refreshRunnable);
            handler = null;
            refreshRunnable = null;
        }

    }

    /**
     * Sets a typeface on each given family inside a background task. On the result it notifies the
     * adapter and updates the empty view.
     */
    public final void loadTypefacesAsync(final ArrayList<FontFamily> families) {

        ErrorUtils.logTrace();
        // The copy lets the task iterate while refreshList or fetchFonts clears and refills the
        // shared list. Its elements are the same FontFamily objects, so typefaces set here appear
        // on families still in that list.
        final ArrayList<FontFamily> familiesCopy = new ArrayList<>(families);
        BackgroundWorker.Task job = new BackgroundWorker.Task() {
            @Override
            public Object call() {
                // One try wraps the whole loop, so an exception on one family leaves the families
                // after it without a typeface.
                try {
                    for (FontFamily fontFamily : familiesCopy) {
                        fontFamily.setTypeface(FontListFragment.createTypeface(FontListFragment.this, fontFamily));
                        ErrorUtils.logTrace();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // The callback below ignores this value.
                return Boolean.TRUE;
            }
        };
        BackgroundWorker.ResultCallback callback = new BackgroundWorker.ResultCallback() {
            @Override
            public void onResult(Object result) {
                ErrorUtils.logTrace();
                // Skips the UI update when activity3 fails NetworkUtils.isValidContext, for
                // example after releaseResources has nulled it.
                if (NetworkUtils.isValidContext(activity3)) {

                    if (fontAdapter != null) {
                        fontAdapter.notifyDataSetChanged();

                    }
                    updateEmptyView();
                }

            }
        };

        BackgroundWorker worker = new BackgroundWorker<>();
        worker.task = job;
        worker.callback = callback;
        worker.errorCallback = null;
        worker.execute();
        ErrorUtils.logTrace();

    }


    /**
     * Runs the same rebuild as refreshList without the preference check. It also skips the rebuild
     * when fontFamilies is null, which happens after releaseResources.
     */
    public final void fetchFonts() {
        if (null != swipeRefreshLayout)
            swipeRefreshLayout.setRefreshing(true);
        FontResponse2 fontResponse = null, fontResponse2 = null;

        if (!FileStorage.getInstance().getCachedFontJson().isEmpty()) {
            fontResponse = parseResponse(FileStorage.getInstance().getCachedFontJson());
        } else {
            fontResponse = parseResponse(NetworkUtils.readAssetFile(activity, "ob_font_json.json"));
        }

        fontResponse2 = parseResponse(FontManager.getInstance().offlineFontJson);

        ArrayList<FontFamily> fontFamilies;
        // The assignment inside the condition copies the field into the local only for this null
        // check and the size read below.
        if (fontResponse != null && fontResponse.getData() != null &&
                fontResponse.getData().getFontFamily() != null && Helpers.fontFamilySize(fontResponse) > 0
                && (fontFamilies = this.fontFamilies) != null) {

            int fontListSize = fontFamilies.size();
            this.fontFamilies.clear();
            if (fontAdapter != null) {
                fontAdapter.notifyItemRangeRemoved(0, fontListSize);
            }

            if (fontResponse2 != null && fontResponse2.getData() != null &&
                    fontResponse2.getData().getFontFamily() != null && Helpers.fontFamilySize(fontResponse2) > 0) {

                int size = Helpers.fontFamilySize(fontResponse),
                        size2 = Helpers.fontFamilySize(fontResponse2);

                FontFamily fontFamilyItem1 = null, fontFamilyItem2 = null;

                outerLoop:
                for (int a = 0; a < size; a++) {
                    for (int b = 0; b < size2; b++) {
                        fontFamilyItem1 = (FontFamily) Helpers.getFontFamilyItem(fontResponse, a);
                        fontFamilyItem2 = (FontFamily) Helpers.getFontFamilyItem(fontResponse2, b);

                        if (fontFamilyItem1.getName().equals(fontFamilyItem2.getName())) {
                            continue outerLoop;
                        }
                    }
                    // Adds the family from the main response at index a, reached only when no
                    // offline name matched.
                    this.fontFamilies.add(fontResponse.getData().getFontFamily().get(a));
                }
            }

            // Passes the shared list; loadTypefacesAsync copies it before the task runs.
            loadTypefacesAsync(this.fontFamilies);


        } else {
            updateEmptyView();
        }

        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
        FileStorage.getInstance().setRefreshList(false);

    }

    /**
     * Builds the typeface from the family's first FontItem. A null or empty font list, a null
     * first item, or any exception, including a null getIsOffline, returns Typeface.DEFAULT.
     */
    public static Typeface createTypeface(FontListFragment fragment, FontFamily fontFamily) {
        Typeface fontFamilyItem = Typeface.DEFAULT;
        try {
            if (fontFamily.getFontList() != null && fontFamily.getFontList().size() > 0
                    && fontFamily.getFontList().get(0) != null) {
                // When getIsOffline is 1, the font URL is opened as an asset path through
                // FontManager's asset manager; any other value opens it as a file.
                if (fontFamily.getIsOffline().intValue() == 1) {
                    fontFamilyItem = Typeface.createFromAsset(
                            FontManager.getInstance().getAssetManager(fragment.activity3),
                            ((FontItem) fontFamily.getFontList().get(0)).getFontUrl());
                } else {

                    ErrorUtils.logTrace();

                    fontFamilyItem = Typeface.createFromFile(((FontItem) fontFamily.getFontList().get(0)).getFontUrl().
                            replace("file://", ""));

                }
            } else {
                ErrorUtils.logTrace();

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return fontFamilyItem;
    }


    /**
     * Stores the string in lastJson before parsing, so after refreshList or fetchFonts lastJson
     * holds the offline JSON, the last string parsed there. Malformed JSON makes Gson throw a
     * JsonSyntaxException, which neither caller catches.
     */
    public final FontResponse2 parseResponse(String str) {
        this.lastJson = str;
        return FontManager.getInstance().getGson().fromJson(str, FontResponse2.class);
    }


    /**
     * Returns the chosen font to the host activity in the OB_FONT, FONT_PATH and FONT_FAMILY_ID
     * extras under result code 31122018, then finishes it. activity3 must not be null at this
     * point.
     */
    public final void returnSelectedFont(FontItem fontItem) {
        ErrorUtils.logTrace();
        Intent intent = new Intent();
        String fontAssetName = fontItem.getFontUrl();
        intent.putExtra("OB_FONT", fontItem);
        intent.putExtra("FONT_PATH", fontAssetName);
        intent.putExtra("FONT_FAMILY_ID", fontItem.getCatalogId());
        this.activity3.setResult(31122018, intent);
        this.activity3.finish();
    }

    public final void updateEmptyView() {
        // Does nothing once onDestroyView has cleared emptyView, and a null list counts as empty.
        if (emptyView != null) {
            ArrayList<FontFamily> fontFamilies = this.fontFamilies;
            if (fontFamilies == null || fontFamilies.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

}
