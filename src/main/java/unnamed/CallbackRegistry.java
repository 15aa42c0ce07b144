package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Runnables posted to the main thread under an id, so that all of one id can be removed at once:
 * each id has a token object that tags its messages on the handler.
 */
public class CallbackRegistry {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Map<String, Token> tokens = new HashMap<>();

    public static final class Token {
        public final String id;
        public int runnablesCount = 0;

        public Token(String id) {
            this.id = id;
        }
    }

    /** Posts the runnable after delayMs under the id. */
    public static void runTask(String id, final Runnable runnable, long delayMs) {
        final Token token;
        synchronized (tokens) {
            Token found = tokens.get(id);
            if (found == null) {
                found = new Token(id);
                tokens.put(id, found);
            }
            found.runnablesCount++;
            token = found;
        }
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                synchronized (tokens) {
                    if (--token.runnablesCount <= 0 && tokens.get(token.id) == token) {
                        tokens.remove(token.id);
                    }
                }
                runnable.run();
            }
        }, token, android.os.SystemClock.uptimeMillis() + delayMs);
    }
}
