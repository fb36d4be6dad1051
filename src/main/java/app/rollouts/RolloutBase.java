package app.rollouts;

public abstract class RolloutBase {
    public static final int INIT_MARKER;

    static {
        // This is assigned in the static block rather than inline, so reading it triggers the
        // registration below.
        INIT_MARKER = 0;
        // Registers the rollout encoder for the base type and its implementation.
        final a6.d encoderConfig = new a6.d();
        encoderConfig.a(RolloutBase.class, RolloutAssignmentEncoder.INSTANCE);
        encoderConfig.a(RolloutAssignment.class, RolloutAssignmentEncoder.INSTANCE);
    }
}
