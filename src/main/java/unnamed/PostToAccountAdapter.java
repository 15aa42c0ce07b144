package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.socialmediavideoadsmaker.R;

import java.util.ArrayList;

/**
 * Adapter for displaying social media accounts that a user can post
 * content to. Each item shows the platform (Facebook,
 * Instagram, Twitter, etc.), account name, profile image, and a
 * Post button.
 */
public class PostToAccountAdapter extends RecyclerView.Adapter {

    /** Listener for item events. */
    public ItemClickListener3 hostListener;

    /** Log tag for this class. */
    public String TAG = PostToAccountAdapter.class.getSimpleName();

    /** Loads the profile images. */
    public ImageLoader imageLoader;

    /** The list of social media accounts that the user can post to. */
    public ArrayList<ProfileDetail> accounts;

    /**
     * Constructs the adapter with the given profile-image loader and account list.
     *
     * @param context   not used
     * @param imgLoader the {@link ImageLoader} used to load profile images
     * @param accounts  the list of social media accounts available to post to
     */
    public PostToAccountAdapter(Context context, ImageLoader imgLoader, ArrayList<ProfileDetail> accounts) {
        this.imageLoader = imgLoader;
        // The caller's list is kept by reference, so changes to it must be followed by adapter
        // notifications.
        this.accounts = accounts;
    }

    /**
     * Inner ViewHolder class for a single social media account row.
     */
    public class AccountViewHolder extends RecyclerView.ViewHolder {
        /** The profile picture of the social media account. */
        public ImageView profileImage;

        /** Small icon indicating the social platform (Facebook, Instagram, etc.). */
        public ImageView tagImage;

        /** The display name of the account. */
        public TextView nameText;

        /** Text label indicating the platform type (e.g., "Facebook", "Instagram"). */
        public TextView typeText;

        /** Button to post content to this account. */
        public Button postButton;

        /** Progress bar shown while the profile image loads. */
        public ProgressBar errorProgress;

        /**
         * Constructs the ViewHolder and binds all child views.
         *
         * @param itemView the root view of the inflated list item layout
         */
        public AccountViewHolder(View itemView) {
            super(itemView);
            this.profileImage = (ImageView) itemView.findViewById(R.id.imgProfile);
            this.tagImage = (ImageView) itemView.findViewById(R.id.imgTag);
            this.nameText = (TextView) itemView.findViewById(R.id.accountName);
            this.typeText = (TextView) itemView.findViewById(R.id.accountType);
            this.postButton = (Button) itemView.findViewById(R.id.btnAccPost);
            this.errorProgress = (ProgressBar) itemView.findViewById(R.id.errorProgressBar);
        }
    }

    /** Returns the total number of social media accounts. */
    @Override
    public int getItemCount() {
        return this.accounts.size();
    }

    /**
     * Binds account data to a ViewHolder at the given position.
     * Sets the account name, type label, platform-specific icon,
     * loads the profile image, and attaches the post-button click listener.
     *
     * @param holder   the ViewHolder to bind
     * @param position zero-based item position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AccountViewHolder h = (AccountViewHolder) holder;
        ProfileDetail detail = this.accounts.get(position);
        // A null entry leaves the holder showing whatever it last bound.
        if (detail != null) {
            String accountName = detail.getName();
            String profileUrl = detail.getProfileUrl();
            // Instagram rows show the full name; all other platforms show the account name.
            String displayName = detail.getFullName();

            // Determine platform and set UI accordingly
            if (detail.getAccountType().equals("fb_account")) {
                h.typeText.setText("Facebook");
                h.nameText.setText(accountName);
                h.tagImage.setImageResource(R.drawable.ic_facebook_tag);
            } else if (detail.getAccountType().equals("fb_page")) {
                h.typeText.setText("Facebook Page");
                h.nameText.setText(accountName);
                h.tagImage.setImageResource(R.drawable.ic_facebook_tag);
            } else if (detail.getAccountType().equals("instagram_account")) {
                h.typeText.setText("Instagram");
                h.nameText.setText(displayName);
                h.tagImage.setImageResource(R.drawable.ic_instagram_tag);
            } else if (detail.getAccountType().equals("twitter_account")) {
                h.typeText.setText("Twitter");
                h.nameText.setText(accountName);
                h.tagImage.setImageResource(R.drawable.ic_twitter_tag);
            }
            // The progress bar is shown before every load, so reused holders start with it
            // visible.
            h.errorProgress.setVisibility(View.VISIBLE);
            // Profile images load with high priority.
            this.imageLoader.loadImage(profileUrl, new ProfileImageListener(this, h), new ProfileImageErrorListener(this, h), false, Priority.HIGH);
            h.postButton.setOnClickListener(new AdapterClickListener(this, h));
        }
    }

    /**
     * Creates a new ViewHolder by inflating the single account card layout.
     *
     * @param parent   the parent ViewGroup
     * @param viewType the view type of the new View
     * @return a new {@link AccountViewHolder}
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Not attached to the parent here, which RecyclerView requires for item views.
        View view = Helpers.inflateLayout(parent, R.layout.card_post_to_account, parent, false);
        return new AccountViewHolder(view);
    }
}
