package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body of the stock video search: the words to look for and the page wanted.
 */
public class SearchRequest implements Serializable {

    @SerializedName("search_query")
    @Expose
    private String searchQuery;

    @SerializedName("page")
    @Expose
    private Integer page;

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    public void setPage(Integer page) {
        this.page = page;
    }
}
