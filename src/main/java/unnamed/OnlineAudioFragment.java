package unnamed;

import android.os.Bundle;

/**
 * Audio picker screen 4: every online track, of all catalogs (catalog id 0 asks the audio method
 * for all of them), with the same download, preview and pick as AudioListFragment.
 */
public class OnlineAudioFragment extends AudioListFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        catalogId = 0;
    }

    /**
     * Called when the host goes back: drops this screen's pending requests and downloads.
     */
    public void releaseNetworkLibrary() {
        if (activity != null) {
            VolleyQueue.getInstance(activity.getApplicationContext()).getRequestQueue().cancelAll(this);
        }
        DownloadManager.cancelAll();
    }
}
