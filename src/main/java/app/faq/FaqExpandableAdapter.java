/*
 * Backs an expandable FAQ list in which each group row shows a question and its child rows show
 * the matching answer rendered from HTML. When no recycled view is supplied, rows are inflated
 * through the activity's layout inflater. Texts are read by group index from the title and answer
 * arrays, while group and child counts come from the nested groups list.
 */
package app.faq;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.FAQActivity;

import java.util.ArrayList;

public final class FaqExpandableAdapter extends BaseExpandableListAdapter {



    public String[] title;
    public String[] answer;

    /**
     * Starts null, and like title, answer and activity it must be assigned before the list queries
     * counts, or getGroupCount throws NullPointerException.
     */
    public ArrayList groups = null;
    public FAQActivity activity ;

    @Override
    public Object getChild(int groupItem, int childItem) {
        return ((ArrayList) groups.get(groupItem)).get(childItem);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        String child = (String) getChild(groupPosition, childPosition);

        if (convertView==null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService("layout_inflater");

            // Inflated with no parent, so the row's root layout parameters are not resolved
            // against the list.
            convertView = inflater.inflate(R.layout.faq_list_item_child, null);
        }

        TextView tvAnswer=(TextView)convertView.findViewById(R.id.childTV);
        // Text comes from answer[groupPosition], so every child row in one group shows the same
        // HTML-rendered answer.
        tvAnswer.setText(Html.fromHtml(answer[groupPosition]));

    return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return ((ArrayList) groups.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {


        if (convertView==null) {
            LayoutInflater inflater=(LayoutInflater)activity.getSystemService("layout_inflater");
            convertView=inflater.inflate(R.layout.faq_list_item_group, null);
        }


        TextView tvQuestion=(TextView)convertView.findViewById(R.id.tv_question);

        ImageView iv = (ImageView) convertView.findViewById(R.id.faqStateImage);
        // The chevron is set on every bind because a recycled view still carries the image from
        // its previous group.
        if (isExpanded) {
            iv.setImageResource(R.drawable.ic_navigation_chevron_up);
        } else {
            iv.setImageResource(R.drawable.ic_navigation_expand_more);
        }

        String question = title[groupPosition];
        tvQuestion.setText(question);


        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are reported as unstable; children below cannot be
        // selected.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
