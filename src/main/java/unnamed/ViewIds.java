/*
 * Copies resource IDs from the app's generated R.id class into same-named int constants, so code
 * in this package can write ViewIds.x without importing R. Each field takes the value of its R.id
 * counterpart when the class is initialised. NewAppAdapter's ViewHolder passes six of these IDs to
 * findViewById to find the card's progress bar, icon, name, description, install button and rating
 * bar.
 */
package unnamed;

import com.socialmediavideoadsmaker.R;

/**
 * Holds only static constants that callers read directly, so no instance is needed.
 */
public final class ViewIds {
    /**
     * If a layout ID named here is renamed or removed, its R.id field disappears and this class
     * stops compiling, so the XML and this list must change together.
     */
    public static final int FreeOrPaid = R.id.FreeOrPaid;
    public static final int action0 = R.id.action0;
    public static final int action_bar = R.id.action_bar;
    public static final int action_bar_activity_content = R.id.action_bar_activity_content;
    public static final int action_bar_container = R.id.action_bar_container;
    public static final int action_bar_root = R.id.action_bar_root;
    public static final int action_bar_spinner = R.id.action_bar_spinner;
    public static final int action_bar_subtitle = R.id.action_bar_subtitle;
    public static final int action_bar_title = R.id.action_bar_title;
    public static final int action_container = R.id.action_container;
    public static final int action_context_bar = R.id.action_context_bar;
    public static final int action_divider = R.id.action_divider;
    public static final int action_image = R.id.action_image;
    public static final int action_menu_divider = R.id.action_menu_divider;
    public static final int action_menu_presenter = R.id.action_menu_presenter;
    public static final int action_mode_bar = R.id.action_mode_bar;
    public static final int action_mode_bar_stub = R.id.action_mode_bar_stub;
    public static final int action_mode_close_button = R.id.action_mode_close_button;
    public static final int action_text = R.id.action_text;
    public static final int actions = R.id.actions;
    public static final int activity_chooser_view_content = R.id.activity_chooser_view_content;
    public static final int adContainer = R.id.adContainer;
    public static final int add = R.id.add;
    public static final int alertTitle = R.id.alertTitle;
    public static final int appBarLayout = R.id.appBarLayout;
    public static final int async = R.id.async;
    public static final int auto = R.id.auto;
    public static final int blocking = R.id.blocking;
    public static final int bottom = R.id.bottom;
    /**
     * Found by NewAppAdapter.ViewHolder as the install button. On bind, its current background is
     * cast to GradientDrawable to take the color, so the color applies only when the layout gives
     * the button that kind of background.
     */
    public static final int btnInstall = R.id.btnInstall;
    public static final int buttonPanel = R.id.buttonPanel;
    public static final int cancel_action = R.id.cancel_action;
    public static final int center = R.id.center;
    public static final int checkbox = R.id.checkbox;
    public static final int chronometer = R.id.chronometer;
    public static final int container = R.id.container;
    public static final int content = R.id.content;
    public static final int contentPanel = R.id.contentPanel;
    public static final int coordinator = R.id.coordinator;
    public static final int custom = R.id.custom;
    public static final int customPanel = R.id.customPanel;
    public static final int decor_content_parent = R.id.decor_content_parent;
    public static final int default_activity_button = R.id.default_activity_button;
    public static final int design_bottom_sheet = R.id.design_bottom_sheet;
    public static final int design_menu_item_action_area = R.id.design_menu_item_action_area;
    public static final int design_menu_item_action_area_stub = R.id.design_menu_item_action_area_stub;
    public static final int design_menu_item_text = R.id.design_menu_item_text;
    public static final int design_navigation_view = R.id.design_navigation_view;
    public static final int edit_query = R.id.edit_query;
    public static final int emptyView = R.id.emptyView;
    public static final int end = R.id.end;
    public static final int end_padder = R.id.end_padder;
    public static final int errorProgressBar = R.id.errorProgressBar;
    public static final int errorView = R.id.errorView;
    public static final int expand_activities_button = R.id.expand_activities_button;
    public static final int expanded_menu = R.id.expanded_menu;

