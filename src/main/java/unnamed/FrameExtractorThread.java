/*
 * A background thread pulls a fixed number of frames from a video between a start and an end time
 * with MediaMetadataRetriever. It hands each timestamp to a FrameExtractor built from the given
 * width, height and handler. The loop checks the extractor's cancelled flag before each frame, and
 * the retriever is released in a finally block. Any throwable from the work is rethrown without
 * being declared.
 */
package unnamed;

import android.media.MediaMetadataRetriever;
import android.os.Handler;

public class FrameExtractorThread extends Thread {
    public long endTimeMs;
    public FrameExtractor extractor;
    public int frameCount;
    public String outputPath;
    public String sourcePath;
    public long startTimeMs;

    public FrameExtractorThread(int width, int height, Handler handler, String sourcePath, String outputPath, long startTimeMs, long endTimeMs, int frameCount) {
        this.sourcePath = sourcePath;
        this.outputPath = outputPath;
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
        this.frameCount = frameCount;
        this.extractor = new FrameExtractor(width, height, handler);
    }

    @Override
    public void run() {
        try {
            super.run();
            FrameExtractor extractor = this.extractor;
            String sourcePath = this.sourcePath;
            long startTimeMs = this.startTimeMs;
            long endTimeMs = this.endTimeMs;
            int frameCount = this.frameCount;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
            retriever.setDataSource(sourcePath);
            // Frames are spread evenly between start and end; the last one is taken
            // slightly before the end when the frames are more than a second apart.
            int lastIndex = frameCount - 1;
            // Dividing the span by frameCount - 1 puts the first frame on start and the last on
            // end. For example, 0 to 9000 ms with 4 frames gives 3000 ms steps at 0, 3000, 6000
            // and 9000. A frameCount of 1 divides by zero and throws ArithmeticException.
            long interval = (endTimeMs - startTimeMs) / lastIndex;
            for (int index = 0; index < frameCount; index++) {
                // Cancellation is polled once per frame, so a frame already being extracted
                // finishes before the loop stops.
                if (extractor.cancelled) {
                    retriever.release();
                    break;
                }
                long frameTime = index * interval + startTimeMs;
                if (index == lastIndex) {
                    if (interval > 1000L) {
                        // Steps longer than a second pull the last frame back by 800 ms. In the 0
                        // to 9000 ms, 4-frame case it is read at 8200 ms instead of 9000.
                        long lastFrameTime = endTimeMs - 800L;
                        extractor.extractFrame(retriever, lastFrameTime);
                        extractor.requestFrame(null, lastFrameTime);
                    } else {
                        extractor.extractFrame(retriever, endTimeMs);
                        extractor.requestFrame(null, endTimeMs);
                    }
                } else {
                    extractor.extractFrame(retriever, frameTime);
                    extractor.requestFrame(null, frameTime);
                }
            }
            } finally {
                retriever.release();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the extractor without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
