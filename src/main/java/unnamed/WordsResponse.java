/*
 * Gson model of the bundled word list, where the en_words array fills enWords.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The bundled suggestion words (asset en_words.json): {"en_words": ["word", ...]}.
 */
public class WordsResponse implements Serializable {

    @SerializedName("en_words")
    @Expose
    private ArrayList<String> enWords;

    /**
     * Null when the JSON has no en_words key.
     */
    public ArrayList<String> getEnWords() {
        return enWords;
    }
}
