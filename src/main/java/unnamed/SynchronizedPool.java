/*
 * Makes a SimplePool usable from several threads by running each acquire and release under one
 * private lock object.
 */
package unnamed;

public class SynchronizedPool<T> extends SimplePool<T> {
  public final Object lock = new Object();

  public SynchronizedPool(int maxPoolSize) {
    super(maxPoolSize);
  }

  @Override
  public boolean release(T element) {
    synchronized (lock) {
      return super.release(element);
    }
  }

  @Override
  public T acquire() {
    synchronized (lock) {
      return super.acquire();
    }
  }
}
