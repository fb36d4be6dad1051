/*
 * Builds the settings screen from an XML resource and keeps the summaries of three list
 * preferences showing the label of the stored value. The summaries are set once when the
 * preferences are created. After that, a change listener refreshes them; it is registered only
 * while the fragment is resumed and removed again in onPause.
 */
package com.melverex.pregnancy.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.melverex.pregnancy.R;

public class SettingFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
    private String KEY_WEIGHT = "weight_key";
    private String KEY_HEIGHT = "height_key";
    private String KEY_WEEK_DISPLAY = "weeks_display_key";
    private String KEY_BABY_GENDER = "baby_gender";
    SharedPreferences mSharedPreferences;

    @Override
    public void onCreatePreferences(Bundle bundle, String s) {
        setPreferencesFromResource(R.xml.settings, s);
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Calling the listener by hand fills in the summaries before any change happens. Each
        // update runs only if the resource key string equals one of the field keys compared below.
        onSharedPreferenceChanged(mSharedPreferences, getString(R.string.key_weight));
        onSharedPreferenceChanged(mSharedPreferences, getString(R.string.key_height));
        onSharedPreferenceChanged(mSharedPreferences, getString(R.string.key_weeks_display));
    }

    @Override
    public void onResume(){
        super.onResume();
        // Registering here and unregistering in onPause limits callbacks to the time the screen is
        // visible.
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Each matching key must name a ListPreference on this screen, because the preference
        // found is cast directly to that type.
        if (key.equals(KEY_WEIGHT)){
            Preference weightPreference = findPreference(KEY_WEIGHT);
            String defaultValue = "";
            ListPreference listPreference = (ListPreference) weightPreference;
            // findIndexOfValue gives the position of the stored value among the entry values, for
            // example 1 when it equals the second value, and the label at that index becomes the
            // summary. A value not in the list, including the empty default for an unset key,
            // gives -1 and is shown as raw text.
            int index = listPreference.findIndexOfValue(sharedPreferences.getString(key, defaultValue));
            if (index >= 0)
                listPreference.setSummary(listPreference.getEntries()[index]);
            else
                listPreference.setSummary(sharedPreferences.getString(key, defaultValue));
        }
        if (key.equals(KEY_HEIGHT)){
            Preference heightPreference = findPreference(KEY_HEIGHT);
            String defaultValue = "";
            ListPreference listPreference = (ListPreference) heightPreference;
            int index = listPreference.findIndexOfValue(sharedPreferences.getString(key, defaultValue));
            if (index >= 0)
                listPreference.setSummary(listPreference.getEntries()[index]);
            else
                listPreference.setSummary(sharedPreferences.getString(key, defaultValue));
        }
        if (key.equals(KEY_WEEK_DISPLAY)){
            Preference displayPreference = findPreference(KEY_WEEK_DISPLAY);
            String defaultValue = "";
            ListPreference listPreference = (ListPreference) displayPreference;
            int index = listPreference.findIndexOfValue(sharedPreferences.getString(key, defaultValue));
            if (index >= 0)
                listPreference.setSummary(listPreference.getEntries()[index]);
            else
                listPreference.setSummary(sharedPreferences.getString(key, defaultValue));
        }
    }

    @Override
    public void onPause(){
        super.onPause();
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }
}
