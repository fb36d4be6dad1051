/*
 * Counts fetal kicks for the current day and lists past days. Each day has one kicker row, keyed
 * by its midnight timestamp, that holds the count and the time of the last kick. Each kick also
 * gets its own kickerdata row with its start time. The add button inserts or updates these rows,
 * and undo removes one kick, deleting the day's rows when the last one goes. After either action
 * the list adapter is reloaded from getAllKickers. A banner is loaded in onCreate and destroyed in
 * onDestroy.
 */
package com.melverex.pregnancy.activities;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.NumberFormatting;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.BaseSplitActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.banner.BannerManager;
import app.pregnancy.db.PregnancyDao;
import app.adapter.DurationAdapter;
import app.faq.SwipeActionCallback;
import metrics.dispatch.DispatchCallback;

import java.util.ArrayList;
import java.util.Calendar;

import query.QueryBuilder;

import app.kicker.KickerDay;
import app.kicker.KickerSession;

public class KickerActivity extends BaseSplitActivity implements View.OnClickListener {
	public CircularProgressIndicator progressIndicator;
	public TextView countText, statusText;
	public MaterialButton undoButton;
	public PregnancyDao kickerDatabase;
	/**
	 * dayStartMillis is the key into both tables. The other two hold the times of the first and
	 * the latest kick taken in this session.
	 */
	public long dayStartMillis = 0, kickStartMillis = 0, kickEndMillis = 0;
	/**
	 * Decides the count only when today has no row yet; otherwise onClick takes the stored
	 * quantity.
	 */
	public int kickCount = 0; 

	public BannerManager kickSessionTracker; 
	public Calendar startOfDay; 
	public DurationAdapter kickerAdapter;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    PreferenceManager.getDefaultSharedPreferences(this);
	    setContentView(R.layout.kicker);
        setSupportActionBar(findViewById(R.id.toolbar));

        setupView(R.id.nav_sub_tools);
        
		kickerDatabase = new PregnancyDao(this, 12);
		
		FirebaseCrashlytics.getInstance().setCustomKey("ActivityName", this.getClass().getName());
		FirebaseCrashlytics.getInstance().setCustomKey("mDBAdapterInit", kickerDatabase != null);
		
		progressIndicator = findViewById(R.id.progress_indicator);
		countText = findViewById(R.id.kicker_count);
		statusText = findViewById(R.id.empty_result_text);
		undoButton = findViewById(R.id.undo_kick_btn);
		
		// Ten kicks fill the ring; larger counts still appear in the text.
		progressIndicator.setMax(10);
		
		startOfDay = Calendar.getInstance();
		// Clearing both hour fields and every smaller field gives local midnight today. It is
		// computed only once, so every kick recorded while this instance lives is filed under the
		// day it was created.
		startOfDay.set(Calendar.HOUR, 0); 
		startOfDay.set(Calendar.HOUR_OF_DAY, 0); 
		startOfDay.set(Calendar.MINUTE, 0); 
		startOfDay.set(Calendar.SECOND, 0); 
		startOfDay.set(Calendar.MILLISECOND, 0); 
		dayStartMillis = startOfDay.getTimeInMillis();
				
		kickStartMillis = Calendar.getInstance().getTimeInMillis();
		kickEndMillis = Calendar.getInstance().getTimeInMillis();
		
		RecyclerView recyclerView = findViewById(R.id.kicker_data_list);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		
		ArrayList<KickerDay> kickers = kickerDatabase.getAllKickers();
		DispatchCallback callback = new DispatchCallback(this, 12);
		// The adapter's fields are set directly. items holds the day rows and is replaced after
		// every change in onClick.
		kickerAdapter = new DurationAdapter();
		kickerAdapter.startTime = 0L;
		kickerAdapter.endTime = 0L;
		kickerAdapter.activity = this;
		kickerAdapter.items = kickers;
		kickerAdapter.dialogHelper = callback;
		kickerAdapter.calendar = Calendar.getInstance();
		kickerAdapter.startCalendar = Calendar.getInstance();
		kickerAdapter.endCalendar = Calendar.getInstance();
		recyclerView.setAdapter(kickerAdapter);
		
        // Set up the ItemTouchHelper to handle swipe to delete
        ItemTouchHelper.Callback swipeCallback = new SwipeActionCallback(kickerAdapter, this);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

