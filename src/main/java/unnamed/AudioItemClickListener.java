package unnamed;

import android.view.View;

/**
 * Opens the tapped converted audio: the row's path, title and duration go to the host's listener,
 * which checks permissions and opens the preview screen.
 */
public class AudioItemClickListener implements View.OnClickListener {
    public final AudioListAdapter adapter;
    public final AudioListAdapter.AudioViewHolder holder;
    public final ConvertedAudio item;

    public AudioItemClickListener(AudioListAdapter adapter, AudioListAdapter.AudioViewHolder holder, ConvertedAudio item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (!FileUtils3.fileExists(item.getAudioPath())) {
            android.widget.Toast.makeText(adapter.activity, "File not found", android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        if (adapter.listener != null) {
            // The listener stores its second argument as the file path and its third as the title.
            adapter.listener.onItemRename(holder.getAdapterPosition(), item.getAudioPath(), item.getAudioTitle(), false, item.getAudioDuration());
        }
    }
}
