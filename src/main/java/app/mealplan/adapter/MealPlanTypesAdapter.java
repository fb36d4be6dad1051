/*
 * Builds a vertical list of meal plan types. Each row shows a type name from items and a
 * horizontal inner list of that type's meals. On each bind, buildItems reads parallel array
 * resources chosen by the row position, including titles, calorie and weight values, and images.
 * It combines them with per-meal ingredient records and step texts into DayItem objects, which go
 * to a new MealPlanItemsAdapter. activity, typesFragment and items must be assigned before the
 * list binds.
 */
package app.mealplan.adapter;

import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.records.DayItem;
import app.records.TextHolder;
import app.records.TitleRecord;

import com.applovin.impl.adview.RowInflater;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.fragments.mealplan.MealPlanTypesFragment;

import java.util.ArrayList;

public final class MealPlanTypesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Array resources per meal plan type; an out-of-range type falls back to the first entry.
    private static final int[] mTitles = {R.array.mp_breakfast_titles, R.array.mp_snack_titles, R.array.mp_lunch_titles, R.array.mp_afternoon_snack_titles, R.array.mp_dinner_titles};
    /**
     * Every table below is parallel to mTitles: index k in each belongs to the same meal type. A
     * new type needs an entry in every table at the same index, or its lookups fall back to the
     * first type.
     */
    private static final int[] mRatings = {R.array.mp_breakfast_calories, R.array.mp_snack_calories, R.array.mp_lunch_calories, R.array.mp_afternoon_snack_calories, R.array.mp_dinner_calories};
    private static final int[] mLikes = {R.array.mp_breakfast_weights, R.array.mp_snack_weights, R.array.mp_lunch_weights, R.array.mp_afternoon_snack_weights, R.array.mp_dinner_weights};
    private static final int[] mIcons = {R.array.mp_breakfast_images, R.array.mp_snack_images, R.array.mp_lunch_images, R.array.mp_afternoon_snack_images, R.array.mp_dinner_images};
    /**
     * Each ingredient and step table is an array of arrays. Its entry i holds the resource id of
     * the array for meal i within that type.
     */
    private static final int[] mTitlesId = {R.array.mp_breakfast_ingredient_titles, R.array.mp_snack_ingredient_titles, R.array.mp_lunch_ingredient_titles, R.array.mp_afternoon_snack_ingredient_titles, R.array.mp_dinner_ingredient_titles};
    private static final int[] mIdsId = {R.array.mp_breakfast_ingredient_images, R.array.mp_snack_ingredient_images, R.array.mp_lunch_ingredient_images, R.array.mp_afternoon_snack_ingredient_images, R.array.mp_dinner_ingredient_images};
    private static final int[] mDetailsID = {R.array.mp_breakfast_ingredient_amounts, R.array.mp_snack_ingredient_amounts, R.array.mp_lunch_ingredient_amounts, R.array.mp_afternoon_snack_ingredient_amounts, R.array.mp_dinner_ingredient_amounts};
    private static final int[] mTextId = {R.array.mp_breakfast_steps, R.array.mp_snack_steps, R.array.mp_lunch_steps, R.array.mp_afternoon_snack_steps, R.array.mp_dinner_steps};

    public FragmentActivity activity;
    public MealPlanTypesFragment typesFragment;
    public ArrayList<String> items;
    public MealPlanTypesFragment fragment;

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View view = RowInflater.inflate(parent, R.layout.item_meal_plan_type, parent, false);
        final MealPlanTypeHolder holder = new MealPlanTypeHolder(view);
        holder.title = view.findViewById(R.id.typeTitle);
        holder.typesRecycler = view.findViewById(R.id.typesRecycler);
        holder.container = view.findViewById(R.id.typeConstraint);
        // The inner list scrolls horizontally. Its layout manager is made once per holder here,
        // not on every bind.
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.typesRecycler.setLayoutManager(layoutManager);
        return holder;
    }

    @Override
    public final void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final MealPlanTypeHolder typesHolder = (MealPlanTypeHolder) holder;
        final String category = items.get(position);
        typesHolder.title.setText(category);
        // All resources are read again on every bind, and a fresh inner adapter replaces the old
        // one, so a recycled row never keeps the previous type's meals.
        ArrayList<DayItem> data = buildItems(position);
        MealPlanItemsAdapter adapter = new MealPlanItemsAdapter();
        adapter.activity = activity;
        adapter.items = data;
        adapter.typesFragment = typesFragment;
        typesHolder.typesRecycler.setAdapter(adapter);

        // The listener receives the holder itself, so it can read the holder's current position at
        // click time rather than a position fixed at bind time.
        typesHolder.container.setOnClickListener(new MealPlanTypeClickListener(MealPlanTypesAdapter.this, typesHolder));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public final ArrayList<DayItem> buildItems(int position) {
        ArrayList<DayItem> itemArray = new ArrayList<>();
        // knownType only guards the table lookups. categories[position] is indexed directly, so
        // position must also lie within meal_plan_types. For example, position 5 uses table index
        // 0 but still needs at least six type names.
        boolean knownType = position >= 0 && position < mTitles.length;
        String[] categories = activity.getResources().getStringArray(R.array.meal_plan_types);
        String[] titles = activity.getResources().getStringArray(knownType ? mTitles[position] : mTitles[0]);
        int[] ratings = activity.getResources().getIntArray(knownType ? mRatings[position] : mRatings[0]);
        int[] likes = activity.getResources().getIntArray(knownType ? mLikes[position] : mLikes[0]);
        // A TypedArray is used because the image entries are resource references. getResourceId
        // returns 0 for an entry that is not a reference, and recycle must follow once the ids are
        // copied out.
        TypedArray ids = activity.getResources().obtainTypedArray(knownType ? mIcons[position] : mIcons[0]);
        int[] types = new int[ids.length()];
        for (int i = 0; i < types.length; i++) {
            types[i] = ids.getResourceId(i, 0);
        }
        ids.recycle();
        // The loop runs over titles, so ratings, likes and the image ids need at least as many
        // entries. Index i in each describes the same meal.
        for (int i = 0; i < titles.length; i++) {
            String category = categories[position];
            int foodType = types[i];
            String des = titles[i];
            int rating = ratings[i];
            int like = likes[i];
            // The three ingredient tables are obtained again and recycled on every pass, once per
            // meal rather than once per call.
            int titleId = knownType ? mTitlesId[position] : mTitlesId[0];
            int idsId = knownType ? mIdsId[position] : mIdsId[0];
            int detailId = knownType ? mDetailsID[position] : mDetailsID[0];
            TypedArray titlesArray = activity.getResources().obtainTypedArray(titleId);
            TypedArray idsArray = activity.getResources().obtainTypedArray(idsId);
            TypedArray detailsArray = activity.getResources().obtainTypedArray(detailId);
            ArrayList<TitleRecord> titleRecords = new ArrayList<>();
            try {
                // A meal with no entry in the ingredient title table gets an empty ingredient list
                // instead of an error.
                if (i >= 0 && i < titlesArray.length()) {
                    String[] t = activity.getResources().getStringArray(titlesArray.getResourceId(i, 0));
                    TypedArray cId = activity.getResources().obtainTypedArray(idsArray.getResourceId(i, 0));
                    int[] id = new int[cId.length()];
                    for (int j = 0; j < cId.length(); j++) {
                        id[j] = cId.getResourceId(j, 0);
                    }
                    cId.recycle();
                    String[] det = activity.getResources().getStringArray(detailsArray.getResourceId(i, 0));
                    // This walks meal i's ingredient names. Its image and amount arrays must have
                    // at least as many entries. For example, three names pair with ids 0 to 2 and
                    // amounts 0 to 2 to make three TitleRecords.
                    for (int j = 0; j < t.length; j++) {
                        int textId = id[j];
                        String textT = t[j];
                        String textDetail = det[j];
                        titleRecords.add(new TitleRecord(textId, textT, textDetail));
                    }
                }
            } finally {
                // Running in finally, the recycling happens even if a lookup above throws.
                titlesArray.recycle();
                idsArray.recycle();
                detailsArray.recycle();
            }
            // Steps use the same outer index: meal i's steps come from entry i of the type's step
            // table. A missing entry gives an empty step list.
            int textId = knownType ? mTextId[position] : mTextId[0];
            TypedArray textArray = activity.getResources().obtainTypedArray(textId);
            ArrayList<TextHolder> textHolders = new ArrayList<>();
            try {
                if (i >= 0 && i < textArray.length()) {
                    String[] t = activity.getResources().getStringArray(textArray.getResourceId(i, 0));
                    for (String s : t) {
                        String text = s;
                        textHolders.add(new TextHolder(text));
                    }
                }
            } finally {
                textArray.recycle();
            }
            // One DayItem per title is added in resource order, so the inner list keeps the order
            // of the titles array.
            itemArray.add(new DayItem(category, foodType, des, rating, like, titleRecords, textHolders));
        }
        return itemArray;
    }
}
