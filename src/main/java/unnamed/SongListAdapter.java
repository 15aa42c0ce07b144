/*
 * A RecyclerView adapter showing MusicTrack2 items. Each row is inflated from the recording item
 * layout, shows title, date and duration text, and gets a fresh click handler on every bind. The
 * constructor keeps the caller's list by reference, so later changes to it appear once the adapter
 * is notified.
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

public class SongListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public List<MusicTrack2> songs = new ArrayList<>();
	public MusicPickerView listener;
	public SongListAdapter(List<MusicTrack2> songs, Context context) {
		// The field's initial empty list is replaced, and a null argument fails on the size call
		// below.
		this.songs = songs;
		songs.size();
		String s = "MUSIC LIST-->" + this.songs;
	}

	@Override
	public int getItemCount() {
		return songs.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// This cast holds because onCreateViewHolder only ever creates SongViewHolder.
		SongViewHolder viewh = (SongViewHolder) holder;
		MusicTrack2 song = songs.get(position);
		viewh.titleView.setText(song.getTitle());
		viewh.dateView.setText(song.getCreateTime());
		viewh.durationView.setText(song.getDuration());
		// A new listener per bind captures the song for this position, so recycled rows never keep
		// a stale song.
		viewh.itemView.setOnClickListener(new SongClickListener(this, song));
	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.obaudiopicker_item_recording, parent, false);
		return new SongViewHolder(view);
	}
	/**
	 * Caches the row's views once, so binds avoid repeated findViewById calls.
	 */
	public class SongViewHolder extends RecyclerView.ViewHolder {
		public TextView titleView, dateView, durationView;
		public CardView cardView;

		public SongViewHolder(View view) {
			super(view);
			titleView = view.findViewById(R.id.Title);
			dateView = view.findViewById(R.id.Date);
			durationView = view.findViewById(R.id.Duration);
			CardView viewBackground = view.findViewById(R.id.viewBackground);
			cardView = view.findViewById(R.id.viewForeground);
		}
	}
}
