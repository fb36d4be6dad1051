/*
 * Shows the lists dashboard: five cards that open the to-do, shopping, names, plan and hospital
 * bag screens, each with a count badge. onViewCreated reads default preferences, takes the
 * database adapter from the host when that host is a MainActivity, computes the current week and
 * wires the cards. onResume then refreshes every badge from that adapter each time the screen
 * returns. Card intents go to MainActivity's someMethod instead of being started here, while the
 * options menu's info item starts InfoActivity directly.
 */
package com.melverex.pregnancy.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.card.MaterialCardView;
import com.melverex.pregnancy.MainActivity;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.EldaTraActivity;
import com.melverex.pregnancy.activities.HospitalBagCategoryActivity;
import com.melverex.pregnancy.activities.InfoActivity;
import com.melverex.pregnancy.activities.NamesActivity;
import com.melverex.pregnancy.activities.ShopListActivity;
import com.melverex.pregnancy.activities.ToDoListActivity;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.utils.Utils;

public class ListsFragment extends Fragment implements View.OnClickListener {
    /**
     * Badge views filled by defineCounts; each shows a positive count or is left blank.
     */
    private TextView tvToDoNeedCount, tvShopNeedCount, tvNamesFavoriteCount,
    tvPlanPointCount, tvBagItemCount;
    /**
     * Borrowed from the host MainActivity, not created here, and it stays null under any other
     * host.
     */
    private DBAdapter mDBAdapter;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;

    /**
     * Week computed once in onViewCreated and sent only with the to-do intent.
     */
    private int currentWeek;
    private final int REQUEST_CODE_BOTTOM=111;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_lists, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Preferences must be loaded before the week is computed below and before onResume runs
        // defineCounts.
        mSharedPreferences=PreferenceManager.getDefaultSharedPreferences(getContext());
        mEditor = mSharedPreferences.edit();

        if(getActivity() instanceof MainActivity){
            mDBAdapter=((MainActivity)getActivity()).getDBAdapter();
        }

        // The week is derived from the stored "firstDOP" value by Utils.getTotalWeeks, which
        // receives 0 when the key is missing.
        currentWeek= (int) Utils.getTotalWeeks(
                mSharedPreferences.getLong("firstDOP",0));

