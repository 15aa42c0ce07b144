/*
 * Gson model of the stock video search reply: data holds a result whose hits list is one page of
 * stock videos, next to an is_next_page flag. Gson fills the private fields from the annotated
 * keys, and the getters only read them back.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of the stock video search: one page of hits and whether another page follows.
 */
public class VideoSearchResponse extends BaseResponse implements Serializable {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {

        @SerializedName("result")
        @Expose
        private Result result;

        @SerializedName("is_next_page")
        @Expose
        private Boolean isNextPage;

        public Result getResult() {
            return result;
        }

        /**
         * A missing or null is_next_page reads as false, instead of failing when the Boolean is
         * unboxed.
         */
        public Boolean getIsNextPage() {
            return isNextPage != null && isNextPage;
        }
    }

    public static class Result implements Serializable {

        @SerializedName("hits")
        @Expose
        private ArrayList<StockVideo> hits;

        /**
         * Null when the reply has no hits key.
         */
        public ArrayList<StockVideo> getHits() {
            return hits;
        }
    }
}
