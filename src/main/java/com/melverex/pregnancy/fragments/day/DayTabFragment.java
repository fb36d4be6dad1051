/*
 * Shows one day's page: a logo image, a title and a description picked from resource arrays by the
 * day index, plus a to-do task card whose checked state lives in a database adapter taken from the
 * host activity. newInstance stores the index in the arguments, onCreate reads it, and
 * onViewCreated loads the image and texts, fetches the adapter and then calls taskView, which
 * needs the view fields, task titles and adapter already set. Day 0 hides the main layout and gets
 * no task card. A tap on the card flips the icon, toggles the task and re-reads it from the
 * database. updateTaskStatus redraws the icon, and checkTaskValue passes the status to the
 * activity only when the activity's current day matches this page. A text link opens an email
 * chooser filled with device details.
 */
package com.melverex.pregnancy.fragments.day;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.card.MaterialCardView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.DayTabActivity;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.model.todo.TaskModel;
import com.melverex.pregnancy.utils.ConnectivityHelper;

public class DayTabFragment extends Fragment {
  final String TAG = "myLogs";
  /**
   * Argument key under which newInstance stores the day index and onCreate reads it back.
   */
  public static final String POSITION_DAY = "positionday";
  /**
   * Stays 0 when no arguments were set, and 0 hides the main layout and skips the task card.
   */
  int dayPosition;
  /**
   * Holds the application context rather than the activity, from the first onAttach until
   * onDetach.
   */
  private Context mContext;
  private TextView tvTaskTitle;
  private ImageView ivTaskSelect;
  private TextView tvPolicyInfo;
  /**
   * Replaced by a fresh database copy after each toggle, so the next tap passes the latest state
   * to toggleTaskToPerform.
   */
  private TaskModel taskModel;
  /**
   * Indexed directly by day position, without the wrap-around used for titles and descriptions.
   */
  private String[] taskList;
  private DBAdapter mDBAdapter;

  public DayTabFragment() {
  }

