/*
 * Stands in for a call that has already failed: its single CallResult, built with code 2 from the
 * given Throwable, is returned by both result and lastResult.
 */
package app.net;

public final class FailedCall implements Call {
    public final CallResult result;

    public FailedCall(Throwable th) {
        this.result = new CallResult(this, th, 2);
    }

    /**
     * Request, cancel and retry each throw IllegalStateException, so callers must check isReady,
     * which is always false, first.
     */
    @Override // app.net.Call
    public final Endpoint request() {
        throw new IllegalStateException("unexpected call");
    }

    @Override // app.net.Call
    public final CallResult result() {
        return this.result;
    }

    @Override // app.net.Call
    public final void cancel() {
        throw new IllegalStateException("unexpected cancel");
    }

    @Override // app.net.Call
    public final CallResult lastResult() {
        return this.result;
    }

    @Override // app.net.Call
    public final Call retry() {
        throw new IllegalStateException("unexpected retry");
    }

    @Override // app.net.Call
    public final boolean isReady() {
        return false;
    }
}
