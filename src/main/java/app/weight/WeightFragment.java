/*
 * Shows a pregnancy weight log. The DAO is taken from the hosting WeightActivity in onAttach, or
 * again in onViewCreated, and unit, display mode and start date are read from default shared
 * preferences to fill a RecyclerView through WeightAdapter with swipe handling. refreshViews
 * queries the DAO and updates the current, start and target labels, the progress indicator and the
 * change text; SaveWeightClickListener calls it again after inserting a row. The floating button
 * comes from the activity, opens the weight picker and hides while scrolling down. refreshViews
 * uses the preferences and labels bound in onViewCreated, so it must run after them.
 */
package app.weight;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.NumberFormatting;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.WeightActivity;
import com.melverex.pregnancy.widgets.SafeNestedScrollView;

import app.weight.ui.WeightAdapter;
import cache.CacheEntry;
import cache.StoreViewModel;
import app.crashlytics.CallbackHandler;
import app.pregnancy.db.PregnancyDao;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melverex.pregnancy.utils.Utils;
import selection.SelectionBuilder;
import app.faq.SwipeActionCallback;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Implements OnScrollChangeListener so the fragment can register itself on the scroll view and
 * hide or show the FAB.
 */
public class WeightFragment extends Fragment implements NestedScrollView.OnScrollChangeListener {

    public TextView emptyText;
    public TextView currentWeightText;
    public TextView startWeightText;
    public TextView targetWeightText;
    public TextView differenceText;

    public CircularProgressIndicator progressIndicator;
    public FloatingActionButton fab;

    public PregnancyDao database;
    public StoreViewModel viewModel;
    public WeightAdapter adapter;

    public SharedPreferences preferences;
    public Context context;

    public String weightUnit;

    /**
     * These weight fields persist across refreshViews calls, and the progress section checks them
     * against zero. A value set by an earlier refresh therefore stays in effect when a later
     * lookup returns null.
     */
    public float currentWeight = 0;
    public float currentWeightLb = 0;
    public float prePregnancyWeight;
    public float prePregnancyWeightLb;
    public float targetWeight;

