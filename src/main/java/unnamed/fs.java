/*
 * Base for a value described by a list of keyframes: one constructor wraps a single fixed value in
 * a one-element immutable list, and the other keeps the given list. c is true when the list is
 * empty or its only keyframe's d returns true. toString prints "values=" followed by the
 * keyframes, or an empty string when there are none.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class fs<V, O> implements es<V, O> {
    public final List<fv<V>> keyframes;

    public fs(V value) {
        this.keyframes = Collections.singletonList(new fv<>(value));
    }

    public fs(List<fv<V>> keyframes) {
        // The caller's list is stored by reference, not copied, so the caller's later changes to
        // it show through b().
        this.keyframes = keyframes;
    }

    @Override
    public List<fv<V>> b() {
        return this.keyframes;
    }

    @Override
    public boolean c() {
        return this.keyframes.isEmpty() || (this.keyframes.size() == 1 && this.keyframes.get(0).d());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (!this.keyframes.isEmpty()) {
            sb.append("values=");
            sb.append(Arrays.toString(this.keyframes.toArray()));
        }
        return sb.toString();
    }
}
