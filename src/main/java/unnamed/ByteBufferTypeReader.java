/*
 * Lets a caller-supplied Glide ImageHeaderParser find the image type of a ByteBuffer through the
 * ImageTypeParser interface.
 */
package unnamed;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.nio.ByteBuffer;

public class ByteBufferTypeReader implements ImageTypeParser {
    public final ByteBuffer buffer;

    public ByteBufferTypeReader(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public ImageHeaderParser.ImageType getImageType(ImageHeaderParser parser) throws IOException {
        return parser.getType(buffer);
    }
}
