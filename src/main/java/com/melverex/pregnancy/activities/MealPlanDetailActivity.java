/*
 * Shows one meal-plan day that arrives in the launching Intent under "MP_OBJECT". onCreate fills
 * in the title, the toolbar image, the products text, the calories and the weight, then wires
 * three lists: recipes, steps, and a horizontal strip of highlights built from resource arrays and
 * shuffled. Bottom-navigation selections go to a MealPlanDetailHandler. A banner and an ad card
 * are loaded at the end of onCreate and released in onDestroy.
 */
package com.melverex.pregnancy.activities;

import android.graphics.drawable.ColorDrawable;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.BaseSplitActivity;

import app.banner.AdManager;
import app.banner.BannerManager;
import app.mealplan.adapter.MealPlanDetailAdapter;
import app.mealplan.adapter.MealPlanRecipeAdapter;
import app.mealplan.adapter.MealPlanStepAdapter;
import app.records.DayItem;
import app.records.EntryInfo;
import app.listeners3.MealPlanDetailHandler;

import app.theme.ThemeColors;

import java.util.ArrayList;
import java.util.Collections;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class MealPlanDetailActivity extends BaseSplitActivity {

    public AdManager mealPlanCard;

    /**
     * Assigned in the constructor because registerForActivityResult must run before the activity
     * is created. Results go to their own MealPlanDetailHandler instance, separate from
     * navigationListener.
     */
    public final ActivityResultLauncher resultLauncher;

    public final String bottomPositionKey = "bottom_position";

    public BannerManager mealPlanDialog;

    public BottomNavigationView bottomNavigation;

    public final MealPlanDetailHandler navigationListener = new MealPlanDetailHandler(this);

    public MealPlanDetailActivity() {
        this.resultLauncher = this.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new MealPlanDetailHandler(this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceManager.getDefaultSharedPreferences(this);
        this.setContentView(R.layout.activity_meal_plan_detail);
        this.setSupportActionBar(this.findViewById(R.id.toolbar));
        this.bottomNavigation = this.findViewById(R.id.bottom_nav);
        this.bottomNavigation.setOnItemSelectedListener(this.navigationListener);
        // Item 0 is the tab that represents this screen.
        this.bottomNavigation.getMenu().getItem(0).setChecked(true);

        // Precondition: the Intent must carry a DayItem under this key, because the lines below
        // read its fields without checking for null.
        DayItem mealPlanDay = (DayItem) this.getIntent().getSerializableExtra("MP_OBJECT");

        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setTitle(mealPlanDay.title);
        }

        ShapeableImageView toolbarIconView = findViewById(R.id.toolbarImageView);
        // Skipping both the memory cache and the disk cache makes the image load fresh each time
        // the screen opens. The placeholder is a flat fill in the theme's background colour, so
        // the view shows that colour until the image arrives.
        Glide.with(this)
                .load(mealPlanDay.imageUrl)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerInside()
                .placeholder(new ColorDrawable(ThemeColors.resolveColor(this, android.R.attr.colorBackground)))
                .into(toolbarIconView);

        TextView nameTextView = findViewById(R.id.products_text_day);
        nameTextView.setText(mealPlanDay.products);

        TextView mealPlanCalories = findViewById(R.id.calories);
        String calUnitStr = getResources().getString(R.string.calories_unit);
        mealPlanCalories.setText(com.bumptech.glide.NumberFormatting.formatCount(mealPlanDay.calories) + " " + calUnitStr);

        TextView mealPlanWeight = findViewById(R.id.weight);
        mealPlanWeight.setText(String.valueOf(com.bumptech.glide.NumberFormatting.formatCount(mealPlanDay.weight)));

        RecyclerView ingredientsRecycleView = findViewById(R.id.ingredients_recycler_view);
        ingredientsRecycleView.setLayoutManager(new LinearLayoutManager(this));
        ArrayList recipes = mealPlanDay.recipes;
        MealPlanRecipeAdapter mealPlanRecipeAdapter = new MealPlanRecipeAdapter();
        // The activity and data are assigned before setAdapter, so the first layout pass already
        // has items.
        mealPlanRecipeAdapter.activity = this;
        mealPlanRecipeAdapter.recipes = recipes;
        this.getResources().getStringArray(R.array.ingredients);
        ingredientsRecycleView.setAdapter(mealPlanRecipeAdapter);

        RecyclerView stepRecycleView = findViewById(R.id.step_recycler_view);
        stepRecycleView.setLayoutManager(new LinearLayoutManager(this));
        ArrayList steps = mealPlanDay.steps;
        MealPlanStepAdapter stepListAdapter = new MealPlanStepAdapter();
        stepListAdapter.steps = steps;
        stepRecycleView.setAdapter(stepListAdapter);

        RecyclerView recyclerView = findViewById(R.id.general_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        ArrayList<EntryInfo> entryHighlights = new ArrayList();
        String highlight = this.getResources().getString(R.string.highlights);
        String[] highlightTitles =
                this.getResources().getStringArray(R.array.highlight_titles);
        String[] highlightDescriptions =
                this.getResources().getStringArray(R.array.highlight_descriptions);
        TypedArray typedArray =
                this.getResources().obtainTypedArray(R.array.product_highlight_icons);
        // The ids are copied out before recycle(), because a recycled TypedArray must not be read
        // again. Entries that are not resources come back as 0.
        int[] highlightIconIds = new int[typedArray.length()];
        for (int i = 0; i < typedArray.length(); ++i) {
            highlightIconIds[i] = typedArray.getResourceId(i, 0);
        }
        typedArray.recycle();
        // Build one highlight entry per title with its icon and description

        for (int i = 0; i < highlightTitles.length; i++) {
            // The loop is bounded by the titles, so the icon array needs at least as many entries
            // as the title array. Descriptions wrap by modulo: with 5 titles and 3 descriptions,
            // title 3 gets description 0 and title 4 gets description 1.
            int iconId = highlightIconIds[i];
            String title =
                    highlightTitles[i % highlightTitles.length];
            String description =
                    highlightDescriptions[i % highlightDescriptions.length];
            entryHighlights.add(new EntryInfo(highlight, iconId, title, description));
        }
        // Show the highlights in random order
        Collections.shuffle(entryHighlights);

        MealPlanDetailAdapter mealPlanDetailAdapter = new MealPlanDetailAdapter();
        mealPlanDetailAdapter.activity = this;
        // The same activity fills both adapter fields.
        mealPlanDetailAdapter.detailActivity = this;
        mealPlanDetailAdapter.items = entryHighlights;
        recyclerView.setAdapter(mealPlanDetailAdapter);

        // onPause and onResume dereference this field, so it has to be set here.
        mealPlanDialog = new BannerManager(this);
        mealPlanDialog.loadBanner();

        MaterialCardView materialCardView = findViewById(R.id.newUpdateCard_IU);
        mealPlanCard = new AdManager(this, materialCardView, "main");
        mealPlanCard.loadAd();
    }

    @Override
    public final void onDestroy() {
        // The null checks let teardown run even if onCreate stopped before these fields were
        // assigned.
        if (mealPlanDialog != null) {
            mealPlanDialog.destroyBanner();
        }

        if (mealPlanCard != null) {
            mealPlanCard.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // The toolbar Up arrow goes through the back dispatcher, so any registered back callbacks
        // run exactly as they do for system Back. Returning true marks the event handled.
        this.getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    @Override
    public final void onPause() {
        mealPlanDialog.getClass();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        mealPlanDialog.getClass();
    }
}
