/*
 * Stateless float parser, shared as a singleton, that passes the reader and the scale factor on to
 * JsonParseUtils.readFloat.
 */
package unnamed;

import java.io.IOException;

public class FloatValueParser implements ValueParser {
    public static final FloatValueParser INSTANCE = new FloatValueParser();

    @Override // unnamed.ValueParser
    public Object parse(JsonReader2 reader, float scale) throws IOException {
        return JsonParseUtils.readFloat(reader, scale);
    }
}
