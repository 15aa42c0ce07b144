package unnamed;

import java.util.ArrayList;

/**
 * FFmpeg argument lists of the editor's export: the background videos named in a concat list
 * (input 0) with the card image (input 1) scaled to the output size (even sides) and centred on
 * them, cut at the given duration in seconds. The plain commands keep the background's own sound
 * (not in a GIF); the offset commands start the background at the given second and drop the
 * sound. The low-quality commands encode with crf 25 instead of 18.
 */
public class FfmpegCommands {

    public static String[] buildOverlayCommand(String videoPath, String imagePath, String videoListPath,
                                               int duration, int width, int height, String maxRate, String outputPath) {
        return build(imagePath, videoListPath, -1, duration, width, height, maxRate, "18", outputPath);
    }

    public static String[] buildOverlayCommandLowQuality(String videoPath, String imagePath, String videoListPath,
                                                         int duration, int width, int height, String maxRate, String outputPath) {
        return build(imagePath, videoListPath, -1, duration, width, height, maxRate, "25", outputPath);
    }

    public static String[] buildOverlayWithOffsetCommand(String videoPath, String imagePath, String videoListPath,
                                                         int offset, int duration, int width, int height, String outputPath) {
        return build(imagePath, videoListPath, offset, duration, width, height, null, "18", outputPath);
    }

    public static String[] buildOverlayWithOffsetCommandLowQuality(String videoPath, String imagePath, String videoListPath,
                                                                   int offset, int duration, int width, int height, String outputPath) {
        return build(imagePath, videoListPath, offset, duration, width, height, null, "25", outputPath);
    }

    /**
     * offset -1: no start offset and the background's sound is kept where the output can hold it.
     */
    public static String[] build(String imagePath, String videoListPath, int offset, int duration, int width,
                                 int height, String maxRate, String crf, String outputPath) {
        boolean gif = "gif".equalsIgnoreCase(FileUtils3.getFileExtension(outputPath));
        ArrayList<String> args = new ArrayList<>();
        args.add("-y");
        if (offset >= 0) {
            args.add("-ss");
            args.add(String.valueOf(offset));
        }
        add(args, "-f", "concat", "-hide_banner", "-safe", "0", "-i", videoListPath);
        add(args, "-framerate", "60", "-i", imagePath);
        add(args, "-filter_complex", "[0:v]scale=trunc(" + width + "/2)*2:trunc(" + height + "/2)*2[bg];[1:v]scale=trunc("
                + width + "/2)*2:trunc(" + height + "/2)*2[ovrl];[bg][ovrl]overlay=x=(main_w-overlay_w)/2:y=(main_h-overlay_h)/2[v]", "-map", "[v]");
        if (offset < 0 && !gif) {
            add(args, "-map", "0:a?");
        } else {
            args.add("-an");
        }
        if (!gif) {
            add(args, "-crf", crf, "-preset", "veryfast");
            if (maxRate != null) {
                add(args, "-maxrate", maxRate, "-bufsize", maxRate);
            }
        }
        add(args, "-t", String.valueOf((float) duration), outputPath);
        return args.toArray(new String[0]);
    }

    public static void add(ArrayList<String> args, String... values) {
        for (String value : values) {
            args.add(value);
        }
    }
}
