/*
 * Gson response model whose data object holds a category list, a link list, a record total and a
 * next-page flag; the @Expose fields are the ones kept when Gson excludes unannotated fields.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoryResponse2 extends BaseResponse {
    @SerializedName("data")
    @Expose
    private CategoryData response;

    public CategoryData getResponse() {
        return this.response;
    }

    public void setResponse(CategoryData response) {
        this.response = response;
    }

    /**
     * Inner, non-static class, so each instance belongs to an enclosing CategoryResponse2.
     */
    public class CategoryData {
        @SerializedName("category_list")
        @Expose
        private ArrayList<Category> categoryList;

        @SerializedName("link_list")
        @Expose
        private ArrayList<?> linkList;

        @SerializedName("total_record")
        @Expose
        private Integer totalRecord;

        @SerializedName("is_next_page")
        @Expose
        private Boolean hasNextPage;

        public ArrayList<Category> getCategoryList() {
            return categoryList;
        }
    }
}
