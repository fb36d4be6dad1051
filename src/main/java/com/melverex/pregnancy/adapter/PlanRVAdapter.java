/*
 * Shows a cursor of plan items as a checklist of cards. Titles come from plan_titles by "seq" for
 * app-supplied rows, or from the stored name otherwise. The "selected" column switches the
 * checkbox icon and the text color. Tapping a card spins the icon, toggles the row in DBAdapter
 * and, after 500 ms, calls the AdapterCallback so the host can requery. Only rows owned by "my"
 * can be deleted, through a confirmation dialog opened by a long press.
 */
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
import com.melverex.pregnancy.utils.CursorRecyclerAdapter;
import com.melverex.pregnancy.utils.ThemeUtils;

public class PlanRVAdapter extends CursorRecyclerAdapter<PlanRVAdapter.ViewHolder> {

    private AdapterCallback mCallback;

    private Resources mResources;
    private Context mContext;
    private Activity mActivity;
    /**
     * Indexed by the "seq" column of app-supplied rows.
     */
    private String[] titlesPlan;
    private DBAdapter mDBAdapter;

    public PlanRVAdapter(Context context, Cursor cursor, AdapterCallback callback,
                         DBAdapter dbAdapter, Activity activity) {
        super(cursor);
        mResources = context.getResources();
        mContext = context;
        titlesPlan = mResources.getStringArray(R.array.plan_titles);
        mDBAdapter = dbAdapter;
        mCallback = callback;
        mActivity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_plan_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Listeners are set again on every bind because holders are recycled and the closures capture
     * this row's plan_id.
     */
    @Override
    public void onBindViewHolderCursor(@NonNull ViewHolder holder, Cursor cursor) {

        String whose = cursor.getString(cursor.getColumnIndex("whose"));
        cursor.getString(cursor.getColumnIndex("category"));
        String planName = cursor.getString(cursor.getColumnIndex("name"));
        int seq = cursor.getInt(cursor.getColumnIndex("seq"));

        if (holder.tvName != null) {
            // Rows whose owner is "app" look up their text by seq, so seq 2 shows titlesPlan[2];
            // any other owner shows the stored name.
            if (whose.equals("app")) {

                holder.tvName.setText(titlesPlan[seq]);
            } else {
                holder.tvName.setText(planName);
            }
        }

        // 0 means unchecked, giving an empty gray circle and the primary text color. Any other
        // value shows the marked circle in the theme's primary color and dims the text to the
        // secondary text color.
        int select = cursor.getInt(cursor.getColumnIndex("selected"));

        if (holder.ivSelect != null) {
            if (select == 0) {
                holder.ivSelect.setImageResource(R.drawable.ic_checkbox_circle_empty);
                holder.ivSelect.setColorFilter(ContextCompat.getColor(mContext, R.color.gray_light_copy));
                holder.tvName.setTextColor(ThemeUtils.getThemeTextColorPrimary(mActivity));
            } else {
                holder.ivSelect.setImageResource(R.drawable.ic_checkbox_circle_marked);
                holder.ivSelect.setColorFilter(ThemeUtils.getThemeColorPrimary(mActivity));
                holder.tvName.setTextColor(ThemeUtils.getThemeTextColorSecondary(mActivity));
            }
        }

        final int plan_id = cursor.getInt(cursor.getColumnIndex("_id"));

        // The 500 ms delay lets the spin finish before the callback reloads the list. A
        // ClassCastException from the callback is only logged.
        holder.cvPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ObjectAnimator.ofFloat(holder.ivSelect, "rotationY", -180f, 0f).start();

                mDBAdapter.toggleSelectPlan(plan_id);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mCallback.onMethodCallback();
                        } catch (ClassCastException e) {
                            Log.e("TAG", "onMethodCallback");
                        }
                    }
                }, 500);
            }
        });

        // The dialog message is the delete label, the shown title and a question mark. OK deletes
        // the row and calls back after the same 500 ms delay used for taps.
        if (whose.equals("my")) {
            holder.cvPlan.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    final String string = holder.tvName.getText().toString();
                    AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
                    dialog.setMessage(mResources.getString(R.string.dialog_btn_delete) + " " + string + "?");
                    dialog.setPositiveButton(mResources.getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mDBAdapter.deletePlan(plan_id);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        mCallback.onMethodCallback();
                                    } catch (ClassCastException e) {
                                        Log.e("TAG", "onMethodCallback");
                                    }
                                }
                            }, 500);
                        }
                    });
                    dialog.setNegativeButton(mResources.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();

                    return true;
                }
            });
        } else {
            // Replaces a delete listener that a recycled holder may still carry; returning false
            // leaves the long press unconsumed.
            holder.cvPlan.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return false;
                }
            });
        }
    }

    /**
     * Finds the card, title and checkbox icon once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName;
        private ImageView ivSelect;
        private CardView cvPlan;

        public ViewHolder(View itemView) {
            super(itemView);
            cvPlan = itemView.findViewById(R.id.itemPlanCardView);
            tvName = itemView.findViewById(R.id.tvPlanItemTitle);
            ivSelect = itemView.findViewById(R.id.ivPlanSel);
        }
    }
}
