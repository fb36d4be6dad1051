package app.todo.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.adview.RowInflater;

import com.melverex.pregnancy.R;
import java.util.ArrayList;

import app.crashlytics.CallbackHandler;
import app.crashlytics.ToDoListFragment;
import query.QueryBuilder;
import selection.SelectionBuilder;
import app.theme.ThemeColors;
import com.melverex.pregnancy.utils.ThemeUtils;
import com.melverex.pregnancy.interfaces.SwipeableAdapter;
import app.ui.viewmodels.DayInfo;

public final class TodoTaskAdapter extends RecyclerView.Adapter implements SwipeableAdapter {

    public CallbackHandler controller;

    public ArrayList items;

    public String[] titles;

    public Context context;
    /**
     * Used for theme lookups of the title text color, while context drives the icon tint.
     */
    public FragmentActivity activity;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = RowInflater.inflate(parent, R.layout.item_check_row, parent, false);
        TodoTaskViewHolder holder = new TodoTaskViewHolder(v);

        holder.container = v.findViewById(R.id.list_item_layout);

        holder.iconView = v.findViewById(R.id.check_icon);
        holder.titleView = v.findViewById(R.id.title_text);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final TodoTaskViewHolder viewHolder = (TodoTaskViewHolder) holder;

        DayInfo item = (DayInfo) items.get(position);

        final String title = item.name;
        final int itemType = item.week;
        final int itemId = item.id;
        // Unlike EditableTaskAdapter, the check state here comes from done rather than from
        // selected.
        final int done = item.done;

        // Any week other than 0 indexes titles by id, so id must lie inside the array.
        if (itemType == 0)
            viewHolder.titleView.setText(title);
        else
            viewHolder.titleView.setText(titles[itemId]);

        // The title color is set only inside this check, so in a layout without the icon the title
        // keeps its default text color.
        if (viewHolder.iconView != null) {
            int icon = (done == 0) ? R.drawable.item_done_false :
                    R.drawable.item_done_true;

            int color = (done == 0) ? ContextCompat.getColor(context, R.color.colorGray)
                    : ThemeColors.resolveColor(context, R.attr.colorAccent);

            // An undone row takes the theme's textColorPrimary, resolved to a resource id and then
            // to a color; a done row takes the primary color from ThemeUtils.
            int textColor;
            if (done == 0) {
                TypedValue typedValue = new TypedValue();
                activity.getTheme().resolveAttribute(android.R.attr.textColorPrimary, typedValue, true);
                textColor = ContextCompat.getColor(activity, typedValue.resourceId);
            } else {
                textColor = ThemeUtils.getThemeColorPrimary(activity);
            }
            viewHolder.iconView.setImageResource(icon);
            viewHolder.iconView.setColorFilter(color);
            viewHolder.titleView.setTextColor(textColor);
        }

        viewHolder.container.setOnClickListener(new TaskDoneClickListener(this, viewHolder, item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public boolean canSwipeRight(int position) {
        // Right swipes are disabled for every row in this list.
        return false;
    }

    @Override
    public void onItemSwipedLeft(int position) {

        DayInfo task = (DayInfo) items.get(position);

        CallbackHandler fragment = this.controller;

        StringBuilder builder = QueryBuilder.begin(((ToDoListFragment) fragment.target).database, "_id = ");
        String whereClause = SelectionBuilder.buildSelection(task.id, builder);
        // Take the task off the to-do list and reset its done state
        ContentValues values = new ContentValues();
        values.put("sel", Integer.toString(0));
        values.put("done", Integer.toString(0));
        ((ToDoListFragment) fragment.target).database.openWriteDatabase();
        ((SQLiteDatabase) ((ToDoListFragment) fragment.target).database.store).update("todotasks", values, whereClause, null);

        // The list is shortened before notifyItemRemoved so the count the RecyclerView reads
        // already matches. Setting the two LiveData to null afterwards makes their active
        // observers run again.
        items.remove(position);
        notifyItemRemoved(position);

        ((ToDoListFragment) fragment.target).viewModel.secondaryLiveData.setValue(null);
        ((ToDoListFragment) fragment.target).viewModel.tertiaryLiveData.setValue(null);
    }

    @Override
    public boolean canSwipeLeft(int position) {
        // Every row can be swiped left.
        return true;
    }

    /**
     * Left empty, since canSwipeRight refuses every row.
     */
    @Override
    public void onItemSwipedRight(int position) {

    }
}
