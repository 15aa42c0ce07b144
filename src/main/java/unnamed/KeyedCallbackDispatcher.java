/*
 * Delivers one font fetch result to every callback list registered under its key in
 * FontProviderFetcher's shared map. The list is taken and removed while holding the shared lock,
 * so a later delivery for the same key finds nothing. The callbacks then run outside the lock.
 */
package unnamed;

import java.util.ArrayList;

public class KeyedCallbackDispatcher implements BackgroundWorker.ResultCallback<FontProviderFetcher.FontFetchResult> {
    public final String key;

    public KeyedCallbackDispatcher(String key) {
        this.key = key;
    }

    @Override
    public void onResultReceived(FontProviderFetcher.FontFetchResult fontFetchResult) {
        ArrayList<BackgroundWorker.ResultCallback<FontProviderFetcher.FontFetchResult>> list;
        synchronized (FontProviderFetcher.lock) {
            list = FontProviderFetcher.callbacks.get(this.key);
            if (list == null) {
                return;
            }
            FontProviderFetcher.callbacks.remove(this.key);
        }
        for (int i = 0; i < list.size(); i++) {
            list.get(i).onResultReceived(fontFetchResult);
        }
    }
}
