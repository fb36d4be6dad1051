/*
 * Shows hospital-bag checklist rows in a RecyclerView and keeps them in step with a DBAdapter
 * store. Rows owned by "app" take their title and description from resource arrays by sequence;
 * other rows show their stored name and a description chosen by forWhat. Tapping a card flips the
 * check icon and toggles selection in the store, then half a second later reloads the row's
 * category and redraws that row. Swipes come in through SwipeableAdapter: a left swipe opens a
 * delete confirmation and a right swipe opens an edit dialog, and both are refused for "app" rows.
 */
package com.melverex.pregnancy.adapter.bag;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputLayout;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.interfaces.SwipeableAdapter;
import com.melverex.pregnancy.model.bag.BagModel;

import java.util.List;

public class BagItemsAdapter extends RecyclerView.Adapter<BagItemsAdapter.ViewHolder> implements SwipeableAdapter {

    private Context mContext;
    private DBAdapter mDBAdapter;
    private List<BagModel> dataList;
    /**
     * Built-in titles are indexed by a BagModel's sequence, and typeItems below uses the same
     * index, so both arrays need an entry for every sequence an "app" row can carry.
     */
    private String[] titleItems;
    private String[] typeItems;
    /**
     * Descriptions for user-added rows, chosen in onBindViewHolder from the row's forWhat value.
     */
    String labor;
    String hospital;
    String home;

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout card;
        private ImageView imageSelect;
        private TextView tvTitle;
        private TextView tvDesc;

