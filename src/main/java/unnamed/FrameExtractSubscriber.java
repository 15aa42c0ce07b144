/*
 * Emitter source that transcodes the trim activity's video from inputPath to outputPath and emits
 * the resulting file path. Output is 480x720, or 720x480 when the video is wider than it is tall,
 * with 1000*900 as the last transcode argument. If either path is null or empty, an empty string
 * is emitted instead, and any exception goes to onError.
 */
package unnamed;

import com.ui.audiovideoeditor.activity.TrimVideoActivity;

public class FrameExtractSubscriber implements vf2<String> {

    public final String inputPath, outputPath;
    public final TrimVideoActivity activity;

    public FrameExtractSubscriber(TrimVideoActivity activity, String inputPath, String outputPath)
    {
        this.activity = activity;
        this.inputPath = inputPath;
        this.outputPath = outputPath;
    }

    @Override
    public void a(uf2<String> emitter) {
        try {
            int imgWidth = 480;
            int imgHeight = 720;
            // A square video keeps the portrait default of 480x720.
            if(activity.videoWidth > activity.videoHeight) {
                imgWidth = 720;
                imgHeight = 480;
            }
            String filePath = "";
            if (null != inputPath && !inputPath.isEmpty() && null != outputPath && !outputPath.isEmpty())
                filePath = VideoTranscoder.getInstance(activity).transcode(inputPath, outputPath, imgWidth, imgHeight, 1000*900);
            emitter.onNext(filePath);
        } catch (Exception e) {
            emitter.onError(e);
        }
        emitter.onComplete();
    }
}
