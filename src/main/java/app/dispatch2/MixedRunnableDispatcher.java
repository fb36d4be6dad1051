package app.dispatch2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Network;
import android.webkit.WebView;

import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.datepicker.h_2;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.inmobi.media.Y3;
import com.inmobi.media.ic;
import com.inmobi.media.j5_2;
import com.inmobi.media.kf_2;
import com.inmobi.media.lf_2;
import com.inmobi.media.q2_2;
import com.inmobi.media.r3_2;
import com.inmobi.media.t1;
import com.inmobi.media.x1_2;
import com.inmobi.unifiedId.InMobiUnifiedIdInterface;
import com.inmobi.unifiedId.InMobiUnifiedIdService;
import com.inmobi.unifiedId.InMobiUserDataModel;
import com.melverex.pregnancy.MainActivity;
import com.melverex.pregnancy.OnBoarding2;
import com.melverex.pregnancy.activities.DayActivity;
import com.melverex.pregnancy.activities.VisitActivity;
import com.yandex.div.core.view2.Div2View;
import com.yandex.div.core.view2.DivVisibilityActionTracker;
import com.yandex.div.core.view2.animations.DivTransitionHandler;

import app.tasks.SettleHelper;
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
        // target's runtime type must fit the mode. Each case casts it, so a mismatch throws
        // ClassCastException.
        switch (mode) {
            case 0: ic.a((ic) target); break;
                case 1: j5_2.a((Y3) target); break;
                case 2: kf_2.a((lf_2) target); break;
                case 3: q2_2.a((WebView) target); break;
                case 4: r3_2.b((Network) target); break;
                case 5: t1.b((com.inmobi.media.k) target); break;
                case 6: x1_2.a((x1_2) target); break;
                case 7: Div2View.a((Div2View) target); break;
                case 8: DivVisibilityActionTracker.a((DivVisibilityActionTracker) target); break;
                case 9: {
                    boolean[] flags = (boolean[]) target;
                    int marker = OnBoarding2.INITIAL_STEP;
                    // Expects at least one element; an empty array throws
                    // ArrayIndexOutOfBoundsException.
                    flags[0] = false;
                    break;
                }
                case 10: {
                    OnBoarding2 activity = ((HeartbeatEndListener) target).onBoarding;
                    // Skips all work once the activity is finishing or destroyed, so no prefs are
                    // written and no activity is started.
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
                                // dateType 1 moves back cycleLength minus 14 days, and dateType 2
                                // first moves back another 266. Other types and non-pregnant users
                                // keep the date. With a 28-day cycle, type 1 moves back 14 days
                                // and type 2 moves back 280. A cycle under 14 days moves the date
                                // forward.
                                if (dateType != 1) {
                                    if (dateType == 2) {
                                        // Field 6 is Calendar.DAY_OF_YEAR; add() carries across
                                        // year boundaries.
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
                            h_2.q(calendar);
                            // Field 5 is Calendar.DAY_OF_MONTH; add() borrows from the previous
                            // month, so the 1st becomes the last day of the prior month.
                            calendar.add(5, -1);
                            timeInMillis = calendar.getTimeInMillis();
                        }
                        // Fall back to English when the device language is not supported
                        String language = Locale.getDefault().getLanguage();
                        String[] languages = activity.getResources().getStringArray(2130903121);
                        int length = languages.length;
                        int i = 0;
                        // Exact, case-sensitive match against each listed code. Reaching the end
                        // without a match replaces the language with "en".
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
                        // A null userWho is stored as "mom" and a null name as empty text, so no
                        // null strings reach the prefs.
                        String userWho = userWhoValue == null ? "mom" : userWhoValue;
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
                        // apply() updates the in-memory prefs at once and writes to disk in the
                        // background, before MainActivity is started.
                        editor.apply();
                        activity.startActivity(new Intent(activity, MainActivity.class));
                        // finish() comes after startActivity, so going back from MainActivity does
                        // not return to this screen.
                        activity.finish();
                    }
                    break;
                }
                case 11: DivTransitionHandler.a((DivTransitionHandler) target); break;
                case 12: {
                    SettleHelper helper = (SettleHelper) target;
                    // Cleared before updateState is called, so whatever updateState sets on the helper
                    // is kept.
                    helper.scheduled = false;
                    SideSheetBehavior behavior = (SideSheetBehavior) helper.behavior;
                    ViewDragHelper dragHelper = behavior.j;
                    // Keep settling while the drag helper is still moving the sheet
                    if (dragHelper != null && dragHelper.continueSettling(true)) {
                        helper.updateState(helper.pendingState);
                    } else if (behavior.i == 2) {
                        behavior.f(helper.pendingState);
                    }
                    break;
                }
                case 13: InMobiUnifiedIdService.a((InMobiUserDataModel) target); break;
                case 14: InMobiUnifiedIdService.b((InMobiUnifiedIdInterface) target); break;
                case 15: {
                    DayActivity activity = (DayActivity) target;
                    int marker = DayActivity.UNSET_POSITION;
                    // update runs only while the activity is alive.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        activity.adManager.loadAd();
                    }
                    break;
                }
                default: {
                    VisitActivity activity = ((VisitPermissionClickListener) target).activity;
                    int marker = VisitActivity.initMarker;
                    // No finishing or destroyed check is made in this branch.
                    activity.refreshVisit();
                    break;
                }
        }
    }
}
