package unnamed;

import android.view.View;

/**
 * Row tap of SongListAdapter: hands the recording's path, title and length to the listener.
 */
public final class SongClickListener implements View.OnClickListener {
    public final SongListAdapter adapter;
    public final MusicTrack2 song;

    public SongClickListener(SongListAdapter adapter, MusicTrack2 song) {
        this.adapter = adapter;
        this.song = song;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onItemSelected(view, song.getData(), song.getTitle(), song.getDuration());
        }
    }
}
