/*
 * Shows the page for one day: an image, a name and a description chosen by pos from resource
 * arrays and, for any day except zero, a status card filled from the DAO. onCreate reads pos from
 * the "positionday" argument, so it is set before onViewCreated uses it for every lookup. The DAO
 * comes from the hosting DayTabActivity, and updateIcon redraws the status image from a record's
 * selected value.
 */
package app.day;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.TaskStatusClickListener;

import com.bumptech.glide.RequestBuilder;
import com.google.android.material.card.MaterialCardView;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.DayTabActivity;

import app.pregnancy.db.PregnancyDao;
import app.ui.viewmodels.DayInfo;

import app.theme.ThemeColors;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class DayInfoFragment extends Fragment {

    /**
     * Day index; it stays 0 when no arguments are given, which hides the header and skips the
     * status card.
     */
    public int pos;
    public Context appContext;
    public PregnancyDao dbAdapter;
    public DayInfo dayInfo;
    public TextView description;
    public ImageView img;

    public DayInfoFragment() {
        // Required empty public constructor
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Keeps the first application context it sees; onDetach clears it again.
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pos = getArguments().getInt("positionday");
        }
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate fragment layout
        return inflater.inflate(R.layout.fragment_daystatistics, container, false);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        appContext = null;
    }

    @Override
    public final void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // On day zero the header layout keeps its space but is made invisible.
        if (pos == 0) ((ConstraintLayout) v.findViewById(R.id.constraintLayout)).setVisibility(View.INVISIBLE);

        // Picture
        ImageView mIcon = v.findViewById(R.id.imageViewDay);
        TypedArray babyDayArray = getResources().obtainTypedArray(R.array.baby_day_array);
        // Gives -1 when the entry at pos is not a resource.
        int image_id = babyDayArray.getResourceId(pos, -1);

        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide.with(this).load(image_id).skipMemoryCache(true))
                .diskCacheStrategy(DiskCacheStrategy.NONE)).centerInside())
                .placeholder(new ColorDrawable(ThemeColors.resolveColor(requireContext(), android.R.attr.colorBackground))))
                .into(mIcon);
        // The typed array is released only after the image id has been read from it.
        babyDayArray.recycle();

// MAIN NAME BABY
        String[] mTextBaby = getResources().getStringArray(R.array.mNameArray);
        TextView mainBabyText = v.findViewById(R.id.textViewMainName);
        // The index wraps by the array length, so pos 45 with 40 names shows entry 5; the
        // description below wraps the same way.
        mainBabyText.setText(mTextBaby[pos % mTextBaby.length]);

// MAIN DESC BABY
        CharSequence[] mDescriptionBaby = getResources().getTextArray(R.array.mDescriptionArray);
        TextView mainBabyDescription = v.findViewById(R.id.tvMainBabyDesc);
        mainBabyDescription.setText(mDescriptionBaby[pos % mDescriptionBaby.length]);

        if (requireActivity() instanceof DayTabActivity) {
            dbAdapter = ((DayTabActivity) requireActivity()).dbAdapter;
        } else {
            FirebaseCrashlytics.getInstance().log("Activity is not an instance of DayTabActivity in onViewCreated");
        }

        img = v.findViewById(R.id.imageViewStatus);
        description = v.findViewById(R.id.tvDescription);
        String[] arrayList = getResources().getStringArray(R.array.arrayList);

        // The status text, record lookup and card click exist only for days after zero, and
        // arrayList is indexed directly by pos.
        if (pos != 0) {
            description.setText(arrayList[pos]);

/* get Day dayInfo */
            dayInfo = dbAdapter.getTodoTaskByDay(pos);
            // With no record for this day, the icon keeps its layout default and the card gets no
            // click listener.
            if (dayInfo != null) {
                int currentType = dayInfo.selected;
                updateIcon(currentType);

                if (requireActivity() instanceof DayTabActivity) {
                    final int current = ((DayTabActivity) requireActivity()).initialDay;
                    // When this page is the activity's initialDay, the record's selected value
                    // becomes the activity's currentTab.
                    if (current == pos) ((DayTabActivity) requireActivity()).currentTab = currentType;
                }

                MaterialCardView toDoCardView = v.findViewById(R.id.cardViewStatus);
                toDoCardView.setOnClickListener(new TaskStatusClickListener(this, pos, 1));
            }
        }

        v.findViewById(R.id.textViewEmailSupport).setOnClickListener(new SupportEmailClickListener(this));
    }

    /**
     * Type 0 shows a green check icon; any other value shows the add icon tinted with the theme's
     * colorPrimary.
     */
    public final void updateIcon(int pastType) {
        final int new_icon;
        final int new_color;

        if (pastType == 0) {
            new_icon = R.drawable.ic_baseline_check_circle_outline_24;
            new_color = ContextCompat.getColor(requireContext(), R.color.green);
        } else {
            new_icon = R.drawable.ic_baseline_add_circle_outline_24;
            new_color = ThemeColors.resolveColor(requireContext(), R.attr.colorPrimary);
        }
        // Skips drawing when onViewCreated has not set img yet or the fragment is no longer added.
        if (img != null && isAdded()) {
            img.setImageResource(new_icon);
            img.setColorFilter(new_color);
        }
    }
}
