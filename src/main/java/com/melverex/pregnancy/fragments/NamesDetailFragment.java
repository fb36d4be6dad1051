/*
 * Shows one category of baby names, split by a boy/girl switch, and lets the user add names of
 * their own. The host NamesActivity supplies the database adapter and the shared FAB. The category
 * index arrives in the arguments and decides the query: 0 reads favourites, 1 reads the user's own
 * names, and 2 and above read a national list chosen by getLang. The switch drives checked(),
 * which sets the heading and rebuilds the list through getList. Callbacks from NamesRVAdapter
 * instead swap a fresh cursor into the existing adapter through updateRV.
 */
package com.melverex.pregnancy.fragments;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.NamesActivity;
import com.melverex.pregnancy.adapter.NamesRVAdapter;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.interfaces.AdapterCallback;

/**
 * Implements AdapterCallback so that NamesRVAdapter, which receives this fragment in its
 * constructor, can call onMethodCallback to make the fragment requery the sex currently selected.
 */
public class NamesDetailFragment extends Fragment implements AdapterCallback {

    /**
     * Borrowed from the host activity, not owned here. It is shown only for category 1, and its
     * click handler is set again each time the view is created.
     */
    private FloatingActionButton fab_names;

    // the fragment initialization parameters
    public static final String NAMES_POSITION = "names_position";

    private int mPosition;
    private View view;

    private RecyclerView mRecyclerView;
    /**
     * Database access shared with NamesActivity. It stays null when the host is some other
     * activity, and then getList and updateRV do nothing.
     */
    private DBAdapter mDBAdapter;
    /**
     * Current list adapter. getList replaces it, and releaseAdapterCursor detaches its cursor
     * before the replacement.
     */
    private NamesRVAdapter adapter;

    private SwitchCompat mSwitch;
    /**
     * Heading above the list, set by checked() to the girls' or boys' caption.
     */
    private TextView tvNamesBG;
    /**
     * Hint shown instead of the list when favourites or own names come back empty, and made
     * invisible when rows exist.
     */
    private TextView text1;
    /**
     * Category index read from the arguments in init: 0 is favourites, 1 is own names, 2 and above
     * are national lists.
     */
    private int positionNames;

    public NamesDetailFragment() {
        // required empty constructor
    }

