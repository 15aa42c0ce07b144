/*
 * Gson fills customRatio from that key; a file without it leaves getCustomRatio returning null,
 * not an empty list.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Root of a bundled ratio list: {"custom_ratio": [ ... ]}.
 */
public class CustomRatioResponse {
    @SerializedName("custom_ratio")
    @Expose
    private ArrayList<CustomRatio> customRatio;

    public ArrayList<CustomRatio> getCustomRatio() {
        return customRatio;
    }
}
