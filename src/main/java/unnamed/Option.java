/*
 * Immutable named option whose identity is its key alone. equals and hashCode ignore the value and
 * the updater, so two options with the same key match even when their values differ. The updater
 * hook receives a byte array, the value and a MessageDigest, and the default hook does nothing.
 */
package unnamed;

import android.text.TextUtils;

import java.security.MessageDigest;

public final class Option<T> {
    public static final Updater<Object> defaultUpdater = new Updater<Object>() {
        @Override // unnamed.Option.Updater
        public void update(byte[] bArr, Object obj, MessageDigest messageDigest) {
        }
    };
    public volatile byte[] cachedBytes;
    public final String key;
    public final T value;
    public final Updater<T> updater;

    public interface Updater<T> {
        void update(byte[] bArr, T t, MessageDigest messageDigest);
    }

    /**
     * The key is checked first, so an empty or null key throws IllegalArgumentException even when
     * the updater is also null. A null value is accepted.
     */
    public Option(String str, T t, Updater<T> updater2) {
        if (!TextUtils.isEmpty(str)) {
            key = str;
            value = t;
            if (updater2 != null) {
                updater = updater2;
                return;
            }
            throw new NullPointerException("Argument must not be null");
        }
        throw new IllegalArgumentException("Must not be null or empty");
    }

    public static <T> Option<T> of(String str, T t) {
        return new Option<>(str, t, (Updater<T>) (Updater<?>) defaultUpdater);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Option) {
            return key.equals(((Option) obj).key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return StringBuilderHelper.appendStringChars(StringBuilderHelper.newBuilder("Option{key='"), key, '\'', '}');
    }
}
