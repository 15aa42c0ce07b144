/*
 * Copies an InputStream, passed as an Object, into a file through a 65536-byte buffer taken from
 * the ByteArrayPool. It returns true only when the whole copy and the close succeed, and an
 * IOException yields false. The input stream is not closed here.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamToFileEncoder implements FileProcessor{
    public final ByteArrayPool arrayPool;

    public StreamToFileEncoder(ByteArrayPool arrayPool){
        this.arrayPool = arrayPool;
    }
    @Override
    public boolean process(Object data, File file, ry options) {
        InputStream stream = (InputStream)data;
        byte buffer[];
        OutputStream oxStream = null;
        boolean result = false;
        buffer = this.arrayPool.get(0x10000, byte[].class);
        try{
            oxStream = new FileOutputStream(file);
            while(true){
                int read = stream.read(buffer);
                if(read == -1) break;
                oxStream.write(buffer, 0, read);
            }
            oxStream.close();
            result = true;

        }catch(IOException e){
            // a failed write is reported through the return value
        }
        finally {
            if(oxStream != null){
                try{
                    oxStream.close();
                }catch(IOException e){}
            }
            // The borrowed buffer goes back to the pool on every path once taken, including
            // failures.
            arrayPool.put(buffer);
        }
        return result;
    }
}
