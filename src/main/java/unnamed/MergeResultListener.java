package unnamed;

/**
 * The screen that takes the audio picked for a merge: BaseFragmentActivity keeps it in
 * mergeHandler and hands it the title, duration and path of each picked track.
 */
public interface MergeResultListener {
    void setResultMerge(String songTitle, String songduration, String data);
}
