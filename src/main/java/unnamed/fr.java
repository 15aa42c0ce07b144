/*
 * Holds a value with no keyframes whose result always comes from a callback. e() calls the
 * callback with zero frame times, staticValue as both the start and the end value, and the stored
 * d as the progress arguments, and the keyframe passed to f is ignored. h only stores d, b always
 * returns 1, and g defers to the superclass only while a callback is set.
 */
package unnamed;

import java.util.Collections;

public class fr<K, A> extends qq<K, A> {
    public final A staticValue;

    public fr(hv<A> valueCallback, A staticValue) {
        super(Collections.emptyList());
        e = valueCallback;
        this.staticValue = staticValue;
    }

    @Override
    public void g() {
        if (e != null) {
            super.g();
        }
    }

    @Override
    public float b() {
        return 1f;
    }

    @Override
    public A e() {
        return e.a(0f, 0f, staticValue, staticValue, d, d, d);
    }

    @Override
    public void h(float progress) {
        this.d = progress;
    }

    @Override
    public A f(fv<K> keyframe, float keyframeProgress) {
        return e();
    }
}
