/*
 * Map wrapper over a TreeMap ordered from largest key to smallest. get and remove walk the keys
 * downward rather than matching exactly, while the other operations go straight to the TreeMap.
 * containsKey uses the TreeMap's exact-match lookup.
 */
package unnamed;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ReverseSortedMap<T extends Comparable, V> implements Map {
    public TreeMap<T, V> map;
    {
        // The reversed comparator makes iteration run from the largest key down.
        map = new TreeMap<>((a, b) -> -a.compareTo(b));
    }

    public ReverseSortedMap() {
    }

    public ReverseSortedMap(T key, V value) {
        // Replaces the map from the initializer with a new one in the same order before adding the
        // first entry.
        this.map = new TreeMap<>((a, b) -> -a.compareTo(b));
        this.map.put(key, value);
    }

    @Override
    public void clear() {
        this.map.clear();
    }

    @Override
    public boolean containsKey(Object key) {
        // Exact match through the TreeMap, unlike get, and a key mapped to null counts as absent.
        return this.map.get(key) != null;
    }

    @Override
    public boolean containsValue(Object value) {
        return false;
    }

    @Override
    public Set<Map.Entry<T, V>> entrySet() {
        return this.map.entrySet();
    }

    // Returns the value of the largest key not greater than the given one, falling back to the smallest key.
    @Override
    public V get(Object key) {
        // A non-comparable key or an empty map returns null instead of throwing.
        if (!(key instanceof Comparable)) {
            return null;
        }
        Comparable rkey = (Comparable) key;
        if (this.isEmpty()) {
            return null;
        }
        Set<T> keySet = this.map.keySet();
        Iterator<T> it = keySet.iterator();

        // With keys 10, 5 and 1, get(7) skips 10 and returns the value at 5, while get(0) runs out
        // of keys and returns the value at 1, because the last key is never compared.
        T currentKey = it.next();
        while(it.hasNext()) {
            if (rkey.compareTo(currentKey) >= 0) {
                return this.map.get(currentKey);
            }
            currentKey = it.next();
        }
        return this.map.get(currentKey);
    }

    @Override
    public boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public Set<T> keySet() {
        return this.map.keySet();
    }

    @Override
    public Object put(Object k, Object v) {
        Comparable rkey = (Comparable) k;
        return (V) ((TreeMap) this.map).put(rkey, (V) v);
    }

    @Override
    public void putAll(Map m) {
        this.map.putAll(m);
    }

    @Override
    public V remove(Object key) {
        if (!(key instanceof Comparable)) {
            return null;
        }
        Comparable rkey = (Comparable)key;
        if (this.isEmpty()) {
            return null;
        }
        Set<T> keySet = this.map.keySet();
        Iterator<T> it = keySet.iterator();

        // Same walk as get, but the chosen entry is removed: with keys 10, 5 and 1, remove(7)
        // removes 5 and remove(0) removes 1.
        T currentKey = it.next();
        while(it.hasNext()) {
            if (rkey.compareTo(currentKey) >= 0) {
                return this.map.remove(currentKey);
            }
            currentKey = it.next();
        }
        return this.map.remove(currentKey);
    }

    @Override
    public int size() {
        return this.map.size();
    }

    @Override
    public Collection<V> values() {
        return this.map.values();
    }
}
