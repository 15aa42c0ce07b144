/*
 * Turns a Uri into data through a pluggable fetcher factory. handles accepts only the file,
 * android.resource and content schemes, and buildLoadData pairs the Uri, wrapped as a UriWrapper
 * key, with a fetcher built for it. Each of the three nested factories plays both roles: it builds
 * fetchers over a ContentResolver for InputStream, ParcelFileDescriptor or AssetFileDescriptor
 * data, and its build method returns a UriLoader wired to the factory itself.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Loads data for {@link Uri}s with the file, android.resource and content schemes.
 *
 * @param <Data> The type of data that will be loaded for a {@link android.net.Uri}
 */
public class UriLoader<Data> implements ModelLoader<Uri, Data> {

    /**
     * Unmodifiable, so the accepted schemes cannot change at run time; a Uri with a null scheme is
     * not contained and is rejected by handles.
     */
    public static final Set<String> SUPPORTED_SCHEMES =
            Collections.unmodifiableSet(
                    new HashSet<>(Arrays.asList(ContentResolver.SCHEME_FILE,
                            ContentResolver.SCHEME_ANDROID_RESOURCE,
                            ContentResolver.SCHEME_CONTENT)));

    /**
     * Asked for a new fetcher on every buildLoadData call; the nested factories pass themselves in
     * here.
     */
    public final UriDataFetcherFactory<Data> uriLoader;

    /**
     * A factory interface for creating {@link DataFetcher}s for local {@link Uri}s.
     *
     * @param <Data> The type of data the constructed {@link DataFetcher} fetches.
     */
    public interface UriDataFetcherFactory<Data> {
        DataFetcher<Data> buildFetcher(Uri uri);
    }

    public UriLoader(UriDataFetcherFactory<Data> uriLoader) {
        this.uriLoader = uriLoader;
    }

    @Override
    public boolean handles(@NonNull Uri uri) {
        return SUPPORTED_SCHEMES.contains(uri.getScheme());
    }

    @Override
    public LoadData<Data> buildLoadData(@NonNull Uri uri, int width, int height,
                                        @NonNull Options options) {
        // Width, height and options do not affect the result; a fresh fetcher is built on every
        // call, while the Uri becomes the load's key.
        return new LoadData<Data>(new UriWrapper(uri), uriLoader.buildFetcher(uri));
    }

    /**
     * Factory for loading {@link InputStream}s from {@link Uri}s.
     */
    public static class ContentUriStreamFactory
            implements ModelLoaderFactory<Uri, InputStream>, UriDataFetcherFactory<InputStream> {
        public final ContentResolver contentResolver;

        public ContentUriStreamFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        public DataFetcher<InputStream> buildFetcher(Uri uri) {
            // Each call builds an InputStreamFetcher for the given Uri over the shared resolver.
            return new InputStreamFetcher(contentResolver, uri);
        }

        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // multiFactory is not consulted, because this factory is itself the fetcher source.
            return new UriLoader<>(this);
        }

    }

    /**
     * Factory for loading {@link ParcelFileDescriptor}s from {@link Uri}s.
     */
    public static class ContentUriParcelFileDescriptorFactory
            implements ModelLoaderFactory<Uri, ParcelFileDescriptor>,
            UriDataFetcherFactory<ParcelFileDescriptor> {
        public final ContentResolver contentResolver;

        public ContentUriParcelFileDescriptorFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        public DataFetcher<ParcelFileDescriptor> buildFetcher(Uri uri) {
            // Each call builds a ParcelFileDescriptorFetcher for the given Uri over the shared
            // resolver.
            return new ParcelFileDescriptorFetcher(contentResolver, uri);
        }

        @Override
        public ModelLoader<Uri, ParcelFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
            return new UriLoader<>(this);
        }
    }

    /**
     * Factory for loading {@link AssetFileDescriptor}s from {@link Uri}s.
     */
    public static final class ContentUriAssetFileDescriptorFactory
            implements ModelLoaderFactory<Uri, AssetFileDescriptor>,
            UriDataFetcherFactory<AssetFileDescriptor> {
        public final ContentResolver contentResolver;

        public ContentUriAssetFileDescriptorFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        public DataFetcher<AssetFileDescriptor> buildFetcher(Uri uri) {
            // Each call builds an AssetFileDescriptorFetcher for the given Uri over the shared
            // resolver.
            return new AssetFileDescriptorFetcher(contentResolver, uri);
        }

        @Override
        public ModelLoader<Uri, AssetFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
            return new UriLoader<>(this);
        }

    }
}
