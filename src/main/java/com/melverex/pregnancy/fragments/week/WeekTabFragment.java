/*
 * Fills one week's page: an image and six text sections taken from resource arrays by week index.
 * Sections without content for a given week are hidden, and a tappable text opens an email chooser
 * for feedback. newInstance stores the index in the arguments, onCreate reads it back, and
 * onViewCreated caps it at 41 before every lookup. Tapping textInformError calls sendFeedBack.
 * That method checks connectivity and builds a message body with device details, using
 * getScreenResolution for the screen size, then starts the chooser or shows a toast.
 */
package com.melverex.pregnancy.fragments.week;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.utils.ConnectivityHelper;
import com.melverex.pregnancy.utils.ThemeUtils;

public class WeekTabFragment extends Fragment {

/**
 * Argument key written by newInstance and read in onCreate.
 */
private static final String POSITION_WEEK = "position_week";
final String TAG = "myLogs";
View view;
private int weekPosition;
private int colorPlaceHolder;

/**
 * Fragments need a public no-argument constructor so the framework can recreate them; the week
 * travels in the arguments instead.
 */
public WeekTabFragment() {
}

/**
 * Passing null throws a NullPointerException when the Integer is unboxed into putInt.
 */
public static WeekTabFragment newInstance(Integer weekPosition) {
        WeekTabFragment weekTabFragment = new WeekTabFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(POSITION_WEEK, weekPosition);
        weekTabFragment.setArguments(bundle);
        return weekTabFragment;
    }

@Override
public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments weekPosition keeps its default of 0.
        if (getArguments() != null) {
        weekPosition = getArguments().getInt(POSITION_WEEK);
    }
}

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_week_all, container, false);
	}


@Override
public void onViewCreated(View view, @Nullable final Bundle savedInstanceState) {


    super.onViewCreated(view, savedInstanceState);

	final Group groupTwins = (Group) view.findViewById(R.id.groupWeekTwins);
	final Group groupPartner = (Group) view.findViewById(R.id.groupWeekPartner);
	final Group groupAnalyses = (Group) view.findViewById(R.id.groupWeekAnalyses);
	final Group groupAdvices = (Group) view.findViewById(R.id.groupWeekAdvices);

	// Hiding unnecessary details
	final int week = weekPosition >= 41 ? 41 : weekPosition;

	// The week was capped at 41 just above, e.g. 45 becomes 41, so every check and lookup sees
	// 0–41; the partner section hides for 0–3, 40 and 41.
	if (week == 0 || week == 1 || week == 2 || week == 3 || week == 40 || week == 41) {
        groupPartner.setVisibility(View.GONE);
    }

	// The twins section hides for weeks 0, 1, 2, 6 and 38–41.
	if (week == 0 || week == 1 || week == 2 || week == 6
			|| week == 38 || week == 39 || week == 40 || week == 41) {
        groupTwins.setVisibility(View.GONE);
    }

	if (week == 0 || week == 1) {
        groupAnalyses.setVisibility(View.GONE);
    }

	// Only 41 hides advices, which covers every position of 41 or more.
	if (week == 41) {
        groupAdvices.setVisibility(View.GONE);
    }

    // Set Logo Week
    ImageView logo = (ImageView) view.findViewById(R.id.weekLogo);
	// The capped week indexes the image array; a missing entry gives -1 from getResourceId.
	TypedArray weekImages = getResources().obtainTypedArray(R.array.week_image_logo);

    // The placeholder uses the theme background color so the empty area blends in while loading,
    // and caching is off.
    RequestBuilder<Drawable> requestBuilder = Glide.with(this)
            .load(weekImages.getResourceId(week, -1))
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .centerInside()
            .placeholder(new ColorDrawable(ThemeUtils.getThemeColorBackground(getActivity())));
    requestBuilder
            .into(logo);
    // Released once the id is read; the text sections below use week % length, which wraps rather
    // than throws, e.g. 41 in a 40-entry array picks entry 1.
    weekImages.recycle();

    // Set WeekDescBaby
    String[] mooVideos = getResources().getStringArray(R.array.week_array_baby);
    ((TextView)view.findViewById(R.id.weekDescBaby))
            .setText(mooVideos[week % mooVideos.length]);

    // Set WeekYourBodyDesc
    String[] mooVideos3 = getResources().getStringArray(R.array.week_your_body_desc);
    ((TextView)view.findViewById(R.id.weekYourBodyDesc))
            .setText(mooVideos3[week % mooVideos3.length]);

    // Set WeekAdvicesDesc
    String[] mooVideos7 = getResources().getStringArray(R.array.week_recommendations_desc);
    ((TextView)view.findViewById(R.id.weekAdvicesDesc))
            .setText(mooVideos7[week % mooVideos7.length]);

    // Set WeekPartnerDesc
    String[] mooVideos4 = getResources().getStringArray(R.array.week_partner_desc);
    ((TextView)view.findViewById(R.id.weekPartnerDesc))
            .setText(mooVideos4[week % mooVideos4.length]);

    // Set TVTwinsDesc
    String[] mooVideos5 = getResources().getStringArray(R.array.week_twins_desc);
    ((TextView)view.findViewById(R.id.weekTwinsDesc))
            .setText(mooVideos5[week % mooVideos5.length]);

    // Set TVAnalysesDesc
    String[] mooVideos6 = getResources().getStringArray(R.array.week_analyses_desc);
    ((TextView)view.findViewById(R.id.weekAnalysesDesc))
            .setText(mooVideos6[week % mooVideos6.length]);

    ((TextView)view.findViewById(R.id.textInformError))
            .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Feedback runs only on tap, never during view creation.
                    sendFeedBack();
                }
            });

}

