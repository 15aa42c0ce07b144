/*
 * Makes Robolectric's media player, metadata retriever and extractor answer for a real file, from
 * what ffprobe reads of it. probe runs ffprobe once per path, modification time and size, caching
 * its flat key=value lines in probed, and the shadows read duration, stream types, sizes and
 * codecs from that map. path turns a data source into a file whether it holds a path, a file or
 * content URI, or a descriptor read through the transform install sets. The recorder and speech
 * shadows write real tones with ffmpeg through tone, and row gives a file under shared storage a
 * media store row. When ffprobe reads nothing, the retriever falls back to the stock shadow and
 * the player gets no media info.
 */
package com.ui;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileDescriptor;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The device's media framework for the start command: Robolectric's media player, metadata
 * retriever, media extractor and media scanner answer for any file from what ffprobe reads of it,
 * the recorder records a tone and the speech engine speaks one (the shadows below are StartApp's; {@link #install} sets the
 * player and descriptors).
 */
public class DeviceMedia {

    /** ffprobe's "flat" answer for each path: format.duration, streams.stream.0.codec_type, ... */
    private static final Map<String, Map<String, String>> probed = new HashMap<>();
    /**
     * Data sources whose tracks are already added; a source found here, by its equals, is not
     * given the same tracks twice.
     */
    private static final Set<DataSource> tracked = new HashSet<>();

