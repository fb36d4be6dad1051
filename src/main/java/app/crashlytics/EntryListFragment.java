package app.crashlytics;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.click.ClickDispatcher;
import app.faq.SwipeActionCallback;
import app.pregnancy.db.PregnancyDao;
import app.todo.ui.EditableTaskAdapter;
import app.ui.screens.ChangeObserver;
import app.ui.viewmodels.LiveDataViewModel;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.ToDoActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;

public class EntryListFragment extends Fragment {
  public PregnancyDao database;
  public FloatingActionButton fab;
  public LiveDataViewModel viewModel;
  public EditableTaskAdapter adapter;
  public TextView emptyView;

  /**
   * Static so that helper objects holding the fragment can refresh it; it replaces the adapter's
   * whole list and redraws every row rather than diffing.
   */
  public static void updateList(EntryListFragment fragment) {
    ArrayList items;
    items = fragment.database.getTodoTasksByWeek(0);
    EditableTaskAdapter adapter = fragment.adapter;
    adapter.items = items;
    adapter.notifyDataSetChanged();
    fragment.emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof ToDoActivity) {
      database = ((ToDoActivity) context).dbAdapter;
    } else {
      FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Expected ToDoActivity"));
    }
    // These keys tag later crash reports with the fragment class and with whether the DAO was
    // obtained.
    FirebaseCrashlytics.getInstance().setCustomKey("FragmentName", getClass().getSimpleName());
    FirebaseCrashlytics.getInstance().setCustomKey("mDBAdapterInitInFragment", database != null);
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_todo_list, container, false);
  }

  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
    recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
    emptyView = view.findViewById(R.id.text_empty);

    // A second lookup through requireActivity covers the case where onAttach got no DAO; the list
    // query below needs it non-null.
    if (database == null) {
      FirebaseCrashlytics.getInstance().log("mDBAdapter is null in onViewCreated");
      if (requireActivity() instanceof ToDoActivity) {
        database = ((ToDoActivity) requireActivity()).dbAdapter;
      } else {
        FirebaseCrashlytics.getInstance().log("Activity is not an instance of ToDoActivity in onViewCreated");
      }
    }

    ArrayList items = database.getTodoTasksByWeek(0);

    // Scoped to the activity, so fragments of the same activity share one LiveDataViewModel
    // instance.
    viewModel = new ViewModelProvider(requireActivity()).get(LiveDataViewModel.class);

    adapter = new EditableTaskAdapter(requireContext(), items, new CallbackHandler(this, 1));

    recyclerView.setAdapter(adapter);
    emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    ItemTouchHelper touchHelper = new ItemTouchHelper(new SwipeActionCallback(adapter, requireContext()));
    touchHelper.attachToRecyclerView(recyclerView);

    // Tied to the view lifecycle, so the observer stops when this view is destroyed and is added
    // again on the next onViewCreated.
    viewModel.secondaryLiveData.observe(getViewLifecycleOwner(), new ChangeObserver(this, 4));

    if (requireActivity() instanceof ToDoActivity) {
      fab = ((ToDoActivity) requireActivity()).fab;
    }

    if (fab != null) {
      fab.setOnClickListener(new ClickDispatcher(this, 22));
    }
  }
}