/**
 * Any Exception from building the message or starting the chooser is logged instead of
 * propagating.
 */
private void sendFeedBack() {
        try {
        // Without a network it shows a short toast and builds no intent.
        if (ConnectivityHelper.isConnectedNetwork(getActivity())) {

        String feedback = getString(R.string.feedback_about);
        String applicationName = getString(R.string.app_name);

        String feedbackPath = getString(R.string.feedback_send_message);

        int density = getResources().getDisplayMetrics().densityDpi;

        String notice = getString(R.string.feedback_notice);

        // The body holds a separator, OS release, manufacturer and model, API level, a fixed app
        // version, screen size with densityDpi, and the notice text.
        String body = "\n ---\n" +
        " Version OS: " + Build.VERSION.RELEASE;
        body += "\n Device: " + Build.MANUFACTURER + " " + Build.MODEL;
        body += "\n API Level: " + Build.VERSION.SDK_INT;
        body += "\n App version: 1.2.8";
        body += "\n Screen Size: " + getScreenResolution(getActivity()) +
        ", " + density + " dp";
        body += "\n\n " + notice;


        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/email");
        i.putExtra(Intent.EXTRA_EMAIL,
        new String[]{"support@mail.example"});
        i.putExtra(Intent.EXTRA_SUBJECT, feedback + " " + applicationName);
        i.putExtra(Intent.EXTRA_TEXT, body);

        // The chooser, titled with feedbackPath, lets the user pick which app sends the message.
        startActivity(Intent.createChooser(i, feedbackPath));
        } else {
        Toast.makeText(getActivity().getApplicationContext(),
        getString(R.string.network_unable), Toast.LENGTH_SHORT).show();
        }
        } catch (Exception ex) {
        Log.e("TAG", ex.toString());
        }
        }

/**
 * Formats the default display's pixel size as "{width,height}", e.g. 1080 by 2340 gives
 * "{1080,2340}".
 */
private static String getScreenResolution(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        return "{" +
        width +
        "," +
        height +
        '}';
        }

        }
