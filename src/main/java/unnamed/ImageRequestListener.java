package unnamed;

import android.graphics.Bitmap;

public class ImageRequestListener implements ResourceRequestListener {
    public final ImageViewer owner;

    public ImageRequestListener(ImageViewer viewer) {
        this.owner = viewer;
    }

    @Override
    public boolean onLoadFailed(ImageModel model, Object loadModel, Target2 target, boolean isFirstResource) {
        // On failure the loading flag is cleared before the viewer is notified. On success the
        // viewer is only notified.
        this.owner.setLoading(false);
        ImageViewer.onImageLoaded(this.owner);
        // Both paths return false.
        return false;
    }

    @Override
    public boolean onSuccess(Object result, Object model, Target2 target, DataSource2 dataSource, boolean isFirstResource) {
        Bitmap bitmap = (Bitmap) result;
        ImageViewer.onImageLoaded(this.owner);
        return false;
    }

}
