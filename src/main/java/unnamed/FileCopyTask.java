/*
 * Background task that passes its input video, with the trimmer's start, end and segment lengths,
 * to VideoSplitter.splitVideo, writing into the trimmer's output directory.
 */
package unnamed;

import android.content.Context;

import com.ui.videotrimmer.K4LVideoTrimmer;

import java.io.File;

public class FileCopyTask extends BackgroundTasks.TaskBase {
    public final K4LVideoTrimmer trimmer;
    public final File inputFile;

    public FileCopyTask(final K4LVideoTrimmer trimmer, String jobName, long completionTimeoutMs, String outputFile, File inputFile) {
        super(jobName, completionTimeoutMs, outputFile);
        this.trimmer = trimmer;
        this.inputFile = inputFile;
    }

    @Override
    public void execute(){
        try{
            Context context = trimmer.getContext();
            // Fills a missing output directory once with the base storage path plus a separator,
            // and stores it on the trimmer for later runs.
            if (trimmer.outputDir == null) {
                trimmer.outputDir = StoragePaths.getBasePath(context) + File.separator;
            }
            VideoSplitter.splitVideo(this.inputFile,
                    trimmer.outputDir,
                    trimmer.startMs,
                    trimmer.endMs,
                    trimmer.segmentMs);
        }catch (final Throwable t){
            // Any failure goes to the default uncaught-exception handler instead of propagating
            // out of execute.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }
}
