package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson model of the templates-with-catalogs reply: its "data" holds the category list, one page
 * of sample cards and the next-page flag. CategorySync stores the whole reply as JSON in
 * preferences, so it must stay serializable by Gson.
 */
public class FontResponse extends BaseResponse implements Serializable {

    @SerializedName("data")
    @Expose
    private FontData data;

    public FontData getData() {
        return data;
    }

    public void setData(FontData data) {
        this.data = data;
    }

    public static class FontData implements Serializable {

        @SerializedName("category_list")
        @Expose
        private ArrayList<Category> categoryList;

        @SerializedName("sample_cards")
        @Expose
        private ArrayList<DesignData> sampleCards;

        /**
         * Boxed, so it is null when "is_next_page" is absent.
         */
        @SerializedName("is_next_page")
        @Expose
        private Boolean isNextPage;

        @SerializedName("total_record")
        @Expose
        private Integer totalRecord;

        /**
         * Never null, so callers may ask for its size at once.
         */
        public ArrayList<Category> getCategoryList() {
            if (categoryList == null) {
                categoryList = new ArrayList<>();
            }
            return categoryList;
        }

        public ArrayList<DesignData> getSampleCards() {
            return sampleCards;
        }

        public Boolean getIsNextPage() {
            return isNextPage;
        }
    }
}
