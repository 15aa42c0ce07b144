package unnamed;

import java.security.MessageDigest;

/**
 * A map of {@link Option} to values that can be fed into a message digest.
 */
public final class Options implements HashKey {
    public final SharedElementMap<Option<?>, Object> values = new HashCachedArrayMap<>();

    public void putAll(Options other) {
        values.putAll(other.values);
    }

    /**
     * Returns the value for the given {@link Option}, or the option's default value if the
     * map doesn't contain it.
     */
    public <T> T get(Option<T> option) {
        // Checking the key first separates an option stored with null, which returns null, from an
        // absent option, which returns its default.
        return values.indexOfKey(option) >= 0 ? (T) values.getOrDefault(option, null) : option.value;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{" + "values=" + values + '}';
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        BaseArrayMap map = values;
        for (int i = 0; i < map.size; i++) {
            Option key = (Option) map.keyAt(i);
            Object value = values.valueAt(i);

            Option.Updater updater = key.updater;
            // The key's bytes are encoded once and cached on the option.
            if (key.cachedBytes == null) {
                key.cachedBytes = key.key.getBytes(HashKey.CHARSET);
            }
            updater.update(key.cachedBytes, value, messageDigest);
        }
    }
}
