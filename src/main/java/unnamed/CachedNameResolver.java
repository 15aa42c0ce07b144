/*
 * Builds text for a named, indexed, typed item in several formats and remembers each format's
 * text. lookup reads a per-instance array of three strings, held through a soft reference and
 * indexed by the format's cacheSlot, and calls the subclass's resolve only on a miss. toString
 * goes through lookup with the default format. The static cacheEnabled flag is shared by every
 * instance, so once a holder cannot be created, caching stays off for all of them.
 */
package unnamed;

import java.lang.ref.SoftReference;

public abstract class CachedNameResolver implements Descriptor {

   public int index = -1;
   public Class type;
   public String name;
   public ClassLoader loader = null;
   public CachedNameResolver.ResolverCache cache;
   public String description;
   public static boolean cacheEnabled = true;


   public CachedNameResolver(int index, String name, Class type) {
      this.index = index;
      this.name = name;
      this.type = type;
   }

   public abstract String resolve(NameFormat format);

   // Returns the cached text for the format's slot, resolving and caching it on a miss
   public String lookup(NameFormat format)
   {
    String str;
    if(!cacheEnabled)
    {
        str = null;
    } else
    {
        ResolverCache current = cache;
        if(current == null)
        {
            try
            {
                // The holder is made on the first lookup, so that call always misses and falls
                // through to resolve.
                cache = new SoftCacheHolder();
            }
            catch(Throwable throwable)
            {
                cacheEnabled = false;
            }
            str = null;
        } else
        {
            int slot = format.cacheSlot;
            // The cast means any ResolverCache other than SoftCacheHolder fails here with
            // ClassCastException.
            String[] cached = (String[]) ((SoftCacheHolder)current).arrayRef.get();
            if(cached != null)
                str = cached[slot];
            else
                str = null;
        }
    }
    String result = str;
    if(str == null)
        result = resolve(format);

    if(cacheEnabled)
    {
        int slot = format.cacheSlot;
        SoftCacheHolder holder = (SoftCacheHolder)cache;
        String[] cached = (String[]) holder.arrayRef.get();
        // The soft reference may be cleared under memory pressure, and a fresh array then drops
        // the other formats' text until they are resolved again.
        if(cached == null)
        {
            cached = new String[3];
            holder.arrayRef = new SoftReference(cached);
        }
        // The array has three slots, so every cacheSlot must be 0, 1 or 2. A null result is stored
        // as null, which reads as a miss next time.
        cached[slot] = result;
    }

    return result;
   }

   @Override
   public final String toString() {
      return this.lookup(NameFormat.DEFAULT);
   }

   public static final class SoftCacheHolder implements CachedNameResolver.ResolverCache
   {

      public SoftReference arrayRef;


      public SoftCacheHolder()
      {
            String[] s = new String[3];
            arrayRef = new SoftReference(s);
      }
   }

   public interface ResolverCache {
   }
}
