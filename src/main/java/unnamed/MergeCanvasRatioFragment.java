/*
 * Shows a horizontal list of canvas ratios read from the asset custom_ratio_video_merge.json and
 * keeps the highlighted item in step with EditorDefaults.currentValue. The host must implement
 * FloatPairListener, and the fragment itself receives the adapter's ratio picks.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.socialmediavideoadsmaker.R;

import java.util.ArrayList;

public class MergeCanvasRatioFragment extends BaseFragment2 implements RatioPickerListener {
    public ImageHolder ratioAdapter;
    public LinearLayoutManager linearLayoutManager;
    public Gson gson;
    public ArrayList<CustomRatio> ratioList = new ArrayList<>();
    public RecyclerView ratioRecyclerView;
    public FloatPairListener callback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context does not implement FloatPairListener.
        callback = (FloatPairListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because onViewCreated parses the asset with it.
        this.gson = new Gson();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_merge_canvas_ratio, container, false);
        ratioRecyclerView = root.findViewById(R.id.listAllRatio);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ArrayList<CustomRatio> ratioList1;
        // The asset is parsed only while the activity is alive; otherwise an empty list is used.
        if (AppUtils.isContextAlive(this.activity) && this.gson != null) {
            CustomRatioResponse ratioResponse = (CustomRatioResponse) this.gson.fromJson(ErrorUtils.readAssetFile(this.activity, "custom_ratio_video_merge.json"), CustomRatioResponse.class);
            if (ratioResponse.getCustomRatio() != null) {
                ratioResponse.getCustomRatio().size();
            }
            ratioList1 = ratioResponse.getCustomRatio();
        } else {
            ratioList1 = new ArrayList<>();
        }
        this.ratioList = ratioList1;
        this.linearLayoutManager = new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false);
        this.ratioRecyclerView.setLayoutManager(this.linearLayoutManager);
        // The adapter is created only for a live activity, so refreshSelection below may find none
        // and do nothing.
        if (AppUtils.isContextAlive(this.activity) && this.ratioRecyclerView != null) {
            this.ratioAdapter = new ImageHolder(this.activity, new ImageLoader(this.activity), this.ratioList, this.ratioRecyclerView);
            this.ratioAdapter.listener = this;
            this.ratioRecyclerView.setAdapter(this.ratioAdapter);
        }
        refreshSelection();
    }

    public void refreshSelection() {
        // Sets the adapter's selected index, redraws, and scrolls so that item is on screen; any
        // error is printed rather than thrown.
        int pos = EditorDefaults.currentValue;
        try {
            if (this.ratioAdapter != null && this.ratioRecyclerView != null) {
                this.ratioAdapter.selectedPosition = pos;
                this.ratioAdapter.notifyDataSetChanged();
                this.ratioRecyclerView.scrollToPosition(EditorDefaults.currentValue);
                this.ratioAdapter.notifyDataSetChanged();
            }
        } catch (Throwable throwable27) {
            throwable27.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reapplies the selection each time the page becomes visible so it follows
        // EditorDefaults.currentValue; before the view exists the adapter is null and nothing
        // happens.
        if (isVisibleToUser) {
            refreshSelection();
        }
    }
}
