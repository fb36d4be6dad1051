package com.melverex.pregnancy.fragments.todo;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.ToDoListActivity;
import com.melverex.pregnancy.adapter.todo.ToDoWeekAdapter;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.model.todo.TaskModel;
import com.melverex.pregnancy.model.todo.ToDoShareViewModel;

import java.util.ArrayList;
import java.util.List;

public class ToDoTasksInWeekFragment extends Fragment {
    /**
     * Obtained from the activity's ViewModelProvider, so every fragment of the same activity
     * shares this instance and its update signal.
     */
    private ToDoShareViewModel shareViewModel;
    private ToDoWeekAdapter weekTaskAdapter;
    /**
     * One-based week number; spinner position is this value minus one.
     */
    private int positionWeek;
    private DBAdapter mDBAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A wrong host is recorded as a non-fatal exception rather than thrown, so the fragment
        // keeps going with a null adapter.
        if (context instanceof ToDoListActivity) {
            mDBAdapter = ((ToDoListActivity) context).getDBAdapter();
        } else {
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Expected ToDoActivity"));
        }
        // Can log some debug info to Crashlytics if needed
        FirebaseCrashlytics.getInstance().setCustomKey("FragmentName", getClass().getSimpleName());
        // Records whether the adapter was obtained, so a later null failure can be matched to this
        // attach.
        FirebaseCrashlytics.getInstance().setCustomKey("mDBAdapterInitInFragment", mDBAdapter != null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int positionWeekTemp = 0;
        if (requireActivity() instanceof ToDoListActivity) {
            positionWeekTemp = ((ToDoListActivity) requireActivity()).getPositionWeek();
        }
        // Caps the week at 42, the last spinner entry, e.g. 50 becomes 42 and 42 stays 42; values
        // below are not raised.
        if (positionWeekTemp < 43) {
            positionWeek = positionWeekTemp;
        } else {
            positionWeek = 42;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_to_do_categories, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = view
                .findViewById(R.id.recyclerToDoCategories);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext())); // Set the layout manager first


        // init SpinnerCategories
        Spinner spinner = view
                .findViewById(R.id.spinnerToDo);
        List<String> weekList = new ArrayList<>();
        // Builds labels "Week 1" to "Week 42" (i runs 1..42), so position p in the spinner means
        // week p + 1.
        for (int i = 1; i < 43; i++) {
            weekList.add(getResources().getString(R.string.week) + " " + i);
        }
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(requireContext(),
                android.R.layout.simple_spinner_dropdown_item, weekList);
        spinner.setAdapter(spinnerAdapter);
        // Converts the week to a zero-based position, e.g. week 10 selects position 9.
        spinner.setSelection(positionWeek - 1);

        // init RecyclerViewCategories
        if(mDBAdapter == null) {
            FirebaseCrashlytics.getInstance().log("mDBAdapter is null in onViewCreated");
            if (requireActivity() instanceof ToDoListActivity) {
                mDBAdapter = ((ToDoListActivity) requireActivity()).getDBAdapter();
            } else {
                FirebaseCrashlytics.getInstance().log("Activity is not an instance of ToDoActivity in onViewCreated");
            }
        }

        // Loads the starting week immediately so the list is filled before any spinner event
        // arrives.
        List<TaskModel> tasksInWeek = getDataList(positionWeek);
        shareViewModel = new ViewModelProvider(requireActivity()).get(ToDoShareViewModel.class);
        weekTaskAdapter = new ToDoWeekAdapter(requireContext(), mDBAdapter, tasksInWeek, shareViewModel);

        // Set the adapter after
        recyclerView.setAdapter(weekTaskAdapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {
                // Adds one to turn the spinner position back into a week number for the database
                // query.
                updateData(position + 1);

            }

            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        // Reload the tasks of the selected week when the shared view model signals an update
        shareViewModel.getUpdateTasksInWeek().observe(getViewLifecycleOwner(), new Observer<Void>() {
            @Override
            public void onChanged(Void aVoid) {
                // Reads the spinner rather than positionWeek, because positionWeek is never
                // updated when the user picks another week.
                int selectedWeek = spinner.getSelectedItemPosition();
                updateData(selectedWeek + 1);
            }
        });

    }

    private List<TaskModel> getDataList(int weekPosition) {
        return mDBAdapter.getListTasksInWeek(weekPosition);
    }

    /**
     * Replaces the whole list and redraws every row with notifyDataSetChanged.
     */
    private void updateData(int weekPosition) {
        List<TaskModel> updatedList = getDataList(weekPosition);
        weekTaskAdapter.setDataList(updatedList);
        weekTaskAdapter.notifyDataSetChanged();
    }

}
