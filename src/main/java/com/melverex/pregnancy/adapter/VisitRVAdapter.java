/*
 * Shows stored visits as cards and keeps each visit's reminder and device-calendar event in step
 * with the database. Binding reads a visit's name, doctor index, date, "selected" flag, calendar
 * event id and row id from the cursor. A tap opens editVisit if WRITE_CALENDAR is granted. A long
 * press confirms, then cancels the reminder, deletes the calendar event, deletes the row and fires
 * the callback. On saving an edit, a switched-off visit gets an app reminder (WorkManager from API
 * 31, VisitAlarmHelper below that), and a switched-on visit gets a calendar event instead. The
 * open dialog's choices live in the shared fields selected_doctor and switchValue until OK reads
 * them.
 */
package com.melverex.pregnancy.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.CalendarContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.android.material.textfield.TextInputLayout;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.fragments.main.CalendarFragment;
import com.melverex.pregnancy.alarm.VisitAlarmHelper;
import com.melverex.pregnancy.alarm.VisitReceiver;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.interfaces.AdapterCallback;
import com.melverex.pregnancy.utils.CursorRecyclerAdapter;
import com.melverex.pregnancy.utils.ThemeUtils;
import com.melverex.pregnancy.utils.Utils;
import com.melverex.pregnancy.workers.VisitWorker;
import app.notify.WorkerHelper;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Implements the permission-result callback only to show a toast; nothing here repeats the tap or
 * delete after a grant, so the user has to act again.
 */
