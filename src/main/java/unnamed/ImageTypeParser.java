/*
 * Declares one step that reads an image's type through an ImageHeaderParser.
 */
package unnamed;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;

public interface ImageTypeParser {
  ImageHeaderParser.ImageType getImageType(ImageHeaderParser parser) throws IOException;
}
