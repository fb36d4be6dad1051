/*
 * Lists the questions saved in one category and lets the user add new ones through the host
 * activity's floating action button. newInstance stores the category index; onAttach takes the
 * DBAdapter from QuestionActivity; onCreate sets the activity title from that index. onViewCreated
 * loads getQuestionsInCategory(index) into a swipe-enabled QuestionItemsAdapter and shows the
 * button, which hides while scrolling down. Pressing it opens insertQuestion with the category
 * name from getCategoryQuestion; confirming saves the question and updateData reloads the same
 * category.
 */
package com.melverex.pregnancy.fragments.question;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.QuestionActivity;
import com.melverex.pregnancy.adapter.SwipeToCallback;
import com.melverex.pregnancy.adapter.question.QuestionItemsAdapter;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.model.question.QuestionModel;

import java.util.List;

public class QuestionDetailFragment extends Fragment {

    private int positionQuestion;
    private QuestionItemsAdapter questionAdapter;
    /**
     * Public Bundle key for the category index, read back in onCreate.
     */
    public static final String QUESTION_POSITION = "question_position";
    /**
     * The button belongs to the activity; this fragment only shows or hides it and replaces its
     * click listener.
     */
    private FloatingActionButton fab_question;
    /**
     * Taken from QuestionActivity in onAttach, or in onViewCreated if that failed; every query and
     * insert here goes through it.
     */
    private DBAdapter mDBAdapter;

    public static QuestionDetailFragment newInstance(int index) {
        Bundle args = new Bundle();
        QuestionDetailFragment fragment = new QuestionDetailFragment();
        args.putInt(QUESTION_POSITION, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof QuestionActivity) {
            mDBAdapter = ((QuestionActivity) context).getDBAdapter();
        } else {
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Expected QuestionActivity"));
        }
        FirebaseCrashlytics.getInstance().setCustomKey("FragmentName", getClass().getSimpleName());
        FirebaseCrashlytics.getInstance().setCustomKey("mDBAdapterInitInFragment", mDBAdapter != null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The title uses entry index + 1 because the first entry of question_categories is the
            // extra "my questions" row in QuestionListFragment, which passes row - 1 as the index;
            // for example, index 2 shows entry 3.
            final String[] question_categories = getResources().getStringArray(R.array.question_categories);
            positionQuestion = getArguments().getInt(QUESTION_POSITION);
            try {
                // An index that still falls outside the array throws, and the catch below logs it
                // instead of crashing.
                if ((positionQuestion + 1) <= question_categories.length) {
                    ((QuestionActivity) requireActivity()).setTitle(question_categories[positionQuestion + 1]);
                }
            } catch (ArrayIndexOutOfBoundsException AIOOBE) {
                Log.e("myLogs", AIOOBE.getMessage());
            }
        }
    }

    @SuppressLint("Recycle")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.container_recyclerview, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerViewContainer);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        if (mDBAdapter == null) {
            FirebaseCrashlytics.getInstance().log("mDBAdapter is null in onViewCreated");
            if (requireActivity() instanceof QuestionActivity) {
                mDBAdapter = ((QuestionActivity) requireActivity()).getDBAdapter();
            } else {
                FirebaseCrashlytics.getInstance().log("Activity is not an instance of QuestionActivity in onViewCreated");
            }
        }

        // The same index drives this query, the title, the category name and the card id of new
        // questions.
        List<QuestionModel> list = mDBAdapter.getQuestionsInCategory(positionQuestion);
        questionAdapter = new QuestionItemsAdapter(requireContext(), mDBAdapter, list);
        recyclerView.setAdapter(questionAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new SwipeToCallback(questionAdapter, requireContext()));
        itemTouchHelper.attachToRecyclerView(recyclerView);

        //Calling Activity to call FAB
        if (requireActivity() instanceof QuestionActivity) fab_question = ((QuestionActivity) requireActivity()).getFab_question();

        // Null when the host is not QuestionActivity or gives no button; the list still works, but
        // nothing can be added.
        if (fab_question != null) {
            fab_question.show();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Positive dy means content moved up (the user scrolled down), so the button
                    // hides; dy of zero or less shows it again.
                    if (dy > 0) fab_question.hide(); // Scroll Down
                    else fab_question.show(); // Scroll Up
                    super.onScrolled(recyclerView, dx, dy);
                }
            });

            fab_question.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: index 2 saves new questions with category "food" and card id 2.
                    insertQuestion(getCategoryQuestion(positionQuestion), positionQuestion);
                }
            });
        }
    }

    /**
     * CATEGORY and CARD_ID are stored in the new QuestionModel; CARD_ID is the same category index
     * that getQuestionsInCategory filters on, so new questions appear in this list.
     */
    private void insertQuestion(final String CATEGORY, final int CARD_ID) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        LayoutInflater dialog_inflater = LayoutInflater.from(getContext());
        View dialogInput = dialog_inflater.inflate(R.layout.dialog_add_edit, null);

        final TextInputLayout tilName = dialogInput.findViewById(R.id.tilDialogName);
        final EditText etName = tilName.getEditText();
        tilName.setHint(getString(R.string.name));
        builder.setView(dialogInput);
        builder.setPositiveButton(getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only reachable with non-empty text, since the show listener keeps OK disabled
                // while the field is empty.
                String name = etName.getText().toString();
                QuestionModel question = new QuestionModel(CATEGORY, name, CARD_ID);
                mDBAdapter.addNewQuestion(question);
                updateData();
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        // The OK button can be fetched only after the dialog is shown, so the empty-text rule is
        // installed here.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                final Button positiveButton = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
                if (etName.length() == 0) {
                    positiveButton.setEnabled(false);
                    tilName.setError(getString(R.string.dialog_btn_text_enter));
                }
                // Keeps OK enabled exactly while the field has text, and shows or clears the error
                // to match.
                etName.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s.length() == 0) {
                            positiveButton.setEnabled(false);
                            tilName.setError(getString(R.string.dialog_btn_text_enter));
                        } else {
                            positiveButton.setEnabled(true);
                            tilName.setErrorEnabled(false);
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

    /**
     * Re-queries the whole category and redraws every row, so a newly saved question shows up at
     * once.
     */
    private void updateData() {
        List<QuestionModel> list = mDBAdapter.getQuestionsInCategory(positionQuestion);
        questionAdapter.setDataList(list);
        questionAdapter.notifyDataSetChanged();
    }

    /**
     * Maps index 0 to 8 to the category names in the order shown (for example 7 gives "myhealth");
     * any other index gives an empty string.
     */
    private String getCategoryQuestion(int position) {
        String question_category = "";
        if (position == 0) {
            question_category = "analyzes";
        } else if (position == 1) {
            question_category = "childcare";
        } else if (position == 2) {
            question_category = "food";
        } else if (position == 3) {
            question_category = "labor";
        } else if (position == 4) {
            question_category = "cosmetic";
        } else if (position == 5) {
            question_category = "contacts";
        } else if (position == 6) {
            question_category = "medications";
        } else if (position == 7) {
            question_category = "myhealth";
        } else if (position == 8) {
            question_category = "general";
        }
        return question_category;
    }

}