public class VisitRVAdapter extends CursorRecyclerAdapter<VisitRVAdapter.ViewHolder>
        implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Request code passed with every WRITE_CALENDAR request made here; onRequestPermissionsResult
     * ignores any other code.
     */
    private static final int CALENDAR_WRITE = 345;

    /**
     * mContext serves dialogs, permission checks and the calendar provider, mContextSamsung is
     * mContext or a Holo-themed wrapper of it for pickers, and applicationContext is used only for
     * WorkManager calls.
     */
    private Context mContext, mContextSamsung, applicationContext;
    private Resources mResources;
    /**
     * Doctor labels from R.array.visits_doctors, indexed by the integer stored in the "doctor"
     * column.
     */
    private String[] doctors;

    /**
     * calendarDate is reused for each row during binding. currentCalendar is taken once in the
     * constructor, so the bell's past/future colour compares against when the adapter was built,
     * not the moment of binding.
     */
    private Calendar currentCalendar, calendarDate;

    private AdapterCallback mCallback;
    private SharedPreferences mSharedPreferences;
    private DBAdapter mDBAdapter;
    private Activity mActivity;
    /**
     * State of the edit dialog that is currently open: editVisit seeds both from the row, the
     * doctor picker and the switch overwrite them, and the OK handler reads them.
     */
    int selected_doctor, switchValue;

    /**
     * Written by addEventCalendar after a successful insert and read right after it to store the
     * new event id. It is reset to 0 before each insert, so a failed insert leaves 0.
     */
    private long eventIDNew;

    /**
     * The permission requests cast mContext to Activity, so context is expected to be an Activity;
     * activity itself is used only to read the theme's primary colour.
     */
    public VisitRVAdapter(Context context, Cursor cursor, AdapterCallback callback,
                          DBAdapter dbAdapter, Activity activity, Context applicationContext) {
        super(cursor);
        this.mResources = context.getResources();
        this.mContext = context;
        this.applicationContext = applicationContext;

        // Pickers on affected Samsung devices use a Holo dialog theme
        mContextSamsung = mContext;
        if (isBrokenSamsungDevice()) {
            mContextSamsung = new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog);
        }

        // Both start at the current time; calendarDate is overwritten on every bind.
        calendarDate = Calendar.getInstance();
        currentCalendar = Calendar.getInstance();

        // Loaded once so binding does not read the resource array for each row.
        doctors = this.mResources.getStringArray(R.array.visits_doctors);
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.mCallback = callback;
        this.mDBAdapter = dbAdapter;
        this.mActivity = activity;
    }

    /**
     * Caches the row views from row_visits_new; binding null-checks the text and bell views but
     * uses cvVisits directly.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName, tvDoctor;
        private TextView tvDate, tvTime;
        private CardView cvVisits;
        private ImageView ivBell;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvVisitsNameTitle);
            tvDate = (TextView) itemView.findViewById(R.id.tvVisitsDate);
            tvTime = (TextView) itemView.findViewById(R.id.tvVisitsTime);
            tvDoctor = (TextView) itemView.findViewById(R.id.tvVisitsDoctor);
            cvVisits = (CardView) itemView.findViewById(R.id.visitsListCardView);
            ivBell = (ImageView) itemView.findViewById(R.id.ivVisitBell);
        }
    }

    /**
     * True only when the manufacturer is "samsung", ignoring case, and the SDK level is LOLLIPOP
     * or LOLLIPOP_MR1 (21 or 22).
     */
    private static boolean isBrokenSamsungDevice() {
        return (Build.MANUFACTURER.equalsIgnoreCase("samsung")
                && isBetweenAndroidVersions(
                Build.VERSION_CODES.LOLLIPOP,
                Build.VERSION_CODES.LOLLIPOP_MR1));
    }

    /**
     * Both bounds are inclusive, so min == max matches exactly one level.
     */
    private static boolean isBetweenAndroidVersions(int min, int max) {
        return Build.VERSION.SDK_INT >= min && Build.VERSION.SDK_INT <= max;
    }

    /**
     * Reads only the first result because every request made here asks for the single
     * WRITE_CALENDAR permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == CALENDAR_WRITE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(mContext,
                        mResources.getString(R.string.permission_granted),
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext,
                        mResources.getString(R.string.permission_denied),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout params apply.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_visits_new, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Columns are looked up by name on each bind, and the values are captured in finals for the
     * listeners below; for example, a doctor value of 2 shows doctors[2].
     */
    @Override
    public void onBindViewHolderCursor(final ViewHolder holder, Cursor cursor) {
        //PARSE DATA
        final String name = cursor.getString(cursor.getColumnIndex("name"));
        if (holder.tvName != null) {
            holder.tvName.setText(name);
        }
        final int doctor = cursor.getInt(cursor.getColumnIndex("doctor"));
        if (holder.tvDoctor != null) {
            holder.tvDoctor.setText(doctors[doctor]);
        }
        final long dateValue = cursor.getLong(cursor.getColumnIndex("date"));
        // Only this bind's texts and bell colour use calendarDate; the listeners capture
        // dateValue, because the shared calendar changes with the next row.
        calendarDate.setTimeInMillis(dateValue);
        if (holder.tvDate != null) {
            holder.tvDate.setText(Utils.getDateAndWeek(calendarDate.getTimeInMillis()));
        }
        if (holder.tvTime != null) {
            holder.tvTime.setText(Utils.getTime(calendarDate.getTimeInMillis()));
        }
        // A selected value of 0 hides the bell. Any other value shows it: gray if the visit time
        // is at or before currentCalendar, the theme's primary colour if later.
        final int selected = cursor.getInt(cursor.getColumnIndex("selected"));
        if (holder.ivBell != null) {
            if (selected == 0) {
                holder.ivBell.setVisibility(View.INVISIBLE);
            } else {
                holder.ivBell.setVisibility(View.VISIBLE);
                holder.ivBell.setImageResource(R.drawable.ic_visits_bell);

                if (calendarDate.compareTo(currentCalendar) <= 0) {
                    holder.ivBell.setColorFilter(ContextCompat
                            .getColor(mContext, R.color.gray_light_copy));
                } else {
                    holder.ivBell.setColorFilter(ThemeUtils.getThemeColorPrimary(mActivity));
                }
            }
        }
        // An event value of 0 means no calendar event is linked; editVisit uses 0 to choose
        // between inserting and updating an event.
        final long eventId = cursor.getLong(cursor.getColumnIndex("event"));
        final int visit_id = cursor.getInt(cursor.getColumnIndex("_id"));

        // The click passes the values captured at bind time, so the dialog opens with the row's
        // stored data.
        holder.cvVisits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_CALENDAR)
                        == PackageManager.PERMISSION_GRANTED) {
                    editVisit(name, doctor, visit_id, dateValue, selected, eventId);
                } else {
                    //Request permission
                    ActivityCompat.requestPermissions((Activity) mContext,
                            new String[]{Manifest.permission.WRITE_CALENDAR}, CALENDAR_WRITE);
                }
            }
        });

        //DELETE VISIT
        holder.cvVisits.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The name for the prompt comes from the row's TextView at press time, while the
                // cancel below uses the name captured from the cursor.
                final String visitName = holder.tvName.getText().toString();
                AlertDialog.Builder deleteDialog = new AlertDialog.Builder(mContext);
                deleteDialog.setMessage(mResources.getString(R.string.dialog_btn_delete) + " " + visitName + "?");
                deleteDialog.setPositiveButton(
                        mResources.getString(R.string.dialog_btn_ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                if (ContextCompat.checkSelfPermission(
                                        mContext, Manifest.permission.WRITE_CALENDAR)
                                        == PackageManager.PERMISSION_GRANTED) {

                                    //CANCEL NOTIFICATION
                                    long dateDB = dateValue;
                                    // The stored name and date rebuild the same key that was used
                                    // when the reminder was scheduled, so this step needs the old
                                    // values before the row is deleted.
                                    cancelVisitNotification(name, dateDB);

                                    //DELETE EVENT
                                    deleteEventCalendar(mContext, eventId);

                                    //DELETE VISIT DB
                                    mDBAdapter.deleteVisit(visit_id);

                                    // The callback runs 500 ms later on a Handler for the current
                                    // thread; a ClassCastException thrown by it is logged, not
                                    // propagated.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                mCallback.onMethodCallback();
                                            } catch (java.lang.ClassCastException e) {
                                                Log.e("TAG", "onMethodCallback");
                                            }
                                        }
                                    }, 500);

                                } else {
                                    //Request permission
                                    ActivityCompat.requestPermissions((Activity) mContext,
                                            new String[]{Manifest.permission.WRITE_CALENDAR}, CALENDAR_WRITE);
                                }
                            }
                        });
                deleteDialog.setNegativeButton(
                        mResources.getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                deleteDialog.show();
                // Returning true reports the long press as consumed, so no click follows it.
                return true;
            }
        });
    }

    /**
     * Builds and shows the add/edit dialog for one visit. Pickers change a local Calendar and the
     * shared fields, and OK writes everything to the calendar provider, the reminder scheduler and
     * the database.
     */
    private void editVisit(
            final String nameVisit, final int doctor, final int id,
            final long date, final int switchValue, final long eventID) {
        AlertDialog.Builder visitDialog = new AlertDialog.Builder(mContext);
        final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_add_edit_visit, null);
        final TextInputLayout tilName = view.findViewById(R.id.tilDialogName);
        final EditText etName = tilName.getEditText();
        final TextView tvDoctor = (TextView) view.findViewById(R.id.tvVisitsDialogDoctor);
        final TextView tvDate = (TextView) view.findViewById(R.id.tvVisitsDialogDate);
        final TextView tvTime = (TextView) view.findViewById(R.id.tvVisitsDialogTime);
        final SwitchCompat switchCompat = (SwitchCompat) view.findViewById(R.id.switchVisitDialogCalendar);

        tilName.setHint(mResources.getString(R.string.name));
        visitDialog.setView(view);
        etName.setText(nameVisit);

        final String[] listDoctors = mResources.getStringArray(R.array.visits_doctors);
        tvDoctor.setText(listDoctors[doctor]);
        // Reset to the row's doctor so that OK without opening the picker saves the original
        // doctor.
        selected_doctor = doctor;
        tvDoctor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder doctorDialog = new AlertDialog.Builder(mContext);
                doctorDialog.setTitle(mResources.getString(R.string.dialog_btn_choose));
                // Tapping an item only changes the label; selected_doctor changes only on the
                // picker's OK, using the checked position. The list always opens checked on the
                // row's original doctor.
                doctorDialog.setSingleChoiceItems(
                        listDoctors, doctor, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                tvDoctor.setText(listDoctors[which]);
                            }
                        });
                doctorDialog.setPositiveButton(
                        mResources.getString(R.string.dialog_btn_ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                selected_doctor = ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
                                dialogInterface.dismiss();
                            }
                        });
                AlertDialog alertDoctorVisit = doctorDialog.create();
                alertDoctorVisit.show();
            }
        });

        // A local Calendar holds the pending date and time. The pickers change it field by field,
        // and OK reads its millis, so the old value stays in the date parameter.
        final Calendar calendarDate = Calendar.getInstance();
        calendarDate.setTimeInMillis(date);

        tvDate.setText(Utils.getDate(calendarDate.getTimeInMillis()));
        tvTime.setText(Utils.getTime(calendarDate.getTimeInMillis()));

        // DATE initialization
        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                            // Changing only year, month and day keeps the time of day already set.
                            calendarDate.set(Calendar.YEAR, year);
                            calendarDate.set(Calendar.MONTH, month);
                            calendarDate.set(Calendar.DAY_OF_MONTH, day);
                            tvDate.setText(Utils.getDate(calendarDate.getTimeInMillis()));
                        }
                    };
                    DatePickerDialog datePickerDialog;

                    // The Holo-wrapped context is used only on the devices isBrokenSamsungDevice
                    // matches.
                    if (isBrokenSamsungDevice()) {
                        datePickerDialog = new DatePickerDialog(mContextSamsung,
                                onDateSetListener, calendarDate.get(Calendar.YEAR),
                                calendarDate.get(Calendar.MONTH),
                                calendarDate.get(Calendar.DAY_OF_MONTH));

                    } else {
                        datePickerDialog = new DatePickerDialog(mContext,
                                onDateSetListener, calendarDate.get(Calendar.YEAR),
                                calendarDate.get(Calendar.MONTH),
                                calendarDate.get(Calendar.DAY_OF_MONTH));
                    }
                    Calendar currVisitCalendar = Calendar.getInstance();
                    // The earliest selectable day is the "firstDOP" preference, or epoch 0 when
                    // that key is missing.
                    currVisitCalendar.setTimeInMillis(mSharedPreferences.getLong("firstDOP", 0));
                    long min = currVisitCalendar.getTimeInMillis();

                    datePickerDialog.getDatePicker().setMinDate(min);

                    // The maximum is built on a clone, so min stays at the firstDOP time; it is
                    // that time plus 293 days plus the hour, minute and second additions below.
                    Calendar maxCal = (Calendar) currVisitCalendar.clone();
                    maxCal.add(Calendar.DATE, 293);
                    maxCal.add(Calendar.HOUR_OF_DAY, 23);
                    maxCal.add(Calendar.HOUR, 23);
                    maxCal.add(Calendar.MINUTE, 59);
                    maxCal.add(Calendar.SECOND, 59);
                    long max = maxCal.getTimeInMillis();

                    datePickerDialog.getDatePicker().setMaxDate(max);
                    datePickerDialog.show();
                } catch (IllegalArgumentException e) {
                    Log.e("TAG", e.getMessage());
                }
            }

        });

        //TIME initialization
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                        // Seconds are zeroed so the saved time matches what the picker shows.
                        calendarDate.set(Calendar.HOUR_OF_DAY, hour);
                        calendarDate.set(Calendar.MINUTE, minute);
                        calendarDate.set(Calendar.SECOND, 0);
                        tvTime.setText(Utils.getTime(calendarDate.getTimeInMillis()));
                    }
                };
                // mContextSamsung equals mContext except on the devices isBrokenSamsungDevice
                // matches; true selects 24-hour input.
                TimePickerDialog timePickerDialog = new TimePickerDialog(mContextSamsung,
                        onTimeSetListener, calendarDate.get(Calendar.HOUR_OF_DAY),
                        calendarDate.get(Calendar.MINUTE), true);
                timePickerDialog.show();
            }
        });

        //SWITCH ACTION
        this.switchValue = switchValue;
        // The switch starts from the row's "selected" flag, where any non-zero value counts as on.
        if (switchValue == 0) {
            switchCompat.setChecked(false);
        } else {
            switchCompat.setChecked(true);
        }

        // Keeps the shared switchValue at 0 or 1 so the OK handler can branch on it.
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    VisitRVAdapter.this.switchValue = 1;
                } else {
                    VisitRVAdapter.this.switchValue = 0;
                }
            }
        });

        //BUTTONS
        visitDialog.setPositiveButton(mResources.getString(R.string.dialog_btn_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // The name cannot be empty here, because the onShow watcher disables OK
                        // whenever the field is empty.
                        String title = etName.getText().toString();
                        long dateDB = calendarDate.getTimeInMillis();

                        // Switch off: the linked event is deleted by its id, and a reminder is
                        // scheduled for the new time, with the old date and name passed so the
                        // previous one is cancelled. The row is saved with flag 0 and event 0.
                        if (VisitRVAdapter.this.switchValue == 0) {
                            //DB update
                            deleteEventCalendar(mContext, eventID);
                            visitNotification(
                                    dateDB, title, listDoctors[selected_doctor], date, nameVisit);
                            int selectedValue = 0;
                            mDBAdapter.editVisit(
                                    id, calendarDate.getTimeInMillis(), title,
                                    selected_doctor, selectedValue, 0);
                        }


                        // DELETE FIRST NOTIFICATION AND EVENT
                        else {
                            // Switch on: the reminder for the original name and date is cancelled,
                            // and the calendar event takes its place.
                            long dateDB2 = date;
                            cancelVisitNotification(nameVisit, dateDB2);
                            String description = mResources.getString(R.string.visit) + ": "
                                    + Utils.getTime(calendarDate.getTimeInMillis()) + ", "
                                    + listDoctors[selected_doctor];
                            // The event's end is one hour after its start; a 10:00 visit gets an
                            // 11:00 end.
                            Calendar c2 = Calendar.getInstance();
                            c2.setTimeInMillis(calendarDate.getTimeInMillis());
                            c2.add(Calendar.HOUR_OF_DAY, 1);

                            // Add/Edit EVENT
                            if (eventID == 0) {
                                addEventCalendar(mContext,
                                        calendarDate.getTimeInMillis(), title, description,
                                        c2.getTimeInMillis());
                                mDBAdapter.editVisit(
                                        id, calendarDate.getTimeInMillis(), title,
                                        selected_doctor, VisitRVAdapter.this.switchValue, eventIDNew);

                            } else {
                                // For an existing event the row keeps eventID, and the event is
                                // updated in place with the new times and text.
                                editEventCalendar(mContext, eventID,
                                        calendarDate.getTimeInMillis(), title, description,
                                        c2.getTimeInMillis());
                                mDBAdapter.editVisit(
                                        id, calendarDate.getTimeInMillis(), title,
                                        selected_doctor, VisitRVAdapter.this.switchValue, eventID);
                            }
                        }
                        // The callback runs right after the save, with no delay here.
                        try {
                            mCallback.onMethodCallback();
                        } catch (java.lang.ClassCastException e) {
                            Log.e("TAG", "onMethodCallback()");
                        }
                    }
                });
        visitDialog.setNegativeButton(
                mResources.getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });

        //SHOW DIALOG
        final AlertDialog dialog = visitDialog.create();
        // The OK button exists only after the dialog is shown, so the empty-name check and the
        // watcher are attached in onShow.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialogInterface) {
                Button b = ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_POSITIVE);
                // OK starts disabled with an error when the dialog opens with an empty name.
                if (etName.length() == 0) {
                    b.setEnabled(false);
                    tilName.setError(mResources.getString(R.string.dialog_btn_text_enter));
                }
                // Every text change toggles OK and the error, so OK is enabled only while the name
                // has at least one character.
                etName.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        if (charSequence.length() == 0) {
                            b.setEnabled(false);
                            tilName.setError(mResources.getString(R.string.dialog_btn_text_enter));
                        } else {
                            b.setEnabled(true);
                            tilName.setErrorEnabled(false);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                    }
                });
            }
        });
        dialog.show();
    }

    //ALARM MANAGER
    private void visitNotification(long dateDB, String title, String doctor, long date, String nameVisit) {

        // From API 31 (S) reminders are WorkManager jobs; below that they are alarms whose request
        // code is the millis cast to int, cancelled for the old date and then set for the new one.
        // The int cast keeps only the low 32 bits of the millis, so a code can be negative.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            setVisitWorker(title, dateDB, doctor, nameVisit, date);
        } else {
            VisitAlarmHelper
                    .getInstance()
                    .cancelVisitAlarm(mContext, VisitReceiver.class, (int) date);
            VisitAlarmHelper
                    .getInstance()
                    .setVisitAlarm(mContext,
                            VisitReceiver.class,
                            dateDB,
                            title,
                            dateDB,
                            doctor,
                            (int) dateDB);
        }
    }


    /**
     * Schedules one delayed job for the new reminder and removes the one for the old visit. Work
     * names are the title followed by the int-cast date, the same key cancelVisitNotification
     * builds.
     */
    private void setVisitWorker(String title, long dateDB, String doctor,
                                String nameVisit, long date) {

        Calendar currVisitCalendar = Calendar.getInstance();
        currVisitCalendar.setTimeInMillis(System.currentTimeMillis());

        // The delay is the time from now until the visit; for a visit two hours ahead it is
        // 7,200,000 ms.
        long delay = dateDB - currVisitCalendar.getTimeInMillis();

        int req_code = (int) dateDB;
        String workerName = title + req_code;
        String workerToDeleteName = nameVisit + (int) date;

        // The job's input carries the title, the request code, the visit time and the doctor label
        // under these keys.
        Data inputData = new Data.Builder()
                .putString("visit_title", title)
                .putInt("req_code", req_code)
                .putLong("visit_date", dateDB)
                .putString("visit_doctor", doctor)
                .build();

        OneTimeWorkRequest oneTimeWorkRequest = new OneTimeWorkRequest.Builder(VisitWorker.class)
                .setInputData(inputData)
                .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                .setConstraints(CalendarFragment.setCons())
                .build();

        // The old job, named from the original name and date, is cancelled before the new work is
        // queued.
        if (WorkerHelper.hasActiveWork(applicationContext, workerToDeleteName)) {
            WorkManager.getInstance(applicationContext).cancelUniqueWork(workerToDeleteName);
        }

        // With KEEP, if unfinished work already holds workerName, that work stays and this request
        // is dropped.
        WorkManager.getInstance(applicationContext)
                .enqueueUniqueWork(workerName, ExistingWorkPolicy.KEEP, oneTimeWorkRequest);
    }

    /**
     * Builds the same keys the schedulers use, name plus int-cast date for work and int-cast date
     * for alarms, so the original values must be passed, not edited ones.
     */
    private void cancelVisitNotification(String nameVisit, long date) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            String workerName = nameVisit + (int) date;
            if (WorkerHelper.hasActiveWork(applicationContext, workerName)) {
                WorkManager.getInstance(applicationContext).cancelUniqueWork(workerName);
            }
        } else {
            VisitAlarmHelper
                    .getInstance()
                    .cancelVisitAlarm(mContext, VisitReceiver.class, (int) date);
        }
    }


    // CALENDAR EVENT UTILS
    private void addEventCalendar(Context context, long date, String title, String descriptionText, long dateAdd) {

        // Reset first so that any failure below leaves eventIDNew at 0 for the caller to store.
        long startMillis = date;
        long endMillis = dateAdd;
        eventIDNew = 0;

        try {
            // After a permission request the insert is still tried; without the grant it fails
            // into the catch, which shows the error toast.
            if (ActivityCompat.checkSelfPermission(
                    context, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                //Request permission
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{Manifest.permission.WRITE_CALENDAR}, CALENDAR_WRITE);
            }
            ContentResolver cr = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.TITLE, title);
            values.put(CalendarContract.Events.DTSTART, startMillis);
            values.put(CalendarContract.Events.DTEND, endMillis);
            values.put(CalendarContract.Events.DESCRIPTION, descriptionText);
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            // The event goes into the calendar whose id is "1", with HAS_ALARM set to match the
            // reminder row added below.
            values.put(CalendarContract.Events.CALENDAR_ID, "1");
            values.put(CalendarContract.Events.HAS_ALARM, "1");
            Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
            // A null uri from the insert throws here and lands in the catch, leaving eventIDNew
            // at 0.
            eventIDNew = Long.parseLong(uri.getLastPathSegment());
            Log.d("myLogs", String.valueOf(eventIDNew));

            // Adds an alert reminder one minute before the event's start, linked by the new event
            // id.
            ContentValues reminders = new ContentValues();
            reminders.put(CalendarContract.Reminders.EVENT_ID, eventIDNew);
            reminders.put(CalendarContract.Reminders.METHOD, CalendarContract
                    .Reminders.METHOD_ALERT);
            reminders.put(CalendarContract.Reminders.MINUTES, 1);
            Uri uri2 = cr.insert(CalendarContract.Reminders.CONTENT_URI, reminders);
            // If this second insert fails, the catch shows the error toast, but the event is
            // already created and eventIDNew already holds its id.
            Log.e("myLogs", uri2.toString());

        } catch (Exception e) {
            Log.e("myLogs", "Error in adding event on calendar" + e.getMessage());
            Toast.makeText(mContext,
                    mResources.getString(R.string.visits_error),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rewrites the event with the given id using the same fields as addEventCalendar; an id with
     * no matching event updates 0 rows without an error.
     */
    private void editEventCalendar(Context context, long eventId, long date, String title, String descriptionText, long dateEnd) {

        long startMillis = date;
        long endMillis = dateEnd;

        try {
            if (ActivityCompat.checkSelfPermission(
                    context, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                //Request permission
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{Manifest.permission.WRITE_CALENDAR}, CALENDAR_WRITE);
            }
            // The update targets the event URI with the id appended, so the selection arguments
            // stay null.
            ContentResolver cr = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.TITLE, title);
            values.put(CalendarContract.Events.DTSTART, startMillis);
            values.put(CalendarContract.Events.DTEND, endMillis);
            values.put(CalendarContract.Events.DESCRIPTION, descriptionText);
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            values.put(CalendarContract.Events.CALENDAR_ID, "1");
            values.put(CalendarContract.Events.HAS_ALARM, "1");

            Uri updateUri;
            updateUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
            int rows = cr.update(updateUri, values, null, null);
            Log.i("myLogs", "Rows update: " + rows);
        } catch (Exception e) {
            Log.e("error", "Error in adding event on calendar" + e.getMessage());
            Toast.makeText(mContext,
                    mResources.getString(R.string.permission_calendar),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Deletes the event whose id is appended to the events URI; an id with no matching event
     * deletes 0 rows, and any thrown exception shows the calendar-permission toast.
     */
    private void deleteEventCalendar(Context context, long eventId) {

        try {
            ContentResolver cr = context.getContentResolver();
            ContentValues values = new ContentValues();
            //event deleting
            int rows = cr.delete(
                    ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId), null, null);
            Log.i("myLogs", "Rows deleted: " + rows + "");
        } catch (Exception e) {
            Log.e("TAG", e.getMessage());
            Toast.makeText(mContext,
                    mResources.getString(R.string.permission_calendar),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
