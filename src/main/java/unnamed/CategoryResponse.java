/*
 * Gson model for a response whose "data" object holds a "category_list" array of
 * MyMusicDownloadCatalog entries. It adds this field on top of BaseResponse.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryResponse extends BaseResponse implements Serializable {

	public class CategoryData implements Serializable{

		@SerializedName("category_list")
		@Expose
		private ArrayList<MyMusicDownloadCatalog> CatalogList = new ArrayList<>();

		public ArrayList<MyMusicDownloadCatalog> getCatelogList() {
			return CatalogList;
		}

		public void setCatelogList(ArrayList<MyMusicDownloadCatalog> data) {
			this.CatalogList = data;
		}

	}

	@SerializedName("data")
	@Expose
	private CategoryData response;

	public CategoryData getResponse() {
		return response;
	}

	public void setResponse(CategoryData response) {
		this.response = response;
	}

	/**
	 * getData/setData and getResponse/setResponse read and write the same field, so either pair
	 * can be used.
	 */
	public CategoryData getData() {
		return response;
	}

	public void setData(CategoryData data) {
		this.response = data;
	}

}
