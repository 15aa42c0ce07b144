/*
 * Wraps Glide for one context. Each public method checks isContextAlive, builds a request from
 * Glide.with(context), and sends the result into an ImageView or a Target. Many methods are
 * aliases that forward to a few core overloads. Cache skipping is added in one place, applyCache,
 * and the priority overloads never skip caches.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * Loads images with Glide: urls, file paths and file uris, into a view or a target. Where a
 * boolean skipCache is given, true keeps the image out of the memory and disk caches.
 * Nothing loads once the context is a finishing or destroyed activity.
 */
public class ImageLoader implements ImageLoader2 {
    public Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public boolean isContextAlive() {
        // A null context never loads. A context that is not an Activity, such as an application
        // context, always counts as alive.
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    public RequestManager glide() {
        // Requests are tied to the lifecycle Glide derives from this context.
        return Glide.with(context);
    }

    public static <T> RequestBuilder<T> applyCache(RequestBuilder<T> request, boolean skipCache) {
        if (skipCache) {
            // Both memory and disk caching are turned off; false leaves Glide's default caching
            // unchanged.
            return request.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        return request;
    }

    // --- Into a view ---

    public void loadImage(ImageView imageView, String url, RequestListener<Drawable> listener) {
        loadImage(imageView, url, listener, false);
    }

    public void loadImage(ImageView imageView, String url, RequestListener<Drawable> listener, boolean skipCache) {
        if (isContextAlive() && imageView != null) {
            applyCache(glide().load(url), skipCache).listener(listener).into(imageView);
        }
    }

    public void loadImage(ImageView imageView, String url, RequestListener<Drawable> listener, Priority priority) {
        if (isContextAlive() && imageView != null) {
            // This overload has no skipCache flag, so the image is cached normally.
            glide().load(url).listener(listener).priority(priority).into(imageView);
        }
    }

    public void loadImage(ImageView imageView, int drawableRes) {
        if (isContextAlive() && imageView != null) {
            // Boxing the int makes Glide treat it as a drawable resource id.
            glide().load(Integer.valueOf(drawableRes)).into(imageView);
        }
    }

    public void loadDrawable(ImageView imageView, int drawableRes) {
        // The methods from here to loadIntoView only forward: the overloads without a flag pass
        // skipCache false, and the Priority ones go to the priority overload.
        loadImage(imageView, drawableRes);
    }

    public void load(ImageView imageView, String url, RequestListener<Drawable> listener) {
        loadImage(imageView, url, listener, false);
    }

    public void load(ImageView imageView, String url, RequestListener<Drawable> listener, Priority priority) {
        loadImage(imageView, url, listener, priority);
    }

    public void loadImageWithPriority(ImageView imageView, String url, RequestListener<Drawable> listener, Priority priority) {
        loadImage(imageView, url, listener, priority);
    }

    public void loadInto(ImageView imageView, String url, RequestListener<Drawable> listener, Priority priority) {
        loadImage(imageView, url, listener, priority);
    }

    public void loadIntoView(ImageView imageView, String url, RequestListener<Drawable> listener, boolean skipCache) {
        loadImage(imageView, url, listener, skipCache);
    }

    /**
     * A small first frame or picture: the view gets a quarter-size preview while the full image
     * loads.
     */
    public void loadThumbnail(ImageView imageView, String url, RequestListener<Drawable> listener, boolean skipCache) {
        if (isContextAlive() && imageView != null) {
            // The same url is first loaded at a quarter of the size and shown until the full image
            // arrives.
            applyCache(glide().load(url), skipCache).thumbnail(0.25f).listener(listener).into(imageView);
        }
    }

    // --- Into a target ---

    public void loadImage(String url, RequestListener<Drawable> listener, Target<Drawable> target, boolean skipCache, Priority priority) {
        // No null check is done on the target here.
        if (isContextAlive()) {
            applyCache(glide().load(url), skipCache).listener(listener).priority(priority).into(target);
        }
    }

    public void load(String url, RequestListener<Drawable> listener, Target<Drawable> target, boolean skipCache, Priority priority) {
        loadImage(url, listener, target, skipCache, priority);
    }

    public void loadImageWithTarget(String url, RequestListener<Drawable> listener, Target<Drawable> target, boolean skipCache, Priority priority) {
        loadImage(url, listener, target, skipCache, priority);
    }

    public void downloadImage(String url, RequestListener<Drawable> listener, Target<Drawable> target, boolean skipCache, Priority priority) {
        loadImage(url, listener, target, skipCache, priority);
    }

    // --- Bitmaps ---

    public void loadBitmap(String url, RequestListener<Bitmap> listener, Target<Bitmap> target, boolean skipCache, Priority priority) {
        if (isContextAlive()) {
            // asBitmap makes Glide decode to a Bitmap instead of a Drawable.
            applyCache(glide().asBitmap().load(url), skipCache).listener(listener).priority(priority).into(target);
        }
    }

    /**
     * The view is not used: the bitmap goes to the target.
     */
    public void loadBitmap(ImageView imageView, String url, RequestListener<Bitmap> listener, Target<Bitmap> target, Priority priority) {
        loadBitmap(url, listener, target, false, priority);
    }

    public void load(ImageView imageView, String url, RequestListener<Bitmap> listener, Target<Bitmap> target, Priority priority) {
        loadBitmap(url, listener, target, false, priority);
    }

    // --- Clearing ---

    public void clear(ImageView imageView) {
        if (isContextAlive() && imageView != null) {
            // Clearing cancels any pending load for the view and releases what it showed.
            glide().clear(imageView);
        }
    }

    public void clearImage(ImageView imageView) {
        clear(imageView);
    }

    public void clearView(ImageView imageView) {
        clear(imageView);
    }

    // --- Into a target, with the view slot of the editor's calls ---

    /**
     * The view is not used: the drawable goes to the target.
     */
    public void loadImage(ImageView imageView, String url, RequestListener<Drawable> listener, Target<Drawable> target, Priority priority) {
        loadImage(url, listener, target, false, priority);
    }

    public void loadDrawable(ImageView imageView, String url, RequestListener<Drawable> listener, Target<Drawable> target, Priority priority) {
        // Like the overload above, the view is ignored and the image goes to the target with
        // caching on.
        loadImage(url, listener, target, false, priority);
    }

    public void loadImageWithOptions(ImageView imageView, String url, RequestOptions options, RequestListener<Drawable> listener, Priority priority) {
        if (isContextAlive() && imageView != null) {
            // Priority is set after the options, so it overrides any priority inside options.
            glide().load(url).apply(options).listener(listener).priority(priority).into(imageView);
        }
    }
}
