/*
 * Hosts the question screens, first a list of categories and then the questions of a chosen
 * category. On first creation onCreate puts a QuestionCategoriesFragment into list_container. When
 * a category is picked, the listener callback onListSelected swaps in a QuestionListFragment that
 * carries the tapped position, and pushes that swap onto the back stack. Back and the Up arrow
 * both go through the back dispatcher, so they return to the categories. The activity also opens a
 * PregnancyDao, tags crash reports with its class name, and runs an ad banner from onCreate until
 * onDestroy.
 */
package com.melverex.pregnancy.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.BaseSplitActivity;

import app.banner.BannerManager;

import app.questions.QuestionCategoriesFragment;
import app.questions.QuestionListFragment;

import com.melverex.pregnancy.interfaces.OnListCategorySelectedListener;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.pregnancy.db.PregnancyDao;

public class QuestionActivity extends BaseSplitActivity implements OnListCategorySelectedListener {

    /**
     * Created and loaded in onCreate and released in onDestroy; the null check there covers a
     * destroy before onCreate got this far.
     */
    public BannerManager adHelper;

    /**
     * Stays null until onCreate finds it; fragments reach it through getFab_question.
     */
    public FloatingActionButton fab;

    public PregnancyDao dbAdapter;

    /**
     * Called through OnListCategorySelectedListener with the tapped position, which reaches QuestionListFragment
     * as "question_position".
     */
    @Override
    public final void onListSelected(int position) {
        Bundle bundle = new Bundle();
        // The tapped position travels in the arguments Bundle rather than a constructor, so the
        // FragmentManager can rebuild the fragment with it after recreation.
        Fragment questionSliderFragment = new QuestionListFragment();
        bundle.putInt("question_position", position);
        questionSliderFragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // replace takes the categories fragment out of the container; the tag lets the detail
        // fragment be found later with findFragmentByTag.
        fragmentTransaction.replace(R.id.list_container, questionSliderFragment, "Question_Detail_Fragment");
        // Without this entry, Back would leave the activity instead of returning to the category
        // list.
        fragmentTransaction.addToBackStack(null);

        // A plain commit after onSaveInstanceState throws IllegalStateException, so the state-loss
        // variant is used then; that transaction may be dropped if the activity is later restored.
        if (!fragmentManager.isStateSaved()) {
            fragmentTransaction.commit();
        } else {
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Get our preference system
        PreferenceManager.getDefaultSharedPreferences(this);
        setContentView(R.layout.single_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        dbAdapter = new PregnancyDao(QuestionActivity.this, 12);

        FirebaseCrashlytics.getInstance().setCustomKey("ActivityName", this.getClass().getName());
        FirebaseCrashlytics.getInstance().setCustomKey("mDBAdapterInit", dbAdapter != null);

        String tag = "Question_List_Fragment";

        /**Adding inside fragment container fragment
         * which this container holds.*/
        if (savedInstanceState == null) {

            FragmentManager fragmentManager = getSupportFragmentManager();

            FragmentTransaction transaction = fragmentManager.beginTransaction();

            transaction.add(R.id.list_container,
                    new QuestionCategoriesFragment(), tag);
            transaction.commit();

        }

        setupView(R.id.nav_sub_tools);

        fab = findViewById(R.id.fab);

        adHelper = new BannerManager(this);
        adHelper.loadBanner();

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public final void onDestroy() {
        if (adHelper != null)
            adHelper.destroyBanner();

        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_info) {
            Intent intent = new Intent(this, InfoActivity.class);
            // Sent as the String "16", not an int, so the receiver has to read it with
            // getStringExtra.
            intent.putExtra("extra_info_position", "16");
            startActivity(intent);
        }

        // The base class is still called for action_info as well, so it also sees that item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Routes Up through the back dispatcher, so from a question list it first pops back to the
        // categories.
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * For the older fragments that ask their host for the database and the add button.
     */
    public DBAdapter getDBAdapter() {
        // Builds a new DBAdapter on every call rather than handing out the dbAdapter field, so
        // each caller gets its own instance.
        return new DBAdapter(this);
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public FloatingActionButton getFab_question() {
        return fab;
    }
}
