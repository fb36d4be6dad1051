/*
 * Adapter for the week guide's category list, where each row holds a title and a horizontal nested
 * list of entries. On bind it picks the row's title, text and image arrays, builds one EntryInfo
 * per title, and gives them to a fresh GuideItemAdapter together with the activity and
 * listFragment. Row taps go to CategoryClickListener, which uses categoriesFragment. The activity,
 * categories and fragment fields are set from outside and must be assigned before the list binds.
 */
package guide;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.records.EntryInfo;
import com.applovin.impl.adview.RowInflater;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.fragments.guide.GuideCategoriesFragment;

import java.util.ArrayList;

public final class CategoryAdapter extends RecyclerView.Adapter{
    public FragmentActivity activity;
    public GuideCategoriesFragment categoriesFragment;
    public GuideCategoriesFragment listFragment;
    /**
     * Row titles; the row count follows the size of this list.
     */
    public ArrayList<String> categories;

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder vh = (CategoryViewHolder) holder;
        String category = categories.get(position);
        vh.titleView.setText(category);

        // Entries are rebuilt from resources on every bind, not cached.
        ArrayList<EntryInfo> entries = new ArrayList<>();

        // Each of the 7 categories has its own title, text and image arrays; other positions fall back to the first
        int position1 = position;
        String[] categoryName = activity.getResources().getStringArray(R.array.week_guide_categories);
        // For example position 2 selects the third titles array, while position 9 falls back to
        // the first.
        String[] categoryTitles = activity.getResources().getStringArray(position >= 0 && position < 7? (new int[]{R.array.guide_1_titles, R.array.guide_2_titles, R.array.guide_3_titles, R.array.guide_4_titles, R.array.guide_5_titles, R.array.guide_6_titles, R.array.guide_7_titles})[position] : R.array.guide_1_titles);
        String[] content = activity.getResources().getStringArray(position >= 0 && position < 7? (new int[]{R.array.guide_1_texts, R.array.guide_2_texts, R.array.guide_3_texts, R.array.guide_4_texts, R.array.guide_5_texts, R.array.guide_6_texts, R.array.guide_7_texts})[position] : R.array.guide_1_texts);

        TypedArray imageSource;
        Resources resources = activity.getResources();
        imageSource = resources.obtainTypedArray(position >= 0 && position < 7? (new int[]{R.array.guide_1_images, R.array.guide_2_images, R.array.guide_3_images, R.array.guide_4_images, R.array.guide_5_images, R.array.guide_6_images, R.array.guide_7_images})[position] : R.array.guide_1_images);

        int[] images = new int[imageSource.length()];
        for (int i = 0; i < images.length; i++) {
            images[i] = imageSource.getResourceId(i, 0);
        }

        // The typed array is released as soon as its ids are copied into images.
        imageSource.recycle();
        // Titles drive the loop, so a category's text and image arrays need at least as many
        // entries as its titles array; the category name is the week_guide_categories entry at the
        // row's position.
        for(int i = 0; i < categoryTitles.length; i++) {
            entries.add(new EntryInfo(categoryName[position1], images[i], categoryTitles[i], content[i]));
        }

        // Each bind creates a new nested adapter, replacing the one from the holder's previous
        // row.
        GuideItemAdapter selectedCategoryAdapter = new GuideItemAdapter();
        selectedCategoryAdapter.items = entries;
        selectedCategoryAdapter.activity = activity;
        selectedCategoryAdapter.fragment = listFragment;

        vh.recyclerView.setAdapter(selectedCategoryAdapter);
        vh.container.setOnClickListener(new CategoryClickListener(this, vh));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = RowInflater.inflate(parent, R.layout.item_guide_category, parent, false);
        CategoryViewHolder vh = new CategoryViewHolder(v);

        vh.titleView = v.findViewById(R.id.guide_category_title);
        vh.recyclerView = v.findViewById(R.id.guide_horiz_recycler_view);
        vh.container = v.findViewById(R.id.guide_category_container);

        LinearLayoutManager layoutManager = new LinearLayoutManager(v.getContext());
        // The nested list scrolls sideways; its layout manager is set once per holder and kept
        // across rebinds.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        vh.recyclerView.setLayoutManager(layoutManager);

        return vh;
    }
}
