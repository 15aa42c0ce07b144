/*
 * Keeps resources in use, keyed by HashKey, behind weak references registered on one queue so they
 * can be reclaimed once nothing holds them. activate stores a fresh reference per key and retires
 * any earlier one. cleanupActiveReference drops a reference's entry and, when it kept its inner
 * resource, wraps that resource in a new EngineResource for the listener. The constructor starts a
 * low-priority worker that runs a MediaSession built with this instance.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class ActiveResources {
  public final boolean isCacheEnabled;
  public final Map<HashKey, ResourceWeakReference> activeResources = new HashMap();
  public final ReferenceQueue<EngineResource<?>> resourceReferenceQueue = new ReferenceQueue();
  public EngineResource.ResourceListener listener;
  /**
   * A single thread serves all cleanup work, so submitted tasks run one at a time in submission
   * order.
   */
  public final Executor cleanupExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
    public Thread newThread(final Runnable r) {
      return new Thread(new Runnable() {
        public void run() {
          // Value 10 is Android's background priority, so this work yields to the UI thread.
          android.os.Process.setThreadPriority(10);
          r.run();
        }
      }, "glide-active-resources");
    }
  });

  public ActiveResources(boolean isCacheEnabled) {
    this.isCacheEnabled = isCacheEnabled;
    this.cleanupExecutor.execute(new MediaSession(this));
  }

  public synchronized void activate(HashKey key, EngineResource<?> resource) {
    ResourceWeakReference reference = new ResourceWeakReference(key, resource, this.resourceReferenceQueue, this.isCacheEnabled);
    ResourceWeakReference previous = this.activeResources.put(key, reference);
    // Nulling the displaced reference's inner resource means a later cleanup of it returns early
    // instead of reviving the old resource.
    if(previous != null) {
      previous.resource = null;
      previous.clear();
    }

  }

  public void cleanupActiveReference(ResourceWeakReference ref) {
    Resource<?> resource;
    synchronized(this) {
      this.activeResources.remove(ref.key);
      if(!ref.isCacheable) {
        return;
      }
      resource = ref.resource;
      if(resource == null) {
        return;
      }
    }
    // Hand the still-cacheable resource back to the listener outside the lock
    EngineResource newResource = new EngineResource(resource, true, false, ref.key, this.listener);
    this.listener.activate(ref.key, newResource);
  }

  /**
   * Keeps a strong pointer to the inner resource only when the engine resource is cacheable and
   * caching is on, so it outlives the collected wrapper; isCacheable records the resource's flag
   * alone.
   */
  public static final class ResourceWeakReference extends WeakReference<EngineResource<?>> {
    public final boolean isCacheable;
    public final HashKey key;
    public Resource<?> resource;

    public ResourceWeakReference(HashKey key, EngineResource<?> engineResource, ReferenceQueue<? super EngineResource<?>> queue, boolean isCacheEnabled) {
      super(engineResource, queue);
      if(key == null) {
        throw new NullPointerException("Argument must not be null");
      }
      this.key = key;
      Resource<?> resource;
      if(engineResource.isCacheable && isCacheEnabled) {
        Resource<?> engineInner = engineResource.resource;
        ErrorUtils.checkNotNull(engineInner);
        resource = engineInner;
      } else {
        resource = null;
      }

      this.resource = resource;
      this.isCacheable = engineResource.isCacheable;
    }
  }
}
