package io.appmetrica.analytics.impl;

import com.melverex.pregnancy.fragments.welcome_v2.WelcomeCycleV2Fragment;
import com.melverex.pregnancy.utils.MyWheelPicker;

/**
 * The app's posted view tasks (an R8 lambda group moved into this package). 13: the onboarding
 * cycle wheel, once it has its data, shows the stored cycle length; position p stands for p + 20.
 */
public final class PostedViewTask implements Runnable {

    public final int kind;
    public final Object target;
    public final Object view;

    public PostedViewTask(int kind, Object target, Object view) {
        this.kind = kind;
        this.target = target;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                ((MyWheelPicker) view).setSelectedItemPosition(((WelcomeCycleV2Fragment) target).viewModel.getWeekCount() - 20);
                break;
        }
    }
}
