/*
 * Base class for Glide data fetchers that open a content Uri through a ContentResolver. Subclasses
 * supply how the data is opened and closed, and the opened value is kept so that cleanup can close
 * it.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.FileNotFoundException;
import java.io.IOException;

public abstract class LocalUriFetcher<T> implements DataFetcher<T> {
  public final ContentResolver resolver;
  public final Uri uri;
  public T data;

  public abstract void close4(T data) throws IOException;

  public abstract T openData(Uri uri, ContentResolver resolver) throws FileNotFoundException;

  public LocalUriFetcher(ContentResolver contentResolver, Uri uri) {
    this.resolver = contentResolver;
    this.uri = uri;
  }

  @Override
  public final void loadData(Priority l, DataFetcher.DataCallback<? super T> dataCallback) {
    try {
      // The opened value is stored in the field so cleanup can close it after the load.
      this.data = this.openData(this.uri, this.resolver);
      dataCallback.onDataReady(this.data);
    } catch (FileNotFoundException e) {
      Log.isLoggable("LocalUriFetcher", 3);
      // A missing file is reported to the callback as a failed load instead of being thrown.
      dataCallback.onLoadFailed(e);
    }
  }

  @Override
  public void cleanup() {
    T t = this.data;
    // Null means nothing was opened, because openData threw or loadData never ran.
    if (t == null) {
      return;
    }
    try {
      this.close4((T) t);
    } catch (IOException ex) {
    }
  }

  @Override
  public void cancel() {
  }

  @Override
  public DataSource getDataSource() {
    return DataSource.LOCAL;
  }
}
