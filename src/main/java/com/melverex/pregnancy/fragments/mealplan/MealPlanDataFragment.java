/*
 * Builds the list of meals for one day of the meal plan and shows it in a vertical RecyclerView.
 * The day index comes from the fragment arguments that newInstance sets. onViewCreated then calls
 * getDataForDay, which walks the meal types in R.array.mp_types. For each type, the index helpers
 * pick that type's title, logo, cook time, serving, ingredient and recipe resource arrays, and the
 * entry at the day index is taken from each. The adapter reports a tapped item back through
 * onMethodCallback, which opens the detail screen through the launcher owned by MealPlanActivity.
 */
package com.melverex.pregnancy.fragments.mealplan;

import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.MealPlanActivity;
import com.melverex.pregnancy.activities.MealPlanDetailActivity;
import com.melverex.pregnancy.adapter.mealplan.MealPlanDataRVAdapter;
import com.melverex.pregnancy.interfaces.AdapterModelCallBack;
import com.melverex.pregnancy.model.mealplan.MPDataModel;
import app.records.TitleRecord;
import app.records.TextHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MealPlanDataFragment extends Fragment implements AdapterModelCallBack {
    /**
     * Bundle key under which newInstance stores the day index and onCreate reads it back.
     */
    private static final String DAY_POSITION = "position_day";
    /**
     * Zero-based day index used to pick one element from every per-day resource array; stays 0 if
     * no arguments were set.
     */
    private int dayPosition;
    private MealPlanDataRVAdapter dataAdapter;

    public MealPlanDataFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param position Day position.
     * @return A new instance of fragment MealPlanDataFragment.
     */

    public static MealPlanDataFragment newInstance(int position) {
        // Passing the day through arguments rather than a constructor lets the framework restore
        // it when it recreates the fragment with the empty constructor.
        MealPlanDataFragment fragment = new MealPlanDataFragment();
        Bundle args = new Bundle();
        args.putInt(DAY_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            dayPosition = getArguments().getInt(DAY_POSITION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.container_recyclerview, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerViewContainer);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));

        // The fragment itself is passed as the AdapterModelCallBack, so item taps reach
        // onMethodCallback.
        dataAdapter = new MealPlanDataRVAdapter(getActivity(), this);
        // Load data according to the page position
        List<MPDataModel> modelList = getDataForDay(dayPosition);
        dataAdapter.setMpData(modelList);
        recyclerView.setAdapter(dataAdapter);

    }

    /**
     * Returns one MPDataModel per entry of R.array.mp_types, in that order. Meal type i selects
     * the arrays through the helper methods, and day selects the element inside each. Every
     * per-type title, logo, cook time and serving array therefore needs more than day entries, or
     * the indexing throws ArrayIndexOutOfBoundsException. For example, day 2 with i 2 reads
     * element 2 of R.array.mp_lunch_title and of R.array.mp_ln_cook_time.
     */
    private List<MPDataModel> getDataForDay(int day) {
        List<MPDataModel> modelList = new ArrayList<>();

        String[] mealTypes = getResources().getStringArray(R.array.mp_types);

        for (int i = 0; i < mealTypes.length; i++) {
            String[] mealTitleArray = getResources().getStringArray(getTitleType(i));
            int[] mealCookTimeArray = getResources().getIntArray(getCookTimeType(i));
            int[] mealServingArray = getResources().getIntArray(getServingType(i));
            // Logos are drawable references, so they are read through a TypedArray and turned into
            // resource ids; an entry that is not a resource becomes 0.
            TypedArray typedArray = getResources().obtainTypedArray(getLogoType(i));
            int size = typedArray.length();
            int[] logoArray = new int[size];
            // Read values from the TypedArray and store them in the int array
            for (int ndx = 0; ndx < size; ndx++) {
                logoArray[ndx] = typedArray.getResourceId(ndx, 0);  // Use default value if resource is not found
            }
            typedArray.recycle();   // Recycle the TypedArray to free up resources

            modelList.add(new MPDataModel(mealTypes[i],
                    day,
                    logoArray[day],
                    mealTitleArray[day],
                    mealCookTimeArray[day],
                    mealServingArray[day],
                    getIngredientList(i, day),
                    getRecipeList(i, day)
            ));
        }
        return modelList;
    }

    /**
     * Maps a meal type index to its title array: 0 breakfast, 1 first snack, 2 lunch, 3 second
     * snack, 4 dinner. Any other index, including a negative one or a sixth entry in
     * R.array.mp_types, falls back to the breakfast array instead of throwing.
     */
    private int getTitleType(int pos) {
        int[] titleArray = {
                R.array.mp_breakfast_title,
                R.array.mp_snack1_title,
                R.array.mp_lunch_title,
                R.array.mp_snack2_title,
                R.array.mp_dinner_title
        };

        if (pos >= 0 && pos < 5) {
            return titleArray[pos];
        } else {
            return titleArray[0];   // Default by breakfast
        }
    }

    /**
     * Same 0 to 4 mapping and breakfast fallback as getTitleType, applied to the logo arrays.
     */
    private int getLogoType(int pos) {
        int[] logoArray = {
                R.array.mp_breakfast_logo,
                R.array.mp_snack1_logo,
                R.array.mp_lunch_logo,
                R.array.mp_snack2_logo,
                R.array.mp_dinner_logo
        };

        if (pos >= 0 && pos < 5) {
            return logoArray[pos];
        } else {
            return logoArray[0];       // Default by breakfast
        }
    }

    /**
     * Same 0 to 4 mapping and breakfast fallback as getTitleType, applied to the cook time arrays.
     */
    private int getCookTimeType(int pos) {
        int[] cookTimeArray = {
                R.array.mp_bf_cook_time,
                R.array.mp_sn1_cook_time,
                R.array.mp_ln_cook_time,
                R.array.mp_sn2_cook_time,
                R.array.mp_dn_cook_time
        };

        if (pos >= 0 && pos < 5) {
            return cookTimeArray[pos];
        } else {
            return cookTimeArray[0];       // Default by breakfast
        }
    }

    /**
     * Same 0 to 4 mapping and breakfast fallback as getTitleType, applied to the serving arrays.
     */
    private int getServingType(int pos) {
        int[] cookTimeArray = {
                R.array.mp_bf_servings,
                R.array.mp_sn1_servings,
                R.array.mp_ln_servings,
                R.array.mp_sn2_servings,
                R.array.mp_dn_servings
        };

        if (pos >= 0 && pos < 5) {
            return cookTimeArray[pos];
        } else {
            return cookTimeArray[0];       // Default by breakfast
        }
    }

    /**
     * Builds the ingredient rows for meal type and day pos from three parallel two-level arrays.
     * Each top-level entry references a per-day array of names, of icon drawables, or of amount
     * strings. The three per-day arrays are zipped by index, so the icon and amount arrays need at
     * least as many entries as the names array. Returns an empty list when pos is outside the
     * top-level ingredient array.
     */
    private List<TitleRecord> getIngredientList(int type, int pos) {
        int[] ingredientArray = {
                R.array.mp_bf_ingredient_array,
                R.array.mp_sn1_ingredient_array,
                R.array.mp_ln_ingredient_array,
                R.array.mp_sn2_ingredient_array,
                R.array.mp_dn_ingredient_array
        };
        int ingredientList = ingredientArray[0];    // Default

        // A type outside 0 to 4 keeps the breakfast arrays, matching the other index helpers.
        if (type >= 0 && type < 5) {
            ingredientList = ingredientArray[type];
        }

        int[] iconArray = {
                R.array.mp_bf_ingredient_icon_array,
                R.array.mp_sn1_ingredient_icon_array,
                R.array.mp_ln_ingredient_icon_array,
                R.array.mp_sn2_ingredient_icon_array,
                R.array.mp_dn_ingredient_icon_array
        };
        int iconList = iconArray[0];    // Default

        if (type >= 0 && type < 5) {
            iconList = iconArray[type];
        }

        int[] amountArray = {
                R.array.mp_bf_amount_array,
                R.array.mp_sn1_amount_array,
                R.array.mp_ln_amount_array,
                R.array.mp_sn2_amount_array,
                R.array.mp_dn_amount_array
        };
        int amountList = amountArray[0];    // Default

        if (type >= 0 && type < 5) {
            amountList = amountArray[type];
        }

        TypedArray typedIngredientList = getResources().obtainTypedArray(ingredientList);
        TypedArray typedIconList = getResources().obtainTypedArray(iconList);
        TypedArray typedAmountList = getResources().obtainTypedArray(amountList);

        List<TitleRecord> modelList = new ArrayList<>();

        // Range is checked only against the ingredient array; the icon and amount arrays are
        // expected to have the same length.
        if (pos >= 0 && pos < typedIngredientList.length()) {
            try {
                Resources resources = getResources();
                String[] targetArray = resources.getStringArray(
                        typedIngredientList.getResourceId(pos, 0)
                );

                // The icon entry is itself a typed array, so it is opened separately and recycled
                // as soon as its ids are copied out.
                TypedArray typedIcons = getResources().obtainTypedArray(
                        typedIconList.getResourceId(pos, 0)
                );

                int[] finalIconArray = new int[typedIcons.length()];
                for (int ndx = 0; ndx < typedIcons.length(); ndx++) {
                    finalIconArray[ndx] = typedIcons.getResourceId(ndx, 0);  // Use default value if resource is not found
                }

                typedIcons.recycle();   // Recycle the TypedArray to free up resources

                String[] amountArrayFinal = getResources().getStringArray(
                        typedAmountList.getResourceId(pos, 0)
                );

                // Row count follows the names array; for example, three names with three icons and
                // three amounts give three TitleRecord rows in that order.
                for (int i = 0; i < targetArray.length; i++) {
                    modelList.add(new TitleRecord(
                            finalIconArray[i], targetArray[i], amountArrayFinal[i])
                    );
                }

            } finally {
                // Recycling in finally returns the three outer typed arrays even if a lookup
                // inside the try throws.
                typedIngredientList.recycle();
                typedIconList.recycle();
                typedAmountList.recycle();
            }
        }
        return modelList;
    }

    /**
     * Returns the recipe steps for meal type and day pos. The top-level recipe entry at pos
     * references a string array, and each string becomes one TextHolder, in order. An out-of-range
     * pos gives an empty list.
     */
    private List<TextHolder> getRecipeList(int type, int pos) {
        int[] recipeArray = {
                R.array.mp_bf_recipe_array,
                R.array.mp_sn1_recipe_array,
                R.array.mp_ln_recipe_array,
                R.array.mp_sn2_recipe_array,
                R.array.mp_dn_recipe_array
        };
        int recipeList = recipeArray[0];    // Default

        if (type >= 0 && type < 5) {
            recipeList = recipeArray[type];
        }

        TypedArray typedRecipeList = getResources().obtainTypedArray(recipeList);

        List<TextHolder> modelList = new ArrayList<>();

        if (pos >= 0 && pos < typedRecipeList.length()) {
            Resources resources = getResources();
            String[] targetArray = resources.getStringArray(
                    typedRecipeList.getResourceId(pos, 0)
            );
            // The outer typed array is recycled once the nested array id has been read, since only
            // targetArray is needed afterwards.
            typedRecipeList.recycle();

            for (String text : targetArray) {
                modelList.add(new TextHolder(text));
            }
        }
        return modelList;
    }

    /**
     * Called by the adapter with the tapped item. The item goes under the MP_OBJECT extra, and the
     * detail activity is launched through MealPlanActivity's launcher so its result returns to
     * that activity. When the host is another activity, nothing is launched.
     */
    @Override
    public void onMethodCallback(Serializable serializable) {
        Intent detailIntent = new Intent(getActivity(), MealPlanDetailActivity.class);
        detailIntent.putExtra("MP_OBJECT", serializable);
        if (requireActivity() instanceof MealPlanActivity) {
            ((MealPlanActivity) requireActivity()).activityResultLauncher.launch(detailIntent);
        }
    }
}