    /**
     * Redraws the summary from the DAO and returns at once when no DAO is attached. In each
     * section a substring test on weightUnit picks the kg or lb branch, so a unit text with
     * neither leaves that label unchanged.
     */
    public final void refreshViews() {

        if (database == null) return;

        // getFirstWeight(1) supplies the current-weight entry; its key is parsed as the kilogram
        // text and its value as the pound text.
        CacheEntry firstWeight =
                database.getFirstWeight(1);

        // Current weight
        if (firstWeight != null) {

            if (weightUnit.contains("kg")) {

                double currentValue =
                        Double.parseDouble(firstWeight.key);

                currentWeightText.setText(
                        NumberFormatting.formatDecimal(currentValue)
                                + " "
                                + getResources().getString(R.string.kilograms)
                );
            }

            if (weightUnit.contains("lb")) {

                double lbValue =
                        Double.parseDouble(firstWeight.value);

                currentWeightText.setText(
                        NumberFormatting.formatDecimal(lbValue)
                                + " "
                                + getResources().getString(R.string.pounds)
                );
            }

            // Once any entry exists the empty message is hidden, which undoes the visible state
            // set in the else branch.
            if (emptyText.getVisibility() == View.VISIBLE) {
                emptyText.setVisibility(View.INVISIBLE);
            }

        } else {

            // With no entry the current label shows a formatted zero and the empty message becomes
            // visible.
            currentWeightText.setText(
                    NumberFormatting.formatCount(0L)
            );

            emptyText.setVisibility(View.VISIBLE);

            emptyText.setText(
                    getResources().getString(R.string.no_weight)
            );
        }

        // Start weight
        CacheEntry startWeightEntry =
                database.getFirstWeight(0);

        // getFirstWeight(0) supplies the start label. Both unit branches also set currentWeight
        // from its kilogram text for the progress section, and the lb branch stores
        // currentWeightLb for the pound difference.
        if (startWeightEntry != null) {

            String startWeightKg = startWeightEntry.key;
            String startWeightLb = startWeightEntry.value;

            if (weightUnit.contains("kg")) {

                currentWeight =
                        Float.parseFloat(startWeightKg);

                startWeightText.setText(
                        SelectionBuilder
                                .withSeparator(
                                        NumberFormatting.formatDecimal(currentWeight),
                                        " "
                                )
                                .append(getString(R.string.kilograms))
                                .toString()
                );
            }

            if (weightUnit.contains("lb")) {

                currentWeight =
                        Float.parseFloat(startWeightKg);

                currentWeightLb =
                        Float.parseFloat(startWeightLb);

                startWeightText.setText(
                        SelectionBuilder
                                .withSeparator(
                                        NumberFormatting.formatDecimal(currentWeightLb),
                                        " "
                                )
                                .append(getString(R.string.pounds))
                                .toString()
                );
            }

        } else {

            startWeightText.setText(
                    NumberFormatting.formatCount(0L)
            );
        }

        // Target weight
        if (preferences.contains("height")) {

            // The target is computed only when a height preference exists; otherwise the target
            // label is not touched and targetWeight keeps its earlier value, 0 at first.
            float height =
                    Float.parseFloat(
                            preferences.getString("height", "")
                    );

            CacheEntry prePregnancyWeightEntry =
                    database.getFirstWeight(1);

            if (prePregnancyWeightEntry != null) {

                prePregnancyWeight =
                        Float.parseFloat(
                                prePregnancyWeightEntry.key
                        );

                prePregnancyWeightLb =
                        Float.parseFloat(
                                prePregnancyWeightEntry.value
                        );

                float bmi =
                        prePregnancyWeight
                                / (height * height);

                double value = bmi;

                // BMI uses the stored numbers as-is: 60 kg with height 1.6 gives 60 / 2.56 ≈ 23.4,
                // which is in the middle band, so 13.6 is added for a target of 73.6. Below 19.8
                // adds 15.2, and 26 or above adds 9.1.
                if (value < 19.8) {

                    targetWeight =
                            prePregnancyWeight + 15.2f;

                } else if (value >= 19.8 && bmi < 26) {

                    targetWeight =
                            prePregnancyWeight + 13.6f;

                } else if (bmi >= 26) {

                    targetWeight =
                            prePregnancyWeight + 9.1f;
                }

                if (weightUnit.contains("kg")) {

                    targetWeightText.setText(
                            NumberFormatting.formatFloatDecimal(targetWeight)
                                    + " "
                                    + getString(R.string.kilograms)
                    );
                }

                if (weightUnit.contains("lb")) {

                    // The pound target is converted from the kilogram target and joined as a raw
                    // double, unlike the kg branch, which formats it.
                    double targetWeightInLb =
                            Utils.getWeightPound(
                                    targetWeight
                            );

                    targetWeightText.setText(
                            targetWeightInLb
                                    + " "
                                    + getString(R.string.pounds)
                    );
                }

            } else {

                // Without a pre-pregnancy entry the target label shows a formatted zero.
                targetWeightText.setText(
                        NumberFormatting.formatCount(0L)
                );
            }
        }

        // Progress
        if (prePregnancyWeight != 0
                && targetWeight != 0
                && currentWeight != 0) {

            // Kilogram differences are scaled by ten so the integer indicator keeps one decimal:
            // target 73.6 and pre-pregnancy 60 give a max of 136, and a current weight of 65 gives
            // progress 50. This section runs only when all three weights are nonzero.
            int maxProgress =
                    (int) ((targetWeight - prePregnancyWeight) * 10);

            progressIndicator.setMax(maxProgress);

            // The unit is read again from the same weight_key preference that filled weightUnit.
            String unit =
                    preferences.getString("weight_key", "");

            float differenceKg =
                    currentWeight - prePregnancyWeight;

            progressIndicator.setProgressCompat(
                    (int) (differenceKg * 10),
                    true
            );

            String changeText = null;

            // A gain gets an explicit plus sign; no change or a loss uses the formatted difference
            // as is.
            if (unit.contains("kg")) {

                if (currentWeight > prePregnancyWeight) {

                    changeText =
                            "+"
                                    + NumberFormatting.formatFloatDecimal(differenceKg)
                                    + " "
                                    + getString(R.string.kilograms);

                } else if (currentWeight <= prePregnancyWeight) {

                    changeText =
                            NumberFormatting.formatFloatDecimal(differenceKg)
                                    + " "
                                    + getString(R.string.kilograms);

                } else if (currentWeight > targetWeight) {

                    changeText =
                            "+"
                                    + NumberFormatting.formatFloatDecimal(differenceKg)
                                    + " "
                                    + getString(R.string.kilograms);
                }

                differenceText.setText(changeText);
            }

            if (unit.contains("lb")) {

                // The pound text shows the pound difference, but the sign is still chosen by
                // comparing the kilogram fields.
                float differenceLb =
                        currentWeightLb - prePregnancyWeightLb;

                if (currentWeight > prePregnancyWeight) {

                    changeText =
                            "+"
                                    + NumberFormatting.formatFloatDecimal(differenceLb)
                                    + " "
                                    + getString(R.string.pounds);

                } else if (currentWeight <= prePregnancyWeight) {

                    changeText =
                            NumberFormatting.formatFloatDecimal(differenceLb)
                                    + " "
                                    + getString(R.string.pounds);

                } else if (currentWeight > targetWeight) {

                    changeText =
                            "+"
                                    + NumberFormatting.formatFloatDecimal(differenceLb)
                                    + " "
                                    + getString(R.string.pounds);
                }

                differenceText.setText(changeText);
            }
        }
    }

