/*
 * Picks one typeface implementation per process according to the API level, and stores each
 * typeface it builds in fontCache, keyed by resource package, id and style. createFromResources
 * builds directly from resources. requestFont builds a FontFamilyFiles font directly. For a
 * ResourceFontInfo it serves FontFetcher's cache, fetches on the calling thread, waits on
 * FontFetcher's worker, or queues a background fetch whose result reaches every callback waiting
 * on the same key. All of this state is static and shared by every caller.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class TypefaceLoader2
{
  /**
   * Created with 16 in the static block; its keys come from createResourceCacheKey.
   */
  public static final SimpleLruCache<String, Typeface> fontCache;
  public static TypefaceCompatBase implementation;
  
  static
  {
    // The checks run from the newest API down, so each device gets the first implementation its
    // level allows.
    if (Build.VERSION.SDK_INT >= 29) {
      implementation = new TypefaceProviderApi29();
    } else if (Build.VERSION.SDK_INT >= 28) {
      implementation = new TypefaceProviderApi28();
    } else if (Build.VERSION.SDK_INT >= 26) {
      implementation = new TypefaceProviderApi26();
    } else if ((Build.VERSION.SDK_INT >= 24) && (FontFamilyTypefaceImpl.reflectedMember != null)) {
      implementation = new FontFamilyTypefaceImpl();
    } else if (Build.VERSION.SDK_INT >= 21) {
      implementation = new TypefaceProviderApi21();
    } else {
      implementation = new TypefaceCompatBase();
    }
    fontCache = new SimpleLruCache(16);
  }
  
  public static Typeface createFromResources(Context paramContext, Resources paramResources, int paramInt1, String paramString, int paramInt2)
  {
    Typeface localTypeface = implementation.createFromResourcesImpl(paramContext, paramResources, paramInt1, paramString, paramInt2);
    if (localTypeface != null) {
      fontCache.put(createResourceCacheKey(paramResources, paramInt1, paramInt2), localTypeface);
    }
    return localTypeface;
  }
  
  /**
   * Example: package "pkg", id 42 and style 1 give "pkg-42-1". An id with no resource makes
   * getResourcePackageName throw Resources.NotFoundException.
   */
  public static String createResourceCacheKey(Resources paramResources, int paramInt1, int paramInt2)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append(paramResources.getResourcePackageName(paramInt1));
    localStringBuilder.append("-");
    localStringBuilder.append(paramInt1);
    localStringBuilder.append("-");
    localStringBuilder.append(paramInt2);
    return localStringBuilder.toString();
  }
  
  /**
   * Returns a typeface when one is ready, or null while a background fetch runs and reports later
   * through the callback. With the last flag set, the request's own strategy and timeout apply;
   * without it, the call blocks only when there is no callback.
   */
  public static Typeface requestFont(Context paramContext, FontInfo paramFontInfo, Resources paramResources, int paramInt1, int paramInt2, FontResultCallback paramFontResultCallback, Handler paramHandler, boolean paramBoolean)
  {
    Typeface localTypeface;
    fetch:
    {
      if ((paramFontInfo instanceof ResourceFontInfo))
      {
        boolean bool1 = false;
        ResourceFontInfo localResourceFontInfo = (ResourceFontInfo)paramFontInfo;
        boolean bool2;
        if (paramBoolean)
        {
          if (localResourceFontInfo.fetchStrategy == 0) {
            bool2 = true;
          } else {
            bool2 = false;
          }
        }
        else
        {
          bool2 = bool1;
          if (paramFontResultCallback == null) {
            bool2 = true;
          }
        }
        // -1 means no timeout, and it is always used when the flag is clear.
        int timeout;
        if (paramBoolean) {
          timeout = localResourceFontInfo.timeout;
        } else {
          timeout = -1;
        }
        FontRequestInfo localFontRequest = localResourceFontInfo.request;
        String cacheKey = StringHelper.buildString(new StringBuilder(), localFontRequest.cacheId, "-", paramInt2);
        // A hit here goes to the callback synchronously on this thread, not through the handler.
        localTypeface = FontFetcher.typefaceCache.get(cacheKey);
        if (localTypeface != null)
        {
          if (paramFontResultCallback != null) {
            paramFontResultCallback.onFontRetrieved(localTypeface);
          }
        }
        else if ((bool2) && (timeout == -1))
        {
          // blocking request without a timeout: fetch on the calling thread
          FontFetcher.FontResult localResult = FontFetcher.fetchTypeface(paramContext, localFontRequest, paramInt2);
          if (paramFontResultCallback != null) {
            if (localResult.status == 0) {
              paramFontResultCallback.callbackSuccessAsync(localResult.typeface, paramHandler);
            } else {
              paramFontResultCallback.callbackFailAsync(localResult.status, paramHandler);
            }
          }
          localTypeface = localResult.typeface;
        }
        else
        {
          // Example: the flag set, fetchStrategy 0 and timeout 500 land here and wait on the
          // worker for at most that timeout. A clear flag with a callback also lands here, but
          // returns null at once.
          FontLoadTask localTask = new FontLoadTask(paramContext, localFontRequest, paramInt2, cacheKey);
          localTypeface = null;
          if (bool2)
          {
            try {
              localTypeface = FontFetcher.worker.postAndWait(localTask, timeout).typeface;
            } catch (InterruptedException localInterruptedException) {
              // interrupted while waiting: no typeface is returned
            }
          }
          else
          {
            CallbackReplyAdapter localReply;
            if (paramFontResultCallback == null) {
              localReply = null;
            } else {
              localReply = new CallbackReplyAdapter(paramFontResultCallback, paramHandler);
            }
            // The lock ensures that a second caller for the same key only joins the first caller's
            // list instead of starting a second fetch.
            synchronized (FontFetcher.pendingLock)
            {
              ArrayList<BackgroundWorker.ReplyCallback<FontFetcher.FontResult>> localPending = FontFetcher.pendingReplies.get(cacheKey);
              if (localPending != null)
              {
                // a request for this font is already running and will notify the callback
                if (localReply != null) {
                  localPending.add(localReply);
                }
                // Leaves with a null typeface, so the fontCache put below is skipped; the running
                // fetch notifies the listed callbacks.
                break fetch;
              }
              // Without a callback no list is created, so a later caller for the same key starts
              // its own fetch.
              if (localReply != null)
              {
                ArrayList<BackgroundWorker.ReplyCallback<FontFetcher.FontResult>> localNewPending = new ArrayList<>();
                localNewPending.add(localReply);
                FontFetcher.pendingReplies.put(cacheKey, localNewPending);
              }
            }
            BackgroundWorker localWorker = FontFetcher.worker;
            PendingReplyDispatcher localDispatcher = new PendingReplyDispatcher(cacheKey);
            // Bound to the calling thread's Looper, which therefore must exist; the reply is
            // delivered on that thread.
            Handler localHandler = new Handler();
            localWorker.post(new PostTaskRunnable(localWorker, localTask, localHandler, localDispatcher));
          }
        }
      }
      else
      {
        localTypeface = implementation.createFromFamilyFiles(paramContext, (FontFamilyFiles)paramFontInfo, paramResources, paramInt2);
        if (paramFontResultCallback != null) {
          if (localTypeface != null) {
            paramFontResultCallback.callbackSuccessAsync(localTypeface, paramHandler);
          } else {
            // -3 is the failure status passed on when the family files produce no typeface.
            paramFontResultCallback.callbackFailAsync(-3, paramHandler);
          }
        }
      }
    }
    // Every non-null result is stored under the resource key, including a hit from FontFetcher's
    // cache.
    if (localTypeface != null) {
      fontCache.put(createResourceCacheKey(paramResources, paramInt1, paramInt2), localTypeface);
    }
    return localTypeface;
  }
}
