package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The Graph /me answer asked with fields "id, accounts, name, email, picture": the user, the
 * picture under picture.data, and the managed pages under accounts.data.
 */
public class FacebookUser implements Serializable {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("picture")
    @Expose
    private DataWrapper picture;
    @SerializedName("accounts")
    @Expose
    private Accounts accounts;

    public String getId() { return this.id; }
    public String getName() { return this.name; }
    public String getEmail() { return this.email; }
    public DataWrapper getPicture() { return this.picture; }
    public Accounts getAccounts() { return this.accounts; }

    /**
     * The "accounts" edge. Its data list is empty, not null, when the key has no data.
     */
    public static class Accounts implements Serializable {
        @SerializedName("data")
        @Expose
        private List<FacebookAccount> data = new ArrayList<>();

        public List<FacebookAccount> getData() { return this.data; }
    }
}