        init(view);
        // Turns on the options menu so that onOptionsItemSelected receives the info action.
        setHasOptionsMenu(true);
    }


    private void init(@NonNull View view){

        MaterialCardView cardListsTodo =(MaterialCardView)view.findViewById(R.id.cardListsTodo);
        MaterialCardView cardListsShop = (MaterialCardView)view.findViewById(R.id.cardListsShop);
        MaterialCardView cardListsNames = (MaterialCardView)view.findViewById(R.id.cardListsNames);
        MaterialCardView cardListsPlan = (MaterialCardView)view.findViewById(R.id.cardListsPlan);
        MaterialCardView cardListsBag = (MaterialCardView)view.findViewById(R.id.cardListsBag);
        tvToDoNeedCount=(TextView)view.findViewById(R.id.tvListsTodoCount);
        tvShopNeedCount=(TextView)view.findViewById(R.id.tvListsShopCount);
        tvNamesFavoriteCount=(TextView)view.findViewById(R.id.tvListsNamesCount);
        tvPlanPointCount=(TextView)view.findViewById(R.id.tvListsPlanCount);
        tvBagItemCount=(TextView)view.findViewById(R.id.tvListsBagCount);

        // All five cards share this fragment as their listener, and onClick tells them apart by
        // view id.
        cardListsTodo.setOnClickListener(this);
        cardListsShop.setOnClickListener(this);
        cardListsNames.setOnClickListener(this);
        cardListsPlan.setOnClickListener(this);
        cardListsBag.setOnClickListener(this);
    }

    @Override
    public void onClick(@NonNull View view) {
        // Each case builds an intent for its screen and forwards it to someMethod only when the
        // host is a MainActivity; under any other host the tap does nothing.
        switch (view.getId()){
            case R.id.cardListsTodo:
                Intent intentTodo=new Intent(getActivity(), ToDoListActivity.class);
                // Only the to-do screen receives the current week, under
                // "extra_position_week_todo".
                intentTodo.putExtra("extra_position_week_todo", currentWeek);
                if (getActivity() != null) {
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).someMethod(intentTodo);
                    }
                }
                break;
            case R.id.cardListsShop:
                Intent intentShop=new Intent(getActivity(), ShopListActivity.class);
                if (getActivity() != null) {
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).someMethod(intentShop);
                    }
                }
                break;
            case R.id.cardListsNames:
                Intent intentNames=new Intent(getActivity(), NamesActivity.class);
                if (getActivity() != null) {
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).someMethod(intentNames);
                    }
                }
                break;
            case R.id.cardListsPlan:
                Intent intentPlan=new Intent(getActivity(), EldaTraActivity.class);
                if (getActivity() != null) {
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).someMethod(intentPlan);
                    }
                }
                break;
            case R.id.cardListsBag:
                Intent intentBag=new Intent(getActivity(),HospitalBagCategoryActivity.class);

                if (getActivity() != null) {
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).someMethod(intentBag);
                    }
                }
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
      switch (item.getItemId()){
          case R.id.action_info:
              Intent intentInfo=new Intent(getActivity(), InfoActivity.class);
              // The position is sent as the text "1". The info detail fragments in this package
              // read "extra_info_position" as a string and match it against their section indexes
              // as text.
              intentInfo.putExtra("extra_info_position","1");
              startActivity(intentInfo);
              break;
      }
        // The superclass result is returned even after the info item has been handled.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume lets changes made in the opened list screens show in the
        // badges on return.
        defineCounts();
    }

    private void defineCounts(){

            // Badges are left untouched until a "firstDOP" value has been saved.
            if (mSharedPreferences.contains("firstDOP")) {

                // The adapter is fetched again because it may have been unavailable when the view
                // was created.
                if(getActivity() instanceof MainActivity){
                    mDBAdapter=((MainActivity)getActivity()).getDBAdapter();
                }

                if (mDBAdapter == null) return;

                // Each count has its own try block, so one failed query is logged and the other
                // badges still update.
                try{
                    int numberToDoNeed=mDBAdapter.getLeftDoTaskCount();
                    // A zero count clears the badge text.
                    if(numberToDoNeed>0){
                        String stringNumber=String.valueOf(numberToDoNeed);
                        tvToDoNeedCount.setText(stringNumber);
                    }else{
                        tvToDoNeedCount.setText("");
                    }
                }catch (Exception ex){
                    Log.e("TAG",ex.getMessage());
                }

                try{
                    int numberShopNeed=mDBAdapter.getLeftDoProductCount();
                    // Same rule as the to-do badge: for example, 3 products left shows "3", and 0
                    // shows nothing.
                    if(numberShopNeed>0){
                        String stringNumber=String.valueOf(numberShopNeed);
                        tvShopNeedCount.setText(stringNumber);
                    }else{
                        tvShopNeedCount.setText("");
                    }
                }catch (Exception ex){
                    Log.e("TAG",ex.getMessage());
                }

                try{
                    // Favorite names count, shown only when above zero.
                    int numberNamesFav=mDBAdapter.getFavoritesNamesCount();
                    if(numberNamesFav>0){
                        String stringNumber=String.valueOf(numberNamesFav);
                        tvNamesFavoriteCount.setText(stringNumber);
                    }else{
                        tvNamesFavoriteCount.setText("");
                    }
                }catch (Exception ex){
                    Log.e("TAG",ex.getMessage());
                }

                try{
                    // Added plan points count, blank at zero.
                    int numberPlanAdd=mDBAdapter.getPlanAddedCount();
                    if(numberPlanAdd>0){
                        String stringNumber=String.valueOf(numberPlanAdd);
                        tvPlanPointCount.setText(stringNumber);
                    }else{
                        tvPlanPointCount.setText("");
                    }
                }catch (Exception ex){
                    Log.e("TAG",ex.getMessage());
                }

                try{
                    // Selected bag items count, blank at zero.
                    int numberBagSelect=mDBAdapter.getBagSelectedCount();
                    if(numberBagSelect>0){
                        String stringNumber=String.valueOf(numberBagSelect);
                        tvBagItemCount.setText(stringNumber);
                    }else{
                        tvBagItemCount.setText("");
                    }
                }catch (Exception ex){
                    Log.e("TAG",ex.getMessage());
                }




            }

    }
}
