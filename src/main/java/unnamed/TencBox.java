/*
 * Declares the mp4parser track encryption box under the four-character type tenc.
 */
package unnamed;

import com.googlecode.mp4parser.boxes.AbstractTrackEncryptionBox;

public class TencBox extends AbstractTrackEncryptionBox {

    public TencBox() {
        super("tenc");
    }

}
