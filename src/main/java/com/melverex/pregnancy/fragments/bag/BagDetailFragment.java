/*
 * Shows the items of one bag, chosen by an int position kept in the fragment arguments, and lets
 * the user add new ones. The host BagActivity supplies the shared database adapter and floating
 * action button. The position sets the title, picks which rows getItemsInBag loads and, through
 * getWhomBag, the owner string stored with new items. Tapping the button opens a dialog whose OK
 * stays disabled until the name is non-empty. OK writes a BagModel and reloads the whole list,
 * while row swipes are handed to SwipeToCallback with the same list adapter.
 */
package com.melverex.pregnancy.fragments.bag;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.BagActivity;
import com.melverex.pregnancy.adapter.SwipeToCallback;
import com.melverex.pregnancy.adapter.bag.BagItemsAdapter;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.model.bag.BagModel;

import java.util.List;

public class BagDetailFragment extends Fragment {
    /**
     * Argument key that newInstance writes and onCreate reads back to restore the bag position.
     */
    public static final String BAG_POSITION = "bag_position";
    /**
     * Bag position from the arguments; it is the query key for getItemsInBag and, via getWhomBag,
     * the owner label of added items, so both must follow the same order.
     */
    private int positionBag;
    private DBAdapter mDBAdapter;
    private BagItemsAdapter bagAdapter;
    private FloatingActionButton fab_bag;

