/*
 * Holds lookup tables that map each enum constant's ordinal to a fixed case number from 1 to 3,
 * for switch statements over IdentifierPolicy and TrackingConfig.Settings.IdMode. Both arrays are
 * filled once, during class initialization. Any constant not listed here keeps 0, which matches no
 * case.
 */
package app.consent;

import identity.IdentifierPolicy;
import tracking.TrackingConfig;

// Ordinal-to-case tables for switches over the identifier enums
public abstract class EnumMappings {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        int[] policyMapping = new int[IdentifierPolicy.values().length];
        policyMapping[IdentifierPolicy.DISABLE_ID.ordinal()] = 1;
        policyMapping[IdentifierPolicy.FALLBACK.ordinal()] = 2;
        policyMapping[IdentifierPolicy.ALLOW_ID.ordinal()] = 3;
        $EnumSwitchMapping$0 = policyMapping;
        int[] modeMapping = new int[TrackingConfig.Settings.IdMode.values().length];
        modeMapping[TrackingConfig.Settings.IdMode.DISABLE_ID.ordinal()] = 1;
        modeMapping[TrackingConfig.Settings.IdMode.ALLOW_ID.ordinal()] = 2;
        modeMapping[TrackingConfig.Settings.IdMode.LEGACY.ordinal()] = 3;
        $EnumSwitchMapping$1 = modeMapping;
    }
}
