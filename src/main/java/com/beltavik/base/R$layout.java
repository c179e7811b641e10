/*
 * Holds one int constant for each layout resource name, so other code can name a layout by field
 * instead of by raw number. The 372 fields carry no behaviour and share no mutable state. Every
 * value has the high half 0x7f0d and a distinct low half between 0x0000 and 0x02fc. Values rise
 * strictly as the names go down in ASCII order, and the '_'-prefixed names come first because '_'
 * sorts before lower-case letters. Values of this kind are what Android's LayoutInflater.inflate
 * and Activity.setContentView accept as a layout resource ID. The low halves skip numbers in many
 * places, so no field can be worked out from another by arithmetic.
 */
package com.beltavik.base;

/**
 * Final with a private constructor, so it serves only as a namespace of static fields: it can be
 * neither subclassed nor instantiated, and no field depends on any other or on any order of
 * initialisation.
 */
public final class R$layout {
  /**
   * Each field is a static final int set from a constant expression, which Java treats as a
   * constant variable: a class that reads it gets the number written into it when that class is
   * compiled. Changing a value here therefore does not reach classes compiled earlier against the
   * old value. The twenty '_xpopup' fields run without a gap from low half 0x0000 to 0x0013.
   */
  public static final int _xpopup_adapter_text = 0x7f0d0000;

  public static final int _xpopup_adapter_text_match = 0x7f0d0001;

  public static final int _xpopup_attach_impl_list = 0x7f0d0002;

  public static final int _xpopup_attach_popup_view = 0x7f0d0003;

  public static final int _xpopup_bottom_impl_list = 0x7f0d0004;

  public static final int _xpopup_bottom_popup_view = 0x7f0d0005;

  public static final int _xpopup_bubble_attach_popup_view = 0x7f0d0006;

  public static final int _xpopup_center_impl_confirm = 0x7f0d0007;

  public static final int _xpopup_center_impl_list = 0x7f0d0008;

  public static final int _xpopup_center_impl_loading = 0x7f0d0009;

  /**
   * Worked example: 0x7f0d000a is 0x7f0d0000 plus 10, and it is the eleventh field of the unbroken
   * run that starts at _xpopup_adapter_text, so within this run the position and the low half
   * still agree.
   */
  public static final int _xpopup_center_popup_view = 0x7f0d000a;

  public static final int _xpopup_divider = 0x7f0d000b;

  public static final int _xpopup_drawer_popup_view = 0x7f0d000c;

  public static final int _xpopup_ext_city_picker = 0x7f0d000d;

  public static final int _xpopup_ext_common_picker = 0x7f0d000e;

  public static final int _xpopup_ext_time_picker = 0x7f0d000f;

  public static final int _xpopup_fullscreen_popup_view = 0x7f0d0010;

  public static final int _xpopup_image_viewer_popup_view = 0x7f0d0011;

  public static final int _xpopup_partshadow_popup_view = 0x7f0d0012;

  public static final int _xpopup_position_popup_view = 0x7f0d0013;

  /**
   * The 'abc' fields continue the same unbroken run, 0x7f0d0014 through 0x7f0d002f. The first
   * forty-eight fields therefore hold low halves 0 to 47 in order.
   */
  public static final int abc_action_bar_title_item = 0x7f0d0014;

  public static final int abc_action_bar_up_container = 0x7f0d0015;

  public static final int abc_action_menu_item_layout = 0x7f0d0016;

  public static final int abc_action_menu_layout = 0x7f0d0017;

  public static final int abc_action_mode_bar = 0x7f0d0018;

  public static final int abc_action_mode_close_item_material = 0x7f0d0019;

  public static final int abc_activity_chooser_view = 0x7f0d001a;

  public static final int abc_activity_chooser_view_list_item = 0x7f0d001b;

  public static final int abc_alert_dialog_button_bar_material = 0x7f0d001c;

  public static final int abc_alert_dialog_material = 0x7f0d001d;

  public static final int abc_alert_dialog_title_material = 0x7f0d001e;

