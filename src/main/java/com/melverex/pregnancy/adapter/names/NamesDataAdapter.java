/*
 * Shows baby names for one sex in a RecyclerView and lets the user like names or delete their own
 * entries. Built-in names come from string arrays chosen by the item's sex and indexed by its
 * sequence, while entries whose origin is "my" show their stored name. A tap writes to the
 * DBAdapter, then after 500 ms either removes the row (favorite column) or reloads the list and
 * redraws the row. A left swipe, allowed only for "my" entries, confirms and deletes the name.
 */
package com.melverex.pregnancy.adapter.names;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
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

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.interfaces.SwipeableAdapter;
import com.melverex.pregnancy.model.names.NameModel;

import java.util.List;

public class NamesDataAdapter extends RecyclerView.Adapter<NamesDataAdapter.ViewHolder> implements SwipeableAdapter {

    private Context mContext;
    private DBAdapter mDBAdapter;
    private List<NameModel> dataList;
    private String[] namesBoy;
    private String[] namesGirl;
    private String[] originBoys;
    private String[] originGirls;

    /**
     * Names the list this adapter shows; the value "favorite" makes taps remove the name from
     * favorites, and any other value is passed to getNames when the list is reloaded.
     */
    private String column;

    public NamesDataAdapter(Context context, DBAdapter dbAdapter, List<NameModel> items, String column) {
        mContext = context;
        this.mDBAdapter = dbAdapter;
        this.dataList = items;
        this.column = column;

        // These are parallel arrays: one sequence index picks both a name and its origin text, so
        // each pair must stay aligned and cover every sequence value stored in the database.
        namesBoy  = context.getResources().getStringArray(R.array.names_boy);
        namesGirl = context.getResources().getStringArray(R.array.names_girl);

        originBoys  = context.getResources().getStringArray(R.array.names_origin_boy);
        originGirls  = context.getResources().getStringArray(R.array.names_origin_girl);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.row_names_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String origin;
        NameModel currentItem = dataList.get(position);
        int sequence          = currentItem.getSequence();
        origin                = currentItem.getOrigin();
        String sex            = currentItem.getSex();
        String name           = currentItem.getName();
        int favorite          = currentItem.getFavorite();

        // Only "boy" and "girl" select an array pair; for any other sex, neither branch sets the
        // name or origin text.
        if (sex.equals("boy")) {
            holder.tvName.setText(namesBoy[sequence]);
            holder.tvOrigin.setText(originBoys[sequence]);
        }

        if (sex.equals("girl")) {
            holder.tvName.setText(namesGirl[sequence]);
            holder.tvOrigin.setText(originGirls[sequence]);
        }

        // For user-added entries (origin "my"), the stored name replaces the array name, while the
        // origin text set above stays.
        if (origin!=null){
            if (origin.equals("my")) holder.tvName.setText(name);
        }

        // A favorite value of 0 means not liked; any other value shows the filled icon, and the
        // tint depends on the sex.
        int favoriteIcon = (favorite==0) ? R.drawable.ic_like_unfilled : R.drawable.ic_like_filled;
        int iconColor = (sex.equals("boy")) ? R.color.color_accent_primary: R.color.color_accent_secondary;

        holder.imageSelect.setImageResource(favoriteIcon);
        holder.imageSelect.setColorFilter(ContextCompat.getColor(mContext, iconColor));

        if (column.equals("favorite")){
            holder.card.setOnClickListener(v -> {
                ObjectAnimator.ofFloat(holder.imageSelect, "rotationY", -180f, 0f).start();
                mDBAdapter.removeFromFavoriteNames(currentItem);
                // The new Handler uses the looper of the thread handling the click, and the 500 ms
                // delay gives the flip animation time to run before the row changes.
                final Handler handler = new Handler();
                handler.postDelayed(() -> {
                    // The position is read again after the delay because earlier rows may have
                    // been removed meanwhile; NO_POSITION means the holder is no longer bound, so
                    // the removal is skipped and reported to Crashlytics.
                    if (holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                        dataList.remove(holder.getBindingAdapterPosition());
                        notifyItemRemoved(holder.getBindingAdapterPosition());
                    } else {
                        FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Invalid position in NamesDataAdapter during remove."));
                    }
                }, 500);
            });
        } else{
            holder.card.setOnClickListener(v -> {
                ObjectAnimator.ofFloat(holder.imageSelect, "rotationY", -180f, 0f).start();
                mDBAdapter.toggleSelectName(currentItem);
                final Handler handler = new Handler();
                handler.postDelayed(() -> {
                    // Reloads the whole list from the database for this item's sex and the current
                    // column, then redraws only the tapped row.
                    dataList = mDBAdapter.getNames(sex, column);
                    setDataList(dataList);
                    notifyItemChanged(holder.getBindingAdapterPosition());
                }, 500);
            });
        }
    }

    /**
     * The position and item are captured when the dialog opens. OK deletes the name from the
     * database before removing it from the list. Both the negative button and cancel rebind the
     * row, so it is drawn again while the item stays.
     */
    private void deleteItemDialog(int position){
        NameModel currentItem = dataList.get(position);
        String name = currentItem.getName();
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(mContext);
        builder.setMessage(mContext.getResources().getString(R.string.dialog_btn_delete) + " " + name + "?");
        builder.setPositiveButton(mContext.getResources().getString(R.string.dialog_btn_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDBAdapter.deleteName(currentItem);
                        dataList.remove(position);
                        notifyItemRemoved(position);
                    }
                });

        builder.setNegativeButton(mContext.getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        notifyItemChanged(position);
                        dialog.dismiss();
                    }
                });

        builder.setOnCancelListener(dialog -> notifyItemChanged(position));

        builder.show();
    }

    private void editItemDialog(int position){}



    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public boolean canSwipeRight(int position) {
        return false;
    }

    /**
     * Only user-added names can be swiped left for deletion; a null origin counts as not
     * user-added.
     */
    @Override
    public boolean canSwipeLeft(int position) {
        String origin = dataList.get(position).getOrigin();
        if (origin!=null){
            return origin.equals("my");
        } else{
            return false;
        }
    }

    @Override
    public void onItemSwipedRight(int position) {
        editItemDialog(position);

    }

    @Override
    public void onItemSwipedLeft(int position) {
        deleteItemDialog(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvOrigin;
        private ConstraintLayout card;
        private ImageView imageSelect;

        public ViewHolder(@NonNull View v) {
            super(v);

            card = v.findViewById(R.id.namesCW);
            tvName = v.findViewById(R.id.tvNames);
            tvOrigin = v.findViewById(R.id.tvOrigin);
            imageSelect = v.findViewById(R.id.ivLikeNames);
      }
    }

    /**
     * Only swaps the list reference and makes no notify call, so the caller decides which rows to
     * refresh.
     */
    public void setDataList(List<NameModel> dataList) {
        this.dataList = dataList;
    }

    public void setUpdatedDataList(List<NameModel> m) {
        dataList = m;
    }
}
