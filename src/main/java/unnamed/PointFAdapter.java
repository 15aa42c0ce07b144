/*
 * Parses a JSON point into a PointF scaled by the given factor, and delegates the array and object
 * forms to PointParser.
 */
package unnamed;

import android.graphics.PointF;

import java.io.IOException;

public class PointFAdapter implements ValueParser {
  public static final PointFAdapter INSTANCE = new PointFAdapter();

  @Override public Object parse(JsonReader2 reader, float scale) throws IOException {
    JsonReader2.JsonToken token = reader.peek();
    if (token == JsonReader2.JsonToken.BEGIN_ARRAY) {
      return PointParser.parseContainer(reader, scale);
    } else if (token == JsonReader2.JsonToken.BEGIN_OBJECT) {
      return PointParser.parseContainer(reader, scale);
    } else if (token == JsonReader2.JsonToken.NUMBER) {
      // Consecutive numbers are read as x and then y, each multiplied by scale: 3 and 4 with scale
      // 2 give (6, 8). Any further values in the enclosing container are skipped.
      PointF point =
          new PointF(((float) reader.nextDouble()) * scale, ((float) reader.nextDouble()) * scale);
      while (reader.hasNext()) {
        reader.skipValue();
      }
      return point;
    } else {
      throw new IllegalArgumentException("Cannot convert json to point. Next token is " + token);
    }
  }
}
