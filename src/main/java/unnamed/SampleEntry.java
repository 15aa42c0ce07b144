package unnamed;

/**
 * A stored partial download: the server's etag when it was started.
 */
public class SampleEntry {

    public String etag;
}