  public static final int abc_cascading_menu_item_layout = 0x7f0d001f;

  public static final int abc_dialog_title_material = 0x7f0d0020;

  public static final int abc_expanded_menu_layout = 0x7f0d0021;

  public static final int abc_list_menu_item_checkbox = 0x7f0d0022;

  public static final int abc_list_menu_item_icon = 0x7f0d0023;

  public static final int abc_list_menu_item_layout = 0x7f0d0024;

  public static final int abc_list_menu_item_radio = 0x7f0d0025;

  public static final int abc_popup_menu_header_item_layout = 0x7f0d0026;

  public static final int abc_popup_menu_item_layout = 0x7f0d0027;

  public static final int abc_screen_content_include = 0x7f0d0028;

  public static final int abc_screen_simple = 0x7f0d0029;

  public static final int abc_screen_simple_overlay_action_mode = 0x7f0d002a;

  public static final int abc_screen_toolbar = 0x7f0d002b;

  public static final int abc_search_dropdown_item_icons_2line = 0x7f0d002c;

  public static final int abc_search_view = 0x7f0d002d;

  public static final int abc_select_dialog_material = 0x7f0d002e;

  public static final int abc_tooltip = 0x7f0d002f;

  /**
   * Here the run breaks: abc_tooltip is 0x7f0d002f and this is 0x7f0d003a, a step of 11. The next
   * two steps are 16 and 9. From this point a field's position in the list no longer predicts its
   * value, so each ID must be read by name.
   */
  public static final int activity_center_title = 0x7f0d003a;

  public static final int activity_endisable_service = 0x7f0d004a;

  public static final int activity_gpvideoplayer = 0x7f0d0053;

  public static final int activity_image_preview_photo = 0x7f0d0058;

  /**
   * Step of 64 from activity_image_preview_photo (0x0058) to here (0x0098), followed by a step of
   * one to banner.
   */
  public static final int auto_list_item = 0x7f0d0098;

  public static final int banner = 0x7f0d0099;

  /**
   * The fifteen 'bga' fields form another unbroken run, 0x7f0d009a to 0x7f0d00a8, directly after
   * banner at 0x7f0d0099.
   */
  public static final int bga_baseadapter_empty_view = 0x7f0d009a;

  public static final int bga_baseadapter_item_databinding_dummy = 0x7f0d009b;

  public static final int bga_pp_activity_photo_picker = 0x7f0d009c;

  public static final int bga_pp_activity_photo_picker_preview = 0x7f0d009d;

  public static final int bga_pp_activity_photo_preview = 0x7f0d009e;

  public static final int bga_pp_al_photo_picker = 0x7f0d009f;

  public static final int bga_pp_al_photo_picker_preview = 0x7f0d00a0;

  public static final int bga_pp_al_photo_preview = 0x7f0d00a1;

  public static final int bga_pp_dialog_loading = 0x7f0d00a2;

  public static final int bga_pp_item_nine_photo = 0x7f0d00a3;

  public static final int bga_pp_item_photo_camera = 0x7f0d00a4;

  public static final int bga_pp_item_photo_folder = 0x7f0d00a5;

  public static final int bga_pp_item_photo_picker = 0x7f0d00a6;

  public static final int bga_pp_pw_photo_folder = 0x7f0d00a7;

  public static final int bga_pp_toolbar_viewstub = 0x7f0d00a8;

  /**
   * Step of 14 from bga_pp_toolbar_viewstub (0x00a8) to here (0x00b6); the run then continues
   * unbroken through custom_notification at 0x00ba.
   */
  public static final int common_toolbar_bar = 0x7f0d00b6;

  public static final int confirm_picker_header = 0x7f0d00b7;

  public static final int contact_item = 0x7f0d00b8;

  public static final int custom_dialog = 0x7f0d00b9;

  public static final int custom_notification = 0x7f0d00ba;

  /**
   * Step of 2: custom_notification is 0x00ba and this is 0x00bc. From here the values run unbroken
   * up to exo_track_selection_dialog at 0x00e6.
   */
  public static final int custom_toast_view = 0x7f0d00bc;