        public ViewHolder(View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.bagListCardView);
            imageSelect = itemView.findViewById(R.id.ivBagSelected);
            tvTitle = itemView.findViewById(R.id.tvBagNameTitle);
            tvDesc = itemView.findViewById(R.id.tvBagNameDesc);
        }
    }

    public BagItemsAdapter(Context context, DBAdapter dbAdapter, List<BagModel> bagModels) {
        mContext = context;
        mDBAdapter = dbAdapter;
        dataList = bagModels;

        titleItems = mContext.getResources().getStringArray(R.array.hospital_bag_names);
        typeItems = mContext.getResources().getStringArray(R.array.hospital_bag_for_what_desc_array);

        labor = mContext.getResources().getString(R.string.title_bag_labor);
        hospital = mContext.getResources().getString(R.string.title_bag_after_labor);
        home = mContext.getResources().getString(R.string.title_bag_exit_from_hospital);
    }

    @Override
    public BagItemsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View photoView = inflater.inflate(R.layout.row_bag, parent, false);

        return new BagItemsAdapter.ViewHolder(photoView);
    }

    @Override
    public void onBindViewHolder(BagItemsAdapter.ViewHolder holder, final int position) {
        // Title and description are set in every branch, so a recycled holder never keeps the
        // previous row's text.
        final BagModel bagModel = dataList.get(position);
        int sequence = bagModel.getSequence();
        String name = bagModel.getName();
        String whose = bagModel.getWhose();
        String forWhat = bagModel.getForWhat();
        // getWhom gives the category name that getCategoryPosition turns into the index used to
        // reload this row's group after a tap.
        String category = bagModel.getWhom();

        if (whose.equals("app")) {
            holder.tvTitle.setText(titleItems[sequence]);
            holder.tvDesc.setText(typeItems[sequence]);
        } else {
            holder.tvTitle.setText(name);
            if (forWhat.equals("labor")) {
                holder.tvDesc.setText(labor);
            } else if (forWhat.equals("hospital")) {
                holder.tvDesc.setText(hospital);
            } else {
                holder.tvDesc.setText(home);
            }
        }

        // Track selection
        int itemSelected = bagModel.getSelected();

        // The null check lets a row layout without the icon view still bind its text.
        if (holder.imageSelect != null) {
            int icon = itemSelected == 0
                    ? R.drawable.ic_checkbox_circle_empty
                    : R.drawable.ic_checkbox_circle_marked;
            int color = itemSelected == 0
                    ? R.color.gray_light_copy
                    : R.color.color_accent_secondary;

            holder.imageSelect.setImageResource(icon);
            holder.imageSelect.setColorFilter(ContextCompat.getColor(mContext, color));
        }

        // A new listener is attached on every bind and captures this bind's bagModel and category,
        // so a reused holder acts on the row it currently shows.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spins the icon about the Y axis from -180 to 0 degrees as feedback while the
                // store is updated.
                ObjectAnimator flip = ObjectAnimator.ofFloat(holder.imageSelect, "rotationY", -180f, 0f);
                flip.start();

                mDBAdapter.toggleSelectBag(bagModel);

                // The reload waits 500 ms so the flip can play before the row is rebound, and it
                // reads the holder's current adapter position because the row may have moved since
                // it was bound.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Replaces the whole backing list with a fresh fetch of this row's
                        // category; for example, a "partner" row fetches category 1.
                        dataList = mDBAdapter.getItemsInBag(getCategoryPosition(category));
                        setDataList(dataList);
                        notifyItemChanged(holder.getBindingAdapterPosition());
                    }
                }, 500);
            }
        });
    }

    /**
     * Maps forWhat to a spinner index in the order labor 0, hospital 1, home 2, and unknown values
     * fall back to 0; the OK handler in editItemDialog maps indexes back in the same order, so the
     * two must change together.
     */
    public int getSpinnerPosition(String forWhat) {
        if (forWhat.equals("labor")) {
            return 0;
        } else if (forWhat.equals("hospital")) {
            return 1;
        } else if (forWhat.equals("home")) {
            return 2;
        }
        return 0;
    }

    /**
     * Maps a category name to the index passed to getItemsInBag: mom 0, partner 1, baby 2, and
     * unknown names also give 0.
     */
    public int getCategoryPosition(String whom) {
        if (whom.equals("mom")) {
            return 0;
        } else if (whom.equals("partner")) {
            return 1;
        } else if (whom.equals("baby")) {
            return 2;
        }
        return 0;
    }

    /**
     * Edits a user row's name and forWhat on its BagModel, saves it through the DBAdapter, then
     * reloads that category and redraws the row.
     */
    private void editItemDialog(final int position) {
        final BagModel bagModel = dataList.get(position);
        final String namePosition = bagModel.getName();
        final String categoryPosition = bagModel.getWhom();
        final String whatPosition = bagModel.getForWhat();

        final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(mContext);

        LayoutInflater li = LayoutInflater.from(mContext);
        View dialogView = li.inflate(R.layout.dialog_add_edit_bag, null);

        final TextInputLayout tilName = dialogView.findViewById(R.id.tilDialogName);
        final EditText etName = tilName.getEditText();
        final Spinner spinner = dialogView.findViewById(R.id.spinnerBag);

        tilName.setHint(mContext.getResources().getString(R.string.name));

        builder.setView(dialogView);

        etName.setText(namePosition);
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(
                mContext, android.R.layout.simple_spinner_dropdown_item,
                mContext.getResources().getStringArray(R.array.spinner_bag));
        spinner.setAdapter(spinnerArrayAdapter);
        // Preselects the spinner entry for the row's current forWhat.
        spinner.setSelection(getSpinnerPosition(whatPosition));

        builder.setPositiveButton(mContext.getResources().getString(R.string.dialog_btn_ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        String name = etName.getText().toString();
                        String forWhat = null;
                        // Turns the selected spinner index back into the stored forWhat string,
                        // mirroring getSpinnerPosition.
                        if (spinner.getSelectedItemPosition() == 0) {
                            forWhat = "labor";
                        }
                        if (spinner.getSelectedItemPosition() == 1) {
                            forWhat = "hospital";
                        }
                        if (spinner.getSelectedItemPosition() == 2) {
                            forWhat = "home";
                        }
                        bagModel.setForWhat(forWhat);
                        bagModel.setName(name);
                        mDBAdapter.editBag(bagModel);
                        // The refetch keeps dataList matching what was just saved before the row
                        // at this position is redrawn.
                        dataList = mDBAdapter.getItemsInBag(getCategoryPosition(categoryPosition));
                        setDataList(dataList);
                        notifyItemChanged(position);
                    }
                }
        );

        builder.setNegativeButton(mContext.getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Redraws the unchanged row so the swiped row is drawn again in place
                        // instead of staying displaced.
                        notifyItemChanged(position);
                        dialog.dismiss();
                    }
                }
        );

        // Back press or a tap outside the dialog restores the row in the same way as Cancel.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                notifyItemChanged(position);
            }
        });

        final AlertDialog dialog = builder.create();
        // The positive button exists only once the dialog is shown, so the empty-name check is
        // attached in onShow.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                final Button positiveButton = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);

                final TextWatcher textWatcher = new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // An empty name disables OK and shows the error, and any text enables OK
                        // again and clears the error.
                        if (s.length() == 0) {
                            positiveButton.setEnabled(false);
                            tilName.setError(
                                    mContext.getResources().getString(R.string.dialog_btn_text_enter)
                            );
                        } else {
                            positiveButton.setEnabled(true);
                            tilName.setErrorEnabled(false);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };

                // The watcher reacts only to later edits, so the starting text is checked here as
                // well; a row saved with an empty name opens with OK already disabled.
                if (etName.length() == 0) {
                    positiveButton.setEnabled(false);
                    tilName.setError(
                            mContext.getResources().getString(R.string.dialog_btn_text_enter));
                }
                etName.addTextChangedListener(textWatcher);
            }
        });
        dialog.show();
    }

    /**
     * Asks for confirmation, and on OK deletes the row from the store and from dataList so the
     * RecyclerView can animate it out.
     */
    private void deleteItemDialog(final int position) {
        final BagModel bagModel = dataList.get(position);
        final String namePosition = bagModel.getName();

        final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(mContext);
        builder.setMessage(mContext.getResources().getString(R.string.dialog_btn_delete) + " " + namePosition + "?");
        builder.setPositiveButton(mContext.getResources().getString(R.string.dialog_btn_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        mDBAdapter.deleteBagItem(bagModel);
                        // Removing from the same list the adapter counts keeps getItemCount in
                        // step with the notifyItemRemoved call.
                        dataList.remove(position);
                        notifyItemRemoved(position);
                    }
                }
        );

        builder.setNegativeButton(mContext.getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        notifyItemChanged(position);
                        dialog.dismiss();
                    }
                }
        );
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                notifyItemChanged(position);
            }
        });
        builder.show();
    }

    @Override
    public void onItemSwipedLeft(int position) {
        deleteItemDialog(position);
    }

    @Override
    public void onItemSwipedRight(int position) {
        editItemDialog(position);
    }

    @Override
    public boolean canSwipeLeft(int position) {
        // Only user-added rows can be deleted or edited, so built-in "app" rows refuse both swipe
        // directions.
        return !(dataList.get(position).getWhose().equals("app"));
    }

    @Override
    public boolean canSwipeRight(int position) {
        return !(dataList.get(position).getWhose().equals("app"));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Only swaps the list reference; callers send the matching notify call themselves.
     */
    public void setDataList(List<BagModel> modelList) {
        dataList = modelList;
    }
}
