/*
 * Pairs an image file with a list of orientation tasks and a current orientation, which starts as
 * NORMAL.
 */
package unnamed;

import android.annotation.TargetApi;

import java.io.File;
import java.util.ArrayList;

@TargetApi(16)
public class OrientedImage {
    public File file;
    public ArrayList<OrientationTask> tasks = new ArrayList<>();
    public Orientation orientation = Orientation.NORMAL;

    /**
     * Only 0, 90, 180 and 270 are mapped; any other value, such as -90 or 360, leaves the
     * orientation unchanged.
     */
    public void setRotation(int degrees) {
        if (degrees == 0) {
            this.orientation = Orientation.NORMAL;
        } else if (degrees == 90) {
            this.orientation = Orientation.ROTATE_90;
        } else if (degrees == 180) {
            this.orientation = Orientation.ROTATE_180;
        } else if (degrees == 270) {
            this.orientation = Orientation.ROTATE_270;
        }
    }

    public void setFile(File file) {
        this.file = file;
    }
}