    /**
     * Takes the DAO from WeightActivity.dbAdapter. With any other host it records a non-fatal
     * exception and leaves database null. The custom keys record the fragment name and whether a
     * DAO was obtained, for later crash reports.
     */
    @Override
    public final void onAttach(@NonNull Context context) {

        super.onAttach(context);

        if (context instanceof WeightActivity) {

            WeightActivity activity =
                    (WeightActivity) context;

            database =
                    activity.dbAdapter;

        } else {

            FirebaseCrashlytics
                    .getInstance()
                    .recordException(
                            new RuntimeException(
                                    "Expected WeightActivity"
                            )
                    );
        }

        FirebaseCrashlytics
                .getInstance()
                .setCustomKey(
                        "FragmentName",
                        this.getClass().getSimpleName()
                );

        FirebaseCrashlytics
                .getInstance()
                .setCustomKey(
                        "mDBAdapterInitInFragment",
                        database != null
                );
    }

    /**
     * Inflates without attaching to the container, since the fragment manager attaches the
     * returned view itself.
     */
    @Nullable
    @Override
    public final View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {

        return inflater.inflate(
                R.layout.fragment_weight,
                container,
                false
        );
    }

    /**
     * Hides the FAB when scrollY grows and shows it otherwise, including when scrollY is
     * unchanged.
     */
    @Override
    public final void onScrollChange(
            @NonNull NestedScrollView v,
            int scrollX,
            int scrollY,
            int oldScrollX,
            int oldScrollY
    ) {

        if (scrollY > oldScrollY) {

            fab.hide();

        } else {

            fab.show();
        }
    }

