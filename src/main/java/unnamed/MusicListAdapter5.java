/*
 * Backs a song list that can be narrowed by a text query. filter rewrites the host's list in place
 * from a copy taken once in the constructor. Songs added to the host list later are therefore lost
 * at the next filter call, and the host sees the filtered content in its own list.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.socialmediavideoadsmaker.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The device's songs with a search filter. displayList is the host's list, shown as is;
 * originalList keeps every song, and filter rebuilds displayList from it (title or album
 * containing the text, ignoring case). A row tap goes to itemListener with the song's path,
 * title and length.
 */
public class MusicListAdapter5 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    public final ArrayList<MusicTrack> displayList;
    /**
     * Snapshot of the songs at construction; filter reads only this.
     */
    public final ArrayList<MusicTrack> originalList = new ArrayList<>();
    public MusicPickerView itemListener;

    public MusicListAdapter5(Activity activity, ArrayList<MusicTrack> musicList) {
        this.activity = activity;
        this.displayList = musicList;
        this.originalList.addAll(musicList);
    }

    public void filter(String query) {
        // A null query counts as empty and lists every song. Otherwise it is trimmed and
        // lower-cased, so " Rock " matches a title "Rock Anthem" or an album "Classic Rock".
        String text = query == null ? "" : query.trim().toLowerCase(Locale.getDefault());
        displayList.clear();
        for (MusicTrack track : originalList) {
            if (text.isEmpty()
                    || (track.getTitle() != null && track.getTitle().toLowerCase(Locale.getDefault()).contains(text))
                    || (track.getAlbum_name() != null && track.getAlbum_name().toLowerCase(Locale.getDefault()).contains(text))) {
                displayList.add(track);
            }
        }
        notifyDataSetChanged();
        // Only a listener that also implements EmptyStateListener hears the result: 1 when nothing
        // matched, 0 otherwise, with the untrimmed query.
        if (itemListener instanceof EmptyStateListener) {
            ((EmptyStateListener) itemListener).updateEmptyState(null, displayList.isEmpty() ? 1 : 0, query, "");
        }
    }

    @Override
    public int getItemCount() {
        return displayList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SongViewHolder(Helpers.inflateLayout(parent, R.layout.item_mymusic_download, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SongViewHolder holder = (SongViewHolder) viewHolder;
        // The track is captured for the click handler, so a tap reports the song bound at that
        // time.
        final MusicTrack track = displayList.get(position);
        holder.titleView.setText(track.getTitle());
        holder.timeView.setText(track.getDuration());
        holder.albumView.setText(track.getAlbum_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemListener != null) {
                    itemListener.onItemSelected(view, track.getData(), track.getTitle(), track.getDuration());
                }
            }
        });
    }

    public static class SongViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView timeView;
        public final TextView albumView;

        public SongViewHolder(View view) {
            super(view);
            // Rows reuse the downloaded-music item layout's Title, Time and Album views.
            titleView = view.findViewById(R.id.Title);
            timeView = view.findViewById(R.id.Time);
            albumView = view.findViewById(R.id.Album);
        }
    }
}
