/*
 * Stores ProfileDetail accounts in the BusinessCardContentProvider social account table through a
 * ContentResolver taken from the Context. The write methods map fields to named columns and both
 * queries map the same columns back, so a column renamed in one place must be renamed in all of
 * them. Tasks are stored as the list's text form and rebuilt by parseTasks.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.core.database.providers.BusinessCardContentProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SocialAccountStore
{
    public ContentResolver resolver;
    public SocialAccountStore(Context context)
    {
        resolver = context.getContentResolver();
    }

    /**
     * Inserts one row and notifies on the row URI the provider returns; any failure is caught and
     * only printed, so the caller gets no sign that the insert failed.
     */
    public void insertAccount(ProfileDetail item){
        try {
            ContentValues cv = toContentValues(item);
            Uri rowUri = resolver.insert(BusinessCardContentProvider.SOCIAL_ACCOUNT_URI, cv);
            String value = "insert social_account @ - " + rowUri;
            resolver.notifyChange(rowUri, null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final ContentValues toContentValues(ProfileDetail item) {
        ContentValues cv = new ContentValues();

        cv.put("account_id", item.getId());
        cv.put("account_access_token", item.getAccessToken());
        cv.put("account_bio", item.getAccountBio());
        cv.put("account_category", item.getCategory());
        cv.put("account_email", item.getAccountEmail());
        cv.put("account_user_name", item.getUserName());
        cv.put("account_full_name", item.getFullName());
        cv.put("account_name", item.getName());
        cv.put("account_is_business", item.getIsBusiness());
        cv.put("account_profile_pic", item.getProfileUrl());
        // String.valueOf gives the list's text, such as "[a, b]" for an ArrayList, or "null" when
        // there is no list; parseTasks reads both forms back.
        cv.put("account_task", String.valueOf(item.getTasks()));
        cv.put("account_type", item.getAccountType());
        // Both timestamps are set here; updateAccount rewrites only updated_time, so created_time
        // keeps the insert moment that the queries sort by.
        cv.put("updated_time", AccountDatabaseUtils.getCurrentDateTime());
        cv.put("created_time", AccountDatabaseUtils.getCurrentDateTime());

        return cv;
    }

    /**
     * Returns all rows, oldest first by created_time; the list is empty, not null, when the
     * resolver is null, no cursor comes back or no rows exist.
     */
    public ArrayList<ProfileDetail> getAccounts() {
        String sortOrder = "created_time ASC";
        ArrayList<ProfileDetail> list = new ArrayList<ProfileDetail>();
        Cursor c=null;
        Uri uri = BusinessCardContentProvider.SOCIAL_ACCOUNT_URI;
        ContentResolver cr = resolver;
        if (cr != null && uri != null) {
            c = cr.query(uri, null,
                    null, null, sortOrder);
        }
        if (c != null) {
            if (c.moveToFirst()) {
                do{
                    ProfileDetail item = new ProfileDetail();
                    item.setId(c.getString(c.getColumnIndex("account_id")));
                    item.setAccessToken(c.getString(c.getColumnIndex("account_access_token")));
                    item.setAccountBio(c.getString(c.getColumnIndex("account_bio")));
                    item.setCategory(c.getString(c.getColumnIndex("account_category")));
                    item.setAccountEmail(c.getString(c.getColumnIndex("account_email")));
                    item.setUserName(c.getString(c.getColumnIndex("account_user_name")));
                    item.setFullName(c.getString(c.getColumnIndex("account_full_name")));
                    item.setName(c.getString(c.getColumnIndex("account_name")));
                    item.setIsBusiness(c.getInt(c.getColumnIndex("account_is_business")));
                    item.setProfileUrl(c.getString(c.getColumnIndex("account_profile_pic")));
                    // The stored text is split back into its elements, so "[a, b]" reads back as
                    // two tasks.
                    item.setTasks(parseTasks(c.getString(c.getColumnIndex("account_task"))));
                    item.setAccountType(c.getString(c.getColumnIndex("account_type")));
                    list.add(item);
                }
                while (c.moveToNext());
            }
            c.close();
        }
        String value = String.valueOf(list.size());
        return list;
    }

    /**
     * Copies the row whose account_id equals localId; when nothing matches or no cursor is
     * obtained, the caller gets a new empty ProfileDetail rather than null.
     */
    public ProfileDetail getAccountById(String localId) {
        String sortOrder = "created_time ASC";
        ProfileDetail item = new ProfileDetail();
        Cursor c=null;
        Uri uri = BusinessCardContentProvider.SOCIAL_ACCOUNT_URI;
        ContentResolver cr = resolver; if(cr!=null && uri!=null){
            c= cr.query(uri, null,
                    "account_id = ? ", new String[]{localId}, sortOrder);}
        if(c!=null){
            // Only the first row is read, so if several rows share the id, the earliest by
            // created_time wins.
            if(c.moveToFirst()){

                item.setId(c.getString(c.getColumnIndex("account_id")));
                item.setAccessToken(c.getString(c.getColumnIndex("account_access_token")));
                item.setAccountBio(c.getString(c.getColumnIndex("account_bio")));
                item.setCategory(c.getString(c.getColumnIndex("account_category")));
                item.setAccountEmail(c.getString(c.getColumnIndex("account_email")));
                item.setUserName(c.getString(c.getColumnIndex("account_user_name")));
                item.setFullName(c.getString(c.getColumnIndex("account_full_name")));
                item.setName(c.getString(c.getColumnIndex("account_name")));
                item.setIsBusiness(c.getInt(c.getColumnIndex("account_is_business")));
                item.setProfileUrl(c.getString(c.getColumnIndex("account_profile_pic")));
                item.setTasks(parseTasks(c.getString(c.getColumnIndex("account_task"))));
                item.setAccountType(c.getString(c.getColumnIndex("account_type")));
            }
            c.close();
        }
        return item;
    }

    /**
     * Overwrites the row matched by account_id with the item's current values; account_id and
     * created_time are left out, so the key and the creation time stay as inserted. If no row has
     * that id, nothing changes, but observers are still notified.
     */
    public void updateAccount(ProfileDetail item) {
        Uri uri = BusinessCardContentProvider.SOCIAL_ACCOUNT_URI;
        ContentResolver cr = resolver;
        if (cr != null && uri != null) {
            ContentValues cv = new ContentValues();

            cv.put("account_access_token", item.getAccessToken());
            cv.put("account_bio", item.getAccountBio());
            cv.put("account_category", item.getCategory());
            cv.put("account_email", item.getAccountEmail());
            cv.put("account_user_name", item.getUserName());
            cv.put("account_full_name", item.getFullName());
            cv.put("account_name", item.getName());
            cv.put("account_is_business", item.getIsBusiness());
            cv.put("account_profile_pic", item.getProfileUrl());
            cv.put("account_task", String.valueOf(item.getTasks()));
            cv.put("account_type", item.getAccountType());

            cv.put("updated_time", AccountDatabaseUtils.getCurrentDateTime());

            // String.valueOf turns a null id into the text "null", which is then matched as
            // written.
            cr.update(uri, cv, "account_id =?",
                    new String[]{String.valueOf(item.getId())});
            resolver.notifyChange(BusinessCardContentProvider.SOCIAL_ACCOUNT_URI, null);
        }
    }

    /**
     * Reverses the text written by toContentValues and updateAccount. "[a, b]" is stripped to "a,
     * b" and split into a and b, "[]" gives an empty list, and a null column or the text "null"
     * gives null.
     */
    private static List<String> parseTasks(String text) {
        if (text == null || text.equals("null")) {
            return null;
        }
        String body = text;
        // Brackets are removed only when both are present; other text is split as it stands.
        if (body.startsWith("[") && body.endsWith("]")) {
            body = body.substring(1, body.length() - 1);
        }
        if (body.isEmpty()) {
            return new ArrayList<String>();
        }
        // The limit -1 keeps trailing empty parts, so "[a, ]" yields a and an empty string.
        return new ArrayList<String>(Arrays.asList(body.split(", ", -1)));
    }

}
