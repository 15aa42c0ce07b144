/*
 * RecyclerView adapter for social account profiles plus an add-account entry. An item whose id is
 * "-1" uses the add-account card as view type 1, and every other item uses the profile card as
 * type 0. Profile rows load their picture through the image loader, hide their progress bar when
 * loading ends, and show a tag icon for the account type. Taps on either kind report the holder's
 * current position to itemClickListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.socialmediavideoadsmaker.R;

import java.util.ArrayList;

public class SocialAccountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<ProfileDetail> items = new ArrayList<>();
    public ImageLoader imageLoader;
    public ItemClickListener3 itemClickListener;
    public SocialAccountAdapter(ArrayList<ProfileDetail> items, ImageLoader imageLoader, Context context) {
        this.items = items;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The sentinel id "-1" marks the add-account entry. Any other id, null included, is
        // treated as a profile, since equals is called on the literal.
        if ("-1".equals(items.get(position).getId())) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProfileViewHolder) {
            ProfileViewHolder profileViewHolder = (ProfileViewHolder)holder;
            ProfileDetail profileDetail = items.get(position);
            String url = "";
            if (profileDetail != null) {
                url = profileDetail.getProfileUrl();
            }
            // A null URL skips loading, which leaves the picture and the progress bar as they are.
            if (url != null) {
                imageLoader.load(url, new RequestListener() {
                    // Both listener methods return false, which lets Glide go on to deliver the
                    // result to the target as usual.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException imageModel, Object model, Target target, boolean b) {
                        profileViewHolder.progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource2, boolean b) {
                        Drawable drawable = (Drawable) resource;
                        profileViewHolder.profileImage.setImageDrawable(drawable);
                        profileViewHolder.progressBar.setVisibility(View.GONE);
                        return false;
                    }
                }, new ImageTarget() {
                    @Override
                    public void onResourceReady(Object resource, ImageTransition transition) {
                        // The target only hides the progress bar; the picture is set by the
                        // request listener above.
                        Drawable drawable = (Drawable) resource;
                        profileViewHolder.progressBar.setVisibility(View.GONE);
                    }
                }, false, Priority.HIGH);
            }
            // fb_account and fb_page share the Facebook tag, and any other type leaves the tag
            // image as it is.
            if (profileDetail.getAccountType().equals("fb_account") || profileDetail.getAccountType().equals("fb_page")) {
                profileViewHolder.tagImage.setImageResource(R.drawable.ic_facebook_tag);
            }
            else if (profileDetail.getAccountType().equals("instagram_account")) {
                profileViewHolder.tagImage.setImageResource(R.drawable.ic_instagram_tag);
            }
            else if (profileDetail.getAccountType().equals("twitter_account")) {
                profileViewHolder.tagImage.setImageResource(R.drawable.ic_twitter_tag);
            }

            // getAdapterPosition is read at tap time, so the reported position is still right
            // after items move without a rebind.
            profileViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(profileViewHolder.getAdapterPosition(), profileDetail);
                    }
                }
            });
        }
        else if (holder instanceof AddAccountViewHolder) {
            AddAccountViewHolder addAccountViewHolder = (AddAccountViewHolder)holder;
            addAccountViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The add entry reports the sentinel "-1" instead of a profile, then disables
                    // its card for 1000 ms so that a quick second tap is ignored.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(addAccountViewHolder.getAdapterPosition(), "-1");
                    }
                    addAccountViewHolder.itemView.setEnabled(false);
                    // Handler() binds to the current thread's looper, and clicks arrive on the
                    // main thread, so the card is re-enabled on that thread too.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            addAccountViewHolder.itemView.setEnabled(true);
                        }
                    }, 1000);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 gets the profile card and any other type gets the add-account card, which matches
        // getItemViewType.
        if (viewType == 0) {
            View inflate = Helpers.inflateLayout(parent, R.layout.card_social_account_profile, parent, false);
            return new ProfileViewHolder(inflate);
        }
        View inflate = Helpers.inflateLayout(parent, R.layout.card_add_new_social, parent, false);
        return new AddAccountViewHolder(inflate);
    }

    /**
     * Holds the profile picture, the account-type tag and the loading indicator for one profile
     * row.
     */
    public class ProfileViewHolder extends RecyclerView.ViewHolder {
        public ImageView profileImage;
        public ImageView tagImage;
        public ProgressBar progressBar;
        public ProfileViewHolder(View itemView) {
            super(itemView);
            profileImage = itemView.findViewById(R.id.imgProfile);
            tagImage = itemView.findViewById(R.id.imgTag);
            progressBar = itemView.findViewById(R.id.errorProgressBar);
        }
    }

    public class AddAccountViewHolder extends RecyclerView.ViewHolder {
        public AddAccountViewHolder(View itemView) {
            super(itemView);
            ImageView addNewSocialAccBtn = itemView.findViewById(R.id.btnAddNewAccount);
        }
    }
}
