/*
 * Shows a vertical list of guide category titles, and each row holds its own horizontal
 * RecyclerView of entries for that category. When a row is bound, getGuideSelectedCategory builds
 * its EntryInfo items from the title, description and image arrays chosen by the row position,
 * tags them with the colour string at that same position, and hands them to a new
 * GuideCategoryAdapter. Every inner adapter shares guideCallback, which receives taps on entry
 * cards. A tap on a row's go area reports the row position through mCallback instead.
 */
package com.melverex.pregnancy.adapter.guide;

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
import com.melverex.pregnancy.interfaces.AdapterCallbackInteger;
import com.melverex.pregnancy.interfaces.AdapterModelCallBack;
import app.records.EntryInfo;

import java.util.ArrayList;
import java.util.List;

public class GuideCategoriesAdapter extends RecyclerView.Adapter<GuideCategoriesAdapter.ViewHolder> {

  private Context mContext;
  private List<String> listGuide;
  private AdapterCallbackInteger mCallback;
  private AdapterModelCallBack guideCallback;

  /**
   * viewAll receives row positions from the go area; guideCallback is not used here and is passed
   * down to every inner adapter this class creates.
   */
  public GuideCategoriesAdapter(Context ctx, List<String> list, AdapterCallbackInteger viewAll, AdapterModelCallBack guideCallback) {
    this.mContext = ctx;
    this.listGuide = list;
    this.mCallback = viewAll;
    this.guideCallback = guideCallback;
  }


  @NonNull
  @Override
  public GuideCategoriesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_guide_categories, parent, false);
    return new GuideCategoriesAdapter.ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull GuideCategoriesAdapter.ViewHolder holder, int position) {
    String m = listGuide.get(position);
    holder.category.setText(m);
    // A fresh inner adapter is made on every bind, so a recycled row never keeps the entries of
    // the category it showed before.
    GuideCategoryAdapter adapter = new GuideCategoryAdapter(mContext, getGuideSelectedCategory(position), guideCallback);
    holder.recycler.setAdapter(adapter);

    holder.layoutAllGo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        try {
          // The position is read when the click happens rather than captured at bind time, so it
          // follows the row if items move; while the row is being removed it can be
          // RecyclerView.NO_POSITION (-1).
          mCallback.onMethodCallback(holder.getBindingAdapterPosition());
        } catch (ClassCastException e){
          // A ClassCastException thrown by the callback is logged and swallowed, so the click does
          // nothing further.
          Log.e("ERROR",e.getMessage());
        }
      }
    });
  }

  @Override
  public int getItemCount() {
    return listGuide.size();
  }

  public class ViewHolder extends RecyclerView.ViewHolder {

    TextView category;
    RecyclerView recycler;
    ConstraintLayout layoutAllGo;

    public ViewHolder (@NonNull View itemView) {
      super(itemView);

      category = itemView.findViewById(R.id.textGuideAllListsRowTitle);
      recycler = itemView.findViewById(R.id.recGuideAllListsRow);
      layoutAllGo = itemView.findViewById(R.id.layoutGuideAllListsRowGo);
      // The horizontal layout manager is set once per holder, so rebinding only swaps the adapter.
      LinearLayoutManager managerRow = new LinearLayoutManager(itemView.getContext());
      managerRow.setOrientation(RecyclerView.HORIZONTAL);
      recycler.setLayoutManager(managerRow);
    }
  }

  /**
   * The title array decides how many entries are built, so the description and image arrays for a
   * position need at least as many items. colorArray is indexed by the raw position, so it needs
   * an entry for every row.
   */
  private List<EntryInfo> getGuideSelectedCategory(int position) {
    List<EntryInfo> guide = new ArrayList<>();
    String[] colorArray = mContext.getResources().getStringArray(R.array.manual_categories);
    String[] titles = mContext.getResources().getStringArray(getTitleArrayResourceId(position));
    String[] descriptions = mContext.getResources().getStringArray(getDescriptionArrayResourceId(position));
    TypedArray ar = mContext.getResources().obtainTypedArray(getImageArrayResourceId(position));
    int len = ar.length();
    int[] imageResIds = new int[len];
    for (int i = 0; i < len; i++) {
      // getResourceId falls back to 0 for any entry that is not a resource reference.
      imageResIds[i] = ar.getResourceId(i, 0);
    }
    ar.recycle(); // Recycle the TypedArray to prevent memory leaks

    for (int i = 0; i < titles.length; i++) {
      // For example, position 1 pairs the i-th item of food_category, food_descriptions and
      // food_images_logo, all tagged with colorArray[1].
      guide.add(new EntryInfo(colorArray[position], imageResIds[i], titles[i], descriptions[i]));
    }

    return guide;
  }

  /**
   * Positions 0 to 6 select a category. The order must match the description and image lookups
   * below so the three arrays line up.
   */
  private int getTitleArrayResourceId(int position) {
    int[] titleResourceIds = {
      R.array.env_category,
      R.array.food_category,
      R.array.sport_category,
      R.array.sex_category,
      R.array.relax_category,
      R.array.problem_pregnancy_category,
      R.array.before_birth_category
    };

    // Add boundary check
    if (position >= 0 && position < titleResourceIds.length) {
      return titleResourceIds[position];
    }

    // Fall back to the first category
    return R.array.env_category;
  }

  /**
   * Uses the same position order as getTitleArrayResourceId, so index i here describes title i
   * there.
   */
  private int getDescriptionArrayResourceId(int position) {
    int[] descriptionResourceIds = {
      R.array.env_descriptions,
      R.array.food_descriptions,
      R.array.sport_descriptions,
      R.array.sex_descriptions,
      R.array.relax_descriptions,
      R.array.problem_pregnancy_descriptions,
      R.array.before_birth_descriptions
    };

    // Add boundary check
    if (position >= 0 && position < descriptionResourceIds.length) {
      return descriptionResourceIds[position];
    }

    // Fall back to the first category
    return R.array.env_descriptions;
  }

  /**
   * Uses the same position order as the title and description lookups, and the TypedArray it names
   * must hold drawable references.
   */
  private int getImageArrayResourceId(int position) {
    int[] imageResourceIds = {
      R.array.env_image_logo,
      R.array.food_images_logo,
      R.array.sport_image_logo,
      R.array.sex_image_logo,
      R.array.relax_image_logo,
      R.array.problem_image_pregnancy_logo,
      R.array.before_image_birth_logo
    };

    // Add boundary check
    if (position >= 0 && position < imageResourceIds.length) {
      return imageResourceIds[position];
    }

    // Fall back to the first category
    return R.array.env_image_logo;
  }

}
