/*
 * Hands the picker's chosen videos to its callback. As a Runnable, delivery happens on whichever
 * thread runs it.
 */
package unnamed;

import java.util.List;

public class VideosChosenRunnable implements Runnable {
    public final VideoPickerManager host;

    public VideosChosenRunnable(VideoPickerManager host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.videoPickerCallback.onVideosChosen((List) host.chosenVideos);
    }
}
