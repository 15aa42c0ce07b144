/*
 * Volley request that posts a string body as JSON, adds device and app headers, and turns the
 * response into either a typed object or an ApiError. The body is parsed once as BaseResponse to
 * read its code, and that code picks the branch. Only codes 200 and 427 reach the success
 * listener, with a cache entry whose soft TTL setSoftTtl may override. Every other code, and any
 * failure while decoding, becomes an error for the error listener.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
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
import java.util.Set;

/**
 * A {@link Request} that sends a JSON body and parses the response with Gson.
 */
public class GsonRequest<T> extends Request<T> {

    /**
     * The object to convert back and forth from POJO to JSON
     */
    public final Gson gson = new Gson();

    /**
     * The request body and the type of the parsed response
     */
    public final String requestBody;
    /**
     * Gson target for successful bodies; the same JSON is read twice, first as BaseResponse for
     * the code and then as this class.
     */
    public final Class<T> responseClass;


    /**
     * Success Response object
     */
    public final Response.Listener<T> successListener;

    /**
     * Context used to read the application package name
     */
    public Context context;

    /**
     * Request headers
     */
    public Map<String, String> headers;
    /**
     * Entries are folded into getCacheKey; it starts empty, so by default the key is Volley's own.
     */
    public Map<String, String> params = new HashMap<>();

    /**
     * Default content type for this request
     */
    public final String contentType;
    public boolean useSoftTtl = false;
    public long softTtlMillis = 0L;

    /**
     * Creates a request.
     *
     * @param method            HTTP verb to use
     * @param url               HTTP URI to use
     * @param requestBody       the string from which is taken the request body
     * @param responseClass     Relevant class object, for Gson's reflection
     * @param headers           Map of request headers
     * @param successListener   successful response
     * @param errorListener     error response
     */

    public GsonRequest(int method, String url, String requestBody, Class<T> responseClass,
                       Map<String, String> headers, Response.Listener<T> successListener,
                       Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        contentType = "application/json";
        this.requestBody = requestBody;
        this.responseClass = responseClass;
        this.headers = headers;
        this.successListener = successListener;
        // Taken from a shared static on VolleyQueue; if it is null, getHeaders sends a null
        // package name.
        this.context = VolleyQueue.appContext;
    }


    /**
     * Zero turns the override off; any other value, even a negative one, is added to the current
     * time in applySoftTtl.
     */
    public void setSoftTtl(long softTtlMillis) {
        this.softTtlMillis = softTtlMillis;
        this.useSoftTtl = softTtlMillis != 0;
    }

    /**
     * Only the soft TTL changes, and the hard TTL from the cache headers stays as parsed. For
     * example, softTtlMillis 60000 at time T gives softTtl T+60000, so after a minute Volley still
     * serves the entry but also refreshes it. The entry comes back unchanged when caching is off
     * or the headers gave no entry.
     */
    public final Cache.Entry applySoftTtl(Cache.Entry cached) {
        if(!shouldCache() || cached == null) {
            return cached;
        }

        long now = System.currentTimeMillis();

        if(useSoftTtl) {
            cached.softTtl = now + softTtlMillis;
        }

        return cached;
    }

    @Override
    public void deliverResponse(T response) {
        // Volley hands over the object built in parseNetworkResponse, so only 200 and 427 bodies
        // get here.
        successListener.onResponse(response);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        String request = requestBody;
        // A null body is sent as zero bytes; getBytes uses the platform default charset.
        if (null == request) {
            request = "";
        }
        return request.getBytes();
    }

    @Override
    public String getBodyContentType() {
        return (null != contentType) ? contentType : "application/json";
    }

