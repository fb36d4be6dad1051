package app.listeners2;

import androidx.activity.OnBackPressedCallback;

/**
 * When enabled, it consumes back presses and does nothing, which blocks back navigation while it
 * is registered.
 */
public final class NoOpBackCallback extends OnBackPressedCallback {
    public NoOpBackCallback(boolean enabled) {
        super(enabled);
    }

    @Override
    public final void handleOnBackPressed() {}
}
