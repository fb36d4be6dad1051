/*
 * Holds nine int constants, 2130969538 through 2130969546, one step apart in the ASCII order of
 * their names.
 */
package com.yandex.ads.mobile.ads.mediation.extras;

public final class R$attr {

    /**
     * The explicit public constructor is empty, and the class keeps no instance state, so callers
     * read the fields statically.
     */
    public R$attr() {
    }

    public static final int mbridge_click = 2130969538;

    public static final int mbridge_data = 2130969539;

    public static final int mbridge_effect = 2130969540;

    public static final int mbridge_effect_strategy = 2130969541;

    public static final int mbridge_imageEffect = 2130969542;

    public static final int mbridge_radius = 2130969543;

    public static final int mbridge_report = 2130969544;

    public static final int mbridge_strategy = 2130969545;

    public static final int mbridge_visible = 2130969546;


}
