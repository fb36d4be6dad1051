/*
 * Lists the info categories as rows of a name and a logo, and reports taps to the host activity.
 * onAttach requires that the host implements OnListCategorySelectedListener and throws otherwise,
 * so a wrong host fails when it attaches rather than at the first tap. onCreateView inflates the
 * container and init builds AdapterInfoRV from the category and logo resources. ViewHolder keeps
 * the row views that onBindViewHolder fills. A tap passes the row's current adapter position to
 * the listener.
 */
package com.melverex.pregnancy.fragments.info;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.interfaces.OnListCategorySelectedListener;

public class InfoListFragment extends Fragment {

  /**
   * Host activity as listener, held only between onAttach and onDetach.
   */
  OnListCategorySelectedListener mListener;
  private RecyclerView recyclerInfo;
  private View view;

  // checks if the implementing class supports OnListCategorySelectedListener
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof OnListCategorySelectedListener) {
      mListener = (OnListCategorySelectedListener) context;
    } else {
      throw new RuntimeException(
        context.toString() + " must implement OnListCategorySelectedListener");
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    mListener = null;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.container_recyclerview, container, false);
    init();
    return view;
  }

  private void init() {
    // Relies on view being inflated, which onCreateView does before calling init.
    recyclerInfo = view.findViewById(R.id.recyclerViewContainer);
    // create the adapter for info list
    AdapterInfoRV rowInfo = new AdapterInfoRV(recyclerInfo.getContext());
    recyclerInfo.setAdapter(rowInfo);
    // Tells the RecyclerView that item changes do not alter its own size, so it can skip
    // re-measuring itself.
    recyclerInfo.setHasFixedSize(true);
    recyclerInfo.setLayoutManager(new LinearLayoutManager(getContext()));

    getActivity().setTitle(getResources().getString(R.string.title_info));
  }

  class AdapterInfoRV extends RecyclerView.Adapter<ViewHolder> {
    String[] categories;
    int[] logos;

    private AdapterInfoRV(Context context) {
      final Resources resources = context.getResources();
      categories = resources.getStringArray(R.array.info_categories);

      // load logos from stored logos image
      final TypedArray array = resources.obtainTypedArray(R.array.info_logos);
      // The logo array is sized by the category count: if there are fewer logos than categories,
      // the extra slots get 0 from getResourceId's default.
      final int count = categories.length;
      logos = new int[count];
      for (int i = 0; i < count; i++) {
        logos[i] = array.getResourceId(i, 0);
      }
      // Recycle the TypedArray, to be re-used by a later caller.
      array.recycle();
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      return new ViewHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.row_simple_category, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
      final String row = categories[position];
      holder.tvCategory.setText(row);

      // Tied to the activity's lifecycle, fits the logo inside the view and asks for 32-bit ARGB
      // decoding.
      Glide.with(getActivity())
        .load(logos[position])
        .apply(new RequestOptions().fitCenter().format(DecodeFormat.PREFER_ARGB_8888))
        .into(holder.ivCategory);

      holder.cvCategory.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The position is read at click time rather than captured at bind, since rows can move
          // after binding; it is NO_POSITION while the row is being removed or a layout is
          // pending.
          int clickedPosition = holder.getBindingAdapterPosition();
          if (clickedPosition == RecyclerView.NO_POSITION) {
            return;
          }
          mListener.onListSelected(clickedPosition);
          // Rebinds every row after a selection; the category data does not change, so the rows
          // show the same content.
          notifyDataSetChanged();
        }
      });
    }

    @Override
    public int getItemCount() {
      // Row count follows the categories array, which also sized logos.
      return categories.length;
    }

  }

  /**
   * Inner class, so each holder keeps a reference to the fragment; its fields are read directly in
   * onBindViewHolder.
   */
  class ViewHolder extends RecyclerView.ViewHolder {
    private CardView cvCategory;
    private ImageView ivCategory;
    private TextView tvCategory;

    public ViewHolder(View view) {
      super(view);
      cvCategory = view.findViewById(R.id.cardRowCategory);
      ivCategory = view.findViewById(R.id.imageRowCategory);
      tvCategory = view.findViewById(R.id.textRowCategory);
    }
  }
}
