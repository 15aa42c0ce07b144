/*
 * Gson model of the images-by-catalog reply, where the pattern images sit one level down, inside
 * the data object.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of the images-by-catalog call: the "data" object holds the catalog's "image_list".
 */
public class PatternImageResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private ImageData response;

    /**
     * Null when the reply carries no data object, so check it before calling getImageList.
     */
    public ImageData getResponse() {
        return response;
    }

    public static class ImageData {
        @SerializedName("image_list")
        @Expose
        private ArrayList<PatternImage> imageList;

        /**
         * Null when data has no image_list key; an empty JSON array gives an empty list.
         */
        public ArrayList<PatternImage> getImageList() {
            return imageList;
        }
    }
}
