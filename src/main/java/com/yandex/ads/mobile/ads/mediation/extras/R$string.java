/*
 * Holds 47 int constants with the mbridge_ prefix, numbered upward by one from 2132018474 to
 * 2132018520 in the ASCII order of their names. Because each is a static final int given by a
 * literal, javac inlines the number into readers, which keep the old number until they are
 * recompiled.
 */
package com.yandex.ads.mobile.ads.mediation.extras;

/**
 * No constructor is declared, so Java supplies a public no-argument one, and no instance state
 * exists.
 */
public final class R$string {

    /**
     * The mbridge_cm_feedback_ strings take the first twelve values, 2132018474 to 2132018485.
     */
    public static final int mbridge_cm_feedback_btn_text = 2132018474;

    public static final int mbridge_cm_feedback_dialog_close_close = 2132018475;

    public static final int mbridge_cm_feedback_dialog_close_submit = 2132018476;

    public static final int mbridge_cm_feedback_dialog_content_fraud = 2132018477;

    public static final int mbridge_cm_feedback_dialog_content_misleading = 2132018478;

    public static final int mbridge_cm_feedback_dialog_content_not_play = 2132018479;

    public static final int mbridge_cm_feedback_dialog_content_other = 2132018480;

    public static final int mbridge_cm_feedback_dialog_content_por_violence = 2132018481;

    public static final int mbridge_cm_feedback_dialog_content_sound_problems = 2132018482;

    public static final int mbridge_cm_feedback_dialog_privacy_des = 2132018483;

    public static final int mbridge_cm_feedback_dialog_submit_notice = 2132018484;

    public static final int mbridge_cm_feedback_dialog_title = 2132018485;

    /**
     * The mbridge_download_notify_ block spans 2132018486 to 2132018502, seventeen constants in
     * all.
     */
    public static final int mbridge_download_notify_cancel = 2132018486;

    public static final int mbridge_download_notify_continue = 2132018487;

    public static final int mbridge_download_notify_download_failed = 2132018488;

    public static final int mbridge_download_notify_download_finish_to_install = 2132018489;

    public static final int mbridge_download_notify_download_interrupt = 2132018490;

    public static final int mbridge_download_notify_downloading = 2132018491;

    /**
     * mbridge_download_notify_ins (2132018492) and mbridge_download_notify_ins_progress_des
     * (2132018493) are adjacent because a name sorts just before a longer name that begins with
     * it.
     */
    public static final int mbridge_download_notify_ins = 2132018492;

    public static final int mbridge_download_notify_ins_progress_des = 2132018493;

    public static final int mbridge_download_notify_network_error = 2132018494;

    public static final int mbridge_download_notify_open = 2132018495;

    public static final int mbridge_download_notify_open_progress_des = 2132018496;

    public static final int mbridge_download_notify_pause = 2132018497;

    public static final int mbridge_download_notify_prefix_download = 2132018498;

    public static final int mbridge_download_notify_prefix_pause = 2132018499;

    public static final int mbridge_download_notify_start_download = 2132018500;

    public static final int mbridge_download_notify_update_finish_to_install = 2132018501;

    public static final int mbridge_download_notify_update_package = 2132018502;

    public static final int mbridge_reward_appdesc = 2132018503;

    public static final int mbridge_reward_apptitle = 2132018504;

    public static final int mbridge_reward_clickable_cta_btntext = 2132018505;

    /**
     * mbridge_reward_dialog_close, _content, _continue and _title hold 2132018506 to 2132018509.
     * _content precedes _continue because e comes before i at the fifth letter.
     */
    public static final int mbridge_reward_dialog_close = 2132018506;

    public static final int mbridge_reward_dialog_content = 2132018507;

    public static final int mbridge_reward_dialog_continue = 2132018508;

    public static final int mbridge_reward_dialog_title = 2132018509;

    public static final int mbridge_reward_endcard_ad = 2132018510;

    public static final int mbridge_reward_endcard_vast_notice = 2132018511;

    public static final int mbridge_reward_heat_count_unit = 2132018512;

    public static final int mbridge_reward_install = 2132018513;

    /**
     * The three mbridge_reward_video_view_reward_time_ strings, 2132018514 to 2132018516, come
     * before mbridge_reward_viewed_text_str (2132018517) because video sorts ahead of viewe.
     */
    public static final int mbridge_reward_video_view_reward_time_complete = 2132018514;

    public static final int mbridge_reward_video_view_reward_time_left = 2132018515;

    public static final int mbridge_reward_video_view_reward_time_left_skip_time = 2132018516;

    public static final int mbridge_reward_viewed_text_str = 2132018517;

    public static final int mbridge_splash_count_time_can_skip = 2132018518;

    public static final int mbridge_splash_count_time_can_skip_not = 2132018519;

    /**
     * This is the highest value, 2132018474 + 46. It follows _can_skip_not because n comes before
     * s.
     */
    public static final int mbridge_splash_count_time_can_skip_s = 2132018520;


}
