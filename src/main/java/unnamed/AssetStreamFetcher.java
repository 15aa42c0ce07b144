/*
 * Streams an asset: openData returns AssetManager.open's InputStream, getDataClass names
 * InputStream, and closeData casts the object back to InputStream and closes it.
 */
package unnamed;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public class AssetStreamFetcher extends AssetDataFetcher {
  public AssetStreamFetcher (AssetManager assetManager, String path) {
    super(assetManager, path);
  }

  @Override
  public Class<InputStream> getDataClass() {
    return InputStream.class;
  }

  @Override
  public void closeData(Object data) throws IOException {
    ((InputStream)data).close();
  }

  @Override
  public Object openData(AssetManager manager, String path) throws IOException {
    return manager.open(path);
  }
}
