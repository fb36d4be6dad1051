/*
 * Shows the questions stored for one question category and lets the user add new ones. The
 * category index comes from the arguments and picks an entry of question_categories_array, which
 * is used both to query DBAdapter and to tag new questions. The host QuestionActivity supplies the
 * database and the shared FAB. updateRV builds the list, and after an insert or an adapter
 * callback, onMethodCallback either swaps in a fresh cursor or builds the list if it does not
 * exist yet.
 */
package com.melverex.pregnancy.fragments;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.QuestionActivity;
import com.melverex.pregnancy.adapter.QuestionRVAdapter;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.interfaces.AdapterCallback;

public class QuestionDetailFragment extends Fragment implements AdapterCallback {
    // the fragment initialization parameters
    public static final String QUESTION_POSITION = "question_position";
    /**
     * Borrowed from QuestionActivity; shown when this screen opens, then hidden or shown again as
     * the list scrolls.
     */
    private FloatingActionButton fab_question;

    private int mPosition;
    private View view;

    private RecyclerView mRecyclerView;
    private DBAdapter mDBAdapter;
    /**
     * Stays null until a query returns rows; onMethodCallback uses that to choose between building
     * a new adapter and swapping the cursor.
     */
    private QuestionRVAdapter adapter;

    /**
     * Category names from question_categories_array, loaded in onCreateView and indexed by
     * positionQuestion.
     */
    String[] categoriesQuestion;
    /**
     * Category index read from the arguments in init; it is 0 when the key is missing.
     */
    private int positionQuestion;
    private String[] titles;


    public QuestionDetailFragment() {
        // required empty constructor
    }

    /**
     * Keeps the category index in the arguments, so it survives when the framework recreates the
     * fragment.
     */
    public static QuestionDetailFragment newInstance(int position) {
        Bundle args = new Bundle();
        QuestionDetailFragment fragment = new QuestionDetailFragment();
        args.putInt(QUESTION_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPosition = getArguments().getInt(QUESTION_POSITION);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_question_detail, container, false);

        // Loaded before updateRV and the FAB handler, both of which index it with
        // positionQuestion.
        categoriesQuestion = getResources().getStringArray(R.array.question_categories_array);

        if (getActivity() instanceof QuestionActivity) {
            fab_question = ((QuestionActivity)getActivity()).getFab_question();
            mDBAdapter = ((QuestionActivity)getActivity()).getDBAdapter();
        }

        fab_question.show();

        mRecyclerView = view.findViewById(R.id.recyclerQuestion);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // init must come before updateRV, so the query uses the index from the arguments rather
        // than the default of 0.
        init();
        updateRV();

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // A positive dy means the list moved toward later items, so the FAB is hidden. Any
                // other scroll, including dy of 0, shows it again.
                if (dy > 0) {
                    fab_question.hide();
                } else {
                    fab_question.show();
                }

                super.onScrolled(recyclerView, dx, dy);
            }
        });

        fab_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                insertQuestion(categoriesQuestion[positionQuestion]);
            }
        });

        return view;
    }

    private void init() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            positionQuestion = bundle.getInt(QUESTION_POSITION, 0);
        }

    }

    /**
     * Builds a new adapter when the category has rows. Otherwise it closes the empty cursor and
     * detaches any adapter from the list, while the adapter field keeps its previous value.
     */
    private void updateRV() {
        if (mRecyclerView != null && mDBAdapter != null) {
            Cursor cursor = mDBAdapter.getQuestionsCursor(categoriesQuestion[positionQuestion]);
            if (cursor != null && cursor.getCount() > 0) {
                adapter = new QuestionRVAdapter(getContext(), cursor, this, mDBAdapter,
                        getActivity());
                mRecyclerView.setAdapter(adapter);
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                mRecyclerView.setAdapter(null);
            }

        }
    }

    /**
     * On OK, stores the text together with the category name and the category index as a string
     * (index 3 is saved as "3"), then refreshes through onMethodCallback. OK stays disabled while
     * the field is empty.
     */
    private void insertQuestion(final String category) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        final View itemView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_add_edit, null);

        final TextInputLayout tilName = itemView.findViewById(R.id.tilName);
        final EditText etName = tilName.getEditText();
        tilName.setHint(getString(R.string.name));

        alertDialog.setView(itemView);
        alertDialog.setPositiveButton(getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                String name = etName.getText().toString();
                mDBAdapter.addNewQuestion(name, category, String.valueOf(positionQuestion));
                onMethodCallback();
            }
        });

        alertDialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        final AlertDialog dialog = alertDialog.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                final Button positiveButton = ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_POSITIVE);

                // The OK button starts out disabled, with the error shown, when the dialog opens
                // on an empty field.
                if (etName.length() == 0) {
                    positiveButton.setEnabled(false);
                    tilName.setError(getString(R.string.dialog_btn_text_enter));
                }

                // Checked on every edit: an empty field disables OK and shows the error, and any
                // text re-enables OK and clears the error.
                etName.addTextChangedListener(new TextWatcher() {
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

                    @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
                    @Override public void afterTextChanged(Editable s) {}
                });
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        // Releases the adapter's cursor through changeCursor(null) before the view goes away.
        if (adapter != null) {
            adapter.changeCursor(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onMethodCallback() {
        // no adapter yet when the category was empty: build the list instead
        if (adapter == null) {
            updateRV();
            return;
        }
        // When an adapter already exists, the requeried cursor replaces the old one inside it,
        // whether or not the new cursor has rows.
        adapter.changeCursor(mDBAdapter.getQuestionsCursor(categoriesQuestion[positionQuestion]));
    }

    private static String getCategoryQuestion(int i) {
        return "";
    }
}
