package com.melverex.pregnancy.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.ToDoListActivity;
import com.melverex.pregnancy.adapter.ToDoRVACategoriesAdapter;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.interfaces.AdapterCallback;
import com.melverex.pregnancy.interfaces.UpdateFragment;

import java.util.ArrayList;

public class ToDoCategoriesFragment extends Fragment implements AdapterCallback {
    private View view;
    private RecyclerView mRecyclerView;
    private ToDoRVACategoriesAdapter adapter;
    private DBAdapter mDBAdapter;
    private Spinner spinner;
    private FloatingActionButton fab;
    private int minWeek;
    private int maxWeek;
    private int positionWeek;
    private int actualPositionWeek;
    /**
     * Set in onAttach, which runs before onCreateView, so it is ready when adapters and the dialog
     * use it.
     */
    private UpdateFragment mUpdate;
    private String listPreferenceWeek;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_to_do_categories, container, false);

        if (getActivity() instanceof ToDoListActivity) {
            fab = ((ToDoListActivity) getActivity()).getFab_todo();
            mDBAdapter = ((ToDoListActivity) getActivity()).getDBAdapter();
            positionWeek = ((ToDoListActivity) getActivity()).getPositionWeek();
        }

        // A spinner index equals a week number (entry 0 is my list, 1 to 42 are weeks), so the
        // week is capped at 42: week 45 selects index 42, while week 20 selects index 20.
        if (positionWeek < 43)
            actualPositionWeek = positionWeek;
        else actualPositionWeek = 42;

        init();

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                insertTask();
            }
        });

        return view;
    }

    private void init() {
        mRecyclerView = view.findViewById(R.id.recyclerToDoCategories);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        spinner = view.findViewById(R.id.spinnerToDo);
        // Builds 43 labels, index 0 for my list and index i for week i, which is why a spinner
        // index can be passed straight to getTaskData as the category.
        ArrayList<String> categories = new ArrayList<>();
        categories.add(getResources().getString(R.string.my_list));
        for (int i = 1; i < 43; i++)
            categories.add(getResources().getString(R.string.week) + " " + i);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, categories);
        spinner.setAdapter(adapter);
        // The initial list is loaded directly below rather than left to the listener, which is
        // attached only afterwards.
        spinner.setSelection(actualPositionWeek);

        getList(actualPositionWeek);


        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Each selection rebuilds the adapter for that index, and the add button is shown
                // only while the first entry is selected.
                getList(i);

                if (i == 0)
                    fab.show();
                else fab.hide();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Before a new adapter takes the fresh cursor, the previous one is handed a null cursor; a
     * null or empty result is closed here and leaves the list without an adapter.
     */
    private void getList(int category) {
        if (mRecyclerView != null && mDBAdapter != null) {
            Cursor cursor = mDBAdapter.getTaskData(category);
            if (adapter != null) adapter.changeCursor(null);
            if (cursor != null && cursor.getCount() > 0) {
                adapter = new ToDoRVACategoriesAdapter(getContext(), cursor, mUpdate, this, mDBAdapter, getActivity());
                mRecyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                if (cursor != null) cursor.close();
                mRecyclerView.setAdapter(null);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Hands the adapter a null cursor so it holds none once the view is gone.
        if (adapter != null) adapter.changeCursor(null);
        super.onDestroyView();
    }

    /**
     * Keeps the current adapter and swaps its cursor; when the query is empty, the adapter is
     * detached instead.
     */
    private void updateList(int category) {
        if (mRecyclerView != null && mDBAdapter != null) {
            Cursor cursor = mDBAdapter.getTaskData(category);
            if (cursor != null && cursor.getCount() > 0) {
                adapter.changeCursor(cursor);
            } else {
                if (cursor != null) cursor.close();
                mRecyclerView.setAdapter(null);
            }
        }
    }

    private void insertTask() {
        // build alert dialog
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        // set layout.xml for alert dialog
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(getContext());
        @SuppressLint("InflateParams") View dialogView = layoutInflaterAndroid.inflate(R.layout.dialog_add_edit, null);
        // find views for alert dialog
        final TextInputLayout til_task = dialogView.findViewById(R.id.tilName);
        final EditText edt_task = til_task.getEditText();
        til_task.setHint(getString(R.string.task));

        alertDialogBuilder.setView(dialogView);

        alertDialogBuilder.setPositiveButton(getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String data = edt_task.getText().toString();

                // addTask receives only the text, while the list is then reloaded for whichever
                // spinner entry is currently selected.
                mDBAdapter.addTask(data);

                getList(spinner.getSelectedItemPosition());
                // Notifies the activity through UpdateFragment once the task is stored.
                mUpdate.update();
            }
        });

        alertDialogBuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface arg0) {
                // Read inside onShow, since an AlertDialog's buttons exist only after it is shown.
                final Button positiveButton = ((AlertDialog) alertDialog).getButton(AlertDialog.BUTTON_POSITIVE);
                // disable button if text field is empty
                if (edt_task.length() == 0) {
                    positiveButton.setEnabled(false);
                    til_task.setError(getResources().getString(R.string.dialog_btn_text_enter));
                }
                // change button dynamically
                edt_task.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Keeps OK disabled and the prompt shown whenever the field is empty, so
                        // an empty task cannot be confirmed with the button.
                        if (s.length() == 0) {
                            positiveButton.setEnabled(false);
                            til_task.setError(getResources().getString(R.string.dialog_btn_text_enter));
                        } else {
                            positiveButton.setEnabled(true);
                            til_task.setErrorEnabled(false);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
            }
        });
        alertDialog.show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that is not an UpdateFragment fails here, with a message naming the activity,
            // rather than later when mUpdate is used.
            mUpdate = (UpdateFragment) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement UpdateFragment ");
        }
    }

    @Override
    public void onMethodCallback() {
        // Requeries the currently selected spinner entry without building a new adapter.
        updateList(spinner.getSelectedItemPosition());
    }
}
