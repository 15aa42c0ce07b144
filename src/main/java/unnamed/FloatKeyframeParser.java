/*
 * Reads one float from the JSON reader and scales it by f; e.g. 2.5 with f 2 yields 5.0.
 */
package unnamed;

import java.io.IOException;

public class FloatKeyframeParser implements ValueParser {

    public static final FloatKeyframeParser INSTANCE = new FloatKeyframeParser();

    @Override
    public Object parse(JsonReader2 reader, float f) throws IOException
    {
        return Float.valueOf(JsonValueUtils.readFloat(reader) * f);
    }
}
