/*
 * Fragment that takes its database adapter from the host activity in onAttach, tries again in
 * onViewCreated if that failed, and records the outcome in Crashlytics. onViewCreated runs one
 * query per group name and wraps each returned row in a TaskContainer. It then gives the kept
 * TaskList groups to a GroupAdapter on the RecyclerView.
 */
package eldatra;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.EldaTraActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.eldatra.GroupAdapter;
import app.pregnancy.db.PregnancyDao;
import app.todo.model.TaskContainer;
import app.todo.model.TaskList;
import app.todo.model.TodoTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import selection.SelectionBuilder;

/**
 * Lists the birth plan groups whose first stored row is selected, reading rows through the
 * database adapter of the host EldaTraActivity.
 */
public class EldaTraListFragment2 extends Fragment {
    /**
     * Set in onAttach, or failing that in onViewCreated. The query loop dereferences it for every
     * group, so it must be non-null whenever the string array has more than one entry.
     */
    public PregnancyDao dbAdapter;
    public TextView emptyView;

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof EldaTraActivity) {
            dbAdapter = ((EldaTraActivity) context).dbAdapter;
        } else {
            // A host of any other type is only recorded as a non-fatal exception, and attaching
            // carries on with dbAdapter still null.
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Expected EldaTraActivity"));
        }
        // These custom keys are attached to later crash reports, showing which fragment ran and
        // whether the adapter was found.
        FirebaseCrashlytics.getInstance().setCustomKey("FragmentName", getClass().getSimpleName());
        FirebaseCrashlytics.getInstance().setCustomKey("mDBAdapterInitInFragment", dbAdapter != null);
    }

    //Called to have the fragment instantiate its user interface view.
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The last two arguments ensure LayoutParams are inflated
        // properly.
        View rootView = inflater.inflate(R.layout.bp_list_fragment2, container, false);
        return rootView;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = view.findViewById(R.id.rv_main_parents);
        Context context = requireContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        emptyView = view.findViewById(R.id.tv_empty_view);

        String[] array = getResources().getStringArray(R.array.eldatra_list);

        final String[] strArr;
        // The first array entry is skipped, so group i takes its name from array entry i + 1. For
        // entries x0, x1 and x2, strArr is x1 and x2, and i runs from 0 to 1. An array with zero
        // or one entries gives no groups.
        if (array.length > 1) {
            strArr = Arrays.copyOfRange(array, 1, array.length);
        } else {
            strArr = new String[0];
        }

        if (dbAdapter == null) {
            FirebaseCrashlytics.getInstance().log("mDBAdapter is null in onViewCreated");
            if (requireActivity() instanceof EldaTraActivity) {
                dbAdapter = ((EldaTraActivity) requireActivity()).dbAdapter;
            } else {
                FirebaseCrashlytics.getInstance().log("Activity is not an instance of EldaTraActivity in onViewCreated");
            }
        }

        ArrayList<TaskList> mainData = new ArrayList<>();
        //Iterate data
        for (int i = 0; i < strArr.length; i++) {
            PregnancyDao adapter = dbAdapter;
            List<TodoTask> childData = new ArrayList<>();
            adapter.openWriteDatabase();
            // The selection combines i with the number and selected fragments. No sort order is
            // passed, so rows come back in whatever order the query returns.
            String selection = SelectionBuilder.concat(i, "number = ", " AND selected = 1");
            // try-with-resources closes the cursor on each pass, including when a missing column
            // makes getColumnIndexOrThrow throw.
            try (Cursor cursor = ((SQLiteDatabase) adapter.store).query("eldatra", null, selection, null, null, null, null)) {
                if (cursor.moveToFirst()) {
                    do {
                        String whose = cursor.getString(cursor.getColumnIndexOrThrow("whose"));
                        String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                        int selected = cursor.getInt(cursor.getColumnIndexOrThrow("selected"));
                        cursor.getInt(cursor.getColumnIndexOrThrow("number"));
                        int seq = cursor.getInt(cursor.getColumnIndexOrThrow("seq"));
                        TodoTask item = new TodoTask();
                        item.description = whose;
                        item.category = name;
                        // The check after the loop reads this value from the first row only, so a
                        // group is kept only when its first returned row has selected equal to 1;
                        // a group with no rows is dropped.
                        item.position = selected;
                        item.type = seq;
                        childData.add(item);
                    } while (cursor.moveToNext());
                }
            }

            //Only groups whose first entry is selected
            if (!childData.isEmpty() && childData.get(0).position == 1) {
                ArrayList<TaskContainer> subData = new ArrayList<>();

                for (int a = 0; a < childData.size(); a++) {
                    TodoTask nameContent = childData.get(a);
                    TaskContainer task = new TaskContainer();
                    task.task = nameContent;
                    subData.add(task);
                }
                TaskList taskList = new TaskList();
                taskList.name = strArr[i];
                taskList.tasks = subData;
                mainData.add(taskList);
            }
        }

        GroupAdapter menuAdapter = new GroupAdapter();
        menuAdapter.groups = mainData;
        recyclerView.setAdapter(menuAdapter);

        // The empty view is shown only when no group qualified, and that includes the case where
        // there are no group names at all.
        emptyView.setVisibility(mainData.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
