/*
 * Detects the runtime once and supplies per-platform defaults for the call adapter factory, the
 * callback executor and calling interface default methods. findPlatform picks Android when
 * android.os.Build exists, otherwise Java8 when java.util.Optional exists, otherwise the base
 * class. Android delivers callbacks on the main thread and requires an executor. Java8 calls
 * default method bodies through a reflected MethodHandles.Lookup.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

public class Platform {
    /**
     * Set once when the class initializes, and every caller shares this instance.
     */
    public static final Platform platform = findPlatform();

    public Platform() {
    }

    @IgnoreJRERequirement
    public static class Java8 extends Platform {
        @Override
        public Object invokeDefaultMethod(
                Method method,
                Class<?> declaringClass,
                Object object,
                @Nullable Object... args
        ) throws Throwable {
            // Opens Lookup's private (Class, int) constructor so that unreflectSpecial can bind
            // the declaring interface's own default body to object, rather than dispatching
            // virtually.
            Constructor<MethodHandles.Lookup> constructor = MethodHandles.Lookup.class.getDeclaredConstructor(
                    Class.class,
                    int.class
            );
            constructor.setAccessible(true);
            return constructor
                    .newInstance(declaringClass, -1)
                    .unreflectSpecial(method, declaringClass)
                    .bindTo(object)
                    .invokeWithArguments(args);
        }

        @Override
        public boolean isDefaultMethod(Method method) {
            return method.isDefault();
        }
    }

    public static class Android extends Platform {
        @Override
        public CallAdapter.Factory defaultCallAdapterFactory(@Nullable Executor executor) {
            if (executor != null) {
                return new ExecutorCallAdapterFactory(executor);
            }
            // Unlike the base class, this has no fallback for null, since Android's
            // defaultCallbackExecutor always returns an executor.
            throw new AssertionError();
        }

        @Override
        public Executor defaultCallbackExecutor() {
            return new MainThreadExecutor();
        }

        public static class MainThreadExecutor implements Executor {
            /**
             * Bound to the main looper, so each posted runnable runs on the UI thread in the order
             * it was posted.
             */
            public final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void execute(Runnable r) {
                handler.post(r);
            }
        }
    }

    /**
     * Order matters: Build is tested first, so Android is chosen even where Optional also exists.
     */
    private static Platform findPlatform() {
        try {
            Class.forName("android.os.Build");
            return new Android();
        } catch (ClassNotFoundException ignored) {
        }

        try {
            Class.forName("java.util.Optional");
            return new Java8();
        } catch (ClassNotFoundException ignored) {
        }
        return new Platform();
    }

    public CallAdapter.Factory defaultCallAdapterFactory(@Nullable Executor executor) {
        if (executor != null) {
            return new ExecutorCallAdapterFactory(executor);
        }
        // Without an executor, the base class falls back to the shared
        // CallAdapterFactory.INSTANCE.
        return CallAdapterFactory.INSTANCE;
    }

    @Nullable
    public Executor defaultCallbackExecutor() {
        // Null means the base platform offers no callback executor of its own.
        return null;
    }

    @Nullable
    public Object invokeDefaultMethod(
            Method method,
            Class<?> declaringClass,
            Object object, @Nullable Object... args
    ) throws Throwable {
        throw new UnsupportedOperationException();
    }

    /**
     * The base and Android classes report false here, so only Java8 treats a method as default.
     */
    public boolean isDefaultMethod(Method method) {
        return false;
    }
}
