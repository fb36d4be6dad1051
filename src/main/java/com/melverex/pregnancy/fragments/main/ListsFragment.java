/*
 * Shows six cards for the list screens; each click builds an Intent for the matching activity and
 * hands it to MainActivity.someMethod. While the view exists, a MenuProvider added in
 * onViewCreated and removed in onDestroyView changes the toolbar menu. The to-do card also sends
 * the current week, computed once per view creation from the firstDOP preference.
 */
package com.melverex.pregnancy.fragments.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.google.android.material.card.MaterialCardView;
import com.melverex.pregnancy.MainActivity;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.BagActivity;
import com.melverex.pregnancy.activities.EldaTraActivity;
import com.melverex.pregnancy.activities.NamesActivity;
import com.melverex.pregnancy.activities.NoteActivity;
import com.melverex.pregnancy.activities.ShopActivity;
import com.melverex.pregnancy.activities.ToDoActivity;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.utils.Utils;

public class ListsFragment extends Fragment implements View.OnClickListener {

    private final int REQUEST_CODE_BOTTOM = 111;

    private SharedPreferences.Editor mEditor;
    private SharedPreferences mSharedPreferences;
    /**
     * Whole weeks, computed in onViewCreated and not refreshed in onResume.
     */
    private int currentWeek;
    private DBAdapter mDBAdapter;
    private MenuProvider menuProvider;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_lists, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        mEditor = mSharedPreferences.edit();

        // Only set when the host is MainActivity; otherwise it stays null.
        if (getActivity() instanceof MainActivity){
            mDBAdapter = ((MainActivity)getActivity()).getDBAdapter();
        }
        // An unset firstDOP reads as 0 and is still passed to Utils.getTotalWeeks; the cast
        // narrows the result to int.
        currentWeek = (int) Utils.getTotalWeeks(mSharedPreferences.getLong("firstDOP", 0));

        init(view);

        // Hide the first toolbar menu item while this screen is shown
        menuProvider = new MenuProvider() {
            @Override
            public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
                // The host's menu must already contain an item at index 0, or getItem throws.
                menu.getItem(0).setVisible(false);
            }

            @Override
            public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
                return false;
            }
        };
        // Any exception while adding is caught and ignored, so the screen still shows but the
        // first menu item stays visible.
        try {
            requireActivity().addMenuProvider(menuProvider);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the provider together with the view means a recreated view adds a fresh
        // provider rather than stacking a second one.
        if (menuProvider != null) {
            requireActivity().removeMenuProvider(menuProvider);
        }
    }

    /**
     * Registers this fragment as the click listener on all six cards, so onClick tells them apart
     * by view id.
     */
    private void init(View view){

        MaterialCardView cardListsToDo = view.findViewById(R.id.cardListsToDo);
        MaterialCardView cardListsShop = view.findViewById(R.id.cardListsShop);
        MaterialCardView cardListsBag = view.findViewById(R.id.cardListsBag);
        MaterialCardView cardListsPlan = view.findViewById(R.id.cardListsPlan);
        MaterialCardView cardListsNotes = view.findViewById(R.id.cardListsNotes);
        MaterialCardView cardListsNames = view.findViewById(R.id.cardListsNames);

        cardListsToDo.setOnClickListener(this);
        cardListsShop.setOnClickListener(this);
        cardListsBag.setOnClickListener(this);
        cardListsPlan.setOnClickListener(this);
        cardListsNotes.setOnClickListener(this);
        cardListsNames.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each case builds its intent, but nothing is launched unless the host activity is a
        // MainActivity.
        switch (view.getId()){
            case R.id.cardListsBag:
                Intent intentBag = new Intent(getActivity(), BagActivity.class);
                if (getActivity() != null && getActivity() instanceof MainActivity){
                    ((MainActivity)getActivity()).someMethod(intentBag);
                }
                break;
            case R.id.cardListsNames:
                Intent intentName = new Intent(getActivity(), NamesActivity.class);
                if (getActivity() != null && getActivity() instanceof MainActivity){
                    ((MainActivity)getActivity()).someMethod(intentName);
                }
                break;
            case R.id.cardListsNotes:
                Intent intentNote = new Intent(getActivity(), NoteActivity.class);
                if (getActivity() != null && getActivity() instanceof MainActivity){
                    ((MainActivity)getActivity()).someMethod(intentNote);
                }
                break;
            case R.id.cardListsPlan:
                Intent intentPlan = new Intent(getActivity(), EldaTraActivity.class);
                if (getActivity() != null && getActivity() instanceof MainActivity){
                    ((MainActivity)getActivity()).someMethod(intentPlan);
                }
                break;
            case R.id.cardListsShop:
                Intent intentShop = new Intent(getActivity(), ShopActivity.class);
                if (getActivity() != null && getActivity() instanceof MainActivity){
                    ((MainActivity)getActivity()).someMethod(intentShop);
                }
                break;
            case R.id.cardListsToDo:
                Intent intentToDo = new Intent(getActivity(), ToDoActivity.class);
                // Carries the week computed in onViewCreated under the extra_position_week_todo
                // key.
                intentToDo.putExtra("extra_position_week_todo", currentWeek);
                if (getActivity() != null && getActivity() instanceof MainActivity){
                    ((MainActivity)getActivity()).someMethod(intentToDo);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume(){
        super.onResume();
    }

}
