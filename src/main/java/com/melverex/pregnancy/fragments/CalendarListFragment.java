/*
 * Lists every stored note in a RecyclerView, with a date header placed before each run of notes
 * that fall on the same calendar day. getList builds the mixed header-and-item list and a new
 * NoteRVAdapter; it runs on creation and again on every resume. updateNotes instead gives a
 * rebuilt list to the adapter that is already set. The floating button and the database adapter
 * come from CalendarActivity, and the host, cast to UpdateFragment, is passed on to the adapter.
 */
package com.melverex.pregnancy.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.CalendarActivity;
import com.melverex.pregnancy.adapter.NoteRVAdapter;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.interfaces.UpdateFragment;
import com.melverex.pregnancy.model.HeaderNote;
import com.melverex.pregnancy.model.ItemNote;
import com.melverex.pregnancy.model.ListNote;
import com.melverex.pregnancy.model.NoteModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarListFragment extends Fragment {

    private FloatingActionButton fab_add;
    private DBAdapter mDBAdapter;
    private NoteRVAdapter adapterNote;
    private RecyclerView mRecyclerView;
    private UpdateFragment mUpdate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar_list, container, false);

        // The scroll listener and loadNotes use these fields, so the fragment relies on
        // CalendarActivity as its host.
        if (getActivity() instanceof CalendarActivity) {
            fab_add = ((CalendarActivity) getActivity()).getFab_calendar();
            mDBAdapter = ((CalendarActivity) getActivity()).getDBAdapter();
        }

        mRecyclerView = view.findViewById(R.id.recyclerViewNote);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Scrolling down hides the shared button; scrolling up, or a callback with dy of
                // 0, shows it.
                if (dy > 0) {
                    fab_add.hide();
                } else {
                    fab_add.show();
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        getList();

        return view;
    }

    private void getList() {
        List<NoteModel> notes = loadNotes();
        List<ListNote> noteList = new ArrayList<>();
        // -1 stands for "no header yet", so the first note always opens a header.
        long lastHeaderDate = -1;
        for (NoteModel note : notes) {
            // The full timestamp is kept as the original date before date is cut back to midnight;
            // a note at 18:20 on 15 April keeps 18:20 there, while its date becomes 15 April
            // 00:00.
            note.setOriginalDate(note.getDate());
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(note.getDate());
            calendar.set(Calendar.HOUR, 0);
            // HOUR_OF_DAY is set after HOUR, so it is the field that clears the time of day; with
            // the smaller fields also zeroed, the value is the start of the local day.
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            note.setDate(calendar.getTimeInMillis());

            // A header is added only when the day differs from the previous note's day, so there
            // is one header per day only if getAllNotes returns the notes ordered by date.
            if (note.getDate() != lastHeaderDate) {
                lastHeaderDate = note.getDate();
                noteList.add(new HeaderNote(lastHeaderDate));
            }
            ItemNote item = new ItemNote(note);
            noteList.add(item);
        }

        // Each call builds a new adapter; updateNotes reuses this one instead.
        adapterNote = new NoteRVAdapter(getContext(), noteList, mDBAdapter, mUpdate);
        mRecyclerView.setAdapter(adapterNote);
    }

    @Override
    public void onResume() {
        super.onResume();
        getList();
    }

    private List<NoteModel> loadNotes() {
        List<NoteModel> notes = new ArrayList<>(mDBAdapter.getAllNotes());
        return notes;
    }

    /**
     * Relies on onCreateView having run first, so that adapterNote exists.
     */
    public void updateNotes() {
        List<ListNote> notes = getNotes();
        adapterNote.setNotes(notes);
    }

    /**
     * Same day grouping as getList, but the list is returned without creating a new adapter.
     */
    private List<ListNote> getNotes() {
        List<NoteModel> notes = loadNotes();
        List<ListNote> noteList = new ArrayList<>();
        long lastHeaderDate = -1;
        for (NoteModel note : notes) {
            note.setOriginalDate(note.getDate());
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(note.getDate());
            calendar.set(Calendar.HOUR, 0);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            note.setDate(calendar.getTimeInMillis());

            if (note.getDate() != lastHeaderDate) {
                lastHeaderDate = note.getDate();
                noteList.add(new HeaderNote(lastHeaderDate));
            }
            ItemNote item = new ItemNote(note);
            noteList.add(item);
        }
        return noteList;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement UpdateFragment; if it doesn't, attaching fails with a
            // ClassCastException that names the activity.
            mUpdate = (UpdateFragment) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement UpdateFragment ");
        }
    }
}