  /**
   * The fourteen custom_video_player_* IDs, 0x7f0d00bd to 0x7f0d00ca, are separate resources from
   * the old_video_player_* IDs further down, which start at 0x7f0d01c7. Using one family in place
   * of the other inflates a different layout.
   */
  public static final int custom_video_player_bottom = 0x7f0d00bd;

  public static final int custom_video_player_change_brightness = 0x7f0d00be;

  public static final int custom_video_player_change_position = 0x7f0d00bf;

  public static final int custom_video_player_change_volume = 0x7f0d00c0;

  public static final int custom_video_player_completed = 0x7f0d00c1;

  public static final int custom_video_player_error = 0x7f0d00c2;

  public static final int custom_video_player_float = 0x7f0d00c3;

  public static final int custom_video_player_gesture = 0x7f0d00c4;

  public static final int custom_video_player_live = 0x7f0d00c5;

  public static final int custom_video_player_loading = 0x7f0d00c6;

  public static final int custom_video_player_once_live = 0x7f0d00c7;

  public static final int custom_video_player_prepare = 0x7f0d00c8;

  public static final int custom_video_player_standard = 0x7f0d00c9;

  public static final int custom_video_player_top = 0x7f0d00ca;

  public static final int custom_view_guide = 0x7f0d00cb;

  public static final int design_bottom_navigation_item = 0x7f0d00cc;

  public static final int design_bottom_sheet_dialog = 0x7f0d00cd;

  public static final int design_layout_snackbar = 0x7f0d00ce;

  public static final int design_layout_snackbar_include = 0x7f0d00cf;

  public static final int design_layout_tab_icon = 0x7f0d00d0;

  public static final int design_layout_tab_text = 0x7f0d00d1;

  public static final int design_menu_item_action_area = 0x7f0d00d2;

  public static final int design_navigation_item = 0x7f0d00d3;

  public static final int design_navigation_item_header = 0x7f0d00d4;

  public static final int design_navigation_item_separator = 0x7f0d00d5;

  public static final int design_navigation_item_subheader = 0x7f0d00d6;

  public static final int design_navigation_menu = 0x7f0d00d7;

  public static final int design_navigation_menu_item = 0x7f0d00d8;

  public static final int design_text_input_end_icon = 0x7f0d00d9;

  public static final int design_text_input_start_icon = 0x7f0d00da;

  public static final int dialog_base = 0x7f0d00db;

  public static final int dialog_confirm = 0x7f0d00dc;

  public static final int dialog_not_track_face = 0x7f0d00dd;

  public static final int dialog_prompt = 0x7f0d00de;

  public static final int dialog_toast_live_photo = 0x7f0d00df;

  public static final int dialog_update_version = 0x7f0d00e0;

  /**
   * The six 'exo' fields are consecutive, 0x7f0d00e1 to 0x7f0d00e6. After them the step to
   * fragment_image_photo_layout is 16.
   */
  public static final int exo_list_divider = 0x7f0d00e1;

  public static final int exo_playback_control_view = 0x7f0d00e2;

  public static final int exo_player_control_view = 0x7f0d00e3;

  public static final int exo_player_view = 0x7f0d00e4;

  public static final int exo_simple_player_view = 0x7f0d00e5;

  public static final int exo_track_selection_dialog = 0x7f0d00e6;

  public static final int fragment_image_photo_layout = 0x7f0d00f6;

  /**
   * Step of 19 from fragment_image_photo_layout (0x00f6) to here (0x0109); the item_* fields
   * follow from 0x010a.
   */
  public static final int hms_download_progress = 0x7f0d0109;

  /**
   * The item_* fields start at 0x7f0d010a but are not consecutive. The step from item_cover_list
   * (0x0118) to item_earning_date (0x011a) is 2, and steps of 2 also come before item_freeze_list,
   * item_friend_circle_list and item_mission_list. Even neighbours in alphabetical order cannot be
   * assumed to be one apart.
   */
  public static final int item_address_list = 0x7f0d010a;

