/*
 * Gives named int constants to drawable resources: images, selectors, animated vectors and
 * backgrounds. Code can then refer to each one by a field name rather than a bare number. The
 * class is final and its only constructor is private, so it is used only through its static
 * fields. Field names run in alphabetical order and the values rise with them, with occasional
 * jumps. Each field is a compile-time constant, so code that reads one gets the number fixed into
 * it at build time; a changed value reaches other classes only when they are rebuilt.
 */
package com.faceunity.ui;

/**
 * Every member below is public, static and final. Nothing in the class can reassign a value at run
 * time, and no instance state exists to share or guard.
 */
public final class R$drawable {
    /**
     * The abc_ entries run up to abc_vector_test, mostly in steps of one. A jump means no field
     * here carries the skipped numbers: abc_spinner_textfield_background_material is 2131230791
     * and the next field, abc_switch_thumb_material, is 2131230794, so 2131230792 and 2131230793
     * appear nowhere in this class.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230729;
    public static final int abc_action_bar_item_background_material = 2131230730;
    public static final int abc_btn_borderless_material = 2131230731;
    public static final int abc_btn_check_material = 2131230732;
    /**
     * abc_btn_check_material (2131230732) and abc_btn_check_material_anim (2131230733) are
     * separate constants with adjacent values. Choosing one or the other picks a different
     * resource, so they cannot stand in for each other. The radio pair below follows the same
     * pattern at 2131230738 and 2131230739.
     */
    public static final int abc_btn_check_material_anim = 2131230733;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230734;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230735;
    public static final int abc_btn_colored_material = 2131230736;
    public static final int abc_btn_default_mtrl_shape = 2131230737;
    public static final int abc_btn_radio_material = 2131230738;
    public static final int abc_btn_radio_material_anim = 2131230739;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230740;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230741;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230742;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230743;
    public static final int abc_cab_background_internal_bg = 2131230744;
    public static final int abc_cab_background_top_material = 2131230745;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230746;
    public static final int abc_control_background_material = 2131230747;
    public static final int abc_dialog_material_background = 2131230748;
    public static final int abc_edit_text_material = 2131230749;
    public static final int abc_ic_ab_back_material = 2131230750;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230751;
    public static final int abc_ic_clear_material = 2131230752;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230753;
    public static final int abc_ic_go_search_api_material = 2131230754;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230755;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230756;
    public static final int abc_ic_menu_overflow_material = 2131230757;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230758;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230759;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230760;
    public static final int abc_ic_search_api_material = 2131230761;
    public static final int abc_ic_voice_search_api_material = 2131230762;
    public static final int abc_item_background_holo_dark = 2131230763;
    public static final int abc_item_background_holo_light = 2131230764;
    public static final int abc_list_divider_material = 2131230765;
    public static final int abc_list_divider_mtrl_alpha = 2131230766;
    public static final int abc_list_focused_holo = 2131230767;
    public static final int abc_list_longpressed_holo = 2131230768;
    public static final int abc_list_pressed_holo_dark = 2131230769;
    public static final int abc_list_pressed_holo_light = 2131230770;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230771;
    public static final int abc_list_selector_background_transition_holo_light = 2131230772;
    public static final int abc_list_selector_disabled_holo_dark = 2131230773;
    public static final int abc_list_selector_disabled_holo_light = 2131230774;
    public static final int abc_list_selector_holo_dark = 2131230775;
    public static final int abc_list_selector_holo_light = 2131230776;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230777;
    public static final int abc_popup_background_mtrl_mult = 2131230778;
    public static final int abc_ratingbar_indicator_material = 2131230779;
    public static final int abc_ratingbar_material = 2131230780;
    public static final int abc_ratingbar_small_material = 2131230781;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230782;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230783;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230784;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230785;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230786;
    public static final int abc_seekbar_thumb_material = 2131230787;
    public static final int abc_seekbar_tick_mark_material = 2131230788;
    public static final int abc_seekbar_track_material = 2131230789;
    public static final int abc_spinner_mtrl_am_alpha = 2131230790;
    public static final int abc_spinner_textfield_background_material = 2131230791;
    public static final int abc_switch_thumb_material = 2131230794;
    public static final int abc_switch_track_mtrl_alpha = 2131230795;
    public static final int abc_tab_indicator_material = 2131230796;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230797;
    public static final int abc_text_cursor_material = 2131230798;
    /**
     * The values jump here from 2131230798 for abc_text_cursor_material to 2131230802. Code that
     * walks a numeric range of these IDs would hit numbers that no field names.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131230802;
    public static final int abc_textfield_default_mtrl_alpha = 2131230803;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230804;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230805;
    public static final int abc_textfield_search_material = 2131230806;
    public static final int abc_vector_test = 2131230807;
    /**
     * avd_hide_password and avd_show_password are two distinct IDs, 2131230813 and 2131230814, one
     * for each direction. They follow a jump from 2131230807.
     */
    public static final int avd_hide_password = 2131230813;
    public static final int avd_show_password = 2131230814;
    /**
     * The bg_ entries cover dialogs, radio groups, a seek bar, switch buttons, toasts and oval or
     * rectangular shapes. Their values are ascending but far from contiguous, for example
     * 2131230889 to 2131230944 between bg_control_square_selector and bg_live_debug_text.
     */
    public static final int bg_confirm_dialog = 2131230886;
    public static final int bg_confirm_dialog_option = 2131230887;
    public static final int bg_control_oval_selector = 2131230888;
    public static final int bg_control_square_selector = 2131230889;
    public static final int bg_live_debug_text = 2131230944;
    public static final int bg_loading_gif = 2131230945;
    public static final int bg_popup_resolution = 2131230976;
    public static final int bg_radio_group = 2131230979;
    /**
     * The left side has three IDs: bg_radio_left, bg_radio_left_check and bg_radio_left_selector,
     * at 2131230980 to 2131230982. The right side has the same three at 2131230984 to 2131230986.
     * bg_radio_middle, at 2131230983 between them, is a single entry with no _check or _selector
     * variant.
     */
    public static final int bg_radio_left = 2131230980;
    public static final int bg_radio_left_check = 2131230981;
    public static final int bg_radio_left_selector = 2131230982;
    public static final int bg_radio_middle = 2131230983;
    public static final int bg_radio_right = 2131230984;
    public static final int bg_radio_right_check = 2131230985;
    public static final int bg_radio_right_selector = 2131230986;
    public static final int bg_rv_item_fine_sticker = 2131231013;
    public static final int bg_seek_bar = 2131231015;
    public static final int bg_shape_oval_theme = 2131231062;
    public static final int bg_shape_rect_theme = 2131231063;
    public static final int bg_switch_button_white = 2131231070;
    public static final int bg_toast_live_photo = 2131231072;
    public static final int bg_toast_more = 2131231073;
    public static final int bg_white_oval = 2131231095;
    /**
     * The checkbox and radio drawables each come as two static states plus two transitions, one
     * per direction. For example, btn_radio_off_to_on_mtrl_animation (2131231138) and
     * btn_radio_on_to_off_mtrl_animation (2131231140) differ, so a transition must be picked by
     * the direction of the change.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231133;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231134;
    public static final int btn_checkbox_unchecked_mtrl = 2131231135;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231136;
    public static final int btn_radio_off_mtrl = 2131231137;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231138;
    public static final int btn_radio_on_mtrl = 2131231139;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231140;
    /**
     * The six demo_icon_ fields occupy 2131231185 to 2131231190 with no gaps. demo_icon_cancel
     * falls second only because of alphabetical order.
     */
    public static final int demo_icon_bailiang1 = 2131231185;
    public static final int demo_icon_cancel = 2131231186;
    public static final int demo_icon_fennen1 = 2131231187;
    public static final int demo_icon_lengsediao1 = 2131231188;
    public static final int demo_icon_natural_1 = 2131231189;
    public static final int demo_icon_texture_gray1 = 2131231190;
    /**
     * The design_ entries are consecutive, 2131231191 to 2131231196. design_ic_visibility and
     * design_ic_visibility_off are separate IDs for the two states.
     */
    public static final int design_bottom_navigation_item_background = 2131231191;
    public static final int design_fab_background = 2131231192;
    public static final int design_ic_visibility = 2131231193;
    public static final int design_ic_visibility_off = 2131231194;
    public static final int design_password_eye = 2131231195;
    public static final int design_snackbar_background = 2131231196;
    /**
     * The four ic_mtrl_ fields (2131231317 to 2131231320) sort before the icon_ block, because the
     * name "ic_mtrl" precedes "icon_".
     */
    public static final int ic_mtrl_checked_circle = 2131231317;
    public static final int ic_mtrl_chip_checked_black = 2131231318;
    public static final int ic_mtrl_chip_checked_circle = 2131231319;
    public static final int ic_mtrl_chip_close_circle = 2131231320;
    /**
     * Every face-shape feature has a _close_selector and an _open_selector, and the open value is
     * always the close value plus one: angle is 2131231385 and 2131231386, thin_nose is 2131231431
     * and 2131231432. This covers 24 pairs, 48 consecutive values. The plus-one link holds only
     * for the numbers listed here, so referencing each field by name is what keeps callers correct
     * if values move.
     */
    public static final int icon_beauty_shape_angle_close_selector = 2131231385;
    public static final int icon_beauty_shape_angle_open_selector = 2131231386;
    public static final int icon_beauty_shape_cheek_bones_close_selector = 2131231387;
    public static final int icon_beauty_shape_cheek_bones_open_selector = 2131231388;
    public static final int icon_beauty_shape_chin_close_selector = 2131231389;
    public static final int icon_beauty_shape_chin_open_selector = 2131231390;
    public static final int icon_beauty_shape_distance_close_selector = 2131231391;
    public static final int icon_beauty_shape_distance_open_selector = 2131231392;
    public static final int icon_beauty_shape_enlarge_eye_close_selector = 2131231393;
    public static final int icon_beauty_shape_enlarge_eye_open_selector = 2131231394;
    public static final int icon_beauty_shape_face_cheekthin_close_selector = 2131231395;
    public static final int icon_beauty_shape_face_cheekthin_open_selector = 2131231396;
    public static final int icon_beauty_shape_face_goddess_close_selector = 2131231397;
    public static final int icon_beauty_shape_face_goddess_open_selector = 2131231398;
    public static final int icon_beauty_shape_face_little_close_selector = 2131231399;
    public static final int icon_beauty_shape_face_little_open_selector = 2131231400;
    public static final int icon_beauty_shape_face_long_close_selector = 2131231401;
    public static final int icon_beauty_shape_face_long_open_selector = 2131231402;
    public static final int icon_beauty_shape_face_narrow_close_selector = 2131231403;
    public static final int icon_beauty_shape_face_narrow_open_selector = 2131231404;
    public static final int icon_beauty_shape_face_natural_close_selector = 2131231405;
    public static final int icon_beauty_shape_face_natural_open_selector = 2131231406;
    public static final int icon_beauty_shape_face_round_close_selector = 2131231407;
    public static final int icon_beauty_shape_face_round_open_selector = 2131231408;
    public static final int icon_beauty_shape_face_shape_close_selector = 2131231409;
    public static final int icon_beauty_shape_face_shape_open_selector = 2131231410;
    public static final int icon_beauty_shape_face_short_close_selector = 2131231411;
    public static final int icon_beauty_shape_face_short_open_selector = 2131231412;
    public static final int icon_beauty_shape_face_v_close_selector = 2131231413;
    public static final int icon_beauty_shape_face_v_open_selector = 2131231414;
    public static final int icon_beauty_shape_forehead_close_selector = 2131231415;
    public static final int icon_beauty_shape_forehead_open_selector = 2131231416;
    public static final int icon_beauty_shape_lower_jaw_close_selector = 2131231417;
    public static final int icon_beauty_shape_lower_jaw_open_selector = 2131231418;
    public static final int icon_beauty_shape_mouth_close_selector = 2131231419;
    public static final int icon_beauty_shape_mouth_open_selector = 2131231420;
    public static final int icon_beauty_shape_open_eyes_close_selector = 2131231421;
    public static final int icon_beauty_shape_open_eyes_open_selector = 2131231422;
    public static final int icon_beauty_shape_proboscis_close_selector = 2131231423;
    public static final int icon_beauty_shape_proboscis_open_selector = 2131231424;
    public static final int icon_beauty_shape_round_eye_close_selector = 2131231425;
    public static final int icon_beauty_shape_round_eye_open_selector = 2131231426;
    public static final int icon_beauty_shape_shrinking_close_selector = 2131231427;
    public static final int icon_beauty_shape_shrinking_open_selector = 2131231428;
    public static final int icon_beauty_shape_smile_close_selector = 2131231429;
    public static final int icon_beauty_shape_smile_open_selector = 2131231430;
    public static final int icon_beauty_shape_thin_nose_close_selector = 2131231431;
    public static final int icon_beauty_shape_thin_nose_open_selector = 2131231432;
    /**
     * The skin group repeats the close/open pairing for eight features, running from 2131231433
     * (buffing close) to 2131231448 (wrinkle open). It continues straight on from the shape
     * block's last value of 2131231432.
     */
    public static final int icon_beauty_skin_buffing_close_selector = 2131231433;
    public static final int icon_beauty_skin_buffing_open_selector = 2131231434;
    public static final int icon_beauty_skin_color_close_selector = 2131231435;
    public static final int icon_beauty_skin_color_open_selector = 2131231436;
    public static final int icon_beauty_skin_dark_circles_close_selector = 2131231437;
    public static final int icon_beauty_skin_dark_circles_open_selector = 2131231438;
    public static final int icon_beauty_skin_eyes_bright_close_selector = 2131231439;
    public static final int icon_beauty_skin_eyes_bright_open_selector = 2131231440;
    public static final int icon_beauty_skin_red_close_selector = 2131231441;
    public static final int icon_beauty_skin_red_open_selector = 2131231442;
    public static final int icon_beauty_skin_sharpen_close_selector = 2131231443;
    public static final int icon_beauty_skin_sharpen_open_selector = 2131231444;
    public static final int icon_beauty_skin_teeth_close_selector = 2131231445;
    public static final int icon_beauty_skin_teeth_open_selector = 2131231446;
    public static final int icon_beauty_skin_wrinkle_close_selector = 2131231447;
    public static final int icon_beauty_skin_wrinkle_open_selector = 2131231448;
    /**
     * Each style icon has one selector, not a close/open pair: styles 1 to 7 take 2131231449 to
     * 2131231455. icon_beauty_style_none_selector comes last at 2131231456 because "none" sorts
     * after the digits.
     */
    public static final int icon_beauty_style_1_selector = 2131231449;
    public static final int icon_beauty_style_2_selector = 2131231450;
    public static final int icon_beauty_style_3_selector = 2131231451;
    public static final int icon_beauty_style_4_selector = 2131231452;
    public static final int icon_beauty_style_5_selector = 2131231453;
    public static final int icon_beauty_style_6_selector = 2131231454;
    public static final int icon_beauty_style_7_selector = 2131231455;
    public static final int icon_beauty_style_none_selector = 2131231456;
    /**
     * icon_blue_dot is a lone entry at 2131231457, between the style icons and the body pairs.
     */
    public static final int icon_blue_dot = 2131231457;
    /**
     * The body group uses the same close/open pairing for seven features: hip, little_head,
     * shoulder, slimming, stovepipe, thin_leg and waist. It spans 2131231458 to 2131231471, with
     * each open value one above its close.
     */
    public static final int icon_body_hip_close_selector = 2131231458;
    public static final int icon_body_hip_open_selector = 2131231459;
    public static final int icon_body_little_head_close_selector = 2131231460;
    public static final int icon_body_little_head_open_selector = 2131231461;
    public static final int icon_body_shoulder_close_selector = 2131231462;
    public static final int icon_body_shoulder_open_selector = 2131231463;
    public static final int icon_body_slimming_close_selector = 2131231464;
    public static final int icon_body_slimming_open_selector = 2131231465;
    public static final int icon_body_stovepipe_close_selector = 2131231466;
    public static final int icon_body_stovepipe_open_selector = 2131231467;
    public static final int icon_body_thin_leg_close_selector = 2131231468;
    public static final int icon_body_thin_leg_open_selector = 2131231469;
    public static final int icon_body_waist_close_selector = 2131231470;
    public static final int icon_body_waist_open_selector = 2131231471;
    /**
     * The three icon_bsg_ fields are consecutive, 2131231472 to 2131231474. icon_bsg_pick_color
     * and icon_bsg_pick_color_transparent are different IDs, not one resource under two names.
     */
    public static final int icon_bsg_anchor = 2131231472;
    public static final int icon_bsg_pick_color = 2131231473;
    public static final int icon_bsg_pick_color_transparent = 2131231474;
    /**
     * icon_green_color_selector (2131231491) stands alone. The four green pairs after it, for
     * safe_area, similarityr, smooth and transparency, keep the close-then-open order from
     * 2131231492 to 2131231499. The whole block follows a jump from 2131231474.
     */
    public static final int icon_green_color_selector = 2131231491;
    public static final int icon_green_safe_area_close_selector = 2131231492;
    public static final int icon_green_safe_area_open_selector = 2131231493;
    public static final int icon_green_similarityr_close_selector = 2131231494;
    public static final int icon_green_similarityr_open_selector = 2131231495;
    public static final int icon_green_smooth_close_selector = 2131231496;
    public static final int icon_green_smooth_open_selector = 2131231497;
    public static final int icon_green_transparency_close_selector = 2131231498;
    public static final int icon_green_transparency_open_selector = 2131231499;
    /**
     * icon_show_save_selector is a single selector at 2131231519, with no close/open partner.
     */
    public static final int icon_show_save_selector = 2131231519;
    public static final int ksw_md_thumb = 2131231569;
    /**
     * The material_ic_ values skip from 2131231586 (arrow left) to 2131231589 (arrow right), so
     * those two arrow icons are not adjacent numbers, even though their names are.
     */
    public static final int material_ic_calendar_black_24dp = 2131231583;
    public static final int material_ic_clear_black_24dp = 2131231584;
    public static final int material_ic_edit_black_24dp = 2131231585;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231586;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231589;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231590;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231591;
    /**
     * The mtrl_ fields run without gaps from 2131231598 to 2131231606. mtrl_popupmenu_background
     * and mtrl_popupmenu_background_dark are separate IDs.
     */
    public static final int mtrl_dialog_background = 2131231598;
    public static final int mtrl_dropdown_arrow = 2131231599;
    public static final int mtrl_ic_arrow_drop_down = 2131231600;
    public static final int mtrl_ic_arrow_drop_up = 2131231601;
    public static final int mtrl_ic_cancel = 2131231602;
    public static final int mtrl_ic_error = 2131231603;
    public static final int mtrl_popupmenu_background = 2131231604;
    public static final int mtrl_popupmenu_background_dark = 2131231605;
    public static final int mtrl_tabs_default_indicator = 2131231606;
    public static final int navigation_empty_icon = 2131231607;
    /**
     * The notification and notify_ fields form one unbroken run from 2131231608 to 2131231619. The
     * normal, low and pressed backgrounds each have their own constant.
     */
    public static final int notification_action_background = 2131231608;
    public static final int notification_bg = 2131231609;
    public static final int notification_bg_low = 2131231610;
    public static final int notification_bg_low_normal = 2131231611;
    public static final int notification_bg_low_pressed = 2131231612;
    public static final int notification_bg_normal = 2131231613;
    public static final int notification_bg_normal_pressed = 2131231614;
    public static final int notification_icon_background = 2131231615;
    public static final int notification_template_icon_bg = 2131231616;
    public static final int notification_template_icon_low_bg = 2131231617;
    public static final int notification_tile_bg = 2131231618;
    public static final int notify_panel_notification_icon_bg = 2131231619;
    /**
     * test_custom_background opens the largest jump in the class, from 2131231619 to 2131232149.
     * tooltip_frame_dark and tooltip_frame_light then follow at 2131232153 and 2131232154.
     */
    public static final int test_custom_background = 2131232149;
    public static final int tooltip_frame_dark = 2131232153;
    public static final int tooltip_frame_light = 2131232154;
    /**
     * utils_toast_bg is the last name alphabetically and holds the highest value, 2131232335.
     */
    public static final int utils_toast_bg = 2131232335;

    /**
     * Only code inside this class could call this empty private constructor, and none does.
     * Together with the final modifier, this means no instance or subclass of the class is ever
     * created through normal Java code.
     */
    private R$drawable() {
    }
}
