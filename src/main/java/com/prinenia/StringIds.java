/*
 * Integer string-resource ids in the 0x7f11xxxx range, passed to lookups such as
 * `Strings.formatString` (`channel_list` is read by `BaseApplication`). Most are assigned inline
 * as compile-time constants. The rest are blank finals assigned in the static block. The values
 * must equal the ids in the app's compiled resources for those lookups to return the intended
 * strings.
 */
package com.prinenia;

/**
 * The class is final and has only static fields, so it serves purely as a namespace of ids.
 */
public final class StringIds {
    /**
     * Inline-initialised `static final int` fields are constant expressions, so the compiler
     * copies their values into every class that reads them.
     */
    public static final int GA_record_ad_on_click = 0x7f110001;
    public static final int GA_record_ad_on_count_limited = 0x7f110002;
    public static final int GA_record_ad_on_fail = 0x7f110003;
    public static final int GA_record_ad_on_filled = 0x7f110004;
    public static final int GA_record_ad_on_load = 0x7f110005;
    public static final int GA_record_ad_on_request_limited = 0x7f110006;
    public static final int GA_record_ad_on_show = 0x7f110007;
    /**
     * Ids increase in declaration order but are not contiguous. Skipped values such as 0x7f110008
     * through 0x7f110018 have no name here.
     */
    public static final int a_af_install = 0x7f110019;
    public static final int a_camp_aff = 0x7f11001a;
    public static final int a_gp_install = 0x7f11001f;
    public static final int a_kochava_install = 0x7f110020;
    public static final int a_submit_referrer = 0x7f110025;
    public static final int a_unknown_install = 0x7f110026;
    public static final int abc_action_bar_home_description = 0x7f110027;
    public static final int abc_action_bar_up_description = 0x7f110028;
    public static final int abc_action_menu_overflow_description = 0x7f110029;
    public static final int abc_action_mode_done = 0x7f11002a;
    public static final int abc_activity_chooser_view_see_all = 0x7f11002b;
    public static final int abc_activitychooserview_choose_application = 0x7f11002c;
    public static final int abc_capital_off = 0x7f11002d;
    public static final int abc_capital_on = 0x7f11002e;
    public static final int abc_menu_alt_shortcut_label = 0x7f11002f;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f110030;
    public static final int abc_menu_delete_shortcut_label = 0x7f110031;
    public static final int abc_menu_enter_shortcut_label = 0x7f110032;
    public static final int abc_menu_function_shortcut_label = 0x7f110033;
    public static final int abc_menu_meta_shortcut_label = 0x7f110034;
    public static final int abc_menu_shift_shortcut_label = 0x7f110035;
    public static final int abc_menu_space_shortcut_label = 0x7f110036;
    public static final int abc_menu_sym_shortcut_label = 0x7f110037;
    public static final int abc_prepend_shortcut_label = 0x7f110038;
    public static final int abc_search_hint = 0x7f110039;
    public static final int abc_searchview_description_clear = 0x7f11003a;
    public static final int abc_searchview_description_query = 0x7f11003b;
    public static final int abc_searchview_description_search = 0x7f11003c;
    public static final int abc_searchview_description_submit = 0x7f11003d;
    public static final int abc_searchview_description_voice = 0x7f11003e;
    public static final int abc_shareactionprovider_share_with = 0x7f11003f;
    public static final int abc_shareactionprovider_share_with_application = 0x7f110040;
    public static final int abc_toolbar_collapse_description = 0x7f110041;
    public static final int ad_user_recommend = 0x7f110047;
    public static final int ads_config_key = 0x7f11004a;
    public static final int ads_config_pref = 0x7f11004b;
    public static final int ads_pref_ff = 0x7f11004c;
    public static final int adv_ad_gray_key = 0x7f11004d;
    public static final int adv_ch_key = 0x7f11004e;
    public static final int adv_ch_old_key = 0x7f11004f;
    public static final int adv_config_key = 0x7f110050;
    public static final int adv_config_old_key = 0x7f110051;
    public static final int adv_firstrun_key = 0x7f110052;
    public static final int adv_install_ref_action = 0x7f110053;
    public static final int adv_install_ut = 0x7f110054;
    public static final int adv_ref_key = 0x7f110055;
    public static final int adv_sh_app_ver = 0x7f110056;
    public static final int adv_sh_sdk_ver = 0x7f110057;
    public static final int adv_sh_update_time = 0x7f110058;
    public static final int am_banner_test = 0x7f11005b;
    public static final int am_in_test = 0x7f11005d;
    public static final int am_in_video_test = 0x7f11005e;
    public static final int am_native_adv_test = 0x7f11005f;
    public static final int am_native_video_test = 0x7f110060;
    public static final int am_reward_test = 0x7f110061;
    /**
     * Declared without a value. As a blank final it must be assigned exactly once, which the
     * static block at the end does. Leaving out that assignment is a compile error.
     */
    public static final int app_half_year;
    /**
     * Like every blank final here, this is not a constant expression. It is read at run time after
     * class initialisation and cannot be used as a switch case label.
     */
    public static final int app_monthly;
    public static final int app_name = 0x7f110064;
    public static final int app_three_months;
    public static final int app_weakly;
    public static final int app_yearly;
    public static final int appbar_scrolling_view_behavior = 0x7f110068;
    public static final int arc_mob_c_adid = 0x7f110069;
    public static final int arc_mob_c_br = 0x7f11006a;
    public static final int arc_mob_c_ch = 0x7f11006b;
    public static final int arc_mob_c_chsub = 0x7f11006c;
    public static final int arc_mob_c_devid = 0x7f11006d;
    public static final int arc_mob_c_dm = 0x7f11006e;
    public static final int arc_mob_c_lan = 0x7f11006f;
    public static final int arc_mob_c_mt = 0x7f110070;
    public static final int arc_mob_c_nt = 0x7f110071;
    public static final int arc_mob_c_osv = 0x7f110072;
    public static final int arc_mob_c_pid = 0x7f110073;
    public static final int arc_mob_c_rslt = 0x7f110074;
    public static final int arc_mob_c_sign = 0x7f110075;
    public static final int arc_mob_c_sv = 0x7f110076;
    public static final int arc_mob_c_ts = 0x7f110077;
    public static final int arc_mob_c_tz = 0x7f110078;
    public static final int arc_mob_c_uid = 0x7f110079;
    public static final int arc_mob_c_vc = 0x7f11007a;
    public static final int arc_mob_cvc = 0x7f11007b;
    public static final int arc_mob_cvn = 0x7f11007c;
    public static final int arc_mob_dt = 0x7f11007d;
    public static final int arc_mob_encoding = 0x7f11007e;
    public static final int arc_mob_gz = 0x7f11007f;
    public static final int arc_mob_json_keys = 0x7f110080;
    public static final int arc_mob_model = 0x7f110081;
    public static final int arc_mob_nc = 0x7f110082;
    public static final int arc_mob_nt = 0x7f110083;
    public static final int arc_mob_rs = 0x7f110084;
    public static final int base_module_click_exit_tip = 0x7f110085;
    public static final int base_module_feed_back = 0x7f110086;
    public static final int base_module_feed_back_text_1 = 0x7f110087;
    public static final int base_module_no_thanks = 0x7f110088;
    public static final int base_module_rate_desc = 0x7f110089;
    public static final int base_module_rate_title = 0x7f11008a;
    /**
     * Another blank final filled in by the static block; its value falls between its inline
     * neighbours.
     */
    public static final int bill_pf_key;
    public static final int bottom_sheet_behavior = 0x7f110091;
    public static final int cancel = 0x7f11009a;
    /**
     * Read by `BaseApplication.isInChannelList`. That method only matches entries written with a
     * colon on each side.
     */
    public static final int channel_list = 0x7f11009e;
    public static final int character_counter_content_description = 0x7f11009f;
    public static final int character_counter_overflowed_content_description = 0x7f1100a0;
    public static final int character_counter_pattern = 0x7f1100a1;
    public static final int chip_text = 0x7f1100a6;
    public static final int clear_text_end_icon_content_description = 0x7f1100a8;
    public static final int close = 0x7f1100a9;
    public static final int debug_pwd = 0x7f1100b6;
    public static final int error_icon_content_description = 0x7f1100d5;
    public static final int exposed_dropdown_menu_content_description = 0x7f1100fe;
    public static final int fab_transformation_scrim_behavior = 0x7f1100ff;
    public static final int fab_transformation_sheet_behavior = 0x7f110100;
    public static final int fb_banner_test = 0x7f110102;
    public static final int fb_in_test = 0x7f110104;
    public static final int fb_native_test = 0x7f110105;
    public static final int free_trial = 0x7f110107;
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f110116;
    public static final int icon_content_description = 0x7f110119;
    /**
     * The `k_` group is also declared blank and assigned in the static block. The values there run
     * from 0x7f11011d to 0x7f110127, one per field.
     */
    public static final int k_issub_record;
    public static final int k_last_play_time;
    public static final int k_last_spin_time;
    public static final int k_last_vip_reward_time;
    public static final int k_play_time_count;
    public static final int k_spin_reward_cost_num;
    public static final int k_spin_reward_num;
    public static final int k_spin_reward_time_count;
    public static final int k_vip_end_time;
    public static final int k_vip_reward_count;
    public static final int k_vip_reward_count_t;
    /**
     * Inline constants resume here. Each name must keep a distinct id, or two names would resolve
     * to the same string.
     */
    public static final int last_catch_url_shkey = 0x7f110144;
    public static final int load_sub_fail;
    public static final int message_overlay_failed = 0x7f110165;
    public static final int mob_old_sh_main = 0x7f110169;
    public static final int mob_old_uid_key = 0x7f11016a;
    public static final int mob_organic = 0x7f11016b;
    public static final int mob_sh_main = 0x7f11016c;
    public static final int mob_sh_tt = 0x7f11016d;
    public static final int mob_sh_uid = 0x7f11016e;
    public static final int mp_banner_test = 0x7f110170;
    public static final int mp_in_test = 0x7f110171;
    public static final int mp_native_test = 0x7f110172;
    public static final int mp_reward_test = 0x7f110173;
    public static final int mtrl_badge_numberless_content_description = 0x7f110174;
    public static final int mtrl_chip_close_icon_content_description = 0x7f110175;
    public static final int mtrl_exceed_max_badge_number_suffix = 0x7f110176;
    public static final int mtrl_picker_a11y_next_month = 0x7f110177;
    public static final int mtrl_picker_a11y_prev_month = 0x7f110178;
    public static final int mtrl_picker_announce_current_selection = 0x7f110179;
    public static final int mtrl_picker_cancel = 0x7f11017a;
    public static final int mtrl_picker_confirm = 0x7f11017b;
    public static final int mtrl_picker_date_header_selected = 0x7f11017c;
    public static final int mtrl_picker_date_header_title = 0x7f11017d;
    public static final int mtrl_picker_date_header_unselected = 0x7f11017e;
    public static final int mtrl_picker_day_of_week_column_header = 0x7f11017f;
    public static final int mtrl_picker_invalid_format = 0x7f110180;
    public static final int mtrl_picker_invalid_format_example = 0x7f110181;
    public static final int mtrl_picker_invalid_format_use = 0x7f110182;
    public static final int mtrl_picker_invalid_range = 0x7f110183;
    public static final int mtrl_picker_navigate_to_year_description = 0x7f110184;
    public static final int mtrl_picker_out_of_range = 0x7f110185;
    public static final int mtrl_picker_range_header_only_end_selected = 0x7f110186;
    public static final int mtrl_picker_range_header_only_start_selected = 0x7f110187;
    public static final int mtrl_picker_range_header_selected = 0x7f110188;
    public static final int mtrl_picker_range_header_title = 0x7f110189;
    public static final int mtrl_picker_range_header_unselected = 0x7f11018a;
    public static final int mtrl_picker_save = 0x7f11018b;
    public static final int mtrl_picker_text_input_date_hint = 0x7f11018c;
    public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f11018d;
    public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f11018e;
    public static final int mtrl_picker_text_input_day_abbr = 0x7f11018f;
    public static final int mtrl_picker_text_input_month_abbr = 0x7f110190;
    public static final int mtrl_picker_text_input_year_abbr = 0x7f110191;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f110192;
    public static final int mtrl_picker_toggle_to_day_selection = 0x7f110193;
    public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f110194;
    public static final int mtrl_picker_toggle_to_year_selection = 0x7f110195;
    public static final int no_ap_support = 0x7f1101a0;
    public static final int password_toggle_content_description = 0x7f1101af;
    public static final int path_password_eye = 0x7f1101b0;
    public static final int path_password_eye_mask_strike_through = 0x7f1101b1;
    public static final int path_password_eye_mask_visible = 0x7f1101b2;
    public static final int path_password_strike_through = 0x7f1101b3;
    /**
     * Assigned later in the static block, like the other blank finals between the inline
     * constants.
     */
    public static final int pay_desc_popular;
    public static final int price_day = 0x7f1101c6;
    public static final int price_desc_1 = 0x7f1101c7;
    public static final int price_desc_2 = 0x7f1101c8;
    public static final int price_desc_3 = 0x7f1101c9;
    public static final int price_desc_4 = 0x7f1101ca;
    public static final int price_period = 0x7f1101cb;
    public static final int rate_now = 0x7f1101d0;
    public static final int search_menu_title = 0x7f1101e4;
    public static final int setting = 0x7f1101e6;
    public static final int share_desc = 0x7f1101ee;
    public static final int share_later = 0x7f1101ef;
    public static final int share_now = 0x7f1101f0;
    public static final int share_tip1 = 0x7f1101f1;
    public static final int share_tip2 = 0x7f1101f2;
    public static final int skip = 0x7f1101f3;
    public static final int sniff_download = 0x7f1101fe;
    public static final int sniff_load_empty = 0x7f110200;
    public static final int sniff_load_fail = 0x7f110201;
    public static final int sniff_preview = 0x7f110202;
    public static final int sniff_tab_name = 0x7f110203;
    public static final int sniff_url_tip = 0x7f110204;
    public static final int status_bar_notification_info_overflow = 0x7f110206;
    /**
     * Several sub_desc entries are blank finals while `sub_desc_2` is inline. The static block
     * supplies the rest, keeping the series at consecutive ids 0x7f110207 through 0x7f11020d.
     */
    public static final int sub_btn_text;
    public static final int sub_desc_1;
    public static final int sub_desc_1_org;
    public static final int sub_desc_2 = 0x7f11020a;
    public static final int sub_desc_3;
    public static final int sub_desc_4;
    public static final int sub_desc_5;
    public static final int title_dialog = 0x7f11020e;
    /**
     * The upgrade_desc series skips a 4. The static block assigns 0x7f11021a to `upgrade_desc_3`
     * and 0x7f11021b to `upgrade_desc_5` back to back.
     */
    public static final int upgrade_desc_1;
    public static final int upgrade_desc_2;
    public static final int upgrade_desc_3;
    public static final int upgrade_desc_5;
    public static final int upgrade_desc_6;
    public static final int upgrade_free_title = 0x7f11021d;
    public static final int upgrade_start = 0x7f11021e;
    public static final int upgrade_title;
    public static final int url_catch_switch = 0x7f110220;
    public static final int vip_congratulations;
    public static final int vip_content = 0x7f110229;
    public static final int vip_content1 = 0x7f11022a;
    public static final int vip_guide = 0x7f11022b;
    public static final int vip_guide_tips = 0x7f11022c;
    public static final int vip_privacy_policy = 0x7f11022d;
    public static final int wall_file_aes = 0x7f11022e;
    public static final int wall_file_constant1 = 0x7f11022f;
    public static final int wall_file_constant2 = 0x7f110230;
    public static final int wall_file_key = 0x7f110231;
    /**
     * The highest id declared in this class.
     */
    public static final int wall_file_vi = 0x7f110232;