    /**
     * Binds views and preference values before building the list, because refreshViews reads the
     * labels, preferences and weightUnit assigned here.
     */
    @Override
    public final void onViewCreated(
            @NonNull View view,
            @Nullable Bundle savedInstanceState
    ) {

        super.onViewCreated(view, savedInstanceState);

        preferences =
                PreferenceManager.getDefaultSharedPreferences(
                        getContext()
                );

        preferences.edit();

        context = getContext();

        currentWeightText =
                view.findViewById(R.id.current_weight);

        targetWeightText =
                view.findViewById(R.id.target_weight);

        startWeightText =
                view.findViewById(R.id.start_weight);

        emptyText =
                view.findViewById(R.id.empty_view);

        progressIndicator =
                view.findViewById(R.id.progress);

        differenceText =
                view.findViewById(
                        R.id.difference_weight
                );

        RecyclerView recyclerView =
                view.findViewById(
                        R.id.weight_list
                );

        SafeNestedScrollView nestedScrollView =
                view.findViewById(
                        R.id.weight_scroll_view
                );

        // An empty default matches neither "kg" nor "lb", so no unit branch in refreshViews runs.
        weightUnit =
                preferences.getString(
                        "weight_key",
                        ""
                );

        String displayMode =
                preferences.getString(
                        "weeks_display_key",
                        ""
                );

        // The start time defaults to 0 when absent; the adapter receives it for its own week
        // calculations.
        long startMillis =
                preferences.getLong(
                        "firstDOP",
                        0L
                );

        preferences.getString(
                "height",
                ""
        );

        Context context = requireContext();

        recyclerView.setLayoutManager(
                new LinearLayoutManager(context)
        );

        // Tries the activity again when onAttach did not supply a DAO, logging both the null DAO
        // and a wrong host type.
        if (database == null) {

            FirebaseCrashlytics
                    .getInstance()
                    .log(
                            "mDBAdapter is null in onViewCreated"
                    );

            if (requireActivity()
                    instanceof WeightActivity) {

                WeightActivity activity =
                        (WeightActivity)
                                requireActivity();

                database = activity.dbAdapter;

            } else {

                FirebaseCrashlytics
                        .getInstance()
                        .log(
                                "Activity is not an instance "
                                        + "of WeightActivity in onViewCreated"
                        );
            }
        }

        refreshViews();

        ArrayList<CacheEntry> weightHistory =
                database.getWeightHistory(false);

        FragmentActivity activity =
                requireActivity();

        // The provider is scoped to the activity, so every fragment of that activity gets the same
        // StoreViewModel; SaveWeightClickListener clears its repository after saving.
        viewModel =
                new ViewModelProvider(activity)
                        .get(StoreViewModel.class);

        Context adapterContext =
                requireContext();

        // The adapter's fields are set directly before setAdapter, so its first bind already sees
        // entries, unit, display mode and start time.
        adapter = new WeightAdapter();

        adapter.context = adapterContext;

        adapter.viewModel = new CallbackHandler(
                this,
                14
        );

        adapter.entries = weightHistory;

        adapter.unit = weightUnit;

        adapter.displayMode = displayMode;

        adapter.startMillis = startMillis;

        adapter.calendar =
                Calendar.getInstance();

        recyclerView.setAdapter(adapter);

        // SwipeActionCallback wraps the adapter, and ItemTouchHelper applies it to the list for
        // swipe gestures.
        SwipeActionCallback callback =
                new SwipeActionCallback(
                        adapter,
                        requireContext()
                );

        ItemTouchHelper itemTouchHelper =
                new ItemTouchHelper(callback);

        itemTouchHelper.attachToRecyclerView(
                recyclerView
        );

        // The FAB is owned by the activity, so it is only found when the host is a WeightActivity.
        if (requireActivity()
                instanceof WeightActivity) {

            WeightActivity weightActivity =
                    (WeightActivity)
                            requireActivity();

            fab = weightActivity.addButton;
        }

        // Both listeners are registered only with a FAB, because onScrollChange calls fab.hide and
        // fab.show without checking for null.
        if (fab != null) {

            fab.setOnClickListener(
                    new WeightPickerClickListener(this)
            );

            nestedScrollView.setOnScrollChangeListener(
                    (NestedScrollView.OnScrollChangeListener) this
            );
        }
    }
}
