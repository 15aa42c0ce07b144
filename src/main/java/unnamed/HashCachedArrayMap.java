/*
 * Caches the map's hash code. Every mutator here resets cachedHash to 0 before changing the map,
 * and hashCode recomputes from the superclass only while the cache holds 0.
 */
package unnamed;

import androidx.collection.SimpleArrayMap;

public final class HashCachedArrayMap<K, V> extends  SharedElementMap<K, V>{
    public int cachedHash;

    @Override
    public void clear() {
        cachedHash = 0;
        super.clear();
    }

    @Override
    public int hashCode() {
        // Calculation of the hashcode is deferred until requested.
        if (cachedHash == 0) {
            // Zero doubles as "not computed", so a map whose real hash is 0 is rehashed on every
            // call.
            cachedHash = super.hashCode();
        }
        return cachedHash;
    }

    @Override
    public void putAll(SimpleArrayMap<? extends K, ? extends V> array) {
        cachedHash = 0;
        super.putAll(array);
    }

    @Override
    public V removeAt(int index) {
        cachedHash = 0;
        return super.removeAt(index);
    }

    @Override
    public V setValueAt(int index, V value) {
        cachedHash = 0;
        // Values sit at the odd positions of the interleaved key/value array, so index 2 maps to
        // slot 5.
        index = (index << 1) + 1;
        V old = (V) this.array[index];
        this.array[index] = value;
        return old;
    }

    @Override
    public V put(K key, V value) {
        cachedHash = 0;
        return super.put(key, value);
    }

}
