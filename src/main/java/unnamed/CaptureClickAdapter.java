/*
 * Forwards a view click to layout.d.onClick() and skips the call while d is null.
 */
package unnamed;

import android.view.View;

import com.cjt2325.cameralibrary.CaptureLayout;

public class CaptureClickAdapter implements View.OnClickListener {
    public final CaptureLayout layout;

    public CaptureClickAdapter(CaptureLayout captureLayout) {
        this.layout = captureLayout;
    }

    @Override
    public void onClick(View v) {
        if (layout.d != null) {
            layout.d.onClick();
        }
    }
}