  public static final int item_album_list = 0x7f0d010b;

  public static final int item_album_small = 0x7f0d010c;

  public static final int item_basic_info_list = 0x7f0d010d;

  public static final int item_big_image_grid_list = 0x7f0d010e;

  public static final int item_black_list = 0x7f0d010f;

  public static final int item_bonus_list = 0x7f0d0110;

  public static final int item_breakthrough_list = 0x7f0d0111;

  public static final int item_breakthrough_reward = 0x7f0d0112;

  public static final int item_call_log = 0x7f0d0113;

  public static final int item_charge_list = 0x7f0d0114;

  public static final int item_contact_list = 0x7f0d0115;

  public static final int item_coupon = 0x7f0d0116;

  public static final int item_cover_edit = 0x7f0d0117;

  public static final int item_cover_list = 0x7f0d0118;

  public static final int item_earning_date = 0x7f0d011a;

  public static final int item_earning_list = 0x7f0d011b;

  public static final int item_earning_type = 0x7f0d011c;

  public static final int item_exchange_list = 0x7f0d011d;

  public static final int item_expend_list = 0x7f0d011e;

  public static final int item_freeze_list = 0x7f0d0120;

  public static final int item_friend_circle_list = 0x7f0d0122;

  public static final int item_gift_popup_list = 0x7f0d0123;

  public static final int item_goods_diamond_list = 0x7f0d0124;

  public static final int item_greet_popup_list = 0x7f0d0125;

  public static final int item_greeting_list = 0x7f0d0126;

  public static final int item_guard_list = 0x7f0d0127;

  public static final int item_image_grid_list = 0x7f0d0128;

  public static final int item_interact = 0x7f0d0129;

  public static final int item_invite_list = 0x7f0d012a;

  public static final int item_like_list = 0x7f0d012b;

  public static final int item_look_list = 0x7f0d012c;

  public static final int item_main_tab = 0x7f0d012d;

  public static final int item_match_avatar = 0x7f0d012e;

  public static final int item_media = 0x7f0d012f;

  public static final int item_message_list = 0x7f0d0130;

  public static final int item_mission_list = 0x7f0d0132;

  public static final int item_moment_footer = 0x7f0d0133;

  /**
   * item_moment_list (0x7f0d0134) and item_moment_list_new (0x7f0d0135) are distinct IDs one
   * apart. Both are plain ints, so swapping them changes which layout is inflated without any
   * compile error.
   */
  public static final int item_moment_list = 0x7f0d0134;

  public static final int item_moment_list_new = 0x7f0d0135;

  public static final int item_new_bonus_list = 0x7f0d0136;

  public static final int item_new_friend_list = 0x7f0d0137;

  public static final int item_online = 0x7f0d0138;

  public static final int item_photo_list = 0x7f0d0139;

  public static final int item_plaza_list = 0x7f0d013a;

  public static final int item_post_moment_list = 0x7f0d013b;

  public static final int item_recommend_list = 0x7f0d013c;

  /**
   * Step of 6 from item_recommend_list (0x013c) to here (0x0142).
   */
  public static final int item_risk_control_article = 0x7f0d0142;

  public static final int item_risk_control_text = 0x7f0d0143;

  public static final int item_send_love_popup = 0x7f0d0144;

  public static final int item_short_video_edit = 0x7f0d0145;

  public static final int item_short_video_list = 0x7f0d0146;

  /**
   * item_suggest_list, item_suggest_male_list and item_suggest_popup_list hold 0x0148, 0x0149 and
   * 0x014a. Each is its own layout ID, not a variant selected at runtime.
   */
  public static final int item_suggest_list = 0x7f0d0148;

  public static final int item_suggest_male_list = 0x7f0d0149;

  public static final int item_suggest_popup_list = 0x7f0d014a;

  public static final int item_system_message_list = 0x7f0d014b;

  /**
   * The identifier item_task_centenr must be used exactly as spelled. Every reference resolves by
   * this name, so renaming the field here alone breaks each of them.
   */
  public static final int item_task_centenr = 0x7f0d014c;

