package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The font catalog JSON: the server's and the cached or bundled copy share this shape,
 * {"data": {"font_family": [...]}}.
 */
public class FontResponse2 implements Serializable {
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        @SerializedName("font_family")
        @Expose
        private ArrayList<FontFamily> fontFamily;

        public ArrayList<FontFamily> getFontFamily() {
            return fontFamily;
        }
    }
}
