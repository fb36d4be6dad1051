package app.eldatra;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.adview.RowInflater;
import com.melverex.pregnancy.R;

import app.todo.model.TaskContainer;
import app.todo.model.TodoTask;

import java.util.ArrayList;

public final class ItemAdapter extends RecyclerView.Adapter {
    /**
     * Set by GroupAdapter to a TaskList's tasks before the adapter is attached.
     */
    public ArrayList items;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        TitleHolder h = (TitleHolder) holder;
        TaskContainer item = (TaskContainer) this.items.get(index);
        TodoTask task = item.task;
        String description = task.description;
        int type = task.type;
        String name = task.category;
        View v = h.itemView;
        TextView title = h.title;
        String[] carr = v.getContext()
                .getResources()
                .getStringArray(R.array.plan_entries);

        // Built-in entries take their title from the string array, custom ones from their own name.
        if(description.equals("app")) {
            // type is used as an index into plan_entries, so it must lie between 0 and the array
            // length minus one; for example, type 2 shows the third entry.
            title.setText(
                    carr[type]
            );
        } else {
            title.setText(name);
        }

        // INVISIBLE keeps the divider's space in the layout, unlike GONE.
        h.divider.setVisibility(View.INVISIBLE);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = RowInflater.inflate(parent, R.layout.item_plan_title, parent, false);
        TitleHolder h = new TitleHolder(v);
        h.title = v.findViewById(R.id.title);
        h.divider = v.findViewById(R.id.divider);
        return h;
    }
}
