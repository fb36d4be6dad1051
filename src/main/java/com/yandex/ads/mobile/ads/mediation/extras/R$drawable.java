/*
 * Holds 155 int constants with the mbridge_ prefix, numbered upward by one from 2131231826 to
 * 2131231980 in the ASCII order of their names. Every field is a static final int given by a
 * literal, so javac inlines the number into each class that reads it. Editing a value here leaves
 * those classes with the old number until they are recompiled. The range lies above R$dimen's
 * highest value, 2131166957, and below R$id's lowest, 2131362870, so no value here repeats one
 * from the other classes in this package.
 */
package com.yandex.ads.mobile.ads.mediation.extras;

/**
 * No constructor is declared, so Java adds a public no-argument one, and because all 155 fields
 * are static, an instance carries nothing.
 */
public final class R$drawable {

    /**
     * This is the lowest value of the run; the field k positions after it, counting from zero,
     * holds 2131231826 + k, so mbridge_arrow_down_white_blackbg at k = 1 is 2131231827.
     */
    public static final int mbridge_arrow_down_white = 2131231826;

    public static final int mbridge_arrow_down_white_blackbg = 2131231827;

    public static final int mbridge_arrow_up_black = 2131231828;

    public static final int mbridge_arrow_up_white = 2131231829;

    public static final int mbridge_banner_close = 2131231830;

    public static final int mbridge_bottom_media_control = 2131231831;

    public static final int mbridge_cm_alertview_bg = 2131231832;

    /**
     * The bare name sorts ahead of its _nor and _pressed variants, so the three take 2131231833,
     * 2131231834 and 2131231835 in that order.
     */
    public static final int mbridge_cm_alertview_cancel_bg = 2131231833;

    public static final int mbridge_cm_alertview_cancel_bg_nor = 2131231834;

    public static final int mbridge_cm_alertview_cancel_bg_pressed = 2131231835;

    public static final int mbridge_cm_alertview_confirm_bg = 2131231836;

    public static final int mbridge_cm_alertview_confirm_bg_nor = 2131231837;

    public static final int mbridge_cm_alertview_confirm_bg_pressed = 2131231838;

    /**
     * Because the numbers are literals, renaming a field here leaves its value unchanged. Source
     * that refers to the old name no longer compiles, while already compiled classes keep working
     * with the inlined number.
     */
    public static final int mbridge_cm_backward = 2131231839;

    public static final int mbridge_cm_backward_disabled = 2131231840;

    public static final int mbridge_cm_backward_nor = 2131231841;

    public static final int mbridge_cm_backward_selected = 2131231842;

    public static final int mbridge_cm_browser = 2131231843;

    public static final int mbridge_cm_btn_shake = 2131231844;

    public static final int mbridge_cm_circle_50black = 2131231845;

    public static final int mbridge_cm_end_animation = 2131231846;

    public static final int mbridge_cm_exits = 2131231847;

    public static final int mbridge_cm_exits_nor = 2131231848;

    public static final int mbridge_cm_exits_selected = 2131231849;

    public static final int mbridge_cm_feedback_btn_bg = 2131231850;

    public static final int mbridge_cm_feedback_choice_btn_bg = 2131231851;

    public static final int mbridge_cm_feedback_choice_btn_bg_nor = 2131231852;

    public static final int mbridge_cm_feedback_choice_btn_bg_pressed = 2131231853;

    public static final int mbridge_cm_feedback_dialog_view_bg = 2131231854;

    public static final int mbridge_cm_feedback_dialog_view_btn_bg = 2131231855;

    /**
     * The forward group has the same shape as the backward one: mbridge_cm_forward at 2131231856,
     * followed by _disabled, _nor and _selected at 2131231857 to 2131231859.
     */
    public static final int mbridge_cm_forward = 2131231856;

    public static final int mbridge_cm_forward_disabled = 2131231857;

    public static final int mbridge_cm_forward_nor = 2131231858;

    public static final int mbridge_cm_forward_selected = 2131231859;

    public static final int mbridge_cm_head = 2131231860;

    public static final int mbridge_cm_highlight = 2131231861;

    public static final int mbridge_cm_progress = 2131231862;

    public static final int mbridge_cm_progress_drawable = 2131231863;

    public static final int mbridge_cm_progress_icon = 2131231864;

    public static final int mbridge_cm_refresh = 2131231865;

    public static final int mbridge_cm_refresh_nor = 2131231866;

    public static final int mbridge_cm_refresh_selected = 2131231867;

    public static final int mbridge_cm_tail = 2131231868;