    static {
        // The static block runs once when the class is first initialised, assigning every blank
        // final declared above. Until then none of those fields can be read.
        app_half_year = 0x7f110062;
        app_monthly = 0x7f110063;
        app_three_months = 0x7f110065;
        app_weakly = 0x7f110066;
        app_yearly = 0x7f110067;
        bill_pf_key = 0x7f11008b;
        k_issub_record = 0x7f11011d;
        k_last_play_time = 0x7f11011e;
        k_last_spin_time = 0x7f11011f;
        k_last_vip_reward_time = 0x7f110120;
        k_play_time_count = 0x7f110121;
        k_spin_reward_cost_num = 0x7f110122;
        k_spin_reward_num = 0x7f110123;
        k_spin_reward_time_count = 0x7f110124;
        k_vip_end_time = 0x7f110125;
        k_vip_reward_count = 0x7f110126;
        k_vip_reward_count_t = 0x7f110127;
        load_sub_fail = 0x7f110145;
        pay_desc_popular = 0x7f1101b5;
        sub_btn_text = 0x7f110207;
        sub_desc_1 = 0x7f110208;
        sub_desc_1_org = 0x7f110209;
        sub_desc_3 = 0x7f11020b;
        sub_desc_4 = 0x7f11020c;
        sub_desc_5 = 0x7f11020d;
        upgrade_desc_1 = 0x7f110218;
        upgrade_desc_2 = 0x7f110219;
        upgrade_desc_3 = 0x7f11021a;
        upgrade_desc_5 = 0x7f11021b;
        upgrade_desc_6 = 0x7f11021c;
        // `upgrade_title` gets 0x7f11021f, between the inline ids of `upgrade_start` and
        // `url_catch_switch`.
        upgrade_title = 0x7f11021f;
        // Last assignment. Any new blank-final id field needs a matching line in this block to
        // compile.
        vip_congratulations = 0x7f110228;
    }
}
