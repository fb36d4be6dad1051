package app.crashlytics;

import app.pregnancy.db.PregnancyDao;
import app.ui.viewmodels.LiveDataViewModel;

import java.util.ArrayList;

/**
 * Tells a list adapter which screen it works for: kind 0 is ToDoListFragment, 1 EntryListFragment,
 * 2 PregnancyWeekFragment and 14 WeightFragment; target is that fragment.
 */
public final class CallbackHandler {
    public final Object target;
    public final int kind;

    public CallbackHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * The tasks of this week, read again from the screen's database (kind 1 the entry list, else
     * the week list).
     */
    public final ArrayList getItems(int week) {
        PregnancyDao database = kind == 1
                ? ((EntryListFragment) target).database
                : ((PregnancyWeekFragment) target).database;
        return database.getTodoTasksByWeek(week);
    }

    /**
     * After a task was deleted in the entry or week list: clears the value the to-do list
     * observes, so it reloads its tasks.
     */
    public final void clearValue() {
        LiveDataViewModel viewModel = kind == 1
                ? ((EntryListFragment) target).viewModel
                : ((PregnancyWeekFragment) target).viewModel;
        viewModel.primaryLiveData.setValue(null);
    }
}
