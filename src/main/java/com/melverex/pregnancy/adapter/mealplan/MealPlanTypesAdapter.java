package com.melverex.pregnancy.adapter.mealplan;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melverex.pregnancy.R;
import com.melverex.pregnancy.interfaces.AdapterMealPlanGuideExtraCallBack;
import com.melverex.pregnancy.interfaces.AdapterModelCallBack;
import com.melverex.pregnancy.model.mealplan.MPDataModel;
import app.records.TitleRecord;
import app.records.TextHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Outer list with one row per meal type name. Each row holds a horizontal list of that type's
 * recipes, read from array resources.
 */
public class MealPlanTypesAdapter extends RecyclerView.Adapter<MealPlanTypesAdapter.ViewHolder> {

    private Context mContext;
    private List<String> listTypes;
    private AdapterMealPlanGuideExtraCallBack selectedTypeCallback;
    private AdapterModelCallBack typeCallback;

    public MealPlanTypesAdapter(Context mContext, List<String> listTypes,
                                AdapterMealPlanGuideExtraCallBack selectedTypeCallback,
                                AdapterModelCallBack typeCallback) {
        this.mContext = mContext;
        // Row position i selects the i-th resource group, in the fixed order breakfast, snack1,
        // lunch, snack2, dinner. listTypes must follow that order.
        this.listTypes = listTypes;
        this.selectedTypeCallback = selectedTypeCallback;
        this.typeCallback = typeCallback;
    }


    @NonNull
    @Override
    public MealPlanTypesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_meal_plan_types, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String typeName = listTypes.get(position);
        holder.type.setText(typeName);

