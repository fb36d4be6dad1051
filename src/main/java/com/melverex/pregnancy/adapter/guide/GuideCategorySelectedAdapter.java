/*
 * Binds EntryInfo items to the cards of the selected-category list, using the
 * row_guide_category_selected layout. Each card shows the entry's first field as text and its
 * count field as a drawable loaded by Glide. Tapping a card sends that EntryInfo to callback. The
 * structure matches GuideCategoryAdapter, and only the layout and view ids differ.
 */
package com.melverex.pregnancy.adapter.guide;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.interfaces.AdapterModelCallBack;
import app.records.EntryInfo;

import java.util.List;

public class GuideCategorySelectedAdapter extends RecyclerView.Adapter<GuideCategorySelectedAdapter.ViewHolder> {

  private Context mContext;
  private List<EntryInfo> listGuide;
  private AdapterModelCallBack callback;

  /**
   * The list is kept by reference, so items added to it by the caller appear only after that
   * caller notifies this adapter.
   */
  public GuideCategorySelectedAdapter(Context ctx, List<EntryInfo> list, AdapterModelCallBack callback) {
    this.mContext = ctx;
    this.listGuide = list;
    this.callback = callback;
  }

  @NonNull
  @Override
  public GuideCategorySelectedAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_guide_category_selected, parent, false);
    return new GuideCategorySelectedAdapter.ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull GuideCategorySelectedAdapter.ViewHolder holder, int position) {
    // position must be within the list's bounds; the list's size, returned by getItemCount, limits
    // it.
    EntryInfo m = listGuide.get(position);
    holder.titleCategorySelected.setText(m.first);

    // The stored int is loaded as a resource id with both caches off, so the drawable is decoded
    // afresh on each bind and centred without cropping.
    Glide.with(mContext)
      .load(Integer.valueOf(m.count))
      .skipMemoryCache(true)
      .diskCacheStrategy(DiskCacheStrategy.NONE)
      .centerInside()
      .into(holder.logoCategorySelected);

    holder.cardCategorySelected.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        try {
          // The entry captured at bind time is passed back whole, so the receiver gets every field
          // of the EntryInfo, not only the shown title.
          callback.onMethodCallback(m);
        } catch (ClassCastException e){
          // ClassCastException from the receiver is logged under the ERROR tag and otherwise
          // ignored.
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

    ShapeableImageView logoCategorySelected;
    TextView titleCategorySelected;
    MaterialCardView cardCategorySelected;

    public ViewHolder (@NonNull View itemView) {
      // findViewById runs once here, so onBindViewHolder only sets content on views it already
      // holds.
      super(itemView);

      logoCategorySelected = itemView.findViewById(R.id.imageRowGuideCategorySelectedLogo);
      titleCategorySelected = itemView.findViewById(R.id.tvRowGuideCategorySelected);
      cardCategorySelected = itemView.findViewById(R.id.cardGuideCategorySelected);

    }
  }
}
