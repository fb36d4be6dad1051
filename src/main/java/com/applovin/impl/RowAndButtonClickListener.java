package com.applovin.impl;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.banner.ButtonStateFragment;
import app.banner.RewardedAdManager;
import app.dialogs.DismissDialogClickListener;
import app.dialogs.EmptyFieldShowListener;
import app.eldatra.EldaTraSaveListener;
import app.home.CheckChangeListener;
import visits.VisitEvent;
import app.names.ui2.NameViewHolder;
import app.names.ui2.NamesAdapter;
import app.pregnancy.db.PregnancyDao;
import app.visit.DatePickerClickListener;
import app.visit.EditItemClickListener;
import app.visit.TimePickerClickListener;
import app.visit.VisitAdapter;
import app.visit.VisitViewHolder;
import app.weight.data.WeightEntry;

import com.google.android.material.datepicker.DateHelpers;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputLayout;
import com.melverex.pregnancy.MainActivity;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.NamesActivity;
import com.melverex.pregnancy.activities.VisitActivity;

import java.util.Calendar;

/**
 * The app's row and button clicks (an R8 lambda group moved into this package); the three captured
 * values' types follow the kind. 1: the "watch an ad to remove ads" button (ButtonStateFragment,
 * RewardedAdManager, MainActivity): shows the loaded ad and closes the dialog, or loads one. 2: a
 * name in the favourites tab (NamesAdapter, NameViewHolder, WeightEntry): flips its icon, takes it
 * out of the favourites and, 500 ms later, drops the row. 3: a visit card (VisitAdapter,
 * VisitEvent, VisitViewHolder): opens the visit's edit dialog, which EldaTraSaveListener saves.
 */
public final class RowAndButtonClickListener implements View.OnClickListener {

    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public RowAndButtonClickListener(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                ButtonStateFragment fragment = (ButtonStateFragment) first;
                RewardedAdManager manager = (RewardedAdManager) second;
                MainActivity activity = (MainActivity) third;
                if (manager.rewardedAd != null) {
                    manager.showAd(activity);
                    fragment.dismiss();
                } else {
                    manager.loadAd();
                }
                break;
            }
            case 2: {
                NamesAdapter adapter = (NamesAdapter) first;
                NameViewHolder holder = (NameViewHolder) second;
                WeightEntry entry = (WeightEntry) third;
                ObjectAnimator.ofFloat(holder.icon, "rotationY", -180, 0).start();
                // week is the row id and sequence the current favourite flag, as in
                // FlipClickListener.
                PregnancyDao database = ((NamesActivity) adapter.context).dbAdapter;
                ContentValues values = new ContentValues();
                values.put("favorite", Integer.toString(entry.sequence == 0 ? 1 : 0));
                database.openWriteDatabase();
                ((SQLiteDatabase) database.store).update("names", values, "_id = ?",
                        new String[]{String.valueOf(entry.week)});
                // The favourites list is read again and the row removed once the flip is over.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    adapter.items = database.getNames(entry.kg, adapter.tab);
                    adapter.notifyItemRemoved(holder.getBindingAdapterPosition());
                }, 500);
                break;
            }
            default: {
                VisitAdapter adapter = (VisitAdapter) first;
                VisitEvent event = (VisitEvent) second;
                VisitViewHolder holder = (VisitViewHolder) third;
                VisitActivity activity = adapter.activity;
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, 0);
                View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_visit, null);
                TextInputLayout noteLayout = dialogView.findViewById(R.id.note);
                EditText note = noteLayout.getEditText();
                TextView typeText = dialogView.findViewById(R.id.text_visit_type);
                TextView dateText = dialogView.findViewById(R.id.text_visit_date);
                TextView timeText = dialogView.findViewById(R.id.text_visit_time);
                MaterialSwitch swNotification = dialogView.findViewById(R.id.sw_visit_reminder);
                noteLayout.setHint(activity.getString(R.string.note));
                builder.setView(dialogView);
                // The dialog starts from the stored visit: its title, type, date, time and
                // reminder choice (0 a reminder notification, 1 a calendar event).
                note.setText(event.title);
                typeText.setText(adapter.typeNames[event.type]);
                adapter.selectedPosition = event.type;
                typeText.setOnClickListener(new EditItemClickListener(adapter, event, typeText));
                // One Calendar is shared by the date, time and save listeners.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(event.date);
                dateText.setText(DateHelpers.formatDate(calendar.getTimeInMillis()));
                timeText.setText(DateHelpers.formatTime(calendar.getTimeInMillis()));
                dateText.setOnClickListener(new DatePickerClickListener(adapter, calendar, dateText));
                timeText.setOnClickListener(new TimePickerClickListener(adapter, calendar, timeText));
                adapter.calendarReminder = event.selected != 0 ? 1 : 0;
                swNotification.setChecked(event.selected != 0);
                swNotification.setOnCheckedChangeListener(new CheckChangeListener(adapter, 1));
                builder.setPositiveButton(activity.getString(R.string.save),
                        new EldaTraSaveListener(adapter, note, calendar, event, holder.getBindingAdapterPosition(), 2));
                builder.setNegativeButton(activity.getString(R.string.cancel), new DismissDialogClickListener(15));
                Dialog dialog = builder.create();
                dialog.setOnShowListener(new EmptyFieldShowListener(adapter, note, noteLayout, 11));
                dialog.show();
                break;
            }
        }
    }
}
