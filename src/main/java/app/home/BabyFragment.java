package app.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.melverex.pregnancy.MainActivity;
import com.melverex.pregnancy.activities.BabySizeActivity;
import com.melverex.pregnancy.activities.BellyTabActivity;
import com.melverex.pregnancy.activities.DayActivity;
import com.melverex.pregnancy.activities.DevelopmentActivity;
import com.melverex.pregnancy.activities.MealPlanActivity;
import com.melverex.pregnancy.activities.UziActivity;
import com.melverex.pregnancy.activities.WeekActivity;

import app.theme.ThemeColors;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Home screen shown once the baby is born; onStart swaps in WeekFragment whenever "is_baby_born"
 * is false.
 */
public class BabyFragment extends Fragment implements View.OnClickListener {
    public View rootView;
    public SharedPreferences prefs;
    public TextView birthDateText, genderText, ageText, weekTitleText, weekDescText, sizeText;
    public ShapeableImageView weekImage;

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(2131558690, container, false);
        MaterialCardView weekLayout;
        MaterialCardView tabLayout;
        MaterialCardView sizeLayout;
        MaterialCardView development;
        MaterialCardView uziLayout;
        MaterialCardView daysLayout;
        MaterialCardView listLayout;
        ShapeableImageView dayImage;
        TextView tvTitleDay;
        TextView tvDescDay;

        ImageView tabImage;
        ImageView sizeImage;
        ImageView developmentImage;
        ImageView uziImage;
        String[] stringsWeek;
        String titleWeeks;
        int[] daysAfterBirth;
        TypedArray arrayDayImage;

        ImageView imageAboutBaby;

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        weekLayout = rootView.findViewById(2131362838);

