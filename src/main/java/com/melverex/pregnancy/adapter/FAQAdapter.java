/*
 * Backs an ExpandableListView of FAQ entries. Group and child counts come from the nested mGroups
 * list, while the shown text comes from two string arrays loaded once from resources. Group rows
 * show a faq_groups title and an arrow that follows the expanded state. Child rows show a
 * faq_childs entry rendered from HTML. Both row kinds reuse convertView and inflate a layout only
 * when none is passed in.
 */
package com.melverex.pregnancy.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melverex.pregnancy.R;

import java.util.ArrayList;

public class FAQAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private Activity mActivity;
    private ArrayList<ArrayList<String>> mGroups;
    /**
     * Both arrays are indexed by group position, so each needs at least as many entries as mGroups
     * has groups, or row binding throws ArrayIndexOutOfBoundsException.
     */
    private String[] titleGroups;
    private String[] titleChilds;


    public FAQAdapter(Context mContext, ArrayList<ArrayList<String>> mGroups, Activity mActivity) {
        this.mContext = mContext;
        this.mGroups = mGroups;
        this.mActivity = mActivity;
        this.titleGroups = mContext.getResources().getStringArray(R.array.faq_groups);
        this.titleChilds = mContext.getResources().getStringArray(R.array.faq_childs);
    }

    @Override
    public int getGroupCount() {
        return mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mGroups.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mGroups.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, and hasStableIds returns false, so the list treats them as
        // positional only.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)  {
        View rowView = convertView;
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so layout params declared on the row's root element are
            // not applied.
            rowView = inflater.inflate(R.layout.row_faq_group, null);
        }


        TextView tvGroup = (TextView) rowView.findViewById(R.id.tvFAQGroup);
        ImageView ivIndicator = (ImageView) rowView.findViewById(R.id.ivFAQIndicator);


        if (isExpanded) {
            ivIndicator.setImageResource(R.drawable.ic_arrow_left);
        } else {
            ivIndicator.setImageResource(R.drawable.ic_arrow_down);
        }

        tvGroup.setText(titleGroups[groupPosition]);

        return rowView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)  {

        String child = (String) getChild(groupPosition, childPosition);
        View rowView = convertView;
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.row_faq_item, null);
        }

        TextView tvItem = (TextView) rowView.findViewById(R.id.tvFAQItem);
        // The text is looked up by groupPosition alone, so all child rows of one group show the
        // same faq_childs entry.
        tvItem.setText(Html.fromHtml(titleChilds[groupPosition]));

        return rowView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        // Child rows cannot be selected; they only display text.
        return false;
    }
}
