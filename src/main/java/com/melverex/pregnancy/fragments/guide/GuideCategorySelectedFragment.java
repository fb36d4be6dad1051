/*
 * Builds the list of guide entries for one category, chosen by a position read from the fragment
 * arguments in onCreate. In onViewCreated that position selects parallel title, text and image
 * resource arrays. These are zipped into EntryInfo records, which go to SelectedGuideItemAdapter.
 * The host GuideActivity's title is then set from the same position. onCreate must run before
 * onViewCreated, because every array lookup depends on categoryPosition.
 */
package com.melverex.pregnancy.fragments.guide;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.GuideActivity;

import guide.SelectedGuideItemAdapter;

import java.util.ArrayList;

import app.records.EntryInfo;

public class GuideCategorySelectedFragment extends Fragment {
    /**
     * Read from the "guide_category_position" argument. A missing key reads as 0, and without
     * arguments the field keeps its default of 0.
     */
    public int categoryPosition;

    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
            categoryPosition = getArguments().getInt("guide_category_position");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recycler_view, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.fragment_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        SelectedGuideItemAdapter guideItemAdapter = new SelectedGuideItemAdapter();
        guideItemAdapter.activity = getActivity();
        ArrayList<EntryInfo> guideItems = new ArrayList<>();

        // This is the same category-name array the category list displays, so a position from that
        // list indexes the matching name here.
        String[] itemCategoriesTemp =
                getResources().getStringArray(R.array.week_guide_categories);

        // each category has its own titles, descriptions and images; out-of-range positions fall back to the first category
        int[] titleArrays = {R.array.guide_1_titles, R.array.guide_2_titles, R.array.guide_3_titles, R.array.guide_4_titles, R.array.guide_5_titles, R.array.guide_6_titles, R.array.guide_7_titles};
        // For example, position 2 loads guide_3_titles, while position 9 loads guide_1_titles.
        String[] itemTitles = getResources().getStringArray(
                categoryPosition >= 0 && categoryPosition < 7 ? titleArrays[categoryPosition] : R.array.guide_1_titles);

        int[] descriptionArrays = {R.array.guide_1_texts, R.array.guide_2_texts, R.array.guide_3_texts, R.array.guide_4_texts, R.array.guide_5_texts, R.array.guide_6_texts, R.array.guide_7_texts};
        String[] itemDescriptions = getResources().getStringArray(
                categoryPosition >= 0 && categoryPosition < 7 ? descriptionArrays[categoryPosition] : R.array.guide_1_texts);

        int[] imageArrays = {R.array.guide_1_images, R.array.guide_2_images, R.array.guide_3_images, R.array.guide_4_images, R.array.guide_5_images, R.array.guide_6_images, R.array.guide_7_images};
        TypedArray imagesArrays = getResources().obtainTypedArray(
                categoryPosition >= 0 && categoryPosition < 7 ? imageArrays[categoryPosition] : R.array.guide_1_images);

        // Each image entry is resolved to a drawable resource id, with 0 for an entry that isn't a
        // resource. The ids are copied out before the TypedArray is recycled.
        int[] itemImages = new int[imagesArrays.length()];
        for(int i=0;i<itemImages.length;i++){
            itemImages[i] = imagesArrays.getResourceId(i,0);
        }
        imagesArrays.recycle(); //do not use Typed Arrays after recycle method

        // The loop runs once per title. The texts and images arrays of the chosen category must
        // therefore have at least as many entries as it has titles.
        for(int i = 0; i< itemTitles.length; i++){
            // Every entry carries the same category name, taken straight from the category array
            // by categoryPosition.
            String category = itemCategoriesTemp[categoryPosition];
            int itemImage = itemImages[i];
            String item = itemTitles[i];
            String description = itemDescriptions[i];
            guideItems.add(new EntryInfo(category, itemImage, item, description));
        }

        guideItemAdapter.items = guideItems;
        guideItemAdapter.fragment = this;
        recyclerView.setAdapter(guideItemAdapter);

        try {
            GuideActivity activity = ((GuideActivity) getActivity());
            // The title is set here, on each view creation, with the real position. The category
            // list instead passes -1 in its onResume.
            activity.setTitle(categoryPosition);
        } catch (ArrayIndexOutOfBoundsException e) {
            Log.e("ERROR", e.getMessage());
        }
    }
}
