/*
 * Form for adding or editing a single note. The note date comes from the "note_date" extra and is
 * shown formatted. When "note_edit" is true, the note id and text are also loaded from the extras.
 * The save button is enabled only while the text is non-empty. The text watcher and the save
 * listener both receive the activity and work through its public fields.
 */
package com.melverex.pregnancy.activities;

import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.datepicker.DateHelpers;
import com.google.android.material.textfield.TextInputLayout;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.BaseSplitActivity;

import app.pregnancy.db.PregnancyDao;

import app.listeners3.NoteSaveClickListener;
import app.listeners3.NoteTextWatcher;

public class NoteAddActivity extends BaseSplitActivity {
    public TextView dateText;
    public EditText noteEdit;
    public MaterialButton saveButton;
    public PregnancyDao dbAdapter;
    public TextInputLayout inputLayout;
    public int noteId;
    public long noteDate;
    /**
     * Stays false when the Intent has no extras, which means add mode.
     */
    public boolean editMode = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceManager.getDefaultSharedPreferences(this);
        this.setContentView(R.layout.activity_note_add);
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        try {
            String toolbarLabel = this.getResources().getString(R.string.nav_drawer_notes);
            this.setTitle(toolbarLabel);
        } catch (Exception e) {
            Log.e("TAG", e.getMessage());
        }

        this.dateText = this.findViewById(R.id.item_date);
        this.inputLayout = this.findViewById(R.id.inputLayout);
        this.noteEdit = this.findViewById(R.id.note_edit);
        this.saveButton = this.findViewById(R.id.button_save);
        this.dbAdapter = new PregnancyDao(this, 12);
        Bundle extras = this.getIntent().getExtras();

        if (extras != null) {
            // A missing "note_date" yields 0L. With no extras at all, noteDate stays 0 and the
            // date text is left unset.
            this.noteDate = extras.getLong("note_date", 0L);
            this.dateText.setText(DateHelpers.formatDateTime(this.noteDate));
            this.editMode = extras.getBoolean("note_edit");
            if (this.editMode) {
                this.noteId = extras.getInt("note_id");
                String noteDescription = extras.getString("note_desc");
                this.noteEdit.setText(noteDescription);
            }
        }


        // The initial state is set here because the watcher fires only on later edits. In edit
        // mode, prefilled text enables the button straight away.
        if (this.noteEdit.length() == 0) {
            this.saveButton.setEnabled(false);
        } else {
            this.saveButton.setEnabled(true);
        }

        this.noteEdit.addTextChangedListener(new NoteTextWatcher(this));

        this.saveButton.setOnClickListener(new NoteSaveClickListener(this));
    }

    @Override
    public final boolean onSupportNavigateUp() {
        this.getOnBackPressedDispatcher().onBackPressed();
        return true;
    }
}
