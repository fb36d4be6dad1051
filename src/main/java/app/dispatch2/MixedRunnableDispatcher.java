/*
 * Runnable whose mode picks one of four unrelated app actions, casting target to the type that
 * action needs. Mode 9 clears the first slot of a boolean array. Mode 10 finishes onboarding by
 * saving the user's answers to preferences and opening MainActivity. Mode 15 loads an ad in a
 * DayActivity, and any other mode shows the visit dialog of the VisitActivity held by a
 * VisitPermissionClickListener. A target of the wrong type for its mode throws ClassCastException.
 */
package app.dispatch2;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.material.datepicker.DateHelpers;
import com.melverex.pregnancy.MainActivity;
import com.melverex.pregnancy.OnBoarding2;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.DayActivity;
import com.melverex.pregnancy.activities.VisitActivity;

import app.listeners2.HeartbeatEndListener;
import app.listeners3.VisitPermissionClickListener;

import java.util.Calendar;
import java.util.Locale;

public final class MixedRunnableDispatcher implements Runnable {

    public final int mode;
    public final Object target;

    public MixedRunnableDispatcher(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
                case 9: {
                    boolean[] flags = (boolean[]) target;
                    int marker = OnBoarding2.INITIAL_STEP;
                    // Index 0 must exist; an empty array throws ArrayIndexOutOfBoundsException
                    // here.
                    flags[0] = false;
                    break;
                }
                case 10: {
                    OnBoarding2 activity = ((HeartbeatEndListener) target).onBoarding;
                    // Skips all work once the activity is finishing or destroyed, so a late post
                    // neither writes preferences nor starts MainActivity from a dead activity.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        Long selectedDate = (Long) activity.viewModel.babyName.getValue();
                        int cycleLength = activity.viewModel.getWeekCount();
                        long timeInMillis;
                        if (selectedDate != null) {
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(selectedDate);
                            int dateType = activity.viewModel.getDayIndex();
                            // Move the chosen date back by the gestation and cycle offsets
                            if (activity.viewModel.isPregnant()) {
                                // Field 6 is Calendar.DAY_OF_YEAR. Type 1 subtracts cycleLength
                                // minus 14 days, and type 2 first subtracts 266 more. For example,
                                // cycleLength 28 gives 14 days back for type 1 and 266 + 14 = 280
                                // for type 2. A cycleLength below 14 makes the offset move
                                // forward, e.g. 10 adds 4 days. Other types, or a non-pregnant
                                // user, keep the chosen date.
                                if (dateType != 1) {
                                    if (dateType == 2) {
                                        calendar.add(6, -266);
                                        calendar.add(6, -(cycleLength - 14));
                                    }
                                } else {
                                    calendar.add(6, -(cycleLength - 14));
                                }
                            }
                            timeInMillis = calendar.getTimeInMillis();
                        } else {
                            Calendar calendar = Calendar.getInstance();
                            // With no date chosen, it uses the day before today. Field 5 is
                            // Calendar.DATE, so the subtraction rolls back across month and year
                            // boundaries.
                            DateHelpers.startOfDay(calendar);
                            calendar.add(5, -1);
                            timeInMillis = calendar.getTimeInMillis();
                        }
                        // Fall back to English when the device language is not supported
                        String language = Locale.getDefault().getLanguage();
                        String[] languages = activity.getResources().getStringArray(R.array.language_codes);
                        int length = languages.length;
                        int i = 0;
                        // Linear search of the supported codes; an empty array also ends with the
                        // "en" fallback.
                        while (true) {
                            if (i >= length) {
                                language = "en";
                                break;
                            }
                            if (languages[i].equals(language)) {
                                break;
                            }
                            i++;
                        }
                        String userName = activity.viewModel.getNickname();
                        String userWhoValue = (String) activity.viewModel.parentRole.getValue();
                        // A null role is stored as "mom"; a null nickname is stored as an empty
                        // string below.
                        String userWho = userWhoValue == null ? "mom" : userWhoValue;
                        // All settings go through one editor so they are applied together; apply
                        // updates the in-memory preferences at once and writes them to disk in the
                        // background.
                        SharedPreferences.Editor editor = activity.prefs.edit();
                        editor.putBoolean("Premium", false);
                        editor.putBoolean("IsFirstTimeLaunch", false);
                        editor.putBoolean("is_pregnant", activity.viewModel.isPregnant());
                        editor.putBoolean("show_welcome_sheet", true);
                        editor.putString("language_display_key", language);
                        editor.putString("username", userName == null ? "" : userName);
                        editor.putString("userwho", userWho);
                        editor.putInt("user_cycle", cycleLength);
                        editor.putLong("firstDOP", timeInMillis);
                        editor.putString("weeks_display_key", "full");
                        editor.putString("weight_key", "kg");
                        editor.putString("height_key", "m");
                        editor.apply();
                        // Finishing after the start removes onboarding, so Back from MainActivity
                        // does not return to it.
                        activity.startActivity(new Intent(activity, MainActivity.class));
                        activity.finish();
                    }
                    break;
                }
                case 15: {
                    DayActivity activity = (DayActivity) target;
                    int marker = DayActivity.UNSET_POSITION;
                    // The ad is loaded only while the DayActivity is neither finishing nor
                    // destroyed.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        activity.adManager.loadAd();
                    }
                    break;
                }
                default: {
                    VisitActivity activity = ((VisitPermissionClickListener) target).activity;
                    int marker = VisitActivity.defaultValue;
                    activity.showVisitDialog();
                    break;
                }
        }
    }
}
