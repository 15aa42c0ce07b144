package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.socialmediavideoadsmaker.R;

/**
 * Image page of the editor (Camera button, or an image sticker selected), opened in
 * layoutTextFragment. Its button asks the editor (stopEditing: edit mode 2) for the storage
 * permission, after which the editor offers "Capture Image" or "Choose Image" for the image that
 * replaces the selected one.
 */
public class ImageToolFragment extends BaseFragment2 implements View.OnClickListener {
    public VideoEditorFragment host;
    public View chooseImageButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_options, container, false);
        chooseImageButton = view.findViewById(R.id.btnChooseImage);
        chooseImageButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnChooseImage && host != null && AppUtils.isContextAlive(getLifecycleActivity()) && isAdded()) {
            host.stopEditing();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (chooseImageButton != null) {
            chooseImageButton.setOnClickListener(null);
            chooseImageButton = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        host = null;
    }
}