    /**
     * Stores the category index in the arguments bundle, so the framework restores it when it
     * recreates the fragment through the empty constructor.
     */
    public static NamesDetailFragment newInstance(int position) {
        Bundle args = new Bundle();
        NamesDetailFragment fragment = new NamesDetailFragment();
        args.putInt(NAMES_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // retrieve the content from position
        if (getArguments() != null) {
            mPosition = getArguments().getInt(NAMES_POSITION);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_names_detail, container, false);

        // The FAB and the database are taken from the host only when it is a NamesActivity.
        if (getActivity() instanceof NamesActivity) {
            fab_names = ((NamesActivity) getActivity()).getFab_names();
            mDBAdapter = ((NamesActivity) getActivity()).getDBAdapter();
        }

        // init must run before the FAB check below, because init is what reads positionNames from
        // the arguments. Until then the field still holds its default of 0.
        init();

        // FAB
        if (positionNames == 1) fab_names.show();
        else fab_names.hide();

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // A new name takes the sex from the current switch state: with the switch on it is stored
        // as a girl's name, otherwise as a boy's.
        fab_names.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // insert new names
                if (mSwitch != null) {
                    if (mSwitch.isChecked()) insertNewName("girl");
                    else insertNewName("boy");
                }
            }
        });

        return view;
    }

    private void init() {
        mSwitch = view.findViewById(R.id.switchSex);

        mRecyclerView = view.findViewById(R.id.recyclerNamesDetail);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        tvNamesBG = view.findViewById(R.id.tvNamesBG);

        text1 = view.findViewById(R.id.text1);

        // The switch labels follow the same rule as checked(): on means girl, off means boy.
        mSwitch.setTextOn(getString(R.string.names_sex_girl));
        mSwitch.setTextOff(getString(R.string.names_sex_boy));

        // change toolbar title
        String[] namesTitles = getResources().getStringArray(R.array.names_categories);
        // The title is picked with a modulo, so an index past the end wraps around. With 27
        // titles, index 28 would show title 1. A negative index still throws and is only logged.
        Bundle bundle = getArguments();

        if (bundle != null) {
            positionNames = bundle.getInt(NAMES_POSITION, 0);
            try {
                ((NamesActivity) getActivity()).setTitle(namesTitles[positionNames % namesTitles.length]);
            } catch (ArrayIndexOutOfBoundsException e) {
                Log.e("error", e.getMessage());
            }
        }

        if (mSwitch != null) {
            // checked() runs once before the listener is attached, so the first list loads without
            // waiting for a toggle. After that, every toggle reloads.
            checked();
            mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    checked();
                }
            });
        }
    }

    /**
     * Reads the switch and updates the heading and the list together, so the heading always
     * matches the sex that was loaded. It also runs after a name is added.
     */
    private void checked() {
        if (mSwitch.isChecked()) {
            tvNamesBG.setText(getString(R.string.names_for_girls));
            getList("girl");
        } else {
            tvNamesBG.setText(getString(R.string.names_for_boys));
            getList("boy");
        }
    }

    /**
     * Builds a new adapter over a freshly queried cursor, and each branch first checks that the
     * cursor has rows. With rows, the old adapter's cursor is released and a new adapter is
     * attached. Without rows, the empty cursor is closed, and for categories 0 and 1 the list is
     * cleared and text1 shows a hint instead.
     */
    private void getList(String sex) {
        if (mRecyclerView != null && mDBAdapter != null) {
            if (positionNames == 0) {
                Cursor cursor = mDBAdapter.getFavoriteNames(sex);
                if (cursor != null && cursor.getCount() > 0) {
                    // The release has to happen before adapter is reassigned, because after that
                    // the old adapter can no longer be reached through the field.
                    releaseAdapterCursor();
                    adapter = new NamesRVAdapter(getContext(), cursor, this, mDBAdapter,
                            getActivity());
                    mRecyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    text1.setVisibility(View.INVISIBLE);
                } else {
                    if (cursor != null) cursor.close();
                    // The list is emptied here, but the old adapter object stays in the field, so
                    // later releases still reach its cursor.
                    mRecyclerView.setAdapter(null);
                    releaseAdapterCursor();
                    text1.setVisibility(View.VISIBLE);
                    text1.setText(getString(R.string.if_names_favorite));
                }

            } else if (positionNames == 1) {
                Cursor cursor = mDBAdapter.getMyNamesCursor(sex);
                if (cursor != null && cursor.getCount() > 0) {
                    releaseAdapterCursor();
                    adapter = new NamesRVAdapter(getContext(), cursor, this, mDBAdapter,
                            getActivity());
                    mRecyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    text1.setVisibility(View.INVISIBLE);
                } else {
                    if (cursor != null) cursor.close();
                    mRecyclerView.setAdapter(null);
                    releaseAdapterCursor();
                    text1.setVisibility(View.VISIBLE);
                    text1.setText(getString(R.string.if_not_names_exist));
                }

            } else {
                // Categories 2 and above map to a country word through getLang; index 12, for
                // example, queries with "German". When such a list comes back empty, only the
                // cursor is closed, and the adapter and text shown before stay as they were.
                Cursor cursor = mDBAdapter.getNamesCursor(sex, getLang(positionNames));
                if (cursor != null && cursor.getCount() > 0) {
                    releaseAdapterCursor();
                    adapter = new NamesRVAdapter(getContext(), cursor, this, mDBAdapter,
                            getActivity());
                    mRecyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Hands the current adapter a null cursor through changeCursor, so it lets go of the cursor it
     * holds. Does nothing when no adapter has been built yet.
     */
    private void releaseAdapterCursor() {
        if (adapter != null) adapter.changeCursor(null);
    }

    /**
     * Runs the same queries as getList, but pushes the new cursor into the existing adapter with
     * changeCursor instead of building a new adapter. This is the path used when NamesRVAdapter
     * reports a change through onMethodCallback. When favourites or own names come back empty, the
     * list is cleared and the hint text is shown.
     */
    private void updateRV(String sex) {
        if (mRecyclerView != null && mDBAdapter != null) {
            if (positionNames == 0) {
                Cursor cursor = mDBAdapter.getFavoriteNames(sex);
                if (cursor != null && cursor.getCount() > 0) {
                    adapter.changeCursor(cursor);
                    text1.setVisibility(View.INVISIBLE);
                } else {
                    if (cursor != null) cursor.close();
                    mRecyclerView.setAdapter(null);
                    text1.setVisibility(View.VISIBLE);
                    text1.setText(getString(R.string.if_names_favorite));
                }

            } else if (positionNames == 1) {
                Cursor cursor = mDBAdapter.getMyNamesCursor(sex);
                if (cursor != null && cursor.getCount() > 0) {
                    adapter.changeCursor(cursor);
                    text1.setVisibility(View.INVISIBLE);
                } else {
                    if (cursor != null) cursor.close();
                    mRecyclerView.setAdapter(null);
                    text1.setVisibility(View.VISIBLE);
                    text1.setText(getString(R.string.if_not_names_exist));
                }

            } else {
                Cursor cursor = mDBAdapter.getNamesCursor(sex, getLang(positionNames));
                if (cursor != null && cursor.getCount() > 0) {
                    adapter.changeCursor(cursor);
                } else if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Opens a one-field dialog and, on OK, stores the typed text under the given sex and then
     * reloads through checked(). The OK button is enabled only while the field holds text, so an
     * empty name cannot be submitted from this dialog.
     */
    private void insertNewName(final String sex) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        final View itemView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_add_edit, null);

        final TextInputLayout tilName = itemView.findViewById(R.id.tilName);
        final EditText etName = tilName.getEditText();
        tilName.setHint(getString(R.string.names_name));

        alertDialog.setView(itemView);
        alertDialog.setPositiveButton(getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                String name = etName.getText().toString();

                mDBAdapter.addNewName(name, sex);
                checked();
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
            public void onShow(DialogInterface dialog) {
                // The OK button is looked up once the dialog is showing, and it starts out
                // disabled when the field is empty.
                final Button positiveButton = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);

                if (etName.length() == 0) {
                    positiveButton.setEnabled(false);
                    // The error text falls back in steps: first the fragment's resources, then the
                    // activity's, then a fixed English message. getResources throws
                    // IllegalStateException when the fragment is detached, and getActivity then
                    // returns null.
                    try {
                        tilName.setError(getResources().getString(R.string.dialog_btn_text_enter));
                    } catch (IllegalStateException e) {
                        try {
                            tilName.setError(getActivity().getString(R.string.dialog_btn_text_enter));
                        } catch (NullPointerException npe) {
                            tilName.setError("Please enter the text!");
                        }
                    }
                }

                // Checked on every edit: clearing the field disables OK and shows the error, and
                // typing any character re-enables OK and removes the error.
                etName.addTextChangedListener(new TextWatcher() {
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

                    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                    @Override public void afterTextChanged(Editable s) {}
                });
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        // The adapter's cursor is released before the view is torn down, because a new adapter is
        // built each time onCreateView runs.
        releaseAdapterCursor();
        super.onDestroyView();
    }

    /**
     * Called back by NamesRVAdapter; requeries the list for whichever sex the switch currently
     * shows.
     */
    @Override
    public void onMethodCallback() {
        if (mSwitch != null) {
            if (mSwitch.isChecked()) updateRV("girl");
            else updateRV("boy");
        }
    }

    /**
     * Maps a category index to the word passed to getNamesCursor. Indexes 2 through 26 each have a
     * country word, while 0, 1 and any value outside that range return an empty string.
     */
    private static String getLang(int i) {
        String country;

        if (i == 0 || i == 1) {
            country = "";
        } else if (i == 2) {
            country = "American";
        } else if (i == 3) {
            country = "Arabian";
        } else if (i == 4) {
            country = "Australian";
        } else if (i == 5) {
            country = "Brazilian";
        } else if (i == 6) {
            country = "Canadian";
        } else if (i == 7) {
            country = "Chinese";
        } else if (i == 8) {
            country = "Egyptian";
        } else if (i == 9) {
            country = "English";
        } else if (i == 10) {
            country = "Finnish";
        } else if (i == 11) {
            country = "French";
        } else if (i == 12) {
            country = "German";
        } else if (i == 13) {
            country = "Greek";
        } else if (i == 14) {
            country = "Indian";
        } else if (i == 15) {
            country = "Iranian";
        } else if (i == 16) {
            country = "Italian";
        } else if (i == 17) {
            country = "Japanese";
        } else if (i == 18) {
            country = "Jewish";
        } else if (i == 19) {
            country = "Korean";
        } else if (i == 20) {
            country = "Norwegian";
        } else if (i == 21) {
            country = "Polish";
        } else if (i == 22) {
            country = "Portuguese";
        } else if (i == 23) {
            country = "Russian";
        } else if (i == 24) {
            country = "Spanish";
        } else if (i == 25) {
            country = "Swedish";
        } else if (i == 26) {
            country = "Turkish";
        } else country = "";

        return country;
    }
}
