/*
 * Click listener that runs the Runnable in the bound SettingItem's listener field on each click,
 * and does nothing when that field is null.
 */
package app.timeline.ui;

import android.view.View;

import items.SettingItem;

public final class ActionClickListener implements View.OnClickListener {

    public final SettingItem option;

    public final int kind;

    public ActionClickListener(SettingItem option, int kind) {
        super();
        this.kind = kind;
        this.option = option;
    }

    @Override
    public final void onClick(View v) {

        final Runnable action;

        // Every kind takes the same path, and listener is read at click time, so a listener set
        // after binding is the one that runs.
        switch (kind) {
            case 0:
                action = option.listener;
                if (null != action) {
                    action.run();
                }
                break;
            default:
                action = option.listener;
                if (null != action) {
                    action.run();
                }
                break;
        }
    }
}
