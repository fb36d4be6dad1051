/*
 * Binds a list of EntryInfo items to cards in one horizontal guide row. Each card shows the
 * entry's first field as its title and loads the int in its count field through Glide as a
 * drawable resource id. A tap on the card passes the whole EntryInfo to guideCallback. The list is
 * used as given, so its size sets the number of cards.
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

public class GuideCategoryAdapter extends RecyclerView.Adapter<GuideCategoryAdapter.ViewHolder> {

  private Context mContext;
  private List<EntryInfo> listGuide;
  private AdapterModelCallBack guideCallback;

  /**
   * The list is held by reference; this adapter never changes it.
   */
  public GuideCategoryAdapter(Context ctx, List<EntryInfo> list, AdapterModelCallBack guideCallback) {
    this.mContext = ctx;
    this.listGuide = list;
    this.guideCallback = guideCallback;
  }

  @NonNull
  @Override
  public GuideCategoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_guide_category, parent, false);
    return new GuideCategoryAdapter.ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull GuideCategoryAdapter.ViewHolder holder, int position) {
    EntryInfo m = listGuide.get(position);
    holder.titleCategory.setText(m.first);

    // Integer.valueOf makes Glide treat the number as a resource id. Memory and disk caches are
    // both bypassed, so every bind decodes the drawable again. centerInside scales it to fit the
    // card without cropping.
    Glide.with(mContext)
      .load(Integer.valueOf(m.count))
      .skipMemoryCache(true)
      .diskCacheStrategy(DiskCacheStrategy.NONE)
      .centerInside()
      .into(holder.logoCategory);

    holder.cardCategory.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        try {
          // m is the entry captured at this bind, and the listener is replaced on each rebind, so
          // a tap reports whatever the card currently shows.
          guideCallback.onMethodCallback(m);
        } catch (ClassCastException e){
          // A ClassCastException from the callback is only logged.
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

    ShapeableImageView logoCategory;
    TextView titleCategory;
    MaterialCardView cardCategory;

    public ViewHolder (@NonNull View itemView) {
      super(itemView);

      logoCategory = itemView.findViewById(R.id.imageRowGuideChildLogo);
      titleCategory = itemView.findViewById(R.id.tvRowGuideChildCategory);
      // Views are looked up once per holder and reused on every bind.
      cardCategory = itemView.findViewById(R.id.cardGuideCategory);

    }
  }
}
