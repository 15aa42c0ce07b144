/*
 * Builds a two-button image source panel in code, with no layout resource, and reports which
 * button was pressed. Gallery sends 111 and Camera sends 222 to the callback. Nothing is sent when
 * no callback is set.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Image panel of the video merge screen: a background image from the gallery (source 111) or the
 * camera (222), reported to callback.onImageSourceSelected.
 */
public class ImageOptionsFragment extends BaseFragment2 implements View.OnClickListener {

    public TextEditListener callback;
    public Button galleryButton;
    public Button cameraButton;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.HORIZONTAL);
        galleryButton = new Button(inflater.getContext());
        galleryButton.setText("Gallery");
        cameraButton = new Button(inflater.getContext());
        cameraButton.setText("Camera");
        // A width of 0 with weight 1 on both buttons splits the row evenly between them.
        root.addView(galleryButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(cameraButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        galleryButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        return root;
    }

    @Override
    public void onClick(View view) {
        if (callback == null) {
            return;
        }
        // Compares by identity against the stored buttons. A click from a view these fields no
        // longer hold matches neither branch.
        if (view == galleryButton) {
            callback.onImageSourceSelected(111);
        } else if (view == cameraButton) {
            callback.onImageSourceSelected(222);
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing both fields leaves the fragment holding no views once its view is gone. A late
        // click then reaches neither callback branch.
        super.onDestroyView();
        galleryButton = null;
        cameraButton = null;
    }
}
