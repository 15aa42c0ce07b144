/*
 * Wraps a read-only FileChannel opened on a path and presents it as a SeekableChannel. Most calls
 * pass straight to the channel under the instance lock, so position changes and relative reads
 * from different threads do not interleave. map copies a byte range into a new heap buffer instead
 * of memory-mapping it. toString gives only the file's name, without its directory.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.WritableByteChannel;

public class FileChannelReader implements SeekableChannel {

   public FileChannel channel;
   public String fileName;

   static {
      ClassLogger.create(FileChannelReader.class);
   }


   public FileChannelReader(String path) throws FileNotFoundException {

      File file = new File(path);
      this.channel = (new FileInputStream(file)).getChannel();
      this.fileName = file.getName();
   }

   @Override
   public void close() throws IOException {
      this.channel.close();
   }

   @Override
   public synchronized ByteBuffer map(long startPosition, long size) throws IOException {
      // The positional read leaves the channel's own position unchanged. If fewer than size bytes
      // arrive, the rest stays zero and rewind keeps the limit at size: with size 100 and 10 bytes
      // left, the caller sees 10 data bytes and then 90 zeros.
      ByteBuffer buffer = ByteBuffer.allocate(ErrorUtils.castToInt(size));
      this.channel.read(buffer, startPosition);
      buffer.rewind();
      return buffer;
   }


   @Override
   public synchronized long position() throws IOException {
      long position = this.channel.position();
      return position;
   }

   @Override
   public synchronized void position(long newPosition) throws IOException {
      this.channel.position(newPosition);
   }

   @Override
   public synchronized int read(ByteBuffer buffer) throws IOException {
      // Unlike map, this read moves the channel position forward by the bytes read, and it returns
      // -1 at end of file.
      int bytesRead = this.channel.read(buffer);
      return bytesRead;
   }

   @Override
   public synchronized long size() throws IOException {
      long size;
      size = this.channel.size();

      return size;
   }

   @Override
   public String toString() {
      return this.fileName;
   }

   @Override
   public synchronized long transferTo(long position, long count, WritableByteChannel target) throws IOException {
      long transferred;
      // This FileChannel.transferTo uses the given position and leaves the channel's position
      // unchanged.
      transferred = this.channel.transferTo(position, count, target);


      return transferred;
   }
}
