/*
 * Reads a view's accessibility pane title, passing its constructor arguments unchanged to
 * ViewProperty.
 */
package unnamed;

import android.view.View;

public class PaneTitleProperty extends ViewPropertyHelper.ViewProperty
{

    public PaneTitleProperty(int i, Class charSequenceClass, int i2, int i3)
    {
        super(i, charSequenceClass, i2, i3);
    }

    @Override
    public Object getPaneTitle(View view)
    {
        return view.getAccessibilityPaneTitle();
    }
}
