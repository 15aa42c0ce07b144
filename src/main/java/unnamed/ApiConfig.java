/*
 * Holds the server method URLs, each built with Helpers.concatTwo from the shared service prefix
 * and a method name, along with timeouts, paging values, download limits and folder settings read
 * by other classes. The resource, video and font folder URLs are computed once, from the stored
 * prefix URL, when the class is first initialized. If that prefix is empty, each folder URL is
 * empty rather than a bare suffix, so a prefix saved later does not reach them unless the fields
 * are reassigned. Several constants resolve to the same server method name.
 */
package unnamed;

/**
 * Server method names and shared configuration values.
 */
public class ApiConfig {

    /**
     * Static fields initialize in declaration order, so this field must stay above every constant
     * that is built from it.
     */
    public static final String servicePrefix = ServerConfig.baseUrl;

    // --- Authentication Endpoints ---
    public static final String guestLoginMethod = Helpers.concatTwo(servicePrefix, "doLoginForGuest");

    public static final String pixabayVideosMethod = Helpers.concatTwo(servicePrefix, "getVideosFromPixabay");

    /**
     * Both keys are copied from ServerConfig when the class initializes, not looked up on each
     * use.
     */
    public static final String primaryKey = ServerConfig.primaryKey;
    public static final String secondaryKey = ServerConfig.secondaryKey;

    // --- Resource URLs ---
    public static String resourceFolderUrl = PrefsManager.getInstance().getPrefixUrl().isEmpty() ? "" : PrefsManager.getInstance().getPrefixUrl() + "resource/";
    /**
     * Same rule as resourceFolderUrl: for a stored prefix "p/" this becomes "p/video/", and for an
     * empty prefix it stays "".
     */
    public static String videoFolderUrl = PrefsManager.getInstance().getPrefixUrl().isEmpty() ? "" : PrefsManager.getInstance().getPrefixUrl() + "video/";
    public static String fontFolderUrl = PrefsManager.getInstance().getPrefixUrl().isEmpty() ? "" : PrefsManager.getInstance().getPrefixUrl() + "fonts/";

    /**
     * Resolves to the same method as guestLoginMethod.
     */
    public static final String guestLoginSecondaryMethod = Helpers.concatTwo(servicePrefix, "doLoginForGuest");

    // --- Data Endpoints ---
    public static final String sampleDataWebpMethod = Helpers.concatTwo(servicePrefix, "getJsonSampleDataWithLastSyncTime_webp");
    public static final String deletedCatalogIdsMethod = Helpers.concatTwo(servicePrefix, "getDeletedCatalogId");
    public static final String jsonDataMethod = Helpers.concatTwo(servicePrefix, "getJsonData");

    public static final String catalogBySubCategoryMethod = Helpers.concatTwo(servicePrefix, "getCatalogBySubCategoryId");
    public static final String bkgVideosByCatalogMethod = Helpers.concatTwo(servicePrefix, "getBkgVideosByCatalogId");
    public static final String imagesByCatalogMethod = Helpers.concatTwo(servicePrefix, "getImagesByCatalogId");
    public static final String templateWithCatalogsMethod = Helpers.concatTwo(servicePrefix, "getTemplateWithCatalogs");
    public static final String searchCardsBySubCategoryMethod = Helpers.concatTwo(servicePrefix, "searchCardsBySubCategoryId");
    public static final String postScheduleMethod = Helpers.concatTwo(servicePrefix, "getPostSchedule");
    public static final String templateByPostScheduleMethod = Helpers.concatTwo(servicePrefix, "getTemplateByPostScheduleId");
    public static final String audioByCatalogMethod = Helpers.concatTwo(servicePrefix, "getAudioByCatalogId");

    // --- Incremental Sync Endpoints ---
    public static final String catalogBySubCategoryWithSyncTimeMethod = Helpers.concatTwo(servicePrefix, "getCatalogBySubCategoryIdWithLastSyncTime");
    public static final String searchTagBySubCategoryMethod = Helpers.concatTwo(servicePrefix, "getSearchTagBySubCategoryId");

    // --- WebP/Font Endpoints ---
    public static final String catalogsByTypeWebpMethod = Helpers.concatTwo(servicePrefix, "getCatalogsByTypeInWebp");
    public static final String allFontsByCatalogMethod = Helpers.concatTwo(servicePrefix, "getAllFontsByCatalogId");
    public static final String corruptedFontListMethod = Helpers.concatTwo(servicePrefix, "getCorruptedFontList");

    /**
     * Same method name as searchTagBySubCategoryMethod, so both constants hold equal strings.
     */
    public static final String searchTagBySubCategoryAltMethod = Helpers.concatTwo(servicePrefix, "getSearchTagBySubCategoryId");
    public static final String searchCatalogBySubCategoryMethod = Helpers.concatTwo(servicePrefix, "searchCatalogBySubCategoryId");
    public static final String contentByCatalogMethod = Helpers.concatTwo(servicePrefix, "getContentByCatalogId");

    /**
     * This constant, imagesByCatalogSecondMethod and imagesByCatalogMethod all resolve to
     * getImagesByCatalogId.
     */
    public static final String imagesByCatalogAltMethod = Helpers.concatTwo(servicePrefix, "getImagesByCatalogId");
    public static final String catalogBySubCategoryAltMethod = Helpers.concatTwo(servicePrefix, "getCatalogBySubCategoryId");
    public static final String imagesByCatalogSecondMethod = Helpers.concatTwo(servicePrefix, "getImagesByCatalogId");

    /**
     * 60 * 1000 evaluates to 60000, stored as a boxed Integer.
     */
    public static final Integer connectTimeout = 60 * 1000;
    public static final Integer readTimeout = 60 * 1000;

    /**
     * Paging starts at page 1, with pageSize items requested per page.
     */
    public static int initialPage = 1;
    public static int pageSize = 10;

    /**
     * These limits are mutable statics, so any code can change them at runtime for every later
     * reader.
     */
    public static int threadCount = 4;
    public static int minRetries = 1;
    public static int maxItems = 10;
    public static int batchSize = 1;
    public static int maxConcurrentDownloads = 6;
    public static int retryLimit = 15;

    /**
     * A bare folder name with no path separators.
     */
    public static String tempImagesFolder = "tempImages";
    public static float thumbnailSize = 50f;
}
