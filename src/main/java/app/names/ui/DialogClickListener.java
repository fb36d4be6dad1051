/*
 * Handles the positive button of two dialogs, chosen by mode. Mode 0 stores a typed name for the
 * given sex and refreshes the owning NamesDataFragment's list. Any other mode reads two
 * NumberPickers, moves the activity's first-day calendar back from today and refreshes its derived
 * dates. The meaning of owner, input and second depends on mode, and the casts fail if they don't
 * match.
 */
package app.names.ui;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import app.names.ui2.NamesAdapter;
import app.pregnancy.db.PregnancyDao;

import com.melverex.pregnancy.activities.ProfileSettingAgeActivity;

import java.util.ArrayList;
import java.util.Calendar;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Object owner;
    public final Object second;
    public final int mode;
    public final View input;

    public DialogClickListener(Object owner, View input, Object second, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.input = input;
        this.second = second;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                NamesDataFragment fragment = (NamesDataFragment) owner;
                String name = ((EditText) input).getText().toString();
                String sex = (String) second;
                PregnancyDao database = fragment.database;
                // Category index 1 maps to "my" in getCategoryName, so the refreshed list is the
                // one the new row was just inserted into.
                int categoriesID = 1;
                // a user-added name goes into the "my" category and is marked as favorite
                ContentValues values = new ContentValues();
                values.put("origin", "my");
                values.put("sex", sex);
                values.put("name", name);
                values.put("favorite", 1);
                // The write connection is opened first, because the insert goes straight through
                // the raw store.
                database.openWriteDatabase();
                ((SQLiteDatabase) database.store).insert("names", null, values);
                ArrayList tempItems = database.getNames(sex, NamesDataFragment.getCategoryName(categoriesID));
                NamesAdapter adapter = fragment.adapter;
                adapter.items = tempItems;
                adapter.notifyDataSetChanged();
                fragment.emptyView.setVisibility(tempItems.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            default:
                int minutes1 = ((NumberPicker) input).getValue();
                NumberPicker picker2 = (NumberPicker) second;
                int minutes2 = picker2.getValue();
                // The first picker counts in units of seven days and the second in single days:
                // values 10 and 3 give a delta of 73 days.
                int delta = minutes1 * 7 + minutes2;
                ProfileSettingAgeActivity activity = (ProfileSettingAgeActivity) owner;
                // The calendar is reset to now first, so the result does not depend on the earlier
                // value.
                activity.firstDayCalendar.setTimeInMillis(System.currentTimeMillis());
                activity.firstDayCalendar.add(Calendar.DATE, -delta);
                activity.recalculateDates();
                activity.updateLastPeriodView();
                break;
        }

    }
}
