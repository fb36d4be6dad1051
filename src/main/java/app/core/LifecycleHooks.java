package app.core;

/**
 * Static hooks: start and stop do nothing, and createResult always returns yads.pk0.a.
 */
public abstract class LifecycleHooks {
    public static void onStart(yads.qk0 scope) {
    }

    public static void onStop(yads.qk0 scope) {
    }

    public static yads.pk0 createResult(yads.qk0 scope, yads.mk0 request, yads.kx0 context) {
        return yads.pk0.a;
    }
}