  public static final int item_today_fate_popup_list = 0x7f0d014d;

  public static final int item_upload_popup_list = 0x7f0d014e;

  public static final int item_video_grid_list = 0x7f0d014f;

  public static final int item_withdraw_list = 0x7f0d0150;

  public static final int lay_open_notify_banner = 0x7f0d0151;

  public static final int lay_open_notify_banner_msg = 0x7f0d0152;

  /**
   * layout_animo_control (0x0153) and layout_control_animo (0x0159) differ only in word order, yet
   * they are separate IDs. The avatar, body_beauty, face_beauty and hair_beauty pairs below are
   * the same, so choose by the exact name, not by the words it contains.
   */
  public static final int layout_animo_control = 0x7f0d0153;

  public static final int layout_avatar_control = 0x7f0d0154;

  public static final int layout_bg_seg_green_control = 0x7f0d0155;

  public static final int layout_body_beauty_control = 0x7f0d0156;

  public static final int layout_bsg_anchor = 0x7f0d0157;

  /**
   * Step of 2: layout_bsg_anchor is 0x0157 and this is 0x0159.
   */
  public static final int layout_control_animo = 0x7f0d0159;

  public static final int layout_control_avatar = 0x7f0d015a;

  public static final int layout_control_body_beauty = 0x7f0d015b;

  public static final int layout_control_bsg = 0x7f0d015c;

  public static final int layout_control_face_beauty = 0x7f0d015d;

  public static final int layout_control_fine_sticker = 0x7f0d015e;

  public static final int layout_control_hair_beauty = 0x7f0d015f;

  public static final int layout_control_light_makeup = 0x7f0d0160;

  public static final int layout_control_makeup = 0x7f0d0161;

  public static final int layout_control_music_filter = 0x7f0d0162;

  public static final int layout_control_prop = 0x7f0d0163;

  public static final int layout_control_prop_custom = 0x7f0d0164;

  public static final int layout_effect_control = 0x7f0d0165;

  public static final int layout_face_beauty_control = 0x7f0d0166;

  public static final int layout_fine_sticker = 0x7f0d0167;

  public static final int layout_hair_beauty_control = 0x7f0d0168;

  public static final int layout_light_makeup = 0x7f0d0169;

  /**
   * After layout_light_makeup at 0x0169 the value jumps by 3 to 0x016c, and the next step, to
   * layout_tab, is 8. This field is also distinct from layout_control_makeup at 0x0161.
   */
  public static final int layout_make_up_control = 0x7f0d016c;

  /**
   * The six layout_tab* fields, 0x7f0d0174 to 0x7f0d0179, are consecutive and run straight into
   * the list_item_* fields, which end at 0x7f0d0181.
   */
  public static final int layout_tab = 0x7f0d0174;

  public static final int layout_tab_bottom = 0x7f0d0175;

  public static final int layout_tab_left = 0x7f0d0176;

  public static final int layout_tab_right = 0x7f0d0177;

  public static final int layout_tab_segment = 0x7f0d0178;

  public static final int layout_tab_top = 0x7f0d0179;

  public static final int list_item_control_colorful_circle = 0x7f0d017a;

  public static final int list_item_control_fine_sticker = 0x7f0d017b;

  public static final int list_item_control_image_circle = 0x7f0d017c;

  public static final int list_item_control_image_square = 0x7f0d017d;

  public static final int list_item_control_title = 0x7f0d017e;

  public static final int list_item_control_title_image_circle = 0x7f0d017f;

  public static final int list_item_control_title_image_square = 0x7f0d0180;

  public static final int list_item_poster = 0x7f0d0181;

  /**
   * The 'material', 'mtrl' and notification_* fields share one unbroken run of 57 values, from
   * 0x7f0d0185 to 0x7f0d01bd. The step into it from list_item_poster is 4.
   */
  public static final int material_chip_input_combo = 0x7f0d0185;

  public static final int material_clock_display = 0x7f0d0186;

