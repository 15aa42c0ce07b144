/*
 * Displays the bitmaps list in a RecyclerView, one thumbnail per entry, with each ImageView sized
 * to a tenth of the screen width. Callers fill bitmaps directly, and both the item count and
 * binding read it, so the adapter must be notified after any change.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.socialmediavideoadsmaker.R;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailAdapter extends RecyclerView.Adapter {
    public LayoutInflater inflater;
    public List<Bitmap> bitmaps = new ArrayList<>();

    public ThumbnailAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemCount() {
        return bitmaps.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ThumbnailHolder.
        ThumbnailHolder holder1 = (ThumbnailHolder) holder;
        holder1.thumbView.setImageBitmap(bitmaps.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThumbnailHolder(inflater.inflate(R.layout.video_thumb_item_layout, parent, false));
    }

    public final class ThumbnailHolder extends RecyclerView.ViewHolder {

        public ImageView thumbView;

        public ThumbnailHolder(View itemView) {
            super(itemView);

            thumbView = itemView.findViewById(R.id.thumb);
            // The cast requires the thumb view's parent in the item layout to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) thumbView.getLayoutParams();
            // ten thumbnails share the available width
            layoutParams.width = ScreenUtils.screenWidth / 10;
            // Integer division truncates: a 1085 px wide screen gives 108 px per thumbnail.
            thumbView.setLayoutParams(layoutParams);
        }
    }

}
