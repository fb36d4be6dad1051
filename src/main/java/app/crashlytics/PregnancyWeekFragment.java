package app.crashlytics;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.pregnancy.db.PregnancyDao;
import app.todo.ui.EditableTaskAdapter;
import app.ui.viewmodels.LiveDataViewModel;

import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.ToDoActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;

public class PregnancyWeekFragment extends Fragment {
  public PregnancyDao database;

  /**
   * Week number used for the first query and for the initial spinner selection; onCreate keeps it
   * at 42 or below.
   */
  public int currentWeek;

  public LiveDataViewModel viewModel;

  public EditableTaskAdapter adapter;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof ToDoActivity) {
      database = ((ToDoActivity) context).dbAdapter;
    } else {
      FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Expected ToDoActivity"));
    }
    FirebaseCrashlytics.getInstance().setCustomKey("FragmentName", getClass().getSimpleName());
    FirebaseCrashlytics.getInstance().setCustomKey("mDBAdapterInitInFragment", database != null);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    int weekPosition = 0;
    int position;
    if (requireActivity() instanceof ToDoActivity) {
      weekPosition = ((ToDoActivity) requireActivity()).weekPosition;
    }
    // Caps the week at 42, the highest spinner entry: 45 becomes 42 while 10 stays 10; values
    // below 1 are not raised.
    if (weekPosition < 43) {
      position = weekPosition;
    } else {
      position = 42;
    }
    currentWeek = position;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_todo_week, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    RecyclerView recyclerView = view.findViewById(R.id.recycler_week);
    recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
    Spinner spinner = view.findViewById(R.id.spinner_week);

    ArrayList<String> labels = new ArrayList<>();

    // Builds labels for weeks 1 through 42, so list index i stands for week i + 1.
    for (int i = 1; i < 43; i++) {
      String weekNumber = com.bumptech.glide.NumberFormatting.formatCount(i);
      String label = getResources().getString(R.string.week_label) + " " + weekNumber;
      labels.add(label);
    }

    ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(
      requireContext(),
      android.R.layout.simple_spinner_dropdown_item,
      labels
    );

    spinner.setAdapter(spinnerAdapter);
    // Converts the week number to a zero-based spinner index; for example, week 10 selects index
    // 9.
    spinner.setSelection(currentWeek - 1);

    if (database == null) {
      FirebaseCrashlytics.getInstance().log("mDBAdapter is null in onViewCreated");
      if (requireActivity() instanceof ToDoActivity) {
        database = ((ToDoActivity) requireActivity()).dbAdapter;
      } else {
        FirebaseCrashlytics.getInstance().log("Activity is not an instance of ToDoActivity in onViewCreated");
      }
    }
    // The first load uses currentWeek directly; later loads work out the week from the spinner
    // position.
    ArrayList tasks = database.getTodoTasksByWeek(currentWeek);
    viewModel = new ViewModelProvider(requireActivity()).get(LiveDataViewModel.class);

    adapter = new EditableTaskAdapter(requireContext(), tasks, new CallbackHandler(this, 2));

    recyclerView.setAdapter(adapter);
    spinner.setOnItemSelectedListener(new WeekSpinnerListener(this));
    viewModel.tertiaryLiveData.observe(getViewLifecycleOwner(), new WeekSpinnerObserver(this, spinner));
  }
}
