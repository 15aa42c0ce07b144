package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson model of the templates-by-post-suggestion reply: its "data" holds one page of templates,
 * the next-page flag and the suggestion the templates belong to.
 */
public class TemplateListResponse extends BaseResponse implements Serializable {

    @SerializedName("data")
    @Expose
    private TemplateData data;

    public TemplateData getData() {
        return data;
    }

    public static class TemplateData implements Serializable {

        @SerializedName("template_list")
        @Expose
        private ArrayList<DesignData> templateList;

        /**
         * Boxed, so it is null when "is_next_page" is absent.
         */
        @SerializedName("is_next_page")
        @Expose
        private Boolean isNextPage;

        @SerializedName("post_suggestion")
        @Expose
        private SuggestionDetail postList;

        public ArrayList<DesignData> getTemplateList() {
            return templateList;
        }

        public Boolean getIsNextPage() {
            return isNextPage;
        }

        /**
         * Never null, so its description may be asked for at once.
         */
        public SuggestionDetail getPostList() {
            if (postList == null) {
                postList = new SuggestionDetail();
            }
            return postList;
        }
    }

    public static class SuggestionDetail implements Serializable {

        @SerializedName("post_suggestion_id")
        @Expose
        private Integer postSuggestionId;

        @SerializedName("ps_title")
        @Expose
        private String psTitle;

        /**
         * HTML shown in the question-and-answer dialog.
         */
        @SerializedName("suggestion_description")
        @Expose
        private String suggestionDescription;

        public String getSuggestionDescription() {
            return suggestionDescription;
        }
    }
}
