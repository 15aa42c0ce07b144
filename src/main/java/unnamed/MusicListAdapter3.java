/*
 * RecyclerView adapter that shows music tracks as cards with title, formatted duration and album
 * name; each row is clickable through SongItemClickListener. Both the item count and the binding
 * read the list passed to the constructor directly.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.socialmediavideoadsmaker.R;

import java.util.ArrayList;
import java.util.List;

public class MusicListAdapter3 extends RecyclerView.Adapter {
    public CatalogItemListener listener;
    /**
     * Copy filled by refreshItems; getItemCount and onBindViewHolder read musicList instead.
     */
    public List<MusicTrack2> displayedItems = new ArrayList<>();
    public List<MusicTrack2> musicList;

    /**
     * Keeps the caller's list reference, so later changes to that list show once the adapter is
     * notified. An empty list yields no rows, and a null list fails at size().
     */
    public MusicListAdapter3(List<MusicTrack2> musicList, Context context) {
        this.musicList = musicList;
        int size = musicList.size();
        String log = "MUSIC LIST-->" + this.musicList;
    }

    /**
     * Replaces displayedItems with the current contents of musicList; it does not notify the
     * RecyclerView.
     */
    public void refreshItems() {
        int count = musicList.size();
        int oldCount = this.displayedItems.size();
        this.displayedItems.clear();
        this.displayedItems.addAll(this.musicList);
        count = this.displayedItems.size();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every item uses the same row layout; viewType is ignored.
        View view = Helpers.inflateLayout(parent, R.layout.item_mymusic_download, parent, false);

        return new MusicViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return musicList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MusicViewHolder musicViewHolder = (MusicViewHolder) holder;
        // position indexes musicList, so that list must stay in step with getItemCount.
        final MusicTrack2 song = musicList.get(position);
        String duration = FileUtils3.formatDuration(song.getDuration());

        musicViewHolder.titleView.setText(song.getTitle());
        musicViewHolder.timeView.setText(duration);
        musicViewHolder.albumView.setText(song.getAlbum_name());
        // A new listener on each bind ties the click to this row's current song, so a recycled
        // view does not keep an old track.
        musicViewHolder.itemView.setOnClickListener(new SongItemClickListener(this, song));

    }

    public class MusicViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, timeView, albumView;
        public CardView foregroundCard;

        public MusicViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.Title);
            timeView = (TextView) itemView.findViewById(R.id.Time);
            albumView = (TextView) itemView.findViewById(R.id.Album);
            CardView viewBackground = (CardView) itemView.findViewById(R.id.viewBackground);
            foregroundCard = (CardView) itemView.findViewById(R.id.viewForeground);
        }
    }
}
