package unnamed;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Gradient panel of the video merge screen: the gradients of the asset gradient_colors.json
 * ({"gradient_colors":[{"colors":["#RRGGBB",...],"gradientType":0,"angle":90,...}]}, the keys of
 * GradientColor2) behind a first card that opens the custom gradient picker or picks "none".
 * Picks go to listener through GradientItemListener.
 */
public class GradientFragment extends BaseFragment2 {

    public TextEditListener listener;
    public RecyclerView gradientList;
    public GradientAdapter gradientAdapter;
    public ArrayList<GradientColor2> gradients = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        gradientList = new RecyclerView(inflater.getContext());
        gradientList.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return gradientList;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gradients.clear();
        // Index 0 holds null: the adapter shows it as the custom / none card.
        gradients.add(null);
        try {
            JSONArray array = new JSONObject(ErrorUtils.readAssetFile(activity, "gradient_colors.json"))
                    .getJSONArray("gradient_colors");
            Gson gson = new Gson();
            for (int i = 0; i < array.length(); i++) {
                GradientColor2 gradient = gson.fromJson(array.getJSONObject(i).toString(), GradientColor2.class);
                if (gradient != null && gradient.getColorList() != null && gradient.getColorList().length > 0) {
                    if (gradient.getGradientType() == null) {
                        gradient.setGradientType(0);
                    }
                    gradients.add(gradient);
                }
            }
        } catch (Throwable th) {
            // A missing or malformed asset leaves the gradients read before it.
            th.printStackTrace();
        }
        if (AppUtils.isContextAlive(activity)) {
            gradientAdapter = new GradientAdapter(activity, gradients);
            gradientAdapter.listener = new GradientItemListener(this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            // Portrait shows a horizontal strip, landscape a vertical column.
            layoutManager.setOrientation(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                    ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL);
            gradientList.setLayoutManager(layoutManager);
            gradientList.setAdapter(gradientAdapter);
            refreshGradients();
        }
    }

    /**
     * Marks the gradient in use (EditorDefaults.defaultPalette) and scrolls to it. With no
     * gradient and the black "none" background the none card is marked; any other background
     * marks nothing.
     */
    public void refreshGradients() {
        if (gradientAdapter == null || gradientList == null) {
            return;
        }
        GradientColor2 current = EditorDefaults.defaultPalette;
        gradientAdapter.setSelectedColor(current);
        if (current == null) {
            gradientAdapter.selectedPosition = EditorDefaults.defaultColor == -16777216 ? -3 : -2;
            gradientList.scrollToPosition(0);
        } else {
            gradientAdapter.selectedPosition = -2;
            for (int i = 0; i < gradients.size(); i++) {
                GradientColor2 gradient = gradients.get(i);
                if (gradient != null && Arrays.equals(gradient.getColorList(), current.getColorList())
                        && gradient.getGradientType().equals(current.getGradientType())) {
                    gradientList.scrollToPosition(i);
                    break;
                }
            }
        }
        gradientAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (gradientList != null) {
            gradientList.setAdapter(null);
            gradientList = null;
        }
        gradientAdapter = null;
    }
}