        imageAboutBaby = rootView.findViewById(2131362785);
        Glide.with(this).load(2131232697).apply(((RequestOptions) ((RequestOptions) ((RequestOptions) ((RequestOptions) new RequestOptions().skipMemoryCache(true)).diskCacheStrategy(DiskCacheStrategy.NONE)).centerInside())
                .placeholder(new ColorDrawable(ThemeColors.resolveColor(requireContext(), android.R.attr.colorBackground))))
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)).into(imageAboutBaby);

        birthDateText = rootView.findViewById(2131363599);
        genderText = rootView.findViewById(2131363600);
        ageText = rootView.findViewById(2131363617);
        listLayout = rootView.findViewById(2131362096);

        weekTitleText = rootView.findViewById(2131363720);
        weekDescText = rootView.findViewById(2131363719);
        sizeText = rootView.findViewById(2131363718);
        weekImage = rootView.findViewById(2131362782);


        // An unset birth date reads as 0, which formats as the epoch instant in the device time
        // zone.
        long birthDate = prefs.getLong("baby_birth_date", 0);
        // Month and weekday names come out in the default locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy, EEEE", Locale.getDefault());
        String birthDateString = dateFormat.format(birthDate);
        birthDateText.setText(birthDateString);

        updateGenderText();

        daysLayout = rootView.findViewById(2131362095);
        dayImage = rootView.findViewById(2131362781);
        tvTitleDay = rootView.findViewById(2131363717);
        tvDescDay = rootView.findViewById(2131363716);

        tvTitleDay.setText(getResources().getString(2132017954));
        tvDescDay.setText(getResources().getString(2132017653));
        Glide.with(this).load(2131231432).apply(((RequestOptions) ((RequestOptions) new RequestOptions().skipMemoryCache(true)).diskCacheStrategy(DiskCacheStrategy.NONE))
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)).into(dayImage);


        // The menu provider follows the view lifecycle and is active only while RESUMED. A failure
        // here is logged and the rest of the screen still builds.
        try {
            requireActivity().addMenuProvider(new ModeMenuProvider(1), getViewLifecycleOwner(), Lifecycle.State.RESUMED);
        } catch (Exception e1) {
            Log.e("TAG", e1.getMessage());
        }

        int dayDate = (int) com.google.android.material.datepicker.h_2.k(prefs.getLong("firstDOP", 0));
        // Negative day counts are clamped to 0 so the modulo index below is never negative, since
        // Java's % keeps the sign of the dividend.
        if (dayDate <= 0) dayDate = 0;

        //Определение текущего времени
        Calendar currentTime = Calendar.getInstance();
        currentTime.setTimeInMillis(System.currentTimeMillis());
        long currentTimeLong = currentTime.getTimeInMillis();

        // The band boundaries are built from today's local midnight on a copy, so currentTime
        // itself is left untouched.
        Calendar startFirstDay = (Calendar) currentTime.clone();
        startFirstDay.set(Calendar.HOUR, 0);        // Часы
        // HOUR_OF_DAY is set after HOUR, so it takes precedence and the result is midnight even
        // when the clock reads PM.
        startFirstDay.set(Calendar.HOUR_OF_DAY, 0); // Часы
        startFirstDay.set(Calendar.MINUTE, 0);      // минуты
        startFirstDay.set(Calendar.SECOND, 0);      // секунды
        startFirstDay.set(Calendar.MILLISECOND, 0); // миллисекунды
        long startFirstDayTime = startFirstDay.getTimeInMillis();
        // Hours are added as elapsed time, so on a day with a clock change the boundaries shift by
        // that change. Normally they land at 10:00, 12:00, 15:00 and 17:00.
        startFirstDay.add(Calendar.HOUR, 6);
        startFirstDay.getTimeInMillis();
        startFirstDay.add(Calendar.HOUR, 4);
        long startSecondDayTime = startFirstDay.getTimeInMillis();
        startFirstDay.add(Calendar.HOUR, 2);
        long endSecondDayTime = startFirstDay.getTimeInMillis();
        startFirstDay.add(Calendar.HOUR, 3);
        long startThirdDayTime = startFirstDay.getTimeInMillis();
        startFirstDay.add(Calendar.HOUR, 2);
        long endThirdDayTime = startFirstDay.getTimeInMillis();

        // Content depends on the part of the day (00:00, 10:00, 12:00, 15:00, 17:00)
        if (currentTimeLong >= startFirstDayTime & currentTimeLong < startSecondDayTime) {
            stringsWeek = getResources().getStringArray(2130903234);
            arrayDayImage = this.getResources().obtainTypedArray(2130903233);
            titleWeeks = getResources().getString(2132017384);
            daysAfterBirth = getResources().getIntArray(2130903153);
        } else if (currentTimeLong >= startSecondDayTime & currentTimeLong < endSecondDayTime) {
            stringsWeek = this.getResources().getStringArray(2130903665);
            arrayDayImage = this.getResources().obtainTypedArray(2130903664);
            titleWeeks = getResources().getString(2132019372);
            daysAfterBirth = getResources().getIntArray(2130903478);

        } else if (currentTimeLong >= endSecondDayTime & currentTimeLong < startThirdDayTime) {
            stringsWeek = this.getResources().getStringArray(2130903450);
            arrayDayImage = getResources().obtainTypedArray(2130903449);
            titleWeeks = getResources().getString(2132018426);
            daysAfterBirth = getResources().getIntArray(2130903369);
        } else if (currentTimeLong >= startThirdDayTime & currentTimeLong < endThirdDayTime) {
            stringsWeek = this.getResources().getStringArray(2130903667);
            arrayDayImage = this.getResources().obtainTypedArray(2130903666);
            titleWeeks = getResources().getString(2132019372);
            daysAfterBirth = getResources().getIntArray(2130903584);
        } else if (currentTimeLong >= endThirdDayTime) {
            stringsWeek = this.getResources().getStringArray(2130903236);
            arrayDayImage = this.getResources().obtainTypedArray(2130903235);
            titleWeeks = getResources().getString(2132018105);
            daysAfterBirth = getResources().getIntArray(2130903263);
        } else {
            stringsWeek = getResources().getStringArray(2130903234);
            arrayDayImage = getResources().obtainTypedArray(2130903233);
            titleWeeks = getResources().getString(2132017384);
            daysAfterBirth = getResources().getIntArray(2130903263);
        }
        // The day count wraps around the array, so with 30 entries day 45 gives index 15. An empty
        // string array throws ArithmeticException here.
        int daysIndex = dayDate % stringsWeek.length;
        weekTitleText.setText(titleWeeks);
        weekDescText.setText(stringsWeek[daysIndex % stringsWeek.length]);
        // The same index reads daysAfterBirth and arrayDayImage, so each must have at least as
        // many entries as stringsWeek.
        String size = com.bumptech.glide.e.i(daysAfterBirth[daysIndex]);
        String growth = size + " " + getResources().getString(2132018670);
        sizeText.setText(growth);
        Glide.with(this).load(arrayDayImage.getResourceId(daysIndex, -1)).apply(((RequestOptions) ((RequestOptions) ((RequestOptions) ((RequestOptions) new RequestOptions().skipMemoryCache(true)).diskCacheStrategy(DiskCacheStrategy.NONE)).centerInside())
                .placeholder(new ColorDrawable(ThemeColors.resolveColor(getActivity(), android.R.attr.colorBackground)))).override(Integer.MIN_VALUE, Integer.MIN_VALUE)).into(weekImage);
        // The TypedArray must not be read after recycle. The image id has already been handed to
        // Glide above.
        arrayDayImage.recycle();

        tabLayout = rootView.findViewById(2131362092);
        tabImage = rootView.findViewById(2131362495);
        sizeLayout = rootView.findViewById(2131362091);
        sizeImage = rootView.findViewById(2131362494);
        development = rootView.findViewById(2131362093);
        developmentImage = rootView.findViewById(2131362497);
        uziLayout = rootView.findViewById(2131362094);
        uziImage = rootView.findViewById(2131362496);

        Glide.with(this).load(2131231013).apply(((RequestOptions) ((RequestOptions) ((RequestOptions) ((RequestOptions) new RequestOptions().skipMemoryCache(true)).diskCacheStrategy(DiskCacheStrategy.NONE)).centerInside())
                .placeholder(new ColorDrawable(ThemeColors.resolveColor(getActivity(), android.R.attr.colorBackground)))).override(Integer.MIN_VALUE, Integer.MIN_VALUE)).into(tabImage);
        Glide.with(this).load(2131232440).apply(((RequestOptions) ((RequestOptions) ((RequestOptions) ((RequestOptions) new RequestOptions().skipMemoryCache(true)).diskCacheStrategy(DiskCacheStrategy.NONE)).centerInside())
                .placeholder(new ColorDrawable(ThemeColors.resolveColor(getActivity(), android.R.attr.colorBackground)))).override(Integer.MIN_VALUE, Integer.MIN_VALUE)).into(sizeImage);
        Glide.with(this).load(2131231542).apply(((RequestOptions) ((RequestOptions) ((RequestOptions) ((RequestOptions) new RequestOptions().skipMemoryCache(true)).diskCacheStrategy(DiskCacheStrategy.NONE)).centerInside())
                .placeholder(new ColorDrawable(ThemeColors.resolveColor(getActivity(), android.R.attr.colorBackground)))).override(Integer.MIN_VALUE, Integer.MIN_VALUE)).into(uziImage);
        Glide.with(this).load(AppCompatResources.getDrawable(getActivity(), 2131231672)).apply(((RequestOptions) ((RequestOptions) ((RequestOptions) ((RequestOptions) new RequestOptions().skipMemoryCache(true)).diskCacheStrategy(DiskCacheStrategy.NONE)).centerInside())
                .placeholder(new ColorDrawable(ThemeColors.resolveColor(getActivity(), android.R.attr.colorBackground)))).override(Integer.MIN_VALUE, Integer.MIN_VALUE)).into(developmentImage);

        // A single listener serves every card. The case labels in onClick must equal the ids these
        // views were found by.
        tabLayout.setOnClickListener(this);
        sizeLayout.setOnClickListener(this);
        development.setOnClickListener(this);
        uziLayout.setOnClickListener(this);
        weekLayout.setOnClickListener(this);
        listLayout.setOnClickListener(this);
        daysLayout.setOnClickListener(this);
        return rootView;
    }

    /**
     * The checks are independent substring tests, so a value matching several keywords ends with
     * the last one. "twins" is tested last and alone uses the second age string. With no match,
     * including the empty default, both texts keep their previous content.
     */
    public final void updateGenderText() {
        final String gender = prefs.getString("baby_gender", "");
        String ageString_1 = getResources().getString(2132017224);
        String ageString_2 = getResources().getString(2132017225);
        if (gender.contains("unknown")) {
            genderText.setText(getString(2132018199));
            ageText.setText(ageString_1);
        }
        if (gender.contains("boy")) {
            genderText.setText(getString(2132018196));
            ageText.setText(ageString_1);
        }
        if (gender.contains("girl")) {
            genderText.setText(getString(2132018197));
            ageText.setText(ageString_1);

        }
        if (gender.contains("twins")) {
            genderText.setText(getString(2132018198));
            ageText.setText(ageString_2);
        }

    }


    /**
     * Re-reads gender and birth date so that preference values changed while the fragment was
     * paused are shown on return.
     */
    @Override
    public final void onResume() {
        super.onResume();

        updateGenderText();
        long birthDate = prefs.getLong("baby_birth_date", 0);
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy, EEEE", Locale.getDefault());
        String birthDateString = dateFormat.format(birthDate);
        birthDateText.setText(birthDateString);

    }

    /**
     * Runs on every start, so a later change of "is_baby_born" to false also replaces this
     * fragment.
     */
    @Override
    public final void onStart() {
        super.onStart();

        boolean born = prefs.getBoolean("is_baby_born", false);
        if (!born) {
            WeekFragment fragment = new WeekFragment();
            // commit throws IllegalStateException once the activity state is saved. The fallback
            // still applies the swap, but it can be lost if that state is later restored.
            try {
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(2131362202, fragment)
                        .commit();
            } catch (IllegalStateException ignored) {
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(2131362202, fragment)
                        .commitAllowingStateLoss();
            }
        }
    }

    /**
     * Each target is launched only through MainActivity's launcher. Under any other host the click
     * does nothing.
     */
    @Override
    public void onClick(@NonNull View view) {
        Context context = view.getContext();
        Intent mIntentWeek;
        switch (view.getId()) {
            case 2131362838: {
                mIntentWeek = new Intent(getActivity(), WeekActivity.class);
                mIntentWeek.putExtra("extra_position_week", 42);
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).activityLauncher.launch(mIntentWeek);
                }
                break;
            }
            case 2131362095: {
                mIntentWeek = new Intent(getActivity(), DayActivity.class);
                mIntentWeek.putExtra("extra_position_day", 287);
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).activityLauncher.launch(mIntentWeek);
                }
                break;
            }
            case 2131362094: {
                mIntentWeek = new Intent(getActivity(), UziActivity.class);
                mIntentWeek.putExtra("extra_position_week_uzi", 42);
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).activityLauncher.launch(mIntentWeek);
                }
                break;
            }
            case 2131362093: {
                mIntentWeek = new Intent(getActivity(), DevelopmentActivity.class);
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).activityLauncher.launch(mIntentWeek);
                }
                break;
            }
            case 2131362092: {
                mIntentWeek = new Intent(getActivity(), BellyTabActivity.class);
                mIntentWeek.putExtra("extra_position_week_belly", 42);
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).activityLauncher.launch(mIntentWeek);
                }
                break;
            }
            case 2131362091: {
                mIntentWeek = new Intent(context, BabySizeActivity.class);
                mIntentWeek.putExtra("extra_position_week_baby_size", 42);
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).activityLauncher.launch(mIntentWeek);
                }
                break;
            }
            case 2131362096: {
                mIntentWeek = new Intent(getActivity(), MealPlanActivity.class);
                // Same day computation and clamp as in onCreateView, so the meal plan opens at the
                // day shown on the card.
                int daysPartCount = (int) com.google.android.material.datepicker.h_2.k(prefs.getLong("firstDOP", 0));
                if (daysPartCount <= 0) {
                    daysPartCount = 0;
                }
                mIntentWeek.putExtra("extra_position_day", daysPartCount);
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).activityLauncher.launch(mIntentWeek);
                }
                break;
            }
        }

    }
}
