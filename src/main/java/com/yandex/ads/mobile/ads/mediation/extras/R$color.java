/*
 * Holds sixty int constants with the mbridge_ prefix, numbered upward by one from 2131100639 to
 * 2131100698 in the ASCII order of their names. Each is a static final int set by a literal, so
 * javac copies the number into any class that reads it, and a changed value reaches those callers
 * only after they are recompiled. The range shares no value with the other classes in this
 * package, so a number here never also belongs to a dimen, drawable, id, layout, string or style
 * constant.
 */
package com.yandex.ads.mobile.ads.mediation.extras;

/**
 * No constructor is declared, so Java supplies a public no-argument one, and the class keeps no
 * instance state.
 */
public final class R$color {

    /**
     * This is the first and lowest value of the run, and each later field equals it plus the
     * field's zero-based position, so mbridge_black_66 is 2131100639 + 1.
     */
    public static final int mbridge_black = 2131100639;

    public static final int mbridge_black_66 = 2131100640;

    public static final int mbridge_black_alpha_50 = 2131100641;

    public static final int mbridge_cm_feedback_dialog_chice_bg_pressed = 2131100642;

    public static final int mbridge_cm_feedback_rb_text_color_color_list = 2131100643;

    public static final int mbridge_color_999999 = 2131100644;

    public static final int mbridge_color_cc000000 = 2131100645;

    /**
     * The trailing 1 gives a name distinct from mbridge_color_cc000000, and it sorts right after
     * that name, giving 2131100645 + 1 = 2131100646.
     */
    public static final int mbridge_color_cc0000001 = 2131100646;

    public static final int mbridge_common_white = 2131100647;

    public static final int mbridge_cpb_blue = 2131100648;

    public static final int mbridge_cpb_blue_dark = 2131100649;

    public static final int mbridge_cpb_green = 2131100650;

    public static final int mbridge_cpb_green_dark = 2131100651;

    public static final int mbridge_cpb_grey = 2131100652;

    public static final int mbridge_cpb_red = 2131100653;

    public static final int mbridge_cpb_red_dark = 2131100654;

    public static final int mbridge_cpb_white = 2131100655;

    public static final int mbridge_dd_grey = 2131100656;

    public static final int mbridge_ee_grey = 2131100657;

    public static final int mbridge_interstitial_black = 2131100658;

    public static final int mbridge_interstitial_white = 2131100659;

    public static final int mbridge_more_offer_list_bg = 2131100660;

    public static final int mbridge_nativex_cta_txt_nor = 2131100661;

    public static final int mbridge_nativex_cta_txt_pre = 2131100662;

    public static final int mbridge_nativex_land_cta_bg_nor = 2131100663;

    public static final int mbridge_nativex_por_cta_bg_nor = 2131100664;

    public static final int mbridge_nativex_por_cta_bg_pre = 2131100665;

    /**
     * mbridge_nativex_sound_bg is also declared in R$drawable, where it is 2131231901. Both are
     * int, so passing this color value where the drawable one is meant compiles without error.
     */
    public static final int mbridge_nativex_sound_bg = 2131100666;

    public static final int mbridge_purple_200 = 2131100667;

    public static final int mbridge_purple_500 = 2131100668;

    public static final int mbridge_purple_700 = 2131100669;

    public static final int mbridge_reward_black = 2131100670;

    public static final int mbridge_reward_cta_bg = 2131100671;

    public static final int mbridge_reward_desc_textcolor = 2131100672;

    public static final int mbridge_reward_endcard_hor_bg = 2131100673;

    public static final int mbridge_reward_endcard_land_bg = 2131100674;

    public static final int mbridge_reward_endcard_line_bg = 2131100675;

    public static final int mbridge_reward_endcard_vast_bg = 2131100676;

    public static final int mbridge_reward_kiloo_background = 2131100677;

    public static final int mbridge_reward_layer_text_bg = 2131100678;

    public static final int mbridge_reward_minicard_bg = 2131100679;

    public static final int mbridge_reward_six_black_transparent = 2131100680;

    public static final int mbridge_reward_six_black_transparent1 = 2131100681;

    /**
     * The names ending in transparent, transparent1 and transparent2 take 2131100680, 2131100681
     * and 2131100682, following their ASCII order.
     */
    public static final int mbridge_reward_six_black_transparent2 = 2131100682;

    public static final int mbridge_reward_title_textcolor = 2131100683;

    public static final int mbridge_reward_white = 2131100684;

    public static final int mbridge_splash_count_time_skip_text_color = 2131100685;

    public static final int mbridge_teal_200 = 2131100686;

    public static final int mbridge_teal_700 = 2131100687;

    public static final int mbridge_video_common_alertview_bg = 2131100688;

    public static final int mbridge_video_common_alertview_cancel_button_bg_default = 2131100689;

    public static final int mbridge_video_common_alertview_cancel_button_bg_pressed = 2131100690;

    public static final int mbridge_video_common_alertview_cancel_button_textcolor = 2131100691;

    public static final int mbridge_video_common_alertview_confirm_button_bg_default = 2131100692;

    public static final int mbridge_video_common_alertview_confirm_button_bg_pressed = 2131100693;

    public static final int mbridge_video_common_alertview_confirm_button_textcolor = 2131100694;

    public static final int mbridge_video_common_alertview_content_textcolor = 2131100695;

    public static final int mbridge_video_common_alertview_feedback_rb_bg = 2131100696;

    public static final int mbridge_video_common_alertview_title_textcolor = 2131100697;

    /**
     * This is the last and highest value, 2131100639 + 59, which makes it the sixtieth constant.
     */
    public static final int mbridge_white = 2131100698;


}
