/*
 * Holds 47 int constants with the mbridge_ prefix, numbered upward by one from 2131558783 to
 * 2131558829 in the ASCII order of their names. As literal static final ints they are copied into
 * each class that reads them, so a changed value needs those readers to be recompiled.
 */
package com.yandex.ads.mobile.ads.mediation.extras;

/**
 * No constructor is declared, so Java adds a public no-argument one, and the class holds only
 * static data.
 */
public final class R$layout {

    public static final int mbridge_activity = 2131558783;

    public static final int mbridge_alertview_layout = 2131558784;

    /**
     * The same name, mbridge_bt_container, is 2131362882 in R$id and 2131558785 here. The class
     * name in a reference picks the number, and the compiler accepts either where an int is
     * expected.
     */
    public static final int mbridge_bt_container = 2131558785;

    public static final int mbridge_cm_alertview = 2131558786;

    public static final int mbridge_cm_feedback_notice_layout = 2131558787;

    public static final int mbridge_cm_feedbackview = 2131558788;

    public static final int mbridge_cm_loading_layout = 2131558789;

    public static final int mbridge_interstitial_activity = 2131558790;

    public static final int mbridge_more_offer_activity = 2131558791;

    public static final int mbridge_nativex_fullbasescreen = 2131558792;

    public static final int mbridge_nativex_fullscreen_top = 2131558793;

    public static final int mbridge_nativex_mbmediaview = 2131558794;

    public static final int mbridge_nativex_playerview = 2131558795;

    public static final int mbridge_order_layout_item = 2131558796;

    public static final int mbridge_order_layout_list_landscape = 2131558797;

    public static final int mbridge_order_layout_list_portrait = 2131558798;

    public static final int mbridge_playercommon_player_view = 2131558799;

    public static final int mbridge_reward_activity_video_templete = 2131558800;

    public static final int mbridge_reward_activity_video_templete_transparent = 2131558801;

    public static final int mbridge_reward_clickable_cta = 2131558802;

    /**
     * The four end-card layouts take 2131558803 to 2131558806, with each _1302 name placed right
     * after the name it extends.
     */
    public static final int mbridge_reward_end_card_layout_landscape = 2131558803;

    public static final int mbridge_reward_end_card_layout_landscape_1302 = 2131558804;

    public static final int mbridge_reward_end_card_layout_portrait = 2131558805;

    public static final int mbridge_reward_end_card_layout_portrait_1302 = 2131558806;

    public static final int mbridge_reward_end_card_more_offer_item = 2131558807;

    public static final int mbridge_reward_endcard_h5 = 2131558808;

    public static final int mbridge_reward_endcard_native_half_landscape = 2131558809;

    public static final int mbridge_reward_endcard_native_half_portrait = 2131558810;

    public static final int mbridge_reward_endcard_native_hor = 2131558811;

    public static final int mbridge_reward_endcard_native_land = 2131558812;

    public static final int mbridge_reward_endcard_vast = 2131558813;

    /**
     * mbridge_reward_layer_floor and its seven suffixed forms fill 2131558814 to 2131558821.
     * Sorting is by character rather than by numeric value, so _5002010 falls between _302 and
     * _802, and the digit suffixes all come before _bottom and _half_portrait.
     */
    public static final int mbridge_reward_layer_floor = 2131558814;

    public static final int mbridge_reward_layer_floor_302 = 2131558815;

    public static final int mbridge_reward_layer_floor_5002010 = 2131558816;

    public static final int mbridge_reward_layer_floor_802 = 2131558817;

    public static final int mbridge_reward_layer_floor_902 = 2131558818;

    public static final int mbridge_reward_layer_floor_904 = 2131558819;

    public static final int mbridge_reward_layer_floor_bottom = 2131558820;

    public static final int mbridge_reward_layer_floor_half_portrait = 2131558821;

    public static final int mbridge_reward_more_offer_view = 2131558822;

    public static final int mbridge_reward_videoend_cover = 2131558823;

    public static final int mbridge_reward_videoview_item = 2131558824;

    public static final int mbridge_reward_view_tag_item = 2131558825;

    public static final int mbridge_same_choice_one_layout_landscape = 2131558826;

    public static final int mbridge_same_choice_one_layout_portrait = 2131558827;

    public static final int mbridge_splash_landscape = 2131558828;

    /**
     * This is the highest value, 2131558783 + 46, and it stays below R$string's lowest value,
     * 2132018474.
     */
    public static final int mbridge_splash_portrait = 2131558829;


}
