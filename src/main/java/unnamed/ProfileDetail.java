/*
 * Data holder for one profile or scheduled post record, read from and written to JSON by Gson and
 * passable between components through Java serialization. Each field is mapped to its JSON key by
 * @SerializedName and marked @Expose, so it is kept even by a Gson that excludes fields without
 * that annotation. Getters and setters read and replace fields directly, with no checks or
 * copying, and toString prints them for logging.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProfileDetail implements Serializable {
    /**
     * id is the only field a constructor can set.
     */
    @Expose
    @SerializedName(value = "id")
    private String id;
    @Expose
    @SerializedName(value = "category")
    private String category;
     /**
      * Starts null, so callers must handle a missing list when the JSON has no "tasks" key.
      */
     @Expose
    @SerializedName("tasks")
    private List<String> tasks = null;
    /**
     * Elements arrive untyped: Gson reads JSON objects here as maps, numbers as Double and arrays
     * as lists, so readers must cast each item.
     */
    @Expose
    @SerializedName("category_list")
    private List<?> categoryList = null;
    /**
     * Defaults to true; because a no-argument constructor exists, Gson runs this initializer and
     * the value stays true when "is_checked" is absent.
     */
    @Expose
    @SerializedName("is_checked")
    private Boolean isChecked=true;
    @Expose
    @SerializedName("access_token")
    private String accessToken;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("profile_url")
    private String profileUrl;
    @Expose
    @SerializedName("account_bio")
    private String accountBio;
    @Expose
    @SerializedName("account_email")
    private String accountEmail;
    @Expose
    @SerializedName("user_name")
    private String userName;
    @Expose
    @SerializedName("full_name")
    private String fullName;
    @Expose
    @SerializedName("account_type")
    private String accountType;
    /**
     * Boxed, so an absent "is_business" leaves null, and unboxing that into an int throws
     * NullPointerException.
     */
    @Expose
    @SerializedName("is_business")
    private Integer isBusiness;
    @Expose
    @SerializedName("images_path")
    private List<String> imagesPath;
    @Expose
    @SerializedName("videos_path")
    private List<String> videosPath;
    /**
     * Ids are kept as strings, not numbers, in this list and in schedulePostID.
     */
    @Expose
    @SerializedName(value = "accounts_id")
    private List<String> accountsID;
    @Expose
    @SerializedName("date_and_time")
    private String dateAndTime;
    /**
     * Unlike isChecked it has no default, so it is null until set or read from JSON.
     */
    @Expose
    @SerializedName("is_posted")
    private Boolean isPosted;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("schedule_type")
    private String scheduleType;
    @Expose
    @SerializedName(value = "key_id")
    private String keyID;
    @Expose
    @SerializedName(value = "schedule_post_id")
    private List<String> schedulePostID;
    /**
     * Lets Gson build instances with the field defaults above in place.
     */
    public ProfileDetail() {

    }
    /**
     * Sets only id; every other field keeps its default.
     */
    public ProfileDetail( String id){
        this.id=id;
    }
    public String getAccessToken() {
        return accessToken;
    }

    public String getAccountBio() {
        return accountBio;
    }

    public String getAccountEmail() {
        return accountEmail;
    }

    public String getAccountType() {
        return accountType;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object; the other list
     * getters behave the same.
     */
    public List<String> getAccountsID() {
        return accountsID;
    }

    public String getCategory() {
        return category;
    }

    public List<?> getCategoryList() {
        return categoryList;
    }

    public Boolean getChecked() {
        return isChecked;
    }

    public String getDateAndTime() {
        return dateAndTime;
    }

    public String getFullName() {
        return fullName;
    }

    public String getId() {
        return id;
    }

    public List<String> getImagesPath() {
        return imagesPath;
    }

    public Integer getIsBusiness() {
        return isBusiness;
    }

    public String getKeyID() {
        return keyID;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public Boolean getPosted() {
        return isPosted;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public List<String> getSchedulePostID() {
        return schedulePostID;
    }

    public String getScheduleType() {
        return scheduleType;
    }

    public List<String> getTasks() {
        return tasks;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Getter and setter names drop the "s" of videosPath but read and write that field, serialized
     * as "videos_path".
     */
    public List<String> getVideoPath() {
        return videosPath;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAccountBio(String accountBio) {
        this.accountBio = accountBio;
    }

    public void setAccountEmail(String accountEmail) {
        this.accountEmail = accountEmail;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setAccountsID(List<String> accountsID) {
        this.accountsID = accountsID;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategoryList(List<?> categoryList) {
        this.categoryList = categoryList;
    }

    /**
     * Accepts null, which replaces the true default, after which getChecked returns null.
     */
    public void setChecked(Boolean checked) {
        isChecked = checked;
    }

    public void setDateAndTime(String dateAndTime) {
        this.dateAndTime = dateAndTime;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImagesPath(List<String> imagesPath) {
        this.imagesPath = imagesPath;
    }

    public void setIsBusiness(Integer isBusiness) {
        this.isBusiness = isBusiness;
    }

    public void setKeyID(String keyID) {
        this.keyID = keyID;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosted(Boolean posted) {
        isPosted = posted;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public void setSchedulePostID(List<String> schedulePostID) {
        this.schedulePostID = schedulePostID;
    }

    public void setScheduleType(String scheduleType) {
        this.scheduleType = scheduleType;
    }

    public void setTasks(List<String> tasks) {
        this.tasks = tasks;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVideoPath(List<String> videosPath) {
        this.videosPath = videosPath;
    }

    /**
     * String fields are quoted while lists, numbers and booleans are not; null fields print as
     * null.
     */
    @Override
    public String toString() {
        return "ProfileDetail{" +
                "id='" + id + '\'' +
                ", category='" + category + '\'' +
                ", tasks=" + tasks +
                ", categoryList=" + categoryList +
                ", accessToken='" + accessToken + '\'' +
                ", name='" + name + '\'' +
                ", profileUrl='" + profileUrl + '\'' +
                ", accountBio='" + accountBio + '\'' +
                ", accountEmail='" + accountEmail + '\'' +
                ", userName='" + userName + '\'' +
                ", fullName='" + fullName + '\'' +
                ", accountType='" + accountType + '\'' +
                ", isBusiness=" + isBusiness +
                ", isChecked=" + isChecked +
                ", imagesPath=" + imagesPath +
                ", videosPath=" + videosPath +
                ", accountsID=" + accountsID +
                ", dateAndTime='" + dateAndTime + '\'' +
                ", isPosted=" + isPosted +
                ", message='" + message + '\'' +
                ", scheduleType='" + scheduleType + '\'' +
                ", keyID='" + keyID + '\'' +
                '}';
    }
}
