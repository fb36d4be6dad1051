package com.melverex.pregnancy.adapter;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melverex.pregnancy.R;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.interfaces.AdapterCallback;
import com.melverex.pregnancy.interfaces.UpdateFragment;
import com.melverex.pregnancy.utils.CursorRecyclerAdapter;
import com.melverex.pregnancy.utils.ThemeUtils;

public class ToDoRVACategoriesAdapter extends CursorRecyclerAdapter<ToDoRVACategoriesAdapter.ViewHolder> {
    private Context mContext;
    private Resources mResources;
    private DBAdapter mDBAdapter;
    private AdapterCallback mCallback;
    private Activity mActivity;
    private String[] taskCategories;
    private UpdateFragment mUpdate;

    public ToDoRVACategoriesAdapter(Context context, Cursor cursor, UpdateFragment updateFragment,
                                    AdapterCallback adapterCallback, DBAdapter dbAdapter, Activity activity) {
        super(cursor);
        mContext = context;
        mResources = context.getResources();
        mDBAdapter = dbAdapter;
        taskCategories = mResources.getStringArray(R.array.todo_tasks);
        mUpdate = updateFragment;
        mCallback = adapterCallback;
        mActivity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_todo_task, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolderCursor(@NonNull final ViewHolder holder, Cursor cursor) {
        // Final because the tap and dialog listeners capture it; the cursor must expose _id, week,
        // name and sel.
        final int task_id = cursor.getInt(cursor.getColumnIndex("_id"));
        int week = cursor.getInt(cursor.getColumnIndex("week"));
        String task_name = cursor.getString(cursor.getColumnIndex("name"));
        int task_sel = cursor.getInt(cursor.getColumnIndex("sel"));

        if (holder.tvTitle != null) {
            // Week 0 takes the stored name; any other week shows taskCategories[task_id], e.g. _id
            // 2 shows taskCategories[2].
            if (week == 0) {
                holder.tvTitle.setText(task_name);
            } else {
                holder.tvTitle.setText(taskCategories[task_id]);
            }
        }

        // Both branches set icon, tint and text colour, so recycled holders never keep an earlier
        // row's look.
        if (holder.ivSelect != null && holder.tvTitle != null) {
            if (task_sel == 0) {
                holder.ivSelect.setImageResource(R.drawable.ic_checkbox_circle_empty);
                holder.tvTitle.setTextColor(ThemeUtils.getThemeTextColorPrimary(mActivity));
                holder.ivSelect.setColorFilter(ContextCompat.getColor(mContext, R.color.gray_light_copy));
            } else {
                holder.ivSelect.setImageResource(R.drawable.ic_checkbox_circle_marked);
                holder.ivSelect.setColorFilter(ThemeUtils.getThemeColorPrimary(mActivity));
                holder.tvTitle.setTextColor(ThemeUtils.getThemeTextColorSecondary(mActivity));
            }
            // Attached only inside this block, so a row missing the icon or title gets no tap
            // handling.
            holder.categoryCV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the current icon rotates; the new selection shows once the owners
                    // reload.
                    ObjectAnimator anim = ObjectAnimator.ofFloat(holder.ivSelect, "rotationY", -180f, 0f);
                    anim.start();
                    mDBAdapter.toggleSelectTask(task_id);
                    // Waits 300 ms before refreshing; if onMethodCallback throws one of the caught
                    // exceptions, update is skipped.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mCallback.onMethodCallback();
                                mUpdate.update();
                            } catch (ClassCastException | IllegalStateException cce) {
                                Log.e("TAG", "onMethodCallback");
                            }
                        }
                    }, 300);
                }
            });
        }
        // Only week 0 tasks can be deleted from here.
        if (week == 0) {
            holder.categoryCV.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Taken from the view at press time, so the dialog names the row's current
                    // text after the delete label and before a question mark.
                    String title = holder.tvTitle.getText().toString();
                    AlertDialog.Builder builder =
                            new AlertDialog.Builder(mContext);
                    builder.setMessage(mResources.getString(R.string.dialog_btn_delete) + " " + title + "?");
                    builder.setPositiveButton(mResources.getString(R.string.dialog_btn_ok),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The task is deleted only on OK; Cancel only dismisses the
                                    // dialog.
                                    mDBAdapter.deleteTask(task_id);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // Here only ClassCastException is caught, unlike the
                                                // tap path, which also catches
                                                // IllegalStateException.
                                                mCallback.onMethodCallback();
                                                mUpdate.update();
                                            } catch (ClassCastException cce) {
                                                Log.e("TAG", "onMethodCallback");
                                            }
                                        }
                                    }, 100);
                                }
                            });
                    builder.setNegativeButton(mResources.getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    return true;
                }
            });
        } else if (holder.categoryCV != null) {
            // Recycled rows must not keep the delete handler of a custom task
            holder.categoryCV.setOnLongClickListener(null);
        }
    }

    /**
     * Caches the card, title and icon found once per inflated row; any may be null if the layout
     * lacks that id.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private CardView categoryCV;
        private TextView tvTitle;
        private ImageView ivSelect;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            categoryCV = itemView.findViewById(R.id.taskCardView);
            tvTitle = itemView.findViewById(R.id.tvTaskTitle);
            ivSelect = itemView.findViewById(R.id.ivTaskSelect);
        }
    }
}
