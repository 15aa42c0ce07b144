/*
 * Fills RecyclerView rows from a list of account ids. For each row it looks up the account in a
 * local SQLite table, loads that account's profile image through the supplied ImageLoader, and
 * sets a tag icon from the account type. The helper, database and cursor live in fields, but each
 * bind opens and closes them itself.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.socialmediavideoadsmaker.R;

import java.util.ArrayList;
import java.util.List;

public class ProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * The constructor replaces this initial list with the caller's list, so the item count follows
     * that list.
     */
    public List<String> accountIds = new ArrayList<String>();
    public ImageLoader imageLoader;
    public AppDatabaseHelper  dbHelper;
    public SQLiteDatabase database;
    public Cursor cursor;

    public ProfileAdapter(Context context, List<String> accountIds,ImageLoader imageLoader) {
        this.context = context;
        this.accountIds = accountIds;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getItemCount() {
        return accountIds.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {
            // onCreateViewHolder only ever returns ProfileViewHolder, so this cast holds.
            ProfileViewHolder eventViewHolder = (ProfileViewHolder) holder;
            String profileImageUrl;
            String accountType;
            profileImageUrl = "";
            String accountid = accountIds.get(position);
            // An empty id skips the lookup entirely and leaves the row's views as they are.
            if(!accountid.equals("")) {
                accountType = "";
                dbHelper = new AppDatabaseHelper(context);
                database = dbHelper.getReadableDatabase();
                cursor = database.rawQuery(" select * from tbl_social_account_master where account_id = ?", new String[]{accountid});
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            // Columns are read by index from select *, so they depend on the
                            // table's column order: 8 holds the image URL and 10 the account type.
                            profileImageUrl = cursor.getString(8);
                            accountType = cursor.getString(10);
                        }
                    } catch (Exception e) {
                        // If reading fails, the finally block still closes the cursor, and both
                        // values stay empty, so no image is requested and no tag is set.
                        String message = "onBindViewHolder: Exception " + e;
                    } finally {
                        cursor.close();
                    }

                }
                database.close();
                dbHelper.close();
                // With no stored URL, no image request is made.
                if (!profileImageUrl.isEmpty()) {
                    // Both callbacks receive this adapter and the row's holder, so they can update
                    // that row when the load finishes.
                    imageLoader.loadImage(profileImageUrl, new ImageLoadListener(this, eventViewHolder), new ErrorCallback2(this, eventViewHolder), false, Priority.HIGH);

                }
                // Any other account type leaves the tag image unchanged.
                if (accountType.equals("fb_account") || accountType.equals("fb_page")) {
                    (eventViewHolder).tagImage.setImageResource( R.drawable.ic_facebook_tag);
                }else if (accountType.equals("instagram_account")){
                    (eventViewHolder).tagImage.setImageResource(R.drawable.ic_instagram_tag);
                }else if (accountType.equals("twitter_account")){
                    (eventViewHolder).tagImage.setImageResource( R.drawable.ic_twitter_tag);
                }
            }
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = Helpers.inflateLayout(parent, R.layout.schedule_profile_view,parent,false);
        return new ProfileViewHolder(view);
    }

    public class ProfileViewHolder extends  RecyclerView.ViewHolder {
        public ImageView profileImage,tagImage;
        public ProgressBar errorProgressBar;




        /**
         * Looks up the child views once per holder, so every later bind reuses them.
         */
        public ProfileViewHolder(View itemView) {
            super(itemView);
            profileImage = (ImageView) itemView.findViewById(R.id.imgProfile);
            tagImage = (ImageView) itemView.findViewById(R.id.imgTag);
            errorProgressBar = (ProgressBar) itemView.findViewById(R.id.errorProgressBar);

        }
    }
}
