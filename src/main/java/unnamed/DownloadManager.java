package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

/**
 * Front of the app's file downloader (PRDownloader-like) and its network state. init keeps the
 * application context and the downloader's timeouts; setUp starts following network changes;
 * refresh reads the current state again. The network checks answer from the live state.
 */
public class DownloadManager {

    public static final int DEFAULT_READ_TIMEOUT = 20000;
    public static final int DEFAULT_CONNECT_TIMEOUT = 20000;

    public static Context context;
    public static int readTimeout = DEFAULT_READ_TIMEOUT;
    public static int connectTimeout = DEFAULT_CONNECT_TIMEOUT;
    public static volatile boolean isConnected;
    public static ConnectivityManager.NetworkCallback networkCallback;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        readTimeout = DEFAULT_READ_TIMEOUT;
        connectTimeout = DEFAULT_CONNECT_TIMEOUT;
    }

    /** Follows network changes so isConnected stays current. Registers once. */
    public static void setUp(Context ctx) {
        if (context == null) {
            init(ctx);
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null || networkCallback != null) {
            return;
        }
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                isConnected = true;
            }

            @Override
            public void onLost(Network network) {
                refresh(context);
            }
        };
        try {
            manager.registerDefaultNetworkCallback(networkCallback);
        } catch (RuntimeException e) {
            networkCallback = null;
        }
    }

    /** Reads the network state now. */
    public static void refresh(Context ctx) {
        if (context == null) {
            init(ctx);
        }
        isConnected = readConnected();
    }

    public static boolean readConnected() {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        isConnected = readConnected();
        return isConnected;
    }

    public static boolean isOnline() {
        return isNetworkAvailable();
    }

    public static boolean isConnected() {
        return isNetworkAvailable();
    }

    /**
     * Status of the download with this id; UNKNOWN once it has finished or was never started.
     */
    public static DownloadStatus getStatus(int downloadId) {
        DownloadTask2 task = TaskManager.getInstance().tasks.get(downloadId);
        return task != null ? task.status : DownloadStatus.UNKNOWN;
    }

    /**
     * Cancels every queued or running download.
     */
    public static void cancelAll() {
        TaskManager taskManager = TaskManager.getInstance();
        for (DownloadTask2 task : new java.util.ArrayList<>(taskManager.tasks.values())) {
            taskManager.cancelTask(task);
        }
    }
}
