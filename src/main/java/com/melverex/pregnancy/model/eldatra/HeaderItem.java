/*
 * Builds an expandable Groupie section: the group wraps a HeaderItemParent row as its parent and
 * adds each ChildItem below it. Groupie passes the group to that parent through
 * setExpandableGroup. The parent's click handler toggles expansion, then redraws the background
 * and arrow from the new state.
 */
package com.melverex.pregnancy.model.eldatra;

import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.melverex.pregnancy.R;
import com.xwray.groupie.ExpandableGroup;
import com.xwray.groupie.ExpandableItem;
import com.xwray.groupie.GroupieViewHolder;
import com.xwray.groupie.Item;

import java.util.List;

public class HeaderItem extends ExpandableGroup {

    private String title;
    private int childCount;
    public HeaderItem(String title, List<ChildItem> allChildItems) {
        // The count comes from the list now, so children added to the group later do not change
        // the number shown.
        super(new HeaderItemParent(title, allChildItems.size()));
        this.title = title;
        this.childCount = allChildItems.size();
        // Children are added in list order, which becomes their display order under the header.
        for (ChildItem child : allChildItems) {
            add(child);
        }
    }

    public static class HeaderItemParent extends Item<GroupieViewHolder> implements ExpandableItem {

        /**
         * Stays null until setExpandableGroup runs; bind and the click handler skip expand-state
         * work while it is null.
         */
        private ExpandableGroup expandableGroup;
        private String title;
        private int childCount;

        public HeaderItemParent(String title, int allChildCount) {
            this.title = title;
            this.childCount = allChildCount;
        }

        @Override
        public int getLayout() {
            return R.layout.row_plan_my_header;
        }

        @Override
        public void bind(GroupieViewHolder viewHolder, int position) {
            TextView tvPlanHeaderTitle = viewHolder.itemView.findViewById(R.id.tvPlanHeaderTitle);
            TextView tvTotalPlan = viewHolder.itemView.findViewById(R.id.tvTotalPlan);
            ImageView ivPlanArrow = viewHolder.itemView.findViewById(R.id.ivPlanArrow);

            tvPlanHeaderTitle.setText(title);
            tvTotalPlan.setText(String.valueOf(childCount));

            // Expanded shows the expanded background with ic_arrow_up; collapsed shows the
            // collapsed background with ic_arrow_down.
            if (expandableGroup != null) {
                viewHolder.itemView.setBackgroundResource(
                        expandableGroup.isExpanded() ? R.drawable.plan_group_bg_expanded : R.drawable.plan_group_bg_collapsed
                );
                ivPlanArrow.setImageResource(
                        expandableGroup.isExpanded() ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down
                );
            }

            // Each bind sets a new listener, replacing the one left from the view's previous
            // binding.
            viewHolder.itemView.setOnClickListener(v -> {
                if (expandableGroup != null) {
                    expandableGroup.onToggleExpanded();
                    // refresh header state once the toggle has been applied
                    new Handler().postDelayed(() -> {
                        // Handler() uses the clicking thread's looper, so after 100 ms this runs
                        // on that same thread.
                        viewHolder.itemView.setBackgroundResource(
                                expandableGroup.isExpanded() ? R.drawable.plan_group_bg_expanded : R.drawable.plan_group_bg_collapsed
                        );
                        ivPlanArrow.setImageResource(
                                expandableGroup.isExpanded() ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down
                        );

                    }, 100);
                }
            });
        }

        /**
         * The argument is the group itself, kept so that bind and clicks can read and toggle its
         * expanded state.
         */
        @Override
        public void setExpandableGroup(ExpandableGroup onToggleListener) {
            this.expandableGroup = onToggleListener;
        }
    }

}
