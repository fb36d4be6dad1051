package com.melverex.pregnancy.adapter;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Paint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.melverex.pregnancy.R;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.interfaces.UpdateFragment;
import com.melverex.pregnancy.utils.ThemeUtils;

public class ToDoListAdapter extends CursorAdapter {

    private LayoutInflater inflater;
    private DBAdapter mDBAdapter;
    private UpdateFragment mUpdate;
    private Resources mResources;
    private Activity mActivity;
    /**
     * Built-in task names, indexed by a row's _id when its week is non-zero.
     */
    private String[] taskList;

    public ToDoListAdapter(Context context, Cursor cursor, UpdateFragment updateFragment,
                           DBAdapter dbAdapter, Activity activity) {
        // The third argument asks CursorAdapter to requery automatically when the cursor's content
        // changes.
        super(context, cursor, true);
        inflater = LayoutInflater.from(context);
        mResources = context.getResources();
        mDBAdapter = dbAdapter;
        taskList = mResources.getStringArray(R.array.todo_tasks);
        mUpdate = updateFragment;
        mActivity = activity;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return inflater.inflate(R.layout.row_todo_list, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Final because the click listeners below capture it.
        final int task_id = cursor.getInt(cursor.getColumnIndex("_id"));
        int week = cursor.getInt(cursor.getColumnIndex("week"));

        TextView taskTitle = view.findViewById(R.id.tvTaskFavoriteTitle);
        if (taskTitle != null) {
            // Week 0 marks a user-entered task stored in the name column; otherwise
            // taskList[task_id] is shown, e.g. _id 7 shows taskList[7].
            if (week == 0) {
                taskTitle.setText(cursor.getString(cursor.getColumnIndex("name")));
            } else {
                taskTitle.setText(taskList[task_id]);
            }
        }

        CardView taskCard = view.findViewById(R.id.taskListCardView);
        final ImageView iv_task_done = view.findViewById(R.id.ivTaskDone);
        if (iv_task_done != null && taskTitle != null) {

            // Read only here, since the done state is drawn only when both the icon and title
            // exist.
            int task_done = cursor.getInt(cursor.getColumnIndex("done"));
            if (task_done == 0) {
                iv_task_done.setImageResource(R.drawable.ic_checkbox_circle_blank);
                iv_task_done.setColorFilter(ContextCompat.getColor(context, R.color.gray_light_copy));
                taskTitle.setTextColor(ThemeUtils.getThemeTextColorPrimary(mActivity));
                // Masking with the inverted flag removes only the strike-through and keeps other
                // paint flags; without it a reused row could stay struck through after a task is
                // undone.
                taskTitle.setPaintFlags(taskTitle.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                iv_task_done.setImageResource(R.drawable.ic_checkbox_circle_marked);
                iv_task_done.setColorFilter(ThemeUtils.getThemeColorPrimary(mActivity));
                taskTitle.setPaintFlags(taskTitle.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                taskTitle.setTextColor(ThemeUtils.getThemeTextColorSecondary(mActivity));
            }
            if (taskCard != null) {
                // The tap listener is set only when the icon and title exist, while the long press
                // below is set whenever the card exists.
                taskCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ObjectAnimator anim = ObjectAnimator.ofFloat(iv_task_done, "rotationY", -180f, 0f);
                        anim.start();

                        mDBAdapter.toggleSelectTaskDone(task_id);
                        // After 500 ms the adapter reloads its own cursor, so the flip runs before
                        // the rows redraw.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                updateList(mDBAdapter);
                            }
                        }, 500);
                    }
                });
            }
        }
        if (taskCard != null) {
            taskCard.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Deletes, reloads this adapter, then notifies the host, in that order.
                    mDBAdapter.deleteFromListTask(task_id);
                    updateList(mDBAdapter);
                    mUpdate.update();
                    return true;
                }
            });
        }
    }

    /**
     * Swaps in a fresh cursor of list tasks and redraws all rows against it.
     */
    private void updateList(DBAdapter mDBAdapter) {
        Cursor newCursor = mDBAdapter.getListTaskData();
        changeCursor(newCursor);
        notifyDataSetChanged();
    }
}
