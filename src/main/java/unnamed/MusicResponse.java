/*
 * Gson-mapped response wrapper. The JSON "data" object maps to ResponseData, a PagingResponse
 * subclass whose "result" array maps to a list of MusicList. @Expose only affects which fields are
 * used when the Gson instance is built to exclude fields without it.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MusicResponse implements Serializable {

    @SerializedName("data")
    @Expose

    private ResponseData response;

    /**
     * The int argument is ignored, and response stays null until setResponse is called or Gson
     * fills it.
     */
    public MusicResponse(int i) {
    }

    public ResponseData getResponse() {
        return response;
    }

    public void setResponse(ResponseData response) {
        this.response = response;
    }

    public class ResponseData extends PagingResponse implements Serializable {

        @SerializedName("result")
        @Expose

        private ArrayList<MusicList> musicArrayList = new ArrayList<>();

        public ArrayList<MusicList> getMusicArrayList() {
            return musicArrayList;
        }

        public void setMusicArrayList(ArrayList<MusicList> musicArrayList) {
            this.musicArrayList = musicArrayList;
        }
    }
}
