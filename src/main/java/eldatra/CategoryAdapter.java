/*
 * Binds the birth plan category list. Names and icon resource ids come from two parallel resource
 * arrays read once in the constructor. Each row shows a name, an icon loaded with Glide and a
 * count. For every row but the first, the count is computed during bind from that category's
 * entries in the fragment's database. Each bind gives the row's card a new CategoryClickListener.
 */
package eldatra;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.adview.RowInflater;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.melverex.pregnancy.R;

import app.todo.model.TodoTask;

import java.util.ArrayList;

public final class CategoryAdapter
        extends RecyclerView.Adapter<CategoryViewHolder> {

    public final CategoryListFragment fragment;
    public final int[] icons;
    public final String[] names;

    public CategoryAdapter(CategoryListFragment fragment, Context context) {
        this.fragment = fragment;
        Resources resources = context.getResources();
        names = resources.getStringArray(R.array.categories);
        TypedArray icons = resources.obtainTypedArray(R.array.categories_icons);
        final int length = names.length;
        // Sized by the names array, so icons stays index-aligned with names.
        this.icons = new int[length];
        for (int i = 0; i < length; i++) {
            // A typed-array entry that is not a resource reads as id 0 through the default
            // argument.
            this.icons[i] = icons.getResourceId(i, 0);
        }
        // Recycled once every id has been copied out, so the TypedArray is not touched again.
        icons.recycle();
    }

    @NonNull
    @Override
    public final CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = RowInflater.inflate(parent, R.layout.item_list_category, parent, false);
        CategoryViewHolder holder = new CategoryViewHolder(v);

        holder.card = v.findViewById(R.id.item_card);
        holder.icon = v.findViewById(R.id.categoryIcon);
        holder.title = v.findViewById(R.id.listTitleTV);
        holder.count = v.findViewById(R.id.subtitleTV);
        // Made visible once per holder here. Row 0 clears the text rather than hiding the view, so
        // a recycled holder never needs to be made visible again.
        holder.count.setVisibility(View.VISIBLE);
        return holder;
    }

    @Override
    public final void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        TextView title_textView = holder.title;
        TextView count_textView = holder.count;

        title_textView.setText(names[position]);

        CategoryListFragment fragment = this.fragment;
        // Glide treats Integer.MIN_VALUE for both sizes as original size, so the icon is decoded
        // at its own size and then fit-centred into the view.
        Glide.with(fragment.requireContext()).load(icons[position])
                .apply(((RequestOptions) ((RequestOptions) new RequestOptions().fitCenter()).format(DecodeFormat.PREFER_ARGB_8888)).override(
                        Integer.MIN_VALUE, Integer.MIN_VALUE))
                .into(holder.icon);
        // Row 0 has no count. Other rows map to database category row - 1, so adapter row 3 reads
        // getEldaTraItems(2).
        if (holder.getBindingAdapterPosition() != 0) {
            int pos = holder.getBindingAdapterPosition() - 1;
            ArrayList<TodoTask> items = fragment.database.getEldaTraItems(pos);
            // number of entries marked as selected in this category
            int counter = 0;
            for (TodoTask item : items) {
                if (item.position == 1) {
                    counter++;
                }
            }
            String formatted = com.bumptech.glide.NumberFormatting.formatCount(counter);
            count_textView.setText(formatted);
        } else {
            count_textView.setText("");
        }

        // A fresh listener is made on every bind. It reads the holder's position when clicked, not
        // the position of this bind.
        holder.card.setOnClickListener(
                new CategoryClickListener(this, holder));
    }

    @Override
    public final int getItemCount() {
        // The row count equals the names array length, and that includes row 0.
        return names.length;
    }
}
