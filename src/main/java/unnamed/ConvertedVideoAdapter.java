/*
 * Binds a list of converted media items to RecyclerView rows, each showing duration, title, date
 * and size, plus a music icon, a thumbnail loaded asynchronously, or nothing. onCreateViewHolder
 * inflates a row into a VideoViewHolder. onBindViewHolder fills that holder from the item at its
 * position and attaches row and menu click listeners that carry the adapter, the holder and the
 * item. onViewRecycled clears the thumbnail through the image loader before the row is reused.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.socialmediavideoadsmaker.R;

import java.util.ArrayList;
import java.util.List;

public class ConvertedVideoAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public ItemClickListener4 itemClickListener;
    public FileStorage storageHelper;
    public List<ConvertedVideo> displayedVideos = new ArrayList<>();
    public ImageLoader2 imageLoader;
    /**
     * The constructor replaces this default with the caller's list by reference, so changes the
     * caller makes to that list are what later binds and counts see.
     */
    public ArrayList<ConvertedVideo> videos = new ArrayList<>();

    public ConvertedVideoAdapter(Activity activity, ArrayList<ConvertedVideo> videos, int mode) {
        this.activity = activity;
        // Both the image loader and the file storage are built from the application context, not
        // from the activity itself.
        ImageLoader bridge = new ImageLoader(activity.getApplicationContext());
        this.imageLoader = bridge;
        this.videos = videos;
        this.storageHelper = new FileStorage(activity.getApplicationContext());
    }

    @Override
    public int getItemCount() {
        // The row count always comes from the caller's list, so a change to its size needs the
        // usual adapter notify call before it shows.
        return this.videos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder groupVideoViewHolder = (VideoViewHolder) holder;
        ConvertedVideo app = this.videos.get(position);
        // A null duration is shown as the literal text GIF instead of a time.
        if (app.getVideoDuration() == null) {
            groupVideoViewHolder.durationText.setText("GIF");
        } else {
            groupVideoViewHolder.durationText.setText(app.getVideoDuration());
        }
        groupVideoViewHolder.titleText.setText(app.getVideoTitle());
        groupVideoViewHolder.dateTimeText.setText(app.getVideoUpdate());
        groupVideoViewHolder.sizeText.setText(app.getVideoSize());
        // Type 6 items skip thumbnail loading entirely and show a fixed music icon.
        if (app.getVideoType() == 6) {
            groupVideoViewHolder.progressBar.setVisibility(View.GONE);
            groupVideoViewHolder.thumbnailImage.setVisibility(View.GONE);
            groupVideoViewHolder.typeImage.setVisibility(View.VISIBLE);
            groupVideoViewHolder.typeImage.setImageResource(R.drawable.ic_music_tools_share_screen);
        } else {
            // An empty path is treated the same as null, so only a non-empty path starts a
            // thumbnail load.
            String imgPath =  (app.getVideoPath() == null || app.getVideoPath().length() <= 0) ? null : app.getVideoPath();
            if (imgPath != null) {
                groupVideoViewHolder.typeImage.setVisibility(View.GONE);
                // The progress bar is shown as the load starts; the listener given to loadImage
                // receives this same holder.
                groupVideoViewHolder.progressBar.setVisibility(View.VISIBLE);
                groupVideoViewHolder.thumbnailImage.setVisibility(View.VISIBLE);
                ((ImageLoader) this.imageLoader).loadImage(groupVideoViewHolder.thumbnailImage, FileUtils3.ensureFileScheme(imgPath), new ThumbnailLoadListener(this, groupVideoViewHolder));
            } else {
                // With no path, no image view or progress bar is visible and the row shows text
                // only.
                groupVideoViewHolder.progressBar.setVisibility(View.GONE);
                groupVideoViewHolder.thumbnailImage.setVisibility(View.GONE);
                groupVideoViewHolder.typeImage.setVisibility(View.GONE);
            }
        }
        // Listeners are set again on every bind, so a recycled row acts on the item it now shows
        // rather than on an earlier one.
        groupVideoViewHolder.itemView.setOnClickListener(new VideoRowClickListener(this, groupVideoViewHolder, app));
        groupVideoViewHolder.menuButton.setOnClickListener(new VideoMenuClickListener(this, groupVideoViewHolder, app));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new VideoViewHolder(Helpers.inflateLayout(viewGroup, R.layout.item_converted_video_tool, viewGroup, false));
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        VideoViewHolder groupVideoViewHolder = (VideoViewHolder) holder;
        // Clearing the thumbnail on recycle stops a reused row from briefly showing the previous
        // item's image.
        super.onViewRecycled(groupVideoViewHolder);
        ImageLoader2 bridge = this.imageLoader;
        if (bridge != null) {
            ((ImageLoader) bridge).clearImage(groupVideoViewHolder.thumbnailImage);
        }
    }

    /**
     * Looks up each child view once per row so that binds don't search the layout again.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView menuButton;
        public TextView dateTimeText;
        public TextView titleText;
        public TextView sizeText;
        public TextView durationText;
        public ProgressBar progressBar;
        public ImageView typeImage;
        public ImageView thumbnailImage;

        public VideoViewHolder(View view) {
            super(view);
            this.menuButton = view.findViewById(R.id.imgMenu);
            this.dateTimeText = view.findViewById(R.id.txtVideoDateAndTime);
            this.titleText = view.findViewById(R.id.txtVideoTitle);
            this.sizeText = view.findViewById(R.id.txtVideoSize);
            this.durationText = view.findViewById(R.id.valueDuration);
            this.progressBar = view.findViewById(R.id.progressBar);
            // imageView holds the type icon and sampleImgView holds the thumbnail;
            // onBindViewHolder toggles the two separately.
            this.typeImage = view.findViewById(R.id.imageView);
            this.thumbnailImage = view.findViewById(R.id.sampleImgView);
        }
    }
}
