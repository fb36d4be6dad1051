/*
 * Shows six shortcut cards and opens the matching screen when one is tapped. onViewCreated
 * computes the current pregnancy week from the stored first-day date, makes this fragment the
 * click listener of every card and adds a menu provider; onClick then maps the tapped card's view
 * id to an activity class and starts it through MainActivity's activityLauncher. The week computed
 * at view creation is the only state carried to onClick, and only the to-do shortcut uses it.
 */
package app.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.preference.PreferenceManager;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.datepicker.DateHelpers;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.MainActivity;
import com.melverex.pregnancy.activities.BagActivity;
import com.melverex.pregnancy.activities.EldaTraActivity;
import com.melverex.pregnancy.activities.NamesActivity;
import com.melverex.pregnancy.activities.NoteActivity;
import com.melverex.pregnancy.activities.ShopActivity;
import com.melverex.pregnancy.activities.ToDoActivity;

public class ShortcutsFragment extends Fragment implements View.OnClickListener {

    /**
     * Set once when the view is created and not recomputed on click, so a fragment kept alive past
     * midnight passes the week computed when its view was built.
     */
    public int weekNumber;

    @Override
    @NonNull
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shortcuts, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Get current week
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Reads 0 when no date is stored; the value goes straight to DateHelpers.pregnancyWeek.
        long firstDopMillis = prefs.getLong("firstDOP", 0);

        weekNumber = (int) DateHelpers.pregnancyWeek(firstDopMillis);

        MaterialCardView todo = view.findViewById(R.id.todo_card);
        MaterialCardView shopping = view.findViewById(R.id.shopping_card);
        MaterialCardView bag = view.findViewById(R.id.bag_card);
        MaterialCardView birth = view.findViewById(R.id.birth_card);
        MaterialCardView note = view.findViewById(R.id.note_card);
        MaterialCardView names = view.findViewById(R.id.names_card);

        // One listener serves all six cards and onClick tells them apart by view id, so a new card
        // needs both a listener here and a case there.
        todo.setOnClickListener(this);
        shopping.setOnClickListener(this);
        bag.setOnClickListener(this);
        birth.setOnClickListener(this);
        note.setOnClickListener(this);
        names.setOnClickListener(this);

        // Bound to the view lifecycle owner, so the menu shows only while the view is at least
        // RESUMED and the provider is dropped when the view is destroyed rather than stacking on
        // each recreation.
        requireActivity().addMenuProvider(new ModeMenuProvider(3), getViewLifecycleOwner(), Lifecycle.State.RESUMED);
    }

    @Override
    public void onClick(final View v) {
        Intent intent;

        // An id that matches no card falls to default and does nothing.
        switch (v.getId()) {
            case R.id.todo_card:
                intent = new Intent(getActivity(), ToDoActivity.class);
                // The to-do screen is the only one given a week, under the
                // "extra_position_week_todo" key.
                intent.putExtra("extra_position_week_todo", weekNumber);

                // If the host activity is not MainActivity the tap is ignored; every branch below
                // follows the same rule.
                if(getActivity() != null && getActivity() instanceof MainActivity)
                    ((MainActivity) getActivity()).activityLauncher.launch(intent);

                break;

            case R.id.shopping_card:
                intent = new Intent(getActivity(), ShopActivity.class);

                if(getActivity() != null && getActivity() instanceof MainActivity)
                    ((MainActivity) getActivity()).activityLauncher.launch(intent);

                break;

            case R.id.bag_card:
                intent = new Intent(getActivity(), BagActivity.class);

                if(getActivity() != null && getActivity() instanceof MainActivity)
                    ((MainActivity) getActivity()).activityLauncher.launch(intent);

                break;

            case R.id.birth_card:
                intent = new Intent(getActivity(), EldaTraActivity.class);

                if(getActivity() != null && getActivity() instanceof MainActivity)
                    ((MainActivity) getActivity()).activityLauncher.launch(intent);

                break;

            case R.id.note_card:
                intent = new Intent(getActivity(), NoteActivity.class);

                if(getActivity() != null && getActivity() instanceof MainActivity)
                    ((MainActivity) getActivity()).activityLauncher.launch(intent);

                break;

            case R.id.names_card:
                intent = new Intent(getActivity(), NamesActivity.class);

                if(getActivity() != null && getActivity() instanceof MainActivity)
                    ((MainActivity) getActivity()).activityLauncher.launch(intent);

                break;
            default:
                break;
        }
    }
}
