/*
 * Downloads a request's data into a file and resumes from a partial file when the database holds a
 * cache entry for its downloadId. run drives the whole flow. It looks up the entry, connects
 * through a downloader from DownloaderConfig, and lets restoreFromCache start over when the range
 * or ETag no longer matches. It then copies the body into the file while reporting progress and
 * syncing to disk. syncOutput stores the byte count when cacheable is set, so a later run can
 * resume. finishDownload closes the streams, and on success the file at filePath is renamed to
 * dirPath/fileName.
 */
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

    /**
     * Body stream of the current response, set in run and closed by finishDownload.
     */
    public InputStream inputStream;
    
    /**
     * Created only when the request has a progress listener; notifyProgress skips reporting while
     * it is null.
     */
    public ProgressHandler progressHandler;
    public DownloadOutput output;
    /**
     * Expected final size: the server's content length plus bytes already on disk, or the server's
     * non-positive value unchanged when it gave no length.
     */
    public long contentLength;
    
    /**
     * Current downloader, cast to HttpDownloader wherever it is used and replaced when
     * restoreFromCache reconnects.
     */
    public Duplicable response;
    
    /**
     * ETag header of the latest response, compared with the cached entry's etag in
     * restoreFromCache.
     */
    public String etag;
    
    // Path of the downloaded file.
    public String filePath;
    /**
     * Status of the latest response; 416 makes restoreFromCache start over.
     */
    public int responseCode;
    /**
     * Only when true does syncOutput write progress to the database.
     */
    public boolean cacheable;
    /**
     * Time and byte count of the last sync; syncPeriodically measures both of its thresholds from
     * these.
     */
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
        // Keeps the partial data unless the server answered 416 or both sides carry an ETag and
        // they differ; for example, cached "a" against response "b" restarts, while a null entry,
        // a null etag on either side, or equal etags returns false.
        if (responseCode != 416 && (etag == null || entry == null || entry.etag == null || entry.etag.equals(etag))) {
            return false;
        }
        // Start over: drop the cache entry and the partial file.
        if (entry != null) {
            // Drops stored progress so no later run resumes from an offset the server no longer
            // accepts.
            removeCacheEntry();
        }
        // deleteFile reads filePath, so run must set it before this point.
        deleteFile();
        // Reset state variables for a new request.
        request.downloadedBytes = 0;
        request.totalBytes = 0;
        // Releases the old connection before a new one is opened.
        if (response != null && ((HttpDownloader) response).urlConnection instanceof java.net.HttpURLConnection) {
            ((java.net.HttpURLConnection) ((HttpDownloader) response).urlConnection).disconnect();
        }
        response = DownloaderConfig.instance.newDownloader();
        ((HttpDownloader)response).connect(request);
        // resolveResponse may hand back a different object, so the field is reassigned before the
        // status is read.
        response = ErrorHandler.resolveResponse(response, request);
        responseCode = ((HttpDownloader)response).getResponseCode2();
        // true tells run that its entry reference is stale.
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
        
        // Close errors are printed and ignored so the output below is still synced and closed.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // File output stream and file descriptor
        try {
            // out is null when run ended before opening the file or had already closed it.
            if (out != null) {
                // Flush and fsync before closing so the data is on disk and progress can be
                // recorded.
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
    
    /**
     * Joins all lines of the stream using the platform default charset; on a read error it returns
     * what was read so far, and null input gives an empty string. run uses it to drain the error
     * stream.
     */
    public final String readStream(InputStream input) {
        StringBuilder output = new StringBuilder();
        if (input != null) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(input));
                String line;
                // readLine strips line terminators, so input "a\nb" yields "ab".
                while ((line = reader.readLine()) != null) {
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
        DownloaderConfig.instance.getDatabase().getClass();
    }
    
    /**
     * Deletes an existing file stored on the filesystem.
     */
    public final void deleteFile() {
        // new File(null) throws NullPointerException, so filePath must already be set.
        File file = new File(filePath);
        if (file.exists())
            file.delete();
    }
    
    /**
     * run treats a null result as no stored progress for this downloadId.
     */
    public final SampleEntry getCacheEntry() {
        EmptyTrackTable database = DownloaderConfig.instance.getDatabase();
        SampleEntry entry = database.getItem(request.downloadId);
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
            // Message code 1 carries a Progress of bytes so far and contentLength, which is
            // non-positive when the length is unknown.
            progressHandler.obtainMessage(1, 
                    new Progress(request.downloadedBytes,
                            contentLength)).sendToTarget();
        }
    }

    /**
     * Syncs only when more than 64 KiB and more than 2 seconds have passed since the last sync;
     * 100 KiB after 1.5 s is skipped, and the next chunk after 2 s triggers it.
     */
    public final void syncPeriodically(DownloadOutput out) {
        long bytesSoFar = request.downloadedBytes;
        long currentTime = System.currentTimeMillis();
        long bytesSinceLastSync = bytesSoFar - lastBytes;
        long timeSinceLastSync = currentTime - lastTime;
        if (bytesSinceLastSync > 64 *1024 && timeSinceLastSync > 2000) {
            syncOutput(out);
            lastBytes = bytesSoFar;
            lastTime = currentTime;
        }
    }
    
    public final void syncOutput(DownloadOutput out) {
        // Progress is stored only after a successful flush and sync, so the recorded count matches
        // what is on disk.
        boolean success = true;
        try {
            out.outputStream.flush();
            out.fileDescriptor.sync();
        } catch (IOException e) {
            e.printStackTrace();
            success = false;
        }

        if (success && cacheable) {
            EmptyTrackTable database = DownloaderConfig.instance.getDatabase();
            // Stores downloadedBytes with the current time; this is the offset a later run resumes
            // from.
            database.setRange(request.downloadId, request.downloadedBytes, System.currentTimeMillis());
        }
    }

    /**
     * Downloads the request's URL into dirPath/fileName: the bytes go into a ".temp" file that is
     * renamed when complete. Progress is reported as it goes, and the outcome through the
     * request's listener: a connection failure sets isStale, a refusal by the server hasCache.
     */
    public final void run() {
        // A request cancelled before starting delivers no events at all.
        if (request.status == DownloadStatus.CANCELLED) {
            return;
        }
        request.status = DownloadStatus.RUNNING;
        request.deliverStartEvent();
        DownloadOutput out = null;
        // Working file for the transfer; the final name dirPath/fileName is only used at the end.
        filePath = ErrorUtils.buildTaskKey(request.dirPath, request.fileName);
        try {
            if (request.onProgressListener != null) {
                progressHandler = new ProgressHandler(request.onProgressListener);
            }
            File file = new File(filePath);
            SampleEntry entry = getCacheEntry();
            // An entry whose file is gone cannot be resumed, so it is dropped.
            if (entry != null && !file.exists()) {
                removeCacheEntry();
                entry = null;
            }
            if (entry == null) {
                request.downloadedBytes = 0;
                deleteFile();
            } else {
                // The resume offset is the file's current length, not the byte count stored in the
                // entry.
                request.downloadedBytes = file.length();
            }
            response = DownloaderConfig.instance.newDownloader();
            ((HttpDownloader) response).connect(request);
            // Cancelling during connect returns without an event; the finally block still closes
            // the streams.
            if (request.status == DownloadStatus.CANCELLED) {
                return;
            }
            response = ErrorHandler.resolveResponse(response, request);
            responseCode = ((HttpDownloader) response).getResponseCode2();
            etag = ((HttpDownloader) response).urlConnection.getHeaderField("ETag");
            if (restoreFromCache(entry)) {
                entry = null;
            }
            // Any status outside 200–299, for example 404, delivers an error with hasCache set and
            // the response headers; the error body is read and not used.
            if (responseCode < 200 || responseCode >= 300) {
                HttpResult error = new HttpResult();
                error.hasCache = true;
                error.responseHeaders = ((HttpDownloader) response).urlConnection.getHeaderFields();
                if (((HttpDownloader) response).urlConnection instanceof java.net.HttpURLConnection) {
                    readStream(((java.net.HttpURLConnection) ((HttpDownloader) response).urlConnection).getErrorStream());
                }
                request.deliverError(error);
                return;
            }
            // A 200 answer to a range request sends the whole file again.
            if (responseCode != 206) {
                request.downloadedBytes = 0;
            }
            long length = ((HttpDownloader) response).urlConnection.getContentLengthLong();
            // Example: 500 bytes on disk and 1500 announced gives 2000; an unknown length of -1
            // stays -1.
            contentLength = length > 0 ? length + request.downloadedBytes : length;
            request.totalBytes = contentLength;
            inputStream = ((HttpDownloader) response).urlConnection.getInputStream();
            File parent = file.getParentFile();
            // Missing parent folders are created so DownloadOutput can open the file.
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new DownloadOutput(file);
            if (request.downloadedBytes == 0) {
                // A fresh download truncates the file so old bytes beyond the new data don't
                // remain.
                out.fileStream.setLength(0);
            }
            // Writing continues at the resume offset, or at 0 for a fresh download.
            out.seek(request.downloadedBytes);
            // Starts the periodic-sync window at the beginning of the transfer.
            lastTime = System.currentTimeMillis();
            lastBytes = request.downloadedBytes;
            byte[] buffer = new byte[4096];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                // Cancellation is checked once per 4096-byte chunk; the partial file and any
                // recorded progress are left as they are.
                if (request.status == DownloadStatus.CANCELLED) {
                    return;
                }
                out.write(buffer, 0, read);
                request.downloadedBytes += read;
                notifyProgress();
                syncPeriodically(out);
            }
            // Final sync records the full byte count before the streams close.
            syncOutput(out);
            finishDownload(out);
            // Nulled so the finally block does not close the output a second time.
            out = null;
            File target = new File(request.dirPath, request.fileName);
            // An existing target is removed first so the rename can take its place.
            if (target.exists()) {
                target.delete();
            }
            if (!file.renameTo(target)) {
                throw new IOException("Could not rename " + filePath);
            }
            // A finished file no longer needs a resume entry.
            removeCacheEntry();
            request.deliverSuccess();
        } catch (IOException | IllegalAccessException e) {
            // Any I/O or access failure discards the partial file and its entry, so the next run
            // starts from zero, and delivers an error with isStale set.
            deleteFile();
            removeCacheEntry();
            HttpResult error = new HttpResult();
            error.isStale = true;
            request.deliverError(error);
        } finally {
            // Runs on every exit, including the early returns for cancellation and error status.
            finishDownload(out);
        }
    }
}
