/*
 * Shows one day's card: an image, title and description chosen by the day position from resource
 * arrays, plus a to-do item whose done state is stored in the database. newInstance stores the
 * position in the arguments, and onCreate reads it back. onViewCreated builds the card and calls
 * taskView, which paints the checkbox from the task's "sel" column and lets a tap toggle it. Every
 * paint reports the state to the hosting DayTabActivity through checkTaskValue, which acts only
 * when this fragment's position is the activity's current day. A feedback link opens an email
 * chooser prefilled with device details, or shows a toast when there is no network.
 */
package com.melverex.pregnancy.fragments;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.DayTabActivity;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.utils.ConnectivityHelper;
import com.melverex.pregnancy.utils.ThemeUtils;

/**
 * Fragment displays all day information
 */

public class DayTabFragment extends Fragment {

    final String TAG = "myLogs";

    private TextView tvPolicyInfo;
    private Context mContext;
    private String[] taskList;
    private int task_checked;
    /**
     * Day index taken from the arguments; it is 0 when no arguments were set, and position 0 hides
     * the main layout and skips the task section.
     */
    int dayPosition;
    private DBAdapter mDBAdapter;
    private ImageView ivTaskSelect;
    private TextView tvTaskTitle;
    /**
     * Bundle key shared by newInstance and onCreate.
     */
    public static final String POSITION_DAY = "positionday";

    public static DayTabFragment newInstance(Integer daypos) {
        DayTabFragment fragment = new DayTabFragment();
        Bundle args = new Bundle();
        args.putInt(POSITION_DAY, daypos);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The application context is kept while the fragment is attached. It is
        // cleared again in onDetach.
        if (mContext == null) {
            mContext = context.getApplicationContext();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            dayPosition = getArguments().getInt(POSITION_DAY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inf, ViewGroup container, Bundle savedInstanceState) {
        return inf.inflate(R.layout.fragment_day_all, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        // Position 0 has no day content, so the card layout is made invisible; INVISIBLE keeps its
        // space in the layout, unlike GONE.
        if (dayPosition == 0) {
            ConstraintLayout mConstraintLayout = rootView.findViewById(R.id.dayMainCL);
            mConstraintLayout.setVisibility(View.INVISIBLE);
        }
        //Init image for card
        ImageView logo = rootView.findViewById(R.id.dayLogoImageView);
        TypedArray image_id = getResources().obtainTypedArray(R.array.day_image_logo);
        // The drawable id is read from the typed array before it is recycled below, with -1 as the
        // fallback when the slot holds no resource. Glide skips both the memory and the disk
        // cache, so the image is decoded each time, and the theme background colour is shown until
        // it loads.
        Glide.with(this)
                .load(image_id.getResourceId(dayPosition, -1))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerInside()
                .placeholder(new ColorDrawable(ThemeUtils.getThemeColorBackground(getActivity())))
                .into(logo);
        // Typed arrays must be recycled after use; the resource id has already been extracted
        // above.
        image_id.recycle();

        // Init info title for card
        String[] title = getResources().getStringArray(R.array.day_info_title);
        TextView day_title = rootView.findViewById(R.id.dayInfoTitle);
        // The modulo wraps positions past the end of the array: with 40 titles, position 45 shows
        // title 5.
        day_title.setText(title[(dayPosition % title.length)]);
        // Init info description for card

        CharSequence[] description = getResources().getTextArray(R.array.day_info_desc);
        TextView day_description = rootView.findViewById(R.id.dayInfoDesc);
        // Wrapped the same way as the title, so the title and description arrays may have
        // different lengths.
        day_description.setText(description[(dayPosition % description.length)]);

        // The adapter comes from the hosting DayTabActivity; taskView uses it for every non-zero
        // position.
        if (getActivity() instanceof DayTabActivity)
            mDBAdapter = ((DayTabActivity) getActivity()).getDBAdapter();

        ivTaskSelect = (ImageView) rootView.findViewById(R.id.ivTaskSelect);
        tvTaskTitle = (TextView) rootView.findViewById(R.id.tvTaskTitle);
        taskList = getResources().getStringArray(R.array.todo_tasks);

        taskView(dayPosition, rootView);

        TextView etInformError = rootView.findViewById(R.id.textInformError);
        etInformError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendFeedBack();
            }
        });
    }

