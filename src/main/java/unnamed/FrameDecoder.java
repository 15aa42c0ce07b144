/*
 * Contract for stepping through frames: advance moves on, and the getters report dimensions,
 * buffer, current index, frame count and current bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public interface FrameDecoder {
    public void advance();

    public int getWidth();

    public int getHeight();

    public ByteBuffer getBuffer();

    public int getCurrentFrameIndex();

    public int getFrameCount();

    public Bitmap getBitmap();

    void clear();

    static interface Tag {
    }

}
