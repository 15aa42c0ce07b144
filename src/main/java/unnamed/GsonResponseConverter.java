/*
 * Converts an HTTP response body into a typed object through a Gson TypeAdapter. It reads the body
 * as characters and closes the body afterwards.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.Charset;

public final class GsonResponseConverter<T> implements ValueConverter {
  public final Gson gson;
  public final TypeAdapter<T> typeAdapter;

  public GsonResponseConverter(Gson gson, TypeAdapter<T> typeAdapter) {
    this.gson = gson;
    this.typeAdapter = typeAdapter;
  }

  @Override public Object convert(Object value) throws IOException {
    ResponseBody responseBody = (ResponseBody) value;
    Reader reader = responseBody.reader;
    // The reader is cached on the body, so a later conversion reuses it instead of wrapping the
    // source again.
    if (reader == null) {
      // Build the reader lazily, using the charset of the content type when it is valid
      BodySource source = responseBody.source();
      MediaType contentType = responseBody.contentType();
      Charset charset = HttpUtils.DEFAULT_CHARSET;
      if (contentType != null) {
        // An unknown or malformed charset name makes Charset.forName throw
        // IllegalArgumentException, and the default charset stays in place.
        try {
          String charsetName = contentType.charset;
          if (charsetName != null) {
            charset = Charset.forName(charsetName);
          }
        } catch (IllegalArgumentException ignored) {
        }
      }
      reader = new ResponseBody.CharsetReader(source, charset);
      responseBody.reader = reader;
    }
    JsonReader jsonReader = gson.newJsonReader(reader);
    // The body is closed in finally, so it is released whether the adapter succeeds or throws.
    try {
      return typeAdapter.read(jsonReader);
    } finally {
      responseBody.close();
    }
  }
}
