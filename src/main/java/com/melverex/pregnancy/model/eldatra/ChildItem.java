/*
 * Renders one EldaTraModel as a Groupie row. bind picks the title text and sets the row background
 * and two dividers from the first and last flags given at construction. The title string array is
 * loaded once in the constructor and indexed by the model's sequence.
 */
package com.melverex.pregnancy.model.eldatra;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.melverex.pregnancy.R;
import com.xwray.groupie.GroupieViewHolder;
import com.xwray.groupie.Item;

public class ChildItem extends Item<GroupieViewHolder> {


    String[] items;
    private EldaTraModel planModel;
    private Context context;
    boolean isLastChild;
    boolean isFirstChild;

    public ChildItem(Context context, EldaTraModel planModel, boolean isLastChild, boolean isFirstChild) {
        this.context = context;
        this.planModel = planModel;
        this.isLastChild = isLastChild;
        this.isFirstChild = isFirstChild;
        // Loaded here once, so bind only indexes into the array; the Context must have resources
        // at construction time.
        items = context.getResources().getStringArray(R.array.plan_titles);
    }

    @Override
    public int getLayout() {
        return R.layout.row_plan_my_item;
    }

    @Override
    public void bind(GroupieViewHolder viewHolder, int position) {
        TextView tvPlanItemTitle = viewHolder.itemView.findViewById(R.id.tvPlanItemTitle);
        View dividerLower = viewHolder.itemView.findViewById(R.id.dividerPlanItemLower);
        View dividerUpper = viewHolder.itemView.findViewById(R.id.dividerPlanItemUpper);

        String whose = planModel.getWhose();
        int sequence = planModel.getSequence();
        String name = planModel.getName();

        // whose must be non-null here. For "app" entries sequence must lie within the array, so
        // sequence 0 shows its first title; any other whose shows the stored name.
        if (whose.equals("app")) {
            tvPlanItemTitle.setText(items[sequence]);
        } else {
            tvPlanItemTitle.setText(name);
        }

        // INVISIBLE, unlike GONE, keeps the divider's space, so the row's layout stays the same
        // whatever its position.
        if (isLastChild) {
            viewHolder.itemView.setBackgroundResource(R.drawable.plan_child_last_item_bg);
            dividerLower.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.itemView.setBackgroundResource(R.drawable.plan_child_normal_bg);
            dividerLower.setVisibility(View.VISIBLE);
        }

        // Only the first child shows an upper divider; a group with one child has both flags set,
        // so it shows the upper divider and the last-item background.
        if (isFirstChild) {
            dividerUpper.setVisibility(View.VISIBLE);
        } else {
            dividerUpper.setVisibility(View.INVISIBLE);
        }

        Log.i("PLAN_TAG", "position " + position);


    }
}