    public static final int fill = R.id.fill;

    public static final int filled = R.id.filled;

    public static final int fixed = R.id.fixed;

    public static final int forever = R.id.forever;
    public static final int ghost_view = R.id.ghost_view;
    public static final int glide_custom_view_target_tag = R.id.glide_custom_view_target_tag;
    public static final int group_divider = R.id.group_divider;
    public static final int home = R.id.home;
    /**
     * Icon view of an ad card. Each bind passes it to the image loader, and recycling clears it.
     */
    public static final int icNewAppItem = R.id.icNewAppItem;
    public static final int icon = R.id.icon;
    public static final int icon_group = R.id.icon_group;
    public static final int image = R.id.image;
    public static final int imgBanner = R.id.imgBanner;
    /**
     * Progress bar on the ad card, made visible at the start of every bind.
     */
    public static final int imgLoadProgress = R.id.imgLoadProgress;
    public static final int imgLogoLayer = R.id.imgLogoLayer;
    public static final int info = R.id.info;
    public static final int italic = R.id.italic;
    public static final int item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;
    public static final int labelError = R.id.labelError;
    public static final int labeled = R.id.labeled;

    public static final int largeLabel = R.id.largeLabel;

    public static final int layBanner = R.id.layBanner;
    public static final int layoutFHostFront = R.id.layoutFHostFront;
    public static final int left = R.id.left;
    public static final int line1 = R.id.line1;

    public static final int line3 = R.id.line3;
    public static final int listFirstFiveItemFeatured = R.id.listFirstFiveItemFeatured;
    public static final int listItemLayer = R.id.listItemLayer;
    public static final int listMode = R.id.listMode;
    public static final int listOtherItemFeatured = R.id.listOtherItemFeatured;
    public static final int list_item = R.id.list_item;
    public static final int masked = R.id.masked;
    public static final int media_actions = R.id.media_actions;
    public static final int message = R.id.message;

    public static final int mini = R.id.mini;
    public static final int mtrl_child_content_container = R.id.mtrl_child_content_container;
    public static final int mtrl_internal_children_alpha_tag = R.id.mtrl_internal_children_alpha_tag;
    public static final int multiply = R.id.multiply;
    public static final int navigation_header_container = R.id.navigation_header_container;
    public static final int none = R.id.none;
    public static final int normal = R.id.normal;
    public static final int notification_background = R.id.notification_background;
    public static final int notification_main_column = R.id.notification_main_column;
    public static final int notification_main_column_container = R.id.notification_main_column_container;
    public static final int outline = R.id.outline;
    public static final int pagerAdvertise = R.id.pagerAdvertise;
    public static final int parallax = R.id.parallax;
    public static final int parentPanel = R.id.parentPanel;
    public static final int parent_matrix = R.id.parent_matrix;
    public static final int pin = R.id.pin;
    public static final int progressBar2 = R.id.progressBar2;
    public static final int progress_circular = R.id.progress_circular;
    public static final int progress_horizontal = R.id.progress_horizontal;
    public static final int radio = R.id.radio;
    /**
     * Rating view of the ad card; it gets setRating with the item's rating on each bind.
     */
    public static final int ratingBar = R.id.ratingBar;
    public static final int right = R.id.right;
    public static final int rightBorder = R.id.rightBorder;
    public static final int right_icon = R.id.right_icon;
    public static final int right_side = R.id.right_side;
    public static final int rootView = R.id.rootView;
    public static final int save_non_transition_alpha = R.id.save_non_transition_alpha;
    public static final int screen = R.id.screen;
    public static final int scrollIndicatorDown = R.id.scrollIndicatorDown;
    public static final int scrollIndicatorUp = R.id.scrollIndicatorUp;
    public static final int scrollView = R.id.scrollView;
    public static final int scrollable = R.id.scrollable;
    public static final int search_badge = R.id.search_badge;
    public static final int search_bar = R.id.search_bar;
    public static final int search_button = R.id.search_button;
    public static final int search_close_btn = R.id.search_close_btn;
    public static final int search_edit_frame = R.id.search_edit_frame;
    public static final int search_go_btn = R.id.search_go_btn;
    public static final int search_mag_icon = R.id.search_mag_icon;
    public static final int search_plate = R.id.search_plate;
    public static final int search_src_text = R.id.search_src_text;
    public static final int search_voice_btn = R.id.search_voice_btn;
    public static final int select_dialog_listview = R.id.select_dialog_listview;
    public static final int selected = R.id.selected;
    public static final int shortcut = R.id.shortcut;
    public static final int sliderView = R.id.sliderView;
    public static final int smallLabel = R.id.smallLabel;
    public static final int snackbar_action = R.id.snackbar_action;
    public static final int snackbar_text = R.id.snackbar_text;
    public static final int spacer = R.id.spacer;
    public static final int split_action_bar = R.id.split_action_bar;
    public static final int src_atop = R.id.src_atop;
    public static final int src_in = R.id.src_in;
    public static final int src_over = R.id.src_over;
    public static final int start = R.id.start;
    public static final int status_bar_latest_event_content = R.id.status_bar_latest_event_content;

