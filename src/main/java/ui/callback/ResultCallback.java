/*
 * Callback contract: implementers receive a single Message through onResult.
 */
package ui.callback;

public interface ResultCallback {
    void onResult(Message message);
}
