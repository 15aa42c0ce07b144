/*
 * Shows video clips in a RecyclerView. Each row gets the clip's thumbnail loaded with Glide, its
 * duration as text, and a border when its position equals selectedPosition. The delete button gets
 * a ClipDeleteClickListener and the row a VideoItemClickListener, each created with this adapter
 * and the bound position.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.socialmediavideoadsmaker.R;

import java.util.ArrayList;
import java.util.Locale;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> {
    /**
     * Static, so one highlighted index is shared by every instance of this adapter; it only takes
     * effect on rows as they are bound.
     */
    public static int selectedPosition;
    public Context context;
    public ClipChangeListener listener;
    public ArrayList<MediaItem3> videos;

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView deleteButton;
        public TextView durationText;
        public ImageView iconView;
        public RelativeLayout container;
        public View itemView;

        public VideoViewHolder(View view) {
            super(view);
            this.itemView = view;
            this.iconView = (ImageView) view.findViewById(R.id.icn_video);
            this.deleteButton = (ImageView) view.findViewById(R.id.btnDel);
            CardView cardView = (CardView) view.findViewById(R.id.imgthum_card);
            this.container = (RelativeLayout) view.findViewById(R.id.relative);
            this.durationText = (TextView) view.findViewById(R.id.textDuration);
        }
    }

    public VideoListAdapter(Context context2, ArrayList<MediaItem3> arrayList) {
        this.videos = arrayList;
        this.context = context2;
    }

    @Override
    public int getItemCount() {
        return this.videos.size();
    }

    @Override
    public long getItemId(int i2) {
        // The id is the position, so it names a slot rather than a clip.
        return (long) i2;
    }

    @Override
    @SuppressLint("RecyclerView")
    public void onBindViewHolder(VideoViewHolder videoViewHolder, int i2) {
        VideoViewHolder videoViewHolder2 = videoViewHolder;
        MediaItem3 mediaItem3 = this.videos.get(i2);
        long duration = mediaItem3.getDuration();
        // Splits milliseconds into clock fields: 3725000 ms gives 5 s, 2 min and 1 h, shown as
        // 01:02:05, while 125000 ms, under an hour, shows as 02:05. Hours wrap at 24.
        long j2 = (duration / 1000) % 60;
        long j3 = (duration / 60000) % 60;
        long j4 = (duration / 3600000) % 24;
        String str;
        if (mediaItem3.getDuration() >= 3600000) {
            Object[] objArr = new Object[3];
            objArr[0] = Long.valueOf(j4);
            objArr[1] = Long.valueOf(j3);
            objArr[2] = Long.valueOf(j2);
            str = String.format(Locale.getDefault(), "%02d:%02d:%02d", objArr);
        } else {
            Object[] objArr2 = new Object[2];
            objArr2[0] = Long.valueOf(j3);
            objArr2[1] = Long.valueOf(j2);
            str = String.format(Locale.getDefault(), "%02d:%02d", objArr2);
        }
        if (str != null && !str.isEmpty()) {
            videoViewHolder2.durationText.setText(str);
        }
        if (selectedPosition == i2) {
            videoViewHolder2.container.setBackground(ContextCompat.getDrawable(this.context, R.drawable.select_video_border));
        } else {
            // Unselected rows are cleared explicitly, since a recycled holder may still carry the
            // border.
            videoViewHolder2.container.setBackgroundColor(0);
        }
        Glide.with(this.context).load(mediaItem3.getThumbnail()).into(videoViewHolder2.iconView);
        // The listeners keep the position as of this bind, so they refer to the row's index when
        // it was last bound.
        videoViewHolder2.deleteButton.setOnClickListener(new ClipDeleteClickListener(this, i2));
        videoViewHolder2.itemView.setOnClickListener(new VideoItemClickListener(this, mediaItem3, i2, videoViewHolder2));
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i2) {
        return new VideoViewHolder(Helpers.inflateLayout(viewGroup, R.layout.card_merge_image, viewGroup, false));
    }
}
