/*
 * Shows a list of visits in a RecyclerView and lets the user edit or delete each one, keeping
 * three stores in step: the app database through DBAdapter, an optional event in the device
 * calendar, and a scheduled app reminder. Tapping a row first checks the calendar permission and,
 * on API 33 and up, the notification permission, then opens an edit dialog whose listeners share
 * the chosen doctor, the switch value and a working Calendar. Confirming the dialog either deletes
 * the calendar event and schedules an app reminder, or cancels that reminder and inserts or
 * updates a calendar event, then reloads the list from the database. Swiping left asks for
 * confirmation and removes the visit from all three stores. The context passed in is cast to
 * Activity and AppCompatActivity, so it must be one.
 */
package com.melverex.pregnancy.adapter.visit;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.melverex.pregnancy.utils.RangeValidator;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.fragments.main.CalendarFragment;
import com.melverex.pregnancy.alarm.VisitAlarmHelper;
import com.melverex.pregnancy.alarm.VisitReceiver;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.interfaces.SwipeableAdapter;
import com.melverex.pregnancy.model.visit.VisitModel;
import com.melverex.pregnancy.utils.Utils;
import com.melverex.pregnancy.workers.VisitWorker;
import app.notify.WorkerHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class VisitAdapter extends RecyclerView.Adapter<VisitAdapter.ViewHolder> implements SwipeableAdapter {

    /**
     * Request code passed with every permission request here, so the hosting Activity's permission
     * result callback can recognise these requests.
     */
    private static final int CALENDAR_WRITE = 345;
    /**
     * mContext drives dialogs, pickers, permission requests and the calendar provider, while
     * applicationContext is used for WorkManager calls.
     */
    private Context mContext, mContextSamsung, applicationContext;
    private DBAdapter mDBAdapter;
    private List<VisitModel> dataList;
    private Calendar calendarDate, currentCalendar;
    /**
     * minDate and maxDate bound the date picker in editVisit; both are fixed once in the
     * constructor.
     */
    private long millis, minDate, maxDate;
    /**
     * Output slot of addEventCalendar, read right after that call by the dialog's OK handler; it
     * stays 0 when the insert fails before an id is parsed.
     */
    private long eventIDNew;
    /**
     * Dialog state shared between editVisit's listeners: selected_doctor is an index into doctors
     * and switchValue is 1 when the calendar switch is on, 0 when off.
     */
    private int selected_doctor;
    private int switchValue;
    /**
     * Display names loaded from resources; a visit's stored doctor value is used directly as an
     * index into this array, so it must be within its bounds.
     */
    private String[] doctors;

    /**
     * True only for a Samsung device running API level 21 or 22, the two Lollipop levels.
     */
    private static boolean isBrokenSamsungDevice() {
        return (Build.MANUFACTURER.equalsIgnoreCase("samsung")
                && isBetweenAndroidVersions(
                Build.VERSION_CODES.LOLLIPOP,
                Build.VERSION_CODES.LOLLIPOP_MR1));
    }

    /**
     * Both bounds are inclusive, so min 21 and max 22 match SDK_INT 21 and 22 but not 23.
     */
    private static boolean isBetweenAndroidVersions(int min, int max) {
        return Build.VERSION.SDK_INT >= min && Build.VERSION.SDK_INT <= max;
    }

    public VisitAdapter(Context mContext, Context applicationContext, DBAdapter mDBAdapter, List<VisitModel> dataList, long millis) {
        this.mContext = mContext;
        this.applicationContext = applicationContext;
        this.mContextSamsung = mContext;

        // Workaround for broken Samsung Lollipop
        if(isBrokenSamsungDevice()) {
            mContextSamsung = new ContextThemeWrapper(mContext, android.R.style.Theme_Holo_Light_Dialog);
        }

        this.mDBAdapter = mDBAdapter;
        this.dataList = dataList;
        this.millis = millis;

        // The selectable range starts at the millis given to the constructor; the end is found by
        // Calendar arithmetic so month lengths and clock changes are handled by Calendar rather
        // than by fixed millisecond sums.
        minDate = millis;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(minDate);
        // Moves 293 days forward from the start before the hour, minute and second additions that
        // push the end toward the close of a day.
        calendar.add(Calendar.DAY_OF_MONTH, 292 + 1);
        calendar.add(Calendar.HOUR_OF_DAY, 23);
        calendar.add(Calendar.HOUR, 23);
        calendar.add(Calendar.MINUTE, 59);
        calendar.add(Calendar.SECOND, 59);
        maxDate = calendar.getTimeInMillis();

        // calendarDate is reused for every bind instead of allocating one per row; currentCalendar
        // is captured once here, so the bell colour compares each visit with the moment the
        // adapter was built, not with the time of binding.
        calendarDate = Calendar.getInstance();
        currentCalendar = Calendar.getInstance();

        Resources res = mContext.getResources();
        doctors = res.getStringArray(R.array.visits_doctors);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_visit, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Reads the row's visit each time it is bound; the click listener below captures this
        // model object, so edits start from the values the row was bound with.
        VisitModel data = dataList.get(position);
        final long id = data.getVisit_id();
        String name = data.getName();
        int doctor = data.getDoctor();
        long date = data.getDate();
        int sel = data.getSelected();
        long event = data.getEvent();

        holder.tvName.setText(name);
        // Same index rule as the doctors field: a doctor value outside the array throws here.
        holder.tvDoctor.setText(doctors[doctor]);
        calendarDate.setTimeInMillis(date);

        holder.tvDate.setText(Utils.getDateAndWeek(calendarDate.getTimeInMillis()));
        holder.tvTime.setText(Utils.getTime(calendarDate.getTimeInMillis()));

        if(holder.ivBell != null) {
            // The bell is hidden (INVISIBLE keeps its space) when no calendar event is selected;
            // otherwise it is shown gray for a visit at or before currentCalendar and in the
            // accent colour for a later one, so a visit exactly at that moment counts as past.
            if (sel == 0) {
                holder.ivBell.setVisibility(View.INVISIBLE);
            } else {
                holder.ivBell.setVisibility(View.VISIBLE);
                holder.ivBell.setImageResource(R.drawable.ic_visit_alarm);
                if (calendarDate.compareTo(currentCalendar) <= 0) {
                    holder.ivBell.setColorFilter(ContextCompat.getColor(mContext, R.color.gray_light_copy));
                } else {
                    holder.ivBell.setColorFilter(ContextCompat.getColor(mContext, R.color.color_accent_primary));
                }
            }
        }

        // The editor opens only when every needed permission is already granted; if any is missing
        // the tap just triggers a request, and the user has to tap again after granting.
        holder.card.setOnClickListener(v -> {

            List<String> listPermissionsNeeded = new ArrayList<>();
            int permissionCalendar = ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_CALENDAR);
            if (permissionCalendar != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.WRITE_CALENDAR);
            }
            // POST_NOTIFICATIONS exists as a runtime permission only from API 33, so it is checked
            // only there.
            if(Build.VERSION.SDK_INT >= 33) { // Build.VERSION_CODES.TIRAMISU
                int permissionNotification = ActivityCompat.checkSelfPermission(mContext, Manifest.permission.POST_NOTIFICATIONS);
                if (permissionNotification != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(Manifest.permission.POST_NOTIFICATIONS);
                }
            }
            if (!listPermissionsNeeded.isEmpty()) {
                String[] permissions = new String[listPermissionsNeeded.size()];
                listPermissionsNeeded.toArray(permissions);
                // Only the first missing permission decides whether the rationale dialog appears;
                // the dialog's OK still requests the full array.
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext, permissions[0])) {
                    new AlertDialog.Builder(mContext)
                            .setTitle(mContext.getResources().getString(R.string.permission))
                            .setMessage(mContext.getResources().getString(R.string.permission_calendar))
                            .setPositiveButton(mContext.getResources().getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ActivityCompat.requestPermissions((Activity) mContext, permissions, CALENDAR_WRITE);
                                }
                            })
                            .setNegativeButton(mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create()
                            .show();
                } else {
                    ActivityCompat.requestPermissions((Activity) mContext, permissions, CALENDAR_WRITE);
                }
            } else {
                // The position is read at click time rather than the one captured at bind time, so
                // it stays correct after items above have moved.
                editVisit(data, holder.getBindingAdapterPosition());
            }

        });
    }

    /**
     * Builds and shows the edit dialog for one visit. All picker and switch listeners write into
     * the local calendarDate, selected_doctor and switchValue, and only the OK handler turns that
     * state into database, calendar and reminder changes; cancelling leaves everything as it was.
     */
    private void editVisit(VisitModel data, int position) {

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(mContext);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        @SuppressLint("InflateParams") View viewDialog = inflater.inflate(R.layout.dialog_add_edit_visit, null);
        TextInputLayout tilName = viewDialog.findViewById(R.id.tilDialogName);
        EditText dName = tilName.getEditText();
        TextView dDoctor = viewDialog.findViewById(R.id.tvVisitsDialogDoctor);
        TextView dDate = viewDialog.findViewById(R.id.tvVisitsDialogDate);
        TextView dTime = viewDialog.findViewById(R.id.tvVisitsDialogTime);
        MaterialSwitch sw = viewDialog.findViewById(R.id.switchVisitDialogCalendar);
        tilName.setHint(mContext.getResources().getString(R.string.name));

        builder.setView(viewDialog);
        dName.setText(data.getName());
        dDoctor.setText(doctors[data.getDoctor()]);
        // Seeded from the model so that pressing OK without opening the doctor chooser keeps the
        // current doctor.
        selected_doctor = data.getDoctor();

        dDoctor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(mContext);
                builder.setTitle(mContext.getResources().getString(R.string.dialog_btn_choose));
                // Tapping a choice only updates the label; selected_doctor changes only when the
                // chooser's OK is pressed, reading the list's checked position.
                builder.setSingleChoiceItems(doctors, data.getDoctor(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dDoctor.setText(doctors[i]);
                    }
                });
                builder.setPositiveButton(mContext.getResources().getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        AlertDialog alertDialog = (AlertDialog) dialogInterface;
                        ListView lw = alertDialog.getListView();
                        selected_doctor = lw.getCheckedItemPosition();
                        dialogInterface.dismiss();
                    }
                });

                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

        // Local working copy that hides the calendarDate field; the pickers change its fields and
        // the OK handler reads its final millis as the new visit time.
        Calendar calendarDate = Calendar.getInstance();
        calendarDate.setTimeInMillis(data.getDate());
        dDate.setText(Utils.getDate(calendarDate.getTimeInMillis()));
        dTime.setText(Utils.getTime(calendarDate.getTimeInMillis()));
        Log.v("VISIT_TAG", "date time " + Utils.getDateAndTime(calendarDate.getTimeInMillis()));

        dDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The picker is limited to the range between minDate and maxDate both by the
                    // constraint bounds and by RangeValidator, which decides which days can be
                    // selected.
                    MaterialDatePicker.Builder<Long> builderDate = MaterialDatePicker.Builder.datePicker();

                    CalendarConstraints.Builder datePickerConstraints = new CalendarConstraints.Builder();
                    datePickerConstraints.setStart(minDate);
                    datePickerConstraints.setEnd(maxDate);
                    datePickerConstraints.setValidator(new RangeValidator(minDate, maxDate));
                    CalendarConstraints constraints = datePickerConstraints.build();

                    builderDate.setSelection(Utils.dateFromUTC(calendarDate.getTimeInMillis()));
                    builderDate.setCalendarConstraints(constraints);
                    MaterialDatePicker<Long> datePicker = builderDate.build();

                    // The picker returns a day as UTC midnight, so it is read in a UTC calendar
                    // and only year, month and day are copied onto the local calendar, keeping the
                    // visit's hour and minute; reading it in a local zone west of UTC would give
                    // the previous day.
                    datePicker.addOnPositiveButtonClickListener((MaterialPickerOnPositiveButtonClickListener<Long>) selection -> {
                        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                        c.setTimeInMillis(selection);
                        calendarDate.set(Calendar.YEAR, c.get(Calendar.YEAR));
                        calendarDate.set(Calendar.MONTH, c.get(Calendar.MONTH));
                        calendarDate.set(Calendar.DATE, c.get(Calendar.DATE));
                        dDate.setText(Utils.getDate(calendarDate.getTimeInMillis()));
                    });
                    datePicker.show(((AppCompatActivity) mContext).getSupportFragmentManager(), datePicker.toString());
                } catch (IllegalArgumentException e) {
                    Log.e("TAG", e.getMessage());
                }
            }
        });

        dTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The 24-hour picker opens at the visit's current hour and minute; confirming
                // changes only those two fields, so the chosen date is kept.
                MaterialTimePicker picker = new MaterialTimePicker.Builder()
                        .setTimeFormat(TimeFormat.CLOCK_24H)
                        .setHour(calendarDate.get(Calendar.HOUR_OF_DAY))
                        .setMinute(calendarDate.get(Calendar.MINUTE))
                        .build();

                picker.addOnPositiveButtonClickListener(view1 -> {
                    calendarDate.set(Calendar.HOUR_OF_DAY, picker.getHour());
                    calendarDate.set(Calendar.MINUTE, picker.getMinute());
                    dTime.setText(Utils.getTime(calendarDate.getTimeInMillis()));
                });
                picker.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "MATERIAL_TIME_PICKER");
            }
        });

        // switchValue mirrors the switch as 0 or 1 and is updated on every toggle, so the OK
        // handler sees the last state.
        switchValue = data.getSelected();
        if ((data.getSelected()) == 0) {
            sw.setChecked(false);
        } else {
            sw.setChecked(true);
        }
        sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    switchValue = 1;
                } else {
                    switchValue = 0;
                }
            }
        });

        builder.setPositiveButton(mContext.getResources().getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                final String name = dName.getText().toString();
                final long date = calendarDate.getTimeInMillis();

                // Switch off: the stored calendar event is deleted and an app reminder is
                // scheduled instead, with the visit saved with event id 0. visitNotification
                // receives both the new time and name and the old ones, so the reminder under the
                // old key can be replaced.
                if (switchValue == 0) {
                    deleteEventCalendar(mContext, data.getEvent());
                    visitNotification(date, name, doctors[selected_doctor], data.getDate(), data.getName());
                    mDBAdapter.editVisit(new VisitModel(data.getVisit_id(), calendarDate.getTimeInMillis(), name, selected_doctor, switchValue, 0));
                } else {
                    // Switch on: the app reminder, found by the old name and old time, is
                    // cancelled and the calendar takes over. The event ends one hour after the
                    // start, for example 10:00 to 11:00.
                    cancelVisitNotification(data.getName(), data.getDate());
                    String description = mContext.getResources().getString(R.string.visit) + ": " + Utils.getTime(calendarDate.getTimeInMillis()) + ", " + doctors[selected_doctor];
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(calendarDate.getTimeInMillis());
                    calendar.add(Calendar.HOUR_OF_DAY, 1);

                    // Event id 0 means no calendar event is linked yet, so a new one is inserted
                    // and its id read back through eventIDNew; otherwise the linked event is
                    // updated in place and its id kept.
                    if (data.getEvent() == 0) {
                        addEventCalendar(mContext, calendarDate.getTimeInMillis(), name, description, calendar.getTimeInMillis());
                        mDBAdapter.editVisit(new VisitModel(data.getVisit_id(), calendarDate.getTimeInMillis(), name, selected_doctor, switchValue, eventIDNew));
                    } else {
                        editEventCalendar(mContext, data.getEvent(), calendarDate.getTimeInMillis(), name, description, calendar.getTimeInMillis());
                        mDBAdapter.editVisit(new VisitModel(data.getVisit_id(), calendarDate.getTimeInMillis(), name, selected_doctor, switchValue, data.getEvent()));
                    }
                }
                // The full list is reloaded from the database after the save, and only the edited
                // row is redrawn.
                dataList = mDBAdapter.getAllVisitsNew();
                setDataList(dataList);
                notifyItemChanged(position);
            }
        });

        builder.setNegativeButton(mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();

        // Buttons of an AlertDialog exist only once it is shown, so the positive button is looked
        // up and the name check attached in the show listener.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                final Button positiveButton = ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_POSITIVE);

                // An empty name disables OK and shows an error; the watcher below enables it again
                // as soon as the text is not empty.
                if (dName.length() == 0) {
                    positiveButton.setEnabled(false);
                    tilName.setError(mContext.getResources().getString(R.string.dialog_btn_text_enter));
                }

                dName.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        if (charSequence.length() == 0) {
                            positiveButton.setEnabled(false);
                            tilName.setError(mContext.getResources().getString(R.string.dialog_btn_text_enter));
                        } else {
                            positiveButton.setEnabled(true);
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

    /**
     * On API 31 and up the reminder is a WorkManager job; below that it is an alarm whose request
     * code is the visit time cast to int. The old alarm is cancelled by the old time's code before
     * the new one is set, so moving 10:00 to 11:00 leaves one alarm, not two.
     */
    private void visitNotification(long date, String name, String doctor, long timeInMillis, String title) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            setVisitWorker(name, date, doctor, title, timeInMillis);
        } else {
            VisitAlarmHelper.getInstance().cancelVisitAlarm(mContext, VisitReceiver.class, (int) timeInMillis);
            VisitAlarmHelper.getInstance().setVisitAlarm(mContext, VisitReceiver.class, date, name, date, doctor, (int) date);
        }
    }

    /**
     * The delay is the visit time minus now, passed on as is: a visit at 10:00 scheduled at 09:30
     * gives 1,800,000 ms.
     */
    private void setVisitWorker(String name, long date, String doctor, String title, long visitDateOld) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        long initialDelay = date - calendar.getTimeInMillis();
        // The int cast keeps only the low 32 bits of the millis; for example 4,294,967,396 becomes
        // 100, so a visit named "Scan" gets the unique work name "Scan100".
        int reqCode = (int) date;
        String uuid = name + reqCode;
        // Old key built the same way from the previous name and time, matching the name used when
        // that reminder was enqueued.
        String uuidOld = title + (int) visitDateOld;

        Data data = new Data.Builder()
                .putString("visit_title", name)
                .putInt("req_code", reqCode)
                .putLong("visit_date", date)
                .putString("visit_doctor", doctor)
                .build();

        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(VisitWorker.class)
                .setInputData(data)
                .setInitialDelay(initialDelay, TimeUnit.MILLISECONDS)
                .setConstraints(CalendarFragment.setCons())
                .build();

        Log.i("visits", "old " + uuidOld);
        Log.i("visits", "new " + uuid);
        // The old work is cancelled first because the new request is enqueued with KEEP, which
        // drops a request whose unique name still has unfinished work; when name and time are
        // unchanged both keys are equal, so cancelling lets the new request replace it.
        if (WorkerHelper.hasActiveWork(applicationContext, uuidOld)) {
            WorkManager.getInstance(applicationContext).cancelUniqueWork(uuidOld);
        }
        WorkManager.getInstance(applicationContext).enqueueUniqueWork(uuid, ExistingWorkPolicy.KEEP, workRequest);
    }

    /**
     * Uses the same name plus int-cast time key as setVisitWorker and the same request code as the
     * alarm path, so it finds the reminder scheduled for that name and time.
     */
    private void cancelVisitNotification(String name, long timeInMillis) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            String uuid = name + (int) timeInMillis;
            if (WorkerHelper.hasActiveWork(applicationContext, uuid)) {
                WorkManager.getInstance(applicationContext).cancelUniqueWork(uuid);
            }
        } else {
            VisitAlarmHelper.getInstance().cancelVisitAlarm(mContext, VisitReceiver.class, (int) timeInMillis);
        }
    }

    /**
     * Inserts a calendar event from startDate to startDate2 plus a one-minute alert reminder.
     * eventIDNew is reset first, so a failure before the id is parsed leaves 0 for the caller to
     * store.
     */
    private void addEventCalendar(Context context, long startDate, String title, String description, long startDate2) {
        eventIDNew = 0;
        try {
            int permissionCalendar = ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR);
            if (permissionCalendar != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_CALENDAR}, CALENDAR_WRITE);
            }

                ContentResolver cr = context.getContentResolver();
                ContentValues values = new ContentValues();

                values.put(CalendarContract.Events.TITLE, title);
                values.put(CalendarContract.Events.DTSTART, startDate);
                values.put(CalendarContract.Events.DTEND, startDate2);
                values.put(CalendarContract.Events.DESCRIPTION, description);
                values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
                values.put(CalendarContract.Events.CALENDAR_ID, "1");
                values.put(CalendarContract.Events.HAS_ALARM, "1");

                // Save an event
                Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
                // The provider's insert returns a Uri whose last path segment is the new event's
                // row id; the reminder below is tied to that id.
                eventIDNew = Long.parseLong(uri.getLastPathSegment());
                Log.d("myLogs", String.valueOf(eventIDNew));

                // And here set reminders
                ContentValues reminders = new ContentValues();
                reminders.put(CalendarContract.Reminders.EVENT_ID, eventIDNew);
                reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                reminders.put(CalendarContract.Reminders.MINUTES, 1);

                uri = cr.insert(CalendarContract.Reminders.CONTENT_URI, reminders);
                Log.e("myLogs", uri.toString());

        } catch (Exception e) {
            Log.e("myLogs", "Error in adding event on calendar" + e.getMessage());
            Toast.makeText(mContext, mContext.getResources().getString(R.string.visits_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Overwrites title, times, description, time zone and alarm flag of the event with the given
     * id; the logged row count is 0 when no event has that id.
     */
    private void editEventCalendar(Context context, long eventID, long startDate, String title, String description, long startDate2) {
        try {
            int permissionCalendar = ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR);
            if (permissionCalendar != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_CALENDAR}, CALENDAR_WRITE);
            }

                ContentResolver cr = context.getContentResolver();
                ContentValues values = new ContentValues();
                Uri updateUri;

                values.put(CalendarContract.Events.TITLE, title);
                values.put(CalendarContract.Events.DTSTART, startDate);
                values.put(CalendarContract.Events.DTEND, startDate2);
                values.put(CalendarContract.Events.DESCRIPTION, description);
                values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
                values.put(CalendarContract.Events.CALENDAR_ID, "1");
                values.put(CalendarContract.Events.HAS_ALARM, "1");

                // Targets one event by appending its id to the events Uri, so no selection
                // arguments are needed.
                updateUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventID);
                int rows = cr.update(updateUri, values, null, null);
                Log.i("myLogs", "Rows update: " + rows);

        } catch (Exception e) {
            Log.e("error", "Error in adding event on calendar" + e.getMessage());
            Toast.makeText(mContext, mContext.getResources().getString(R.string.permission_calendar), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removes the event with the given id from the calendar provider; failures are caught and
     * reported with a toast instead of reaching the caller.
     */
    private void deleteEventCalendar(Context context, long eventID) {
        try {
            ContentResolver cr = context.getContentResolver();
            ContentValues values = new ContentValues();

            Uri deleteUri = null;
            deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventID);
            int rows = cr.delete(deleteUri, null, null);
            Log.i("myLogs", "Rows deleted: " + rows);

        } catch (Exception e) {
            Log.e("TAG", e.getMessage());
            Toast.makeText(mContext, mContext.getResources().getString(R.string.permission_calendar), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public boolean canSwipeRight(int position) {
        return false;
    }

    @Override
    public boolean canSwipeLeft(int position) {
        return true;
    }

    @Override
    public void onItemSwipedRight(int position) {
    }

    @Override
    public void onItemSwipedLeft(int position) {
        deleteItem(position);
    }

    /**
     * Asks for confirmation before deleting. Each path that keeps the item calls notifyItemChanged
     * so the row slid out by the swipe is drawn back in place.
     */
    public void deleteItem(final int position) {

        final VisitModel data = dataList.get(position);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(mContext);
        builder.setMessage(mContext.getResources().getString(R.string.dialog_btn_delete) + " " + data.getName() + "?");

        builder.setPositiveButton(mContext.getResources().getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {
                // Deletion needs the calendar permission because the linked event is removed too;
                // without it the permission is requested, the row is restored, and the user must
                // swipe again.
                int permissionCalendar = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_CALENDAR);
                if (permissionCalendar == PackageManager.PERMISSION_GRANTED) {
                    final long timeInMillis = data.getDate();

                    // The reminder is cancelled with the stored name and time so its key matches
                    // the one used when scheduling; then event, database row and list entry are
                    // removed in that order.
                    cancelVisitNotification(data.getName(), timeInMillis);
                    deleteEventCalendar(mContext, data.getEvent());
                    mDBAdapter.deleteVisit(data);
                    dataList.remove(position);
                    notifyItemRemoved(position);
                } else {
                    ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.WRITE_CALENDAR}, CALENDAR_WRITE);
                    notifyItemChanged(position);
                }
            }
        });
        builder.setNegativeButton(mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                notifyItemChanged(position);
                dialog.dismiss();
            }
        });
        // Dismissing the dialog by back press or outside tap goes here instead of to a button, so
        // the row is restored here as well.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                notifyItemChanged(position);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Only swaps the list reference and does not notify; callers decide which rows to redraw.
     */
    public void setDataList(List<VisitModel> dataList) {
        this.dataList = dataList;
    }

    /**
     * Caches the row's views once per inflated layout so binding does not search the view tree
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName, tvDate, tvTime, tvDoctor;
        private CardView card;
        private ImageView ivBell;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tvVisitsTitle);
            tvDate = itemView.findViewById(R.id.tvVisitsDate);
            tvTime = itemView.findViewById(R.id.tvVisitsTime);
            tvDoctor = itemView.findViewById(R.id.tvVisitsDoctor);
            card = itemView.findViewById(R.id.cardVisitsRow);
            // onBindViewHolder checks ivBell for null, so a row layout without this id still
            // binds.
            ivBell = itemView.findViewById(R.id.ivVisitBell);
        }
    }
}
