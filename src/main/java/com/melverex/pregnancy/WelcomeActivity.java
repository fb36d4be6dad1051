package com.melverex.pregnancy;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;

import com.melverex.pregnancy.fragments.WelcomeLangFragment;

/**
 * Hosts the welcome flow, starting with the language step placed in R.id.content_welcome.
 */
public class WelcomeActivity extends AppCompatActivity{

    private String language;
    private SharedPreferences mSharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read from shared preference
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // The layout must be set before selectFragment, because the transaction targets a
        // container inside it.
        setContentView(R.layout.activity_welcome);

        if (savedInstanceState == null) {
            selectFragment(new WelcomeLangFragment());
        }
    }


    /**
     * This adds the fragment rather than replacing it, so each call stacks another fragment in the
     * same container.
     */
    private void selectFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.content_welcome, fragment);

        transaction.commit();


    }
}
