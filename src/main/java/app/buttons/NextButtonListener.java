package app.buttons;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavDestination;

import app.banner.ButtonStateFragment;
import app.listeners3.NotificationTimeSetListener;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.melverex.pregnancy.MainActivity;
import com.melverex.pregnancy.OnBoarding2;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.ContractionActivity;
import com.melverex.pregnancy.activities.NoteActivity;
import com.melverex.pregnancy.activities.NoteAddActivity;
import com.melverex.pregnancy.activities.NotificationSettingsActivity;
import com.melverex.pregnancy.activities.ShopActivity;

/**
 * One click listener for several buttons; kind picks the action and the class target must have.
 * 7, 8 and 9 are onboarding screens (fragments of OnBoarding2), 15 is OnBoarding2's next button,
 * 13 MainActivity's "remove ads" button, 14 the welcome sheet's OK button, 16 the contraction
 * start/stop button, 18 the add-note button, 19 the daily notification time row and 20 the shop
 * toolbar's navigation button.
 */
public final class NextButtonListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public NextButtonListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 7:
            case 8:
            case 9:
                next((OnBoarding2) ((Fragment) target).requireActivity());
                break;
            case 13: {
                MainActivity activity = (MainActivity) target;
                new ButtonStateFragment().show(activity.getSupportFragmentManager(), "ButtonStateFragment");
                break;
            }
            case 14:
                ((BottomSheetDialog) target).dismiss();
                break;
            case 15:
                next((OnBoarding2) target);
                break;
            case 16:
                ((ContractionActivity) target).onStartStop(view);
                break;
            case 18: {
                NoteActivity activity = (NoteActivity) target;
                // A new note is dated now; NoteAddActivity edits only when note_edit is true.
                Intent intent = new Intent(activity, NoteAddActivity.class);
                intent.putExtra("note_edit", false);
                intent.putExtra("note_date", System.currentTimeMillis());
                // Through the screen's launcher, so the list is rebuilt when the note is saved.
                activity.resultLauncher.launch(intent);
                break;
            }
            case 19: {
                NotificationSettingsActivity activity = (NotificationSettingsActivity) target;
                // Stored as minutes since midnight, 19:00 by default, as onCreate reads it.
                int minutes = activity.preferences.getInt("day_notification_time", 19 * 60);
                new TimePickerDialog(activity, new NotificationTimeSetListener(activity), minutes / 60, minutes % 60, true).show();
                break;
            }
            default: {
                ShopActivity activity = (ShopActivity) target;
                // Up goes back inside the shop's navigation first, then leaves the screen.
                if (activity.navController == null || !activity.navController.navigateUp()) {
                    activity.getOnBackPressedDispatcher().onBackPressed();
                }
                break;
            }
        }
    }

    /**
     * Moves the onboarding one step on. The steps run greeting, choice, name, info, method (only
     * when pregnant), cycle, calendar, term, baby look (only when pregnant) and permissions; on
     * the permissions step the notification permission is asked for, and its result opens the
     * result screen (OnBoardingCallbacks).
     */
    private static void next(OnBoarding2 activity) {
        NavDestination current = activity.navController.getCurrentDestination();
        int id = current == null ? 0 : current.getId();
        boolean pregnant = activity.viewModel.isPregnant();
        int nextId;
        if (id == R.id.welcomeGreetingV2Fragment) {
            nextId = R.id.welcomeChoiceFragment;
        } else if (id == R.id.welcomeChoiceFragment) {
            nextId = R.id.welcomeNameFragment;
        } else if (id == R.id.welcomeNameFragment) {
            nextId = R.id.welcomeInfoFragment;
        } else if (id == R.id.welcomeInfoFragment) {
            nextId = pregnant ? R.id.welcomeMethodFragment : R.id.welcomeCycleV2Fragment;
        } else if (id == R.id.welcomeMethodFragment) {
            nextId = R.id.welcomeCycleV2Fragment;
        } else if (id == R.id.welcomeCycleV2Fragment) {
            nextId = R.id.welcomeCalendarV2Fragment;
        } else if (id == R.id.welcomeCalendarV2Fragment) {
            nextId = R.id.welcomeTermFragment;
        } else if (id == R.id.welcomeTermFragment) {
            nextId = pregnant ? R.id.welcomeBabyLookFragment : R.id.welcomePermissionsFragment;
        } else if (id == R.id.welcomeBabyLookFragment) {
            nextId = R.id.welcomePermissionsFragment;
        } else {
            activity.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
            return;
        }
        activity.navController.navigate(nextId);
    }
}
