/*
 * Fills one week's page with a logo image and six text sections: baby, body, recommendations,
 * partner, twins and analyses. It also lets the user report a mistake by email. newInstance stores
 * the week index in the arguments, and onCreate copies it into weekPosition. onViewCreated clamps
 * the index, hides cards that have no content for that week and looks up each section by index in
 * its string array. A tap on the error link calls sendFeedBack, which builds a prefilled email
 * with device details when ConnectivityHelper reports a network.
 */
package com.melverex.pregnancy.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.utils.ConnectivityHelper;
import com.melverex.pregnancy.utils.ThemeUtils;

public class WeekTabFragment extends Fragment {

    final String TAG = "myLogs";

    private int weekPosition;
    private static final String POSITION_WEEK = "position_week";
    View view;

    private int colorPlaceHolder;

    public WeekTabFragment() {
    }

    /**
     * The index travels in the arguments Bundle, which the framework restores when it recreates
     * the fragment through the empty constructor. pos is unboxed here, so a null Integer would
     * throw.
     */
    public static WeekTabFragment newInstance(Integer pos) {
        WeekTabFragment fragment = new WeekTabFragment();
        Bundle args = new Bundle();
        args.putInt(POSITION_WEEK, pos);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt returns 0 when the key is absent.
            weekPosition = getArguments().getInt(POSITION_WEEK);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View myFragmentView = inflater.inflate(R.layout.fragment_week_all, container, false);

        return myFragmentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final CardView cvWeekTwins = (CardView) view.findViewById(R.id.weekTwinsCW);
        final CardView cvWeekPartner = (CardView) view.findViewById(R.id.weekPartnerCW);
        final CardView cvWeekAnalyzes = (CardView) view.findViewById(R.id.weekAnalyzesCV);
        final CardView cvWeekAdvices = (CardView) view.findViewById(R.id.weekAdvicesCW);

        // Every week from 41 up shares index 41, so 45 becomes 41, while smaller values pass
        // through unchanged.
        int weekPosNormal = weekPosition >= 41 ? 41 : weekPosition;

        // Each card is checked against its own fixed week set. Week 41 hides the partner, twins
        // and advices cards but keeps analyses. Week 2 hides only partner and twins.
        if (weekPosNormal == 0 || weekPosNormal == 1 || weekPosNormal == 2 || weekPosNormal == 3 || weekPosNormal == 40 || weekPosNormal == 41) {
            cvWeekPartner.setVisibility(View.GONE);
        }
        if (weekPosNormal == 0 || weekPosNormal == 1 || weekPosNormal == 2 || weekPosNormal == 6 || weekPosNormal == 38 || weekPosNormal == 39 || weekPosNormal == 40 || weekPosNormal == 41) {
            cvWeekTwins.setVisibility(View.GONE);
        }

        if (weekPosNormal == 0 || weekPosNormal == 1) {
            cvWeekAnalyzes.setVisibility(View.GONE);
        }

        if (weekPosNormal == 41) {
            cvWeekAdvices.setVisibility(View.GONE);
        }

        // LOGO IMAGE
        ImageView iv = view.findViewById(R.id.weekLogo);
        TypedArray images = getResources().obtainTypedArray(R.array.week_image_logo);

        // The logo index is not wrapped, so week_image_logo is read directly at weekPosNormal, up
        // to 41. The placeholder is a ColorDrawable of the colour
        // ThemeUtils.getThemeColorBackground returns for the activity.
        Glide.with(this).load(images.getResourceId(weekPosNormal, -1)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).centerInside().placeholder(new ColorDrawable(ThemeUtils.getThemeColorBackground(getActivity()))).into(iv);

        // Recycled once Glide has been given the resource id.
        images.recycle();

        // Baby
        String[] week_babies = getResources().getStringArray(R.array.week_array_baby);
        // The modulo keeps the index inside the array. With a 40-entry array, week 41 would read
        // entry 1. With 42 or more entries, the index is used unchanged. Every section below wraps
        // the same way.
        String week_baby = week_babies[weekPosNormal % week_babies.length];
        TextView textViewBaby = (TextView) view.findViewById(R.id.weekDescBaby);
        textViewBaby.setText(week_baby);

        // Your body
        String[] weekAdvices = getResources().getStringArray(R.array.week_your_body_desc);
        String weekAdvice = weekAdvices[weekPosNormal % weekAdvices.length];
        TextView tvAdvice = (TextView) view.findViewById(R.id.weekYourBodyDesc);
        tvAdvice.setText(weekAdvice);

        // Recommendations
        String[] weekFoodAdvices = getResources().getStringArray(R.array.week_recommendations_desc);
        String weekFoodAdvice = weekFoodAdvices[weekPosNormal % weekFoodAdvices.length];
        TextView tvFoodAdvice = (TextView) view.findViewById(R.id.weekAdvicesDesc);
        tvFoodAdvice.setText(weekFoodAdvice);

        // partner
        String[] weekPartnerAdvices = getResources().getStringArray(R.array.week_partner_desc);
        String weekPartnerAdvice = weekPartnerAdvices[weekPosNormal % weekPartnerAdvices.length];
        TextView tvPartnerAdvice = (TextView) view.findViewById(R.id.weekPartnerDesc);
        tvPartnerAdvice.setText(weekPartnerAdvice);

        // twins
        String[] weekTwinsAdvices = getResources().getStringArray(R.array.week_twins_desc);
        String weekTwinsAdvice = weekTwinsAdvices[weekPosNormal % weekTwinsAdvices.length];
        TextView tvTwinsAdvice = (TextView) view.findViewById(R.id.weekTwinsDesc);
        tvTwinsAdvice.setText(weekTwinsAdvice);

        // Analyses
        final String[] week_analyzes = getResources().getStringArray(R.array.week_analyses_desc);
        String week_analyz = week_analyzes[weekPosNormal % week_analyzes.length];
        TextView textViewAnalyz = (TextView) view.findViewById(R.id.weekAnalysesDesc);
        textViewAnalyz.setText(week_analyz);

        // mistake description
        final TextView tvInformError = (TextView) view.findViewById(R.id.textInformError);
        tvInformError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a fresh email from the current device state.
                sendFeedBack();
            }
        });
    }

    private void sendFeedBack() {
        try {
            // With no network, no email is prepared and a short toast is shown instead.
            if (ConnectivityHelper.isConnectedNetwork(getActivity())) {
                String aboutRobomax = getString(R.string.feedback_about);
                String appName = getString(R.string.app_name);
                String send = getString(R.string.feedback_send_message);
                int dpi = getResources().getDisplayMetrics().densityDpi;
                String notice = getString(R.string.feedback_notice);
                // The body lists the OS release, maker and model, API level, a fixed app version
                // string, and the screen size in pixels with the densityDpi value, followed by the
                // notice text.
                String systemOS = "\n ---" +
                        "\n Version OS: " + Build.VERSION.RELEASE +
                        "\n Device: " + Build.MANUFACTURER + " " + Build.MODEL +
                        "\n API Level: " + Build.VERSION.SDK_INT +
                        "\n App version: 1.1.18" +
                        "\n Screen Size: " + getScreenResolution(getActivity()) + ", " + dpi + " dp";

                systemOS += "\n\n " + notice;
                Intent i = new Intent(Intent.ACTION_SEND);
                // ACTION_SEND with recipient, subject and body lets any matching app take it, and
                // createChooser makes the picker appear on each tap.
                i.setType("text/email");
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app-feedback.example"});

                // The subject is the feedback_about string, a space, then the app name.
                i.putExtra(Intent.EXTRA_SUBJECT, aboutRobomax + " " + appName);
                i.putExtra(Intent.EXTRA_TEXT, systemOS);

                startActivity(Intent.createChooser(i, send));

            } else {
                Toast.makeText(getActivity().getApplicationContext(), getString(R.string.network_unable),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any exception from building or launching the email is caught and logged under the
            // literal tag "TAG", not the TAG field, so it does not propagate out of the click.
            Log.e("TAG", e.toString());
        }
    }

    /**
     * Reports the default display's size in pixels as "{width,height}". For example, a 1080 by
     * 2340 display gives "{1080,2340}".
     */
    private static String getScreenResolution(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return "{" + metrics.widthPixels + "," + metrics.heightPixels + "}";
    }
}
