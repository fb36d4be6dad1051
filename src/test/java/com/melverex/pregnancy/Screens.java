package com.melverex.pregnancy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.provider.FirebaseInitProvider;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Test helpers: the state that onboarding leaves, starting screens, finding what they show. */
public final class Screens {

    public static final long DAY = 24L * 60 * 60 * 1000;

    private Screens() {
    }

    /** The preferences that the end of onboarding writes, for a last period {@code days} ago. */
    public static SharedPreferences onboarded(int days) {
        // The host starts the manifest's providers before any screen; Firebase initialises in its own.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.melverex.pregnancy.firebaseinitprovider");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putBoolean("IsFirstTimeLaunch", false).putBoolean("is_pregnant", true)
                .putLong("firstDOP", System.currentTimeMillis() - days * DAY).putInt("user_cycle", 28)
                .putString("username", "Anna").putString("weeks_display_key", "full")
                .putString("weight_key", "kg").putString("height_key", "m").commit();
        return prefs;
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return start(new Intent(RuntimeEnvironment.getApplication(), screen), screen);
    }

    public static <T extends Activity> T start(Intent intent, Class<T> screen) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Runs what is due, and the next frames, so that new views are laid out. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    /** Swipes row {@code position} of {@code list} to the left, as the screen's ItemTouchHelper reports it. */
    public static void swipeLeft(RecyclerView list, int position) {
        swipe(list, position, ItemTouchHelper.LEFT);
    }

    /** Swipes row {@code position} of {@code list} towards {@code direction}, as the screen's ItemTouchHelper reports it. */
    public static void swipe(RecyclerView list, int position, int direction) {
        try {
            Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
            callback.setAccessible(true);
            ((ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(0)))
                    .onSwiped(list.findViewHolderForAdapterPosition(position), direction);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    /** The rows of {@code list} that its adapter redraws from now on, in order. */
    public static List<Integer> redrawnRows(RecyclerView list) {
        List<Integer> rows = new ArrayList<>();
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                rows.add(positionStart);
            }
        });
        return rows;
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The first view under {@code root} whose text is {@code text}, or null. */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view that takes the click for the row showing {@code label}. */
    public static View row(View root, String label) {
        View view = find(root, label);
        while (view != null && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    public static void clickRowShowing(Activity screen, String text) {
        click(row(screen.getWindow().getDecorView(), text));
    }

    public static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
