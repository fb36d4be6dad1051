/*
 * Picks three day indices around the requested day, wrapping within 0 to 24, and hands them to the
 * pager adapter. The pages are shown as tabs and open on the middle one. The result launcher and
 * the fragment-attach listener are registered in the constructor, before any fragment exists.
 * onChanged keeps navController current, so Up first tries NavController navigation and then the
 * default handling. The banner is loaded at the end of onCreate and destroyed in onDestroy.
 */
package com.melverex.pregnancy.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;
import androidx.preference.PreferenceManager;
import androidx.viewpager2.widget.ViewPager2;

import app.tabs.PagerTabListener;
import com.google.android.material.tabs.TabLayoutMediator;

import com.google.android.material.tabs.TabLayout;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.BaseSplitActivity;

import app.banner.BannerManager;

import java.util.Collection;
import java.util.HashMap;

import app.mealplan.adapter.MealPlanPagerAdapter;
import app.velmedor.NavFragment;

import app.visits.VisitActionHandler;

import app.listeners3.StringItemBinder;

/**
 * Meal plan for three consecutive days in a pager. It observes the nav page's value to hook the
 * action bar up to its NavController.
 */
public class MealPlanActivity extends BaseSplitActivity implements Observer {
	public NavController navController;	
	public final String bottomPositionKey = "bottom_position";
	
	public BannerManager mealSessionTracker; 
	
	/**
	 * Registered in the constructor because result launchers must be registered before the
	 * activity is started; results go to VisitActionHandler.
	 */
	public final ActivityResultLauncher<Intent> activityResultLauncher;

	public MealPlanActivity() {
		activityResultLauncher = registerForActivityResult(
				new ActivityResultContracts.StartActivityForResult(),
				new VisitActionHandler(this, 10)
		);
		// The nav page is created, or restored, only after onCreate, so its NavController is
		// observed when the page attaches.
		getSupportFragmentManager().addFragmentOnAttachListener((fragmentManager, fragment) -> {
			if (fragment instanceof NavFragment) ((NavFragment) fragment).navControllerData.observe(this, this);
		});
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    PreferenceManager.getDefaultSharedPreferences(this);
	    setContentView(R.layout.activity_meal_plan);
        setSupportActionBar(findViewById(R.id.toolbar));
        setupView(R.id.nav_sub_schedule);
		
    	// A negative extra is raised to 0, and the index is then wrapped by 25.
    	int position = getIntent().getIntExtra("extra_position_day", 0);
        position = Math.max(position, 0);

        TabLayout tabs = findViewById(R.id.tabs);
        ViewPager2 viewPager = findViewById(R.id.tab_pager);

        // For example, 10 gives 9, 10, 11; 0 gives 24, 0, 1; and 24 or 49 gives 23, 24, 0. The two
        // ends are special-cased so that both neighbours stay within 0 to 24.
        int p = position % 25;
        
        int yesterday;
        int today;
        int tomorrow;
        
        if(p == 0) {
        	yesterday = 24;
        	today 	  = 0;
        	tomorrow  = 1;
        }
        else if(p == 24) {
        	yesterday = 23;
        	today 	  = 24;
        	tomorrow  = 0;
        }
        else {
        	yesterday = p - 1;
        	today 	  = p;
        	tomorrow  = p + 1;
        }
		MealPlanPagerAdapter pagerAdapter = new MealPlanPagerAdapter(this);
	    pagerAdapter.fragments = new HashMap<>();  // Ініціалізуємо перед використанням
	    pagerAdapter.firstType = yesterday;
	    pagerAdapter.secondType = today;
	    pagerAdapter.thirdType = tomorrow;
	    viewPager.setAdapter(pagerAdapter);
	    
	    // Four labels are passed to the mediator's binder for the tab titles.
	    String tabNames[] = {getResources().getString(R.string.yesterday),
	        		 		 getResources().getString(R.string.today),
	        		 		 getResources().getString(R.string.tomorrow),
	        		 		 getResources().getString(R.string.next_day)};
	    
	    new TabLayoutMediator(tabs, viewPager,
	            new StringItemBinder(tabNames, 0)
	    ).attach();
	    // Page 1 is today, and the jump to it is not animated.
	    viewPager.setCurrentItem(1, false);
	    tabs.addOnTabSelectedListener(new PagerTabListener(viewPager, 1));

	    // Failures from these casts or lookups are caught and logged, so the screen still opens.
	    try {
			for(LiveData entry: (Collection<LiveData>) pagerAdapter.fragments.values()) {
				entry.removeObserver(this);
			}

			LiveData listener;
			listener = (LiveData) pagerAdapter.fragments.get(0);
			if(listener != null) listener.observe(this, this);	
		} catch (Exception e) {
			Log.e("ERROR", e.getMessage());
		}
	    
	    
		try {
			setTitle(getString(R.string.meal_plan));
		} catch (Exception e) {
			Log.e("APP_ERROR", e.getMessage());
		}
		
		mealSessionTracker = new BannerManager(this);
		mealSessionTracker.loadBanner();

	}
	@Override
	public final void onPause() {
		mealSessionTracker.getClass();
		super.onPause();
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		mealSessionTracker.getClass();
	}
	@Override
	public final void onDestroy() {
		if (mealSessionTracker != null) {
			mealSessionTracker.destroyBanner();
		}
		super.onDestroy();
	}
    @Override
    public final boolean onSupportNavigateUp() {
	    // Falls back to the default Up handling when no controller has arrived yet or the
	    // controller cannot go up.
	    return (navController != null && navController.navigateUp()) || super.onSupportNavigateUp();
    }


	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
	    int itemId = item.getItemId();

	    // The toolbar's home arrow acts as Back.
	    if (itemId == android.R.id.home) {
	        getOnBackPressedDispatcher().onBackPressed();
	        return true;
	    }

	    return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onChanged(Object object) {
		// A null value clears navController, so Up falls back to the default handling.
		NavController controller = (NavController) object;
		navController = controller;
		if(controller != null) {
	        // The configuration treats the graph's start destination as top level, so no Up arrow
	        // shows on it.
	        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(controller.getGraph()).build();
	        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
		}
	}
}