    @Override
    public String getCacheKey() {
        // With params {page=2} and base key K, the key becomes Kpage=2; pairs are joined with no
        // separator, in the map's iteration order.
        StringBuilder cacheKey = new StringBuilder(super.getCacheKey());
        if (null != params) {
           final Set<Map.Entry<String, String>> entries = params.entrySet();
            if(entries.size() > 0) {
                for (Map.Entry<String, String> entry : entries) {
                    cacheKey.append(entry.getKey());
                    cacheKey.append("=");
                    cacheKey.append(entry.getValue());
                }
            }
        }

        return cacheKey.toString();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Any empty map, including an immutable emptyMap, is replaced by a fresh HashMap before
        // writing. Otherwise the fixed headers are written into the map passed at construction,
        // replacing any entries with the same names.
        if (null == headers || headers.equals(Collections.emptyMap())) {
            headers = new HashMap<>();
        }
        headers.put("device_platform", "Android");
        headers.put("device_os_version", Build.VERSION.RELEASE);
        headers.put("project_package_name", null != context ? context.getApplicationContext().getPackageName() : null);
        headers.put("device_application_version", String.valueOf(ErrorUtils.getAppVersion(context)));
        headers.put("Accept", "application/json");


        return headers;
    }


    @Override
    public Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes with the charset from the response Content-Type header, falling back to
            // Volley's default when none is given.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            BaseResponse base = gson.fromJson(json, BaseResponse.class);
            // Codes 200 and 427 both parse the full body as responseClass and go to the success
            // listener.
            if (null != base && base.getCode() == 200) {

                return Response.success(gson.fromJson(json, responseClass), applySoftTtl(HttpHeaderParser.parseCacheHeaders(response)));

            }else if (null != base && base.getCode() == 427) {

                return Response.success(gson.fromJson(json, responseClass), applySoftTtl(HttpHeaderParser.parseCacheHeaders(response)));
            }else if (base != null && base.getCode() == 401 && base.isTokenExpire()) {

                // Only a 401 flagged as token expired lands here. The error carries the session
                // token from the body, or an empty string when there is none. A 401 without that
                // flag falls through to the final branch.
                SessionResponse2 response1 = gson.fromJson(json, SessionResponse2.class);
                if (response1 != null && response1.getResponse() != null && response1.getResponse().getSessionToken() != null) {
                    String sessionToken = response1.getResponse().getSessionToken();

                    return Response.error(new ApiError(401, "Application is unable to communicate with server",sessionToken));
                } else {
                    return Response.error(new ApiError(401, "Application is unable to communicate with server",""));
                }
            }

            else if (null != base && base.getCode() == 440) {
                // Code 440 puts the policy id, as text, into the ApiError; without one, the error
                // has an empty third field.
                SessionResponse2 sessionResponse = gson.fromJson(json, SessionResponse2.class);

                if (sessionResponse != null && sessionResponse.getResponse() != null  && sessionResponse.getResponse().getPolicyId() != null) {
                    String msg = "clearSessionResponse: " + sessionResponse.getResponse().getPolicyId();

                    int policyID = sessionResponse.getResponse().getPolicyId();
                    return Response.error(new ApiError(440, base.getMessage(), String.valueOf(policyID)));
                }else{
                    return Response.error(new ApiError(base.getCode(), base.getMessage(),""));

                }
            }
            else {

                // Any other code, or a body parsed to null, lands here. Status "user" maps to a
                // 427 error carrying the policy id. Otherwise the body's own code is kept, or 0
                // when BaseResponse itself was null.
                SessionResponse2 sessionResponse = gson.fromJson(json, SessionResponse2.class);

                if (sessionResponse != null && sessionResponse.getResponse() != null && sessionResponse.getResponse().getStatus() != null
                        && sessionResponse.getResponse().getStatus().equals("user")) {
                    String status = sessionResponse.getResponse().getStatus();

                    Integer policyID = sessionResponse.getResponse().getPolicyId();
                    return Response.error(new ApiError(427, base != null ? base.getMessage() : "", policyID != null ? String.valueOf(policyID) : ""));
                } else {
                    return Response.error(new ApiError(base != null ? base.getCode() : 0, base != null ? base.getMessage() : "","" ));
                }
            }
        } catch (UnsupportedEncodingException e) {
            // Every caught failure, whether the charset, JSON syntax or anything else thrown,
            // reaches the error listener as a ParseError wrapping the cause.
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            Response.error(new ApiError(201, "Application is unable to communicate with server",""));
            return Response.error(new ParseError(e));
        } catch (Throwable t) {
            Response.error(new ApiError(201, "Application is unable to communicate with server",""));
            return Response.error(new ParseError(t));
        }
    }
}
