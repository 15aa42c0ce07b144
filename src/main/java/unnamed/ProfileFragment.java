package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.socialmediavideoadsmaker.R;

/**
 * Number 13, the "My Collection" button of the category screen: the user's saved designs, shown
 * by the Projects list (ProjectListFragment) inside this screen.
 */
public class ProfileFragment extends BaseFragment4 {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_child_host, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle(R.string.my_collection);
        // On recreation the child is restored by the child fragment manager.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().replace(R.id.container, new ProjectListFragment(), ProjectListFragment.class.getName()).commit();
        }
    }
}