  // newInstance constructor for creating fragment with arguments
  public static DayTabFragment newInstance(Integer positionDay) {
    // The Integer is unboxed by putInt, so a null positionDay throws NullPointerException here.
    DayTabFragment fragment = new DayTabFragment();
    Bundle args = new Bundle();
    args.putInt(POSITION_DAY, positionDay);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // Only the first attach sets it; taking the application context keeps the field from holding
    // the activity.
    if (mContext == null) {
      mContext = context.getApplicationContext();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // getInt returns 0 when the key is absent.
      dayPosition = getArguments().getInt(POSITION_DAY);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    return inflater.inflate(R.layout.fragment_day_all, container, false);
  }

  @Override
  public void onDetach() {
    super.onDetach();
    mContext = null;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // hide main layout for 0 position day
    if (dayPosition == 0) {
      ConstraintLayout mainCardView = view.findViewById(R.id.dayMainCL);
      // INVISIBLE keeps the layout's space reserved, unlike GONE.
      mainCardView.setVisibility(View.INVISIBLE);
    }

    ImageView imageView = view.findViewById(R.id.dayLogoImageView);

    // Logo resource ids by day; if the array has no resource at dayPosition, getResourceId returns
    // -1 and that is what Glide is given.
    final TypedArray typedArray = getResources().obtainTypedArray(R.array.day_image_logo);
    // Memory and disk caching are both off, so the image is decoded again each time the view is
    // created; the background colour shows while it loads.
    Glide.with(this)
      .load(typedArray.getResourceId(dayPosition, -1))
      .skipMemoryCache(true)
      .diskCacheStrategy(DiskCacheStrategy.NONE)
      .centerInside()
      .placeholder(R.color.background_default)
      .into(imageView);
    // Safe to recycle here because getResourceId has already returned a plain int to Glide.
    typedArray.recycle();

    final String[] day_titles = getResources().getStringArray(R.array.day_info_title);
    final TextView textTitle = view.findViewById(R.id.textDayTitle);
    // Modulo wraps the index: with 10 titles, day 23 shows title 3.
    textTitle.setText(day_titles[dayPosition % day_titles.length]);

    final CharSequence[] day_desc = getResources().getTextArray(R.array.day_info_desc);
    final TextView textDesc = view.findViewById(R.id.textDayDesc);
    textDesc.setText(day_desc[dayPosition % day_desc.length]);

    // For any other host activity mDBAdapter stays null, and taskView needs it for every day
    // except 0.
    if (requireActivity() instanceof DayTabActivity) {
      mDBAdapter = ((DayTabActivity) requireActivity()).getDBAdapter();
    } else {
      FirebaseCrashlytics.getInstance().log("Activity is not an instance of DayTabActivity in onViewCreated");
    }
    ivTaskSelect = view.findViewById(R.id.imageDayTaskSelect);
    tvTaskTitle = view.findViewById(R.id.textDayTaskTitle);

    taskList = getResources().getStringArray(R.array.todo_tasks);
    // Must come after ivTaskSelect, tvTaskTitle, taskList and mDBAdapter are assigned, since
    // taskView reads all four.
    taskView(dayPosition, view);

    TextView tvError = view.findViewById(R.id.textInformError);
    tvError.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        sendFeedBack();
      }
    });
  }

  @SuppressLint("SetTextI18n")
  private void taskView(int dayPosition, View view) {
    if (dayPosition == 0) return;
    tvTaskTitle.setText(taskList[dayPosition]);
    taskModel = mDBAdapter.getSingleTask(dayPosition);
    // With no stored task, the card gets no click listener and the icon keeps its layout default.
    if (taskModel != null) {
      int status = taskModel.getSelected();
      updateTaskStatus(status);
      checkTaskValue(status, dayPosition);

      MaterialCardView cardDayTask = view.findViewById(R.id.cardDayTask);
      cardDayTask.setOnClickListener(clickView -> {
        // Turns the icon from -180 to 0 degrees about its vertical axis with the animator's
        // default duration.
        ObjectAnimator flip = ObjectAnimator.ofFloat(ivTaskSelect, "rotationY", -180f, 0f);
        flip.start();
        // The toggle is written first; the delayed read below then shows the stored result.
        mDBAdapter.toggleTaskToPerform(taskModel);

        int delayMillis = 300;
        // After 300 ms, the default ObjectAnimator duration, so the flip has finished, the task is
        // read back from the database. The icon and the activity then show the stored state, not a
        // locally flipped one. If the read returns null, or the fragment has left its activity
        // meanwhile, the previous icon stays.
        new Handler().postDelayed(() -> {
          TaskModel task = mDBAdapter.getSingleTask(dayPosition);
          if (task != null && isAdded()) {
            taskModel = task;
            int updatedStatus = taskModel.getSelected();
            updateTaskStatus(updatedStatus);
            checkTaskValue(updatedStatus, dayPosition);
          }
        }, delayMillis);
      });
    }
  }

  private void updateTaskStatus(int status) {
    // Status 0 means an empty grey circle; any other value gives a marked circle in the accent
    // colour.
    int drawableResource = (status == 0) ? R.drawable.ic_checkbox_circle_empty : R.drawable.ic_checkbox_circle_marked;
    int tintColor = (status == 0) ? R.color.gray_light_copy : R.color.color_accent_primary;
    if (ivTaskSelect != null) {
      ivTaskSelect.setImageResource(drawableResource);
      ivTaskSelect.setColorFilter(ContextCompat.getColor(requireContext(), tintColor));
    }
  }

  private void checkTaskValue(int status, int dayPosition) {
    // A page whose day differs from the activity's current day leaves the activity's checked flag
    // unchanged.
    if (requireActivity() instanceof DayTabActivity && ((DayTabActivity) requireActivity()).getPositionDay() == dayPosition) {
      ((DayTabActivity) requireActivity()).setTask_checked(status);
    }
  }

  private void sendFeedBack() {
    try {
      // Without a network connection a toast is shown instead of the email chooser.
      if (ConnectivityHelper.isConnectedNetwork(getActivity())) {
        final String about = getString(R.string.feedback_about);
        final String app = getString(R.string.app_name);
        final String subject = getString(R.string.feedback_send_message);
        final int dpi = getResources().getDisplayMetrics().densityDpi;
        final String notice = getString(R.string.feedback_notice);
        String content = "";
        content += "\n ---\n Version OS: " + Build.VERSION.RELEASE;
        content += "\n Device: " + Build.MANUFACTURER + " " + Build.MODEL;
        content += "\n API Level: " + Build.VERSION.SDK_INT;
        content += "\n App version: 1.2.8";
        // Example line: "Screen Size: {1080,2340}, 420 dp", where the second number is densityDpi.
        content += "\n Screen Size: " + getScreenResolution(getActivity()) + ", " + dpi + " dp";
        content += "\n\n " + notice;

        Intent i = new Intent(Intent.ACTION_SEND);
        // The chooser lists the apps that accept ACTION_SEND with this MIME type.
        i.setType("text/email");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@feedback.example"});
        i.putExtra(Intent.EXTRA_SUBJECT, about + " " + app);
        i.putExtra(Intent.EXTRA_TEXT, content);
        startActivity(Intent.createChooser(i, subject));
      } else {
        Toast.makeText(getActivity().getApplicationContext(), getString(R.string.network_unable), Toast.LENGTH_SHORT).show();
      }
    } catch (Exception e) {
      // Any exception is only logged, so the tap then has no visible effect.
      Log.e("TAG", e.toString());
    }
  }

  // get current device screen resolution
  private static String getScreenResolution(Context context) {
    // Reads the pixel size of the default display into DisplayMetrics and formats it as
    // "{width,height}".
    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Display display = windowManager.getDefaultDisplay();

    DisplayMetrics displayMetrics = new DisplayMetrics();
    display.getMetrics(displayMetrics);

    return "{" + displayMetrics.widthPixels + "," + displayMetrics.heightPixels + "}";
  }
}
