/*
 * Call adapter factory that makes asynchronous pr2 callbacks run on a chosen Executor. It answers
 * only when the raw return type is pr2, returning null otherwise, and its adapter reports the type
 * from es2.e as the response type and wraps each call in ExecutorCall. ExecutorCall hands
 * synchronous execution, the canceled check c and copying to the delegate; for b it wraps the
 * callback in ExecutorCallback, which posts each result to callbackExecutor.
 */
package unnamed;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

public final class ExecutorCallAdapterFactory extends qr2.a {
  public final Executor callbackExecutor;

  public ExecutorCallAdapterFactory(Executor callbackExecutor) {
    this.callbackExecutor = callbackExecutor;
  }

  @Override
  public qr2<?, ?> a(Type type, Annotation[] annotations, cs2 retrofit) {
    if (es2.h(type) != pr2.class) {
      return null;
    }
    final Type responseType = es2.e(type);

    // Each adapted call gets its own ExecutorCall around it, all sharing this factory's executor.
    return new qr2<Object, pr2<?>>() {
      @Override
      public Type a() {
        return responseType;
      }

      @Override
      public pr2<Object> b(pr2<Object> call) {
        return new ExecutorCall<>(callbackExecutor, call);
      }
    };
  }

  public static final class ExecutorCall<T> implements pr2<T> {
    public final Executor callbackExecutor;
    public final pr2<T> delegate;

    public ExecutorCall(Executor callbackExecutor, pr2<T> delegate) {
      this.callbackExecutor = callbackExecutor;
      this.delegate = delegate;
    }

    @Override public Object clone() throws CloneNotSupportedException {
        // clone and d both wrap a fresh copy from delegate.d() with the same executor, so copies
        // also deliver on callbackExecutor.
        return new ExecutorCall<>(callbackExecutor, delegate.d());
    }

    @Override public pr2<T> d() {
      return new ExecutorCall<>(callbackExecutor, delegate.d());
    }

    @Override public bs2<T> execute() throws IOException {
      // execute skips the executor and returns on the calling thread.
      return delegate.execute();
    }

    @Override
    public boolean c() {
      return delegate.c();
    }

    @Override public void b(final rr2<T> callback) {
      if (callback == null) throw new NullPointerException("callback == null");

        delegate.b(new ExecutorCallback<>(this, callback));
    }
  }
}
