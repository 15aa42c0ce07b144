/*
 * Opens the file read-write without truncating it, so bytes already there stay and a download can
 * continue after them. The buffered stream writes through the same file descriptor as the
 * RandomAccessFile, so both share one file position and seek decides where buffered bytes next
 * reach the file.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Buffered writes into a file that can be positioned to resume, and synced to the disk.
 */
public class DownloadOutput {

    public final RandomAccessFile fileStream;
    public final FileDescriptor fileDescriptor;
    public final BufferedOutputStream outputStream;

    public DownloadOutput(File file) throws IOException {
        fileStream = new RandomAccessFile(file, "rw");
        fileDescriptor = fileStream.getFD();
        outputStream = new BufferedOutputStream(new FileOutputStream(fileDescriptor));
    }

    public void write(byte[] buffer, int offset, int length) throws IOException {
        outputStream.write(buffer, offset, length);
    }

    public void seek(long position) throws IOException {
        fileStream.seek(position);
    }
}
