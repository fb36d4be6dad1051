/*
 * Serves four MainActivity callbacks with one object. It schedules the day notification when a
 * check reports none is scheduled, swaps fragments on bottom-navigation selection, selects a tab
 * from a position returned by another activity, and handles app update info by starting a flexible
 * update or showing a snackbar. Each callback reads and changes shared activity state such as
 * preferences, bottomNavigation and appUpdateManager.
 */
package app.listeners2;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnSuccessListener;
import com.melverex.pregnancy.MainActivity;
import com.melverex.pregnancy.R;

import app.home.CalendarFragment;
import app.home.HomeFragment;
import app.home.BabyFragment;
import app.home.HomeFragment3;
import app.home.ProfileFragment;
import app.home.ShortcutsFragment;
import app.home.WeekFragment;

import app.notify.DayScheduler;
import app.notify.ResultCallback;

import com.google.android.material.navigation.NavigationBarView;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;

public final class MainActivityCallbacks
        implements NavigationBarView.OnItemSelectedListener,
        ActivityResultCallback,
        OnSuccessListener,
        ResultCallback {

    public final MainActivity activity;

    public MainActivityCallbacks(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean z) {
        MainActivity activity = this.activity;
        int __ = MainActivity.NO_VALUE;
        Log.d("DAY_NOTIFICATION_TAG", "MainActivity: day worker isDayScheduled=" + z);
        if (!z) {
            // On API 33 and above, scheduling is skipped while POST_NOTIFICATIONS is not granted
            // (checkSelfPermission returns 0 for granted). Below API 33 this check is not made,
            // and scheduling goes ahead.
            if (Build.VERSION.SDK_INT >= 33
                    && ContextCompat.checkSelfPermission(
                            activity, "android.permission.POST_NOTIFICATIONS")
                            != 0) {
                Log.d(
                        "DAY_NOTIFICATION_TAG",
                        "MainActivity: day worker not scheduled but no permission, skipping");
                return;
            }
            Log.d("DAY_NOTIFICATION_TAG", "MainActivity: day worker not scheduled, scheduling now");
            DayScheduler.scheduleNextDay2(activity, activity.preferences);
            return;
        }
        Log.d("DAY_NOTIFICATION_TAG", "MainActivity: day worker already scheduled");
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        MainActivity activity = this.activity;
        int __ = MainActivity.NO_VALUE;
        int id = item.getItemId();
        Fragment fragment = null;
        if (id == R.id.nav_home) {
            fragment = new HomeFragment();
        } else if (id == R.id.calendar) {
            fragment = new CalendarFragment();
        } else if (id == R.id.nav_shortcuts) {
            fragment = new ShortcutsFragment();
        } else if (id == R.id.nav_profile) {
            fragment = new ProfileFragment();
        } else if (id == R.id.nav_schedule) {
            // When both isBabyBorn and isPregnancyStopped are true, HomeFragment3 wins because it
            // is assigned last. When neither is true, the week view is shown.
            if (activity.isBabyBorn() || activity.isPregnancyStopped()) {
                if (activity.isBabyBorn()) {
                    fragment = new BabyFragment();
                }
                if (activity.isPregnancyStopped()) {
                    fragment = new HomeFragment3();
                }
            } else {
                fragment = new WeekFragment();
            }
        }
        if (fragment != null) {
            activity.showFragment(fragment);
            activity.setTitle(item.getTitle());
        }
        return true;
    }

    @Override
    public void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        MainActivity activity = this.activity;
        int __ = MainActivity.NO_VALUE;
        if (activityResult.getResultCode() == -1) {
            Intent data = activityResult.getData();
            if (data != null) {
                String stringExtra = data.getStringExtra("bottom_position");
                if (stringExtra != null) {
                    // A non-numeric extra makes parseInt throw NumberFormatException, which this
                    // method does not catch.
                    int parseInt = Integer.parseInt(stringExtra);
                    if (parseInt != 1) {
                        if (parseInt == 2) {
                            activity.bottomNavigation.setSelectedItemId(R.id.calendar);
                            return;
                        }
                        if (parseInt == 3) {
                            activity.bottomNavigation.setSelectedItemId(R.id.nav_home);
                            return;
                        }
                        if (parseInt == 4) {
                            activity.bottomNavigation.setSelectedItemId(R.id.nav_shortcuts);
                            return;
                        } else if (parseInt == 5) {
                            activity.bottomNavigation.setSelectedItemId(R.id.nav_profile);
                            return;
                        } else {
                            return;
                        }
                    }
                    activity.bottomNavigation.setSelectedItemId(R.id.nav_schedule);
                }
            }
        }
    }

    @Override
    public void onSuccess(Object obj) {
        AppUpdateInfo updateInfo = (AppUpdateInfo) obj;
        int __ = MainActivity.NO_VALUE;
        try {
            int availability = updateInfo.updateAvailability();
            boolean flexibleAllowed = updateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE);
            int installStatus = updateInfo.installStatus();
            MainActivity activity = this.activity;
            // Availability 2 without an allowed flexible update falls through to the installStatus
            // check below.
            if (availability == 2) {
                byte b = (byte) ((byte) (0 | 1) | 2);
                if (b != 3) {
                    StringBuilder sb = new StringBuilder();
                    if ((b & 1) == 0) {
                        sb.append(" appUpdateType");
                    }
                    if ((b & 2) == 0) {
                        sb.append(" allowAssetPackDeletion");
                    }
                    throw new IllegalStateException("Missing required properties:".concat(sb.toString()));
                }
                if (flexibleAllowed) {
                    byte b2 = (byte) ((byte) (0 | 1) | 2);
                    if (b2 != 3) {
                        StringBuilder sb = new StringBuilder();
                        if ((b2 & 1) == 0) {
                            sb.append(" appUpdateType");
                        }
                        if ((b2 & 2) == 0) {
                            sb.append(" allowAssetPackDeletion");
                        }
                        throw new IllegalStateException("Missing required properties:".concat(sb.toString()));
                    }
                    ActivityResultLauncher activityResultLauncher = activity.intentSenderLauncher;
                    // The update manager launches the flow only once per update info.
                    if (activityResultLauncher != null) {
                        // Needs a non-null appUpdateManager; this branch only checks the launcher.
                        activity.appUpdateManager.startUpdateFlowForResult(updateInfo, activityResultLauncher,
                                AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE));
                    }
                    // Returns even when the launcher is null, so in that case neither a flow nor
                    // the snackbar appears.
                    return;
                }
            }
            // Only status 11 shows the update snackbar; any other status is logged, and the method
            // returns.
            if (installStatus != 11) {
                Log.e("FIXED_BUGS", "checkForUpdateGoogle: something else " + installStatus);
                return;
            }
            activity.showUpdateSnackbar();
        } catch (IllegalStateException exception) {
            Log.e("FIXED_BUGS", "Failed to start update flow: " + exception.getMessage());
        }
    }
}