  public static final int material_clock_display_divider = 0x7f0d0187;

  public static final int material_clock_period_toggle = 0x7f0d0188;

  public static final int material_clock_period_toggle_land = 0x7f0d0189;

  public static final int material_clockface_textview = 0x7f0d018a;

  public static final int material_clockface_view = 0x7f0d018b;

  public static final int material_radial_view_group = 0x7f0d018c;

  public static final int material_textinput_timepicker = 0x7f0d018d;

  public static final int material_time_chip = 0x7f0d018e;

  public static final int material_time_input = 0x7f0d018f;

  public static final int material_timepicker = 0x7f0d0190;

  public static final int material_timepicker_dialog = 0x7f0d0191;

  public static final int material_timepicker_textinput_display = 0x7f0d0192;

  public static final int mtrl_alert_dialog = 0x7f0d0193;

  public static final int mtrl_alert_dialog_actions = 0x7f0d0194;

  public static final int mtrl_alert_dialog_title = 0x7f0d0195;

  public static final int mtrl_alert_select_dialog_item = 0x7f0d0196;

  public static final int mtrl_alert_select_dialog_multichoice = 0x7f0d0197;

  public static final int mtrl_alert_select_dialog_singlechoice = 0x7f0d0198;

  public static final int mtrl_calendar_day = 0x7f0d0199;

  public static final int mtrl_calendar_day_of_week = 0x7f0d019a;

  public static final int mtrl_calendar_days_of_week = 0x7f0d019b;

  public static final int mtrl_calendar_horizontal = 0x7f0d019c;

  public static final int mtrl_calendar_month = 0x7f0d019d;

  public static final int mtrl_calendar_month_labeled = 0x7f0d019e;

  public static final int mtrl_calendar_month_navigation = 0x7f0d019f;

  public static final int mtrl_calendar_months = 0x7f0d01a0;

  public static final int mtrl_calendar_vertical = 0x7f0d01a1;

  public static final int mtrl_calendar_year = 0x7f0d01a2;

  public static final int mtrl_layout_snackbar = 0x7f0d01a3;

  public static final int mtrl_layout_snackbar_include = 0x7f0d01a4;

  public static final int mtrl_picker_actions = 0x7f0d01a5;

  public static final int mtrl_picker_dialog = 0x7f0d01a6;

  public static final int mtrl_picker_fullscreen = 0x7f0d01a7;

  public static final int mtrl_picker_header_dialog = 0x7f0d01a8;

  public static final int mtrl_picker_header_fullscreen = 0x7f0d01a9;

  public static final int mtrl_picker_header_selection_text = 0x7f0d01aa;

  public static final int mtrl_picker_header_title_text = 0x7f0d01ab;

  public static final int mtrl_picker_header_toggle = 0x7f0d01ac;

  public static final int mtrl_picker_text_input_date = 0x7f0d01ad;

  public static final int mtrl_picker_text_input_date_range = 0x7f0d01ae;

  public static final int notification_action = 0x7f0d01af;

  public static final int notification_action_tombstone = 0x7f0d01b0;

  public static final int notification_media_action = 0x7f0d01b1;

  public static final int notification_media_cancel_action = 0x7f0d01b2;

  public static final int notification_template_big_media = 0x7f0d01b3;

  public static final int notification_template_big_media_custom = 0x7f0d01b4;

  public static final int notification_template_big_media_narrow = 0x7f0d01b5;

  public static final int notification_template_big_media_narrow_custom = 0x7f0d01b6;

  public static final int notification_template_custom_big = 0x7f0d01b7;

  public static final int notification_template_icon_group = 0x7f0d01b8;

  public static final int notification_template_lines_media = 0x7f0d01b9;

  public static final int notification_template_media = 0x7f0d01ba;

  public static final int notification_template_media_custom = 0x7f0d01bb;

  public static final int notification_template_part_chronometer = 0x7f0d01bc;

  public static final int notification_template_part_time = 0x7f0d01bd;

