/*
 * Serializes a value to JSON with a Gson TypeAdapter and wraps the UTF-8 bytes in a request body
 * typed application/json. The Gson instance supplies the writer settings and the adapter writes
 * the value itself.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

public final class GsonRequestBodyConverter<T> implements ValueConverter {
    public static final ContentType MEDIA_TYPE = ContentType.parse("application/json; charset=UTF-8");
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    public final TypeAdapter<T> adapter;
    public final Gson gson;

    public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> typeAdapter) {
        this.gson = gson;
        this.adapter = typeAdapter;
    }

    @Override // unnamed.ValueConverter
    public Object convert(Object value) throws IOException {
        DataBuffer buffer = new DataBuffer();
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new BufferOutputStream(buffer), UTF_8);
        JsonWriter newJsonWriter = this.gson.newJsonWriter(outputStreamWriter);
        this.adapter.write(newJsonWriter, (T) value);
        // Closing the JsonWriter flushes it and the OutputStreamWriter into the buffer. Reading
        // the bytes before this could miss output still held by the writers.
        newJsonWriter.close();
        return new BytesRequestBody(MEDIA_TYPE, buffer.readBytes());
    }
}
