/*
 * Maps each drawable name to a fixed int identifier through public static final int constants,
 * with no methods, no changing state and no call order to respect. Every value shares the upper
 * half 0x7f07. The lower half rises strictly down the list, in the same character-by-character
 * order as the names, so no two names share a value. Because each field is a compile-time
 * constant, Java copies its value into any class that references it when that class is compiled,
 * so a changed value only reaches such classes after they are recompiled.
 */
package com.evsanex.firm;

/**
 * Declared final, so it cannot be subclassed. With no constructor written, Java supplies a default
 * public one, but an instance would carry nothing, since every member is static. Reading a field
 * needs no object, and a switch may use any of these names as a case label because each is a
 * constant expression.
 */
public final class R$drawable {
  /**
   * The lowest value here: 0x7f070000 is 32519 × 65536 = 2,131,165,184 in decimal, so this one is
   * 2,131,165,190. Every value in this class stays below 0x80000000, so each reads as a positive
   * int and comparisons need no sign handling.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070006;
  
  public static final int abc_action_bar_item_background_material = 0x7f070007;
  
  public static final int abc_btn_borderless_material = 0x7f070008;
  
  public static final int abc_btn_check_material = 0x7f070009;
  
  /**
   * Sorts right after abc_btn_check_material because a name that is a prefix of another comes
   * first, giving consecutive lower halves 0x09 then 0x0a.
   */
  public static final int abc_btn_check_material_anim = 0x7f07000a;
  
  /**
   * The _000 and _015 suffixes sit at 0x0b and 0x0c. Ids here advance by one per name in sort
   * order, so the number inside a name says nothing about the distance between ids.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000b;
  
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000c;
  
  public static final int abc_btn_colored_material = 0x7f07000d;
  
  public static final int abc_btn_default_mtrl_shape = 0x7f07000e;
  
  public static final int abc_btn_radio_material = 0x7f07000f;
  
  public static final int abc_btn_radio_material_anim = 0x7f070010;
  
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070011;
  
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070012;
  
  /**
   * Suffixes 00001 and 00012 differ by eleven, yet the ids 0x13 and 0x14 differ by one, another
   * case where digits in a name cannot be used to compute an id.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070013;
  
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070014;
  
  public static final int abc_cab_background_internal_bg = 0x7f070015;
  
  public static final int abc_cab_background_top_material = 0x7f070016;
  
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f070017;
  
  public static final int abc_control_background_material = 0x7f070018;
  
  public static final int abc_dialog_material_background = 0x7f070019;
  
  public static final int abc_edit_text_material = 0x7f07001a;
  
  public static final int abc_ic_ab_back_material = 0x7f07001b;
  
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001c;
  
  public static final int abc_ic_clear_material = 0x7f07001d;
  
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f07001e;
  
  public static final int abc_ic_go_search_api_material = 0x7f07001f;
  
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070020;
  
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070021;
  
  public static final int abc_ic_menu_overflow_material = 0x7f070022;
  
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070023;
  
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070024;
  
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070025;
  
  public static final int abc_ic_search_api_material = 0x7f070026;
  
  public static final int abc_ic_star_black_16dp = 0x7f070027;
  
  public static final int abc_ic_star_black_36dp = 0x7f070028;
  
  public static final int abc_ic_star_black_48dp = 0x7f070029;
  
  public static final int abc_ic_star_half_black_16dp = 0x7f07002a;
  
  public static final int abc_ic_star_half_black_36dp = 0x7f07002b;
  
  public static final int abc_ic_star_half_black_48dp = 0x7f07002c;
  
  public static final int abc_ic_voice_search_api_material = 0x7f07002d;
  
  /**
   * Dark and light variants fall on neighbouring values, 0x2e and 0x2f, because the names differ
   * only in their last word and dark sorts before light.
   */
  public static final int abc_item_background_holo_dark = 0x7f07002e;
  
  public static final int abc_item_background_holo_light = 0x7f07002f;
  
  public static final int abc_list_divider_material = 0x7f070030;
  
  public static final int abc_list_divider_mtrl_alpha = 0x7f070031;
  
  public static final int abc_list_focused_holo = 0x7f070032;
  
  public static final int abc_list_longpressed_holo = 0x7f070033;
  
  public static final int abc_list_pressed_holo_dark = 0x7f070034;
  
  public static final int abc_list_pressed_holo_light = 0x7f070035;
  
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f070036;
  
  public static final int abc_list_selector_background_transition_holo_light = 0x7f070037;
  
