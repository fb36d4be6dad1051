/*
 * RecyclerView adapter for one week's tasks, where each row's checkbox shows whether the task is
 * selected to perform. A tap toggles that flag through DBAdapter.toggleTaskToPerform. After 500 ms
 * the adapter reloads the week's list, refreshes the row and signals the to-complete list through
 * the shared view model. Swipes are accepted only for rows whose week is 0: a right swipe opens a
 * rename dialog and a left swipe opens a delete confirmation. Every way of leaving either dialog
 * ends in a notify call for the swiped position, so the row is always rebound.
 */
package com.melverex.pregnancy.adapter.todo;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputLayout;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.interfaces.SwipeableAdapter;
import com.melverex.pregnancy.model.todo.TaskModel;
import com.melverex.pregnancy.model.todo.ToDoShareViewModel;

import java.util.List;

public class ToDoWeekAdapter extends RecyclerView.Adapter<ToDoWeekAdapter.ViewHolder> implements SwipeableAdapter {

    private Context mContext;
    private List<TaskModel> dataList;
    private DBAdapter mDBAdapter;
    private String[] titleDay;
    private ToDoShareViewModel shareViewModel;

    public ToDoWeekAdapter(Context context, DBAdapter dbAdapter, List<TaskModel> dataList, ToDoShareViewModel shareViewModel) {
        this.mContext = context;
        this.mDBAdapter = dbAdapter;
        this.shareViewModel = shareViewModel;
        this.dataList = dataList;
        // Predefined task titles indexed by task_id, used for every row whose week is nonzero.
        this.titleDay = context.getResources().getStringArray(R.array.todo_tasks);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout card;
        private ImageView imageSelect;
        private TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.itemRow);
            imageSelect = itemView.findViewById(R.id.imageRowSelected);
            tvTitle = itemView.findViewById(R.id.textRowTitle);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_simple_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TaskModel model = dataList.get(position);
        int week = model.getWeek();
        int task_id = model.getTask_id();
        int selected = model.getSelected();
        String name = model.getName();

        // Nonzero weeks show the resource title at task_id, and week 0 shows the user-entered
        // name.
        if (week != 0) holder.tvTitle.setText(titleDay[task_id]);
        else holder.tvTitle.setText(name);

        // Only the checkbox reflects the selected flag here; the title color is left unchanged.
        if (holder.imageSelect != null) {
            int drawableResource = selected == 0 ? R.drawable.ic_checkbox_circle_empty : R.drawable.ic_checkbox_circle_marked;
            int colorResource = selected == 0 ? R.color.gray_light_copy : R.color.color_accent_secondary;

            holder.imageSelect.setImageResource(drawableResource);
            holder.imageSelect.setColorFilter(ContextCompat.getColor(mContext, colorResource));
        }

        // The listener is reassigned on each bind and captures this bind's model and week.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator.ofFloat(holder.imageSelect, "rotationY", -180f, 0f).start();
                mDBAdapter.toggleTaskToPerform(model);

