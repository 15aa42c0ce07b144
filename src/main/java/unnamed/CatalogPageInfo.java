/*
 * Serializable Gson model for one page of a catalog listing. It maps the JSON keys catalog_id,
 * item_count and page onto boxed Integer fields through plain getters and setters, so a key
 * missing from the JSON stays null instead of reading as zero.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CatalogPageInfo implements Serializable {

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

    public Integer getItemCount() {
        return itemCount;
    }

    public Integer getPage() {
        return page;
    }

    public void setCatalogId(Integer catalogId) {
        this.catalogId = catalogId;
    }

    public void setItemCount(Integer itemCount) {
        this.itemCount = itemCount;
    }

    public void setPage(Integer page) {
        this.page = page;
    }


}
