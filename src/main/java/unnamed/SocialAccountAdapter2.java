/*
 * A RecyclerView adapter lists linked social accounts as cards. Binding picks the label, tag icon,
 * background and shown name from the account type string. It then loads the profile image at high
 * priority with success and error listeners. Finally it sets listeners for the card click and the
 * close button. The list passed in is held directly, so its size drives getItemCount.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.socialmediavideoadsmaker.R;

import java.util.ArrayList;

public class SocialAccountAdapter2 extends RecyclerView.Adapter {
    public static final String TAG = "mt1";
    /**
     * This is the constructor's list held by reference, and RecyclerView positions index into it
     * directly.
     */
    public ArrayList<ProfileDetail> accounts;
    public ImageLoader imageLoader;
    public ItemClickListener3 selectionListener;

    public class SocialAccountViewHolder extends RecyclerView.ViewHolder {
        public TextView accountType;
        public ImageView bgThumbnail;
        public ImageView btnClose;
        public ProgressBar errorProgressBar;
        public ImageView imgTag;
        public LinearLayout laySocialItem;
        public TextView userName;

        public SocialAccountViewHolder(View view) {
            super(view);
            this.userName = (TextView) view.findViewById(R.id.userName);
            this.accountType = (TextView) view.findViewById(R.id.accountType);
            this.bgThumbnail = (ImageView) view.findViewById(R.id.bgThumbnail);
            this.imgTag = (ImageView) view.findViewById(R.id.imgTag);
            this.btnClose = (ImageView) view.findViewById(R.id.btnClose);
            this.errorProgressBar = (ProgressBar) view.findViewById(R.id.errorProgressBar);
            this.laySocialItem = (LinearLayout) view.findViewById(R.id.laySocialItem);
        }
    }

    public SocialAccountAdapter2(ArrayList<ProfileDetail> arrayList, Context context, ImageLoader imageLoader) {
        this.accounts = arrayList;
        this.imageLoader = imageLoader;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // All rows share the card_social_account layout regardless of viewType.
        return new SocialAccountViewHolder(Helpers.inflateLayout(viewGroup, R.layout.card_social_account, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SocialAccountViewHolder socialAccountViewHolder = (SocialAccountViewHolder) holder;
        ProfileDetail listItem = this.accounts.get(position);
        String name = listItem.getName();
        listItem.getId();
        String profileUrl = listItem.getProfileUrl();
        listItem.getAccountType();
        String fullName = listItem.getFullName();
        // The four recognised types are fb_account, fb_page, instagram_account and
        // twitter_account. An unknown type leaves the label, name, icon and background as they
        // were, which on a recycled holder means the previous item's values. A null type throws
        // NullPointerException because equals is called on it.
        if (listItem.getAccountType().equals("fb_account")) {
            socialAccountViewHolder.accountType.setText("Facebook");
            socialAccountViewHolder.userName.setText(name);
            socialAccountViewHolder.imgTag.setImageResource(R.drawable.ic_facebook_tag);
            socialAccountViewHolder.laySocialItem.setBackgroundResource(R.drawable.bg_accountfb);
        } else if (listItem.getAccountType().equals("fb_page")) {
            socialAccountViewHolder.accountType.setText("Facebook Page");
            socialAccountViewHolder.userName.setText(name);
            socialAccountViewHolder.imgTag.setImageResource(R.drawable.ic_facebook_tag);
            socialAccountViewHolder.laySocialItem.setBackgroundResource(R.drawable.bg_accountfb);
        } else if (listItem.getAccountType().equals("instagram_account")) {
            socialAccountViewHolder.accountType.setText("Instagram");
            // Instagram accounts show the full name, while the other three types show the plain
            // name.
            socialAccountViewHolder.userName.setText(fullName);
            socialAccountViewHolder.imgTag.setImageResource(R.drawable.ic_instagram_tag);
            socialAccountViewHolder.laySocialItem.setBackgroundResource(R.drawable.bg_account_instagram);
        } else if (listItem.getAccountType().equals("twitter_account")) {
            socialAccountViewHolder.accountType.setText("Twitter");
            socialAccountViewHolder.userName.setText(name);
            socialAccountViewHolder.imgTag.setImageResource(R.drawable.ic_twitter_tag);
            socialAccountViewHolder.laySocialItem.setBackgroundResource(R.drawable.bg_account_twitter);
        }
        // The profile image is requested for every type, including unrecognised ones, and both
        // listeners receive the adapter and this holder.
        this.imageLoader.load(profileUrl, new AccountImageSuccessListener(this, socialAccountViewHolder), new AccountImageErrorListener(this, socialAccountViewHolder), false, Priority.HIGH);
        // The click listener captures the bound item itself rather than its position.
        socialAccountViewHolder.itemView.setOnClickListener(new ItemClickListener2(this, socialAccountViewHolder, listItem));
        // The close button's listener receives only the adapter and the holder, not the item.
        socialAccountViewHolder.btnClose.setOnClickListener(new AccountCloseListener(this, socialAccountViewHolder));
    }

    @Override
    public int getItemCount() {
        return this.accounts.size();
    }
}
