/*
 * Handles the positive button of a delete confirmation for one converted audio. It removes the
 * database row through the content provider, deletes the audio file, and drops the entry from both
 * of the adapter's lists before notifying the RecyclerView. The adapter, the audio and its list
 * position are captured when the listener is built, so that position must still match both lists
 * when the button is pressed.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;

import com.core.database.providers.BusinessCardContentProvider;

public class AudioDeleteListener implements DialogButtonListener {
    public final AudioListAdapter adapter;
    public final ConvertedAudio audio;
    public final int position;

    public AudioDeleteListener(AudioListAdapter adapter, ConvertedAudio audio, int position) {
        this.adapter = adapter;
        this.audio = audio;
        this.position = position;
    }

    @Override // unnamed.DialogButtonListener
    public void onDialogClick(DialogInterface dialogInterface, int which, Object item) {
        // -1 is DialogInterface.BUTTON_POSITIVE; every other button leaves the data untouched.
        if (which == -1) {
            Context context = this.adapter.activity;
            ContentResolver contentResolver = context.getContentResolver();
            context.getApplicationContext();
            contentResolver.delete(BusinessCardContentProvider.CONVERTED_AUDIO_URI, "id = " + this.audio.getId(), null);
            this.audio.getAudioPath();
            FileUtils3.deleteFile(this.audio.getAudioPath());
            // Both lists are cut at the same captured index, so they have to stay index-aligned
            // for the right entry to go from each.
            this.adapter.displayedAudios.remove(this.position);
            this.adapter.audioList.remove(this.position);
            this.adapter.notifyItemRemoved(this.position);
            AccountActionListener accountActionListener = this.adapter.listener;
            // When a listener is set, it is told the removed position, with Boolean.TRUE, only
            // after the row is gone from both lists.
            if (accountActionListener != null) {
                accountActionListener.onItemChecked(this.position, Boolean.TRUE);
            }
        }
    }
}
