/*
 * Gson response wrapper that extends BaseResponse with a "data" object holding two integer id
 * lists. Only the catalog id list is exposed through a getter.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DataResponse extends BaseResponse implements Serializable {

    @SerializedName("data")
    @Expose
    private IdLists data;

    public IdLists getData() {
        return data;
    }

    public void setData(IdLists data) {
        this.data = data;
    }

    public class IdLists implements Serializable {

        @SerializedName("json_id_list")
        @Expose
        private ArrayList<Integer> jsonIdList;
        @SerializedName("catalog_id_list")
        @Expose
        private ArrayList<Integer> catalogIdList;

        /**
         * Returns the parsed list itself, or null when the JSON has no catalog_id_list key.
         */
        public ArrayList<Integer> getCatalogIdList() {
            return catalogIdList;
        }
    }
}
