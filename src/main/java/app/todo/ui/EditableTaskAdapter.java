package app.todo.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.adview.RowInflater;
import com.google.android.material.textfield.TextInputLayout;
import com.melverex.pregnancy.R;

import java.util.ArrayList;
import java.util.List;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import eldatra.DialogConfirmListener;
import app.crashlytics.CallbackHandler;
import app.dialogs.EmptyFieldShowListener;
import app.listitems.DeleteItemListener;
import app.theme.ThemeColors;
import com.melverex.pregnancy.interfaces.SwipeableAdapter;
import app.ui.viewmodels.DayInfo;

public final class EditableTaskAdapter extends RecyclerView.Adapter implements SwipeableAdapter {

    /**
     * Supplies the fragment whose database EditableTaskClickListener writes to; its kind decides
     * which fragment class the target is cast to.
     */
    public final CallbackHandler controller;

    /**
     * Each element is cast to DayInfo on use, so any other element type throws ClassCastException
     * at bind or swipe time.
     */
    public List items;

    /**
     * Built-in task titles, indexed by DayInfo.id for rows whose week is not 0.
     */
    public final String[] titles;

    public final Context context;

    public EditableTaskAdapter(Context c, ArrayList items, CallbackHandler controller) {

        this.context = c;
        this.controller = controller;
        this.items = items;

        titles = c.getResources().getStringArray(R.array.todo_tasks);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = RowInflater.inflate(parent, R.layout.item_check_row, parent, false);
        EditableTaskViewHolder holder = new EditableTaskViewHolder(v);

        holder.container = v.findViewById(R.id.list_item_layout);

        holder.iconView = v.findViewById(R.id.check_icon);
        holder.titleView = v.findViewById(R.id.title_text);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final EditableTaskViewHolder viewHolder = (EditableTaskViewHolder) holder;

        final DayInfo item = (DayInfo) items.get(position);

        final int itemType = item.week;
        final int itemId = item.id;
        final int done = item.selected;
        final String title = item.name;

        // Example: a week-0 row shows its own name, while a row with week 2 and id 3 shows
        // titles[3], so id must lie inside the array.
        if (itemType == 0)
            viewHolder.titleView.setText(title);
        else
            viewHolder.titleView.setText(titles[itemId]);

        // The icon view can be missing from the layout, and the title and click listener still
        // bind without it. An unchecked row gets the unchecked drawable tinted gray; a checked row
        // gets the checked drawable tinted with the theme accent.
        if(viewHolder.iconView != null) {
            int icon = done == 0 ? R.drawable.item_done_false : R.drawable.item_done_true;
            int color = done == 0 ? ContextCompat.getColor(context, R.color.colorGray)
                    : ThemeColors.resolveColor(context, R.attr.colorAccent);
            viewHolder.iconView.setImageResource(icon);
            viewHolder.iconView.setColorFilter(color);
        }

        // A new listener is made on every bind so that it captures this item rather than one from
        // a recycled row.
        viewHolder.container.setOnClickListener(new EditableTaskClickListener(this, viewHolder, item, itemType));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public boolean canSwipeRight(int position) {

        DayInfo task = (DayInfo) items.get(position);

        final int itemType = task.week;

        // Only week-0 rows can be swiped right into renaming, so built-in titles can't be renamed
        // this way.
        return itemType == 0;
    }

    @Override
    public void onItemSwipedLeft(int position) {

        DayInfo task = (DayInfo) items.get(position);
        final String title = task.name;

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, 0);
        // The prompt is the delete_question string, a space, the row's name and a question mark.
        builder.setMessage(context.getResources().getString(R.string.delete_question) + " " + title + "?");

        // Confirming passes the task and its position to DeleteItemListener in mode 9.
        builder.setPositiveButton(context.getResources().getString(R.string.ok), new DeleteItemListener(this, task, position, 9));
        // The cancel button and a back or outside dismissal both rebind the row, so a declined
        // swipe does not leave the row looking swiped away.
        builder.setNegativeButton(context.getResources().getString(R.string.cancel),new EditableDialogClickListener(this, position, 1));
        builder.setOnCancelListener(dialogInterface -> notifyItemChanged(position));
        builder.show();
    }

    @Override
    public boolean canSwipeLeft(int position) {

        DayInfo task = (DayInfo) items.get(position);
        final int type = task.week;

        // Left swipes follow the same rule as right swipes: type 0 rows only.
        return type == 0;
    }

    @Override
    public void onItemSwipedRight(int position) {

        DayInfo task = (DayInfo) items.get(position);
        final String title = task.name;

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, 0);

        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated with a null parent because the dialog, not a list, will host it.
        View dialogLayout = inflater.inflate(R.layout.dialog_edit_name, null);
        final TextInputLayout wrapper = dialogLayout.findViewById(R.id.text_input_layout);
        final EditText editText = wrapper.getEditText();
        wrapper.setHint(context.getResources().getString(R.string.hint_name));
        builder.setView(dialogLayout);

        // The field is prefilled with the current name so the user edits it instead of retyping
        // it.
        editText.setText(title);

        // OK passes the edit field, the task and its position to DialogConfirmListener in mode 3.
        builder.setPositiveButton(context.getResources().getString(R.string.ok), new DialogConfirmListener(this, editText, task, position, 3));
        builder.setNegativeButton(context.getResources().getString(R.string.cancel), new EditableDialogClickListener(this, position, 0));
        builder.setOnCancelListener(dialogInterface -> notifyItemChanged(position));

        // The dialog is created rather than shown straight from the builder, so that
        // EmptyFieldShowListener in mode 10 can be attached before it appears, holding the field
        // and its wrapper.
        Dialog alertDialog = builder.create();
        alertDialog.setOnShowListener(new EmptyFieldShowListener(this, editText, wrapper, 10));
        alertDialog.show();
    }
}
