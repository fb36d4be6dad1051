/*
 * Shows the entries of one birth plan category and lets the user add more. onCreate reads the
 * category index from the "plan_position" argument and sets the title. onViewCreated loads that
 * category's entries from the activity's database into an EldaTraAdapter with swipe handling and
 * takes over the activity's fab for adding entries. AddEntryClickListener and
 * DialogConfirmListener read planPosition, database and adapter from this fragment to insert a row
 * and refresh the list.
 */
package eldatra;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.EldaTraActivity;

import app.eldatra.EldaTraAdapter;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.bridge.MultiListener;
import app.pregnancy.db.PregnancyDao;
import app.faq.SwipeActionCallback;
import app.todo.model.TodoTask;

import java.util.ArrayList;

public class EldaTraListFragment extends Fragment {

    public EldaTraAdapter adapter;
    /**
     * Zero-based category index. It stays 0 when no arguments are given.
     */
    public int planPosition;
    public PregnancyDao database;
    public FloatingActionButton fab;

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Unlike CategoryListFragment, this fragment does not require a listener interface from
        // its host, and a host of another type is only reported.
        if (context instanceof EldaTraActivity) {
            database = ((EldaTraActivity) context).dbAdapter;
        } else {
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Expected EldaTraActivity"));
        }
        FirebaseCrashlytics.getInstance().setCustomKey("FragmentName", this.getClass().getSimpleName());
        FirebaseCrashlytics.getInstance().setCustomKey("mDBAdapterInitInFragment", database != null);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String[] categories = getResources().getStringArray(R.array.categories);
            planPosition = getArguments().getInt("plan_position");
            try {
                // Titles are one ahead of plan positions, matching CategoryClickListener, which
                // reports row - 1. For example, planPosition 2 shows categories[3].
                if ((planPosition + 1) <= categories.length) {
                    ((EldaTraActivity) requireActivity()).setTitle(categories[planPosition + 1]);
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                Log.e("myLogs", e.getMessage());
            }
        }
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rv, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        RecyclerView rv = v.findViewById(R.id.rv_RV);
        Context context = getContext();
        rv.setLayoutManager(new LinearLayoutManager(context));

        if (database == null) {
            FirebaseCrashlytics.getInstance().log("mDBAdapter is null in onViewCreated");
            if (requireActivity() instanceof EldaTraActivity) {
                database = ((EldaTraActivity) requireActivity()).dbAdapter;
            } else {
                FirebaseCrashlytics.getInstance().log("Activity is not an instance of EldaTraActivity in onViewCreated");
            }
        }

        // Runs after the null retry above. DialogConfirmListener makes the same call to reload the
        // list after an insert.
        final ArrayList<TodoTask> items = database.getEldaTraItems(planPosition);
        Context adapterContext = requireContext();
        // MultiListener kind 3 wraps this fragment and becomes the adapter's host.
        MultiListener listener = new MultiListener(this, 3);
        EldaTraAdapter eldaTraAdapter = new EldaTraAdapter();
        eldaTraAdapter.context = adapterContext;
        eldaTraAdapter.host = listener;
        eldaTraAdapter.items = items;
        eldaTraAdapter.categories = adapterContext.getResources().getStringArray(R.array.plan_entries);
        adapter = eldaTraAdapter;
        rv.setAdapter(eldaTraAdapter);
        // ItemTouchHelper routes swipe gestures on rows to the adapter through
        // SwipeActionCallback.
        SwipeActionCallback callback = new SwipeActionCallback(adapter, requireContext());
        new ItemTouchHelper(callback).attachToRecyclerView(rv);

        // fab keeps its earlier value if the activity is not a EldaTraActivity, and then may
        // still be null.
        if (requireActivity() instanceof EldaTraActivity)
            fab = ((EldaTraActivity) getActivity()).fab;
        if (fab != null) {
            // The fab belongs to the activity and is shared with the category list. This fragment
            // shows it, replaces its click listener and links it to this list's scrolling.
            fab.show();
            rv.addOnScrollListener(new FabScrollListener(this));
            // The click listener holds this fragment, so this fragment's planPosition decides the
            // category of new entries.
            fab.setOnClickListener(new AddEntryClickListener(this));
        }
    }
}
