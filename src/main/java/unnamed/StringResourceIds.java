/*
 * Compile-time table of int constants, one per string name, in a final class that only holds
 * fields. As static final primitives with constant initializers, each value is copied into calling
 * code when that code compiles, so a changed value reaches callers only after they are recompiled.
 */
package unnamed;

public final class StringResourceIds
{
  /**
   * Upper-case names come first, then lower-case names in alphabetical order; values rise in the
   * same order.
   */
  public static final int OB_LAB_DEVELOPER_ID=2131820562;
  public static final int OB_LAB_PLAYSTORE_LINK=2131820563;
  public static final int OB_LAB_PRIVACY_POLICY=2131820564;
  /**
   * Every value is distinct, so any two names can be told apart by value alone.
   */
  public static final int abc_action_bar_home_description=2131820594;
  public static final int abc_action_bar_up_description=2131820595;
  public static final int abc_action_menu_overflow_description=2131820596;
  public static final int abc_action_mode_done=2131820597;
  public static final int abc_activity_chooser_view_see_all=2131820598;
  public static final int abc_activitychooserview_choose_application=2131820599;
  public static final int abc_capital_off=2131820600;
  public static final int abc_capital_on=2131820601;
  public static final int abc_menu_alt_shortcut_label=2131820602;
  public static final int abc_menu_ctrl_shortcut_label=2131820603;
  public static final int abc_menu_delete_shortcut_label=2131820604;
  public static final int abc_menu_enter_shortcut_label=2131820605;
  public static final int abc_menu_function_shortcut_label=2131820606;
  public static final int abc_menu_meta_shortcut_label=2131820607;
  public static final int abc_menu_shift_shortcut_label=2131820608;
  public static final int abc_menu_space_shortcut_label=2131820609;
  public static final int abc_menu_sym_shortcut_label=2131820610;
  public static final int abc_prepend_shortcut_label=2131820611;
  public static final int abc_search_hint=2131820612;
  public static final int abc_searchview_description_clear=2131820613;
  public static final int abc_searchview_description_query=2131820614;
  public static final int abc_searchview_description_search=2131820615;
  public static final int abc_searchview_description_submit=2131820616;
  public static final int abc_searchview_description_voice=2131820617;
  public static final int abc_shareactionprovider_share_with=2131820618;
  public static final int abc_shareactionprovider_share_with_application=2131820619;
  public static final int abc_toolbar_collapse_description=2131820620;
  /**
   * Values are not consecutive: this one jumps from 2131820620 to 2131820644, so no value may be
   * worked out from a neighbour by adding an offset.
   */
  public static final int ad_text=2131820644;
  public static final int app_content_provider=2131820653;
  public static final int app_name=2131820654;
  public static final int appbar_scrolling_view_behavior=2131820662;
  public static final int apps_formate=2131820664;
  public static final int bottom_sheet_behavior=2131820671;
  public static final int category_app_id=2131820698;
  public static final int category_game_id=2131820699;
  public static final int character_counter_content_description=2131820700;
  /**
   * Gaps also occur within a run, 2131820700 here being followed by 2131820702.
   */
  public static final int character_counter_pattern=2131820702;
  public static final int default_all_font_path=2131820754;
  /**
   * Names ending in 1 are separate entries with their own values, not aliases of the unsuffixed
   * ones.
   */
  public static final int default_all_font_path1=2131820755;
  public static final int default_title_font_path=2131820758;
  public static final int err_empty_list=2131820800;
  public static final int err_error_list=2131820805;
  public static final int err_no_app_found=2131820813;
  public static final int fab_transformation_scrim_behavior=2131820891;
  public static final int fab_transformation_sheet_behavior=2131820892;
  public static final int font_path=2131820933;
  public static final int font_path1=2131820934;
  public static final int hide_bottom_view_on_scroll_behavior=2131820947;
  public static final int mtrl_chip_close_icon_content_description=2131821001;
  public static final int ob_ads_content_provider=2131821092;
  public static final int ob_ads_name=2131821093;
  public static final int password_toggle_content_description=2131821382;
  public static final int path_password_eye=2131821383;
  public static final int path_password_eye_mask_strike_through=2131821384;
  public static final int path_password_eye_mask_visible=2131821385;
  public static final int path_password_strike_through=2131821386;
  /**
   * Names such as plateform_id and apps_formate are spelled as the code uses them; renaming one
   * breaks every caller that refers to it.
   */
  public static final int plateform_id=2131821394;
  public static final int please_wait=2131821395;
  public static final int search_menu_title=2131821462;
  public static final int status_bar_notification_info_overflow=2131821477;
  /**
   * The last and largest value; entries added after it keep the ascending order.
   */
  public static final int todo=2131821515;
}
