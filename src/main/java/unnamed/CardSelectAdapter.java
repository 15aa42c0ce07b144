/*
 * Shows a list of ProfileDetail accounts as selectable cards in a RecyclerView. onCreateViewHolder
 * inflates card_select_item, and CardViewHolder looks up its six views once. onBindViewHolder then
 * fills those views for each position. Each card gets a type label and tag icon chosen from the
 * account type, a name, a checkbox that mirrors the item's checked flag, and a profile image
 * loaded through ImageLoader while a progress bar shows. The list is held by reference, so changes
 * to it only appear after the usual adapter notifications.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.socialmediavideoadsmaker.R;

import java.util.ArrayList;

public class CardSelectAdapter extends RecyclerView.Adapter {

    public String tag = CardSelectAdapter.class.getSimpleName();
    public ArrayList<ProfileDetail> items;
    public Context context;
    public ImageLoader imageLoader;

    /**
     * Holds the view lookups for one inflated card, so rebinding a recycled card does not search
     * the view hierarchy again.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView typeText;
        public ImageView profileImage;
        public ImageView tagImage;
        public CheckBox checkBox;
        public ProgressBar progressBar;

        public CardViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.userName);
            typeText = (TextView) view.findViewById(R.id.accountType);
            profileImage = (ImageView) view.findViewById(R.id.imgProfile);
            tagImage = (ImageView) view.findViewById(R.id.imgTag);
            checkBox = (CheckBox) view.findViewById(R.id.checkUser);
            progressBar = (ProgressBar) view.findViewById(R.id.errorProgressBar);
        }
    }

    public CardSelectAdapter(ArrayList<ProfileDetail> users, Context context,ImageLoader imageLoader) {
        this.items = users;
        this.context = context;
        this.imageLoader=imageLoader;
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must be non-null, because its size is read directly.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast always succeeds, because onCreateViewHolder creates only CardViewHolder
        // instances.
        final CardViewHolder viewHolder = (CardViewHolder) holder;
        final ProfileDetail user = items.get(position);
        imageLoader=new ImageLoader(context);
        user.getId();
        String userName = user.getName();
        String imageUrl = user.getProfileUrl();
        String fullName = user.getFullName();

        // Only the third account type shows the full name; the other three show the user name. If
        // the type matches none of the four strings, the label, tag and name views keep whatever a
        // previous binding put there.
        if (user.getAccountType().equals("fb_account")) {
            viewHolder.typeText.setText("Facebook");
            viewHolder.tagImage.setImageResource(R.drawable.ic_facebook_tag);
            viewHolder.nameText.setText(userName);
        } else if (user.getAccountType().equals("fb_page")) {
            viewHolder.typeText.setText("Facebook Page");
            viewHolder.tagImage.setImageResource(R.drawable.ic_facebook_tag);
            viewHolder.nameText.setText(userName);
        } else if (user.getAccountType().equals("instagram_account")) {
            viewHolder.typeText.setText("Instagram");
            viewHolder.tagImage.setImageResource(R.drawable.ic_instagram_tag);
            viewHolder.nameText.setText(fullName);
        } else if (user.getAccountType().equals("twitter_account")) {
            viewHolder.typeText.setText("Twitter");
            viewHolder.tagImage.setImageResource(R.drawable.ic_twitter_tag);
            viewHolder.nameText.setText(userName);
        }

        // The old listener is removed first, so restoring this item's checked state on a recycled
        // card does not fire the listener that belongs to the card's previous item.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        if (user.getChecked()) {
            viewHolder.checkBox.setChecked(true);
        } else {
            viewHolder.checkBox.setChecked(false);
        }
        // The bar is made visible before each load starts, and both load callbacks receive the
        // holder.
        viewHolder.progressBar.setVisibility(View.VISIBLE);
        imageLoader.loadImage(imageUrl, new ImageLoadCallback1(this, viewHolder), new ImageLoadCallback3(this, viewHolder), false, Priority.HIGH);

        // Both listeners capture this holder and this item, so they act on the entry bound at this
        // position.
        viewHolder.itemView.setOnClickListener(new CardClickListener(this, viewHolder, user));
        viewHolder.checkBox.setOnCheckedChangeListener(new CardCheckListener(this, viewHolder, user));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = Helpers.inflateLayout(parent, R.layout.card_select_item, parent, false);
        return new CardViewHolder(view);
    }
}