		// On start, shows today's stored count, or zero when no row exists for today.
		KickerDay kicker = kickerDatabase.getKickerByDate(dayStartMillis);
    	if(kicker != null) {
    		int kickCount = kicker.quantity;
    		long kickDate = kicker.date;
    		if(dayStartMillis == kickDate){
        		progressIndicator.setProgressCompat(kickCount, true);
        		countText.setText(NumberFormatting.formatCount(kickCount));
    		}
    		else {
        		progressIndicator.setProgress(0);
    			countText.setText(NumberFormatting.formatCount(0L));
    		}
    	}
    	else {
			progressIndicator.setProgress(0);
    		countText.setText(NumberFormatting.formatCount(0L));
    	}
    	
    	kickerDatabase.getAllKickers();
		statusText.setVisibility(View.INVISIBLE);
		Log.d("KICKER_TAG", "true");

        undoButton.setOnClickListener(this);
        findViewById(R.id.add_kick_btn).setOnClickListener(this);
		
        try {
			setTitle(getString(R.string.kicker_name));
		} catch (Exception e) {
			Log.e("APP_ERROR", e.getMessage());
		}

		kickSessionTracker = new BannerManager(this);
		kickSessionTracker.loadBanner();
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_info, menu);
		return true;
	}
	
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
	    int itemId = item.getItemId();

	    if (itemId == R.id.info_action) {
	        Intent infoIntent = new Intent(this, InfoActivity.class);
	        // InfoActivity opens straight on a detail page whenever this extra is present.
	        infoIntent.putExtra("extra_info_position", "11");
	        this.startActivity(infoIntent);
	    }

	    return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onPause() {
		kickSessionTracker.getClass();
		super.onPause();
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		kickSessionTracker.getClass();
	}

	@Override
	public final void onDestroy() {
		if (kickSessionTracker != null) {
			kickSessionTracker.destroyBanner();
		}
		super.onDestroy();
	}

    @Override
    public final boolean onSupportNavigateUp() {
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

	@Override
    @SuppressLint("Range")
    public void onClick(View v) {
	    // Add sets the count to the stored quantity plus one, so a stored 4 becomes 5. The day row
	    // gets the new quantity and the current time as its ending, and a kickerdata row is added
	    // for this kick.
	    if(v.getId() == R.id.add_kick_btn) {
	    	kickCount ++;
	    	KickerDay kicker = kickerDatabase.getKickerByDate(dayStartMillis);
	    	if(kicker != null && dayStartMillis == kicker.date) {
	    		kickEndMillis = Calendar.getInstance().getTimeInMillis();
		    	kickCount = kicker.quantity + 1;
				progressIndicator.setProgressCompat(kickCount, true);
				countText.setText(NumberFormatting.formatCount(kickCount));

				// The selection is built by concatenating the timestamp, so no whereArgs are
				// passed.
				String selection = QueryBuilder.begin(kickerDatabase, "date = ").append(Long.toString(dayStartMillis)).toString();
				ContentValues values = new ContentValues();
				values.put("ending", kickEndMillis);
				values.put("quantity", kickCount);
				// The write database is opened before each statement that goes through store.
				kickerDatabase.openWriteDatabase();
				((SQLiteDatabase) kickerDatabase.store).update("kicker", values, selection, null);

				ContentValues dataValues = new ContentValues();
				dataValues.put("date", dayStartMillis);
				dataValues.put("starting", kickEndMillis);
				kickerDatabase.openWriteDatabase();
				((SQLiteDatabase) kickerDatabase.store).insert("kickerdata", null, dataValues);
	    	}
	    	else {
	    		// First kick of the day: a new kicker row starts and ends now and holds the
	    		// in-memory count, normally 1. The kick's own kickerdata row is then added.
	    		kickStartMillis = Calendar.getInstance().getTimeInMillis();
				progressIndicator.setProgressCompat(kickCount, true);
				countText.setText(NumberFormatting.formatCount(kickCount));

				ContentValues values = new ContentValues();
				values.put("date", dayStartMillis);
				values.put("starting", kickStartMillis);
				values.put("ending", kickStartMillis);
				values.put("quantity", kickCount);
				kickerDatabase.openWriteDatabase();
				((SQLiteDatabase) kickerDatabase.store).insert("kicker", null, values);

				ContentValues dataValues = new ContentValues();
				dataValues.put("date", dayStartMillis);
				dataValues.put("starting", kickStartMillis);
				kickerDatabase.openWriteDatabase();
				((SQLiteDatabase) kickerDatabase.store).insert("kickerdata", null, dataValues);
	    	}
			// Reloading items and notifying the whole adapter keeps the list in step with the
			// tables after each change.
			ArrayList<KickerDay> kickers = kickerDatabase.getAllKickers();
			kickerAdapter.items = kickers;
			kickerAdapter.notifyDataSetChanged();
	    	
	    	kickerDatabase.getAllKickers();
			statusText.setVisibility(View.INVISIBLE);
			Log.d("KICKER_TAG", "true");
	    }
	    // Undo does nothing when today has no row. Above one kick, it lowers the count (3 becomes
	    // 2) and deletes the kickerdata row whose start matches the session returned for today. It
	    // then sets the day's ending to the start of the session returned afterwards. At one kick,
	    // it deletes the day row by _id and every kickerdata row for the day.
	    if(v.getId() == R.id.undo_kick_btn) {
	    	KickerDay kicker = kickerDatabase.getKickerByDate(dayStartMillis);
	    	
	    	KickerSession kickers = kickerDatabase.getKickerDataByDate(dayStartMillis);
	    	
	    	if(kicker != null) {
	    		// This local shadows the field, so the decrement branch leaves the field
	    		// unchanged; the next add reads the stored quantity instead.
	    		int kickCount = kicker.quantity;
	    		long kickDate = kicker.date;
	    		long secondIndex = kickers.starting;
		    	if(kickCount > 1) {
			    	if(dayStartMillis == kickDate){
			    		progressIndicator.setProgressCompat(--kickCount, true);
			    		countText.setText(NumberFormatting.formatCount(kickCount));

			    		// Rows are matched by start time alone, so every kickerdata row sharing
			    		// that timestamp is removed.
			    		String dataSelection = QueryBuilder.begin(kickerDatabase, "starting = ").append(Long.toString(secondIndex)).toString();
			    		kickerDatabase.openWriteDatabase();
			    		((SQLiteDatabase) kickerDatabase.store).delete("kickerdata", dataSelection, null);
			    		
			    		kickers = kickerDatabase.getKickerDataByDate(dayStartMillis);
			    		
			    		long kickStopping = kickers.starting;
			    		String selection = QueryBuilder.begin(kickerDatabase, "date = ").append(Long.toString(dayStartMillis)).toString();
			    		ContentValues values = new ContentValues();
			    		values.put("ending", kickStopping);
			    		values.put("quantity", kickCount);
			    		kickerDatabase.openWriteDatabase();
			    		((SQLiteDatabase) kickerDatabase.store).update("kicker", values, selection, null);
			    	}
		    	}
		    	else {
			    	if(dayStartMillis == kickDate){
			    		kickCount --;
			    		// The field is reset because the day row is deleted. The next add
			    		// therefore takes the first-kick branch, going from 0 to 1.
			    		this.kickCount = kickCount;
						progressIndicator.setProgressCompat(this.kickCount, true);
						countText.setText(NumberFormatting.formatCount(this.kickCount));

			    		String[] whereArgs = {Integer.toString(kicker.id)};
			    		kickerDatabase.openWriteDatabase();
			    		((SQLiteDatabase) kickerDatabase.store).delete("kicker", "_id = ?", whereArgs);

			    		String dataSelection = QueryBuilder.begin(kickerDatabase, "date = ").append(Long.toString(dayStartMillis)).toString();
			    		kickerDatabase.openWriteDatabase();
			    		((SQLiteDatabase) kickerDatabase.store).delete("kickerdata", dataSelection, null);
			    	}
		    	}
	    	}
	    	
			ArrayList<KickerDay> kickerData = kickerDatabase.getAllKickers();
			kickerAdapter.items = kickerData;
	    	kickerAdapter.notifyDataSetChanged();
	    	
	    	kickerDatabase.getAllKickers();
			statusText.setVisibility(View.INVISIBLE);
			Log.d("KICKER_TAG", "true");
	    }
	    
    }	
}
