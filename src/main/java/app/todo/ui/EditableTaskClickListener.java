/*
 * Handles a tap on an editable task row. It flips the row's check icon and records the task as
 * selected in the database of the fragment held by the adapter's controller. Half a second later,
 * it runs RunnableTask with mode 19 on this listener.
 */
package app.todo.ui;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.view.View;

import app.crashlytics.CallbackHandler;
import app.crashlytics.EntryListFragment;
import app.crashlytics.PregnancyWeekFragment;
import app.tasks.RunnableTask;
import app.ui.viewmodels.DayInfo;

public final class EditableTaskClickListener implements View.OnClickListener {

    public final EditableTaskAdapter adapter;
    public final EditableTaskViewHolder holder;
    public final int position;
    public final DayInfo task;

    public EditableTaskClickListener(EditableTaskAdapter adapter, EditableTaskViewHolder holder, DayInfo task, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.task = task;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Turns the icon from -180 to 0 degrees about its vertical axis, which reads as a flip
        // back to face-up.
        ObjectAnimator.ofFloat(holder.iconView, "rotationY", -180f,
                0f).start();

        CallbackHandler fragment = adapter.controller;

        // Kind 1 means the target is an EntryListFragment; any other kind is cast to
        // PregnancyWeekFragment, so a mismatched target throws ClassCastException.
        switch (fragment.kind) {
            case 1:
                ((EntryListFragment) fragment.target).database.setTaskSelected(task);
                break;
            default:
                ((PregnancyWeekFragment) fragment.target).database.setTaskSelected(task);
                break;
        }

        final Handler handler = new Handler();
        handler.postDelayed(new RunnableTask(this, 19),500);
    }
}
