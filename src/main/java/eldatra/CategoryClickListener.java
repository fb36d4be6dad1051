/*
 * Decides what a category tap does from the holder's binding position at click time. Adapter rows
 * are one ahead of plan categories, so the offset is removed before the host is told. After a
 * category is reported, the whole adapter is redrawn.
 */
package eldatra;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.melverex.pregnancy.R;

/**
 * Row 0 opens EldaTraListFragment2. Any other row reports its plan category to the host.
 */
public final class CategoryClickListener implements View.OnClickListener {
    public final CategoryViewHolder holder;
    public final CategoryAdapter owner;

    public CategoryClickListener(CategoryAdapter owner, CategoryViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        CategoryViewHolder holder = this.holder;
        // NO_POSITION means the holder has been removed or is waiting for layout, so the tap is
        // dropped.
        if (holder.getBindingAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        if (holder.getBindingAdapterPosition() != 0) {
            int position = holder.getBindingAdapterPosition();
            CategoryAdapter owner = this.owner;
            // Row 4 reports plan index 3. This is the same row - 1 offset that CategoryAdapter
            // uses for its counts.
            owner.fragment.listener.onListSelected(position - 1);
            owner.notifyDataSetChanged();
        } else {
            EldaTraListFragment2 fr = new EldaTraListFragment2();
            FragmentTransaction ft = owner.fragment.getParentFragmentManager()
                    .beginTransaction();
            ft.replace(R.id.detail_container, fr, "Birth_Plan_List_Fragment");
            // The back-stack entry lets Back return to the category list from
            // EldaTraListFragment2.
            ft.addToBackStack(null);
            ft.commit();
        }
    }
}
