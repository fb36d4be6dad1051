/*
 * Defines an operation over an Endpoint that can be cancelled, retried and queried for results.
 */
package app.net;

public interface Call {
    Endpoint request();

    CallResult result();

    void cancel();

    CallResult lastResult();

    Call retry();

    boolean isReady();
}
