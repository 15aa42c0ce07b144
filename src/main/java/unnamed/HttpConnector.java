/*
 * Opens a GET connection to the given URL string and returns the connected HttpURLConnection
 * wrapped in an HttpResult.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpConnector {
    public HttpResult connect(String url) throws IOException {
        // A malformed URL string throws MalformedURLException, an IOException, from the URL
        // constructor.
        HttpURLConnection connection = (HttpURLConnection)(new URL(url)).openConnection();
        connection.setRequestMethod("GET");
        connection.connect();
        return new HttpResult(connection);
    }
}
