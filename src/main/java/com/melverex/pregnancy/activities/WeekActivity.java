/*
 * Shows one pregnancy week: its title, image and text sections, all picked from resource arrays by
 * a single content index. onCreate turns the "extra_position_week" extra into a content index from
 * 0 to 41. It builds the title from the same extra, adding one when the "weeks_display_key"
 * preference contains "current". Some section groups are hidden for fixed indexes. Two banner
 * helpers are started in onCreate and released in onDestroy, and a result launcher is registered
 * while the activity is constructed, with a VisitActionHandler as its callback.
 */
package com.melverex.pregnancy.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.imageview.ShapeableImageView;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.BaseSplitActivity;

import app.banner.AdManager;
import app.banner.BannerManager;
import app.listeners3.EmailFeedbackClickListener;
import app.listeners3.WeekTabClickListener;
import selection.SelectionBuilder;
import app.theme.ThemeColors;
import app.visits.VisitActionHandler;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class WeekActivity extends BaseSplitActivity {

  public static final int defaultValue = 0;
  public AdManager bannerLoader;
  /**
   * The raw extra as received, not clamped; the clamped index is the local weekIndex.
   */
  public int weekPosition;
  public SharedPreferences prefs;
  public BannerManager adManager;
  public FrameLayout bannerContainer;
  /**
   * registerForActivityResult must be called before the activity is started, and a field
   * initializer meets that rule.
   */
  public final ActivityResultLauncher<Intent> startActivityLauncher =
      registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
          new VisitActionHandler(this, 16));

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    prefs = PreferenceManager.getDefaultSharedPreferences(this);
    setContentView(R.layout.activity_week);
    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    setupView(R.id.nav_sub_schedule);
    //Select week position in RVadapter with intent, 0 by default
    Intent sendIntent = getIntent();
    // Falls back to 0 when the extra is absent.
    weekPosition = sendIntent.getIntExtra("extra_position_week", 0);
    //Common variables
    int limitWeeks;
    int defaultDifferentialValue;
    //Strings
    String weekString = getString(R.string.week);
    String displayWeek;
    //Words "full" or "current" selected in settings
    String weeksDisplayKey = prefs.getString("weeks_display_key", "");
    // contains() is used rather than equals(), so any stored value that includes the word matches.
    boolean fullMode = weeksDisplayKey.contains("full");
    boolean currentMode = weeksDisplayKey.contains("current");
    // In "current" mode, displayed numbers are one higher than the position and the cap shown is
    // 42. Otherwise the offset is 0 and the cap is 41.
    if (currentMode) {
      defaultDifferentialValue = 1;
      limitWeeks = 42;
    } else {
      defaultDifferentialValue = 0;
      limitWeeks = 41;
    }
    // Index of the week content to show
    int weekIndex = defaultDifferentialValue;
    // For example, in "current" mode position 5 gives a title of the week string, a space and 6,
    // while the content index stays 5.
    if (weekPosition >= 0 && weekPosition <= 41) {
      int weekCounter = defaultDifferentialValue + weekPosition;
      displayWeek = SelectionBuilder.withSeparator(weekString, " ").append(
          com.bumptech.glide.NumberFormatting.formatCount(weekCounter)).toString();
      weekIndex = weekPosition;
    } else if (weekPosition >= 42) {
      displayWeek = SelectionBuilder.withSeparator(weekString, " ").append(
          com.bumptech.glide.NumberFormatting.formatCount(limitWeeks)).toString();
      weekIndex = 41;
    } else {
      displayWeek = SelectionBuilder.withSeparator(weekString, " ").append(
          com.bumptech.glide.NumberFormatting.formatCount(defaultDifferentialValue)).toString();
    }
    setTitle(displayWeek);
    //Change layout for week
    Group developmentGroup = findViewById(R.id.group_development);
    Group feelingsGroup = findViewById(R.id.group_feelings);
    Group taskGroup = findViewById(R.id.group_tasks);
    Group toDoGroup = findViewById(R.id.group_todo);
    // Each of these checks hides one section only for the listed indexes; every other index keeps
    // the group visible.
    if (weekIndex == 0 || weekIndex == 1 || weekIndex == 2 || weekIndex == 3 || weekIndex == 40 || weekIndex == 41) {
      feelingsGroup.setVisibility(View.GONE);
    }
    if (weekIndex == 0
        || weekIndex == 1
        || weekIndex == 2
        || weekIndex == 6
        || weekIndex == 38
        || weekIndex == 39
        || weekIndex == 40
        || weekIndex == 41) {
      developmentGroup.setVisibility(View.GONE);
    }
    if (weekIndex == 0 || weekIndex == 1) {
      taskGroup.setVisibility(View.GONE);
    }
    if (weekIndex == 41) {
      toDoGroup.setVisibility(View.GONE);
    }
    //setImage
    ShapeableImageView imageWeek = findViewById(R.id.image_week);
    TypedArray obtainedArray = getResources().obtainTypedArray(R.array.weeks_images);
    // If the array has no entry at weekIndex, -1 is passed to Glide instead of a drawable ID.
    int defaultResId = -1;
    // skipMemoryCache and DiskCacheStrategy.NONE make the image load fresh from resources on every
    // visit. The placeholder paints the theme background colour until the image is ready.
    RequestBuilder builder = (RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide
        .with(this)
        .load(obtainedArray.getResourceId(weekIndex, defaultResId))
        .skipMemoryCache(true))
        .diskCacheStrategy(DiskCacheStrategy.NONE))
        .centerInside())
        .placeholder(new ColorDrawable(ThemeColors.resolveColor(this, android.R.attr.colorBackground)));
    builder.into(imageWeek);
    // Always recycle the TypedArray to avoid memory leaks
    obtainedArray.recycle();

    //Titles ad descriptions
    TextView appearanceDesc = findViewById(R.id.week_appearance_desc);
    String[] appearance = getResources().getStringArray(R.array.week_appearance);
    // The modulo keeps the index inside shorter arrays. With 40 entries, index 41 reads entry 1.
    appearanceDesc.setText(appearance[weekIndex % appearance.length]);
    //Periorbital section
    TextView periorbitalDesc = findViewById(R.id.week_periorbital_desc);
    String[] periorbital = getResources().getStringArray(R.array.week_periorbital);
    periorbitalDesc.setText(periorbital[weekIndex % periorbital.length]);
    TextView tipText = findViewById(R.id.week_tip);
    String[] tips = getResources().getStringArray(R.array.week_tips);
    tipText.setText(tips[weekIndex % tips.length]);
    //Development header and desc
    TextView developmentHeader = findViewById(R.id.week_development);
    String[] development = getResources().getStringArray(R.array.week_development);
    developmentHeader.setText(development[weekIndex % development.length]);
    //Feelings header and desc
    TextView feelingsHeader = findViewById(R.id.week_feelings);
    String[] feelings = getResources().getStringArray(R.array.week_feelings);
    feelingsHeader.setText(feelings[weekIndex % feelings.length]);
    //ToDo header and desc
    TextView todoHeader = findViewById(R.id.week_todo);
    String[] todo = getResources().getStringArray(R.array.week_todo);
    todoHeader.setText(todo[weekIndex % todo.length]);
    //Cards
    CardView cardTasks = findViewById(R.id.card_birth);
    // The card view with ID card_birth gets a WeekTabClickListener bound to this activity.
    cardTasks.setOnClickListener(new WeekTabClickListener(this));

    TextView textFeedback = findViewById(R.id.link_feedback);
    textFeedback.setOnClickListener(
        new EmailFeedbackClickListener(this)
    );
    adManager = new BannerManager(this);
    adManager.loadBanner();
    bannerContainer = findViewById(R.id.banner_container);
    // A second banner helper, tagged "week", uses bannerContainer. It is separate from adManager,
    // and both are released in onDestroy.
    bannerLoader = new AdManager(this, bannerContainer, "week");
    bannerLoader.loadAd();
  }

  @Override
  public final boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_information, menu);
    return true;
  }

  @Override
  public final void onDestroy() {
    // Both helpers are null-checked because onCreate may have stopped before creating them.
    if (adManager != null) {
      adManager.destroyBanner();
    }
    if (bannerLoader != null) {
      bannerLoader.destroy();
    }
    super.onDestroy();
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_information) {
      Intent intent = new Intent(WeekActivity.this, InfoActivity.class);
      // Opens InfoActivity with position "3". The result of super is still returned.
      intent.putExtra("extra_info_position", "3");
      startActivity(intent);
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public final void onPause() {
    super.onPause();
  }

  @Override
  public final void onResume() {
    super.onResume();
  }

  @Override
  public final boolean onSupportNavigateUp() {
    getOnBackPressedDispatcher().onBackPressed();
    return true;
  }
}
