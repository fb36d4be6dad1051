package com.melverex.pregnancy.fragments.todo;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.ToDoListActivity;
import com.melverex.pregnancy.adapter.SwipeToCallback;
import com.melverex.pregnancy.adapter.todo.ToDoToCompleteAdapter;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.model.todo.TaskModel;
import com.melverex.pregnancy.model.todo.ToDoShareViewModel;

import java.util.List;

public class ToDoCompleteFragment extends Fragment {
    private ToDoToCompleteAdapter todoAdapter;
    private ToDoShareViewModel shareViewModel;
    private DBAdapter mDBAdapter;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The database adapter is borrowed from the host activity; any other host leaves it null
        // and only a non-fatal exception is recorded.
        if (context instanceof ToDoListActivity) {
            ToDoListActivity activity = (ToDoListActivity) context;
            mDBAdapter = activity.getDBAdapter();
        } else {
            FirebaseCrashlytics.getInstance().recordException(
                    new RuntimeException("Expected ToDoActivity"));
        }

        // These keys go with later crash reports to show this fragment's name and whether the
        // adapter was present after attach.
        FirebaseCrashlytics.getInstance().setCustomKey("FragmentName", getClass().getSimpleName());
        FirebaseCrashlytics.getInstance().setCustomKey("mDBAdapterInitInFragment", mDBAdapter != null);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.container_recyclerview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView rvMain = view.findViewById(R.id.recyclerViewContainer);
        rvMain.setLayoutManager(new LinearLayoutManager(requireContext()));

        // If attach did not provide the adapter, the activity is asked again now; a breadcrumb
        // records which branch ran.
        if (mDBAdapter == null) {
            FirebaseCrashlytics.getInstance().log("mDBAdapter is null in onViewCreated");

            if (requireActivity() instanceof ToDoListActivity) {
                ToDoListActivity activity = (ToDoListActivity) requireActivity();
                mDBAdapter = activity.getDBAdapter();
            } else {
                FirebaseCrashlytics.getInstance().log("Activity is not an instance of ToDoActivity in onViewCreated");
            }
        }
        // The first load of the list; updateData repeats this same query so both paths show the
        // same set of tasks.
        List<TaskModel> listTasksSelected = mDBAdapter.getListTasksSelected();
        shareViewModel = new ViewModelProvider(requireActivity())
                .get(ToDoShareViewModel.class);
        todoAdapter = new ToDoToCompleteAdapter(requireActivity(), requireContext(), mDBAdapter,
                listTasksSelected, shareViewModel);

        rvMain.setAdapter(todoAdapter);

        // The swipe handler is given the same adapter that the RecyclerView displays.
        ItemTouchHelper helper = new ItemTouchHelper(new SwipeToCallback(todoAdapter, requireContext()));
        helper.attachToRecyclerView(rvMain);

        // Bound to the view lifecycle, so the observer ends with the view and is registered fresh
        // on each recreation. Every event triggers a full reload through updateData.
        shareViewModel.getUpdateTasksToComplete().observe(
                getViewLifecycleOwner(), new Observer<Void>() {
                    @Override
                    public void onChanged(Void v) {
                        updateData();
                    }
                });
    }

    /**
     * Re-reads the selected tasks, swaps them into the adapter and redraws all rows, because no
     * item-level change is computed.
     */
    private void updateData() {
        List<TaskModel> listTasksSelected = mDBAdapter.getListTasksSelected();
        todoAdapter.setDataList(listTasksSelected);
        todoAdapter.notifyDataSetChanged();
    }
}