    /**
     * Storing the position in the arguments bundle lets it survive the system recreating the
     * fragment with its no-argument constructor.
     */
    public static BagDetailFragment newInstance(int positionBag) {
        Bundle args = new Bundle();
        BagDetailFragment fragment = new BagDetailFragment();
        args.putInt(BAG_POSITION, positionBag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // If the host is not BagActivity, mDBAdapter stays null here and onViewCreated tries again
        // to fetch it from the activity.
        if (context instanceof BagActivity) {
            mDBAdapter = ((BagActivity) context).getDBAdapter();
        } else {
            // Log this occurrence with Crashlytics
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Expected BagActivity"));
        }

        // Set custom keys for Crashlytics to log important runtime data
        FirebaseCrashlytics.getInstance().setCustomKey("FragmentName", this.getClass().getSimpleName());
        // Attaches a boolean to later crash reports telling whether the adapter was obtained at
        // attach time.
        FirebaseCrashlytics.getInstance().setCustomKey("mDBAdapterInitInFragment", mDBAdapter != null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String[] categories = getResources().getStringArray(R.array.bag_categories);
            positionBag = getArguments().getInt(BAG_POSITION);
            // The modulo keeps non-negative positions inside the array: with three categories,
            // position 4 shows categories[1]. A negative position still yields a negative index,
            // which the catch only logs, leaving the title unchanged.
            try {
                ((BagActivity) requireActivity()).setTitle(categories[positionBag % categories.length]);
            } catch (ArrayIndexOutOfBoundsException e) {
                Log.e("myLogs", e.getMessage());

            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.container_recyclerview, container, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView rvContainerEn = view.findViewById(R.id.recyclerViewContainer);
        rvContainerEn.setLayoutManager(new LinearLayoutManager(getContext()));
        // Ensure mDBAdapter is initialized
        if (mDBAdapter == null) {
            // Retries fetching the adapter from the activity when onAttach could not set it.
            FirebaseCrashlytics.getInstance().log("mDBAdapter is null in onViewCreated");
            if (requireActivity() instanceof BagActivity) {
                mDBAdapter = ((BagActivity) requireActivity()).getDBAdapter();
            } else {
                FirebaseCrashlytics.getInstance().log("Activity is not an instance of BagActivity in onViewCreated");
            }
        }

        // Loads this bag's rows once; later changes reach the list adapter through updateData.
        List<BagModel> items = mDBAdapter.getItemsInBag(positionBag);
        bagAdapter = new BagItemsAdapter(requireContext(), mDBAdapter, items);
        rvContainerEn.setAdapter(bagAdapter);

        // swipe handling
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new SwipeToCallback(bagAdapter, requireContext()));
        // Attaching the helper enables the swipe gestures that SwipeToCallback handles on each
        // row.
        itemTouchHelper.attachToRecyclerView(rvContainerEn);

        // fab inFragment
        if (requireActivity() instanceof BagActivity) {
            fab_bag = ((BagActivity) requireActivity()).getFab_bag();
        }

        // The button is shown here because the category list screen hides it when it is displayed.
        if (fab_bag != null) {
            fab_bag.show();
            rvContainerEn.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                    // Scrolling down (dy > 0) hides the button; scrolling up or a purely
                    // horizontal scroll (dy == 0) shows it again.
                    if (dy > 0)
                        fab_bag.hide();
                     else
                        fab_bag.show();
                    super.onScrolled(rv, dx, dy);
                }
            });

            // Setting a listener on the shared button replaces any earlier one, so the button adds
            // items to this fragment's bag.
            fab_bag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    insertItemToBag(getWhomBag(positionBag));
                }
            });
        }


    }

    /**
     * Maps the bag position to the owner string saved with new items: 0 gives "mom", 1 "partner",
     * 2 "baby", and any other value an empty string.
     */
    private static String getWhomBag(int position) {
        String whom;
        switch (position) {
            case 0:
                whom = "mom";
                break;
            case 1:
                whom = "partner";
                break;
            case 2:
                whom = "baby";
                break;
            default:
                whom = "";
        }
        return whom;
    }

    private void insertItemToBag(final String whomBag) {

        TextInputLayout tilName;
        Spinner spinner;
        EditText etName;

        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(requireContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with a null parent because the dialog, not a view group, hosts this layout.
        View dialogView = inflater.inflate(R.layout.dialog_add_edit_bag, null);

        tilName = dialogView.findViewById(R.id.tilDialogName);
        etName = tilName.getEditText();
        spinner = dialogView.findViewById(R.id.spinnerBag);

        tilName.setHint(getString(R.string.name));
        dialogBuilder.setView(dialogView);


        // Spinner entries come from spinner_bag; the OK handler turns their positions 0 to 2 into
        // category strings.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_spinner_dropdown_item,
                getResources().getStringArray(R.array.spinner_bag));
        spinner.setAdapter(adapter);

        dialogBuilder.setPositiveButton(getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String title = etName.getText().toString();
                // Index 0 gives "labor", 1 "hospital", 2 "home"; any other index, such as no
                // selection, leaves category null.
                String category = null;
                if (spinner.getSelectedItemPosition() == 0) {
                    category = "labor";
                }
                if (spinner.getSelectedItemPosition() == 1) {
                    category = "hospital";
                }
                if (spinner.getSelectedItemPosition() == 2) {
                    category = "home";
                }

                BagModel item = new BagModel(whomBag, category, title);
                mDBAdapter.addNewBagItem(item);
                // Reloads the full bag from the database so the new row appears in the list.
                updateData();
            }
        });

        dialogBuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // The dialog is created rather than shown directly so the show listener can be set first;
        // getButton only returns the OK button once the dialog is shown.
        final androidx.appcompat.app.AlertDialog dialog = dialogBuilder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                final Button positiveButton = ((androidx.appcompat.app.AlertDialog) dialogInterface).getButton(DialogInterface.BUTTON_POSITIVE);
                // The field starts empty, so OK is disabled and the hint error is shown from the
                // start.
                if (etName.length() == 0) {
                    positiveButton.setEnabled(false);
                    tilName.setError(getResources().getString(R.string.dialog_btn_text_enter));
                }

                etName.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Every edit re-checks the length, so clearing the field disables OK again
                        // and restores the error.
                        if (s.length() == 0) {
                            positiveButton.setEnabled(false);
                            tilName.setError(getResources().getString(R.string.dialog_btn_text_enter));
                        } else {
                            positiveButton.setEnabled(true);
                            // Disabling the error removes both the message and the space reserved
                            // for it.
                            tilName.setErrorEnabled(false);
                        }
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
     * Re-reads the bag from the database and redraws every row, since notifyDataSetChanged does
     * not say which rows changed.
     */
    private void updateData() {
        List<BagModel> items = mDBAdapter.getItemsInBag(positionBag);
        bagAdapter.setDataList(items);
        bagAdapter.notifyDataSetChanged();
    }

}
