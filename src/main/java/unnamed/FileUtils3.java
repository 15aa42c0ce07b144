package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.ui.BusinessCardApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * File path helpers. Paths travel through the app either plain ("/data/x.mp4") or as file URIs
 * ("file:///data/x.mp4"); these turn one form into the other and into File objects.
 */
public class FileUtils3 {

    public static final String FILE_SCHEME = "file://";

    /** Adds "file://" unless the path already has a scheme; null or empty stays as it is. */
    public static String ensureFileScheme(String path) {
        if (path == null || path.isEmpty() || path.contains("://")) {
            return path;
        }
        return FILE_SCHEME + path;
    }

    public static String prefixFileScheme(String path) {
        return ensureFileScheme(path);
    }

    /** Drops a leading "file://"; other paths stay as they are. */
    public static String stripFileScheme(String path) {
        if (path != null && path.startsWith(FILE_SCHEME)) {
            return path.substring(FILE_SCHEME.length());
        }
        return path;
    }

    public static String toFilePath(String path) {
        return stripFileScheme(path);
    }

    /** The File a plain path or file URI names. */
    public static File toFile(String path) {
        return new File(stripFileScheme(path == null ? "" : path));
    }

    public static File pathToFile(String path) {
        return toFile(path);
    }

    /** The text after the last dot of the file name, without the dot; "" when there is none. */
    public static String getFileExtension(String path) {
        String name = toFile(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    public static boolean fileExists(String path) {
        return path != null && !path.isEmpty() && toFile(path).exists();
    }

    /** Standard external storage root (for example /storage/emulated/0). */
    public static String externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();

    /** Duration of the clip picked last, in milliseconds, kept for the next screen. */
    public static long lastDuration;

    public static final String TAG = "FileUtils3";

    private static final AtomicInteger uniqueCounter = new AtomicInteger();

    // region names and paths

    /** The name after the last separator: "a/b/c.mp4" gives "c.mp4". */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        String plain = stripFileScheme(path);
        int slash = plain.lastIndexOf('/');
        return slash < 0 ? plain : plain.substring(slash + 1);
    }

    public static String getFileNameFromPath(String path) {
        return getFileName(path);
    }

    /**
     * A name no earlier call of this process has returned: prefix, date and time to the
     * millisecond and a running number, for example "trim_video_20240131_101502_123_7".
     */
    public static String generateUniqueFileName(String prefix) {
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        return prefix + "_" + time + "_" + uniqueCounter.incrementAndGet();
    }

    /** Same form as generateUniqueFileName. */
    public static String generateFileName(String prefix) {
        return generateUniqueFileName(prefix);
    }

    /** Root of the app's own files: its external files folder, or the internal one without it. */
    public static String getAppDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** The folder under the app's files root, created on first use; its path either way. */
    public static String getOrCreateFilesDir(String folderName, Context context) {
        File dir = new File(getAppDir(context), folderName == null ? "" : folderName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** Where an offline template keeps the asset named by a relative path. */
    public static String getOfflineFilePath(Context context, String path, String offlineFolder) {
        return getOrCreateFilesDir(offlineFolder, context) + File.separator + stripFileScheme(path);
    }

    public static String toFileUri(String path) {
        return ensureFileScheme(path);
    }

    /** A plain path without "file://", with doubled separators folded: "a//b" gives "a/b". */
    public static String normalizePath(String path) {
        if (path == null) {
            return null;
        }
        String plain = stripFileScheme(path);
        if (plain.contains("://")) {
            return plain;
        }
        return plain.replaceAll("/{2,}", "/");
    }

    /** The form MediaPlayer.setDataSource(String) takes: a plain path. */
    public static String getPlayablePath(String path) {
        return normalizePath(path);
    }

    /** Local paths as file URIs for the image loader; web and content URIs stay as they are. */
    public static String resolvePath(String path) {
        return ensureFileScheme(path);
    }

    public static File nonEmptyPathToFile(String path) {
        if (path == null || path.isEmpty()) {
            throw new IllegalArgumentException("empty path");
        }
        return toFile(path);
    }

    public static boolean isFileExist(String path) {
        return fileExists(path);
    }

    /** Whether the path names a readable, non-empty file. */
    public static boolean checkPath(String path) {
        File file = toFile(path);
        return file.isFile() && file.canRead() && file.length() > 0;
    }

    /** Deletes the file a plain path or file URI names; false when nothing was deleted. */
    public static boolean deleteFile(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        File file = toFile(path);
        return file.exists() && file.delete();
    }

    /** A finished download is kept only when it holds data; an empty leftover is removed. */
    public static boolean processDownloadedFile(String path) {
        File file = toFile(path);
        if (file.isFile() && file.length() > 0) {
            return true;
        }
        file.delete();
        return false;
    }

    public static boolean validateFile(long size) {
        return size > 0;
    }

    // endregion

    // region storage areas

    /** The shared storage root, from the app's storage helper when it has one. */
    public static String storageRoot(FileStorage storage) {
        String root = storage != null ? storage.getRootPath() : null;
        return root == null || root.isEmpty() ? externalStorageDir : root;
    }

    /** Whether the path lies under the shared storage root (app-specific folders included). */
    public static boolean matchesSearchTerm(String path, FileStorage storage) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        String plain = normalizePath(path);
        String root = normalizePath(storageRoot(storage));
        return plain.startsWith(root) || plain.contains("storage/emulated/0");
    }

    public static boolean isExternalFile(String path, FileStorage storage) {
        return matchesSearchTerm(path, storage);
    }

    public static boolean isExternalStorageFile(String path, FileStorage storage) {
        return matchesSearchTerm(path, storage);
    }

    /** A file in shared storage that this app may no longer read (scoped storage). */
    public static boolean isRestrictedPath(String path, FileStorage storage) {
        return matchesSearchTerm(path, storage) && !toFile(path).canRead();
    }

    public static boolean isInStorage(String path, FileStorage storage) {
        return isRestrictedPath(path, storage);
    }

    /** Free bytes on the shared storage. */
    public static long getFreeSpace() {
        try {
            StatFs statFs = new StatFs(externalStorageDir);
            return statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
        } catch (Throwable t) {
            return new File(externalStorageDir).getUsableSpace();
        }
    }

    // endregion

    // region media types

    public static final List<String> VIDEO_EXTENSIONS = Arrays.asList("mp4", "m4v", "3gp", "mkv", "mov", "webm", "avi");
    public static final List<String> AUDIO_EXTENSIONS = Arrays.asList("mp3", "wav", "aac", "m4a", "flac", "ogg", "amr", "opus", "wma");
    public static final List<String> IMAGE_EXTENSIONS = Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp", "heic");

    /** "audio", "video" or "image" for an extension (with or without its dot); "" otherwise. */
    public static String getMediaType(String extension) {
        String ext = extension == null ? "" : extension.toLowerCase(Locale.US);
        if (ext.startsWith(".")) {
            ext = ext.substring(1);
        }
        if (VIDEO_EXTENSIONS.contains(ext)) {
            return "video";
        }
        if (AUDIO_EXTENSIONS.contains(ext)) {
            return "audio";
        }
        if (IMAGE_EXTENSIONS.contains(ext)) {
            return "image";
        }
        return "";
    }

    /** The MIME type for a file name by its extension, for example "video/mp4". */
    public static String getMimeType(String path) {
        String ext = getFileExtension(path).toLowerCase(Locale.US);
        String type = getMediaType(ext);
        switch (ext) {
            case "jpg":
                return "image/jpeg";
            case "mp3":
                return "audio/mpeg";
            case "m4a":
                return "audio/mp4";
            case "3gp":
                return "video/3gpp";
            case "mkv":
                return "video/x-matroska";
            case "mov":
                return "video/quicktime";
            default:
                return type.isEmpty() ? "application/octet-stream" : type + "/" + ext;
        }
    }

    /** Whether the extension is one of the audio formats the tools read. */
    public static boolean checkExtension(String extension) {
        return "audio".equals(getMediaType(extension));
    }

    /** The tools take mp4 video only: by the name's extension, else by the file's signature. */
    public static boolean isVideoFile(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        String ext = getFileExtension(path);
        if (!ext.isEmpty()) {
            return ext.equalsIgnoreCase("mp4");
        }
        return "mp4".equals(getExtension(path));
    }

    /**
     * The format read from the file's first bytes (flac, mp3, wav, ogg, amr, aac, m4a, mp4, 3gp,
     * gif, png, jpg, webp); the name's extension when the signature is unknown or unreadable.
     */
    public static String getExtension(String path) {
        byte[] head = new byte[12];
        int read = 0;
        try (InputStream in = new FileInputStream(toFile(path))) {
            while (read < head.length) {
                int n = in.read(head, read, head.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } catch (Throwable t) {
            return getFileExtension(path);
        }
        String ascii = new String(head, 0, read, StandardCharsets.ISO_8859_1);
        if (ascii.startsWith("fLaC")) {
            return "flac";
        }
        if (ascii.startsWith("ID3") || (read > 1 && (head[0] & 0xFF) == 0xFF && (head[1] & 0xE6) == 0xE2)) {
            return "mp3";
        }
        if (read > 1 && (head[0] & 0xFF) == 0xFF && (head[1] & 0xF6) == 0xF0) {
            return "aac";
        }
        if (ascii.startsWith("RIFF") && ascii.length() >= 12) {
            String kind = ascii.substring(8, 12);
            if (kind.equals("WAVE")) {
                return "wav";
            }
            if (kind.equals("WEBP")) {
                return "webp";
            }
        }
        if (ascii.startsWith("OggS")) {
            return "ogg";
        }
        if (ascii.startsWith("#!AMR")) {
            return "amr";
        }
        if (ascii.startsWith("GIF8")) {
            return "gif";
        }
        if (ascii.startsWith("\u0089PNG")) {
            return "png";
        }
        if (read > 2 && (head[0] & 0xFF) == 0xFF && (head[1] & 0xFF) == 0xD8 && (head[2] & 0xFF) == 0xFF) {
            return "jpg";
        }
        if (ascii.length() >= 12 && ascii.substring(4, 8).equals("ftyp")) {
            String brand = ascii.substring(8, 12);
            if (brand.startsWith("M4A") || brand.startsWith("M4B")) {
                return "m4a";
            }
            if (brand.startsWith("3g")) {
                return "3gp";
            }
            return "mp4";
        }
        return getFileExtension(path);
    }

    // endregion

    // region durations and sizes

    /** Length in milliseconds read by MediaMetadataRetriever; 0 when it can't be read. */
    public static long getDurationFromUri(Context context, Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
                retriever.setDataSource(uri.getPath());
            } else {
                retriever.setDataSource(context, uri);
            }
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (Throwable t) {
            Log.w(TAG, "getDurationFromUri: " + uri + " " + t);
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Throwable ignored) {
            }
        }
    }

    public static long getVideoDuration(Context context, Uri uri) {
        return getDurationFromUri(context, uri);
    }

    public static long getDurationFromFile(Context context, File file) {
        return getDurationFromUri(context, Uri.fromFile(file));
    }

    /** Duration in milliseconds of an existing file; 0 for a missing one. */
    public static long getDurationIfExists(Context context, File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        return getDurationFromFile(context, file);
    }

    /** Duration in milliseconds as text, "0" when unknown. */
    public static String getMediaDuration(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? "0" : duration;
        } catch (Throwable t) {
            return "0";
        } finally {
            try {
                retriever.release();
            } catch (Throwable ignored) {
            }
        }
    }

    public static String getDurationString(File file) {
        return getMediaDuration(file);
    }

    public static void setLastDuration(long duration) {
        lastDuration = duration;
    }

    /** Milliseconds from text: plain milliseconds ("61000") or a clock form ("01:01", "1:00:00"). */
    public static Long toMillis(String duration) {
        if (duration == null || duration.trim().isEmpty()) {
            return 0L;
        }
        String text = toLatinDigits(duration.trim());
        try {
            if (!text.contains(":")) {
                return (long) Double.parseDouble(text);
            }
            double seconds = 0;
            for (String part : text.split(":")) {
                seconds = seconds * 60 + Double.parseDouble(part);
            }
            return (long) (seconds * 1000);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** "mm:ss" for milliseconds, "h:mm:ss" from an hour on: 61000 gives "01:01". */
    public static String formatDuration(long millis) {
        long totalSeconds = Math.max(0, millis) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public static String formatDuration(String millis) {
        return formatDuration(toMillis(millis));
    }

    public static String formatDurationString(String millis) {
        return formatDuration(toMillis(millis));
    }

    public static String formatTime(String millis) {
        return formatDuration(toMillis(millis));
    }

    /** "512 B", "1.50 KB", "2.25 MB", "1.00 GB". */
    public static String formatFileSizeWithUnit(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f %s", value, units[unit]);
    }

    /** Digits of any script (Arabic-Indic, Devanagari ...) turned into 0-9; other text kept. */
    public static String toLatinDigits(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isDigit(c)) {
                builder.append((char) ('0' + Character.digit(c, 10)));
            } else if (c == '\u066B') {
                builder.append('.');
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /** A whole number without its ".0": 1920f gives "1920". */
    public static String toLatinDigits(float value) {
        return value == (long) value ? String.valueOf((long) value) : toLatinDigits(String.valueOf(value));
    }

    // endregion

    // region copying

    /** Copies one stream into another; the count of bytes copied. Neither stream is closed. */
    public static long copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
            total += read;
        }
        out.flush();
        return total;
    }

    private static InputStream openInput(Context context, Uri uri) throws IOException {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return new FileInputStream(uri.getPath());
        }
        return context.getContentResolver().openInputStream(uri);
    }

    private static OutputStream openOutput(Context context, Uri uri) throws IOException {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            return new FileOutputStream(file);
        }
        return context.getContentResolver().openOutputStream(uri);
    }

    /** Copies what one URI (file or content) names to another; true when bytes were copied. */
    public static boolean copyUriToUri(Context context, String fromUri, String toUri) {
        try (InputStream in = openInput(context, Uri.parse(fromUri));
             OutputStream out = openOutput(context, Uri.parse(toUri))) {
            if (in == null || out == null) {
                return false;
            }
            return copyStream(in, out) > 0;
        } catch (Throwable t) {
            Log.w(TAG, "copyUriToUri: " + t);
            return false;
        }
    }

    /** The standard public folder for a MIME type: Movies, Music or Pictures (else Download). */
    public static String getPublicDirType(String mimeType) {
        if (mimeType == null) {
            return Environment.DIRECTORY_DOWNLOADS;
        }
        if (mimeType.startsWith("video")) {
            return Environment.DIRECTORY_MOVIES;
        }
        if (mimeType.startsWith("audio")) {
            return Environment.DIRECTORY_MUSIC;
        }
        if (mimeType.startsWith("image")) {
            return Environment.DIRECTORY_PICTURES;
        }
        return Environment.DIRECTORY_DOWNLOADS;
    }

    private static Uri getMediaCollection(String mimeType) {
        if (mimeType.startsWith("video")) {
            return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }
        if (mimeType.startsWith("audio")) {
            return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        }
        if (mimeType.startsWith("image")) {
            return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        return MediaStore.Files.getContentUri("external");
    }

    /** Inserts a pending MediaStore row (Android Q on); null when the store takes none. */
    private static Uri insertMediaRow(Context context, String relativePath, String fileName, String mimeType) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return null;
        }
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
            return context.getContentResolver().insert(getMediaCollection(mimeType), values);
        } catch (Throwable t) {
            Log.w(TAG, "insertMediaRow: " + t);
            return null;
        }
    }

    /**
     * Where to write a file for the public media folders. From Android Q with a name and MIME
     * type: a new MediaStore row under Movies/Music/Pictures + folder, returned as its content
     * URI. Otherwise (or when the store takes no row): the folder on shared storage, created,
     * returned as a path; a folder given with its standard directory ("Movies/x") is used as is.
     */
    public static String getOrCreateMediaOutputPath(Context context, String folder, String fileName, String mimeType) {
        String dirType = getPublicDirType(mimeType == null || mimeType.isEmpty() ? null : mimeType);
        if (fileName != null && !fileName.isEmpty() && mimeType != null && !mimeType.isEmpty()) {
            Uri uri = insertMediaRow(context, dirType + File.separator + folder, fileName, mimeType);
            if (uri != null) {
                return uri.toString();
            }
        }
        File dir;
        if (folder != null && folder.startsWith(dirType + File.separator)) {
            dir = new File(externalStorageDir, folder);
        } else if (mimeType == null || mimeType.isEmpty()) {
            dir = new File(externalStorageDir, folder == null ? "" : folder);
        } else {
            dir = new File(Environment.getExternalStoragePublicDirectory(dirType), folder == null ? "" : folder);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Copies a finished file into the public media folder for its type (Movies, Music or
     * Pictures, then the app's tools folder). Returns the new content URI from Android Q on, or
     * the new file's path; null when the copy failed.
     */
    public static String copyToPublicMedia(Context context, String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        File source = toFile(path);
        if (!source.exists()) {
            return null;
        }
        String fileName = source.getName();
        String mimeType = getMimeType(fileName);
        String target = getOrCreateMediaOutputPath(context, BusinessCardApplication.socialMediaToolsFolder, fileName, mimeType);
        try {
            if (target.startsWith("content://")) {
                Uri uri = Uri.parse(target);
                try (InputStream in = new FileInputStream(source);
                     OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                    copyStream(in, out);
                }
                return target;
            }
            File dest = new File(target, fileName);
            if (!dest.getAbsolutePath().equals(source.getAbsolutePath())) {
                try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(dest)) {
                    copyStream(in, out);
                }
            }
            scanMediaFile(context, Uri.fromFile(dest));
            return dest.getAbsolutePath();
        } catch (Throwable t) {
            Log.w(TAG, "copyToPublicMedia: " + t);
            return null;
        }
    }

    /** Tells the media scanner about a file so galleries list it. */
    public static void scanMediaFile(Context context, Uri uri) {
        if (context == null || uri == null || uri.getPath() == null) {
            return;
        }
        MediaScannerConnection.scanFile(context, new String[]{uri.getPath()}, null, null);
    }

    /** Writes the bitmap into the app folder under the name; the file's path, or "" on failure. */
    public static String saveBitmap(Context context, Bitmap bitmap, String folder, String name, Bitmap.CompressFormat format) {
        String ext = format == Bitmap.CompressFormat.PNG ? ".png" : format == Bitmap.CompressFormat.JPEG ? ".jpg" : ".webp";
        File file = new File(getOrCreateFilesDir(folder, context), name + ext);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
            return file.getAbsolutePath();
        } catch (Throwable t) {
            Log.w(TAG, "saveBitmap: " + t);
            return "";
        }
    }

    /**
     * The file path a URI stands for: file URIs directly; documents of the external-storage
     * provider by their "primary:" id; other content URIs by their _data column, else by a copy
     * into the app's temp folder. Null when nothing can be read.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            return uri.getPath();
        }
        if (!"content".equals(scheme)) {
            return null;
        }
        try {
            if (DocumentsContract.isDocumentUri(context, uri)
                    && "com.android.externalstorage.documents".equals(uri.getAuthority())) {
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                    return externalStorageDir + File.separator + split[1];
                }
            }
        } catch (Throwable ignored) {
        }
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (data >= 0 && cursor.getString(data) != null && !cursor.getString(data).isEmpty()) {
                    return cursor.getString(data);
                }
            }
        } catch (Throwable t) {
            Log.w(TAG, "getPathFromUri query: " + t);
        }
        String name = queryDisplayName(context, uri);
        name = name == null ? null : new File(name).getName();
        File copy = new File(getOrCreateFilesDir(BusinessCardApplication.tempFolder, context),
                name != null && !name.isEmpty() && !name.equals(".") && !name.equals("..") ? name : generateUniqueFileName("picked"));
        return copyUriToUri(context, uri.toString(), Uri.fromFile(copy).toString()) ? copy.getAbsolutePath() : null;
    }

    /** The display name a content URI reports, or null. */
    public static String queryDisplayName(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    // endregion

    // region screens, permissions and network

    public static boolean isValidContext(Context context) {
        return AppUtils.isContextAlive(context);
    }

    public static boolean isActivityValid(Context activity) {
        return AppUtils.isContextAlive(activity);
    }

    public static boolean isValidActivity(Context activity) {
        return AppUtils.isContextAlive(activity);
    }

    /** Whether every permission is granted. */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context == null) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasStoragePermissions(Context context, String... permissions) {
        return hasPermissions(context, permissions);
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** "#RRGGBB" or "#AARRGGBB" from text with or without its "#". */
    public static String formatColor(String color) {
        String text = color == null ? "" : color.trim();
        return text.startsWith("#") ? text : "#" + text;
    }

    public static void logVideoPath(String path) {
        Log.i(TAG, "video path: " + path);
    }

    // endregion
}
