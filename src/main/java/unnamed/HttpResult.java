package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Result of an http based download: the response headers, whether a cache exists and whether
 * the data is stale.
 */
public class HttpResult {

    /**
     * Each header name maps to a list because a header can appear more than once.
     */
    public Map<String, List<String> > responseHeaders;
    public boolean hasCache;
    public boolean isStale;
}
