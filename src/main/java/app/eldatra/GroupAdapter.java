/*
 * Lists task groups, each row showing a TaskList's name and formatted task count above a nested
 * RecyclerView of its tasks. onCreateViewHolder inflates the group layout and caches its views in
 * a GroupHolder. onBindViewHolder fills those views, collapses the child list and hands it a fresh
 * ItemAdapter.
 */
package app.eldatra;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.adview.RowInflater;
import com.melverex.pregnancy.R;

import app.click.ClickDispatcher;
import app.todo.model.TaskList;

import java.util.ArrayList;

public final class GroupAdapter extends RecyclerView.Adapter {
    /**
     * Holds TaskList objects and must be set before the RecyclerView asks for the item count.
     */
    public ArrayList groups;

    @Override
    public final int getItemCount() {
        return this.groups.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        GroupHolder h = (GroupHolder) holder;
        TaskList taskList = (TaskList) this.groups.get(index);
        String itemCount = com.bumptech.glide.NumberFormatting.formatCount(taskList.tasks.size());

        h.nameText.setText(taskList.name);
        h.countText.setText(itemCount);
        // Every bind resets the row to collapsed with the expand icon, so a recycled holder never
        // keeps another group's expanded state.
        h.childList.setVisibility(View.GONE);
        h.icon.setImageResource(R.drawable.ic_plan_expand_more);

        ArrayList children = taskList.tasks;
        
        // A new child adapter and layout manager are made on each bind, replacing whatever the
        // recycled holder's child list had.
        ItemAdapter a = new ItemAdapter();
        
        // The group's own task list is assigned, not copied, so the child adapter reads the same
        // list the TaskList holds.
        a.items = children;
        
        Context context = h.itemView.getContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        
        h.childList.setLayoutManager(layoutManager);
        h.childList.setAdapter(a);
        h.container.setOnClickListener(new ClickDispatcher(h, 13));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = RowInflater.inflate(parent, R.layout.item_plan_group, parent, false);
        GroupHolder h = new GroupHolder(v);
        h.container = v.findViewById(R.id.container);
        h.icon = v.findViewById(R.id.icon);
        h.nameText = v.findViewById(R.id.name);
        h.countText = v.findViewById(R.id.count);
        h.childList = v.findViewById(R.id.childList);
        return h;
    }
}
