package com.applovin.impl.mediation.ads;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.banner.AdManager;
import app.banner.BannerEventListener;
import app.banner.BannerManager;
import app.dialogs.DismissDialogClickListener;
import app.dialogs.SaveEntryClickListener;
import app.fab.FabMenu;
import app.home.CalendarFragment;
import app.home.CheckChangeListener;
import app.home.DialogShowListener;
import app.home.ItemPickerClickListener;
import app.home.TimePickerOpener;

import com.google.android.material.datepicker.DateHelpers;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputLayout;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.views.HeartbeatBloomProgress;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.Calendar;

/**
 * The app's deferred actions (an R8 lambda group moved into this package); target's type follows
 * the kind. 24: a banner finished loading (BannerEventListener, on the main thread): the retry
 * count starts again. 25: a native ad's retry (AdManager), which loads it again. 28: the calendar
 * screen's calendar and notification permissions were granted: the add-visit dialog opens for the
 * selected day. 29: the second, softer beat of HeartbeatBloomProgress, 150 ms after the first.
 */
public final class DeferredAction implements Runnable {

    public final Object target;
    public final int kind;

    public DeferredAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 24: {
                BannerManager manager = ((BannerEventListener) target).manager;
                manager.retryCount = 0;
                BannerManager.log("Ad loaded");
                break;
            }
            case 25:
                ((AdManager) target).loadAd();
                break;
            case 28: {
                CalendarFragment fragment = (CalendarFragment) target;
                // The screen may be gone by the time the permission answer arrives.
                if (!fragment.isAdded()) break;
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireContext(), 0);
                View dialogView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.dialog_visit, null);
                TextInputLayout noteLayout = dialogView.findViewById(R.id.note);
                EditText note = noteLayout.getEditText();
                TextView typeText = dialogView.findViewById(R.id.text_visit_type);
                TextView dateText = dialogView.findViewById(R.id.text_visit_date);
                TextView timeText = dialogView.findViewById(R.id.text_visit_time);
                MaterialSwitch swNotification = dialogView.findViewById(R.id.sw_visit_reminder);
                noteLayout.setHint(fragment.getString(R.string.note));
                builder.setView(dialogView);
                // As in VisitActivity's dialog: type index 2, reminder off.
                String[] typeArray = fragment.getResources().getStringArray(R.array.dialog_event_type);
                typeText.setText(typeArray[2]);
                fragment.selectedItem = 2;
                typeText.setOnClickListener(new ItemPickerClickListener(fragment, typeArray, typeText));
                // The visit falls on the selected calendar day (today when none is selected) at
                // the current time; the time picker and the save listener share this Calendar.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                CalendarDay selectedDay = fragment.calendarView.getSelectedDate();
                if (selectedDay != null) {
                    calendar.setTimeInMillis(FabMenu.toMillis(selectedDay));
                }
                dateText.setText(DateHelpers.formatDate(calendar.getTimeInMillis()));
                timeText.setText(DateHelpers.formatTime(calendar.getTimeInMillis()));
                timeText.setOnClickListener(new TimePickerOpener(fragment, calendar, timeText));
                fragment.enabled = 0;
                swNotification.setChecked(false);
                swNotification.setOnCheckedChangeListener(new CheckChangeListener(fragment, 0));
                builder.setPositiveButton(fragment.getString(R.string.save),
                        new SaveEntryClickListener(fragment, note, calendar, typeArray, 1));
                builder.setNegativeButton(fragment.getString(R.string.cancel), new DismissDialogClickListener(14));
                Dialog dialog = builder.create();
                dialog.setOnShowListener(new DialogShowListener(fragment, note, noteLayout, 0));
                dialog.show();
                break;
            }
            default:
                HeartbeatBloomProgress.vibrateHeartbeat((HeartbeatBloomProgress) target, false);
                break;
        }
    }
}