    /**
     * mbridge_cta_bg sorts after every mbridge_cm_ name because cm comes before ct, which is why
     * it directly follows mbridge_cm_tail at 2131231868.
     */
    public static final int mbridge_cta_bg = 2131231869;

    public static final int mbridge_demo_star_nor = 2131231870;

    public static final int mbridge_demo_star_sel = 2131231871;

    public static final int mbridge_finger_media_control = 2131231872;

    public static final int mbridge_icon_click_circle = 2131231873;

    public static final int mbridge_icon_click_hand = 2131231874;

    public static final int mbridge_icon_play_bg = 2131231875;

    public static final int mbridge_interstitial_close = 2131231876;

    /**
     * All values stay below Integer.MAX_VALUE, 2147483647, so each fits an int literal without a
     * cast or an L suffix.
     */
    public static final int mbridge_interstitial_over = 2131231877;

    public static final int mbridge_native_advanced_close_icon = 2131231878;

    public static final int mbridge_native_bg_loading_camera = 2131231879;

    public static final int mbridge_nativex_close = 2131231880;

    public static final int mbridge_nativex_cta_land_nor = 2131231881;

    public static final int mbridge_nativex_cta_land_pre = 2131231882;

    public static final int mbridge_nativex_cta_por_nor = 2131231883;

    public static final int mbridge_nativex_cta_por_pre = 2131231884;

    public static final int mbridge_nativex_full_land_close = 2131231885;

    public static final int mbridge_nativex_full_protial_close = 2131231886;

    public static final int mbridge_nativex_fullview_background = 2131231887;

    public static final int mbridge_nativex_pause = 2131231888;

    public static final int mbridge_nativex_play = 2131231889;

    public static final int mbridge_nativex_play_bg = 2131231890;

    public static final int mbridge_nativex_play_progress = 2131231891;

    /**
     * mbridge_nativex_sound1 through sound8 take 2131231892 to 2131231899. Digits sort before the
     * underscore, so mbridge_nativex_sound_animation lands after them at 2131231900.
     */
    public static final int mbridge_nativex_sound1 = 2131231892;

    public static final int mbridge_nativex_sound2 = 2131231893;

    public static final int mbridge_nativex_sound3 = 2131231894;

    public static final int mbridge_nativex_sound4 = 2131231895;

    public static final int mbridge_nativex_sound5 = 2131231896;

    public static final int mbridge_nativex_sound6 = 2131231897;

    public static final int mbridge_nativex_sound7 = 2131231898;

    public static final int mbridge_nativex_sound8 = 2131231899;

    public static final int mbridge_nativex_sound_animation = 2131231900;

    /**
     * This name is shared with a field in R$color whose value is 2131100666. Both are int, so the
     * compiler cannot catch one being used in place of the other; only the class prefix in the
     * reference decides which number is used.
     */
    public static final int mbridge_nativex_sound_bg = 2131231901;

    public static final int mbridge_nativex_sound_close = 2131231902;

    public static final int mbridge_nativex_sound_open = 2131231903;

    public static final int mbridge_order_layout_list_bg = 2131231904;

    public static final int mbridge_reward_activity_ad_end_land_des_rl_hot = 2131231905;

    public static final int mbridge_reward_close = 2131231906;

    public static final int mbridge_reward_close_ec = 2131231907;

    public static final int mbridge_reward_end_card_shape_bg = 2131231908;

    public static final int mbridge_reward_end_close_shape_oval = 2131231909;

    public static final int mbridge_reward_end_land_shape = 2131231910;

    public static final int mbridge_reward_end_pager_logo = 2131231911;

    public static final int mbridge_reward_end_shape_oval = 2131231912;

    public static final int mbridge_reward_flag_cn = 2131231913;

    public static final int mbridge_reward_flag_en = 2131231914;

    public static final int mbridge_reward_more_offer_default_bg = 2131231915;

    public static final int mbridge_reward_notice = 2131231916;

    public static final int mbridge_reward_popview_close = 2131231917;

    public static final int mbridge_reward_shape_choice = 2131231918;

    public static final int mbridge_reward_shape_choice_rl = 2131231919;

    public static final int mbridge_reward_shape_end_pager = 2131231920;

    public static final int mbridge_reward_shape_mf_selector = 2131231921;

    public static final int mbridge_reward_shape_mof_like_normal = 2131231922;

    public static final int mbridge_reward_shape_mof_like_pressed = 2131231923;

    public static final int mbridge_reward_shape_order = 2131231924;

    public static final int mbridge_reward_shape_order_history = 2131231925;

    public static final int mbridge_reward_shape_progress = 2131231926;

    public static final int mbridge_reward_shape_videoend_buttonbg = 2131231927;

    public static final int mbridge_reward_sound_close = 2131231928;

