/*
 * Specializes the request manager so the builders it creates are ImageRequestBuilder instances:
 * as() builds one for any resource class, and asBitmap, asDrawable and both load overloads return
 * that subclass. asBitmap also applies the base class's bitmap decode option.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class AppRequestManager extends RequestManagerBase {

    public AppRequestManager(Glide glide, ManagerLifecycle lifecycle, ManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> RequestBuilderBase<ResourceType> as(Class<ResourceType> resourceClass) {
        return new ImageRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public ImageRequestBuilder<Bitmap> asBitmap() {
        return (ImageRequestBuilder<Bitmap>) as(Bitmap.class).apply(RequestManagerBase.DECODE_TYPE_BITMAP);
    }

    @Override
    public ImageRequestBuilder<Drawable> asDrawable() {
        return (ImageRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    public RequestBuilderBase<Drawable> load(Integer resourceId) {
        return (ImageRequestBuilder<Drawable>) asDrawable().load(resourceId);
    }

    @Override
    public RequestBuilderBase<Drawable> load(String string) {
        return (ImageRequestBuilder<Drawable>) asDrawable().load(string);
    }

    @Override
    public void setDefaultRequestOptions(RequestOptionsBase requestOptions) {
        // Options of another type are copied onto a new ImageRequestOptions, so the base class
        // only receives that subclass.
        if (requestOptions instanceof ImageRequestOptions) {
            super.setDefaultRequestOptions(requestOptions);
        } else {
            super.setDefaultRequestOptions(new ImageRequestOptions().applyOptions(requestOptions));
        }
    }
}
