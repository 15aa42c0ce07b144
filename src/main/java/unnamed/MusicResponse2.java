/*
 * Gson model whose "data" object is one page of MusicList2 items, read under "result", with paging
 * fields inherited from PageInfo. The int constructor ignores its argument and leaves response
 * null until Gson or setResponse fills it.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MusicResponse2 implements Serializable {

    @SerializedName("data")
    @Expose

    private ResponseData response;

    public MusicResponse2(int i) {
    }

    public ResponseData getResponse() {
        return response;
    }

    public void setResponse(ResponseData response) {
        this.response = response;
    }

    public class ResponseData extends PageInfo implements Serializable {

        @SerializedName("result")
        @Expose
        private ArrayList<MusicList2> musicArrayList = new ArrayList<MusicList2>();

        public ArrayList<MusicList2> getMusicArrayList() {
            return musicArrayList;
        }

        public void setMusicArrayList(ArrayList<MusicList2> musicArrayList) {
            this.musicArrayList = musicArrayList;
        }

    }

}
