/*
 * RecyclerView adapter that shows one row per MusicTrack2, filling the title and update-time text
 * views and attaching a MusicItemClickListener built from this adapter and that row's track.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import com.socialmediavideoadsmaker.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MusicListAdapter2 extends RecyclerView.Adapter {

    public List<MusicTrack2> items = new ArrayList<>();
    public MusicPickerView callback;


    public MusicListAdapter2(List<MusicTrack2> musicList, Context context) {
        // Keeps the caller's list object itself, not a copy, so later changes to that list show up
        // here once the adapter is notified.
        this.items = musicList;
        musicList.size();
        String message = "MUSIC LIST-->" + items;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.obaudiopicker_item_tts, parent, false);
        return new MusicViewHolder(view);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates MusicViewHolder.
        MusicViewHolder holder = (MusicViewHolder) viewHolder;

        final MusicTrack2 item = (MusicTrack2) this.items.get(position);
        holder.titleView.setText(item.getTitle());
        holder.dateView.setText(item.getUpdateTime());
        // A new listener is set on every bind because recycled rows are rebound to other
        // positions, and an old listener would still point at the previous track.
        holder.itemView.setOnClickListener(new MusicItemClickListener( this,item));
    }


    public class MusicViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView dateView;
        public CardView foregroundView;

        public MusicViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.Title);
            dateView = (TextView) view.findViewById(R.id.Date);
            CardView backgroundView = (CardView) view.findViewById(R.id.viewBackground);
            foregroundView = (CardView) view.findViewById(R.id.viewForeground);
        }
    }
}
