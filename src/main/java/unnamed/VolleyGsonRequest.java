/*
 * Volley request that sends a string body as JSON, adds fixed device headers, and parses replies
 * with Gson. Each reply is first read as BaseResponse to get its code: 200 and 427 are parsed into
 * clazz and delivered to the listener, and every other code becomes an ApiError whose third value
 * comes from the SessionResponse2 shape of the same body. The cache key extends Volley's default
 * key with the cacheParams entries.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class VolleyGsonRequest<T> extends Request<T> {
    /**
     * Starts empty; its entries are appended to the cache key, so requests to one url with
     * different entries get different keys.
     */
    public Map<String, String> cacheParams;
    public Context context;
    public final String body;
    public final Class<T> clazz;
    public final String contentType;
    public final Gson gson;
    public Map<String, String> headers;
    public final Response.Listener<T> listener;

    public VolleyGsonRequest(int method, String url, String requestBody, Class<T> cls, Map<String, String> map, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.gson = new Gson();
        this.cacheParams = new HashMap<>();
        this.body = requestBody;
        this.clazz = cls;
        // The caller's map is kept as is and later written into by getHeaders.
        this.headers = map;
        this.listener = listener;
        // Context is read from VolleyQueue.appContext when the request is built. If that is null, the
        // package-name header is sent as null.
        this.context = VolleyQueue.appContext;
        this.contentType = "application/json";
    }

    @Override
    public void deliverResponse(T t) {
        // Receives each success built in parseNetworkResponse and hands it to the listener.
        this.listener.onResponse(t);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        String str = this.body;
        if (str == null) {
            str = "";
        }
        // A null body is sent as zero bytes; String.getBytes uses the platform default charset,
        // which on Android is UTF-8.
        return str.getBytes();
    }

    @Override
    public String getBodyContentType() {
        String str = this.contentType;
        if (str != null) {
            return str;
        }
        return "application/json";
    }

    @Override
    public String getCacheKey() {
        StringBuilder sb = new StringBuilder(super.getCacheKey());
        Map<String, String> map = this.cacheParams;
        if (map != null && map.size() > 0) {
            // Entries are appended with no separator between them, in the map's iteration order,
            // which a HashMap does not fix; for example {page=2} adds page=2 to the key.
            for (Map.Entry<String, String> entry : this.cacheParams.entrySet()) {
                sb.append(entry.getKey());
                sb.append("=");
                sb.append(entry.getValue());
            }
        }
        return sb.toString();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> map = this.headers;
        // Map.equals is true for any empty map, so an empty caller map is replaced too; a
        // non-empty one has the entries below written into it, overwriting any with the same keys.
        if (map == null || map.equals(Collections.emptyMap())) {
            this.headers = new HashMap<>();
        }
        this.headers.put("device_platform", "Android");
        this.headers.put("device_os_version", Build.VERSION.RELEASE);
        Map<String, String> map2 = this.headers;
        Context context = this.context;
        map2.put("project_package_name", context != null ? context.getApplicationContext().getPackageName() : null);
        this.headers.put("device_application_version", String.valueOf(ErrorUtils.getAppVersion(this.context)));
        this.headers.put("Accept", "application/json");
        return this.headers;
    }

    @Override
    public Response<T> parseNetworkResponse(NetworkResponse networkResponse) {
        try {
            // Decoded with the charset named in the response headers; an unsupported name throws
            // UnsupportedEncodingException, which ends as a ParseError.
            String str = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
            BaseResponse baseResponse = this.gson.fromJson(str, BaseResponse.class);
            // The body is parsed twice: once as BaseResponse to read the code, and again into
            // clazz or SessionResponse2.
            if (baseResponse.getCode() == 200) {
                return Response.success(this.gson.fromJson(str, this.clazz), HttpHeaderParser.parseCacheHeaders(networkResponse));
            } else if (baseResponse.getCode() == 427) {
                return Response.success(this.gson.fromJson(str, this.clazz), HttpHeaderParser.parseCacheHeaders(networkResponse));
            } else if (baseResponse.getCode() == 401 && baseResponse.isTokenExpire()) {
                // A 401 whose isTokenExpire is true yields an ApiError carrying the session token
                // from the reply.
                return Response.error(new ApiError(401, "Application is unable to communicate with server", this.gson.fromJson(str, SessionResponse2.class).getResponse().getSessionToken()));
            } else {
                // A 440 carries the policy id as a string, so 7 becomes "7"; without a policy id
                // the third value is empty.
                if (baseResponse.getCode() == 440) {
                    SessionResponse2 serializedError = this.gson.fromJson(str, SessionResponse2.class);
                    if (serializedError.getResponse() != null && serializedError.getResponse().getPolicyId() != null) {
                        String message = "clearSessionResponse: " + serializedError.getResponse().getPolicyId();
                        return Response.error(new ApiError(440, baseResponse.getMessage(), String.valueOf(serializedError.getResponse().getPolicyId().intValue())));
                    }
                    return Response.error(new ApiError(baseResponse.getCode(), baseResponse.getMessage(), ""));
                }
                SessionResponse2 serializedError2 = this.gson.fromJson(str, SessionResponse2.class);
                // For any other code, a response of type "user" is reported as 427 with its id,
                // or "" when the body has no id. All other replies keep their own code.
                if (serializedError2.getResponse() != null && serializedError2.getResponse().getStatus() != null && serializedError2.getResponse().getStatus().equals("user")) {
                    serializedError2.getResponse().getStatus();
                    Integer policyId = serializedError2.getResponse().getPolicyId();
                    return Response.error(new ApiError(427, baseResponse.getMessage(), policyId != null ? String.valueOf(policyId.intValue()) : ""));
                }
                return Response.error(new ApiError(baseResponse.getCode(), baseResponse.getMessage(), ""));
            }
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e2) {
            Response.error(new ApiError(201, "Application is unable to communicate with server", ""));
            // Malformed JSON in either parse ends as a ParseError wrapping the Gson exception.
            return Response.error(new ParseError(e2));
        }
    }
}
