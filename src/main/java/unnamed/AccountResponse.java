/*
 * Gson model of the signed-in user's answer. The outer object holds only "data", and Gson fills
 * each field from the JSON key named in its @SerializedName. Both classes are Serializable, so the
 * parsed answer can be stored or passed on as a whole.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Instagram's users/self answer: the signed-in user under "data".
 */
public class AccountResponse implements Serializable {
    @SerializedName("data")
    @Expose
    private Data data;

    /**
     * Null when the answer carries no "data" object.
     */
    public Data getData() { return this.data; }

    public static class Data implements Serializable {
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("username")
        @Expose
        private String username;
        @SerializedName("profile_picture")
        @Expose
        private String profilePicture;
        @SerializedName("full_name")
        @Expose
        private String fullName;
        @SerializedName("bio")
        @Expose
        private String bio;
        @SerializedName("is_business")
        @Expose
        private boolean isBusiness;

        public String getId() { return this.id; }
        public String getUsername() { return this.username; }
        /**
         * Returned as sent by the server, with no check or rewriting.
         */
        public String getProfilePicture() { return this.profilePicture; }
        public String getFullName() { return this.fullName; }
        public String getBio() { return this.bio; }
        public boolean getIsBusiness() { return this.isBusiness; }
    }
}
