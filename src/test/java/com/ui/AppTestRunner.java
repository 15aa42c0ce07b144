package com.ui;

import backend.BackendStandIn;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Runs the app under Robolectric with the backend stand-in on this machine: one server for the
 * whole run, started before the first Application, which the native server_config stand-in points
 * at through -Dserver_config.url. The backend's classes stay outside the sandbox, so tests reach
 * the same server through BackendStandIn.shared(). Every test starts as a new process would: the
 * app's process-wide state that outlives one Application in this JVM is cleared first.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        System.setProperty("server_config.url", BackendStandIn.shared().url());
    }

    /** Static fields that a process holds for its whole life, as class name and field. */
    private static final String[][] PROCESS_STATE = {
            {"unnamed.CategorySync", "isSyncing"},
            {"unnamed.VolleyQueue", "instance"},
            {"unnamed.AppDatabaseHelper", "instance"},
            {"unnamed.PrefsManager", "instance"},
            {"unnamed.PrefsManager3", "instance"},
            {"unnamed.AppDataManager", "instance"},
            {"unnamed.BillingManager", "instance"},
            {"unnamed.FontManager", "instance"},
            {"unnamed.AppConfig", "instance"},
            {"unnamed.AppConfig2", "instance"},
            {"unnamed.RewardManager", "instance"},
            {"unnamed.AdLauncher", "instance"},
            {"unnamed.AdManager2", "instance"},
            {"unnamed.FeatureFlags", "instance"},
            {"unnamed.AdManager", "instance"},
            {"unnamed.InAppUpdateManager", "instance"},
            {"com.twitter.sdk.android.core.TwitterCore", "instance"},
            {"unnamed.VideoPlayerManager", "instance"},
    };

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        ClassLoader loader = sandbox.getRobolectricClassLoader();
        // The last test's requests die with its process: none is answered into the next test.
        Object volley = Class.forName("unnamed.VolleyQueue", true, loader).getField("instance").get(null);
        if (volley != null) {
            Object queue = volley.getClass().getField("requestQueue").get(volley);
            Class<?> filter = Class.forName("com.android.volley.RequestQueue$RequestFilter", true, loader);
            queue.getClass().getMethod("cancelAll", filter).invoke(queue, java.lang.reflect.Proxy.newProxyInstance(loader, new Class<?>[] {filter}, (proxy, m, args) -> Boolean.TRUE));
            queue.getClass().getMethod("stop").invoke(queue);
        }
        for (String[] state : PROCESS_STATE) {
            Field field = Class.forName(state[0], true, loader).getField(state[1]);
            field.set(null, field.getType() == boolean.class ? Boolean.FALSE : null);
        }
        // FileProvider keeps each authority's roots, which name the last test's folders.
        Field fileRoots = Class.forName("androidx.core.content.FileProvider", true, loader).getDeclaredField("sCache");
        fileRoots.setAccessible(true);
        fileRoots.set(null, new java.util.HashMap<>());
        // Glide, too, is made anew in each process, with the app's module and its cache folder.
        Class.forName("com.bumptech.glide.Glide", true, loader).getMethod("tearDown").invoke(null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
        Class.forName("com.ui.Providers", true, loader).getMethod("start").invoke(null);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("backend.")
                .build();
    }
}
