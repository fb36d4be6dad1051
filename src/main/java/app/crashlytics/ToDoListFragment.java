package app.crashlytics;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.faq.SwipeActionCallback;
import app.pregnancy.db.PregnancyDao;
import app.todo.ui.TodoTaskAdapter;
import app.ui.screens.ChangeObserver;
import app.ui.viewmodels.LiveDataViewModel;

import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.ToDoActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;

public class ToDoListFragment extends Fragment {
  public PregnancyDao database;
  public TodoTaskAdapter adapter;
  public LiveDataViewModel viewModel;
  public TextView emptyView;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Any other host leaves database null and records an exception instead of failing the attach.
    if (context instanceof ToDoActivity) {
      database = ((ToDoActivity) context).dbAdapter;
    } else {
      FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Expected ToDoActivity"));
    }
    FirebaseCrashlytics.getInstance().setCustomKey("FragmentName", getClass().getSimpleName());
    FirebaseCrashlytics.getInstance().setCustomKey("mDBAdapterInitInFragment", database != null);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_todo_list, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
    Context context = requireContext();
    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    emptyView = view.findViewById(R.id.text_empty);

    // The retry covers a DAO that was not available at attach time; getSelectedTodoTasks below
    // needs it non-null.
    if (database == null) {
      FirebaseCrashlytics.getInstance().log("mDBAdapter is null in onViewCreated");
      if (requireActivity() instanceof ToDoActivity) {
        database = ((ToDoActivity) requireActivity()).dbAdapter;
      } else {
        FirebaseCrashlytics.getInstance().log("Activity is not an instance of ToDoActivity in onViewCreated");
      }
    }

    ArrayList items = database.getSelectedTodoTasks();

    viewModel = new ViewModelProvider(requireActivity()).get(LiveDataViewModel.class);

    FragmentActivity activity = requireActivity();
    Context fragmentContext = requireContext();
    CallbackHandler callbackHandler = new CallbackHandler(this, 0);
    // Every field is assigned before setAdapter, so the adapter is fully set up when the list
    // first asks it for rows.
    TodoTaskAdapter taskAdapter = new TodoTaskAdapter();
    taskAdapter.activity = activity;
    taskAdapter.controller = callbackHandler;
    taskAdapter.context = fragmentContext;
    taskAdapter.items = items;
    taskAdapter.titles = fragmentContext.getResources().getStringArray(R.array.todo_tasks);
    adapter = taskAdapter;
    recyclerView.setAdapter(taskAdapter);
    // The empty text reflects only this initial load; this method does not update it later.
    emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);

    ItemTouchHelper.Callback callback = new SwipeActionCallback(adapter, requireContext());
    ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
    touchHelper.attachToRecyclerView(recyclerView);

    // The observer is tied to the view lifecycle, so it is removed when the view is destroyed.
    viewModel.primaryLiveData.observe(getViewLifecycleOwner(), new ChangeObserver(this, 3));
  }
}
