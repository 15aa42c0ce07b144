/*
 * RecyclerView adapter that shows a list of converted audio files. Rows are inflated from one
 * layout and bound from the ConvertedAudio at each position: the title, date, size and duration
 * text are filled in, a fixed music icon is set and the progress bar is hidden. Each bound row
 * gets click listeners for the row and for its menu button, and these carry the adapter, holder
 * and model. When a row is recycled, its thumbnail is cleared through the image loader.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.socialmediavideoadsmaker.R;

import java.util.ArrayList;
import java.util.List;

public class AudioListAdapter extends RecyclerView.Adapter {


    /**
     * The constructor replaces this with the caller's own list, not a copy. Both getItemCount and
     * onBindViewHolder read it, so a change to that list shows up only after a notify call.
     */
    public ArrayList<ConvertedAudio> audioList = new ArrayList<>();
    public FileStorage storage;
    public List<ConvertedAudio> displayedAudios = new ArrayList<>();
    public Activity activity;
    public ImageLoader2 imageLoader;

    public AccountActionListener listener;

    public AudioListAdapter(Activity activity, ArrayList<ConvertedAudio> audioList, int type) {
        this.activity = activity;
        // The loader is built as ImageLoader but stored as ImageLoader2, so onViewRecycled casts
        // it back to reach clear.
        this.imageLoader = new ImageLoader(activity.getApplicationContext());
        this.storage = new FileStorage(activity.getApplicationContext());
        this.audioList = audioList;
    }


    @Override
    public int getItemCount() {
        return audioList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns AudioViewHolder.
        AudioListAdapter.AudioViewHolder audioViewHolder = (AudioListAdapter.AudioViewHolder)holder;
        ConvertedAudio audioModel = audioList.get(position);

        if (audioModel.getAudioDuration() == null)
        {
            audioViewHolder.durationText.setText(audioModel.getAudioDuration());
        } else
        {
            audioViewHolder.durationText.setText(audioModel.getAudioDuration());
        }

        audioViewHolder.titleText.setText(audioModel.getAudioTitle());
        audioViewHolder.dateText.setText(audioModel.getAudioUpdate());
        audioViewHolder.sizeText.setText(audioModel.getAudioSize());
        audioViewHolder.thumbnail.setImageResource(R.drawable.ic_music_tools_share_screen);
        audioViewHolder.progressBar.setVisibility(View.GONE);

        // New listeners are made on every bind, so they capture this position's model rather than
        // the one a reused holder showed before.
        audioViewHolder.itemView.setOnClickListener(new AudioItemClickListener(this, audioViewHolder, audioModel));
        audioViewHolder.menuButton.setOnClickListener(new AudioMenuClickListener(this, audioViewHolder, audioModel));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = Helpers.inflateLayout(parent, R.layout.item_converted_audio_tool, parent, false);
        return new AudioViewHolder(inflate);
    }


    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        AudioListAdapter.AudioViewHolder videoViewHolder = (AudioListAdapter.AudioViewHolder)holder;
        super.onViewRecycled(holder);
        // The thumbnail is released through the loader before the holder is reused for another
        // row.
        if (imageLoader != null) {
            ((ImageLoader) imageLoader).clear(videoViewHolder.thumbnail);
        }
    }

    /**
     * Looks up every row view once, when the holder is created, so binding only has to set values.
     */
    public class AudioViewHolder extends RecyclerView.ViewHolder {

        public ImageView menuButton, thumbnail;
        public TextView dateText;
        public TextView titleText;
        public TextView sizeText, durationText;
        public ProgressBar progressBar;
        public AudioViewHolder(View inflate) {
            super(inflate);
            menuButton = (ImageView) inflate.findViewById(R.id.imgMenu);
            dateText = (TextView) inflate.findViewById(R.id.txtVideoDateAndTime);
            titleText = (TextView) inflate.findViewById(R.id.txtVideoTitle);
            sizeText = (TextView) inflate.findViewById(R.id.txtVideoSize);
            durationText = (TextView) inflate.findViewById(R.id.valueDuration);
            progressBar = (ProgressBar) inflate.findViewById(R.id.progressBar);
            thumbnail = (ImageView) inflate.findViewById(R.id.imageView);
        }
    }
}
