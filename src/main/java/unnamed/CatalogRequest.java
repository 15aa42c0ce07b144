/*
 * A write-only request body: callers fill just the fields one request needs through the setters,
 * and Gson writes each field under the snake_case key named in its SerializedName annotation.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body of the catalog, template and schedule requests, sent as JSON. Fields left unset are
 * left out of the JSON.
 */
public class CatalogRequest implements Serializable {

    /**
     * Every field is a boxed Integer or a String, so a field never set stays null rather than 0;
     * with a primitive int, Gson would write 0 and the server would receive it as a real id or
     * count.
     */
    @SerializedName("sub_category_id")
    @Expose
    private Integer subCategoryId;

    @SerializedName("catalog_id")
    @Expose
    private Integer catalogId;

    @SerializedName("page")
    @Expose
    private Integer page;

    @SerializedName("item_count")
    @Expose
    private Integer itemCount;

    @SerializedName("last_sync_time")
    @Expose
    private String lastSyncTime;

    @SerializedName("main_sub_category_id")
    @Expose
    private Integer mainSubCategoryId;

    @SerializedName("post_suggestion_id")
    @Expose
    private Integer postSuggestionId;

    public void setSubCategoryId(Integer subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public void setCatalogId(Integer catalogId) {
        this.catalogId = catalogId;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setItemCount(Integer itemCount) {
        this.itemCount = itemCount;
    }

    public void setLastSyncTime(String lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    public void setMainSubCategoryId(Integer mainSubCategoryId) {
        this.mainSubCategoryId = mainSubCategoryId;
    }

    public void setPostSuggestionId(Integer postSuggestionId) {
        this.postSuggestionId = postSuggestionId;
    }

    /**
     * This field and jsonId come after the setters but serialize like the others, because the JSON
     * key comes from SerializedName and not from where the field sits in the class.
     */
    @SerializedName("search_category")
    @Expose
    private String searchCategory;

    public void setSearchCategory(String searchCategory) {
        this.searchCategory = searchCategory;
    }

    @SerializedName("json_id")
    @Expose
    private Integer jsonId;

    public void setJsonId(Integer jsonId) {
        this.jsonId = jsonId;
    }
}
