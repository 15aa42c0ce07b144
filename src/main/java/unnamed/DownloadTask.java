package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Task for downloading data into a file.
 */
public class DownloadTask {

    // The request being executed.
    public final DownloadTask2 request;

    public InputStream inputStream;
    
    public ProgressHandler progressHandler;
    public DownloadOutput output;
    public long contentLength;
    
    public Duplicable response;
    
    public String etag;
    
    // Path of the downloaded file.
    public String filePath;
    public int responseCode;
    public boolean cacheable;
    public long lastTime;
    public long lastBytes;
    
    /**
     * Constructor.
     */
    public DownloadTask(DownloadTask2 request) {
        this.request = request;
    }

    /** 
     * Starts the download over when the range was rejected or the cached etag differs.
     *
     * @return whether the download was started over
     */
    public final boolean restoreFromCache(SampleEntry entry) throws IOException, IllegalAccessException {
        // The download continues unless the server answered 416 or the stored and current etags
        // are both present and differ. A null etag on either side skips the comparison.
        if (responseCode != 416 && (etag == null || entry == null || entry.etag == null || entry.etag.equals(etag))) {
            return false;
        }
        // Start over: drop the cache entry and the partial file.
        if (entry != null) {
            removeCacheEntry();
        }
        // The partial file is always deleted, but the cache entry is removed only when one exists.
        deleteFile();
        // Reset state variables for a new request.
        request.downloadedBytes = 0;
        request.totalBytes = 0;
        response = DownloaderConfig.instance.newDownloader();
        ((HttpDownloader)response).connect(request);
        response = ErrorHandler.resolveResponse(response, request);
        // The response code is refreshed so the caller sees the status of the new request.
        responseCode = ((HttpDownloader)response).getResponseCode2();
        return true;
    }
    
    /**
     * Closes the input stream, then syncs and closes the output.
     */
    public final void finishDownload(DownloadOutput out) {
        if (response != null) {
            try {
                HttpDownloader httpResult = (HttpDownloader) response;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // File output stream and file descriptor
        try {
            // Syncing comes before closing so buffered bytes reach the disk. Both streams are
            // closed in finally even if the sync fails.
            if (out != null) {
                syncOutput(out);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.outputStream.close();
                    out.fileStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    public final String readStream(InputStream input) {
        StringBuilder output = new StringBuilder();
        if (input != null) {
            BufferedReader reader = null;
            try {
                // This uses the platform default charset.
                reader = new BufferedReader(new InputStreamReader(input));
                String line;
                while ((line = reader.readLine()) != null) {
                    // Lines are joined without separators, so "a\nb" becomes "ab". A read error
                    // returns the text read so far.
                    output.append(line);
                }
            } catch (IOException e) {
                // ignored, the text read so far is returned
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        // ignored
                    } catch (NullPointerException e) {
                        // ignored
                    }

                }
            }
        }

        return output.toString();
    }
    
    public final void recordAccess() {
        int downloadId = request.downloadId;
        System.currentTimeMillis();
        ((TrackTableImpl) DownloaderConfig.instance.getDatabase()).getClass();
    }
    
    /**
     * Deletes an existing file stored on the filesystem.
     */
    public final void deleteFile() {
        // filePath must be set, because new File(null) throws NullPointerException. The result of
        // delete is ignored.
        File file = new File(filePath);
        if (file.exists())
            file.delete();
    }
    
    public final SampleEntry getCacheEntry() {
        EmptyTrackTable database = DownloaderConfig.instance.getDatabase();
        SampleEntry entry = database.find(request.downloadId);
        return entry;
    }
    
    public final void removeCacheEntry() {
        EmptyTrackTable database = DownloaderConfig.instance.getDatabase();
        database.remove(request.downloadId);
    }

    /**
     * Notifies the progress handler of how much data has been successfully downloaded.
     */
    public final void notifyProgress() {
        // Send a progress message if the status update isn't cancelled.
        if (request.status != DownloadStatus.CANCELLED && progressHandler != null) {
            // Message code 1 carries the bytes downloaded so far and the content length.
            progressHandler.obtainMessage(1, 
                    new ProgressInfo(request.downloadedBytes,
                            contentLength)).sendToTarget();
        }
    }

    public final void syncPeriodically(DownloadOutput out) {
        long bytesSoFar = request.downloadedBytes;
        long currentTime = System.currentTimeMillis();
        long bytesSinceLastSync = bytesSoFar - lastBytes;
        long timeSinceLastSync = currentTime - lastTime;
        // A sync needs more than 65536 new bytes and more than 2000 ms since the last one. 100 KB
        // after 1.5 s waits.
        if (bytesSinceLastSync > 64 *1024 && timeSinceLastSync > 2000) {
            syncOutput(out);
            lastBytes = bytesSoFar;
            lastTime = currentTime;
        }
    }
    
    public final void syncOutput(DownloadOutput out) {
        boolean success = true;
        try {
            out.outputStream.flush();
            out.fileDescriptor.sync();
        } catch (IOException e) {
            e.printStackTrace();
            success = false;
        }

        // The database records progress only after a successful flush and sync, so the stored
        // count never runs ahead of the bytes on disk.
        if (success && cacheable) {
            EmptyTrackTable database = DownloaderConfig.instance.getDatabase();
            database.updateProgress(request.downloadId, request.downloadedBytes, System.currentTimeMillis());
        }
    }
}