        // Every bind makes a new child adapter from freshly read resources, so a recycled holder
        // never keeps the previous row's recipes.
        MealPlanTypeAdapter mAdapter = new MealPlanTypeAdapter(mContext, getMPData(position), typeCallback);
        holder.recycler.setAdapter(mAdapter);
        holder.layoutAll.setOnClickListener(view -> {
            try {
                // The position is read when the tap happens, not captured at bind, so the list
                // sent matches the row's current place.
                selectedTypeCallback.onMethodCallbackExtra(getMPData(holder.getBindingAdapterPosition()));
            } catch (ClassCastException e) {
                Log.e("ERROR", e.getMessage());
            }
        });
    }

    @Override
    public int getItemCount() {
        return listTypes.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView type;
        private RecyclerView recycler;
        private ConstraintLayout layoutAll;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            type = itemView.findViewById(R.id.textMealPlanTypesRowTitle);
            recycler = itemView.findViewById(R.id.recMealPlanTypesRow);
            layoutAll = itemView.findViewById(R.id.layoutMealPlanTypesRowGo);

            // The layout manager is set once per holder; only the adapter changes when the holder
            // is rebound.
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recycler.setLayoutManager(layoutManager);
        }
    }

    /**
     * Builds one MPDataModel per entry of the type's title array. The cook time, serving and logo
     * arrays are read at the same index i, so each must be at least as long as the title array.
     * titleArray is indexed by position directly, with no fallback.
     */
    private List<MPDataModel> getMPData(int position) {

        List<MPDataModel> listMP = new ArrayList<>();
        String[] titleArray = mContext.getResources().getStringArray(R.array.mp_types);

        String[] recipeArray = mContext.getResources().getStringArray(getTitleType(position));
        int[] cookTimeArray = mContext.getResources().getIntArray(getCookTimeType(position));
        int[] servingArray = mContext.getResources().getIntArray(getServingType(position));
        TypedArray logoArray = mContext.getResources().obtainTypedArray(getLogoType(position));
        // The ids are copied out before recycle(), since a TypedArray must not be read after it is
        // recycled. An empty logo entry gives 0.
        int[] logoList = new int[logoArray.length()];

        for (int i = 0; i < logoList.length; i++) {
            logoList[i] = logoArray.getResourceId(i, 0);
        }
        logoArray.recycle();

        //fill out mealplan array
        for (int i = 0; i < recipeArray.length; i++) {
            // Every entry carries the type name taken from mp_types at this position.
            listMP.add(new MPDataModel(titleArray[position],
                    99, logoList[i], recipeArray[i], cookTimeArray[i], servingArray[i],
                    getIngredientList(position, i), getRecipeList(position, i)));
        }

        return listMP;
    }

    /**
     * Maps a row position to its title array. A position outside 0..4 falls back to the breakfast
     * array, and the getters below follow the same pattern.
     */
    private int getTitleType(int position) {
        // set up an array of resource IDs
        int[] recipeIntArray = new int[]{R.array.mp_breakfast_title, R.array.mp_snack1_title,
                R.array.mp_lunch_title, R.array.mp_snack2_title, R.array.mp_dinner_title};

        // check if the position is within the range of the correct recipes
        if (position >= 0 && position < recipeIntArray.length) {
            position = recipeIntArray[position];
        } else {
            // set up a default int if position is out of range
            position = R.array.mp_breakfast_title;
        }

        // return int value
        return position;
    }

    /**
     * Logo arrays follow the same position order, with breakfast as the fallback.
     */
    private int getLogoType(int position) {
        // set up an array of resource IDs
        int[] logoIntArray = new int[]{R.array.mp_breakfast_logo, R.array.mp_snack1_logo,
                R.array.mp_lunch_logo, R.array.mp_snack2_logo, R.array.mp_dinner_logo};

        // check if the position is within the range of the correct logos
        if (position >= 0 && position < logoIntArray.length) {
            position = logoIntArray[position];
        } else {
            // set up a default int if position is out of range
            position = R.array.mp_breakfast_logo;
        }

        // return int value
        return position;
    }


    private int getCookTimeType(int position) {
        // set up an array of resource IDs
        int[] timeIntArray = new int[]{R.array.mp_bf_cook_time, R.array.mp_sn1_cook_time,
                R.array.mp_ln_cook_time, R.array.mp_sn2_cook_time, R.array.mp_dn_cook_time};

        // check if the position is within the range of the correct cooking times
        if (position >= 0 && position < timeIntArray.length) {
            position = timeIntArray[position];
        } else {
            // set up a default int if position is out of range
            position = R.array.mp_bf_cook_time;
        }

        // return int value
        return position;
    }

    private int getServingType(int position) {
        // set up an array of resource IDs
        int[] servingIntArray = new int[]{R.array.mp_bf_servings, R.array.mp_sn1_servings,
                R.array.mp_ln_servings, R.array.mp_sn2_servings, R.array.mp_dn_servings};

        // check if the position is within the range of the correct servings
        if (position >= 0 && position < servingIntArray.length) {
            position = servingIntArray[position];
        } else {
            // set up a default int if position is out of range
            position = R.array.mp_bf_servings;
        }

        // return int value
        return position;
    }


    /**
     * Each top-level array holds, for each recipe, a reference to an inner array. These are the
     * ingredient names, a typed array of icon ids, and the amounts. Entry j of the three inner
     * arrays describes one ingredient, so the icon and amount arrays must be at least as long as
     * the names.
     */
    private List<TitleRecord> getIngredientList(int position, int i) {

        // set up an array of resource IDs
        int[] ingredientIntArray = new int[]{R.array.mp_bf_ingredient_array, R.array.mp_sn1_ingredient_array,
                R.array.mp_ln_ingredient_array, R.array.mp_sn2_ingredient_array, R.array.mp_dn_ingredient_array};

        // check if the position is within the range of the correct ingredients
        int ingredientRes;
        if (position >= 0 && position < ingredientIntArray.length) {
            ingredientRes = ingredientIntArray[position];
        } else {
            // set up a default int if position is out of range
            ingredientRes = R.array.mp_bf_ingredient_array;
        }

        // set up an array of resource IDs for ingredient icons
        int[] iconIntArray = new int[]{R.array.mp_bf_ingredient_icon_array, R.array.mp_sn1_ingredient_icon_array,
                R.array.mp_ln_ingredient_icon_array, R.array.mp_sn2_ingredient_icon_array, R.array.mp_dn_ingredient_icon_array};

        // check if the position is within the range of the correct ingredient icons
        int iconRes;
        if (position >= 0 && position < iconIntArray.length) {
            iconRes = iconIntArray[position];
        } else {
            // set up a default int if position is out of range
            iconRes = R.array.mp_bf_ingredient_icon_array;
        }

        // set up an array of resource IDs for ingredient amounts
        int[] amountIntArray = new int[]{R.array.mp_bf_amount_array, R.array.mp_sn1_amount_array,
                R.array.mp_ln_amount_array, R.array.mp_sn2_amount_array, R.array.mp_dn_amount_array};

        // check if the position is within the range of the correct ingredient amounts
        int amountRes;
        if (position >= 0 && position < amountIntArray.length) {
            amountRes = amountIntArray[position];
        } else {
            // set up a default int if position is out of range
            amountRes = R.array.mp_bf_amount_array;
        }

        // create typed arrays for the ingredient, icon, and amount arrays
        TypedArray ingredientArray = mContext.getResources().obtainTypedArray(ingredientRes);
        TypedArray iconArray = mContext.getResources().obtainTypedArray(iconRes);
        TypedArray amountArray = mContext.getResources().obtainTypedArray(amountRes);

        List<TitleRecord> listIngredient = new ArrayList<>();


        // When i is outside the ingredient array, an empty list is returned.
        if (i >= 0 && i < ingredientArray.length()) {
            try {
                // get the ingredient array for the current index
                String[] ingredientList = mContext.getResources().getStringArray(ingredientArray.getResourceId(i, 0));

                // get the icon array for the current index
                TypedArray iconsTypedArray = mContext.getResources().obtainTypedArray(iconArray.getResourceId(i, 0));
                // The icon ids are copied before the inner typed array is recycled.
                int[] iconList = new int[iconsTypedArray.length()];
                for (int j = 0; j < iconList.length; j++) {
                    iconList[j] = iconsTypedArray.getResourceId(j, 0);
                }
                iconsTypedArray.recycle();

                // get the amount array for the current index
                String[] amountList = mContext.getResources().getStringArray(amountArray.getResourceId(i, 0));

                // add each ingredient to the list with corresponding icon and amount
                for (int j = 0; j < ingredientList.length; j++) {
                    listIngredient.add(new TitleRecord(iconList[j], ingredientList[j], amountList[j]));
                }
            } finally {
                ingredientArray.recycle();
                iconArray.recycle();
                amountArray.recycle();
            }
        }
        return listIngredient;
    }

    /**
     * Each entry of the recipe array refers to a string array, and each string becomes one
     * TextHolder. An index outside the array gives an empty list.
     */
    private List<TextHolder> getRecipeList(int position, int i) {
        // set up an array of resource IDs
        int[] recipeIntArray = new int[]{R.array.mp_bf_recipe_array, R.array.mp_sn1_recipe_array,
                R.array.mp_ln_recipe_array, R.array.mp_sn2_recipe_array, R.array.mp_dn_recipe_array};

        // check if the position is within the range of the correct recipes
        if (position >= 0 && position < recipeIntArray.length) {
            position = recipeIntArray[position];
        } else {
            // set up a default int if position is out of range
            position = R.array.mp_bf_recipe_array;
        }

        // create a TypedArray for the recipe array
        TypedArray recipeArray = mContext.getResources().obtainTypedArray(position);

        List<TextHolder> listRecipe = new ArrayList<>();

        if (i >= 0 && i < recipeArray.length()) {
            // get the recipe array for the current index
            String[] recipeList = mContext.getResources().getStringArray(recipeArray.getResourceId(i, 0));
            recipeArray.recycle();
            // add each recipe to the list
            for (int j = 0; j < recipeList.length; j++) {
                listRecipe.add(new TextHolder(recipeList[j]));
            }

        }

        return listRecipe;
    }

}
