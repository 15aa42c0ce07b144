package unnamed;

import android.content.Context;

import com.google.gson.Gson;

/**
 * Process-wide holder of the design being edited (its pages and its re-edit row id, -1 for none)
 * and of the helpers that save it, created on first use.
 */
public class AppDataManager {

    public static AppDataManager instance;

    public MultiPageJsonList multiPageJsonList;
    public int reEditId = -1;
    public Gson gson;
    public AccountDatabaseUtils databaseUtils;
    public CardRepository reEditDAO;

    public static synchronized AppDataManager getInstance() {
        if (instance == null) {
            instance = new AppDataManager();
        }
        return instance;
    }

    public MultiPageJsonList getMultiPageJsonList() {
        return multiPageJsonList;
    }

    public int getReEditId() {
        return reEditId;
    }

    public Gson getGsonInstance() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    public AccountDatabaseUtils getDatabaseUtilsInstance(Context context) {
        if (databaseUtils == null && context != null) {
            databaseUtils = new AccountDatabaseUtils(context.getApplicationContext());
        }
        return databaseUtils;
    }

    public CardRepository getReEditDAOInstance(Context context) {
        if (reEditDAO == null && context != null) {
            reEditDAO = new CardRepository(context.getApplicationContext());
        }
        return reEditDAO;
    }
}