    /**
     * For a non-zero day, sets the task title and reads that day's row, then draws a gray empty
     * circle when "sel" is 0 or a marked circle in the theme colour otherwise, and wires the card
     * tap.
     */
    private void taskView(final int currentDay, View view) {

        if (currentDay != 0) {
            tvTaskTitle.setText(taskList[currentDay]);

            final Cursor cursor = mDBAdapter.getSingleTaskData(currentDay);

            if (ivTaskSelect != null) {
                int selex = cursor.getInt(cursor.getColumnIndex("sel"));

                if (selex == 0) {
                    ivTaskSelect.setImageResource(R.drawable.ic_checkbox_circle_empty);
                    ivTaskSelect.setColorFilter(ContextCompat.getColor(getContext(), R.color.gray_light_copy));
                } else {
                    ivTaskSelect.setImageResource(R.drawable.ic_checkbox_circle_marked);
                    ivTaskSelect.setColorFilter(ThemeUtils.getThemeColorPrimary(getActivity()));
                }
                checkTaskValue(selex, currentDay);

                CardView cvDayToDo = view.findViewById(R.id.cvDayToDo);

                cvDayToDo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ObjectAnimator animator;
                        // Flips the checkbox around its vertical axis from -180 to 0 degrees while
                        // the database is updated.
                        animator = ObjectAnimator.ofFloat(ivTaskSelect, "rotationY", -180f, 0f);
                        animator.start();

                        // The database is toggled first, and the icon is then redrawn from the
                        // stored value instead of being flipped locally, so the icon follows the
                        // row.
                        mDBAdapter.toggleSelectTask(currentDay);

                        // The 300 ms delay matches the default animator duration, so the icon
                        // swaps after the flip; the row is read again inside the delayed run, and
                        // that cursor is closed there.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                final Cursor cursor = mDBAdapter.getSingleTaskData(currentDay);

                                if (ivTaskSelect != null) {
                                    int selex = cursor.getInt(cursor.getColumnIndex("sel"));

                                    if (selex == 0) {
                                        ivTaskSelect.setImageResource(R.drawable.ic_checkbox_circle_empty);
                                        // The fragment may have no context by the time the delayed
                                        // run happens. The catch then uses the view's own
                                        // context.
                                        try {
                                            ivTaskSelect.setColorFilter(ContextCompat.getColor(getContext(), R.color.gray_light_copy));
                                        } catch (Exception e) {
                                            ivTaskSelect.setColorFilter(ContextCompat.getColor(ivTaskSelect.getContext(), R.color.gray_light_copy));
                                        }

                                    } else {
                                        ivTaskSelect.setImageResource(R.drawable.ic_checkbox_circle_marked);
                                        try {
                                            ivTaskSelect.setColorFilter(ThemeUtils.getThemeColorPrimary(getActivity()));
                                        } catch (Exception e) {
                                            // Falls back to a fixed colour from the view's own
                                            // context when the theme colour lookup throws.
                                            ivTaskSelect.setColorFilter(ContextCompat.getColor(ivTaskSelect.getContext(), R.color.blueX));
                                        }
                                    }
                                    checkTaskValue(selex, currentDay);
                                }
                                cursor.close();
                            }
                        }, 300);
                    }
                });
            }
            // The first cursor is closed once the initial paint is done; the click handler opens
            // its own.
            cursor.close();
        }
    }

    /**
     * valueTask is the "sel" value and position the day it belongs to. Only the fragment whose
     * position equals the activity's current day writes task_checked, so fragments for other days
     * leave the value unchanged.
     */
    private void checkTaskValue(int valueTask, int position) {

        if (getActivity() instanceof DayTabActivity) {
            int posCurDay = ((DayTabActivity) getActivity()).getPositionDay();
            if (posCurDay == position)
                ((DayTabActivity) getActivity()).setTask_checked(valueTask);
        }
    }

    private void sendFeedBack() {
        try {
            // Everything runs inside a try, so a failure while building or launching the email is
            // logged and does not crash the screen.
            if (ConnectivityHelper.isConnectedNetwork(getActivity())) {
                String about = getString(R.string.feedback_about);
                String app_name = getString(R.string.app_name);
                String send_message = getString(R.string.feedback_send_message);

                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                int densityDpi = displayMetrics.densityDpi;
                String notice = getString(R.string.feedback_notice);

                // The body starts with a separator line, lists OS release, maker and model, API
                // level, app version, and screen size with density, then adds the notice text.
                String version_device = "\n ---";
                version_device += "\n Version OS: " + Build.VERSION.RELEASE;
                version_device += "\n Device: " + Build.MANUFACTURER + " " + Build.MODEL;
                version_device += "\n API Level: " + Build.VERSION.SDK_INT;
                version_device += "\n App version: 1.1.18";
                version_device += "\n Screen Size: " + getScreenResolution(getActivity()) + ", " + densityDpi + " dp";
                version_device += "\n\n " + notice;

                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                String[] recipients = {"support@app.example"};
                emailIntent.setType("text/email");
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, recipients);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, about + " " + app_name);
                emailIntent.putExtra(Intent.EXTRA_TEXT, version_device);
                // A chooser is used so the user picks the app that sends the message, with
                // send_message as its title.
                startActivity(Intent.createChooser(emailIntent, send_message));

            } else {
                // Without a connection only a short toast is shown and no intent is sent.
                Toast.makeText(getActivity().getApplicationContext(), getString(R.string.network_unable), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception ex) {
            Log.e("TAG", ex.toString());
        }
    }

    /**
     * Formats the default display's pixel size as "{width,height}", for example "{1080,1920}" on a
     * 1080 by 1920 screen.
     */
    private static String getScreenResolution(Context context) {

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        return "{" + width + "," + height + "}";
    }

}
