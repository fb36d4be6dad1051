package app.todo.ui;

import android.animation.ObjectAnimator;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.view.View;

import app.crashlytics.ToDoListFragment;
import query.QueryBuilder;
import selection.SelectionBuilder;
import app.tasks.RunnableTask;
import app.ui.viewmodels.DayInfo;

public final class TaskDoneClickListener implements View.OnClickListener{

    public final TodoTaskAdapter adapter;
    public final DayInfo task;
    public final TodoTaskViewHolder holder;

    public TaskDoneClickListener(TodoTaskAdapter adapter, TodoTaskViewHolder holder, DayInfo task) {
        this.adapter = adapter;
        this.holder = holder;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        ObjectAnimator.ofFloat(holder.iconView, "rotationY", -180f,
                0f).start();

        ToDoListFragment fragment = ((ToDoListFragment) (adapter.controller.target));

        // The where clause starts from the text _id = and is completed with this task's id.
        StringBuilder builder = QueryBuilder.begin(fragment.database, "_id = ");
        String whereClause = SelectionBuilder.buildSelection(task.id, builder);
        // Toggle the task's done state
        int done = (task.done == 0) ? 1 : 0;
        ContentValues values = new ContentValues();
        // Example: done 0 writes 1, while done 1, or any other nonzero value, writes 0; the value
        // is stored as a string.
        values.put("done", Integer.toString(done));
        // The database is opened for writing before store is cast and used for the update.
        fragment.database.openWriteDatabase();
        ((SQLiteDatabase) fragment.database.store).update("todotasks", values, whereClause, null);
        final Handler handler = new Handler();
        handler.postDelayed(new RunnableTask(this, 18),500);
    }
}
