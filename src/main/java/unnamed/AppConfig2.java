package unnamed;

import android.content.Context;

/**
 * Settings of the shape and pattern picker: the API methods it calls, the shape sub-category and
 * pattern category ids, whether it is enabled, the purchase flag and the dialog style.
 */
public class AppConfig2 {

    public static AppConfig2 instance;

    public Context context;
    public String guestLoginMethod = "";
    public String catalogMethod = "";
    public String imagesByCatalogMethod = "";
    public int shapeSubCategoryId;
    public int patternCategoryId;
    public boolean isEnabled;
    public boolean isPurchased;
    public boolean useMaterialDialog;

    public static AppConfig2 getInstance() {
        if (instance == null) {
            instance = new AppConfig2();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setGuestLoginMethod(String guestLoginMethod) {
        this.guestLoginMethod = guestLoginMethod;
    }

    public void setCatalogMethod(String catalogMethod) {
        this.catalogMethod = catalogMethod;
    }

    public void setImagesByCatalogMethod(String imagesByCatalogMethod) {
        this.imagesByCatalogMethod = imagesByCatalogMethod;
    }

    public void setShapeSubCategoryId(int shapeSubCategoryId) {
        this.shapeSubCategoryId = shapeSubCategoryId;
    }

    public void setPatternCategoryId(int patternCategoryId) {
        this.patternCategoryId = patternCategoryId;
    }

    public void setEnabled(boolean enabled) {
        this.isEnabled = enabled;
    }
}
