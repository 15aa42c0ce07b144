/*
 * Response body that takes its length and media type from the given headers and returns the given
 * source unchanged.
 */
package unnamed;

public final class HttpResponseBody extends ResponseBody {
    public final Headers headers;
    public final BufferedSource source;

    public HttpResponseBody(Headers headers, BufferedSource source) {
        this.headers = headers;
        this.source = source;
    }

    @Override
    public long contentLength() {
        int marker = HeaderUtils.marker;
        String value = headers.get("Content-Length");
        // A missing or non-numeric Content-Length, such as "abc", yields -1, meaning the length is
        // unknown.
        if (value != null) {
            try {
                return Long.parseLong(value);
            } catch (NumberFormatException e) {
            }
        }
        return -1L;
    }

    @Override
    public MediaType contentType() {
        String value = headers.get("Content-Type");
        // Without a Content-Type header the body reports no media type and returns null.
        if (value != null) {
            return MediaType.parse(value);
        }
        return null;
    }

    @Override
    public BufferedSource source() {
        return source;
    }
}
