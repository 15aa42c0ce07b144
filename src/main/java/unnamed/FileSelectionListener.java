package unnamed;

import java.util.List;

/**
 * Told what MusicFilePicker read from the files the user picked, or why it could not.
 */
public interface FileSelectionListener {
    void onFilesPicked(List<SelectedFileInfo> files);

    void onError(String message);
}
