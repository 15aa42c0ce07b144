/*
 * Groups fixed int constants under notification background and icon names, each holding a distinct
 * value. As static final primitives they are copied into calling code at compile time, so a
 * changed value reaches callers only after they are recompiled.
 */
package unnamed;

public final class NotificationDrawables {
  public static final int notification_action_background = 2131231627;
  
  public static final int notification_bg = 2131231628;
  
  public static final int notification_bg_low = 2131231629;
  
  public static final int notification_bg_low_normal = 2131231630;
  
  public static final int notification_bg_low_pressed = 2131231631;
  
  public static final int notification_bg_normal = 2131231632;
  
  public static final int notification_bg_normal_pressed = 2131231633;
  
  public static final int notification_icon_background = 2131231634;
  
  public static final int notification_template_icon_bg = 2131231635;
  
  public static final int notification_template_icon_low_bg = 2131231636;
  
  public static final int notification_tile_bg = 2131231637;
  
  public static final int notify_panel_notification_icon_bg = 2131231638;
}
