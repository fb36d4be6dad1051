/*
 * Shows the user's birth plan as an expandable list grouped by category. On creation it first
 * rewrites a flag for each category that records whether the category has items, then builds a
 * PlanMyAdapter over the category cursor and expands every group. The database adapter comes from
 * EldaTraActivity.
 */
package com.melverex.pregnancy.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.EldaTraActivity;
import com.melverex.pregnancy.adapter.PlanMyAdapter;
import com.melverex.pregnancy.database.DBAdapter;

public class EldaTraMyGroupFragment extends Fragment implements ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupClickListener {

    private ExpandableListView expListView;
    private PlanMyAdapter adapter;
    private DBAdapter mDBAdapter;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_expandable, container, false);
        if (getActivity() instanceof EldaTraActivity) {
            mDBAdapter = ((EldaTraActivity) getActivity()).getDBAdapter();
        }
        expListView = view.findViewById(R.id.expShopListView);
        // Runs before updateList, so the adapter's category cursor is read only after every flag
        // has been rewritten.
        updateItemList();
        updateList();
        return view;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if (!parent.isGroupExpanded(groupPosition)) {
            parent.expandGroup(groupPosition);
        } else {
            parent.collapseGroup(groupPosition);
        }
        parent.setSelectedGroup(groupPosition);
        return true;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            if (i != groupPosition) {
                expListView.collapseGroup(i);
            }
        }
        expListView.setSelectedGroup(groupPosition);
    }

    private void updateList() {
        // Nothing is built without a database adapter, and only an EldaTraActivity host supplies
        // one.
        if (expListView != null && mDBAdapter != null) {
            Cursor c = mDBAdapter.getMyPlanCategoryIfExixtItemCursor();
            adapter = new PlanMyAdapter(c, getContext(), mDBAdapter);
            expListView.setAdapter(adapter);

            // Every group starts out expanded.
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                expListView.expandGroup(i);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void updateItemList() {
        String[] categories = getActivity().getResources().getStringArray(R.array.plan_categories);

        for (int i = 0; i < categories.length; i++) {
            // Category index i matches its position in plan_categories. A category with at least
            // one item gets flag 1 and an empty one gets 0, and each cursor is closed after it is
            // counted.
            Cursor c = mDBAdapter.getMyPlanItemCursor(i);
            if (c.getCount() > 0) {
                mDBAdapter.changeCategoryTotalExistItemPlan(i, 1);
            } else {
                mDBAdapter.changeCategoryTotalExistItemPlan(i, 0);
            }
            c.close();
        }
    }
}
