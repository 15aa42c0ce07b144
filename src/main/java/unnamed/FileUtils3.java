package unnamed;

import java.io.File;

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
}
