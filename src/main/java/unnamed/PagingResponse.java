/*
 * Gson model for paging metadata: the total record count and whether a further page exists. Both
 * fields are boxed, so either is null when it is absent from the JSON.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PagingResponse implements Serializable {

    @SerializedName("total_record")
    @Expose
    private Integer totalRecord;
    @SerializedName("is_next_page")
    @Expose
    private Boolean isNextPage;

    public Boolean getIsNextPage() {
        return isNextPage;
    }

    public Integer getTotalRecord() {
        return totalRecord;
    }

    public void setIsNextPage(Boolean isNextPage) {
        this.isNextPage = isNextPage;
    }

    public void setTotalRecord(Integer totalRecord) {
        this.totalRecord = totalRecord;
    }
}
