/*
 * Holds integer identifiers for the resources grouped under this anim class, as one public static
 * final int constant per resource, so code can name a resource by field instead of by raw number.
 * Each value is a compile-time constant, so Java copies it into every class that reads it, and a
 * changed value only reaches those classes once they are recompiled. Every value starts with
 * 0x7f01 and differs only in its low 16 bits.
 */
package com.beltavik.base;

/**
 * Being final with a private constructor, the class works only as a namespace of constants and can
 * be neither subclassed nor instantiated.
 */
public final class R$anim {
  /**
   * Values rise in the same order as the fields are listed; the next field, abc_fade_out, is this
   * value plus one, 0x7f010000 + 1 = 0x7f010001.
   */
  public static final int abc_fade_in = 0x7f010000;

  public static final int abc_fade_out = 0x7f010001;

  public static final int abc_grow_fade_in_from_bottom = 0x7f010002;

  public static final int abc_popup_enter = 0x7f010003;

  public static final int abc_popup_exit = 0x7f010004;

  public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;

  public static final int abc_slide_in_bottom = 0x7f010006;

  public static final int abc_slide_in_top = 0x7f010007;

  public static final int abc_slide_out_bottom = 0x7f010008;

  public static final int abc_slide_out_top = 0x7f010009;

  public static final int abc_tooltip_enter = 0x7f01000a;

  public static final int abc_tooltip_exit = 0x7f01000b;

  public static final int anim_bottom_in = 0x7f01000c;

  public static final int anim_bottom_out = 0x7f01000d;

  /**
   * The low part jumps from 0x000d to 0x0010 here, so 0x7f01000e and 0x7f01000f match no field in
   * this class; code that walks the range numerically must not expect every value in it to be
   * listed.
   */
  public static final int anim_left_in = 0x7f010010;

  public static final int anim_left_out = 0x7f010011;

  public static final int anim_right_in = 0x7f010012;

  public static final int anim_right_out = 0x7f010013;

  public static final int anim_rotate = 0x7f010014;

  public static final int anim_top_in = 0x7f010015;

  public static final int anim_top_out = 0x7f010016;

  public static final int anim_window_enter = 0x7f010017;

  public static final int anim_window_exit = 0x7f010018;

  public static final int applaud_animation = 0x7f010019;

  public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f01001a;

  public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f01001b;

  public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f01001c;

  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f01001d;

  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f01001e;

  public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f01001f;

  public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010020;

  public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010021;

  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010022;

  public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010023;

  public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010024;

  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010025;

  public static final int design_bottom_sheet_slide_in = 0x7f010026;

  public static final int design_bottom_sheet_slide_out = 0x7f010027;

  public static final int design_snackbar_in = 0x7f010028;

  public static final int design_snackbar_out = 0x7f010029;

  public static final int dialog_enter = 0x7f01002a;

  public static final int dialog_exit = 0x7f01002b;

  /**
   * Another gap: 0x7f01002c and 0x7f01002d, between dialog_exit and this field, match no field
   * here.
   */
  public static final int enter_animation = 0x7f01002e;

  public static final int exit_animation = 0x7f01002f;

  public static final int fragment_fast_out_extra_slow_in = 0x7f010030;

  public static final int img_animation = 0x7f010031;

  public static final int mtrl_bottom_sheet_slide_in = 0x7f010032;

  public static final int mtrl_bottom_sheet_slide_out = 0x7f010033;

  public static final int mtrl_card_lowers_interpolator = 0x7f010034;

  public static final int photo_more_popup_in = 0x7f010035;

  public static final int photo_more_popup_out = 0x7f010036;

  public static final int picture_anim_album_dismiss = 0x7f010037;

  public static final int picture_anim_album_show = 0x7f010038;

  public static final int picture_anim_anticipate_interpolator = 0x7f010039;

  public static final int picture_anim_down_out = 0x7f01003a;

  public static final int picture_anim_enter = 0x7f01003b;

  public static final int picture_anim_exit = 0x7f01003c;

  public static final int picture_anim_fade_in = 0x7f01003d;

  public static final int picture_anim_fade_out = 0x7f01003e;

  public static final int picture_anim_modal_in = 0x7f01003f;

  public static final int picture_anim_modal_out = 0x7f010040;

  public static final int picture_anim_overshoot_interpolator = 0x7f010041;

  public static final int picture_anim_up_in = 0x7f010042;

  public static final int pop_enter_anim = 0x7f010043;

  public static final int pop_exit_anim = 0x7f010044;

  public static final int popup_tip_in = 0x7f010045;

  public static final int popup_tip_out = 0x7f010046;

  /**
   * The largest gap in the class, from 0x0046 to 0x0053, leaves twelve values in between with no
   * field.
   */
  public static final int rotate = 0x7f010053;

  /**
   * The values 0x0054 through 0x0058 are skipped before this field, so the listed identifiers are
   * unique but not contiguous.
   */
  public static final int ucrop_anim_fade_in = 0x7f010059;

  public static final int ucrop_close = 0x7f01005a;

  public static final int ucrop_item_animation_fall_down = 0x7f01005b;

  public static final int ucrop_layout_animation_fall_down = 0x7f01005c;

  public static final int ucrop_loader_circle_path = 0x7f01005d;

  /**
   * This is the highest value listed, 0x7f01005e, and any lookup by number has to match exactly
   * rather than assume a dense range ending here.
   */
  public static final int ucrop_loader_circle_scale = 0x7f01005e;

  /**
   * Blocks instantiation, so fields are only read statically, for example R$anim.abc_fade_in.
   */
  private R$anim() {}
}
