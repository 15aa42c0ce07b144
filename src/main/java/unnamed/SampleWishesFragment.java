package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.socialmediavideoadsmaker.R;

/**
 * Number 14: the sample designs (templates) to start a card from, shown by the template list
 * (SampleListFragment) inside this screen; the screen's arguments are handed on to it.
 */
public class SampleWishesFragment extends BaseFragment4 {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_child_host, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle(R.string.templates);
        if (savedInstanceState == null) {
            SampleListFragment sampleListFragment = new SampleListFragment();
            sampleListFragment.setArguments(getArguments());
            getChildFragmentManager().beginTransaction().replace(R.id.container, sampleListFragment, SampleListFragment.class.getName()).commit();
        }
    }
}
