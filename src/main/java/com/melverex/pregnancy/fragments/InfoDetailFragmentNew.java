/*
 * Shows one info section as a vertical list of titles and descriptions. init loads two resource
 * arrays whose entries point to string arrays, chooses a section index, and hands that section's
 * two arrays to a new InfoRVAdapter. The index comes from the host activity's
 * "extra_info_position" string extra when present, otherwise from the int stored by newInstance.
 * onCreateView must set up mRecyclerView before calling init, because getList attaches the adapter
 * to it.
 */
package com.melverex.pregnancy.fragments;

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
import com.melverex.pregnancy.adapter.InfoRVAdapter;

public class InfoDetailFragmentNew extends Fragment {

    private View view;
    public static final String INFO_POSITION = "info_position";
    private int positionInfo;
    private InfoRVAdapter adapter;
    private RecyclerView mRecyclerView;

    public static InfoDetailFragmentNew newInstance(int positionInfo) {
        Bundle args = new Bundle();
        InfoDetailFragmentNew fragment = new InfoDetailFragmentNew();
        args.putInt(INFO_POSITION, positionInfo);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_info_detail_new, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerInfoDetail);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        init();
        return view;
    }

    private void init() {
        getActivity().setTitle(getResources().getString(R.string.title_info));

        // Get titles for list
        TypedArray ta1 = getResources().obtainTypedArray(R.array.info_title_arrays);
        // Each entry of the outer typed array must reference a string-array resource. For an entry
        // that is not a reference, getResourceId falls back to its default of 0.
        final int length1 = ta1.length();
        String[][] titlesArrays = new String[length1][];

        for (int i = 0; i < length1; ++i) {
            final int resId = ta1.getResourceId(i, 0);
            titlesArrays[i] = getResources().getStringArray(resId);
        }

        // The typed array is recycled only after every resource id has been copied out, since it
        // cannot be read once recycled.
        ta1.recycle();

        // Get descriptions for list
        TypedArray ta2 = getResources().obtainTypedArray(R.array.info_descriptions_arrays);
        final int length2 = ta2.length();
        String[][] descriptionArrays = new String[length2][];

        for (int i = 0; i < length2; ++i) {
            final int resId = ta2.getResourceId(i, 0);
            descriptionArrays[i] = getResources().getStringArray(resId);
        }

        ta2.recycle();

        String infoPosition = getActivity().getIntent().getStringExtra("extra_info_position");

        if (infoPosition != null) {
            // The extra is compared with each index as text: for example "1" matches i = 1 and
            // loads titlesArrays[1] with descriptionArrays[1]. A value outside 0..length2-1
            // matches nothing and leaves the list without an adapter. The loop runs to the
            // descriptions' length, so the titles need at least that many entries.
            for (int i = 0; i < length2; i++) {
                if (infoPosition.equals(String.valueOf(i))) {
                    getList(titlesArrays[i], descriptionArrays[i]);
                }

            }
        } else {
            Bundle arguments = getArguments();
            if (arguments != null) {
                positionInfo = arguments.getInt(INFO_POSITION, 0);
                // The argument index is used directly, so it must fall within both arrays; a
                // missing key gives 0, the first section.
                getList(titlesArrays[positionInfo], descriptionArrays[positionInfo]);
            }

        }
    }

    /**
     * Builds a fresh adapter over the chosen section's parallel arrays and replaces any adapter
     * already on the list.
     */
    private void getList(String[] titles, String[] descriptions) {
        adapter = new InfoRVAdapter(titles, descriptions);

        mRecyclerView.setAdapter(adapter);
    }
}
