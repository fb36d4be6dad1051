/*
 * Runs a Call's last-result lookup as a one-shot Task and hands the outcome to a shared holder,
 * but only while that holder still lists the call as active.
 */
package app.net;

import app.tasks.Task;

public final class CallTask extends Task {
    public final Call call;
    public final MealPlanTypeHolder cache;

    public CallTask(String str, Call call, MealPlanTypeHolder mealPlanTypeHolder) {
        super(str);
        this.call = call;
        this.cache = mealPlanTypeHolder;
    }

    @Override
    public final long runOnce() {
        try {
            CallResult lastResult;
            try {
                // A throwing lookup is turned into a CallResult with code 2, the same code
                // FailedCall uses, so the holder always gets a result.
                lastResult = this.call.lastResult();
            } catch (Throwable th) {
                lastResult = new CallResult(this.call, th, 2);
            }
            MealPlanTypeHolder mealPlanTypeHolder = this.cache;
            Call call = this.call;
            // A call no longer in activeCalls has its result dropped here.
            if (mealPlanTypeHolder.activeCalls.contains(call)) {
                mealPlanTypeHolder.results.put(lastResult);
            }
            // Every path that does not throw returns -1.
            return -1L;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
