/*
 * Shows the sticker tool's outline colour swatches in a horizontal list. onViewCreated builds the
 * adapter with a ValueChangeRelay that passes picks on, and refresh marks
 * OpacityState.selectedColor and scrolls to it. refresh runs again each time the page is shown to
 * the user. onDestroyView drops the list and adapter, so a refresh before the view is made again
 * does nothing.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.socialmediavideoadsmaker.R;

/**
 * Outline colour panel of the sticker tool: a row of swatches from colors.json; a pick goes to the
 * listener as the outline colour (ValueChangeRelay), and refresh marks OpacityState.selectedColor.
 */
public class ControlHost extends BaseFragment2 {
    public TextEditListener listener;
    public RecyclerView colorList;
    public ColorPickerAdapter colorAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sticker_color, container, false);
        colorList = view.findViewById(R.id.listAllColors);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        colorAdapter = new ColorPickerAdapter(view.getContext(), new ValueChangeRelay(this),
                ContextCompat.getColor(view.getContext(), R.color.trans),
                ContextCompat.getColor(view.getContext(), R.color.colorAccent));
        colorList.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
        colorList.setAdapter(colorAdapter);
        refresh();
    }

    /**
     * Marks the swatch of the current outline colour (none when it is not in the list).
     */
    public void refresh() {
        if (colorAdapter != null) {
            // selectColor gives the marked position, negative when the colour is not in the list,
            // so only a found swatch is scrolled to.
            int position = colorAdapter.selectColor(OpacityState.selectedColor);
            colorAdapter.notifyDataSetChanged();
            if (position >= 0 && colorList != null) {
                colorList.scrollToPosition(position);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before the view or after it is destroyed; refresh then does nothing
        // because colorAdapter is null.
        if (isVisibleToUser) {
            refresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (colorList != null) {
            // The adapter is detached from the list before both fields are cleared.
            colorList.setAdapter(null);
            colorList = null;
        }
        colorAdapter = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // listener is dropped once the fragment leaves its activity, so no pick is passed on
        // afterwards.
        listener = null;
    }
}
