/*
 * Exposes a view's accessibility-heading flag through the ViewProperty contract: getValue reads it
 * as a boxed Boolean, setHeading writes one back, and isDifferent negates areEqual on two such
 * values.
 */
package unnamed;

import android.view.View;

public class AccessibilityHeadingProperty extends ViewProperties.ViewProperty {
    public AccessibilityHeadingProperty(int key, Class type, int minSdk) {
        super(key, type, minSdk);
    }

    @Override
    public Object getValue(View view) {
        return view.isAccessibilityHeading();
    }

    public void setHeading(View view, Object value) {
        view.setAccessibilityHeading((Boolean) value);
    }

    public boolean isDifferent(Object oldValue, Object newValue) {
        return !areEqual((Boolean) oldValue, (Boolean) newValue);
    }
}
