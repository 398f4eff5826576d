/*
 * Holds one int constant per drawable entry, each a fixed id of the kind Android resource calls
 * that take a drawable id accept. The class has no methods and no state beyond these fields, so
 * callers only read them. Names ascend in alphabetical order and values rise strictly with them,
 * from 2131165190 on the first line to 2131165517 on the last, so no two entries share a value.
 * Every field is static final with a constant initializer, so Java copies the value into each
 * class that references it, and a changed value reaches that class only when it is recompiled.
 */
package com.evsanex.client;

/**
 * Final and holding only static fields, so code reads each id as R$drawable plus the field name
 * and never needs an instance; being compile-time constants, the fields can also serve as switch
 * case labels.
 */
public final class R$drawable {
    /**
     * First and lowest value in the class, 2131165190; from here each line is one above the line
     * before it up to abc_vector_test.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;
    public static final int abc_action_bar_item_background_material = 2131165191;
    public static final int abc_btn_borderless_material = 2131165192;
    public static final int abc_btn_check_material = 2131165193;
    public static final int abc_btn_check_material_anim = 2131165194;
    /**
     * The _000 and _015 suffixes sort as text, giving 2131165195 then 2131165196; the same suffix
     * pattern recurs for the radio entries below at 2131165201 and 2131165202.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165195;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165196;
    public static final int abc_btn_colored_material = 2131165197;
    public static final int abc_btn_default_mtrl_shape = 2131165198;
    public static final int abc_btn_radio_material = 2131165199;
    public static final int abc_btn_radio_material_anim = 2131165200;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165201;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165202;
    /**
     * The suffixes 00001 and 00012 have equal length, so text order matches numeric order here:
     * 2131165203 then 2131165204.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165203;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165204;
    public static final int abc_cab_background_internal_bg = 2131165205;
    public static final int abc_cab_background_top_material = 2131165206;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165207;
    public static final int abc_control_background_material = 2131165208;
    public static final int abc_dialog_material_background = 2131165209;
    public static final int abc_edit_text_material = 2131165210;
    public static final int abc_ic_ab_back_material = 2131165211;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165212;
    public static final int abc_ic_clear_material = 2131165213;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165214;
    public static final int abc_ic_go_search_api_material = 2131165215;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165216;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165217;
    public static final int abc_ic_menu_overflow_material = 2131165218;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165219;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165220;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165221;
    public static final int abc_ic_search_api_material = 2131165222;
    /**
     * Each star name has three sizes ordered 16dp, 36dp, 48dp; text order agrees with size only
     * because every size has two digits, so 2131165223 is the 16dp entry and 2131165225 the 48dp
     * one.
     */
    public static final int abc_ic_star_black_16dp = 2131165223;
    public static final int abc_ic_star_black_36dp = 2131165224;
    public static final int abc_ic_star_black_48dp = 2131165225;
    public static final int abc_ic_star_half_black_16dp = 2131165226;
    public static final int abc_ic_star_half_black_36dp = 2131165227;
    public static final int abc_ic_star_half_black_48dp = 2131165228;
    public static final int abc_ic_voice_search_api_material = 2131165229;
    /**
     * A dark variant sorts just before its light twin, d before l, so within this class each light
     * id is one above its dark id, as with 2131165230 and 2131165231; this follows only from name
     * order and is not a rule to compute ids by.
     */
    public static final int abc_item_background_holo_dark = 2131165230;
    public static final int abc_item_background_holo_light = 2131165231;
    public static final int abc_list_divider_material = 2131165232;
    public static final int abc_list_divider_mtrl_alpha = 2131165233;
    public static final int abc_list_focused_holo = 2131165234;
    public static final int abc_list_longpressed_holo = 2131165235;
    public static final int abc_list_pressed_holo_dark = 2131165236;
    public static final int abc_list_pressed_holo_light = 2131165237;
    /**
     * The transition pair keeps the same dark-then-light placement, 2131165238 and 2131165239,
     * despite the longer names; name length plays no part in the value.
     */
    public static final int abc_list_selector_background_transition_holo_dark = 2131165238;
    public static final int abc_list_selector_background_transition_holo_light = 2131165239;
    public static final int abc_list_selector_disabled_holo_dark = 2131165240;
    public static final int abc_list_selector_disabled_holo_light = 2131165241;
    public static final int abc_list_selector_holo_dark = 2131165242;
    public static final int abc_list_selector_holo_light = 2131165243;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165244;
    public static final int abc_popup_background_mtrl_mult = 2131165245;
    /**
     * The three rating bar entries take 2131165246 to 2131165248 in text order: indicator, plain,
     * small.
     */
    public static final int abc_ratingbar_indicator_material = 2131165246;
    public static final int abc_ratingbar_material = 2131165247;
    public static final int abc_ratingbar_small_material = 2131165248;
    /**
     * The scrubber frames end in _000 and _005 and take 2131165250 and 2131165251 below the alpha
     * entry at 2131165249, because off sorts before to.
     */
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165249;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165250;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165251;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165252;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165253;
    public static final int abc_seekbar_thumb_material = 2131165254;
    public static final int abc_seekbar_tick_mark_material = 2131165255;
    public static final int abc_seekbar_track_material = 2131165256;
    public static final int abc_spinner_mtrl_am_alpha = 2131165257;
    public static final int abc_spinner_textfield_background_material = 2131165258;
    public static final int abc_switch_thumb_material = 2131165259;
    public static final int abc_switch_track_mtrl_alpha = 2131165260;
    public static final int abc_tab_indicator_material = 2131165261;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165262;
    public static final int abc_text_cursor_material = 2131165263;
    /**
     * Left, middle and right handles each come as a dark then light pair, filling 2131165264
     * through 2131165269 with no gaps.
     */
    public static final int abc_text_select_handle_left_mtrl_dark = 2131165264;
    public static final int abc_text_select_handle_left_mtrl_light = 2131165265;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131165266;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131165267;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131165268;
    public static final int abc_text_select_handle_right_mtrl_light = 2131165269;
    public static final int abc_textfield_activated_mtrl_alpha = 2131165270;
    public static final int abc_textfield_default_mtrl_alpha = 2131165271;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165272;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165273;
    public static final int abc_textfield_search_material = 2131165274;
    /**
     * abc_vector_test holds 2131165275, the end of the first run in which each value is exactly
     * one above the previous line.
     */
    public static final int abc_vector_test = 2131165275;
    /**
     * The value rises by ten here, from 2131165275 to 2131165285, the first place where
     * neighbouring entries are not one apart, so adding a fixed offset to an earlier id lands on a
     * value no field here names.
     */
    public static final int avd_hide_password = 2131165285;
    public static final int avd_show_password = 2131165286;
    /**
     * A new run of one-apart values starts here and lasts through module_client_vector_tips at
     * 2131165374.
     */
    public static final int brvah_sample_footer_loading = 2131165287;
    public static final int brvah_sample_footer_loading_progress = 2131165288;
    /**
     * Checked and unchecked states and the two transitions between them are four separate ids,
     * 2131165289 to 2131165292, interleaved by name order rather than grouped by kind.
     */
    public static final int btn_checkbox_checked_mtrl = 2131165289;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165290;
    public static final int btn_checkbox_unchecked_mtrl = 2131165291;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165292;
    public static final int btn_radio_off_mtrl = 2131165293;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165294;
    public static final int btn_radio_on_mtrl = 2131165295;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165296;
    /**
     * The fill and outline entries sit one apart, 2131165297 and 2131165298.
     */
    public static final int cameraview_focus_marker_fill = 2131165297;
    public static final int cameraview_focus_marker_outline = 2131165298;
    public static final int design_bottom_navigation_item_background = 2131165299;
    public static final int design_fab_background = 2131165300;
    public static final int design_ic_visibility = 2131165301;
    public static final int design_ic_visibility_off = 2131165302;
    public static final int design_password_eye = 2131165303;
    public static final int design_snackbar_background = 2131165304;
    /**
     * Every value in this class is nonzero, this one being 2131165305, so none collides with 0,
     * which Android treats as meaning no resource.
     */
    public static final int empty_drawable = 2131165305;
    public static final int ic_arrow_drop_down_white_24dp = 2131165306;
    public static final int ic_check_white_18dp = 2131165307;
    public static final int ic_empty_dracula = 2131165308;
    public static final int ic_empty_zhihu = 2131165309;
    public static final int ic_gif = 2131165310;
    /**
     * ic_launcher holds 2131165311, placed by name among the other ic_ entries.
     */
    public static final int ic_launcher = 2131165311;
    public static final int ic_mtrl_chip_checked_black = 2131165312;
    public static final int ic_mtrl_chip_checked_circle = 2131165313;
    public static final int ic_mtrl_chip_close_circle = 2131165314;
    public static final int ic_photo_camera_white_24dp = 2131165315;
    public static final int ic_play_circle_outline_white_48dp = 2131165316;
    public static final int ic_preview_radio_off = 2131165317;
    public static final int ic_preview_radio_on = 2131165318;
    /**
     * The lib_base_ entries run from 2131165319 to 2131165352 on 34 consecutive lines, one id per
     * line.
     */
    public static final int lib_base_base_btn_bg = 2131165319;
    public static final int lib_base_ic_app_update_top = 2131165320;
    public static final int lib_base_icon_empty = 2131165321;
    public static final int lib_base_icon_loading_bg = 2131165322;
    public static final int lib_base_icon_placeholder = 2131165323;
    public static final int lib_base_icon_timeout = 2131165324;
    public static final int lib_base_progress_dialog_anim = 2131165325;
    public static final int lib_base_progress_dialog_bg = 2131165326;
    public static final int lib_base_progressbar_preview = 2131165327;
    public static final int lib_base_shape_bottom_bg = 2131165328;
    public static final int lib_base_shape_bottomsheet_back = 2131165329;
    public static final int lib_base_shape_btn = 2131165330;
    public static final int lib_base_shape_btn_download_cancel = 2131165331;
    public static final int lib_base_shape_btn_download_confirm = 2131165332;
    public static final int lib_base_shape_et_bg_white = 2131165333;
    public static final int lib_base_shape_item_top_radius_bg = 2131165334;
    public static final int lib_base_shape_linear = 2131165335;
    public static final int lib_base_shape_login_et_cursor = 2131165336;
    public static final int lib_base_shape_search_bg = 2131165337;
    public static final int lib_base_shape_slide_view_bg = 2131165338;
    public static final int lib_base_shape_update_app_info_bg = 2131165339;
    public static final int lib_base_shape_verify_code_bg = 2131165340;
    /**
     * The back arrow pair sorts black before white, giving 2131165341 and 2131165342.
     */
    public static final int lib_base_vector_back_black = 2131165341;
    public static final int lib_base_vector_back_white = 2131165342;
    public static final int lib_base_vector_close = 2131165343;
    public static final int lib_base_vector_close_black = 2131165344;
    public static final int lib_base_vector_done = 2131165345;
    public static final int lib_base_vector_empty = 2131165346;
    public static final int lib_base_vector_more = 2131165347;
    public static final int lib_base_vector_no_data = 2131165348;
    public static final int lib_base_vector_plus = 2131165349;
    public static final int lib_base_vector_right_arrow = 2131165350;
    public static final int lib_base_vector_right_top_red_dot = 2131165351;
    public static final int lib_base_vector_search = 2131165352;
    /**
     * These frames sort as text, so loading10 and loading11 fall between loading1 and loading2:
     * loading1 is 2131165353, loading10 2131165354, loading2 2131165356 and loading9 2131165363.
     * Walking ids upward from 2131165353 visits frame 10 second, so frames must be picked by name
     * to play in numeric order.
     */
    public static final int light_progress_loading1 = 2131165353;
    public static final int light_progress_loading10 = 2131165354;
    public static final int light_progress_loading11 = 2131165355;
    public static final int light_progress_loading2 = 2131165356;
    public static final int light_progress_loading3 = 2131165357;
    public static final int light_progress_loading4 = 2131165358;
    public static final int light_progress_loading5 = 2131165359;
    public static final int light_progress_loading6 = 2131165360;
    public static final int light_progress_loading7 = 2131165361;
    public static final int light_progress_loading8 = 2131165362;
    public static final int light_progress_loading9 = 2131165363;
    /**
     * lock and unlock are far apart by name, lock at 2131165364 and unlock at 2131165488.
     */
    public static final int lock = 2131165364;
    public static final int material_item_background = 2131165365;
    /**
     * The module_client_ entries take 2131165366 through 2131165374.
     */
    public static final int module_client_icon_doctor_head = 2131165366;
    public static final int module_client_icon_select_doctor_normal = 2131165367;
    public static final int module_client_icon_select_doctor_press = 2131165368;
    public static final int module_client_selector_cb_select_doctor = 2131165369;
    public static final int module_client_shape_client_search_bg = 2131165370;
    /**
     * Single-digit suffixes 1, 2 and 3 sort as numbers would, giving 2131165371 to 2131165373,
     * unlike the two-digit loading frames above.
     */
    public static final int module_client_shape_doc_status_bg_1 = 2131165371;
    public static final int module_client_shape_doc_status_bg_2 = 2131165372;
    public static final int module_client_shape_doc_status_bg_3 = 2131165373;
    public static final int module_client_vector_tips = 2131165374;
    /**
     * The value jumps by 93 here, from 2131165374 to 2131165467, then rises one per line through
     * notify_panel_notification_icon_bg at 2131165481.
     */
    public static final int mtrl_snackbar_background = 2131165467;
    public static final int mtrl_tabs_default_indicator = 2131165468;
    public static final int navigation_empty_icon = 2131165469;
    /**
     * notification entries fill 2131165470 to 2131165480, with low before normal and each pressed
     * variant one above its base.
     */
    public static final int notification_action_background = 2131165470;
    public static final int notification_bg = 2131165471;
    public static final int notification_bg_low = 2131165472;
    public static final int notification_bg_low_normal = 2131165473;
    public static final int notification_bg_low_pressed = 2131165474;
    public static final int notification_bg_normal = 2131165475;
    public static final int notification_bg_normal_pressed = 2131165476;
    public static final int notification_icon_background = 2131165477;
    public static final int notification_template_icon_bg = 2131165478;
    public static final int notification_template_icon_low_bg = 2131165479;
    public static final int notification_tile_bg = 2131165480;
    public static final int notify_panel_notification_icon_bg = 2131165481;
    /**
     * round jumps by three, from 2131165481 to 2131165484; after it each line is again one above
     * the previous up to the end of the class.
     */
    public static final int round = 2131165484;
    public static final int selector_pickerview_btn = 2131165485;
    public static final int tooltip_frame_dark = 2131165486;
    public static final int tooltip_frame_light = 2131165487;
    public static final int unlock = 2131165488;
    /**
     * The video_ entries fill the last 29 lines, 2131165489 to 2131165517.
     */
    public static final int video_back = 2131165489;
    public static final int video_backward_icon = 2131165490;
    public static final int video_brightness_6_white_36dp = 2131165491;
    public static final int video_click_error_selector = 2131165492;
    public static final int video_click_pause_selector = 2131165493;
    /**
     * The three selectors sort by action word, error, pause, play, taking 2131165492 to
     * 2131165494.
     */
    public static final int video_click_play_selector = 2131165494;
    public static final int video_dialog_progress = 2131165495;
    public static final int video_dialog_progress_bg = 2131165496;
    public static final int video_enlarge = 2131165497;
    public static final int video_error_normal = 2131165498;
    public static final int video_error_pressed = 2131165499;
    public static final int video_forward_icon = 2131165500;
    public static final int video_jump_btn_bg = 2131165501;
    public static final int video_loading = 2131165502;
    public static final int video_loading_bg = 2131165503;
    /**
     * normal sorts before pressed, so each pressed id here is one above its normal id, as with
     * 2131165504 and 2131165505.
     */
    public static final int video_pause_normal = 2131165504;
    public static final int video_pause_pressed = 2131165505;
    public static final int video_play_normal = 2131165506;
    public static final int video_play_pressed = 2131165507;
    public static final int video_progress = 2131165508;
    public static final int video_seek_progress = 2131165509;
    /**
     * video_seek_thumb at 2131165510 comes before its normal and pressed forms because a name that
     * is a prefix of another sorts first.
     */
    public static final int video_seek_thumb = 2131165510;
    public static final int video_seek_thumb_normal = 2131165511;
    public static final int video_seek_thumb_pressed = 2131165512;
    public static final int video_shrink = 2131165513;
    public static final int video_small_close = 2131165514;
    public static final int video_title_bg = 2131165515;
    public static final int video_volume_icon = 2131165516;
    /**
     * Last and highest value, 2131165517, still below 2147483647, the largest int, so every id
     * here is a positive int.
     */
    public static final int video_volume_progress_bg = 2131165517;
}
