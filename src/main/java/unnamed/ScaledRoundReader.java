/*
 * Stateless number parser, used through its one shared instance, that scales a JSON number and
 * rounds it.
 */
package unnamed;

import java.io.IOException;

public class ScaledRoundReader implements ValueParser {
    public static final ScaledRoundReader instance = new ScaledRoundReader();

    @Override // unnamed.ValueParser
    public Object parse(JsonReader2 jsonReader, float scale) throws IOException {
        // Multiplies before rounding, so a value of 1.26 with scale 10 gives 12.6, which rounds to
        // 13.
        return Math.round(JsonParseUtils.readNumber(jsonReader) * scale);
    }
}
