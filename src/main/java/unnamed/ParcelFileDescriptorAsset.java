/*
 * Adapts AssetFileFetcher to ParcelFileDescriptor data: openAsset opens the asset through
 * AssetManager.openFd, and close closes the descriptor that openAsset returned.
 */
package unnamed;

import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

public class ParcelFileDescriptorAsset extends AssetFileFetcher {
  public ParcelFileDescriptorAsset(AssetManager assetManager, String assetPath) {
    super(assetManager, assetPath);
  }

  @Override
  public Object openAsset(AssetManager assetManager, String assetPath)
      throws IOException {
    // openFd works only on assets stored uncompressed in the package.
    return assetManager.openFd(assetPath).getParcelFileDescriptor();
  }

  @Override
  public void close(Object data) throws IOException {
    ((ParcelFileDescriptor) data).close();
  }

  @Override
  public Class<ParcelFileDescriptor> getDataClass() {
    return ParcelFileDescriptor.class;
  }
}
