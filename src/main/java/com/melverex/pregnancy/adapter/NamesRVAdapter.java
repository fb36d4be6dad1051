/*
 * Shows a cursor of baby names as cards. Each label comes either from bundled string arrays,
 * picked by the row's "sex" and indexed by its "seq", or, for rows whose origin is "my", from the
 * stored "name" column. The "favorite" column decides the heart icon and the text color. Tapping a
 * card flips the icon, toggles the row in DBAdapter and, half a second later, calls the
 * AdapterCallback so the host can reload the cursor. Long-pressing a "my" row asks for
 * confirmation before deleting it and calling back.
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

public class NamesRVAdapter extends CursorRecyclerAdapter<NamesRVAdapter.ViewHolder> {

    private Resources mResources;
    private Context mContext;
    private Activity mActivity;
    private AdapterCallback mCallback;
    /**
     * These arrays are read once in the constructor and are used in pairs: index seq of namesBoy
     * goes with index seq of originBoys, and likewise for the girl arrays. So each pair must share
     * order, and seq must be a valid index into both.
     */
    private String[] namesBoy;
    private String[] namesGirl;
    private String[] originBoys;
    private String[] originGirls;
    private DBAdapter mDBAdapter;

    public NamesRVAdapter(Context context, Cursor cursor, AdapterCallback adapterCallback,
                          DBAdapter dbAdapter, Activity activity) {
        super(cursor);
        this.mContext = context;
        mResources = context.getResources();
        this.mDBAdapter = dbAdapter;
        namesBoy = mResources.getStringArray(R.array.names_boy);
        namesGirl = mResources.getStringArray(R.array.names_girl);
        originBoys = mResources.getStringArray(R.array.names_origin_boy);
        originGirls = mResources.getStringArray(R.array.names_origin_girl);
        this.mCallback = adapterCallback;
        this.mActivity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_names_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Every call sets the click and long-click listeners again, because a recycled holder still
     * carries closures bound to an earlier row's id.
     */
    @Override
    public void onBindViewHolderCursor(@NonNull ViewHolder holder, Cursor cursor) {

        // Final so the listener closures below can capture it; it is the key passed to
        // toggleSelectName and deleteName.
        final int name_id = cursor.getInt(cursor.getColumnIndex("_id"));
        final int seq = cursor.getInt(cursor.getColumnIndex("seq"));
        final String origin = cursor.getString(cursor.getColumnIndex("origin"));
        String sex = cursor.getString(cursor.getColumnIndex("sex"));

        if (holder.tvNames != null) {

            // seq indexes the arrays that match the sex: a boy row with seq 4 shows namesBoy[4]
            // and originBoys[4]. A sex other than "boy" or "girl" sets no text here.
            if (sex.equals("boy")) {
                    holder.tvNames.setText(namesBoy[seq]);

                if (holder.tvOrigin != null)
                    holder.tvOrigin.setText(originBoys[seq]);
            }
            if (sex.equals("girl")) {
                    holder.tvNames.setText(namesGirl[seq]);

                if (holder.tvOrigin != null)
                    holder.tvOrigin.setText(originGirls[seq]);
            }

            // Runs after the sex branches so a user-added name replaces the array label, while
            // tvOrigin keeps the array's origin text for that seq.
            if (origin != null && origin.equals("my")) {
                    holder.tvNames.setText(cursor.getString(cursor.getColumnIndex("name")));
                }
        }

        if (holder.ivNames != null) {
            // 0 means not a favorite, giving a gray outline heart and the default text color. Any
            // other value fills the heart and tints both icon and text with the theme's primary
            // color for boys or its secondary color for girls.
            if (cursor.getInt(cursor.getColumnIndex("favorite")) == 0) {
                holder.ivNames.setImageResource(R.drawable.ic_like_unfilled);
                holder.ivNames.setColorFilter(ContextCompat.getColor(mContext, R.color.gray_light_copy));

                if (holder.tvNames != null)
                    holder.tvNames.setTextColor(ThemeUtils.getThemeTextColorPrimary(mActivity));
            } else {
                if (sex.equals("boy"))
                {
                    holder.ivNames.setImageResource(R.drawable.ic_like_filled);
                    holder.ivNames.setColorFilter(ThemeUtils.getThemeColorPrimary(mActivity));

                    if (holder.tvNames != null)
                        holder.tvNames.setTextColor(ThemeUtils.getThemeColorPrimary(mActivity));
                }
                else if (sex.equals("girl")) {
                    holder.ivNames.setImageResource(R.drawable.ic_like_filled);
                    holder.ivNames.setColorFilter(ThemeUtils.getThemeColorSecondary(mActivity));

                    if (holder.tvNames != null)
                        holder.tvNames.setTextColor(ThemeUtils.getThemeColorSecondary(mActivity));
                }
            }

            // Attached only when the like icon exists, since the tap animates that icon.
            holder.namesCV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Spins the icon half a turn on its Y axis back to rest as feedback; the icon
                    // that matches the new state comes from the next bind after the reload.
                    ObjectAnimator.ofFloat(holder.ivNames, "rotationY", -180f, 0f).start();

                    mDBAdapter.toggleSelectName(name_id);

                    // The 500 ms delay lets the flip play before the callback reloads the list. A
                    // ClassCastException or IllegalStateException thrown by the callback is only
                    // logged.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mCallback.onMethodCallback();
                            } catch (ClassCastException | IllegalStateException e) {
                                Log.e("TAG", "onMethodCallback");
                            }
                        }
                    }, 500);
                }
            });
        }

        if (origin != null)
        {
            if (origin.equals("my")) {
                // Only user-added names get a delete dialog. Its message is the delete label, the
                // shown name and a question mark. OK deletes the row and calls back at once, with
                // no delay.
                holder.namesCV.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        final String string = holder.tvNames.getText().toString();
                        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
                        dialog.setMessage(mResources.getString(R.string.dialog_btn_delete) + " " + string + "?");
                        dialog.setPositiveButton(mResources.getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mDBAdapter.deleteName(name_id);
                                try {
                                    mCallback.onMethodCallback();
                                } catch (ClassCastException e) {
                                    Log.e("TAG", "onMethodCallback");
                                }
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
                // Replaces any delete listener left over from a row this holder showed earlier;
                // returning false leaves the long press unconsumed.
                holder.namesCV.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        return false;
                    }
                });
            }
        }
    }

    /**
     * Looks up its views once per inflated row; the bind code checks tvNames, tvOrigin and ivNames
     * for null before using them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvNames;
        private TextView tvOrigin;
        private ImageView ivNames;
        private CardView namesCV;

        public ViewHolder(View itemView) {
            super(itemView);
            namesCV = itemView.findViewById(R.id.namesCW);
            tvNames = itemView.findViewById(R.id.tvNames);
            tvOrigin = itemView.findViewById(R.id.tvOrigin);
            ivNames = itemView.findViewById(R.id.ivLikeNames);
        }
    }
}
