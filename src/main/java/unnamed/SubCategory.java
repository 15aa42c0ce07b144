/*
 * Gson and Serializable model holding one sub-category id, mapped to the JSON key
 * "sub_category_id".
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubCategory implements Serializable {
    @Expose
    @SerializedName("sub_category_id")
    private Integer subCategoryId;

    public Integer getSubCategoryId() {
        return this.subCategoryId;
    }

    public void setSubCategoryId(Integer num) {
        this.subCategoryId = num;
    }
}
