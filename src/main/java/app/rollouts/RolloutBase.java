package app.rollouts;

public abstract class RolloutBase {
    public static final int INIT_MARKER;
    public static final a6.d ENCODER_CONFIG;

    static {
        // This is assigned in the static block rather than inline, so reading it triggers the
        // registration below.
        INIT_MARKER = 0;
        // Registers the rollout encoder for the base type and its implementation in the config
        // that this class keeps.
        ENCODER_CONFIG = new a6.d();
        ENCODER_CONFIG.a(RolloutBase.class, RolloutAssignmentEncoder.INSTANCE);
        ENCODER_CONFIG.a(RolloutAssignment.class, RolloutAssignmentEncoder.INSTANCE);
    }
}
