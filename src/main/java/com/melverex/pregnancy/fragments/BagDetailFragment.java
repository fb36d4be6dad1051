/*
 * Shows the packing list of one hospital bag, either the mom's, the partner's or the baby's, and
 * lets the user add items to it. The bag index arrives in the arguments and is turned into an
 * owner key by getWhomBag. That key selects the database cursor, which feeds a BagRVAdapter. The
 * FAB, bottom navigation and DBAdapter are borrowed from the hosting HospitalBagCategoryActivity.
 * The floating button opens an add dialog. Both that dialog and the adapter, through
 * AdapterCallback, end in onMethodCallback, which swaps in a fresh cursor.
 */
package com.melverex.pregnancy.fragments;

import android.content.DialogInterface;
import android.database.Cursor;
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

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.HospitalBagCategoryActivity;
import com.melverex.pregnancy.adapter.BagRVAdapter;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.interfaces.AdapterCallback;

public class BagDetailFragment extends Fragment implements AdapterCallback {
    /**
     * Argument key for the bag index; the same key is read in onCreate and in init.
     */
    public static final String BAG_POSITION = "bag_position";

    private RecyclerView mRecyclerView;
    private int mPosition;
    private View view;
    private BagRVAdapter adapter;
    private FloatingActionButton fab_bag;
    private BottomNavigationView bottomNavigation;
    private DBAdapter mDBAdapter;
    private int positionBag;

    public BagDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the fragment with its bag index stored in the arguments, so the index is restored
     * when the system recreates the fragment.
     */
    public static BagDetailFragment newInstance(int position) {
        Bundle args = new Bundle();
        BagDetailFragment fragment = new BagDetailFragment();
        args.putInt(BAG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPosition = getArguments().getInt(BAG_POSITION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_bag_detail, container, false);

        // The FAB and database adapter are owned by the host activity and are only fetched when
        // the host is a HospitalBagCategoryActivity.
        if (getActivity() instanceof HospitalBagCategoryActivity) {
            fab_bag = ((HospitalBagCategoryActivity) getActivity()).getFab_bag();
            bottomNavigation = ((HospitalBagCategoryActivity) getActivity()).getBottomNav();
            mDBAdapter = ((HospitalBagCategoryActivity) getActivity()).getDBAdapter();
        }
        fab_bag.show();


        mRecyclerView = view.findViewById(R.id.recyclerBagDetail);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // init must run before getList, because getList uses the positionBag that init sets.
        init();
        getList();

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A positive dy means the list scrolled towards its end, which hides the FAB;
                // scrolling back or a zero delta shows it again.
                if (dy > 0) {
                    fab_bag.hide();
                } else {
                    fab_bag.show();
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // The dialog targets the bag currently shown, so an item added here lands in the same
        // owner category the list is filtered by.
        fab_bag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                insertItemToBag(getWhomBag(positionBag));
            }
        });


        return view;
    }

    private void init() {
        String[] titles = getResources().getStringArray(R.array.bag_categories);

        Bundle getSizesFromDev = this.getArguments();
        if (getSizesFromDev != null) {
            positionBag = getSizesFromDev.getInt(BAG_POSITION, 0);
            // The index is reduced modulo the title count, so 4 with three titles picks titles[1];
            // a negative index would still throw and is only logged.
            try {
                ((HospitalBagCategoryActivity) getActivity()).setTitle(titles[(positionBag) % titles.length]);
            } catch (ArrayIndexOutOfBoundsException exc) {
                Log.e("myLogs", exc.getMessage());
            }
        }

    }

    private void getList() {
        if (mRecyclerView != null && mDBAdapter != null) {
            // The cursor is queried with the owner key, so index 1 lists only the "partner" rows.
            Cursor myCursor = mDBAdapter.getBagCursor(getWhomBag(positionBag));
            adapter = new BagRVAdapter(getContext(), myCursor, this, mDBAdapter, getActivity());
            mRecyclerView.setAdapter(adapter);
            // The adapter is rebuilt from scratch each time the view is created, rather than
            // reused across view recreations.
            adapter.notifyDataSetChanged();
        } else {
            mRecyclerView.setAdapter(null);
        }

    }

    @Override
    public void onDestroyView() {
        if (adapter != null) {
            // Hands null to the adapter in place of its cursor before the view goes away.
            adapter.changeCursor(null);
        }
        super.onDestroyView();
    }

    private void insertItemToBag(String targetCategoryBag) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // The dialog layout is inflated without a parent because AlertDialog attaches it itself
        // through setView.
        View view = inflater.inflate(R.layout.dialog_add_edit_bag, null);
        final TextInputLayout textName = view.findViewById(R.id.tilName);
        final EditText etName = textName.getEditText();
        final Spinner spinner = view.findViewById(R.id.spinnerBag);

        textName.setHint(getString(R.string.name));
        builder.setView(view);

        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item,
                getResources().getStringArray(R.array.spinner_bag));

        spinner.setAdapter(spinnerAdapter);

        builder.setPositiveButton(getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String planName = etName.getText().toString();
                String hospitalBag = null;
                String labourBag = null;
                String homeBag = null;

                // Only one spinner position can match, so at most one of the three values is set;
                // a position outside 0 to 2 leaves all three null.
                if (spinner.getSelectedItemPosition() == 0) {
                    hospitalBag = "labor";
                }

                if (spinner.getSelectedItemPosition() == 1) {
                    labourBag = "hospital";
                }

                if (spinner.getSelectedItemPosition() == 2) {
                    homeBag = "home";
                }

                // Takes whichever value was set, in that order, and gives null when none was.
                String categoryBag = hospitalBag != null ? hospitalBag :
                        labourBag != null ? labourBag : homeBag;

                // Stores the typed name, the spinner's bag type and the owner key of the bag on
                // screen.
                mDBAdapter.addNewBagItem(planName, categoryBag, targetCategoryBag);

                // Requeries so the new row appears without rebuilding the adapter.
                onMethodCallback();
            }
        });

        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        final AlertDialog dialog = builder.create();
        // The positive button can only be fetched once the dialog is shown, which is why the
        // empty-name check runs in the show listener.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                final Button positiveButton = (((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE));

                // The dialog opens with an empty field, so OK starts disabled and the hint error
                // is shown.
                if (etName.length() == 0) {
                    positiveButton.setEnabled(false);
                    textName.setError(getResources().getString(R.string.dialog_btn_text_enter));
                }
                etName.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Each edit re-enables OK once there is at least one character and
                        // disables it again if the field is cleared.
                        if (s.length() == 0) {
                            positiveButton.setEnabled(false);
                            textName.setError(getResources().getString(R.string.dialog_btn_text_enter));
                        } else {
                            positiveButton.setEnabled(true);
                            textName.setErrorEnabled(false);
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

    @Override
    public void onMethodCallback() {
        adapter.changeCursor(mDBAdapter.getBagCursor(getWhomBag(positionBag)));
    }

    /**
     * Maps the bag index to the owner key used in the database: 0 gives "mom", 1 "partner", 2
     * "baby", and any other index an empty string.
     */
    private static String getWhomBag(int positionBag) {
        return (positionBag == 0) ? "mom" : (positionBag == 1) ? "partner" : (positionBag == 2) ? "baby" : "";
    }

}
