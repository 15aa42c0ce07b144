/*
 * Builds its layout in code, then on view creation wires the list adapter with itself as the pick
 * callback, starts a TextToSpeech engine and loads the list from disk. The ready flag is set later
 * by the engine's init callback and gates speak. Each synthesis writes a new timestamped file;
 * when the engine reports it done, the list is reloaded from the folder on the UI thread rather
 * than appended to. The engine is shut down and dropped in onDestroyView, so any speak after that
 * only shows the not-ready toast.
 */
package unnamed;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Text to speech tab of the audio picker: the typed text is spoken into a WAV file in the
 * picker's download folder ("tts_" files), listed below with the ones made before. A tap hands
 * the file to the host (PlaybackCallback.returnTrimmedFile), which returns it with result 44444.
 */
public class SelectionDialog extends BaseFragment implements MusicPickerView {
    public EditText textField;
    public Button speakButton;
    public RecyclerView recyclerView;
    public MusicListAdapter2 adapter;
    public final ArrayList<MusicTrack2> speeches = new ArrayList<>();
    public TextToSpeech textToSpeech;
    /**
     * False until the engine's init callback reports SUCCESS; a failed init leaves it false, so
     * speak keeps refusing.
     */
    public boolean ready;
    public SelectionListener selectionListener = new DialogSelectionListener(this);

    /**
     * Marks who listens to this tab's picks; the host is told through PlaybackCallback.
     */
    public interface SelectionListener {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        textField = new EditText(inflater.getContext());
        textField.setHint("Text to speak");
        speakButton = new Button(inflater.getContext());
        speakButton.setText(android.R.string.ok);
        recyclerView = new RecyclerView(inflater.getContext());
        layout.addView(textField, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(speakButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 makes the list take the space left below the field and the
        // button.
        layout.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new MusicListAdapter2(speeches, activity);
        // Taps on list rows come back to onItemSelected through this callback.
        adapter.callback = this;
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Initialisation finishes asynchronously in onInit, so a tap on the button before then is
        // refused by speak.
        textToSpeech = new TextToSpeech(activity.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                ready = status == TextToSpeech.SUCCESS;
            }
        });
        speakButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speak(textField.getText().toString().trim());
            }
        });
        // Lists what earlier sessions saved before any new speech is made.
        loadSpeeches();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check makes a second call harmless; nulling the field is what makes speak
        // report not ready afterwards.
        if (textToSpeech != null) {
            textToSpeech.shutdown();
            textToSpeech = null;
        }
    }

    public void loadSpeeches() {
        speeches.clear();
        // listFiles returns null when the folder is missing or cannot be read, which leaves the
        // list empty.
        File[] files = new File(AdLauncher.getInstance().downloadFolder).listFiles();
        if (files != null) {
            SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.getDefault());
            for (File file : files) {
                // Zero-length files are skipped, so a file whose synthesis has not written
                // anything yet is not listed.
                if (file.isFile() && file.getName().startsWith("tts_") && file.length() > 0) {
                    MusicTrack2 speech = new MusicTrack2();
                    speech.setData(file.getAbsolutePath());
                    speech.setTitle(file.getName());
                    speech.setDuration(FileUtils3.formatDuration(MyDownloadsFragment.durationOf(file)));
                    speech.setUpdateTime(format.format(new Date(file.lastModified())));
                    // Each match goes to the front, so rows appear in the reverse of listFiles
                    // order, which the platform does not promise to be sorted.
                    speeches.add(0, speech);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void speak(String text) {
        // Empty text decides the message: with nothing typed the user sees Enter Text even when
        // the engine is also not ready.
        if (text.isEmpty() || textToSpeech == null || !ready) {
            Toast.makeText(activity, text.isEmpty() ? "Enter Text" : "Text To Speech Not Ready", Toast.LENGTH_SHORT).show();
            return;
        }
        File output = new File(AdLauncher.getInstance().downloadFolder, "tts_" + System.currentTimeMillis() + ".wav");
        // The file name doubles as the utterance id handed to synthesizeToFile.
        final String utterance = output.getName();
        // The listener is replaced on each call; it ignores the id, so any utterance that finishes
        // triggers a reload.
        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                // onDone arrives on an engine thread, hence the hop to the UI thread and the
                // recheck that the fragment is still attached before touching views.
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (AppUtils.isContextAlive(activity) && isAdded()) {
                                textField.setText("");
                                loadSpeeches();
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(String utteranceId) {
            }
        });
        // Returns at once; the file is written in the background and the list refreshes from
        // onDone.
        textToSpeech.synthesizeToFile(text, null, output, utterance);
    }

    @Override
    public void onItemSelected(View view, String path, String title, String time) {
        // Hosts that do not implement PlaybackCallback get nothing. The row's duration text is
        // converted to milliseconds and then to whole seconds, e.g. 90500 ms becomes 90.
        if (activity instanceof PlaybackCallback) {
            ((PlaybackCallback) activity).returnTrimmedFile(path, (int) (FileUtils3.toMillis(time) / 1000), title);
        }
    }
}
