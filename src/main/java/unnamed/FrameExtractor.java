/*
 * Pulls single video frames through MediaMetadataRetriever and posts frame requests to a Handler
 * as messages that carry a VideoEditInfo.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;

public class FrameExtractor {

    public volatile boolean cancelled;
    public Handler handler;

    public FrameExtractor(final int width, final int height, final Handler handler) {
        this.handler = handler;
    }

    /**
     * The millisecond time is converted to the microseconds getFrameAtTime expects, so 1500 ms
     * becomes 1500000; any bitmap obtained is recycled and null is returned.
     */
    public final String extractFrame(final MediaMetadataRetriever retriever, final long timeMs) {
        // 获取指定时间帧，MediaMetadataRetriever.OPTION_CLOSEST_SYNC将返回离指定时间最接近的关键帧
        Bitmap srcBitmap = retriever.getFrameAtTime(timeMs * 1000L,
                MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        if (srcBitmap != null) {
            if (!srcBitmap.isRecycled()) {
                srcBitmap.recycle();
            }
        }
        return null;
    }

    public final void requestFrame(final String filename, final long position) {
        VideoEditInfo info = new VideoEditInfo();
        info.path = null;
        info.time = position;
        // The message uses what code 0 and carries the requested time with a null path, and it is
        // handled on the handler's looper thread.
        final Message msg = handler.obtainMessage(0);
        msg.obj = info;
        handler.sendMessage(msg);
    }

}