  /**
   * Step of 9 from notification_template_part_time (0x01bd) to here (0x01c6). The old_video_* and
   * picture_* fields then run unbroken to 0x7f0d01e6.
   */
  public static final int old_video_clarity = 0x7f0d01c6;

  public static final int old_video_player = 0x7f0d01c7;

  public static final int old_video_player_bottom = 0x7f0d01c8;

  public static final int old_video_player_completed = 0x7f0d01c9;

  public static final int old_video_player_error = 0x7f0d01ca;

  public static final int old_video_player_line = 0x7f0d01cb;

  public static final int old_video_player_top = 0x7f0d01cc;

  public static final int old_view_window_dialog = 0x7f0d01cd;

  public static final int picture_activity_external_preview = 0x7f0d01ce;

  public static final int picture_activity_video_play = 0x7f0d01cf;

  public static final int picture_album_folder_item = 0x7f0d01d0;

  public static final int picture_alert_dialog = 0x7f0d01d1;

  public static final int picture_audio_dialog = 0x7f0d01d2;

  public static final int picture_bottom_bar = 0x7f0d01d3;

  public static final int picture_camera_view = 0x7f0d01d4;

  public static final int picture_custom_camera = 0x7f0d01d5;

  public static final int picture_dialog_camera_selected = 0x7f0d01d6;

  public static final int picture_empty = 0x7f0d01d7;

  public static final int picture_image_grid_item = 0x7f0d01d8;

  public static final int picture_image_preview = 0x7f0d01d9;

  public static final int picture_item_camera = 0x7f0d01da;

  public static final int picture_new_bottom_bar = 0x7f0d01db;

  public static final int picture_new_title_bar = 0x7f0d01dc;

  public static final int picture_play_audio = 0x7f0d01dd;

  public static final int picture_preview = 0x7f0d01de;

  public static final int picture_prompt_dialog = 0x7f0d01df;

  public static final int picture_selector = 0x7f0d01e0;

  public static final int picture_title_bar = 0x7f0d01e1;

  public static final int picture_wechat_preview_gallery = 0x7f0d01e2;

  public static final int picture_wechat_style_preview = 0x7f0d01e3;

  public static final int picture_wechat_style_selector = 0x7f0d01e4;

  public static final int picture_wind_base_dialog = 0x7f0d01e5;

  public static final int picture_window_folder = 0x7f0d01e6;

  /**
   * The widest gaps in the list come next: 19 from picture_window_folder (0x01e6) to here
   * (0x01f9), then 56 to public_divider_line (0x0231).
   */
  public static final int popup_dual_face = 0x7f0d01f9;

  public static final int public_divider_line = 0x7f0d0231;

  public static final int public_search = 0x7f0d0232;

  /**
   * Step of 45 from public_search (0x0232) to here (0x025f).
   */
  public static final int rc_ext_quick_reply_icon = 0x7f0d025f;

  /**
   * Step of 96 from rc_ext_quick_reply_icon (0x025f) to here (0x02bf). From here the values run
   * unbroken to verification_code at 0x02e2.
   */
  public static final int select_dialog_item_material = 0x7f0d02bf;

  public static final int select_dialog_multichoice_material = 0x7f0d02c0;

  public static final int select_dialog_singlechoice_material = 0x7f0d02c1;

  public static final int short_video_player_prepare = 0x7f0d02c2;

  public static final int srl_classics_footer = 0x7f0d02c3;

  public static final int srl_classics_header = 0x7f0d02c4;

  public static final int support_simple_spinner_dropdown_item = 0x7f0d02c5;

  /**
   * The test_* and text_view_* fields are ordinary entries in the same sequence, 0x7f0d02c6 to
   * 0x7f0d02d3, and are declared no differently from the rest.
   */
  public static final int test_action_chip = 0x7f0d02c6;

  public static final int test_chip_zero_corner_radius = 0x7f0d02c7;

  public static final int test_design_checkbox = 0x7f0d02c8;

  public static final int test_design_radiobutton = 0x7f0d02c9;

