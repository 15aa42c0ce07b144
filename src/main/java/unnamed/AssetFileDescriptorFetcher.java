/*
 * Opens a read-only AssetFileDescriptor for a Uri through the ContentResolver passed to f, reports
 * AssetFileDescriptor as the data class from a, and closes the descriptor in c once the caller is
 * done with it.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Opens an AssetFileDescriptor for a Uri through a ContentResolver.
 */
public final class AssetFileDescriptorFetcher extends hz {

  public AssetFileDescriptorFetcher(ContentResolver contentResolver, Uri uri) {
    super(contentResolver, uri);
  }

  @Override
  public Class<AssetFileDescriptor> a() {
    return AssetFileDescriptor.class;
  }

  @Override
  public Object f(Uri uri, ContentResolver contentResolver)
      throws FileNotFoundException {

    final AssetFileDescriptor descriptor = contentResolver.openAssetFileDescriptor(uri, "r");

    // openAssetFileDescriptor can return null instead of throwing, so that case is turned into
    // FileNotFoundException to give callers one failure type.
    if (descriptor == null) {
      throw new FileNotFoundException(Helpers.concatUri("FileDescriptor is null for: ", uri));
    }

    return descriptor;
  }

  @Override
  public void c(Object data) throws IOException {
    ((AssetFileDescriptor) data).close();
  }
}
