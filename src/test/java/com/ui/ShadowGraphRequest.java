package com.ui;

import com.facebook.GraphRequest;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * The one place where the Facebook SDK meets a difference between Android's HTTP stack and the
 * JVM's that Robolectric runs it on: GraphRequest.createConnection puts every connection in
 * chunked streaming mode, which Android's HttpURLConnection ignores for a request without a body
 * (GET, DELETE) and the JVM's turns into "cannot write to a URLConnection if doOutput=false". This
 * is the SDK's method without that line; everything else of the SDK runs as it is, against the
 * Graph stand-in (backend.GraphStandIn). Registered for the whole suite in robolectric.properties
 * (one sandbox configuration), and in force only while a test that works with Facebook turns it on:
 * other tests keep the SDK as it runs under Robolectric without it (no Graph request gets through).
 */
@Implements(value = GraphRequest.class, isInAndroidSdk = false)
public class ShadowGraphRequest {

    public static boolean inForce;

    @Implementation
    protected static HttpURLConnection createConnection(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestProperty("User-Agent", ReflectionHelpers.callStaticMethod(GraphRequest.class, "getUserAgent"));
        connection.setRequestProperty("Accept-Language", Locale.getDefault().toString());
        if (!inForce) {
            connection.setChunkedStreamingMode(0);
        }
        return connection;
    }
}
