/*
 * Drives an expandable list of the user's plan. Each group row's "number" column picks the header
 * title from plan_categories and is passed to DBAdapter.getMyPlanItemCursor to fetch that group's
 * children. Headers show how many items the group has. Child titles come from plan_titles by "seq"
 * when the item belongs to the app, otherwise from the stored name.
 */
package com.melverex.pregnancy.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorTreeAdapter;
import android.widget.TextView;

import com.melverex.pregnancy.R;
import com.melverex.pregnancy.database.DBAdapter;

public class PlanMyAdapter extends CursorTreeAdapter {

    private DBAdapter mDBAdapter;

    private LayoutInflater inflater;

    private String[] categoryList;
    private Resources mResources;
    private String[] itemList;

    public PlanMyAdapter(Cursor cursor, Context context, DBAdapter dbAdapter) {
        super(cursor, context);

        inflater = LayoutInflater.from(context);
        mResources = context.getResources();
        mDBAdapter = dbAdapter;
        categoryList = mResources.getStringArray(R.array.plan_categories);
        itemList = mResources.getStringArray(R.array.plan_titles);
    }

    @Override
    protected Cursor getChildrenCursor(Cursor groupCursor) {

        // Looks up the group's "number" column and queries the items of that category.
        int group_id = groupCursor.getColumnIndex("number");
        return mDBAdapter.getMyPlanItemCursor(groupCursor.getInt(group_id));
    }

    @Override
    protected View newGroupView(Context context, Cursor cursor, boolean isExpanded, ViewGroup parent) {
        return inflater.inflate(R.layout.row_plan_my_header, parent, false);
    }

    @Override
    protected void bindGroupView(View view, Context context, Cursor cursor, boolean isExpanded) {

        TextView tvHeaderTitle  = view.findViewById(R.id.tvPlanHeaderTitle);
        TextView tvTotalPlan  = view.findViewById(R.id.tvTotalPlan);

        // number indexes plan_categories, so it must be a valid index into that array.
        int number = cursor.getInt(cursor.getColumnIndex("number"));
        tvHeaderTitle.setText(categoryList[number]);

        TextView tvTotal = view.findViewById(R.id.tvTotalProduct);

        if (cursor.getCount() != 0) {

            // Counts the group's items with a separate query and closes that cursor at once. Three
            // items show "3"; none shows an empty label.
            Cursor planItemCursor = mDBAdapter.getMyPlanItemCursor(number);
            int planCount = planItemCursor.getCount();
            planItemCursor.close();
            String totalPlan = String.valueOf(planCount);

            if (planCount > 0)
                tvTotalPlan.setText(totalPlan);
            else
                tvTotalPlan.setText("");

        } else
            tvTotal.setText("");

        getChildrenCount(number);
    }

    @Override
    protected View newChildView(Context context, Cursor cursor, boolean isLastChild, ViewGroup parent) {
        return inflater.inflate(R.layout.row_plan_my_item, parent, false);
    }

    @Override
    protected void bindChildView(View view, Context context, Cursor cursor, boolean isLastChild) {

        String whose = cursor.getString(cursor.getColumnIndex("whose"));
        String category = cursor.getString(cursor.getColumnIndex("name"));
        int seq = cursor.getInt(cursor.getColumnIndex("seq"));

        TextView tvPlanName = view.findViewById(R.id.tvPlanItemTitle);

        if (tvPlanName != null) {
            // App-supplied items store only a seq into plan_titles, so their text follows the
            // resource strings; other items keep their own text in "name".
            if (whose.equals("app")) {
                tvPlanName.setText(itemList[seq]);
            } else {
                tvPlanName.setText(category);
            }
        }
    }
}
