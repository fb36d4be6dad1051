/*
 * Lists saved notes grouped by day. onCreate opens the DAO, builds a flat list of date headers and
 * notes with buildItems, and hands the list to a NotesAdapter. It then attaches swipe handling
 * through an ItemTouchHelper, a scroll listener and an add-button listener. buildItems also
 * toggles the empty-state text, so that view must be looked up before the list is built. A banner
 * is loaded in onCreate and destroyed in onDestroy.
 */
package com.melverex.pregnancy.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.BaseSplitActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Calendar;

import app.banner.BannerManager;

import app.faq.SwipeActionCallback;

import app.listeners3.NoteScrollListener;

import app.buttons.NextButtonListener;

import notes.NotesAdapter;

import app.pregnancy.db.PregnancyDao;

import model.DateItem;
import model.Note;
import model.NoteItem;

import app.visits.VisitActionHandler;

public class NoteActivity extends BaseSplitActivity {

    public static final int DEFAULT_POSITION = 0;
    public FloatingActionButton addButton;
    public BannerManager analyticsHelper;
    public NotesAdapter noteAdapterHelper;
    public TextView emptyText;
    public PregnancyDao dbAdapter;
    /**
     * The field initializer runs during construction, which satisfies the rule that result
     * launchers are registered before the activity is created.
     */
    public final ActivityResultLauncher resultLauncher = this.registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new VisitActionHandler(this, 12));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceManager.getDefaultSharedPreferences(this);
	    this.setContentView(R.layout.activity_note);
	    Toolbar toolbar = this.findViewById(R.id.toolbar);
	    this.setSupportActionBar(toolbar);
        this.dbAdapter = new PregnancyDao(this, 12);
        FirebaseCrashlytics.getInstance().setCustomKey("ActivityName", this.getClass().getName());
        FirebaseCrashlytics.getInstance().setCustomKey("mDBAdapterInit", this.dbAdapter != null);
        this.setupView(R.id.adView2);
        this.addButton = this.findViewById(R.id.add_button);
        // This must come before buildItems on the next lines, which sets this view's visibility.
        this.emptyText = this.findViewById(R.id.text_view_empty);
        RecyclerView recyclerView = this.findViewById(R.id.notes_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        ArrayList items = this.buildItems();
        NotesAdapter notesAdapter = new NotesAdapter();
        notesAdapter.hostActivity = this;
        // The same activity is set as both hostActivity and noteActivity.
        notesAdapter.items = items;
        notesAdapter.noteActivity = this;
        this.noteAdapterHelper = notesAdapter;
        recyclerView.setAdapter(this.noteAdapterHelper);
        // The swipe callback gets both the adapter and the activity, so a swipe can act on the
        // list and reach the host.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new SwipeActionCallback(this.noteAdapterHelper, this));
        itemTouchHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new NoteScrollListener(this));

        this.addButton.setOnClickListener(new NextButtonListener(this, 18));
        // If the title lookup fails, the error is logged and setup continues.
        try {
            String toolbarLabel = this.getString(R.string.nav_drawer_notes);
            this.setTitle(toolbarLabel);
        } catch (Exception e) {
            Log.e("APP_ERROR", e.getMessage());
        }
        this.analyticsHelper = new BannerManager(this);
        this.analyticsHelper.loadBanner();
    }

    @Override
    public final void onDestroy() {
        if (this.analyticsHelper != null) {
            this.analyticsHelper.destroyBanner();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        this.getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    @Override
    public final void onPause() {
        this.analyticsHelper.getClass();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.analyticsHelper.getClass();
    }

    // Groups the notes by day, putting a date header before the first note of each day
    public final ArrayList buildItems() {
        ArrayList notes = this.dbAdapter.getAllNotes();
        ArrayList items = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        int toDisplay = notes.size();
        // -1 stands for "no previous day", so the first note is always preceded by a header.
        long last = -1L;
        for (int i = 0; i < toDisplay; ++i) {
            Note note = (Note) notes.get(i);
            // The original timestamp is kept in dateTime before date is overwritten with the day's
            // midnight. dateTime therefore keeps the time of day, and date becomes the day key.
            calendar.setTimeInMillis(note.dateTime = note.date);
            // Calendar fields 10 to 14 are HOUR, HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND.
            // Zeroing them gives local midnight of the note's day.
            calendar.set(10, 0);
            calendar.set(11, 0);
            calendar.set(12, 0);
            calendar.set(13, 0);
            calendar.set(14, 0);
            long millis = calendar.getTimeInMillis();
            note.date = millis;
            // A header is added only when the day differs from the previous note's day, so
            // same-day notes must be adjacent in getAllNotes order. Example: notes at 09:00 and
            // 18:00 on one day, then one the next day, give [Date, Note, Note, Date, Note].
            if (millis != last) {
                last = millis;
                DateItem divider = new DateItem();
                divider.date = millis;
                items.add(divider);
            }
            NoteItem item = new NoteItem();
            item.note = note;
            items.add(item);
        }
        // The list is empty only when there are no notes, since every note adds at least one item.
        if (items.isEmpty()) {
            this.emptyText.setVisibility(View.VISIBLE);
        } else {
            this.emptyText.setVisibility(View.GONE);
        }
        return items;
    }
}
