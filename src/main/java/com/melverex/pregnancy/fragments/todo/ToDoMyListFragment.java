package com.melverex.pregnancy.fragments.todo;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.ToDoListActivity;
import com.melverex.pregnancy.adapter.SwipeToCallback;
import com.melverex.pregnancy.adapter.todo.ToDoWeekAdapter;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.model.todo.TaskModel;
import com.melverex.pregnancy.model.todo.ToDoShareViewModel;

import java.util.List;

public class ToDoMyListFragment extends Fragment {
    private ToDoWeekAdapter weekTaskAdapter;
    private ToDoShareViewModel shareViewModel;
    private DBAdapter mDBAdapter;
    private FloatingActionButton fab_todo;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        if (context instanceof ToDoListActivity) {
            ToDoListActivity activity = (ToDoListActivity) context;
            mDBAdapter = activity.getDBAdapter();
        } else {
            FirebaseCrashlytics.getInstance().recordException(
                    new RuntimeException("Expected ToDoActivity"));
        }

        // These crash-report keys record this fragment's name and whether the adapter was found
        // during attach.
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

        // A fallback for when onAttach did not get the adapter: the activity is queried again, and
        // a log breadcrumb marks the case.
        if (mDBAdapter == null) {
            FirebaseCrashlytics.getInstance().log("mDBAdapter is null in onViewCreated");

            if (requireActivity() instanceof ToDoListActivity) {
                ToDoListActivity activity = (ToDoListActivity) requireActivity();
                mDBAdapter = activity.getDBAdapter();
            } else {
                FirebaseCrashlytics.getInstance().log("Activity is not an instance of ToDoActivity in onViewCreated");
            }
        }

        // The week argument 0 is also used in updateData. Both calls must pass the same value, or
        // a refresh would show a different week than the first load.
        List<TaskModel> listTasksInCurrentWeek = mDBAdapter.getListTasksInWeek(0);
        shareViewModel = new ViewModelProvider(requireActivity())
                .get(ToDoShareViewModel.class);
        weekTaskAdapter = new ToDoWeekAdapter(requireContext(), mDBAdapter,
                listTasksInCurrentWeek, shareViewModel);

        rvMain.setAdapter(weekTaskAdapter);

        // Swipes act on the same adapter that the RecyclerView displays.
        ItemTouchHelper helper = new ItemTouchHelper(new SwipeToCallback(weekTaskAdapter, requireContext()));
        helper.attachToRecyclerView(rvMain);

        // Tied to the view lifecycle, so the observer is removed with the view. Each event reloads
        // the week's tasks.
        shareViewModel.getUpdateTasksInMy().observe(
                getViewLifecycleOwner(), new Observer<Void>() {
                    @Override
                    public void onChanged(Void v) {
                        updateData();
                    }
                });

        // The button belongs to the activity. setOnClickListener keeps a single listener, so each
        // time this view is created it replaces whatever click handler the button had before.
        if ( requireActivity() instanceof ToDoListActivity) {
            ToDoListActivity activity = (ToDoListActivity) requireActivity();
            fab_todo = activity.getFab_todo();
        }

        if (fab_todo != null) {
            fab_todo.setOnClickListener(view1 -> insertNewTask());
        }

    }

    private void insertNewTask() {
         // Builds the add-task dialog from a shared add/edit layout, with the hint changed to the
         // task label.
         MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(requireContext());
         // Inflated with no parent because the dialog supplies its own container through setView.
         View dialogView = LayoutInflater.from(getContext())
                 .inflate(R.layout.dialog_add_edit, null);
         TextInputLayout tilTask = dialogView.findViewById(R.id.tilDialogName);
         EditText etTask = tilTask.getEditText();
         tilTask.setHint(getString(R.string.task));
         dialogBuilder.setView(dialogView);

         // The text is read at click time. The task is written to the database before updateData
         // runs, so the reload includes the new row. Only then is the to-complete event fired for
         // the other page.
         dialogBuilder.setPositiveButton(getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
             @Override
             public void onClick(DialogInterface dialog, int which) {
                 String task = etTask.getText().toString();
                 mDBAdapter.addTask(new TaskModel(task));
                 updateData();
                 shareViewModel.triggerUpdateEventTasksToComplete();
                 }
         });

         // Cancel only closes the dialog; nothing is written.
         dialogBuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
             @Override
             public void onClick(DialogInterface dialogInterface, int i) {
                 dialogInterface.dismiss();
             }
         });

         AlertDialog dialog = dialogBuilder.create();
         // The dialog buttons exist only once it is shown, which is why the positive button is
         // looked up in the show listener rather than after create().
         dialog.setOnShowListener(new DialogInterface.OnShowListener() {
             @Override
             public void onShow(DialogInterface dialogInterface) {
                 Button positiveButton = ((AlertDialog) dialogInterface)
                         .getButton(AlertDialog.BUTTON_POSITIVE);

                 // The field starts empty when the dialog opens, so OK is disabled and the prompt
                 // error is shown from the first frame.
                 if (etTask.length() == 0) {
                     positiveButton.setEnabled(false);
                     tilTask.setError(getResources()
                             .getString(R.string.dialog_btn_text_enter));
                 }
                 // Validation is by length only. Typing "a" gives length 1, which enables OK and
                 // clears the error; deleting back to "" disables OK again. A string of spaces
                 // counts as non-empty.
                 etTask.addTextChangedListener(new TextWatcher() {
                     @Override
                     public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                     @Override
                     public void onTextChanged(CharSequence s, int start, int before, int count) {
                         if (s.length() == 0) {
                             positiveButton.setEnabled(false);
                             tilTask.setError(getResources()
                                     .getString(R.string.dialog_btn_text_enter));
                         } else {
                             positiveButton.setEnabled(true);
                             // setErrorEnabled(false) removes both the error text and the space
                             // reserved for it under the field.
                             tilTask.setErrorEnabled(false);
                         }
                     }
                     @Override
                     public void afterTextChanged(Editable editable){}
                 });
             }
         });

         dialog.show();
    }

    /**
     * Re-runs the same week-0 query as onViewCreated, replaces the adapter's data, and redraws
     * every row because no item-level change is computed.
     */
    private void updateData() {
        List<TaskModel> listTasksInCurrentWeek = mDBAdapter.getListTasksInWeek(0);
        weekTaskAdapter.setDataList(listTasksInCurrentWeek);
        weekTaskAdapter.notifyDataSetChanged();
    }
}