  public static final int test_reflow_chipgroup = 0x7f0d02ca;

  public static final int test_toolbar = 0x7f0d02cb;

  public static final int test_toolbar_custom_background = 0x7f0d02cc;

  public static final int test_toolbar_elevation = 0x7f0d02cd;

  public static final int test_toolbar_surface = 0x7f0d02ce;

  public static final int text_view_with_line_height_from_appearance = 0x7f0d02cf;

  public static final int text_view_with_line_height_from_layout = 0x7f0d02d0;

  public static final int text_view_with_line_height_from_style = 0x7f0d02d1;

  public static final int text_view_with_theme_line_height = 0x7f0d02d2;

  public static final int text_view_without_line_height = 0x7f0d02d3;

  public static final int ucrop_activity_photobox = 0x7f0d02d4;

  public static final int ucrop_aspect_ratio = 0x7f0d02d5;

  public static final int ucrop_controls = 0x7f0d02d6;

  public static final int ucrop_layout_rotate_wheel = 0x7f0d02d7;

  public static final int ucrop_layout_scale_wheel = 0x7f0d02d8;

  public static final int ucrop_picture_gf_adapter_edit_list = 0x7f0d02d9;

  public static final int ucrop_view = 0x7f0d02da;

  public static final int umeng_floataction_layout = 0x7f0d02db;

  public static final int upsdk_app_dl_progress_dialog = 0x7f0d02dc;

  public static final int upsdk_ota_update_view = 0x7f0d02dd;

  public static final int upush_bar_image_notification = 0x7f0d02de;

  public static final int upush_notification_banner = 0x7f0d02df;

  public static final int utils_toast_view = 0x7f0d02e0;

  /**
   * verifation_code_item (0x02e1) and verification_code (0x02e2) are adjacent but separate IDs.
   * Their names differ by more than a suffix, so keep the exact identifier when referring to
   * either.
   */
  public static final int verifation_code_item = 0x7f0d02e1;

  public static final int verification_code = 0x7f0d02e2;

  /**
   * Step of 2: verification_code is 0x02e2 and this is 0x02e4. view_guide_1 then steps by 3, to
   * 0x02e7, and the run stays unbroken to the end.
   */
  public static final int view_conversation_video_popup = 0x7f0d02e4;

  public static final int view_guide_1 = 0x7f0d02e7;

  public static final int view_guide_2 = 0x7f0d02e8;

  public static final int view_guide_3 = 0x7f0d02e9;

  public static final int view_info_entry = 0x7f0d02ea;

  public static final int view_info_entry_avatar = 0x7f0d02eb;

  public static final int view_info_entry_nickname = 0x7f0d02ec;

  public static final int view_info_entry_sex = 0x7f0d02ed;

  public static final int view_nothing = 0x7f0d02ee;

  public static final int view_nothing_intimacy = 0x7f0d02ef;

  public static final int view_person_detail = 0x7f0d02f0;

  public static final int view_real_certify = 0x7f0d02f1;

  public static final int view_real_certify_result = 0x7f0d02f2;

  public static final int view_top_contact = 0x7f0d02f3;

  public static final int view_top_floating_window = 0x7f0d02f4;

  public static final int view_top_msg_popup = 0x7f0d02f5;

  public static final int vp_item_id_card_certify = 0x7f0d02f6;

  /**
   * The six wheel_picker_* fields end the list at 0x7f0d02fc, the highest low half here (764). In
   * all, 372 names occupy 372 of the 765 low halves from 0 to 764.
   */
  public static final int wheel_picker_date = 0x7f0d02f7;

  public static final int wheel_picker_datime = 0x7f0d02f8;

  public static final int wheel_picker_linkage = 0x7f0d02f9;

  public static final int wheel_picker_number = 0x7f0d02fa;

  public static final int wheel_picker_option = 0x7f0d02fb;

  public static final int wheel_picker_time = 0x7f0d02fc;

  /**
   * Private and empty: since every member is static, it exists only so that no instance of
   * R$layout can be created.
   */
  private R$layout() {}
}