  public static final int abc_list_selector_disabled_holo_dark = 0x7f070038;
  
  public static final int abc_list_selector_disabled_holo_light = 0x7f070039;
  
  public static final int abc_list_selector_holo_dark = 0x7f07003a;
  
  public static final int abc_list_selector_holo_light = 0x7f07003b;
  
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f07003c;
  
  public static final int abc_popup_background_mtrl_mult = 0x7f07003d;
  
  public static final int abc_ratingbar_indicator_material = 0x7f07003e;
  
  public static final int abc_ratingbar_material = 0x7f07003f;
  
  public static final int abc_ratingbar_small_material = 0x7f070040;
  
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f070041;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f070042;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070043;
  
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070044;
  
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f070045;
  
  public static final int abc_seekbar_thumb_material = 0x7f070046;
  
  public static final int abc_seekbar_tick_mark_material = 0x7f070047;
  
  public static final int abc_seekbar_track_material = 0x7f070048;
  
  public static final int abc_spinner_mtrl_am_alpha = 0x7f070049;
  
  public static final int abc_spinner_textfield_background_material = 0x7f07004a;
  
  public static final int abc_switch_thumb_material = 0x7f07004b;
  
  public static final int abc_switch_track_mtrl_alpha = 0x7f07004c;
  
  public static final int abc_tab_indicator_material = 0x7f07004d;
  
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004e;
  
  public static final int abc_text_cursor_material = 0x7f07004f;
  
  /**
   * The abc_text_select_handle_ names (0x50 to 0x55) come before the abc_textfield_ names starting
   * at 0x56 because the underscore after text sorts below the letter f.
   */
  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f070050;
  
  public static final int abc_text_select_handle_left_mtrl_light = 0x7f070051;
  
  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f070052;
  
  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f070053;
  
  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f070054;
  
  public static final int abc_text_select_handle_right_mtrl_light = 0x7f070055;
  
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f070056;
  
  public static final int abc_textfield_default_mtrl_alpha = 0x7f070057;
  
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070058;
  
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070059;
  
  public static final int abc_textfield_search_material = 0x7f07005a;
  
  /**
   * Last of the abc_ group, at lower half 0x5b. The next value, 0x65, skips ten, so consecutive
   * lines do not always hold consecutive ids, and one id cannot be derived by adding to another.
   */
  public static final int abc_vector_test = 0x7f07005b;
  
  public static final int avd_hide_password = 0x7f070065;
  
  public static final int avd_show_password = 0x7f070066;
  
  /**
   * brvah_ sorts before btn_ because r comes before t, which places its two names at 0x67 and
   * 0x68, ahead of the btn_ run from 0x69 to 0x70.
   */
  public static final int brvah_sample_footer_loading = 0x7f070067;
  
  public static final int brvah_sample_footer_loading_progress = 0x7f070068;
  
  public static final int btn_checkbox_checked_mtrl = 0x7f070069;
  
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f07006a;
  
  public static final int btn_checkbox_unchecked_mtrl = 0x7f07006b;
  
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f07006c;
  
  public static final int btn_radio_off_mtrl = 0x7f07006d;
  
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f07006e;
  
  public static final int btn_radio_on_mtrl = 0x7f07006f;
  
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f070070;
  
  public static final int cameraview_focus_marker_fill = 0x7f070071;
  
  public static final int cameraview_focus_marker_outline = 0x7f070072;
  
  public static final int design_bottom_navigation_item_background = 0x7f070073;
  
  public static final int design_fab_background = 0x7f070074;
  
  public static final int design_ic_visibility = 0x7f070075;
  
  public static final int design_ic_visibility_off = 0x7f070076;
  
  public static final int design_password_eye = 0x7f070077;
  
  public static final int design_snackbar_background = 0x7f070078;
  
  public static final int empty_drawable = 0x7f070079;
  
  public static final int ic_arrow_drop_down_white_24dp = 0x7f07007a;
  
  public static final int ic_check_white_18dp = 0x7f07007b;
  
  public static final int ic_empty_dracula = 0x7f07007c;
  
  public static final int ic_empty_zhihu = 0x7f07007d;
  
  public static final int ic_gif = 0x7f07007e;
  
  public static final int ic_launcher = 0x7f07007f;
  
  public static final int ic_mtrl_chip_checked_black = 0x7f070080;
  
  public static final int ic_mtrl_chip_checked_circle = 0x7f070081;
  
  public static final int ic_mtrl_chip_close_circle = 0x7f070082;
  
  public static final int ic_photo_camera_white_24dp = 0x7f070083;
  
