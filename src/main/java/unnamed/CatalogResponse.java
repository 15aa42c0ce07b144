/*
 * Gson model for a reply whose "data" object holds a "category_list" array of
 * MyMusicDownloadCatalog items, read through getResponse and getCatelogList. CatalogData starts
 * with an empty list until a setter or Gson replaces it.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CatalogResponse implements Serializable
{
    @SerializedName("data")
    @Expose
    private  CatalogData response;

    public CatalogData getResponse() {
        return response;
    }

    public void setResponse(CatalogData catalogData) {
        this.response = catalogData;
    }

    /**
     * CatalogData is a non-static inner class, so each instance belongs to an enclosing
     * CatalogResponse.
     */
    public  class CatalogData implements Serializable{
        @SerializedName("category_list")
        @Expose
        private ArrayList<MyMusicDownloadCatalog> CatalogList;

        public    CatalogData(){
            CatalogList = new ArrayList<>();
        }
        public  ArrayList<MyMusicDownloadCatalog> getCatelogList() {
            return CatalogList;
        }

        public void setCatelogList(ArrayList<MyMusicDownloadCatalog> catelogList) {

            CatalogList = catelogList;
        }

    }
}
