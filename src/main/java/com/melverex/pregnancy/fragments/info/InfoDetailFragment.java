/*
 * Fills a RecyclerView with the title and description pairs of one info category. The category
 * comes from the host activity's string extra "extra_info_position" when present, otherwise from
 * the INFO_POSITION fragment argument. init loads every category's titles and descriptions through
 * two typed arrays that list string-array resource ids, then hands one matching pair to
 * InfoAdapter. onCreateView sets the layout manager before calling init, so the adapter attaches
 * to a RecyclerView that is already set up.
 */
package com.melverex.pregnancy.fragments.info;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melverex.pregnancy.R;
import com.melverex.pregnancy.adapter.InfoAdapter;

public class InfoDetailFragment extends Fragment {

  /**
   * Argument key written by newInstance and read in init when the intent has no position extra.
   */
  public static final String INFO_POSITION = "info_position";
  private View view;
  private RecyclerView mRecyclerView;
  private InfoAdapter adapter;
  private int positionInfo;

  public static InfoDetailFragment newInstance(int position) {
    Bundle args = new Bundle();
    InfoDetailFragment fragment = new InfoDetailFragment();
    args.putInt(INFO_POSITION, position);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.container_recyclerview, container, false);
    mRecyclerView = view.findViewById(R.id.recyclerViewContainer);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    // Must run after mRecyclerView is assigned, because getList sets its adapter.
    init();
    return view;
  }

  private void init() {
    getActivity().setTitle(getResources().getString(R.string.title_info));
    String[][] info_titles;
    String[][] info_desc;

    final TypedArray ta_info_titles = getResources().obtainTypedArray(R.array.info_title_arrays);
    // One row per category, each row the string array named by that entry's resource id.
    info_titles = new String[ta_info_titles.length()][];
    for (int i = 0; i < info_titles.length; i++) {
      // An entry that is not a resource yields id 0, and getStringArray(0) throws
      // Resources.NotFoundException.
      int id = ta_info_titles.getResourceId(i, 0);
      info_titles[i] = getResources().getStringArray(id);
    }
    ta_info_titles.recycle();

    final TypedArray ta_info_desc = getResources().obtainTypedArray(R.array.info_descriptions_arrays);
    info_desc = new String[ta_info_desc.length()][];
    for (int i = 0; i < info_desc.length; i++) {
      int id = ta_info_desc.getResourceId(i, 0);
      info_desc[i] = getResources().getStringArray(id);
    }
    ta_info_desc.recycle();

    // position passed through the activity intent
    String position = getActivity().getIntent().getStringExtra("extra_info_position");
    if (position != null) {
      // The extra is compared as text to each index, so "2" selects category 2; a non-numeric or
      // out-of-range value matches nothing and no adapter is set. The loop uses the description
      // count, so titles need at least as many rows.
      for (int a = 0; a < info_desc.length; a++) {
        if (position.equals(String.valueOf(a))) {
          getList(info_titles[a], info_desc[a]);
        }
      }
    } else {
      // get position from fragment arguments
      final Bundle bundle = getArguments();
      if (bundle != null) {
        // Defaults to 0 when the key is absent; an index past the arrays throws
        // ArrayIndexOutOfBoundsException.
        positionInfo = bundle.getInt(INFO_POSITION, 0);
        getList(info_titles[positionInfo], info_desc[positionInfo]);
      }
    }

  }

  private void getList(String[] titles, String[] descriptions) {
    // set data and list adapter
    adapter = new InfoAdapter(titles, descriptions);
    // Replaces any adapter set earlier on this RecyclerView.
    mRecyclerView.setAdapter(adapter);
  }
}
