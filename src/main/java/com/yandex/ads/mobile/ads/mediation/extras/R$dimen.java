/*
 * Holds eleven int constants, 2131166947 through 2131166957, one apart in the ASCII order of their
 * names. Because they are literal static finals, javac inlines them into every class that reads
 * them.
 */
package com.yandex.ads.mobile.ads.mediation.extras;

public final class R$dimen {

    public static final int mbridge_video_common_alertview_bg_padding = 2131166947;

    public static final int mbridge_video_common_alertview_button_height = 2131166948;

    public static final int mbridge_video_common_alertview_button_margintop = 2131166949;

    public static final int mbridge_video_common_alertview_button_radius = 2131166950;

    public static final int mbridge_video_common_alertview_button_textsize = 2131166951;

    public static final int mbridge_video_common_alertview_button_width = 2131166952;

    public static final int mbridge_video_common_alertview_content_margintop = 2131166953;

    public static final int mbridge_video_common_alertview_content_size = 2131166954;

    /**
     * contentview_maxwidth (2131166955) and contentview_minwidth (2131166956) are adjacent only
     * because max sorts before min.
     */
    public static final int mbridge_video_common_alertview_contentview_maxwidth = 2131166955;

    public static final int mbridge_video_common_alertview_contentview_minwidth = 2131166956;

    public static final int mbridge_video_common_alertview_title_size = 2131166957;


}
