/*
 * Shows a wheel of cycle lengths from 20 to 44 days and keeps the chosen length in cycleLength.
 * The default button resets the length to 28 and navigates to the date screen, passing the value
 * under "selectedCycle", which WelcomeDateFragment reads in onCreate. Wheel selections only update
 * the field, which is read back through getCycleLength.
 */
package com.melverex.pregnancy.fragments.welcome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.melverex.pregnancy.R;
import com.melverex.pregnancy.utils.MyWheelPicker;

import java.util.ArrayList;
import java.util.List;

public class WelcomeCycleFragment extends Fragment {

    private MyWheelPicker wheelPicker;
    private int cycleLength = 28;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_welcome_cycle, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        wheelPicker = view.findViewById(R.id.cycleWheelPicker);
        TextView btnDefault = view.findViewById(R.id.btnUseDefaultCycle);

        // Generate wheel items (20 to 44 days)
        List<String> items = new ArrayList<>();
        // Builds 25 entries, so position p stands for p + 20 days; getQuantityString picks the
        // plural form that fits the count i.
        for (int i = 20; i <= 44; i++) {
            String formatted = getResources().getQuantityString(R.plurals.cycle_days, i, i);
            items.add(formatted);
        }

        // The data must be set before the posted selection runs. The selection is queued on the
        // view so it runs after this setup returns; with the default 28 it selects index 8.
        wheelPicker.setData(items);

        // Select the current cycle length (index = days - 20)
        wheelPicker.post(() -> wheelPicker.setSelectedItemPosition(cycleLength - 20));

        wheelPicker.setOnItemSelectedListener((picker, data, position) -> {
            cycleLength = position + 20; // recompute from index
        });

        btnDefault.setOnClickListener(v -> {
            cycleLength = 28;
            wheelPicker.setSelectedItemPosition(28 - 20); // index = 8
            Bundle bundle = new Bundle();
            // The key must match the one read in WelcomeDateFragment.onCreate; if the key is
            // missing there, the date screen falls back to 28.
            bundle.putInt("selectedCycle", cycleLength);
            NavHostFragment.findNavController(WelcomeCycleFragment.this)
                    .navigate(R.id.action_cycleFragment_to_dateFragment, bundle);
        });
    }

    // Returns the selected cycle length in days
    public int getCycleLength() {
        return cycleLength;
    }
}
