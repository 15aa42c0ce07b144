/*
 * Lists music tracks in a RecyclerView, one row per entry in musicList, showing title, duration
 * and album name. Each row gets a click listener built with this adapter and the row's track. The
 * list passed to the constructor is kept by reference, so changes to it appear only after the
 * adapter is notified.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.socialmediavideoadsmaker.R;

import java.util.ArrayList;
import java.util.List;

public class MusicListAdapter4 extends RecyclerView.Adapter {


    public ArrayList<MusicTrack2> musicList;
    public List<MusicTrack2> items = new ArrayList<>();
    public CatalogItemListener callback;

    public MusicListAdapter4(Context context, ArrayList<MusicTrack2> musicTracks) {
        this.musicList = musicTracks;
        musicTracks.size();
        String logString = "MUSIC LIST-->" + this.musicList;


    }

    @Override
    public int getItemCount() {
        return this.musicList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MusicViewHolder musicViewHolder = (MusicViewHolder) viewHolder;
        MusicTrack2 musicTrack = this.musicList.get(i);
        // Duration is shown as its plain string value with no time formatting, so a duration of
        // 215 displays as "215".
        String time = Helpers.newBuilder("").append(musicTrack.getDuration()).toString();

        musicViewHolder.titleView.setText(musicTrack.getTitle());
        musicViewHolder.timeView.setText(time);
        musicViewHolder.albumView.setText(musicTrack.getAlbum_name());


        // A new listener per bind ties the click to this row's track, so a recycled holder never
        // reports an old track.
        viewHolder.itemView.setOnClickListener(new MusicItemClickListener(this, musicTrack));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        return new MusicViewHolder(Helpers.inflateLayout(viewGroup, R.layout.item_mymusic_download, viewGroup, false));
    }

    /**
     * Looks up the three text views once per holder so each bind avoids repeated findViewById
     * calls.
     */
    public class MusicViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView timeView;
        public TextView albumView;

        public MusicViewHolder(View v) {
            super(v);
            this.titleView = (TextView) v.findViewById(R.id.Title);
            this.timeView = (TextView) v.findViewById(R.id.Time);
            this.albumView = (TextView) v.findViewById(R.id.Album);

        }
    }
}
