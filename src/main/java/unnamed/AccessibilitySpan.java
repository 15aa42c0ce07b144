/*
 * Turns a tap on a span of text into an accessibility action. The span keeps its own id and a
 * virtual view id. On click it asks the owner's nodeInfo to perform the action for that virtual
 * id, passing the span id in a Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A {@link ClickableSpan} to notify {@link AccessibilityHostNode#nodeInfo} a click.
 */
public final class AccessibilitySpan extends ClickableSpan {

  public final int spanId;
  public final int virtualId;
  public final AccessibilityHostNode owner;

  public AccessibilitySpan(int spanId, AccessibilityHostNode owner, int virtualId) {
    this.spanId = spanId;
    this.owner = owner;
    this.virtualId = virtualId;
  }

  @Override
  public void onClick(View widget) {
    Bundle bundle = new Bundle();
    bundle.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);
    owner.nodeInfo.performAction(virtualId, bundle);
  }
}
