/*
 * A single-method callback that receives one boolean result, named active.
 */
package app.notify;

 public interface ResultCallback {
        void onResult(boolean active);
    }
