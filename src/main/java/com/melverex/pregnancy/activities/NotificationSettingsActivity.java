/*
 * Settings screen for weekly and daily notifications, backed by default SharedPreferences. Both
 * switches default to on. The daily reminder time is stored as minutes since midnight and shown as
 * HH:mm. The time row and its divider are visible only while daily notifications are on. Each
 * switch gets a NotificationToggleListener (0 for weekly, 1 for daily), and tapping the time row
 * goes to a NextButtonListener.
 */
package com.melverex.pregnancy.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.BaseSplitActivity;

import java.util.Locale;

import app.buttons.NextButtonListener;

import app.listeners3.NotificationToggleListener;

public class NotificationSettingsActivity extends BaseSplitActivity {

    public static final int DEFAULT_FLAG = 0;

    public MaterialSwitch daySwitch;
    public MaterialSwitch weekSwitch;
    public TextView timeText;
    public View timeDivider;
    public View timeRow;
    public SharedPreferences preferences;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	    this.setContentView(R.layout.activity_notification_settings);
	    Toolbar toolbar = this.findViewById(R.id.toolbar);
	    this.setSupportActionBar(toolbar);
        String toolbarLabel = this.getString(R.string.weekly_notifications);
        this.setTitle(toolbarLabel);
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        this.weekSwitch = this.findViewById(R.id.weekly_notification_switch);
        this.daySwitch = this.findViewById(R.id.daily_notification_switch);
        this.timeRow = this.findViewById(R.id.time_row);
        this.timeDivider = this.findViewById(R.id.time_divider);
        this.timeText = this.findViewById(R.id.time_text);
        boolean weekEnabled = this.preferences.getBoolean("week_notification_enabled", true);
        this.weekSwitch.setChecked(weekEnabled);
        // The listener is attached after setChecked, so restoring the saved state does not trigger
        // a toggle.
        this.weekSwitch.setOnCheckedChangeListener(new NotificationToggleListener(this, 0));
        boolean dayEnabled = this.preferences.getBoolean("day_notification_enabled", true);
        this.daySwitch.setChecked(dayEnabled);
        timeDivider.setVisibility(dayEnabled ? View.VISIBLE : View.GONE);
        timeRow.setVisibility(dayEnabled ? View.VISIBLE : View.GONE);

        daySwitch.setOnCheckedChangeListener(new NotificationToggleListener(this, 1));

        // The value is minutes since midnight, and the default 19 * 60 = 1140 means 19:00. For
        // example, 545 gives hour 9 and minute 5.
        int savedTimeMinutes = this.preferences.getInt("day_notification_time", 19 * 60);
        int hour = savedTimeMinutes / 60;
        int minute = savedTimeMinutes % 60;
        // %02d pads each part to two digits, so 9 and 5 become "09:05".
        timeText.setText(String.format(Locale.getDefault(), "%02d:%02d", hour, minute));

        timeRow.setOnClickListener(new NextButtonListener(this, 19));
    }

    @Override
    public final boolean onSupportNavigateUp() {
        this.getOnBackPressedDispatcher().onBackPressed();
        return true;
    }
}