  public static final int ic_play_circle_outline_white_48dp = 0x7f070084;
  
  public static final int ic_preview_radio_off = 0x7f070085;
  
  public static final int ic_preview_radio_on = 0x7f070086;
  
  /**
   * The lib_base_ names take one unbroken run from 0x87 to 0xa8, which is 0xa8 − 0x87 + 1 = 34 ids
   * for the 34 names in the group.
   */
  public static final int lib_base_base_btn_bg = 0x7f070087;
  
  /**
   * lib_base_ic_app_update_top precedes the lib_base_icon_ names because the underscore after ic
   * sorts below the letter o.
   */
  public static final int lib_base_ic_app_update_top = 0x7f070088;
  
  public static final int lib_base_icon_empty = 0x7f070089;
  
  public static final int lib_base_icon_loading_bg = 0x7f07008a;
  
  public static final int lib_base_icon_placeholder = 0x7f07008b;
  
  public static final int lib_base_icon_timeout = 0x7f07008c;
  
  public static final int lib_base_progress_dialog_anim = 0x7f07008d;
  
  public static final int lib_base_progress_dialog_bg = 0x7f07008e;
  
  public static final int lib_base_progressbar_preview = 0x7f07008f;
  
  public static final int lib_base_shape_bottom_bg = 0x7f070090;
  
  /**
   * _bottom_bg at 0x90 sorts before _bottomsheet_back at 0x91 because the underscore after bottom
   * sorts below s.
   */
  public static final int lib_base_shape_bottomsheet_back = 0x7f070091;
  
  public static final int lib_base_shape_btn = 0x7f070092;
  
  public static final int lib_base_shape_btn_download_cancel = 0x7f070093;
  
  public static final int lib_base_shape_btn_download_confirm = 0x7f070094;
  
  public static final int lib_base_shape_et_bg_white = 0x7f070095;
  
  public static final int lib_base_shape_item_top_radius_bg = 0x7f070096;
  
  public static final int lib_base_shape_linear = 0x7f070097;
  
  public static final int lib_base_shape_login_et_cursor = 0x7f070098;
  
  public static final int lib_base_shape_search_bg = 0x7f070099;
  
  public static final int lib_base_shape_slide_view_bg = 0x7f07009a;
  
  public static final int lib_base_shape_update_app_info_bg = 0x7f07009b;
  
  public static final int lib_base_shape_verify_code_bg = 0x7f07009c;
  
  public static final int lib_base_vector_back_black = 0x7f07009d;
  
  public static final int lib_base_vector_back_white = 0x7f07009e;
  
  public static final int lib_base_vector_close = 0x7f07009f;
  
  public static final int lib_base_vector_close_black = 0x7f0700a0;
  
  public static final int lib_base_vector_done = 0x7f0700a1;
  
  public static final int lib_base_vector_empty = 0x7f0700a2;
  
  public static final int lib_base_vector_more = 0x7f0700a3;
  
  public static final int lib_base_vector_no_data = 0x7f0700a4;
  
  public static final int lib_base_vector_plus = 0x7f0700a5;
  
  public static final int lib_base_vector_right_arrow = 0x7f0700a6;
  
  public static final int lib_base_vector_right_top_red_dot = 0x7f0700a7;
  
  public static final int lib_base_vector_search = 0x7f0700a8;
  
  /**
   * The eleven light_progress_loading ids follow string order, not numeric order. loading1 is
   * 0xa9, loading10 is 0xaa and loading11 is 0xab, and only then comes loading2 at 0xac, so frame
   * N is not loading1's id plus N − 1.
   */
  public static final int light_progress_loading1 = 0x7f0700a9;
  
  public static final int light_progress_loading10 = 0x7f0700aa;
  
  public static final int light_progress_loading11 = 0x7f0700ab;
  
  public static final int light_progress_loading2 = 0x7f0700ac;
  
  public static final int light_progress_loading3 = 0x7f0700ad;
  
  public static final int light_progress_loading4 = 0x7f0700ae;
  
  public static final int light_progress_loading5 = 0x7f0700af;
  
  public static final int light_progress_loading6 = 0x7f0700b0;
  
  public static final int light_progress_loading7 = 0x7f0700b1;
  
  public static final int light_progress_loading8 = 0x7f0700b2;
  
  /**
   * loading9 closes the run at 0xb3, which is 0xa9 + 10, matching eleven names with no gap.
   */
  public static final int light_progress_loading9 = 0x7f0700b3;
  
  public static final int lock = 0x7f0700b4;
  
