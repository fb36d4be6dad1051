/*
 * Shows each stored weight entry as a card in a RecyclerView fed by a database cursor. Each card
 * shows the value in the unit chosen in preferences, a short date, a week number counted from the
 * "firstDOP" preference, and the change against the following cursor row. A long press asks to
 * delete the entry, and a tap opens a dialog with two number pickers and a date picker to edit it.
 * Both actions write through DBAdapter, reload the cursor and then notify the AdapterCallback. The
 * shared calendarDate and tvWeightDate fields carry state between binding, the edit dialog and the
 * date listener.
 */
package com.melverex.pregnancy.adapter;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melverex.pregnancy.R;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.interfaces.AdapterCallback;
import com.melverex.pregnancy.utils.CursorRecyclerAdapter;
import com.melverex.pregnancy.utils.Utils;

import java.util.Calendar;

public class WeightRVAdapter extends CursorRecyclerAdapter<WeightRVAdapter.ViewHolder> {

  private AdapterCallback mCallback;
  private DBAdapter mDBAdapter;
  private Context mContext;
  /**
   * Context used only for the DatePickerDialog; it is the same as mContext except when
   * brokenSamsungDevice matches, where it is wrapped in a Holo light dialog theme.
   */
  private Context mContextSamsung;
  private Resources mResources;
  /**
   * Date label of the edit dialog that is currently open; it is reassigned each time the dialog
   * opens, so dialogDate always writes into the newest one.
   */
  private TextView tvWeightDate;
  private SharedPreferences mSharedPreferences;
  private SharedPreferences.Editor mEditor;
  /**
   * Shared scratch calendar: each bind sets it to that row's date, the edit dialog resets it to
   * the tapped row's date, and dialogDate overwrites it with the picked date, which the OK button
   * then saves.
   */
  private Calendar calendarDate = Calendar.getInstance();
  /**
   * Copies only year, month and day into calendarDate, so the time of day keeps whatever
   * calendarDate already held, and shows the result in the open dialog's date label.
   */
  DatePickerDialog.OnDateSetListener dialogDate = new DatePickerDialog.OnDateSetListener() {

    @Override
    public void onDateSet(DatePicker view,
                          int year, int monthOfYear, int dayOfMonth) {
      calendarDate.set(Calendar.YEAR, year);
      calendarDate.set(Calendar.MONTH, monthOfYear);
      calendarDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);

      tvWeightDate.setText(Utils.getDate(calendarDate.getTimeInMillis()));
    }
  };

  /**
   * Holds the row views looked up once per inflated row_weight layout, so binding does no view
   * lookups.
   */
  public static class ViewHolder extends RecyclerView.ViewHolder {
    private TextView tvPositionWeek;
    private TextView tvValue;
    private ImageView ivStatus;
    private TextView tvWeightDiff;
    private TextView tvDate;
    private CardView cv_weight;

    public ViewHolder(View itemView) {
      super(itemView);

      tvPositionWeek = itemView.findViewById(R.id.tvWeightWeek);
      tvValue = itemView.findViewById(R.id.tvWeightValue);
      ivStatus = itemView.findViewById(R.id.ivWeightStatusChange);
      tvWeightDiff = itemView.findViewById(R.id.tvWeightDiff);
      tvDate = itemView.findViewById(R.id.tvWeightDate);
      cv_weight = itemView.findViewById(R.id.weightListCardView);
    }
  }

  // Samsung devices on Android 5.0 - 5.1 get a Holo-themed context for the date picker
  private static boolean brokenSamsungDevice() {
    return Build.MANUFACTURER.equalsIgnoreCase("samsung") &&
      isBetweenAndroidVersions(
        Build.VERSION_CODES.LOLLIPOP,
        Build.VERSION_CODES.LOLLIPOP_MR1);
  }

  /**
   * Inclusive on both ends, so with LOLLIPOP and LOLLIPOP_MR1 both API 21 and API 22 match.
   */
  private static boolean isBetweenAndroidVersions(int min, int max) {
    return Build.VERSION.SDK_INT >= min && Build.VERSION.SDK_INT <= max;
  }

  public WeightRVAdapter(Context context, Cursor cursor, AdapterCallback adapterCallback, DBAdapter dbAdapter) {
    super(cursor);

    mContext = context;
    mContextSamsung = context;

    // Only the date picker context changes; the alert dialogs built from mContext keep the app
    // theme.
    if (brokenSamsungDevice()) {
      mContextSamsung = new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog);
    }

    mResources = context.getResources();
    mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
    mEditor = mSharedPreferences.edit();
    mDBAdapter = dbAdapter;
    mCallback = adapterCallback;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
      .inflate(R.layout.row_weight, parent, false);

    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolderCursor(ViewHolder holder, final Cursor cursor) {
    // Read on every bind, so a unit change in settings shows on the next bind. The value is
    // matched with contains, and a value holding neither "kg" nor "lb" leaves tvValue's text as it
    // was.
    String list_pref_weight = mSharedPreferences.getString("weight_key", "");
    // Captured by the delete and edit listeners below, so they act on this row's id after the
    // cursor has moved on.
    int id_column_index_weight = cursor.getInt(cursor.getColumnIndex("_id"));

    if (holder.tvValue != null) {
      if (list_pref_weight.contains("kg")) {
        String mWeightValueKg = cursor.getString(cursor.getColumnIndex("valuekg"));

        holder.tvValue.setText(mWeightValueKg
          + " "
          + mResources.getString(R.string.units_weight_kg));
      }
      if (list_pref_weight.contains("lb")) {
        String mWeightValueLb = cursor.getString(cursor.getColumnIndex("valuelb"));

        holder.tvValue.setText(mWeightValueLb
          + " "
          + mResources.getString(R.string.units_weight_lb));
      }
    }

    final long mWeightDate = cursor.getLong(cursor.getColumnIndex("date"));
    // Also feeds the week number computed at the end of this method, since nothing in between
    // changes calendarDate.
    calendarDate.setTimeInMillis(mWeightDate);

    if (holder.tvDate != null) {
      holder.tvDate.setText(Utils.getShortDate(calendarDate.getTimeInMillis()));
    }

    //Get the current value
    final double currentWeightKg = cursor.getDouble(cursor.getColumnIndex("valuekg"));
    final double currentWeightLb = cursor.getDouble(cursor.getColumnIndex("valuelb"));

    // Peeks at the following row to compute the change, and moveToPrevious afterwards returns the
    // cursor to this row. When there is no following row there is nothing to compare, so a dash is
    // shown and the arrow is hidden.
    if (cursor.moveToNext()) {
      double nextWeightKg = cursor.getDouble(cursor.getColumnIndex("valuekg"));
      double nextWeightLb = cursor.getDouble(cursor.getColumnIndex("valuelb"));

      holder.ivStatus.setVisibility(View.VISIBLE);

      // With "kg" the kg value of the next row is copied into nextWeightLb; with "lb" nextWeightKg
      // is zeroed and nextWeightLb keeps the lb value; with neither, both sides are 0.
      double currentWeight = 0;
      if (list_pref_weight.contains("kg")) {
        currentWeight = currentWeightKg;
      } else {
        nextWeightKg = 0;
      }
      // nextWeightLb ends up holding the next value in the selected unit
      if (list_pref_weight.contains("lb")) {
        currentWeight = currentWeightLb;
      } else {
        nextWeightLb = nextWeightKg;
      }

      // For example, 70.5 now and 70.0 next gives 0.5, shown with a "+" prefix, an up arrow and
      // red. A negative difference carries its own minus sign from the formatter, so no prefix is
      // added.
      String currentNextDiff = Utils.getDecimalFormat(currentWeight - nextWeightLb);

      if (currentWeight > nextWeightLb) {
        holder.tvWeightDiff.setText("+" + currentNextDiff);
        holder.ivStatus.setImageResource(R.drawable.ic_arrow_up_bold);
        holder.ivStatus.setColorFilter(ContextCompat.getColor(mContext, R.color.red300));
      } else if (currentWeight < nextWeightLb) {
        holder.tvWeightDiff.setText("" + currentNextDiff);
        holder.ivStatus.setImageResource(R.drawable.ic_arrow_down_bold);
        holder.ivStatus.setColorFilter(ContextCompat.getColor(mContext, R.color.blue_light300));
      } else if (currentWeight == nextWeightLb) {
        holder.tvWeightDiff.setText("0");
        holder.ivStatus.setImageResource(R.drawable.ic_dash);
        holder.ivStatus.setColorFilter(ContextCompat.getColor(mContext, R.color.gray_blue_dark100));
      }
      cursor.moveToPrevious();
    } else {
      holder.tvWeightDiff.setText("-");
      holder.ivStatus.setVisibility(View.INVISIBLE);
    }


    // Long press asks for confirmation, then deletes this row by its captured id, reloads the
    // cursor through updateRV and notifies the callback, logging if that call throws
    // ClassCastException.
    holder.cv_weight.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mResources.getString(R.string.dialog_btn_delete) + " ?");
        builder.setPositiveButton(mResources.getString(R.string.dialog_btn_delete),
          new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              mDBAdapter.deleteWeight(id_column_index_weight);
              updateRV(mContext, mDBAdapter);

              try {
                mCallback.onMethodCallback();
              } catch (ClassCastException e) {
                Log.e("TAG", "onMethodCallback()");
              }
            }
          });
        builder.setNegativeButton(mResources.getString(R.string.cancel),
          new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
              dialog.dismiss();
            }
          });
        builder.show();
        return true;
      }
    });

    // Tap opens an edit dialog prefilled with this row's value and date.
    holder.cv_weight.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.weight_dialog, null);

        final NumberPicker npLeft = dialogView.findViewById(R.id.npWeightLeft);
        final NumberPicker npRight = dialogView.findViewById(R.id.npWeightRight);
        final TextView tvWeightUnit = dialogView.findViewById(R.id.tvWeightUnitTwo);
        tvWeightDate = dialogView.findViewById(R.id.tvDateWeight);

        double dWeightValue;
        String unit;
        String unitString = "";
        int weightBase;
        int npl_min_value = 0;
        int npr_min_value = 0;

        // Picker ranges per unit: kg uses 30 to 300 whole units and lb 66 to 660, with the second
        // picker as the single decimal from 0 to 9. With neither unit both pickers are fixed at 0
        // and the value starts at 0.
        if (list_pref_weight.contains("kg")) {
          weightBase = 300;
          npl_min_value = 30;
          unit = "kg";
          unitString = mResources.getString(R.string.units_weight_kg);
          dWeightValue = currentWeightKg;
          npr_min_value = 9;

        } else {
          weightBase = 0;
          npl_min_value = weightBase;
          npr_min_value = weightBase;
          unit = "";
          dWeightValue = 0;
        }

        if (list_pref_weight.contains("lb")) {
          weightBase = 660;
          npl_min_value = 66;
          unit = "lb";
          unitString = mResources.getString(R.string.units_weight_lb);
          dWeightValue = currentWeightLb;
          npr_min_value = 9;
        }

        npLeft.setMaxValue(weightBase);
        npLeft.setMinValue(npl_min_value);

        npRight.setMaxValue(npr_min_value);
        npRight.setMinValue(0);

        tvWeightUnit.setText(unitString);

        // Splits the value into its whole part and first decimal: 65.4 gives 65 on the left and
        // Utils.getRoundUp of roughly 4 on the right, because the floating-point subtraction need
        // not be exactly 0.4.
        int weight_left = (int) dWeightValue;
        int weight_right = (int) Utils.getRoundUp((dWeightValue - Double.valueOf(weight_left)) * 10);

        npLeft.setValue(weight_left);
        npRight.setValue(weight_right);

        // Start date stored in preferences, 0 if unset; the picker allows dates from it up to 294
        // days (42 weeks) later.
        final long mTimeMill = mSharedPreferences.getLong("firstDOP", 0);

        Calendar dateDP = Calendar.getInstance();
        dateDP.setTimeInMillis(mTimeMill);
        dateDP.add(Calendar.DAY_OF_MONTH, 294);
        final long mTimeMillEOPregnancy = dateDP.getTimeInMillis();

        builder.setView(dialogView);

        // Binding other rows moves calendarDate, so it is reset here to this row's date before the
        // picker reads it or OK saves it.
        calendarDate.setTimeInMillis(mWeightDate);
        tvWeightDate.setText(Utils.getDate(mWeightDate));

        tvWeightDate.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            try {
              DatePickerDialog dpd = new DatePickerDialog(mContextSamsung,
                dialogDate,
                calendarDate.get(Calendar.YEAR),
                calendarDate.get(Calendar.MONTH),
                calendarDate.get(Calendar.DAY_OF_MONTH));
              dpd.getDatePicker().setMinDate(mTimeMill);
              dpd.getDatePicker().setMaxDate(mTimeMillEOPregnancy);

              dpd.show();
            } catch (IllegalArgumentException iae) {
              Log.e("TAG", iae.getMessage());
            }
          }
        });

        final String finalUnit = unit;
        builder.setPositiveButton(mResources.getString(R.string.dialog_btn_ok),
          new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

              String sWeight_left = String.valueOf(npLeft.getValue());
              String sWeight_right = String.valueOf(npRight.getValue());

              String sWeightKg = "";
              String sWeightLb = "";

              // Rebuilds the entered number from the two pickers, so 65 and 4 give "65.4", and
              // derives the other unit through Utils; both strings are stored.
              if (finalUnit.contains("kg")) {
                sWeightKg = sWeight_left + "." + sWeight_right;
                sWeightLb = String.valueOf(Utils.getWeightPound(Double.parseDouble(sWeightKg)));
              }
              if (finalUnit.contains("lb")) {
                sWeightLb = sWeight_left + "." + sWeight_right;
                sWeightKg = String.valueOf(Utils.getWeightKg(Double.parseDouble(sWeightLb)));
              }

              long mTimeMillTapped = calendarDate.getTimeInMillis();

              // Whole weeks from the start date to the chosen date by integer division, so 20 days
              // gives 2.
              long week = (mTimeMillTapped - mTimeMill) / 1000 / 60 / 60 / 24 / 7;

              mDBAdapter.editWeight(id_column_index_weight, (int) week, sWeightKg, sWeightLb, mTimeMillTapped);
              updateRV(mContext, mDBAdapter);

              try {
                mCallback.onMethodCallback();
              } catch (ClassCastException e) {
                Log.e("TAG", "onMethodCallback()");
              }
            }
          });
        builder.setNegativeButton(mResources.getString(R.string.cancel),
          new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
              dialog.dismiss();
            }
          });

        AlertDialog dialog = builder.create();
        dialog.show();
      }
    });

    // The label uses the row date still in calendarDate. "full" shows completed weeks and
    // "current" adds one, so 20 days gives 2 or 3; any other setting shows 0.
    if (holder.tvPositionWeek != null) {
      long mTimeMill = mSharedPreferences.getLong("firstDOP", 0);
      long mTimeMillCursor = calendarDate.getTimeInMillis();
      long weeks = (mTimeMillCursor - mTimeMill) / 1000 / 60 / 60 / 24 / 7;

      String def = "";
      String keyWeeks = mSharedPreferences.getString("weeks_display_key", def);

      int mWeek = 0;

      if (keyWeeks.contains("full")) {
        mWeek = (int) (weeks);
      }

      if (keyWeeks.contains("current")) {
        mWeek = (int) (weeks + 1);
      }

      holder.tvPositionWeek.setText(String.valueOf(mWeek));
    }
  }

  /**
   * Queries all weights again and hands the new cursor to changeCursor from CursorRecyclerAdapter.
   */
  private void updateRV(Context context, DBAdapter dbAdapter) {
    Cursor cursor = dbAdapter.getAllWeightCursor();
    changeCursor(cursor);
  }
}
