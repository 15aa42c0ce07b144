/*
 * An abstract, named float getter and setter for objects of type T. The factory adapts a platform
 * FloatProperty by copying its name and passing every get and set through to it.
 */
package unnamed;

import android.util.FloatProperty;

public abstract class FloatPropertyCompat<T> {

    /**
     * Set once at construction and never changed.
     */
    public final String mPropertyName;

    public FloatPropertyCompat(String name) {
        mPropertyName = name;
    }

    public static <T> FloatPropertyCompat<T> createFloatPropertyCompat(final FloatProperty<T> property) {
        return new FloatPropertyCompat<T>(property.getName()) {
            @Override
            public float getValue(T object) {
                return property.get(object);
            }

            @Override
            public void setValue(T object, float value) {
                property.setValue(object, value);
            }
        };
    }

    public abstract float getValue(T object);

    public abstract void setValue(T object, float value);
}
