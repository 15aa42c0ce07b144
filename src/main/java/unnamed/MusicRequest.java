/*
 * Holds a paged catalog request that Gson writes and reads as catalog_id, item_count and page.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MusicRequest  implements Serializable {
    @SerializedName("catalog_id")
    @Expose
    private Integer catalogId;
    @SerializedName("item_count")
    @Expose
    private Integer itemCount;
    @SerializedName("page")
    @Expose
    private Integer page;

    public Integer getCatalogId() {
        return catalogId;
    }

    /**
     *
     * @param catalogId
     * The catalog_id
     */
    public void setCatalogId(Integer catalogId) {
        this.catalogId = catalogId;
    }

    public Integer getItemCount() {
        return itemCount;
    }

    /**
     *
     * @param itemCount
     * The item_count
     */
    public void setItemCount(Integer itemCount) {
        this.itemCount = itemCount;
    }

    public Integer getPage() {
        return page;
    }

    /**
     *
     * @param page
     * The page
     */
    public void setPage(Integer page) {
        this.page = page;
    }



}
