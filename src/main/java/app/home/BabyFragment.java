/*
 * Shows the home screen for after the birth: the baby's birth date and gender from the default
 * shared preferences, a meal suggestion chosen by the time of day and the pregnancy day count, and
 * image cards that open detail activities. onCreateView inflates the layout, loads every picture
 * through Glide and wires all seven cards to onClick, which starts activities through the host
 * MainActivity's launcher. onResume re-reads birth date and gender, and onStart swaps this
 * fragment for WeekFragment whenever the "is_baby_born" flag is false.
 */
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
import com.melverex.pregnancy.R;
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
 * Acts as its own click listener, so a single switch in onClick maps each card id to the activity
 * it opens.
 */
public class BabyFragment extends Fragment implements View.OnClickListener {
    public View rootView;
    public SharedPreferences prefs;
    /**
     * Bound in onCreateView; updateGenderText and onResume rewrite these texts later, so
     * onCreateView must have run before either is called.
     */
    public TextView birthDateText, genderText, ageText, weekTitleText, weekDescText, sizeText;
    public ShapeableImageView weekImage;

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_baby, container, false);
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

        // The default preferences hold every value this screen reads: birth date, gender, the born
        // flag and the "firstDOP" timestamp.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        weekLayout = rootView.findViewById(R.id.baby_card_week);

        imageAboutBaby = rootView.findViewById(R.id.baby_image_about);
        // skipMemoryCache with DiskCacheStrategy.NONE makes Glide decode the drawable afresh on
        // each load instead of reusing a cached bitmap. Integer.MIN_VALUE is Glide's
        // SIZE_ORIGINAL, so the image keeps its own pixel size, and the slot shows the theme
        // background colour until the image is ready.
        Glide.with(this).load(R.drawable.baby_about_image).apply(((RequestOptions) ((RequestOptions) ((RequestOptions) ((RequestOptions) new RequestOptions().skipMemoryCache(true)).diskCacheStrategy(DiskCacheStrategy.NONE)).centerInside())
                .placeholder(new ColorDrawable(ThemeColors.resolveColor(requireContext(), android.R.attr.colorBackground))))
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)).into(imageAboutBaby);

        birthDateText = rootView.findViewById(R.id.baby_birth_date);
        genderText = rootView.findViewById(R.id.baby_gender);
        ageText = rootView.findViewById(R.id.baby_age);
        listLayout = rootView.findViewById(R.id.baby_card_meal);

        weekTitleText = rootView.findViewById(R.id.main_caption_title);
        weekDescText = rootView.findViewById(R.id.main_caption_subtitle);
        sizeText = rootView.findViewById(R.id.main_caption_caption);
        weekImage = rootView.findViewById(R.id.main_caption_image);


        // A missing birth date reads as 0 and formats as the start of the Unix epoch, not as an
        // empty field; the pattern gives day, full month name, year and weekday in the device
        // locale.
        long birthDate = prefs.getLong("baby_birth_date", 0);
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy, EEEE", Locale.getDefault());
        String birthDateString = dateFormat.format(birthDate);
        birthDateText.setText(birthDateString);

        // Needs genderText and ageText, which are bound just above.
        updateGenderText();

        daysLayout = rootView.findViewById(R.id.baby_card_day);
        dayImage = rootView.findViewById(R.id.main_image_text_image);
        tvTitleDay = rootView.findViewById(R.id.main_image_text_title);
        tvDescDay = rootView.findViewById(R.id.main_image_text_subtitle);

        tvTitleDay.setText(getResources().getString(R.string.baby_day_title));
        tvDescDay.setText(getResources().getString(R.string.baby_day_desc));
        // Same caching and size settings, but with no centerInside or placeholder, so Glide falls
        // back to the ImageView's own scale type.
        Glide.with(this).load(R.drawable.baby_day_image).apply(((RequestOptions) ((RequestOptions) new RequestOptions().skipMemoryCache(true)).diskCacheStrategy(DiskCacheStrategy.NONE))
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)).into(dayImage);


        try {
            // The menu provider is tied to the view lifecycle and shown only while at least
            // RESUMED, so it goes away with the view; an exception while adding it is logged and
            // the rest of the screen still builds.
            requireActivity().addMenuProvider(new ModeMenuProvider(1), getViewLifecycleOwner(), Lifecycle.State.RESUMED);
        } catch (Exception e1) {
            Log.e("TAG", e1.getMessage());
        }

        // Negative day counts are clamped to 0 because Java's % keeps the sign of the dividend,
        // and the modulo below would otherwise give a negative array index.
        int dayDate = (int) com.google.android.material.datepicker.DateHelpers.pregnancyDay(prefs.getLong("firstDOP", 0));
        if (dayDate <= 0) dayDate = 0;

        //Определение текущего времени
        Calendar currentTime = Calendar.getInstance();
        currentTime.setTimeInMillis(System.currentTimeMillis());
        long currentTimeLong = currentTime.getTimeInMillis();

        Calendar startFirstDay = (Calendar) currentTime.clone();
        // Zeroing both HOUR and HOUR_OF_DAY, plus minute, second and millisecond, puts the clone
        // at today's local midnight without touching currentTimeLong.
        startFirstDay.set(Calendar.HOUR, 0);        // Часы
        startFirstDay.set(Calendar.HOUR_OF_DAY, 0); // Часы
        startFirstDay.set(Calendar.MINUTE, 0);      // минуты
        startFirstDay.set(Calendar.SECOND, 0);      // секунды
        startFirstDay.set(Calendar.MILLISECOND, 0); // миллисекунды
        long startFirstDayTime = startFirstDay.getTimeInMillis();
        // Boundaries come from successive hour additions: 0+6+4 gives 10:00, +2 gives 12:00, +3
        // gives 15:00 and +2 gives 17:00; the first addition is never stored alone and only counts
        // toward the 10:00 mark.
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
            stringsWeek = getResources().getStringArray(R.array.mp_breakfast_titles);
            arrayDayImage = this.getResources().obtainTypedArray(R.array.mp_breakfast_images);
            titleWeeks = getResources().getString(R.string.baby_meal_breakfast);
            daysAfterBirth = getResources().getIntArray(R.array.mp_breakfast_calories);
        } else if (currentTimeLong >= startSecondDayTime & currentTimeLong < endSecondDayTime) {
            stringsWeek = this.getResources().getStringArray(R.array.mp_snack_titles);
            arrayDayImage = this.getResources().obtainTypedArray(R.array.mp_snack_images);
            titleWeeks = getResources().getString(R.string.baby_meal_snack);
            daysAfterBirth = getResources().getIntArray(R.array.mp_snack_calories);

        } else if (currentTimeLong >= endSecondDayTime & currentTimeLong < startThirdDayTime) {
            stringsWeek = this.getResources().getStringArray(R.array.mp_lunch_titles);
            arrayDayImage = getResources().obtainTypedArray(R.array.mp_lunch_images);
            titleWeeks = getResources().getString(R.string.baby_meal_lunch);
            daysAfterBirth = getResources().getIntArray(R.array.mp_lunch_calories);
        } else if (currentTimeLong >= startThirdDayTime & currentTimeLong < endThirdDayTime) {
            stringsWeek = this.getResources().getStringArray(R.array.mp_afternoon_snack_titles);
            arrayDayImage = this.getResources().obtainTypedArray(R.array.mp_afternoon_snack_images);
            titleWeeks = getResources().getString(R.string.baby_meal_snack);
            daysAfterBirth = getResources().getIntArray(R.array.mp_afternoon_snack_calories);
        } else if (currentTimeLong >= endThirdDayTime) {
            stringsWeek = this.getResources().getStringArray(R.array.mp_dinner_titles);
            arrayDayImage = this.getResources().obtainTypedArray(R.array.mp_dinner_images);
            titleWeeks = getResources().getString(R.string.baby_meal_dinner);
            daysAfterBirth = getResources().getIntArray(R.array.mp_dinner_calories);
        } else {
            stringsWeek = getResources().getStringArray(R.array.mp_breakfast_titles);
            arrayDayImage = getResources().obtainTypedArray(R.array.mp_breakfast_images);
            titleWeeks = getResources().getString(R.string.baby_meal_breakfast);
            daysAfterBirth = getResources().getIntArray(R.array.mp_dinner_calories);
        }
        // The pregnancy day cycles through the chosen titles: with 7 titles, day 23 gives 23 % 7 =
        // 2. Calories and images are read at the same index, so those arrays need at least as many
        // entries as the titles, and an empty title array would make the modulo throw
        // ArithmeticException.
        int daysIndex = dayDate % stringsWeek.length;
        weekTitleText.setText(titleWeeks);
        weekDescText.setText(stringsWeek[daysIndex % stringsWeek.length]);
        // The calorie value at that index is formatted and joined to the localized unit with a
        // space.
        String size = com.bumptech.glide.NumberFormatting.formatCount(daysAfterBirth[daysIndex]);
        String growth = size + " " + getResources().getString(R.string.calories_unit);
        sizeText.setText(growth);
        // getResourceId falls back to -1 when that entry holds no resource reference.
        Glide.with(this).load(arrayDayImage.getResourceId(daysIndex, -1)).apply(((RequestOptions) ((RequestOptions) ((RequestOptions) ((RequestOptions) new RequestOptions().skipMemoryCache(true)).diskCacheStrategy(DiskCacheStrategy.NONE)).centerInside())
                .placeholder(new ColorDrawable(ThemeColors.resolveColor(getActivity(), android.R.attr.colorBackground)))).override(Integer.MIN_VALUE, Integer.MIN_VALUE)).into(weekImage);
        // The TypedArray is recycled only after its resource id has been read, returning it to the
        // resources pool; it must not be used after this.
        arrayDayImage.recycle();

        tabLayout = rootView.findViewById(R.id.baby_card_belly);
        tabImage = rootView.findViewById(R.id.baby_image_belly);
        sizeLayout = rootView.findViewById(R.id.baby_card_size);
        sizeImage = rootView.findViewById(R.id.baby_image_size);
        development = rootView.findViewById(R.id.baby_card_development);
        developmentImage = rootView.findViewById(R.id.baby_image_development);
        uziLayout = rootView.findViewById(R.id.baby_card_uzi);
        uziImage = rootView.findViewById(R.id.baby_image_uzi);

        // The four info-card images use the same options as the about image: no caching,
        // centerInside, background placeholder and original size.
        Glide.with(this).load(R.drawable.baby_belly_image).apply(((RequestOptions) ((RequestOptions) ((RequestOptions) ((RequestOptions) new RequestOptions().skipMemoryCache(true)).diskCacheStrategy(DiskCacheStrategy.NONE)).centerInside())
                .placeholder(new ColorDrawable(ThemeColors.resolveColor(getActivity(), android.R.attr.colorBackground)))).override(Integer.MIN_VALUE, Integer.MIN_VALUE)).into(tabImage);
        Glide.with(this).load(R.drawable.baby_size_image).apply(((RequestOptions) ((RequestOptions) ((RequestOptions) ((RequestOptions) new RequestOptions().skipMemoryCache(true)).diskCacheStrategy(DiskCacheStrategy.NONE)).centerInside())
                .placeholder(new ColorDrawable(ThemeColors.resolveColor(getActivity(), android.R.attr.colorBackground)))).override(Integer.MIN_VALUE, Integer.MIN_VALUE)).into(sizeImage);
        Glide.with(this).load(R.drawable.baby_uzi_image).apply(((RequestOptions) ((RequestOptions) ((RequestOptions) ((RequestOptions) new RequestOptions().skipMemoryCache(true)).diskCacheStrategy(DiskCacheStrategy.NONE)).centerInside())
                .placeholder(new ColorDrawable(ThemeColors.resolveColor(getActivity(), android.R.attr.colorBackground)))).override(Integer.MIN_VALUE, Integer.MIN_VALUE)).into(uziImage);
        // This image is passed as a Drawable from AppCompatResources rather than as a resource id,
        // which also resolves vector drawables on older platform versions.
        Glide.with(this).load(AppCompatResources.getDrawable(getActivity(), R.drawable.baby_development_image)).apply(((RequestOptions) ((RequestOptions) ((RequestOptions) ((RequestOptions) new RequestOptions().skipMemoryCache(true)).diskCacheStrategy(DiskCacheStrategy.NONE)).centerInside())
                .placeholder(new ColorDrawable(ThemeColors.resolveColor(getActivity(), android.R.attr.colorBackground)))).override(Integer.MIN_VALUE, Integer.MIN_VALUE)).into(developmentImage);

        // Every card shares this fragment as listener and onClick tells them apart by view id, so
        // a new card needs both a listener here and a case there.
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
     * Sets the gender label and congratulation text from the stored "baby_gender" string using
     * four independent substring tests run in order, so a later match overwrites an earlier one. A
     * value containing both "girl" and "twins" ends with the twins label and twins text, while a
     * value matching none, including the empty default, leaves both views unchanged.
     */
    public final void updateGenderText() {
        final String gender = prefs.getString("baby_gender", "");
        String ageString_1 = getResources().getString(R.string.baby_born_compliment);
        String ageString_2 = getResources().getString(R.string.baby_born_compliment_twins);
        if (gender.contains("unknown")) {
            genderText.setText(getString(R.string.gender_unit_unknown));
            ageText.setText(ageString_1);
        }
        if (gender.contains("boy")) {
            genderText.setText(getString(R.string.gender_unit_boy));
            ageText.setText(ageString_1);
        }
        if (gender.contains("girl")) {
            genderText.setText(getString(R.string.gender_unit_girl));
            ageText.setText(ageString_1);

        }
        if (gender.contains("twins")) {
            genderText.setText(getString(R.string.gender_unit_twins));
            ageText.setText(ageString_2);
        }

    }


    /**
     * Re-reads gender and birth date each time the fragment resumes, so values saved to
     * preferences while the screen was hidden are shown. It uses the same pattern and 0 default as
     * onCreateView.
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
     * While "is_baby_born" is false, its default, this screen hands over to WeekFragment by
     * replacing the contents of R.id.fragment_container. commit throws IllegalStateException once
     * the activity has saved its state; the catch then repeats the transaction with
     * commitAllowingStateLoss, accepting that it may be lost if the activity is restored.
     */
    @Override
    public final void onStart() {
        super.onStart();

        boolean born = prefs.getBoolean("is_baby_born", false);
        if (!born) {
            WeekFragment fragment = new WeekFragment();
            try {
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, fragment)
                        .commit();
            } catch (IllegalStateException ignored) {
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, fragment)
                        .commitAllowingStateLoss();
            }
        }
    }

    /**
     * Starts the activity for the clicked card through MainActivity.activityLauncher; if the host
     * is not a MainActivity, or getActivity returns null, the click does nothing. The week, uzi,
     * belly and size cards pass the fixed value 42 and the day card passes 287, while the
     * development card passes no extra.
     */
    @Override
    public void onClick(@NonNull View view) {
        Context context = view.getContext();
        Intent mIntentWeek;
        switch (view.getId()) {
            case R.id.baby_card_week: {
                mIntentWeek = new Intent(getActivity(), WeekActivity.class);
                mIntentWeek.putExtra("extra_position_week", 42);
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).activityLauncher.launch(mIntentWeek);
                }
                break;
            }
            case R.id.baby_card_day: {
                mIntentWeek = new Intent(getActivity(), DayActivity.class);
                mIntentWeek.putExtra("extra_position_day", 287);
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).activityLauncher.launch(mIntentWeek);
                }
                break;
            }
            case R.id.baby_card_uzi: {
                mIntentWeek = new Intent(getActivity(), UziActivity.class);
                mIntentWeek.putExtra("extra_position_week_uzi", 42);
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).activityLauncher.launch(mIntentWeek);
                }
                break;
            }
            case R.id.baby_card_development: {
                mIntentWeek = new Intent(getActivity(), DevelopmentActivity.class);
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).activityLauncher.launch(mIntentWeek);
                }
                break;
            }
            case R.id.baby_card_belly: {
                mIntentWeek = new Intent(getActivity(), BellyTabActivity.class);
                mIntentWeek.putExtra("extra_position_week_belly", 42);
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).activityLauncher.launch(mIntentWeek);
                }
                break;
            }
            case R.id.baby_card_size: {
                mIntentWeek = new Intent(context, BabySizeActivity.class);
                mIntentWeek.putExtra("extra_position_week_baby_size", 42);
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).activityLauncher.launch(mIntentWeek);
                }
                break;
            }
            case R.id.baby_card_meal: {
                mIntentWeek = new Intent(getActivity(), MealPlanActivity.class);
                // Unlike the other cards, the meal card passes the current pregnancy day, computed
                // and clamped at 0 as in onCreateView, so the meal plan gets the same day that
                // indexed the meal card.
                int daysPartCount = (int) com.google.android.material.datepicker.DateHelpers.pregnancyDay(prefs.getLong("firstDOP", 0));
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
