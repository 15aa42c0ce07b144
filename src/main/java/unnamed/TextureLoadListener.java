package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Load result of one texture card's image: a failed load is logged with the texture's path and
 * Glide then shows nothing in the card; a loaded one is drawn by Glide as usual.
 */
public class TextureLoadListener implements RequestListener<Drawable> {
    public final TexturePatternAdapter.TextureViewHolder holder;

    public TextureLoadListener(TexturePatternAdapter.TextureViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        android.util.Log.w("TextureLoadListener", "Texture not loaded: " + holder.texturePath, e);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
