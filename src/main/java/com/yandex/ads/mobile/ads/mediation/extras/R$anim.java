/*
 * Holds two consecutive int constants, 2130772013 and 2130772014, which are the lowest values
 * across these classes.
 */
package com.yandex.ads.mobile.ads.mediation.extras;

public final class R$anim {

    public static final int mbridge_reward_activity_open = 2130772013;

    public static final int mbridge_reward_activity_stay = 2130772014;


}