  public static final int material_item_background = 0x7f0700b5;
  
  /**
   * The module_firm_ names start at 0xbf, ten past material_item_background at 0xb5, and fill 0xbf
   * to 0xc1 without a break.
   */
  public static final int module_firm_firm_card_bg = 0x7f0700bf;
  
  public static final int module_firm_firm_stats_bg = 0x7f0700c0;
  
  public static final int module_firm_img_firm_data = 0x7f0700c1;
  
  /**
   * From 0xc1 to 0x11b the lower half jumps by 0x5a, which is 90, the widest gap in this list, so
   * neighbouring names can still sit far apart in value.
   */
  public static final int mtrl_snackbar_background = 0x7f07011b;
  
  public static final int mtrl_tabs_default_indicator = 0x7f07011c;
  
  public static final int navigation_empty_icon = 0x7f07011d;
  
  public static final int notification_action_background = 0x7f07011e;
  
  public static final int notification_bg = 0x7f07011f;
  
  public static final int notification_bg_low = 0x7f070120;
  
  public static final int notification_bg_low_normal = 0x7f070121;
  
  public static final int notification_bg_low_pressed = 0x7f070122;
  
  public static final int notification_bg_normal = 0x7f070123;
  
  public static final int notification_bg_normal_pressed = 0x7f070124;
  
  public static final int notification_icon_background = 0x7f070125;
  
  public static final int notification_template_icon_bg = 0x7f070126;
  
  public static final int notification_template_icon_low_bg = 0x7f070127;
  
  public static final int notification_tile_bg = 0x7f070128;
  
  /**
   * notify_panel_ follows the notification_ names because notifi sorts before notify, the letter i
   * coming before y.
   */
  public static final int notify_panel_notification_icon_bg = 0x7f070129;
  
  /**
   * round sits at 0x12c, three above 0x129, one more point where ids skip values.
   */
  public static final int round = 0x7f07012c;
  
  public static final int selector_pickerview_btn = 0x7f07012d;
  
  public static final int tooltip_frame_dark = 0x7f07012e;
  
  public static final int tooltip_frame_light = 0x7f07012f;
  
  public static final int unlock = 0x7f070130;
  
  /**
   * The video_ group runs unbroken from 0x131 to 0x14d: 0x14d − 0x131 + 1 = 29 ids for its 29
   * names. video_back precedes video_backward_icon because it is a prefix of it.
   */
  public static final int video_back = 0x7f070131;
  
  public static final int video_backward_icon = 0x7f070132;
  
  public static final int video_brightness_6_white_36dp = 0x7f070133;
  
  public static final int video_click_error_selector = 0x7f070134;
  
  public static final int video_click_pause_selector = 0x7f070135;
  
  public static final int video_click_play_selector = 0x7f070136;
  
  /**
   * video_dialog_progress and video_dialog_progress_bg take 0x137 and 0x138, with the shorter name
   * first, as with every prefix pair here.
   */
  public static final int video_dialog_progress = 0x7f070137;
  
  public static final int video_dialog_progress_bg = 0x7f070138;
  
  public static final int video_enlarge = 0x7f070139;
  
  public static final int video_error_normal = 0x7f07013a;
  
  public static final int video_error_pressed = 0x7f07013b;
  
  public static final int video_forward_icon = 0x7f07013c;
  
  public static final int video_jump_btn_bg = 0x7f07013d;
  
  public static final int video_loading = 0x7f07013e;
  
  public static final int video_loading_bg = 0x7f07013f;
  
  public static final int video_pause_normal = 0x7f070140;
  
  public static final int video_pause_pressed = 0x7f070141;
  
  public static final int video_play_normal = 0x7f070142;
  
  public static final int video_play_pressed = 0x7f070143;
  
  public static final int video_progress = 0x7f070144;
  
  public static final int video_seek_progress = 0x7f070145;
  
  public static final int video_seek_thumb = 0x7f070146;
  
  public static final int video_seek_thumb_normal = 0x7f070147;
  
  public static final int video_seek_thumb_pressed = 0x7f070148;
  
  public static final int video_shrink = 0x7f070149;
  
  public static final int video_small_close = 0x7f07014a;
  
  public static final int video_title_bg = 0x7f07014b;
  
  public static final int video_volume_icon = 0x7f07014c;
  
  /**
   * The largest value in the class: 2,131,165,184 + 0x14d (333) = 2,131,165,517, still positive as
   * an int.
   */
  public static final int video_volume_progress_bg = 0x7f07014d;
}
