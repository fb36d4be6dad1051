/*
 * Shows one week page: the week index from the arguments, capped at 41, hides sections for certain
 * weeks, picks the image from a typed array, and picks six texts from string arrays by that index,
 * then wires the feedback link to SendFeedbackClickListener.
 */
package app.weekview;

import android.graphics.drawable.ColorDrawable;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.theme.ThemeColors;
import com.melverex.pregnancy.R;

public class WeekFragment extends Fragment {
    public int weekPosition;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            // With no arguments weekPosition stays 0, so the first week is shown.
            this.weekPosition = getArguments().getInt("position_week");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_week_page, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Group group = (Group) view.findViewById(R.id.group_development);
        Group group2 = (Group) view.findViewById(R.id.group_feelings);
        Group group3 = (Group) view.findViewById(R.id.group_tasks);
        Group group4 = (Group) view.findViewById(R.id.group_todo);
        // Only the upper end is capped, so week 45 behaves as week 41.
        int min = Math.min(this.weekPosition, 41);
        // Feelings are hidden for weeks 0 to 3 and 40 to 41.
        if (min == 0 || min == 1 || min == 2 || min == 3 || min == 40 || min == 41) {
            group2.setVisibility(View.GONE);
        }
        // Development is hidden for weeks 0 to 2, 6 and 38 to 41.
        if (min == 0 || min == 1 || min == 2 || min == 6 || min == 38 || min == 39 || min == 40 || min == 41) {
            group.setVisibility(View.GONE);
        }
        // Tasks are hidden for weeks 0 and 1, and the to-do group only for week 41.
        if (min == 0 || min == 1) {
            group3.setVisibility(View.GONE);
        }
        if (min == 41) {
            group4.setVisibility(View.GONE);
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.image_week);
        // The image resource id is read at the capped index, with -1 if absent.
        TypedArray obtainTypedArray = getResources().obtainTypedArray(R.array.weeks_images);
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this).load(obtainTypedArray.getResourceId(min, -1)).skipMemoryCache(true)).diskCacheStrategy(DiskCacheStrategy.NONE)).centerInside())
                .placeholder(new ColorDrawable(ThemeColors.resolveColor(getActivity(), android.R.attr.colorBackground)))).into(imageView);
        // The typed array is recycled only after the resource id has been read.
        obtainTypedArray.recycle();
        String[] stringArray = getResources().getStringArray(R.array.week_appearance);
        ((TextView) view.findViewById(R.id.week_appearance_desc)).setText(stringArray[min % stringArray.length]);
        String[] stringArray2 = getResources().getStringArray(R.array.week_periorbital);
        ((TextView) view.findViewById(R.id.week_periorbital_desc)).setText(stringArray2[min % stringArray2.length]);
        String[] stringArray3 = getResources().getStringArray(R.array.week_tips);
        ((TextView) view.findViewById(R.id.week_tip)).setText(stringArray3[min % stringArray3.length]);
        String[] stringArray4 = getResources().getStringArray(R.array.week_development);
        ((TextView) view.findViewById(R.id.week_development)).setText(stringArray4[min % stringArray4.length]);
        String[] stringArray5 = getResources().getStringArray(R.array.week_feelings);
        ((TextView) view.findViewById(R.id.week_feelings)).setText(stringArray5[min % stringArray5.length]);
        String[] stringArray6 = getResources().getStringArray(R.array.week_todo);
        ((TextView) view.findViewById(R.id.week_todo)).setText(stringArray6[min % stringArray6.length]);
        ((TextView) view.findViewById(R.id.link_feedback)).setOnClickListener(new SendFeedbackClickListener(this));
    }
}
