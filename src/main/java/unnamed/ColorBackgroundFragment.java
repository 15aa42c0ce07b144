/*
 * Shows a scrollable list of solid colors for a text background, loaded from the asset
 * mergevideocolors.json, and keeps the highlighted entry in step with the shared
 * EditorDefaults.defaultColor. onCreateView finds the views. onViewCreated fills colors, builds a
 * ColorPickerAdapter2 whose selections go to textEditListener, then calls scrollToCurrentColor to
 * mark and scroll to the current color. The list runs horizontally in portrait and vertically
 * otherwise. The cancel button exists only outside portrait, where it resets the text style and
 * pops the back stack.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.socialmediavideoadsmaker.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Picker of the solid color for text background.
 */

public class ColorBackgroundFragment extends BaseFragment2 implements View.OnClickListener {

    public ImageView cancelButton;
    /**
     * Index 0 holds a null entry and the parsed colors follow from index 1; scrollToCurrentColor
     * may insert or replace a color at index 1. The list outlives the view and is rebuilt in each
     * onViewCreated.
     */
    public ArrayList<Integer> colors;
    public ColorPickerAdapter2 colorAdapter;
    public RecyclerView colorList;
    /**
     * Must be set before onViewCreated, because its current reference is copied into the adapter
     * there; if it is null, cancel skips the style reset.
     */
    public TextEditListener textEditListener;

    public ColorBackgroundFragment() {
        colors = new ArrayList<>();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btnCancel:
                if (textEditListener != null) {
                    textEditListener.resetTextStyle();
                }
                try {
                    FragmentManager fm = getFragmentManager();

                    // Pops this fragment's back stack only when it has entries; any exception from
                    // the fragment manager is caught and printed, so the click never crashes.
                    if (fm != null && fm.getBackStackEntryCount() > 0) {
                        fm.popBackStack();
                    } else{
                        getChildFragmentManager().getBackStackEntryCount();
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arg = getArguments();
        if (arg != null) {
            arg.getString("color");
        }
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_color_background, container, false);

        colorList = view.findViewById(R.id.listAllColors);
        // cancelButton is looked up only outside portrait and stays null in portrait, so
        // onViewCreated repeats this same orientation test before using it.
        if (this.getResources().getConfiguration().orientation
                != Configuration.ORIENTATION_PORTRAIT) {
            cancelButton = (ImageView) view.findViewById(R.id.btnCancel);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Drops the view references after detaching the adapter, so the destroyed view tree is not
        // held; colors is kept, but the next onViewCreated clears and refills it.
        if (colorList != null) {
            colorList.setAdapter(null);
            colorList = null;
        }

        if (cancelButton != null) {
            cancelButton.setOnClickListener(null);
            cancelButton = null;
        }

        if (colorAdapter != null) {
            colorAdapter = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (this.getResources().getConfiguration().orientation
                != Configuration.ORIENTATION_PORTRAIT) {
            cancelButton.setOnClickListener(this);
        }

        try {

            JSONObject jObj = new JSONObject(ErrorUtils.readAssetFile(activity,
                    "mergevideocolors.json"));
            JSONArray colorsArray = jObj.getJSONArray("colors");
            // Clearing first avoids duplicates when the view is recreated, and the null added next
            // fills position 0, so JSON color k lands at index k+1.
            colors.clear();
            colors.add(null);
            int colorCount = (colorsArray != null ? colorsArray.length() : 0);
            if (colorsArray != null) {
                for (int i = 0; i < colorCount; ++i) {
                    JSONObject jsonObj = colorsArray.getJSONObject(i);
                    String colorHex = jsonObj.getString("rgb");
                    // Color.parseColor throws on a malformed string; the catch below then leaves
                    // colors holding the null entry plus every color parsed before the bad one.
                    colors.add(Color.parseColor(colorHex));
                }
            }

        } catch (Throwable th) {
            th.printStackTrace();
        }

        // The adapter and layout manager are set up only when this check passes; otherwise the
        // list has no adapter and scrollToCurrentColor stops at its null checks.
        if (AppUtils.isContextAlive(activity)) {
            colorAdapter = new ColorPickerAdapter2(
                    activity,
                    colors,
                    new ColorSelectionListener(this),
                    ContextCompat.getColor(activity, android.R.color.transparent),
                    ContextCompat.getColor(activity, R.color.color_dark)
            );

            colorAdapter.selectionListener = textEditListener;

            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            if (this.getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_PORTRAIT) {
                layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            } else {
                layoutManager.setOrientation(RecyclerView.VERTICAL);
            }

            colorList.setLayoutManager(layoutManager);
            colorList.setAdapter(colorAdapter);

            scrollToCurrentColor();
        }
    }

    public void scrollToCurrentColor() {

        if (colors != null && colorAdapter != null && colorList != null) {
            // Two values of EditorDefaults.defaultColor skip the search: both scroll to the start,
            // and the second also selects -3 in the adapter.
            if (EditorDefaults.defaultColor == -2) {
                colorList.scrollToPosition(0);
                colorAdapter.notifyDataSetChanged();
                return;
            } else if (EditorDefaults.defaultColor == -16777216) {
                colorList.scrollToPosition(0);
                colorAdapter.setSelectedColor(-3);
                colorAdapter.notifyDataSetChanged();
                return;
            }

            // The selection is set to -2 before the search and is replaced only when a match is
            // found or the color is inserted below.
            colorAdapter.setSelectedColor(-2);
            colorAdapter.notifyDataSetChanged();

            boolean colorFound = false;
            for (int i = 0; i < colors.size(); i++) {
                // The null check skips index 0, since comparing defaultColor with a null Integer
                // would throw while unboxing.
                if (colors.get(i) != null && EditorDefaults.defaultColor == colors.get(i)) {
                    colorFound = true;
                    colorAdapter.setSelectedColor(EditorDefaults.defaultColor);
                    colorList.scrollToPosition(i);
                    colorAdapter.notifyDataSetChanged();
                    break;
                }
            }

            // An unmatched color goes to index 1. With exactly 257 entries it is inserted, giving
            // 258. With more than 257, index 1 is replaced, so repeated misses keep the size at
            // 258. Below 257, for example after an early parse failure, nothing is inserted or
            // selected.
            if (!colorFound) {
                if (colors.size() > 257) {
                    colors.remove(1);
                    colors.add(1, EditorDefaults.defaultColor);
                    colorAdapter.setSelectedColor(EditorDefaults.defaultColor);
                    colorList.scrollToPosition(1);
                    colorAdapter.notifyDataSetChanged();
                } else if (colors.size() == 257) {
                    colors.add(1, EditorDefaults.defaultColor);
                    colorAdapter.setSelectedColor(EditorDefaults.defaultColor);
                    colorList.scrollToPosition(1);
                    colorAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    public void applySelectedColor() {
        try {
            if (colorAdapter != null && colorList != null) {
                if (EditorDefaults.defaultColor != -2) {
                    scrollToCurrentColor();
                } else {
                    colorAdapter.setSelectedColor(-2);
                    colorList.scrollToPosition(0);
                }
                colorAdapter.notifyDataSetChanged();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // This hint can arrive before the view exists; the null checks in applySelectedColor make
        // that call do nothing.
        if (isVisibleToUser) {
            applySelectedColor();
        }
    }
}
