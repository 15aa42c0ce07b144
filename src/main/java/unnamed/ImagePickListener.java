/*
 * Callback that receives the list of picked media, on top of the error callback it inherits.
 */
package unnamed;

import java.util.List;

public interface ImagePickListener extends ErrorCallback {
    void setItems(List<PickedMedia> list);
}
