/*
 * ViewModel that holds three Void events, one each for the "my", week and to-complete task lists.
 * Each trigger method calls call() on its event, and observers subscribe to that same event
 * through the matching getter.
 */
package com.melverex.pregnancy.model.todo;

import androidx.lifecycle.ViewModel;

import com.melverex.pregnancy.model.SingleLiveEvent;

public class ToDoShareViewModel extends ViewModel {
    /**
     * The events are created once with the ViewModel and never replaced, so observers attached
     * early keep receiving later triggers.
     */
    private SingleLiveEvent<Void> updateTasksInMy = new SingleLiveEvent<>();
    private SingleLiveEvent<Void> updateTasksInWeek = new SingleLiveEvent<>();
    private SingleLiveEvent<Void> updateTasksToComplete = new SingleLiveEvent<>();

    public void triggerUpdateEventTasksInMy() {
        this.updateTasksInMy.call();
    }

    public SingleLiveEvent<Void> getUpdateTasksInWeek() {
        return this.updateTasksInWeek;
    }

    public void triggerUpdateEventTasksToComplete() {
        this.updateTasksToComplete.call();
    }

    public void triggerUpdateEventTasksInWeek() {
        this.updateTasksInWeek.call();
    }

    public SingleLiveEvent<Void> getUpdateTasksToComplete() {
        return this.updateTasksToComplete;
    }

    public SingleLiveEvent<Void> getUpdateTasksInMy() {
        return this.updateTasksInMy;
    }
}
