/*
 * Runs one video composition described by a VideoComposer request. It opens the source for the
 * engine, reads rotation and size metadata, and fills in defaults for filter, fill mode, output
 * size, multiplier and bitrate. It then calls the engine's compose and reports the outcome to the
 * listener. Engine progress is forwarded to the same listener. An open failure returns after
 * onFailed without shutting down the executor, while a compose failure or a success shuts it down
 * after notifying. Defaults are written back onto the request object itself.
 */
package unnamed;

import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class MetadataLoader implements Runnable {
    public final VideoComposer request;

    public MetadataLoader(VideoComposer composer) {
        this.request = composer;
    }

    @Override
    public void run() {
        ComposerEngine engine = new ComposerEngine();
        // The listener is checked on every progress call, so a null listener just drops progress
        // updates.
        engine.progressCallback = new ComposerEngine.ProgressCallback() {
            @Override
            public void onProgress(double progress) {
                VideoComposer.Listener listener = request.listener;
                if (listener != null) {
                    listener.onProgress(progress);
                }
            }
        };
        File file = new File(request.srcPath);
        FileInputStream stream;
        try {
            // The engine receives the source as a file descriptor taken from this stream, not as a
            // path.
            stream = new FileInputStream(file);
        } catch (FileNotFoundException e10) {
            e10.printStackTrace();
            VideoComposer.Listener aVar = request.listener;
            if (aVar != null) {
                aVar.onFailed(e10);
            }
            return;
        }
        try {
            engine.inputFd = stream.getFD();
        } catch (IOException e11) {
            e11.printStackTrace();
            VideoComposer.Listener aVar2 = request.listener;
            if (aVar2 != null) {
                aVar2.onFailed(e11);
            }
            return;
        }
        String srcPath = request.srcPath;
        int width = 0;
        int rotation;
        try {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(srcPath);
            // Any failure here, including a missing value that makes Integer.valueOf throw, leaves
            // rotation at 0.
            rotation = Integer.valueOf(mediaMetadataRetriever.extractMetadata(24));
        } catch (NumberFormatException e2) {
            e2.printStackTrace();
            rotation = 0;
        } catch (IllegalArgumentException e3) {
            e3.printStackTrace();
            rotation = 0;
        } catch (Throwable e4) {
            e4.printStackTrace();
            rotation = 0;
        }
        String str = request.srcPath;
        int height = 0;
        // For a null or empty path both dimensions stay 0, giving a 0x0 input size.
        if (str != null && !str.isEmpty()) {
            try {
                MediaMetadataRetriever mediaMetadataRetriever2 = new MediaMetadataRetriever();
                mediaMetadataRetriever2.setDataSource(str);
                // the retriever is released only on the normal, number and argument paths
                try {
                    String extractMetadata = mediaMetadataRetriever2.extractMetadata(18);
                    String extractMetadata2 = mediaMetadataRetriever2.extractMetadata(19);
                    // Both values must be present; if the width parses but the height then throws,
                    // the width keeps its value and the height stays 0.
                    if (extractMetadata != null && extractMetadata2 != null) {
                        width = Integer.valueOf(extractMetadata);
                        height = Integer.valueOf(extractMetadata2);
                    }
                    mediaMetadataRetriever2.release();
                } catch (NumberFormatException e5) {
                    mediaMetadataRetriever2.release();
                    e5.printStackTrace();
                } catch (IllegalArgumentException e6) {
                    mediaMetadataRetriever2.release();
                    e6.printStackTrace();
                } catch (Throwable e8) {
                    e8.printStackTrace();
                }
            } catch (RuntimeException e7) {
                e7.printStackTrace();
            } catch (Throwable e8) {
                e8.printStackTrace();
            }
        }
        VideoSize inputSize = new VideoSize(width, height);
        // A null filter or fill mode gets a default here, so the compose call below never receives
        // either as null.
        if (request.filter == null) {
            request.filter = new VideoFilter();
        }
        if (request.fillMode == null) {
            request.fillMode = FillMode.PRESERVE_ASPECT_FIT;
        }
        if (request.outputSize == null) {
            // CUSTOM fill always takes the input size unchanged, whatever the rotation.
            if (request.fillMode == FillMode.CUSTOM) {
                request.outputSize = inputSize;
            } else {
                // Source rotation is added to the requested rotation, and a quarter turn swaps the
                // dimensions: for example, a 1920x1080 source whose total maps to ROTATION_90 gets
                // a 1080x1920 output.
                Rotation totalRotation = Rotation.fromInt(request.outputRotation.getRotation() + rotation);
                if (totalRotation != Rotation.ROTATION_90 && totalRotation != Rotation.ROTATION_270) {
                    request.outputSize = inputSize;
                } else {
                    request.outputSize = new VideoSize(height, width);
                }
            }
        }
        VideoFilter filter = request.filter;
        // A resizable filter is sized to the output, not to the source.
        if (filter instanceof ResizableFilter) {
            ((ResizableFilter) filter).setInputSize(request.outputSize);
        }
        // Any multiplier below 2, including 0 and negatives, is normalised to 1.
        if (request.multiplier < 2) {
            request.multiplier = 1;
        }
        String str2 = VideoComposer.TAG;
        request.outputRotation.getRotation();
        int outputWidth = request.outputSize.width;
        Helpers.newBuilder("fillMode = ").append(request.fillMode).toString();
        try {
            // A negative bitrate means none was set, so it is derived from the output area:
            // 1280x720 gives 1280 * 7.5 * 720 = 6912000.
            if (request.bitrate < 0) {
                VideoSize outputSize = request.outputSize;
                request.bitrate = (int) (((double) outputSize.width) * 7.5d * ((double) outputSize.height));
            }
            VideoComposer composer = request;
            // compose receives the same combined rotation that chose the output orientation above.
            engine.compose(composer.destPath, composer.outputSize, composer.filter, composer.bitrate, composer.flag,
                    Rotation.fromInt(composer.outputRotation.getRotation() + rotation), inputSize, composer.fillMode,
                    null, composer.multiplier, composer.extraOption, composer.extraValue);
        } catch (Exception e9) {
            e9.printStackTrace();
            VideoComposer.Listener aVar3 = request.listener;
            if (aVar3 != null) {
                aVar3.onFailed(e9);
            }
            // The executor is shut down after the failure callback, so this request's executor
            // runs no further tasks.
            request.executor.shutdown();
            return;
        }
        VideoComposer.Listener aVar4 = request.listener;
        if (aVar4 != null) {
            aVar4.onCompleted();
        }
        request.executor.shutdown();
    }


}
