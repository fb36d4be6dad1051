/*
 * Holds four consecutive int constants, 2132084111 to 2132084114, which are the highest values
 * across these classes.
 */
package com.yandex.ads.mobile.ads.mediation.extras;

public final class R$style {

    public static final int mbridge_common_activity_style = 2132084111;

    public static final int mbridge_reward_theme = 2132084112;

    public static final int mbridge_transparent_common_activity_style = 2132084113;

    public static final int mbridge_transparent_theme = 2132084114;


}
