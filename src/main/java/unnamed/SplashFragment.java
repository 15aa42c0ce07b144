package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.socialmediavideoadsmaker.R;

/**
 * A splash screen inside BaseFragmentActivity, which hides its more-apps button for this one
 * screen: the app's name and version.
 */
public class SplashFragment extends BaseFragment4 {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_splash, container, false);
        TextView txtAppName = view.findViewById(R.id.txtAppName);
        TextView txtAppVersion = view.findViewById(R.id.txtAppVersion);
        txtAppName.setText(R.string.app_name);
        txtAppVersion.setText(new AppInfo(inflater.getContext()).getVersion());
        return view;
    }
}
