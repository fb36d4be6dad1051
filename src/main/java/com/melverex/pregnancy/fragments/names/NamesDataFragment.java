/*
 * Shows one list of baby names from the database, chosen by a sex value and a list index, and lets
 * the user add names to it through a dialog. newInstance puts the index and sex into the
 * arguments, and onCreate reads them back. onAttach takes the DBAdapter from a hosting
 * NamesActivity, and onViewCreated retries that if needed. onViewCreated then queries getNames
 * with the sex and the key from getLang and hands the result to a swipe-enabled NamesDataAdapter.
 * insertNewName shows a dialog whose OK button is enabled only while text is present; confirming
 * stores the name and reloads the list through updateData.
 */
package com.melverex.pregnancy.fragments.names;

import android.annotation.SuppressLint;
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
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.NamesActivity;
import com.melverex.pregnancy.adapter.SwipeToCallback;
import com.melverex.pregnancy.adapter.names.NamesDataAdapter;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.model.names.NameModel;

import java.util.List;

public class NamesDataFragment extends Fragment {

    /**
     * Index read from the arguments and turned into a list key by getLang; Bundle.getInt yields 0
     * when the key is absent, which selects "favorite".
     */
    private int positionNames;
    private String sex_selected;
    private NamesDataAdapter namesAdapter;
    /**
     * Bundle key shared by newInstance and onCreate, so the two must stay in step.
     */
    private static final String NAMES_POSITION = "names_position";
    private DBAdapter mDBAdapter;

