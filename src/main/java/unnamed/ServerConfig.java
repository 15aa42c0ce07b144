package unnamed;

/**
 * Server settings read from the native server_config library in BusinessCardApplication.onCreate.
 * baseUrl (service name + base path) is the prefix that ApiConfig appends method names to, so
 * ApiConfig must not load before onCreate has filled these fields.
 */
public class ServerConfig {
    public static String serviceName;
    public static String baseUrl;
    public static String bucketName;
    public static String imageBucketName;
    public static String videoBucketName;
    public static String advBaseUrl;
    public static String tutorialVideoUrl;
    public static String fontBucketUrl;

    // Copied by ApiConfig; the native library supplies no value for them.
    public static String primaryKey;
    public static String secondaryKey;
}
