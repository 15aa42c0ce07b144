package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.socialmediavideoadsmaker.R;

import java.util.ArrayList;

/**
 * Text tool page of the editor, opened in layoutTextFragment when a text sticker is selected. Its
 * tabs are the text control panels, each reporting to the editor (host). The selected sticker's
 * TextJson comes in the "text_sticker" argument.
 */
public class TextToolFragment extends BaseFragment2 {
    public VideoEditorFragment host;
    /**
     * The editor's pause state when the page was opened.
     */
    public boolean paused;
    public TextJson textJson;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ToolPagerAdapter state;

    /**
     * Pages of the tool; fragment is the page shown, which the editor refreshes after a change.
     */
    public static class ToolPagerAdapter extends FragmentPagerAdapter {
        public Fragment fragment;
        public ArrayList<Fragment> pages = new ArrayList<>();
        public ArrayList<String> titles = new ArrayList<>();

        public ToolPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addPage(Fragment page, String title) {
            pages.add(page);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            if (fragment != object) {
                fragment = (Fragment) object;
            }
            super.setPrimaryItem(container, position, object);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            textJson = (TextJson) bundle.getSerializable("text_sticker");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text_tool, container, false);
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewpager);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every panel reports to the editor, which applies the change to the selected text sticker.
        state = new ToolPagerAdapter(getChildFragmentManager());
        TextEditFragment editFragment = new TextEditFragment();
        editFragment.listener = host;
        state.addPage(editFragment, "Edit");
        ZoomControlFragment zoomFragment = new ZoomControlFragment();
        zoomFragment.zoomListener = host;
        state.addPage(zoomFragment, "Size");
        TextControlFragment opacityFragment = new TextControlFragment();
        opacityFragment.listener = host;
        state.addPage(opacityFragment, "Opacity");
        TextStyleFragment styleFragment = new TextStyleFragment();
        styleFragment.listener = host;
        state.addPage(styleFragment, "Padding");
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof TextEditFragment) {
                ((TextEditFragment) child).listener = host;
            } else if (child instanceof ZoomControlFragment) {
                ((ZoomControlFragment) child).zoomListener = host;
            } else if (child instanceof TextControlFragment) {
                ((TextControlFragment) child).listener = host;
            } else if (child instanceof TextStyleFragment) {
                ((TextStyleFragment) child).listener = host;
            }
        }
        viewPager.setAdapter(state);
        viewPager.setOffscreenPageLimit(state.getCount());
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Takes the newly selected text sticker (argument "text_sticker") while the page is open, and
     * shows its values, which the editor has put into OpacityState, on the current panel.
     */
    public void updateArguments(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        setArguments(bundle);
        textJson = (TextJson) bundle.getSerializable("text_sticker");
        Fragment current = state != null ? state.fragment : null;
        if (current instanceof TextControlFragment) {
            ((TextControlFragment) current).refreshProgress();
        } else if (current instanceof TextStyleFragment) {
            ((TextStyleFragment) current).refreshStyle();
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
        state = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        host = null;
    }
}
