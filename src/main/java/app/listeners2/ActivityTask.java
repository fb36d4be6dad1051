/*
 * Runs one of three MainActivity actions, chosen by the mode fixed at construction. Mode 0 stores
 * a notification version and schedules the weekly and daily notifications. Mode 1 loads a banner
 * directly if no banner manager exists yet and the user is neither premium nor holding an active
 * reward. Any other mode asks the activity to refresh its ad visibility.
 */
package app.listeners2;

import android.util.Log;

import app.banner.BannerManager;
import app.banner.RewardedAdManager;
import app.notify.DayScheduler;
import app.notify.WeekNotificationScheduler;

import com.melverex.pregnancy.MainActivity;

public final class ActivityTask implements Runnable {
    /**
     * Selects the branch in run: 0 schedules notifications, 1 is the banner fallback, and every
     * other value, not only 2, refreshes ad visibility.
     */
    public final int mode;
    public final MainActivity activity;

    public ActivityTask(MainActivity mainActivity, int i) {
        mode = i;
        activity = mainActivity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
            {
                MainActivity activity = this.activity;
                int __ = MainActivity.NO_VALUE;
                Log.d("NOTIFICATION_TAG",
                        "MainActivity: permission granted via dialog, scheduling week+day notifications");
                // The version marker is written before both schedulers run, so it is stored even
                // if scheduling later fails.
                activity.preferences.edit().putInt("notification_version", 1).apply();
                WeekNotificationScheduler.scheduleNextWeek(activity, activity.preferences);
                DayScheduler.scheduleNextDay2(activity, activity.preferences);
                break;
            }
            case 1:
            {
                MainActivity activity = this.activity;
                // If either adAllowed is already true or a manager exists, this task does nothing,
                // so a second run cannot create a second banner manager.
                if (!activity.adAllowed && activity.adManager == null) {
                    boolean premium = activity.preferences.getBoolean("Premium", false);
                    boolean rewardActive = RewardedAdManager.isRewardActive(activity);
                    // Premium users and users with an active reward get no banner, and both flags
                    // stay unchanged.
                    if (!premium && !rewardActive) {
                        Log.d("AD_ERROR",
                                "banner| Fallback: onConsentReady not called within 10000ms, loading banner directly");
                        // adAllowed and adManager are set before loadBanner runs, so the guard
                        // above already blocks any later run of this task.
                        activity.adAllowed = true;
                        BannerManager bannerAdManager = new BannerManager(activity);
                        activity.adManager = bannerAdManager;
                        bannerAdManager.loadBanner();
                    }
                }
                break;
            }
            default:
            {
                int __ = MainActivity.NO_VALUE;
                activity.updateAdVisibility();
                break;
            }
        }
    }
}
