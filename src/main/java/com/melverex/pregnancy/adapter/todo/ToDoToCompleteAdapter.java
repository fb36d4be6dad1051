/*
 * RecyclerView adapter listing tasks, each row with a circular checkbox that reflects the task's
 * done flag. Tapping a row toggles completion through DBAdapter, then 500 ms later reloads the
 * list from the database's selected-tasks query and refreshes that row. Swiping left removes the
 * task through DBAdapter and fires the shared view model's events so the week and personal task
 * lists update; right swipes are refused. dataList is replaced on reload and mutated on removal,
 * and getItemCount reads it directly.
 */
package com.melverex.pregnancy.adapter.todo;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melverex.pregnancy.R;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.interfaces.SwipeableAdapter;
import com.melverex.pregnancy.model.todo.TaskModel;
import com.melverex.pregnancy.model.todo.ToDoShareViewModel;
import com.melverex.pregnancy.utils.ThemeUtils;

import java.util.List;

public class ToDoToCompleteAdapter extends RecyclerView.Adapter<ToDoToCompleteAdapter.ViewHolder> implements SwipeableAdapter {
    private Context mContext;
    private List<TaskModel> dataList;
    private DBAdapter mDBAdapter;
    private String[] titles;
    private Activity mActivity;
    private ToDoShareViewModel shareViewModel;

    public ToDoToCompleteAdapter(Activity activity, Context context, DBAdapter dbAdapter, List<TaskModel> dataList, ToDoShareViewModel shareViewModel) {
        this.mActivity = activity;
        this.shareViewModel = shareViewModel;
        this.mContext = context;
        this.mDBAdapter = dbAdapter;
        this.dataList = dataList;
        // Predefined task titles; rows with a nonzero week look their title up here by task_id, so
        // each such task_id must be a valid index into this array.
        this.titles = mContext.getResources().getStringArray(R.array.todo_tasks);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout card;
        private ImageView imageSelected;
        private TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.itemRow);
            imageSelected = itemView.findViewById(R.id.imageRowSelected);
            tvTitle = itemView.findViewById(R.id.textRowTitle);
        }
    }

    @NonNull
    @Override
    public ToDoToCompleteAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_simple_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TaskModel model = dataList.get(position);
        String name = model.getName();
        int week = model.getWeek();
        int task_id = model.getTask_id();
        int done = model.getDone();

        // Week 0 marks a task with its own stored name; any other week uses the resource title,
        // e.g. task_id 2 shows titles[2].
        if (week == 0) holder.tvTitle.setText(name);
        else holder.tvTitle.setText(titles[task_id]);

        // Styling is skipped when the row has no checkbox image; the title then keeps its current
        // color.
        if (holder.imageSelected != null) {
            int drawableResource = done == 0 ? R.drawable.ic_checkbox_circle_empty : R.drawable.ic_checkbox_circle_marked;
            int colorResource = done == 0 ? R.color.gray_light_copy : R.color.color_accent_secondary;
            // Completed tasks switch to the theme's secondary text color, and pending ones use the
            // primary color.
            int colorTextPrimary = done == 0 ? ThemeUtils.getThemeTextColorPrimary(mActivity) : ThemeUtils.getThemeTextColorSecondary(mActivity);

            holder.imageSelected.setImageResource(drawableResource);
            holder.imageSelected.setColorFilter(ContextCompat.getColor(mContext, colorResource));
            holder.tvTitle.setTextColor(colorTextPrimary);
        }

        // The listener is replaced on every bind and captures the model bound at this position,
        // which is the task that gets toggled.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator.ofFloat(holder.imageSelected, "rotationY", -180f, 0f).start();
                mDBAdapter.toggleTaskCompleted(model);

                // Handler() without a looper binds to the calling thread, the UI thread for a
                // click. The 500 ms delay lets the flip start before the row is rebound.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The whole list is re-queried from the database instead of edited in
                        // place, and only the clicked row's current adapter position is notified.
                        dataList = mDBAdapter.getListTasksSelected();
                        setDataList(dataList);
                        notifyItemChanged(holder.getBindingAdapterPosition());
                    }
                }, 500);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onItemSwipedRight(int position) {}

    @Override
    public void onItemSwipedLeft(int position) {
        removeItem(position);
    }

    /**
     * Reads the model before anything changes, deletes it in the database, removes it from the
     * in-memory list at the same index, then notifies that index. The two view-model events then
     * tell the week and personal lists to refresh.
     */
    public void removeItem(int position) {
        TaskModel model = dataList.get(position);
        mDBAdapter.removeFromListTasks(model);
        dataList.remove(position);
        notifyItemRemoved(position);
        shareViewModel.triggerUpdateEventTasksInWeek();
        shareViewModel.triggerUpdateEventTasksInMy();
    }

    @Override
    public boolean canSwipeLeft(int position) {
        return true;
    }

    @Override
    public boolean canSwipeRight(int position) {
        return false;
    }

    /**
     * Only swaps the list reference; callers issue the matching notify call themselves.
     */
    public void setDataList(List<TaskModel> newDataList) {
        dataList = newDataList;
    }

}
