/*
 * Shows a scrollable list of texture choices for the editor and keeps its highlighted entry in
 * step with the shared EditorDefaults state. onViewCreated builds the textures list from the
 * texture.json asset, wraps it in a TexturePatternAdapter and then calls refreshSelection.
 * setUserVisibleHint later calls refreshState, which repeats that sync and moves patternSeekBar to
 * match EditorDefaults.defaultStrokeWidth. A pattern image returned through onActivityResult is
 * passed on to textureListener. The list and adapter exist only between onViewCreated and
 * onDestroyView, and refreshSelection's first branch uses both without a null check.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaygoo.widget.RangeSeekBar;
import com.socialmediavideoadsmaker.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BackgroundTextureFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = BackgroundTextureFragment.class.getName();

    // views
    public Activity activity;
    public LinearLayout optionLayout;
    public RecyclerView textureList;
    public RangeSeekBar patternSeekBar;

    // listeners
    public TextEditListener textureListener;

    // others
    public TexturePatternAdapter textureAdapter;
    public String selectedPath = "";
    /**
     * Entries in display order: the marker strings "more" and "none", an optional default URL, the
     * URLs from texture.json, and a closing "more".
     */
    public ArrayList<String> textures = new ArrayList<>();

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i == 2712 && i2 == -1 && intent != null) {
            String stringExtra = intent.getStringExtra("pattern_image_path");
            for (int i3 = 0; i3 < this.textures.size(); i3++) {
                // Null entries and markers such as "more" and "none" are skipped. With "more",
                // "none" and then two URLs, only the URL at index 2 is removed, and the break
                // stops the loop after that one removal.
                if (!(this.textures.get(i3) == null || (!this.textures.get(i3).startsWith("http://") && !this.textures.get(i3).startsWith("https://")))) {
                    ArrayList<String> arrayList = this.textures;
                    arrayList.remove(arrayList.get(i3));
                    break;
                }
            }
            TextEditListener controlsListener = this.textureListener;
            if (controlsListener != null) {
                controlsListener.setFontAndWeight(stringExtra, 3);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Uses the inherited baseActivity rather than the given context; the asset read, colors
        // and layout manager all use this field.
        this.activity = baseActivity;
    }

    /**
     * Only the cancel button is handled. It pops this fragment manager's back stack when the stack
     * has entries, and any exception is printed and swallowed.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnCancel) {
            FragmentManager fragmentManager;
            try {
                fragmentManager = getFragmentManager();
                if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                } else {
                    getChildFragmentManager().getBackStackEntryCount();
                }
                return;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.background_texture_fragment, viewGroup, false);
        this.textureList = (RecyclerView) inflate.findViewById(R.id.listAllTexture);
        this.optionLayout = (LinearLayout) inflate.findViewById(R.id.layTextureOption);
        this.patternSeekBar = (RangeSeekBar) inflate.findViewById(R.id.patternSeekbar);
        int orientation = getResources().getConfiguration().orientation;
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Detaches the adapter and drops both references once the view is gone. onViewCreated rebuilds
     * them, so refresh calls made in between meet null fields.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.textureList != null) {
            this.textureList.setAdapter(null);
            this.textureList = null;
        }
        if (this.textureAdapter != null) {
            this.textureAdapter = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        int i = getResources().getConfiguration().orientation;
        try {
            // Clearing first keeps a second onViewCreated from duplicating entries. If reading or
            // parsing texture.json throws here, the adds below are skipped and the list stays
            // empty.
            this.textures.clear();
            JSONArray jSONArray = new JSONObject(ErrorUtils.readAssetFile(this.activity, "texture.json")).getJSONArray("texture");
            this.textures.add("more");
            this.textures.add("none");
            if (!(EditorDefaults.defaultText == null || EditorDefaults.defaultText.isEmpty() || (!EditorDefaults.defaultText.startsWith("https://") && !EditorDefaults.defaultText.startsWith("http://")))) {
                this.textures.add(EditorDefaults.defaultText);
            }
            if (jSONArray != null) {
                for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                    String string = jSONArray.getJSONObject(i2).getString("url");
                    ArrayList<String> arrayList = this.textures;
                    arrayList.add(string);
                }
            }
            this.textures.add("more");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        this.textureAdapter = new TexturePatternAdapter(this.activity, this.textures, new PresenterCallback(this), ContextCompat.getColor(this.activity, android.R.color.transparent), ContextCompat.getColor(this.activity, R.color.color_dark));
        this.textureAdapter.selectItem(EditorDefaults.defaultText);
        this.textureAdapter.selectItem(EditorDefaults.defaultText);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.activity);
        // A configuration orientation of 1 means portrait. In portrait the list scrolls
        // horizontally (0); otherwise, or when the fragment is not added, it scrolls vertically
        // (1).
        if (!isAdded() || this.activity.getResources().getConfiguration().orientation != 1) {
            linearLayoutManager.setOrientation(1);
        } else {
            linearLayoutManager.setOrientation(0);
        }
        this.textureList.setLayoutManager(linearLayoutManager);
        this.textureList.setAdapter(this.textureAdapter);
        // Runs last because refreshSelection needs textureList and textureAdapter to be set.
        refreshSelection();
    }

    /**
     * Syncs the adapter selection and scroll position with EditorDefaults. The first branch
     * needs textureList and textureAdapter to be non-null.
     */
    public void refreshSelection() {
        int i = EditorDefaults.defaultColor;
        boolean z = false;
        // A defaultColor of -16777216 takes priority over any texture: the list scrolls to the
        // top, selectionState becomes -3 and no item is selected.
        if (i == -16777216) {
            this.textureList.scrollToPosition(0);
            this.textureAdapter.selectionState = -3;
            this.textureAdapter.selectItem(null);
            this.textureAdapter.notifyDataSetChanged();
            return;
        }
        TexturePatternAdapter texturePatternAdapter = this.textureAdapter;
        // In every other case selectionState is -2.
        texturePatternAdapter.selectionState = -2;
        texturePatternAdapter.notifyDataSetChanged();
        ArrayList<String> arrayList = this.textures;
        if (!(arrayList == null || EditorDefaults.defaultText == null || EditorDefaults.defaultText.isEmpty()) && !(this.textureAdapter == null || this.textureList == null)) {
            arrayList.size();
            int i2 = 0;
            while (true) {
                // Compares defaultText exactly against each non-null entry; the first match is
                // selected and scrolled to.
                if (i2 >= this.textures.size()) {
                    break;
                } else if (this.textures.get(i2) == null || !EditorDefaults.defaultText.equals(this.textures.get(i2))) {
                    i2++;
                } else {
                    this.textureAdapter.selectItem(EditorDefaults.defaultText);
                    this.textureList.scrollToPosition(i2);
                    this.textureAdapter.notifyDataSetChanged();
                    z = true;
                    break;
                }
            }
            if (!z) {
                this.textures.size();
                // An absent defaultText is spliced in at index 2 only when the list has at least
                // 23 entries. With 25 entries it replaces the entry at 2 and the size stays 25;
                // with exactly 23 it is inserted and the size becomes 24. Below 23, the list and
                // selection are left as they are.
                if (this.textures.size() > 23) {
                    this.textures.remove(2);
                    this.textures.add(2, EditorDefaults.defaultText);
                    this.textureAdapter.selectItem(EditorDefaults.defaultText);
                    this.textureList.scrollToPosition(2);
                    this.textureAdapter.notifyDataSetChanged();
                } else if (this.textures.size() == 23) {
                    this.textures.add(2, EditorDefaults.defaultText);
                    this.textureAdapter.selectItem(EditorDefaults.defaultText);
                    this.textureList.scrollToPosition(2);
                    this.textureAdapter.notifyDataSetChanged();
                }
            }
        } else if (this.textureAdapter != null) {
            // With no usable defaultText, selectedPosition becomes the index of an empty string in
            // the adapter's items, or -1 when there is none.
            this.textureAdapter.selectedPosition = this.textureAdapter.items.indexOf("");
            this.textureAdapter.notifyDataSetChanged();
            this.textureAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Repeats the selection sync and, if the seek bar exists, sets its level. Any exception, such
     * as refreshSelection meeting a null list before the view exists, is printed and dropped.
     */
    public void refreshState() {
        try {
            refreshSelection();
            if (this.patternSeekBar != null) {
                applyPatternLevel(EditorDefaults.defaultStrokeWidth);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        // Refreshes only when the fragment becomes visible.
        if (z) {
            refreshState();
        }
    }

    /**
     * Maps levels 1 to 5 onto seek bar progress 0, 25, 50, 75 and 100; for example, level 4 gives
     * 75. Any other value leaves the progress unchanged. patternSeekBar must be non-null.
     */
    public final void applyPatternLevel(int i) {
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        if (i == 5) {
                            this.patternSeekBar.setProgress(100.0f);
                        }
                        return;
                    }
                    this.patternSeekBar.setProgress(75.0f);
                    return;
                }
                this.patternSeekBar.setProgress(50.0f);
                return;
            }
            this.patternSeekBar.setProgress(25.0f);
            return;
        }
        this.patternSeekBar.setProgress(0.0f);
    }
}
