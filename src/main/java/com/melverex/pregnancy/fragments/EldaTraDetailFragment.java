/*
 * Shows the items of one birth-plan category and lets the user add new ones. The category index
 * arrives in the arguments; getCategoryPlan turns it into a key string. That key selects the plan
 * cursor, which feeds a PlanRVAdapter. The FAB and DBAdapter come from the hosting
 * EldaTraActivity. Adding through the dialog, or a change reported by the adapter through
 * AdapterCallback, ends in onMethodCallback. That method swaps in a fresh cursor for the same
 * category.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.EldaTraActivity;
import com.melverex.pregnancy.adapter.PlanRVAdapter;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.interfaces.AdapterCallback;

public class EldaTraDetailFragment extends Fragment implements AdapterCallback {
    /**
     * Argument key for the plan category index, read in both onCreate and init.
     */
    public static final String PLAN_POSITION = "plan_position";

    private RecyclerView mRecyclerView;
    private int mPosition;
    private PlanRVAdapter adapter;
    private TextView textPlan;
    private View view;
    private FloatingActionButton fab_plan;
    private DBAdapter mDBAdapter;
    private int positionPlan;
    private String titles[];


    public EldaTraDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Keeps the index in the arguments so a recreated fragment reopens the same category.
     */
    public static EldaTraDetailFragment newInstance(int position) {
        Bundle args = new Bundle();
        EldaTraDetailFragment fragment = new EldaTraDetailFragment();
        args.putInt(PLAN_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPosition = getArguments().getInt(PLAN_POSITION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_birth_plan_detail, container, false);
        // The FAB and database adapter are shared objects that belong to EldaTraActivity.
        if (getActivity() instanceof EldaTraActivity) {
            fab_plan = ((EldaTraActivity) getActivity()).getFab_plan();
            mDBAdapter = ((EldaTraActivity) getActivity()).getDBAdapter();
        }
        fab_plan.show();

        mRecyclerView = view.findViewById(R.id.recyclerPlan);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // init must run before updateRV, because updateRV uses the positionPlan that init sets.
        init();
        updateRV();

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A positive dy hides the FAB while scrolling towards the end of the list; any
                // other delta shows it.
                if (dy > 0) {
                    fab_plan.hide();
                } else {
                    fab_plan.show();
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        fab_plan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                insertItemToBag(getCategoryPlan(positionPlan));
            }
        });

        return view;
    }

    private void init() {
        titles = getResources().getStringArray(R.array.plan_categories);

        Bundle getSizesFromDev = this.getArguments();
        if (getSizesFromDev != null) {
            positionPlan = getSizesFromDev.getInt(PLAN_POSITION, 0);
            // The modulo keeps a too-large index inside the title array: 13 with twelve titles
            // picks titles[1]. A negative index still throws and is only logged.
            try {
                ((EldaTraActivity) getActivity()).setTitle(titles[positionPlan % titles.length]);
            } catch (ArrayIndexOutOfBoundsException exc) {
                Log.e("error", exc.getMessage());
            }
        }
    }

    /**
     * Builds a new adapter on the cursor of the current category; without a RecyclerView or
     * DBAdapter nothing is attached.
     */
    private void updateRV() {
        if (mRecyclerView != null && mDBAdapter != null) {
            Cursor myCursor = mDBAdapter.getPlanCursor(getCategoryPlan(positionPlan));
            adapter = new PlanRVAdapter(getContext(), myCursor, this, mDBAdapter, getActivity());
            mRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onDestroyView() {
        if (adapter != null) {
            // Hands null to the adapter in place of its cursor before the view is destroyed.
            adapter.changeCursor(null);
        }
        super.onDestroyView();
    }

    private void insertItemToBag(String titlePlan) {
        // Skips the dialog when the fragment is no longer attached to a context.
        if (getContext() != null) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            LayoutInflater inflater = LayoutInflater.from(getContext());

            View view = inflater.inflate(R.layout.dialog_add_edit, null);
            final TextInputLayout textName = view.findViewById(R.id.tilName);
            final EditText etName = textName.getEditText();

            textName.setHint(getString(R.string.name));
            builder.setView(view);

            builder.setPositiveButton(getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String planName = etName.getText().toString();

                    // Saves the name with the category key, and with the numeric index as a
                    // string; for example index 3 stores "stimulationbirth" and "3".
                    mDBAdapter.addNewPlanItem(planName, titlePlan, String.valueOf(positionPlan));

                    // Requeries the category so the new item shows up at once.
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
            // The positive button exists only after the dialog is shown, so the empty-name check
            // is wired in the show listener.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    final Button positiveButton = (((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE));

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
                            // OK is enabled only while the field holds at least one character, and
                            // the error hint returns when it is emptied.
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
    }

    @Override
    public void onMethodCallback() {
        adapter.changeCursor(mDBAdapter.getPlanCursor(getCategoryPlan(positionPlan)));
    }

    /**
     * Maps indices 0 to 11 to the category keys in the database, in the order listed; any other
     * index gives an empty string.
     */
    private static String getCategoryPlan(int positionBag) {
        return (positionBag == 0) ? "atmosphere"
                : (positionBag == 1) ? "partners"
                : (positionBag == 2) ? "photovideo"
                : (positionBag == 3) ? "stimulationbirth"
                : (positionBag == 4) ? "anesthesia"
                : (positionBag == 5) ? "tearing"
                : (positionBag == 6) ? "dutingchildbirth"
                : (positionBag == 7) ? "caesarean"
                : (positionBag == 8) ? "childbirth"
                : (positionBag == 9) ? "afterchildbirth"
                : (positionBag == 10) ? "feeding"
                : (positionBag == 11) ? "other"
                : "";
    }

}
