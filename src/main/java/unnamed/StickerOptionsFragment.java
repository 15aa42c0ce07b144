package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.socialmediavideoadsmaker.R;

/**
 * Sticker tool page of the editor, opened in layoutTextFragment when a logo sticker is selected.
 * Its tabs are the sticker panels (opacity, outline colour), each reporting to the editor (host).
 * The selected sticker's StickerData comes in the "logo_sticker" argument.
 */
public class StickerOptionsFragment extends BaseFragment2 {
    public VideoEditorFragment host;
    public StickerData stickerData;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /** Pages of the tool, as in the text tool. */
    public TextToolFragment.ToolPagerAdapter optionsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            stickerData = (StickerData) bundle.getSerializable("logo_sticker");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sticker_tool, container, false);
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewpager);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        optionsAdapter = new TextToolFragment.ToolPagerAdapter(getChildFragmentManager());
        OpacityDialogFragment opacityFragment = new OpacityDialogFragment();
        opacityFragment.listener = host;
        optionsAdapter.addPage(opacityFragment, "Opacity");
        ControlHost colorFragment = new ControlHost();
        colorFragment.listener = host;
        optionsAdapter.addPage(colorFragment, "Outline");
        // Panels that the child fragment manager kept are reused by the pager, so they get the
        // editor again.
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof OpacityDialogFragment) {
                ((OpacityDialogFragment) child).listener = host;
            } else if (child instanceof ControlHost) {
                ((ControlHost) child).listener = host;
            }
        }
        viewPager.setAdapter(optionsAdapter);
        viewPager.setOffscreenPageLimit(optionsAdapter.getCount());
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Takes the newly selected sticker (argument "logo_sticker") while the page is open, and shows
     * its values, which the editor has put into OpacityState, on the current panel.
     */
    public void updateArguments(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        setArguments(bundle);
        stickerData = (StickerData) bundle.getSerializable("logo_sticker");
        Fragment current = optionsAdapter != null ? optionsAdapter.fragment : null;
        if (current instanceof OpacityDialogFragment) {
            ((OpacityDialogFragment) current).refreshProgress();
        } else if (current instanceof ControlHost) {
            ((ControlHost) current).refresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (viewPager != null) {
            viewPager.setAdapter(null);
            viewPager = null;
        }
        tabLayout = null;
        optionsAdapter = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        host = null;
    }
}