    /**
     * Factory that packs the list index and sex into the arguments; a fragment built with the
     * plain constructor has no arguments, and onCreate only logs that case.
     */
    public static NamesDataFragment newInstance(int position, String sex_names) {
        Bundle args = new Bundle();
        NamesDataFragment fragment = new NamesDataFragment();
        args.putInt(NAMES_POSITION, position);
        args.putString("sex_names", sex_names);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof NamesActivity) {
            mDBAdapter = ((NamesActivity) context).getDBAdapter();
        } else {
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Expected QuestionActivity"));
        }
        // These custom keys go with later crash reports, so a failure can be tied to this fragment
        // and to whether the adapter was found.
        FirebaseCrashlytics.getInstance().setCustomKey("FragmentName", getClass().getSimpleName());
        FirebaseCrashlytics.getInstance().setCustomKey("mDBAdapterInitInFragment", mDBAdapter != null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            positionNames = getArguments().getInt(NAMES_POSITION);
            sex_selected = getArguments().getString("sex_names");
            // Because getInt falls back to 0, a missing index is not caught here; only an explicit
            // -1 or a missing sex string is reported.
            if (positionNames == -1 || sex_selected == null) {
                FirebaseCrashlytics.getInstance().log("Arguments are not set correctly in NamesDataFragment!");
                FirebaseCrashlytics.getInstance().recordException(new IllegalArgumentException("Arguments are missing or incorrect"));
            }
        } else {
            FirebaseCrashlytics.getInstance().log("No arguments provided to NamesDataFragment");
            FirebaseCrashlytics.getInstance().recordException(new IllegalArgumentException("No arguments provided to the fragment"));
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
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        recyclerView.setLayoutManager(layoutManager);

        // Second chance to fetch the adapter, since the query below needs a non-null mDBAdapter.
        if (mDBAdapter == null) {
            FirebaseCrashlytics.getInstance().log("mDBAdapter is null in onViewCreated");
            if (requireActivity() instanceof NamesActivity) {
                mDBAdapter = ((NamesActivity) requireActivity()).getDBAdapter();
            } else {
                FirebaseCrashlytics.getInstance().log("Activity is not an instance of NamesActivity in onViewCreated");
            }
        }

        // The -1 case is only logged; execution goes on, and getLang(-1) falls through to an empty
        // string.
        if (positionNames == -1) {
            FirebaseCrashlytics.getInstance().log("PositionNames == -1 in NamesDataFragment!");
            FirebaseCrashlytics.getInstance().recordException(new IllegalArgumentException("Argument is missing or incorrect"));
        }
        // Example: index 12 with sex s queries getNames(s, "German"); the same key is handed to
        // the adapter so it knows which list its rows belong to.
        List<NameModel> list = mDBAdapter.getNames(sex_selected, getLang(positionNames));
        namesAdapter = new NamesDataAdapter(requireContext(), mDBAdapter, list, getLang(positionNames));
        recyclerView.setAdapter(namesAdapter);

        // The swipe callback is given the adapter, so swipe gestures act on the adapter's rows.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new SwipeToCallback(namesAdapter, requireContext()));
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Called from outside the fragment with the sex to store; the same value is passed to
     * updateData, so the reloaded list uses the caller's sex rather than sex_selected.
     */
    public void insertNewName(final String sex) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        LayoutInflater dialog_inflater = LayoutInflater.from(getContext());
        // Inflated without a parent because the builder attaches the view to the dialog itself.
        View dialogInput = dialog_inflater.inflate(R.layout.dialog_add_edit, null);

        final TextInputLayout tilName = dialogInput.findViewById(R.id.tilDialogName);
        final EditText etName = tilName.getEditText();
        tilName.setHint(getString(R.string.names_name));
        builder.setView(dialogInput);
        builder.setPositiveButton(getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Runs only when OK is enabled, which the show listener ties to non-empty text, so
                // a saved name is never empty unless the text is changed in some other way.
                String name = etName.getText().toString();
                NameModel newName = new NameModel(sex, name);
                mDBAdapter.addName(newName);
                updateData(sex);
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        // Buttons exist only once the dialog is shown, so the OK button is looked up in the show
        // listener rather than right after create().
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                final Button positiveButton = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
                // Starts the dialog with OK disabled and an error hint, because the field opens
                // empty.
                if (etName.length() == 0) {
                    positiveButton.setEnabled(false);
                    // getResources throws IllegalStateException when the fragment is detached; the
                    // code then tries the activity's string, and if getActivity is null it falls
                    // back to a fixed English message.
                    try {
                        tilName.setError(getResources().getString(R.string.dialog_btn_text_enter));
                    } catch (IllegalStateException ISE) {
                        try {
                            tilName.setError(getActivity().getString(R.string.dialog_btn_text_enter));
                        } catch (NullPointerException NPE) {
                            tilName.setError("Please enter the text!");
                        }
                    }
                }
                // Re-checks on every edit: empty text disables OK and shows the hint again; any
                // text enables OK and removes the error area.
                etName.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s.length() == 0) {
                            positiveButton.setEnabled(false);
                            tilName.setError(getResources().getString(R.string.dialog_btn_text_enter));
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
     * Reloads with getLang(1), the "my" key, whatever positionNames is; the parameter hides the
     * field of the same name.
     */
    private void updateData(String sex_selected) {
        List<NameModel> list = mDBAdapter.getNames(sex_selected, getLang(1));
        namesAdapter.setDataList(list);
        // Redraws every row, because the whole list was replaced.
        namesAdapter.notifyDataSetChanged();
    }

    /**
     * Maps an index to a list key: 0 "favorite", 1 "my", 2 to 26 the national lists in the order
     * shown (for example 9 gives "English"); any other number returns the empty string.
     */
    private static String getLang(int number) {
        String lang_selected = "";
        if (number == 0) {
            lang_selected = "favorite";
        } else if (number == 1) {
            lang_selected = "my";
        } else if (number == 2) {
            lang_selected = "American";
        } else if (number == 3) {
            lang_selected = "Arabian";
        } else if (number == 4) {
            lang_selected = "Australian";
        } else if (number == 5) {
            lang_selected = "Brazilian";
        } else if (number == 6) {
            lang_selected = "Canadian";
        } else if (number == 7) {
            lang_selected = "Chinese"; //Китайские
        } else if (number == 8) {
            lang_selected = "Egyptian";
        } else if (number == 9) {
            lang_selected = "English";
        } else if (number == 10) {
            lang_selected = "Finnish";
        } else if (number == 11) {
            lang_selected = "French";
        } else if (number == 12) {
            lang_selected = "German";
        } else if (number == 13) {
            lang_selected = "Greek";
        } else if (number == 14) {
            lang_selected = "Indian";
        } else if (number == 15) {
            lang_selected = "Iranian";
        } else if (number == 16) {
            lang_selected = "Italian";
        } else if (number == 17) {
            lang_selected = "Japanese"; //Японские
        } else if (number == 18) {
            lang_selected = "Jewish"; //Еврейские
        } else if (number == 19) {
            lang_selected = "Korean";
        } else if (number == 20) {
            lang_selected = "Norwegian";
        } else if (number == 21) {
            lang_selected = "Polish";
        } else if (number == 22) {
            lang_selected = "Portuguese";
        } else if (number == 23) {
            lang_selected = "Russian";
        } else if (number == 24) {
            lang_selected = "Spanish";
        } else if (number == 25) {
            lang_selected = "Swedish";
        } else if (number == 26) {
            lang_selected = "Turkish";
        }
        return lang_selected;
    }
}
