package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.socialmediavideoadsmaker.R;

/**
 * Video page of the editor (Add Video button), opened in layoutTextFragment. Its button asks the
 * editor for the storage permission in edit mode 4, after which the editor offers "Capture Video"
 * or "Gallery".
 */
public class ResumableFragment extends BaseFragment2 implements View.OnClickListener {
    public VideoEditorFragment host;
    public View chooseVideoButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_options, container, false);
        chooseVideoButton = view.findViewById(R.id.btnChooseVideo);
        chooseVideoButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnChooseVideo && host != null && AppUtils.isContextAlive(getLifecycleActivity()) && isAdded()) {
            host.editMode2 = 4;
            host.checkStoragePermissionAndCapture();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (chooseVideoButton != null) {
            chooseVideoButton.setOnClickListener(null);
            chooseVideoButton = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        host = null;
    }
}