    public static final int stretch = R.id.stretch;
    public static final int submenuarrow = R.id.submenuarrow;

    public static final int submit_area = R.id.submit_area;
    public static final int swipeRefresh = R.id.swipeRefresh;
    public static final int tabMode = R.id.tabMode;
    public static final int tab_layout = R.id.tab_layout;
    public static final int tag_transition_group = R.id.tag_transition_group;
    public static final int tag_unhandled_key_event_manager = R.id.tag_unhandled_key_event_manager;
    public static final int tag_unhandled_key_listeners = R.id.tag_unhandled_key_listeners;
    public static final int text = R.id.text;
    public static final int text2 = R.id.text2;
    public static final int textSpacerNoButtons = R.id.textSpacerNoButtons;
    public static final int textSpacerNoTitle = R.id.textSpacerNoTitle;
    public static final int textinput_counter = R.id.textinput_counter;
    public static final int textinput_error = R.id.textinput_error;
    public static final int textinput_helper_text = R.id.textinput_helper_text;
    public static final int time = R.id.time;
    public static final int title = R.id.title;
    public static final int titleDividerNoCustom = R.id.titleDividerNoCustom;
    public static final int title_template = R.id.title_template;
    public static final int toolbar = R.id.toolbar;
    public static final int toolbar_title = R.id.toolbar_title;
    public static final int top = R.id.top;
    public static final int topPanel = R.id.topPanel;

    public static final int touch_outside = R.id.touch_outside;

    public static final int transition_current_scene = R.id.transition_current_scene;
    public static final int transition_layout_save = R.id.transition_layout_save;
    public static final int transition_position = R.id.transition_position;
    public static final int transition_scene_layoutid_cache = R.id.transition_scene_layoutid_cache;
    public static final int transition_transform = R.id.transition_transform;
    /**
     * Description text of the ad card; a null description is shown as an empty string.
     */
    public static final int txtNewAppDesc = R.id.txtNewAppDesc;
    /**
     * Name text of the ad card; a null name is shown as an empty string.
     */
    public static final int txtNewAppName = R.id.txtNewAppName;
    public static final int txtNewAppRate = R.id.txtNewAppRate;
    public static final int uniform = R.id.uniform;
    public static final int unlabeled = R.id.unlabeled;
    public static final int up = R.id.up;

    public static final int view_offset_helper = R.id.view_offset_helper;
    public static final int viewpager = R.id.viewpager;
    public static final int visible = R.id.visible;
    public static final int wrap_content = R.id.wrap_content;
}
