package app.banner;

import android.widget.Button;

import app.data.DataFormatter;

/**
 * Posted to the rewarded-ad dialog's button when a load answers: mode 0 after a loaded ad, 1
 * after a failed load. The button then shows the matching state of ButtonStateFragment.
 */
public final class ButtonStateTask implements Runnable {
    public final DataFormatter host;
    public final Button button;
    public final int mode;

    public ButtonStateTask(DataFormatter host, Button button, int mode) {
        this.host = host;
        this.button = button;
        this.mode = mode;
    }

    @Override
    public void run() {
        ButtonStateFragment fragment = (ButtonStateFragment) host.fragment;
        // The dialog may be gone by the time this runs.
        if (!fragment.isAdded()) {
            return;
        }
        // The states ButtonStateFragment itself passes: 1 with a loaded ad, 2 without one.
        fragment.applyState(button, mode == 0 ? 1 : 2);
    }
}
