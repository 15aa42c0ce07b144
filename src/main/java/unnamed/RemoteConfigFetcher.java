package unnamed;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.concurrent.Callable;

/**
 * Callable that runs an operation on the given remote config instance.
 */
public final class RemoteConfigFetcher implements Callable {
    public final FirebaseRemoteConfig remoteConfig;

    public RemoteConfigFetcher(FirebaseRemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    @Override
    public final Object call() {
        // The call always yields null, so callers only learn completion or an exception.
        this.remoteConfig.c();
        return null;
    }
}
