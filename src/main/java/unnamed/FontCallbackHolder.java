/*
 * Turns a font-fetch reply into a callback posted through the stored handler. A null reply reports
 * failure code 1, a result code of 0 delivers the typeface, and any other code is passed on as the
 * failure.
 */
package unnamed;

import android.os.Handler;

public class FontCallbackHolder implements FontWorkerThread.ReplyListener {
    public final FontResultCallback callback;
    public final Handler handler;

    public FontCallbackHolder(FontResultCallback callback, Handler handler) {
        this.callback = callback;
        this.handler = handler;
    }

    @Override
    public void onReply(Object reply) {
        FontProviderFetcher.FontFetchResult result = (FontProviderFetcher.FontFetchResult) reply;
        if (result == null) {
            callback.callbackFailAsync(1, handler);
        } else if (result.resultCode == 0) {
            callback.callbackSuccessAsync(result.typeface, handler);
        } else {
            callback.callbackFailAsync(result.resultCode, handler);
        }
    }

}
