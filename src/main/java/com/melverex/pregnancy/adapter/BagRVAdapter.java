/*
 * Binds hospital-bag checklist rows from a database cursor into cards. A built-in entry is looked
 * up by its seq index in two string arrays, and a user entry shows its stored name and category.
 * Tapping a card flips its check icon, toggles the row's selected state through DBAdapter, and
 * calls the AdapterCallback 500 ms later. Long-pressing a user's own entry offers deletion,
 * followed by the same delayed callback. The cursor, the DBAdapter and the callback all come from
 * the owner.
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

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melverex.pregnancy.R;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.interfaces.AdapterCallback;
import com.melverex.pregnancy.utils.CursorRecyclerAdapter;
import com.melverex.pregnancy.utils.ThemeUtils;

public class BagRVAdapter extends CursorRecyclerAdapter<BagRVAdapter.ViewHolder> {

    private Activity mActivity;
    private Context mContext;
    private Resources mResources;
    private AdapterCallback mCallback;
    private DBAdapter mDBAdapter;
    /**
     * Built-in titles and descriptions, both indexed by a row's seq value. Each array needs an
     * entry for every seq stored on an "app" row.
     */
    private String titlesBagWhom[];
    private String titleBagForWhat[];

    /**
     * The Activity is used only to read the theme's secondary color for checked icons. mContext
     * supplies the resources, the colors and the dialog.
     */
    public BagRVAdapter(Context mContext, Cursor cursor, AdapterCallback callback, DBAdapter dbAdapter, Activity activity) {
        super(cursor);
        mResources = mContext.getResources();
        this.mContext = mContext;
        titlesBagWhom = mResources.getStringArray(R.array.hospital_bag_names);
        titleBagForWhat = mResources.getStringArray(R.array.hospital_bag_for_what_desc_array);
        this.mCallback = callback;
        this.mDBAdapter = dbAdapter;
        this.mActivity = activity;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private CardView cvBag;
        private TextView tvName;
        private TextView tvDesc;
        private ImageView ivSelect;

        public ViewHolder(View v) {
            super(v);
            tvName = (TextView) v.findViewById(R.id.tvBagNameTitle);
            tvDesc = (TextView) v.findViewById(R.id.tvBagNameDesc);
            cvBag = (CardView) v.findViewById(R.id.bagListCardView);
            ivSelect = (ImageView) v.findViewById(R.id.ivBagSelected);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_bag, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolderCursor(final ViewHolder holder, Cursor cursor) {
        // Columns are looked up by name, and getColumnIndex yields -1 for an absent column. The
        // query must therefore include whose, forwhat, name, seq, selected and _id.
        String whose = cursor.getString(cursor.getColumnIndex("whose"));
        String forWhat = cursor.getString(cursor.getColumnIndex("forwhat"));
        String itemName = cursor.getString(cursor.getColumnIndex("name"));
        String labour = mResources.getString(R.string.title_bag_labor);
        String hospital = mResources.getString(R.string.title_bag_after_labor);
        String leaveHospital = mResources.getString(R.string.title_bag_exit_from_hospital);
        final int seq = cursor.getInt(cursor.getColumnIndex("seq"));

        if (holder.tvName != null) {
            // whose is dereferenced here, so every row needs a non-null value. An "app" row with
            // seq 3 shows titlesBagWhom[3]; every other row shows its own name column.
            if (whose.equals("app")) {
                holder.tvName.setText(titlesBagWhom[seq]);
            } else {
                holder.tvName.setText(itemName);
            }
        }

        if (holder.tvDesc != null) {
            if (whose.equals("app")) {
                holder.tvDesc.setText(titleBagForWhat[seq]);
            } else {
                // Only user rows reach this point. forwhat "labor" and "hospital" map to their own
                // titles, and any other value maps to the leaving-hospital title.
                if (forWhat.equals("labor")) {
                    holder.tvDesc.setText(labour);
                } else if (forWhat.equals("hospital")) {
                    holder.tvDesc.setText(hospital);
                } else {
                    holder.tvDesc.setText(leaveHospital);
                }
            }
        }

        int isSelected = cursor.getInt(cursor.getColumnIndex("selected"));
        if (holder.ivSelect != null) {
            // Exactly 0 means unchecked, shown with a light gray tint. Any other value, such as 1,
            // shows the marked icon tinted with the theme's secondary color.
            if (isSelected == 0) {
                holder.ivSelect.setImageResource(R.drawable.ic_checkbox_circle_empty);
                holder.ivSelect.setColorFilter(ContextCompat.getColor(mContext, R.color.gray_light_copy));
            } else {
                holder.ivSelect.setImageResource(R.drawable.ic_checkbox_circle_marked);
                holder.ivSelect.setColorFilter(ThemeUtils.getThemeColorSecondary(mActivity));
            }
        }

        // Captured as final so the listeners below act on this row's id even after the cursor has
        // moved to other rows.
        final int bagId = cursor.getInt(cursor.getColumnIndex("_id"));
        // Unlike the other views, the card is used without a null check, so the row layout must
        // contain bagListCardView.
        holder.cvBag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns the icon half a turn around the vertical axis back to face-front. The
                // database toggle runs immediately, not after the animation.
                ObjectAnimator anim = ObjectAnimator.ofFloat(holder.ivSelect, "rotationY", -180f, 0f);
                anim.start();
                mDBAdapter.toggleSelectBag(bagId);

                // The Handler is bound to the looper of the thread running the click. The 500 ms
                // delay exceeds ObjectAnimator's default 300 ms duration, so the flip finishes
                // before the owner is notified.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Cast and state failures from the owner are logged and swallowed, so
                            // they do not propagate out of the delayed callback.
                            mCallback.onMethodCallback();
                        } catch (ClassCastException | IllegalStateException e) {
                            Log.e("TAG", "onMethodCallback");
                        }
                    }
                }, 500);
            }
        });

        // Only user-added rows can be deleted.
        if (whose.equals("my")) {
            holder.cvBag.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The dialog names the item by the text currently shown on the card.
                    String item = holder.tvName.getText().toString();
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage(mResources.getString(R.string.dialog_btn_delete) + " " + item + "?");
                    builder.setPositiveButton(mResources.getString(R.string.dialog_btn_ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Deletes by the captured id, then notifies the owner after
                                    // the same 500 ms delay. Only ClassCastException is caught on
                                    // this path.
                                    mDBAdapter.deleteBagItem(bagId);
                                    final Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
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
                    builder.setNegativeButton(mResources.getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.show();
                    return true;
                }
            });
        } else {
            // Holders are recycled, so non-user rows set their own listener to replace any delete
            // listener left from an earlier "my" binding. Returning false leaves the long press
            // unconsumed.
            holder.cvBag.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    return false;
                }
            });
        }
    }
}
