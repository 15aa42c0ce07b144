package unnamed;

/**
 * Server method names and shared configuration values.
 */
public class ApiConfig {

    /**
     * Static fields initialise in textual order, so this must stay above every field that reads
     * it.
     */
    public static final String servicePrefix = ServerConstants.servicePrefix;

    // --- Authentication Endpoints ---
    public static final String guestLoginMethod = StringUtils.concatTwo(servicePrefix, "doLoginForGuest");

    public static final String pixabayVideosMethod = StringUtils.concatTwo(servicePrefix, "getVideosFromPixabay");

    public static final String primaryKey = ServerConstants.primaryKey;
    public static final String secondaryKey = ServerConstants.secondaryKey;

    // --- Resource URLs ---
    public static String resourceFolderUrl = PrefsManager.getInstance().getPrefixUrl().isEmpty() ? "" : PrefsManager.getInstance().getPrefixUrl() + "resource/";
    /**
     * These URLs are computed once at class load from the stored prefix. PrefsManager must be
     * ready before ApiConfig is first used. An empty prefix gives "". The prefix must end with a
     * separator, since none is added: prefix P gives "Pvideo/". A prefix saved later applies only
     * if these non-final fields are reassigned.
     */
    public static String videoFolderUrl = PrefsManager.getInstance().getPrefixUrl().isEmpty() ? "" : PrefsManager.getInstance().getPrefixUrl() + "video/";
    public static String fontFolderUrl = PrefsManager.getInstance().getPrefixUrl().isEmpty() ? "" : PrefsManager.getInstance().getPrefixUrl() + "fonts/";

    /**
     * Same string as guestLoginMethod.
     */
    public static final String guestLoginSecondaryMethod = StringUtils.concatTwo(servicePrefix, "doLoginForGuest");

    // --- Data Endpoints ---
    public static final String sampleDataWebpMethod = StringUtils.concatTwo(servicePrefix, "getJsonSampleDataWithLastSyncTime_webp");
    /**
     * Endpoints below are prefixed method names, built once at class load.
     */
    public static final String deletedCatalogIdsMethod = StringUtils.concatTwo(servicePrefix, "getDeletedCatalogId");
    public static final String jsonDataMethod = StringUtils.concatTwo(servicePrefix, "getJsonData");

    public static final String catalogBySubCategoryMethod = StringUtils.concatTwo(servicePrefix, "getCatalogBySubCategoryId");
    public static final String bkgVideosByCatalogMethod = StringUtils.concatTwo(servicePrefix, "getBkgVideosByCatalogId");
    public static final String imagesByCatalogMethod = StringUtils.concatTwo(servicePrefix, "getImagesByCatalogId");
    public static final String templateWithCatalogsMethod = StringUtils.concatTwo(servicePrefix, "getTemplateWithCatalogs");
    public static final String searchCardsBySubCategoryMethod = StringUtils.concatTwo(servicePrefix, "searchCardsBySubCategoryId");
    public static final String postScheduleMethod = StringUtils.concatTwo(servicePrefix, "getPostSchedule");
    public static final String templateByPostScheduleMethod = StringUtils.concatTwo(servicePrefix, "getTemplateByPostScheduleId");
    public static final String audioByCatalogMethod = StringUtils.concatTwo(servicePrefix, "getAudioByCatalogId");

    // --- Incremental Sync Endpoints ---
    public static final String catalogBySubCategoryWithSyncTimeMethod = StringUtils.concatTwo(servicePrefix, "getCatalogBySubCategoryIdWithLastSyncTime");
    public static final String searchTagBySubCategoryMethod = StringUtils.concatTwo(servicePrefix, "getSearchTagBySubCategoryId");

    // --- WebP/Font Endpoints ---
    public static final String catalogsByTypeWebpMethod = StringUtils.concatTwo(servicePrefix, "getCatalogsByTypeInWebp");
    public static final String allFontsByCatalogMethod = StringUtils.concatTwo(servicePrefix, "getAllFontsByCatalogId");
    public static final String corruptedFontListMethod = StringUtils.concatTwo(servicePrefix, "getCorruptedFontList");

    /**
     * Same string as searchTagBySubCategoryMethod.
     */
    public static final String searchTagBySubCategoryAltMethod = StringUtils.concatTwo(servicePrefix, "getSearchTagBySubCategoryId");
    public static final String searchCatalogBySubCategoryMethod = StringUtils.concatTwo(servicePrefix, "searchCatalogBySubCategoryId");
    public static final String contentByCatalogMethod = StringUtils.concatTwo(servicePrefix, "getContentByCatalogId");

    /**
     * Same string as imagesByCatalogMethod.
     */
    public static final String imagesByCatalogAltMethod = StringUtils.concatTwo(servicePrefix, "getImagesByCatalogId");
    /**
     * Same string as catalogBySubCategoryMethod.
     */
    public static final String catalogBySubCategoryAltMethod = StringUtils.concatTwo(servicePrefix, "getCatalogBySubCategoryId");
    /**
     * Same string as imagesByCatalogMethod.
     */
    public static final String imagesByCatalogSecondMethod = StringUtils.concatTwo(servicePrefix, "getImagesByCatalogId");

    /**
     * 60 * 1000 = 60,000, i.e. one minute when read as milliseconds.
     */
    public static final Integer connectTimeout = 60 * 1000;
    public static final Integer readTimeout = 60 * 1000;

    /**
     * Pages are counted from 1, ten items per page.
     */
    public static int initialPage = 1;
    public static int pageSize = 10;

    public static int threadCount = 4;
    public static int minRetries = 1;
    public static int maxItems = 10;
    public static int batchSize = 1;
    public static int maxConcurrentDownloads = 6;
    public static int retryLimit = 15;

    public static String tempImagesFolder = "tempImages";
    public static float thumbnailSize = 50f;
}