    /**
     * Sets two static Robolectric hooks for every player and descriptor source that follows. A
     * file ffprobe reads gives media info with its duration in milliseconds and a preparation
     * delay of 0; any other gives null.
     */
    static void install() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            Map<String, String> p = probe(path(source));
            return p == null ? null : new ShadowMediaPlayer.MediaInfo((int) millis(p), 0);
        });
        // A descriptor reads as the file it was opened on.
        DataSource.setFileDescriptorTransform((fd, offset) -> file(fd));
    }

    /**
     * Reads the private int fd of the descriptor by reflection and follows the /proc/self/fd link
     * to the opened file's path. When either step fails it returns "fd:" and the descriptor's
     * text, which is no file, so probe answers null.
     */
    private static String file(FileDescriptor fd) {
        try {
            java.lang.reflect.Field field = FileDescriptor.class.getDeclaredField("fd");
            field.setAccessible(true);
            return Files.readSymbolicLink(Paths.get("/proc/self/fd/" + field.getInt(fd))).toString();
        } catch (Exception e) {
            return "fd:" + fd;
        }
    }

    /** The file a data source names: a path, a file:// URI or a media store row. */
    private static String path(DataSource source) {
        String s;
        try {
            // DataSource keeps its string in the private field dataSource, read by reflection;
            // without that field the test fails with AssertionError.
            java.lang.reflect.Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            s = (String) field.get(source);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // A file: URI gives its path part.
        if (s.startsWith("file:")) return Uri.parse(s).getPath();
        // A content: URI is looked up for its _data column; with no row, or a failing query, the
        // URI string itself is returned and probe finds no file there.
        if (s.startsWith("content:")) {
            try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(Uri.parse(s),
                    new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
                return c != null && c.moveToFirst() ? c.getString(0) : s;
            } catch (RuntimeException e) {
                return s;
            }
        }
        return s;
    }

    /** What ffprobe reads of the file (null when it reads no media). */
    static synchronized Map<String, String> probe(String path) {
        if (path == null || !new File(path).isFile()) return null;
        String key = path + "@" + new File(path).lastModified() + ":" + new File(path).length();
        if (!probed.containsKey(key)) {
            Map<String, String> p = null;
            try {
                Process ffprobe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries",
                        "format=duration,bit_rate:stream=codec_type,codec_name,width,height,sample_rate,channels", "-of", "flat", path).start();
                // Lines read like streams.stream.0.width=720 or format.duration="4.000000"; the
                // output is read before waitFor so ffprobe is not left blocked on a full pipe.
                String out = new String(ffprobe.getInputStream().readAllBytes());
                // A non-zero exit leaves p null, meaning no media.
                if (ffprobe.waitFor() == 0) {
                    p = new HashMap<>();
                    for (String line : out.split("\n")) {
                        int eq = line.indexOf('=');
                        // Splits at the first '=' only and drops the quotes; a line whose '='
                        // comes first or is missing is skipped.
                        if (eq > 0) p.put(line.substring(0, eq), line.substring(eq + 1).replace("\"", ""));
                    }
                }
            } catch (Exception e) {
                // A missing ffprobe, or an interrupted wait, counts as no media.
                p = null;
            }
            probed.put(key, p);
        }
        return probed.get(key);
    }

    private static long millis(Map<String, String> p) {
        try {
            // format.duration is in seconds: "4.000000" gives 4000. A missing value or "N/A"
            // throws and gives 0.
            return Math.round(Double.parseDouble(p.get("format.duration")) * 1000);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The index of the first stream of the type ("video", "audio"), or -1. */
    private static int stream(Map<String, String> p, String type) {
        // Walks indices from 0 while a codec_type exists, so the first gap ends the search.
        for (int i = 0; p.containsKey("streams.stream." + i + ".codec_type"); i++) {
            if (type.equals(p.get("streams.stream." + i + ".codec_type"))) return i;
        }
        return -1;
    }

    /**
     * Maps ffprobe codec names to the MIME types the platform's MediaFormat uses; any other codec
     * becomes codec_type/codec_name, such as "video/av1".
     */
    private static final Map<String, String> MIMES = Map.of("h264", "video/avc", "hevc", "video/hevc", "mpeg4", "video/mp4v-es",
            "vp8", "video/x-vnd.on2.vp8", "vp9", "video/x-vnd.on2.vp9", "aac", "audio/mp4a-latm", "mp3", "audio/mpeg",
            "vorbis", "audio/vorbis", "opus", "audio/opus", "flac", "audio/flac");

    /** The metadata retriever answers from ffprobe and takes frames with ffmpeg. */
    @Implements(MediaMetadataRetriever.class)
    public static class Retriever extends ShadowMediaMetadataRetriever {
        /**
         * The file resolved when the source is set, read again by each answer below.
         */
        private String path;

        @Override
        public void setDataSource(DataSource source) {
            // The stock shadow is set first so its own registered metadata and frames still answer
            // for keys and files ffprobe does not cover.
            super.setDataSource(source);
            path = path(source);
        }

        @Implementation
        @Override
        protected String extractMetadata(int key) {
            Map<String, String> p = probe(path);
            // A file ffprobe cannot read is answered by the stock shadow, as with entries added
            // through addMetadata.
            if (p == null) return super.extractMetadata(key);
            int video = stream(p, "video");
            switch (key) {
                case MediaMetadataRetriever.METADATA_KEY_DURATION:
                    return String.valueOf(millis(p));
                case MediaMetadataRetriever.METADATA_KEY_BITRATE:
                    return p.get("format.bit_rate");
                case MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO:
                    // Has-audio and has-video answer "yes" or null; rotation is always "0" when
                    // there is a video stream.
                    return stream(p, "audio") < 0 ? null : "yes";
                case MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO:
                    return video < 0 ? null : "yes";
                case MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH:
                    return video < 0 ? null : p.get("streams.stream." + video + ".width");
                case MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT:
                    return video < 0 ? null : p.get("streams.stream." + video + ".height");
                case MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION:
                    return video < 0 ? null : "0";
                default:
                    return super.extractMetadata(key);
            }
        }

        @Implementation
        @Override
        protected Bitmap getFrameAtTime(long timeUs, int option) {
            Map<String, String> p = probe(path);
            // Without a video stream the stock shadow answers, so frames added through addFrame
            // still work.
            if (p == null || stream(p, "video") < 0) return super.getFrameAtTime(timeUs, option);
            try {
                // The time goes from microseconds to seconds, negatives clamped to 0: 1500000
                // gives -ss 1.5. One frame goes to stdout as PNG and is decoded; option is not
                // used.
                Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-ss", String.valueOf(Math.max(timeUs, 0) / 1e6), "-i", path,
                        "-frames:v", "1", "-f", "image2pipe", "-vcodec", "png", "-").start();
                byte[] png = ffmpeg.getInputStream().readAllBytes();
                ffmpeg.waitFor();
                // Empty output, as when the time is past the end, gives null rather than a bitmap.
                return png.length == 0 ? null : BitmapFactory.decodeByteArray(png, 0, png.length);
            } catch (Exception e) {
                return null;
            }
        }

        @Implementation
        @Override
        protected Bitmap getFrameAtTime() {
            // The no-argument form is the frame at time 0.
            return getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        }
    }

    /** The extractor holds one track a stream, with ffprobe's format. */
    @Implements(MediaExtractor.class)
    public static class Extractor extends ShadowMediaExtractor {

        /**
         * Adds one track per stream ffprobe reports, but only the first time the source is seen;
         * streams neither video nor audio are skipped.
         */
        private static void tracks(DataSource source) {
            Map<String, String> p = probe(path(source));
            if (p == null || !tracked.add(source)) return;
            for (int i = 0; p.containsKey("streams.stream." + i + ".codec_type"); i++) {
                String s = "streams.stream." + i + ".";
                // The MIME comes from MIMES, else codec_type/codec_name.
                String mime = MIMES.getOrDefault(p.get(s + "codec_name"), p.get(s + "codec_type") + "/" + p.get(s + "codec_name"));
                MediaFormat format;
                if ("video".equals(p.get(s + "codec_type"))) {
                    format = MediaFormat.createVideoFormat(mime, Integer.parseInt(p.get(s + "width")), Integer.parseInt(p.get(s + "height")));
                } else if ("audio".equals(p.get(s + "codec_type"))) {
                    format = MediaFormat.createAudioFormat(mime, Integer.parseInt(p.get(s + "sample_rate")), Integer.parseInt(p.get(s + "channels")));
                } else {
                    continue;
                }
                // KEY_DURATION is in microseconds: 4000 ms gives 4000000.
                format.setLong(MediaFormat.KEY_DURATION, millis(p) * 1000);
                // The track has no sample bytes; only its format comes from the file.
                ShadowMediaExtractor.addTrack(source, format, new byte[0]);
            }
        }

        @Implementation
        @Override
        protected void setDataSource(Context context, Uri uri, Map<String, String> headers) {
            // The tracks are registered before super.setDataSource so they are there when the
            // stock shadow takes up the source.
            tracks(DataSource.toDataSource(context, uri, headers));
            super.setDataSource(context, uri, headers);
        }

        /** A device selects several tracks at once; the shadow reads the first one selected. */
        @Implementation
        @Override
        protected void selectTrack(int index) {
            // Only IllegalStateException is swallowed, so selecting both video and audio goes on
            // and the first selection stays the one read.
            try {
                super.selectTrack(index);
            } catch (IllegalStateException several) {
                // kept: the device's extractor would read this one too
            }
        }

        @Implementation
        @Override
        protected void setDataSource(String path) {
            tracks(DataSource.toDataSource(path));
            super.setDataSource(path);
        }
    }

    /** The scanner calls back with the file's media store row; a file outside shared storage has none. */
    @Implements(MediaScannerConnection.class)
    public static class Scanner {

        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes, MediaScannerConnection.OnScanCompletedListener callback) {
            // Calls back synchronously, once per path in order, with the file's row or null; a
            // null callback is skipped.
            for (String path : paths) {
                Uri uri = row(new File(path));
                if (callback != null) callback.onScanCompleted(path, uri);
            }
        }
    }

    /** The microphone: when a recording stops, its file holds a tone as long as the recording. */
    @Implements(android.media.MediaRecorder.class)
    public static class Recorder extends org.robolectric.shadows.ShadowMediaRecorder {
        private long started;

        @Implementation
        @Override
        protected void start() {
            super.start();
            // Wall-clock start, compared with the time at stop.
            started = System.currentTimeMillis();
        }

        @Implementation
        @Override
        protected void stop() {
            super.stop();
            // The tone lasts the whole seconds recorded, at least 1: 2.7 s gives 2, 0.4 s gives 1.
            // A 300 Hz tone is written as mp4 over the recorder's output path.
            tone(300, Math.max(1, (System.currentTimeMillis() - started) / 1000), "-f", "mp4", getOutputPath());
        }
    }

    /** The speech engine: it starts ready, and a text spoken into a file is a second of tone there. */
    @Implements(android.speech.tts.TextToSpeech.class)
    public static class Speech extends org.robolectric.shadows.ShadowTextToSpeech {

        @Implementation
        @Override
        protected int initTts() {
            // Init reports SUCCESS through the listener on the next main looper turn, not inside
            // the constructor, and returns SUCCESS at once.
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS));
            return android.speech.tts.TextToSpeech.SUCCESS;
        }

        @Implementation
        @Override
        protected int synthesizeToFile(CharSequence text, android.os.Bundle params, File file, String utteranceId) throws java.io.IOException {
            // A one-second 500 Hz tone, its format taken from the file's extension; onDone is
            // called before the method returns.
            tone(500, 1, file.getPath());
            getUtteranceProgressListener().onDone(utteranceId);
            return android.speech.tts.TextToSpeech.SUCCESS;
        }
    }

    /** Writes a tone of that frequency and length with ffmpeg (its output options and file last). */
    private static void tone(int frequency, long seconds, String... output) {
        // -y overwrites the output; the lavfi sine source makes the tone, and the caller's output
        // options and file are appended after it.
        List<String> command = new java.util.ArrayList<>(List.of("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i",
                "sine=frequency=" + frequency + ":duration=" + seconds));
        command.addAll(List.of(output));
        try {
            new ProcessBuilder(command).inheritIO().start().waitFor();
        } catch (java.io.IOException | InterruptedException e) {
            // Failing to start ffmpeg, or being interrupted, ends the test with RuntimeException.
            throw new RuntimeException(e);
        }
    }

    /** The media store row of a file under shared storage (added when it has none). */
    static Uri row(File file) {
        // Only an existing file under the external storage root gets a row; anything else gives
        // null.
        String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        if (!file.getAbsolutePath().startsWith(root) || !file.isFile()) return null;
        String mime = java.net.URLConnection.guessContentTypeFromName(file.getName());
        // The table follows the MIME guessed from the file name; an unknown or other type goes to
        // the generic files table.
        Uri table = mime == null ? MediaStore.Files.getContentUri("external") : mime.startsWith("video/") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : mime.startsWith("audio/") ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                : mime.startsWith("image/") ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Files.getContentUri("external");
        android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // An existing row with this file's path is reused, so scanning a file twice adds no second
        // row.
        try (Cursor c = resolver.query(table, new String[] {MediaStore.MediaColumns._ID}, "_data = ?", new String[] {file.getAbsolutePath()}, null)) {
            if (c.moveToFirst()) return android.content.ContentUris.withAppendedId(table, c.getLong(0));
        }
        android.content.ContentValues values = new android.content.ContentValues();
        // RELATIVE_PATH is the parent path below the root: root "/sdcard/" and file
        // "/sdcard/Movies/a.mp4" give "Movies".
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, file.getParent().substring(root.length()));
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        Map<String, String> p = probe(file.getPath());
        // The duration is set only when ffprobe reads the file.
        if (p != null) values.put(MediaStore.MediaColumns.DURATION, millis(p));
        return resolver.insert(table, values);
    }
}