    public static final int mbridge_reward_sound_open = 2131231929;

    /**
     * The mbridge_reward_two_title_ group runs from 2131231930 to 2131231945, with land before por
     * in each pair. The _zh and _zh_trad names come last because z sorts after every other leading
     * letter used in the group.
     */
    public static final int mbridge_reward_two_title_arabia_land = 2131231930;

    public static final int mbridge_reward_two_title_arabia_por = 2131231931;

    public static final int mbridge_reward_two_title_en_land = 2131231932;

    public static final int mbridge_reward_two_title_en_por = 2131231933;

    public static final int mbridge_reward_two_title_france_land = 2131231934;

    public static final int mbridge_reward_two_title_france_por = 2131231935;

    public static final int mbridge_reward_two_title_germany_land = 2131231936;

    public static final int mbridge_reward_two_title_germany_por = 2131231937;

    public static final int mbridge_reward_two_title_japan_land = 2131231938;

    public static final int mbridge_reward_two_title_japan_por = 2131231939;

    public static final int mbridge_reward_two_title_korea_land = 2131231940;

    public static final int mbridge_reward_two_title_korea_por = 2131231941;

    public static final int mbridge_reward_two_title_russian_land = 2131231942;

    public static final int mbridge_reward_two_title_russian_por = 2131231943;

    /**
     * mbridge_reward_two_title_zh has no _land or _por partner, so it and _zh_trad take single
     * slots, 2131231944 and 2131231945.
     */
    public static final int mbridge_reward_two_title_zh = 2131231944;

    public static final int mbridge_reward_two_title_zh_trad = 2131231945;

    public static final int mbridge_reward_user = 2131231946;

    public static final int mbridge_reward_vast_end_close = 2131231947;

    public static final int mbridge_reward_vast_end_ok = 2131231948;

    public static final int mbridge_reward_video_icon = 2131231949;

    public static final int mbridge_reward_video_progress_bg = 2131231950;

    public static final int mbridge_reward_video_progressbar_bg = 2131231951;

    public static final int mbridge_reward_video_time_count_num_bg = 2131231952;

    /**
     * mbridge_shape_btn starts the mbridge_shape_ block at 2131231953, right after
     * mbridge_reward_video_time_count_num_bg at 2131231952.
     */
    public static final int mbridge_shape_btn = 2131231953;

    public static final int mbridge_shape_corners_bg = 2131231954;

    public static final int mbridge_shape_line = 2131231955;

    public static final int mbridge_shape_splash_circle_14 = 2131231956;

    public static final int mbridge_shape_splash_corners_14 = 2131231957;

    public static final int mbridge_shape_splash_rightbottom_corners_10 = 2131231958;

    public static final int mbridge_slide_hand = 2131231959;

    public static final int mbridge_slide_rightarrow = 2131231960;

    /**
     * The _en and _zh variants sit in adjacent slots, 2131231961 and 2131231962, because their
     * names differ only in the final letters.
     */
    public static final int mbridge_splash_ad_right_bottom_corner_en = 2131231961;

    public static final int mbridge_splash_ad_right_bottom_corner_zh = 2131231962;

    public static final int mbridge_splash_btn_arrow_right = 2131231963;

    public static final int mbridge_splash_btn_circle = 2131231964;

    public static final int mbridge_splash_btn_finger = 2131231965;

    public static final int mbridge_splash_btn_go = 2131231966;

    public static final int mbridge_splash_btn_light = 2131231967;

    public static final int mbridge_splash_button_bg_gray = 2131231968;

    public static final int mbridge_splash_button_bg_gray_55 = 2131231969;

    public static final int mbridge_splash_button_bg_green = 2131231970;

    public static final int mbridge_splash_close_bg = 2131231971;

    public static final int mbridge_splash_m_circle = 2131231972;

    public static final int mbridge_splash_notice = 2131231973;

    /**
     * mbridge_splash_pop_ad (2131231974) precedes mbridge_splash_pop_ad_en (2131231975) because a
     * name sorts before any longer name it prefixes.
     */
    public static final int mbridge_splash_pop_ad = 2131231974;

    public static final int mbridge_splash_pop_ad_en = 2131231975;

    public static final int mbridge_splash_popview_close = 2131231976;

    public static final int mbridge_splash_popview_default = 2131231977;

    public static final int mbridge_video_common_full_star = 2131231978;

    public static final int mbridge_video_common_full_while_star = 2131231979;

    /**
     * This is the highest value in the class, 2131231826 + 154, and it stays below 2131362870, the
     * first value in R$id.
     */
    public static final int mbridge_video_common_half_star = 2131231980;


}