                // The reload runs 500 ms after the toggle on the thread that created the Handler,
                // which is the UI thread for a click.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The week captured at bind time picks which week's tasks are reloaded.
                        dataList = mDBAdapter.getListTasksInWeek(week);
                        setDataList(dataList);
                        notifyItemChanged(holder.getBindingAdapterPosition());
                        // Toggling selection changes which tasks are due, so the to-complete list
                        // is told to refresh.
                        shareViewModel.triggerUpdateEventTasksToComplete();
                    }
                }, 500);
            }
        });
    }

    /**
     * Opens a rename dialog prefilled with the task's current name. OK is enabled only while the
     * field is non-empty, and OK saves the name, reloads the week and rebinds the row. Cancel,
     * back and outside taps all rebind the row at that position without saving.
     */
    private void editItemDialog(int position) {
        TaskModel model = dataList.get(position);
        String name = model.getName();

        MaterialAlertDialogBuilder materialDialogEdit = new MaterialAlertDialogBuilder(mContext);
        View dialogAddEdit = LayoutInflater.from(mContext).inflate(R.layout.dialog_add_edit, null);
        TextInputLayout tilProduct = dialogAddEdit.findViewById(R.id.tilDialogName);
        EditText etName = tilProduct.getEditText();

        tilProduct.setHint(mContext.getResources().getString(R.string.name));

        materialDialogEdit.setView(dialogAddEdit);
        etName.setText(name);

        materialDialogEdit.setPositiveButton(mContext.getResources().getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String newName = etName.getText().toString();
                // The edit passes a TaskModel built from the task id and the new name.
                mDBAdapter.editTask(new TaskModel(model.getTask_id(), newName));
                // The list is reloaded for the original model's week, and only the edited position
                // is notified.
                dataList = mDBAdapter.getListTasksInWeek(model.getWeek());
                setDataList(dataList);
                notifyItemChanged(position);
                shareViewModel.triggerUpdateEventTasksToComplete();
            }
        });

        materialDialogEdit.setNegativeButton(mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                notifyItemChanged(position);
                dialog.dismiss();
            }
        });

        // The dialog is created rather than shown straight from the builder, so cancel and show
        // listeners can be attached to this instance.
        AlertDialog dialog = materialDialogEdit.create();

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                notifyItemChanged(position);
            }
        });

        // The positive button is fetched once the dialog is showing and its buttons exist.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Button positiveButton = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);

                // The watcher below fires only on later edits, so an empty name at open is handled
                // here: OK is disabled and the error shown.
                if (etName.length() == 0) {
                    positiveButton.setEnabled(false);
                    tilProduct.setError(mContext.getResources().getString(R.string.dialog_btn_text_enter));
                }

                // Empty text disables OK and shows the error. Any other text enables OK, and
                // setErrorEnabled(false) removes the error and the space it takes.
                etName.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s.length() == 0) {
                            positiveButton.setEnabled(false);
                            tilProduct.setError(mContext.getResources().getString(R.string.dialog_btn_text_enter));
                        } else {
                            positiveButton.setEnabled(true);
                            tilProduct.setErrorEnabled(false);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
            }
        });

        dialog.show();
    }

    /**
     * Asks for confirmation before deleting a task. The message is the delete string, a space, the
     * task name and a question mark, e.g. the name "Walk" ends with " Walk?".
     */
    private void deleteItemDialog(int position) {
        TaskModel model = dataList.get(position);
        String name = model.getName();

        MaterialAlertDialogBuilder materialDialogDelete = new MaterialAlertDialogBuilder(mContext);
        materialDialogDelete.setMessage(mContext.getResources().getString(R.string.dialog_btn_delete) + " " + name + "?");

        materialDialogDelete.setPositiveButton(mContext.getResources().getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The order is database delete, in-memory removal at the same index, removal
                // notification, then the to-complete refresh event.
                mDBAdapter.deleteTask(model);
                dataList.remove(position);
                notifyItemRemoved(position);
                shareViewModel.triggerUpdateEventTasksToComplete();
            }
        });

        materialDialogDelete.setNegativeButton(mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                notifyItemChanged(position);
                dialog.dismiss();
            }
        });

        // Back presses and outside taps take this path instead of the negative button, and also
        // rebind the row.
        materialDialogDelete.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                notifyItemChanged(position);
            }
        });

        materialDialogDelete.show();
    }

    @Override
    public void onItemSwipedLeft(int position) {
        deleteItemDialog(position);
    }

    @Override
    public void onItemSwipedRight(int position) {
        editItemDialog(position);
    }

    /**
     * Only week-0 tasks can be swiped either way, so the predefined tasks cannot be edited or
     * deleted here.
     */
    @Override
    public boolean canSwipeLeft(int position) {
        return dataList.get(position).getWeek() == 0;
    }

    @Override
    public boolean canSwipeRight(int position) {
        return dataList.get(position).getWeek() == 0;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Only swaps the list reference; each caller notifies the affected position itself.
     */
    public void setDataList(List<TaskModel> newDataList) {
        dataList = newDataList;
    }

}
