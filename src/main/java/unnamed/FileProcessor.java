/*
 * Callback taking a T, a File and Options, returning a boolean.
 */
package unnamed;

import java.io.File;

public interface FileProcessor<T> {

    boolean process(T file, File path, Options filePath);
}
