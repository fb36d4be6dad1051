/*
 * Shows how the baby looks in the current week of pregnancy. It reads the saved timestamp and
 * nickname from the activity-scoped PregnancyViewModel and turns the timestamp into a week number
 * with DateHelpers.pregnancyWeek. It clamps that week to 0..41, and the one index then picks the
 * title, an image from the baby_images typed array and, from week 5 on, a weight and length line.
 * Everything runs once in onViewCreated and nothing is observed, so later view model changes show
 * only when the view is recreated.
 */
package com.melverex.pregnancy.fragments.welcome_v2;

import android.graphics.drawable.ColorDrawable;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.state.PregnancyViewModel;

import com.bumptech.glide.Glide;
import com.google.android.material.datepicker.DateHelpers;
import com.melverex.pregnancy.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.theme.ThemeColors;

public class WelcomeBabyLookFragment extends Fragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_welcome_look, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoped to the activity, so this screen sees the values that earlier welcome screens
        // stored in the same instance.
        PregnancyViewModel viewModel = new ViewModelProvider(requireActivity()).get(PregnancyViewModel.class);

        TextView title = view.findViewById(R.id.title);
        ImageView babyImage = view.findViewById(R.id.babyImage);

        // Get the week count
        Long timestamp = viewModel.getTimestamp();
        // Without a timestamp the title, image and comparison line keep their layout defaults,
        // because every later step depends on the week.
        if (timestamp == null) return; // Защита от null

        // Get the number of weeks
        int gestationWeek = (int) DateHelpers.pregnancyWeek(timestamp);
        // Clamped so it can index the per-week resource arrays: week -2 becomes 0 and week 45
        // becomes 41.
        int weekIndex = Math.max(0, Math.min(gestationWeek, 41)); // Ограничиваем 41 неделей

        // Get the child's name
        String babyName = viewModel.getNickname();
        // A name made only of spaces counts as no name, so the title never shows a blank name.
        boolean hasName = babyName != null && !babyName.trim().isEmpty();

        // Setting the title for the week
        if (weekIndex <= 3) {
            if (hasName) {
                title.setText(getString(R.string.baby_appears, babyName));
            } else {
                title.setText(getString(R.string.baby_appears_no_name));
            }
        } else {
            // We get weekly descriptions from resources
            String[] babyFindings = getResources().getStringArray(R.array.baby_findings);
            // Falls back to an empty finding when the array has fewer than weekIndex + 1 entries,
            // so the format string still gets its argument.
            String finding = weekIndex < babyFindings.length ? babyFindings[weekIndex] : "";

            if (hasName) {
                title.setText(getString(R.string.discovered_details_format, babyName, finding));
            } else {
                title.setText(getString(R.string.discovered_details_format_no_name, finding));
            }
        }

        // Loading the picture for the week
        TypedArray babyImages = getResources().obtainTypedArray(R.array.baby_images);
        // The typed array needs an entry for each clamped week, 0 to 41; a missing or non-resource
        // entry yields -1.
        int imageResId = babyImages.getResourceId(weekIndex, -1);
        // Memory and disk caching are both off, so each visit decodes the drawable again. The
        // placeholder uses the theme background colour so the empty image blends in until loading
        // finishes.
        Glide.with(this)
                .load(imageResId)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerInside()
                .placeholder(new ColorDrawable(ThemeColors.resolveColor(getActivity(), android.R.attr.colorBackground)))
                .into(babyImage);

        // Recycled once the int id has been read, because Glide holds only that id and not the
        // array.
        babyImages.recycle();

        TextView weeklyComparison = view.findViewById(R.id.weeklyComparison);

        // Weight and length are shown starting from week 5
        if (weekIndex < 5) {
            // Weeks 0 to 4 hide the line and stop here.
            weeklyComparison.setVisibility(View.GONE);
            return;
        }

        String[] babyLengths = getResources().getStringArray(R.array.baby_lengths);
        String[] babyWeights = getResources().getStringArray(R.array.baby_weights);

        // If either array is too short for this week, the line keeps its layout default visibility
        // and text.
        if (weekIndex >= babyLengths.length || weekIndex >= babyWeights.length) {
            return; // Защита от выхода за границы массива
        }

        try {
            // Length with its unit
            String lengthStr = babyLengths[weekIndex] + " " + getString(R.string.length_cm);

            // Weight in grams
            double weightGrams = Double.parseDouble(babyWeights[weekIndex]);
            String weightDisplay;

            // Example: "1900" parses to 1900, which is at least 1000, so it shows as 1.9 with the
            // kg unit. "650" is shown as the raw string with the gram unit. String.format uses the
            // default locale, so the decimal separator may be a comma. A non-numeric entry makes
            // parseDouble throw, and the catch hides the line.
            if (weightGrams >= 1000) {
                // For 1000g and above - only kg (e.g. 1.9 kg, 2.0 kg)
                double kilograms = weightGrams / 1000.0;
                weightDisplay = String.format("%.1f %s", kilograms, getString(R.string.kg));
            } else {
                // For less than 1000g leave in grams
                weightDisplay = babyWeights[weekIndex] + " " + getString(R.string.grams);
            }

            weeklyComparison.setVisibility(View.VISIBLE);
            weeklyComparison.setText(getString(R.string.weekly_comparison_format, weightDisplay, lengthStr));

        } catch (NumberFormatException e) {
            // If the data is incorrect, hide the block
            weeklyComparison.setVisibility(View.GONE);
        }
    }
}
