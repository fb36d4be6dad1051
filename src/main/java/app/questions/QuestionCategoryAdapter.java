/*
 * RecyclerView adapter for the question categories. Each row shows a title from a string array and
 * an image from a parallel typed array. Every row except the first also shows how many questions
 * in its category are selected, read from the fragment's database. Taps go to
 * QuestionItemClickListener along with this adapter and the row holder.
 */
package app.questions;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.adview.RowInflater;
import com.melverex.pregnancy.R;
import model.QuestionItem;

import java.util.ArrayList;

public final class QuestionCategoryAdapter extends RecyclerView.Adapter {
    /**
     * Resource ids parallel to titles; an image entry with no resource reads as 0.
     */
    public final int[] imageIds;
    public final String[] titles;
    public final QuestionCategoriesFragment fragment;

    public QuestionCategoryAdapter(QuestionCategoriesFragment fragment, Context context) {
        this.fragment = fragment;
        Resources resources = context.getResources();
        titles = resources.getStringArray(R.array.question_category_titles);

        // The image array is read only up to the title count, so images and titles stay
        // index-aligned.
        TypedArray images = resources.obtainTypedArray(R.array.question_category_images);
        int size = titles.length;
        imageIds = new int[size];

        for (int i = 0; i < size; i++) {
            imageIds[i] = images.getResourceId(i, 0);
        }
        // recycle() releases the typed array once the ids have been copied.
        images.recycle();
    }

    @Override
    public int getItemCount() {
        // One row per category title, including the first row, which has no count.
        return titles.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        QuestionCategoryViewHolder vh = (QuestionCategoryViewHolder) holder;
        TextView titleView = vh.titleView;
        TextView countView = vh.countView;

        titleView.setText(this.titles[position]);

        QuestionCategoriesFragment questionCategoriesFragment = this.fragment;
        FragmentActivity appContext = questionCategoriesFragment.requireActivity();
        com.bumptech.glide.Glide.with(appContext).load(this.imageIds[position]).apply(new com.bumptech.glide.request.RequestOptions().fitCenter().format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888)).into(vh.imageView);
        // Adapter row 1 maps to database category 0, and so on, while row 0 is not a database
        // category and shows an empty count; for example the row at position 3 counts the items of
        // category 2 whose selected flag equals 1.
        if (vh.getBindingAdapterPosition() != 0) {
            // Count the selected questions of this category
            int total = 0;
            ArrayList<QuestionItem> questions = questionCategoriesFragment.database.getQuestionsByCategory(vh.getBindingAdapterPosition() - 1);
            for (QuestionItem item : questions) {
                if (item.selected == 1) total++;
            }
            countView.setText(com.bumptech.glide.NumberFormatting.formatCount(total));
        } else {
            countView.setText("");
        }
        // A new listener is attached on every bind, replacing the one from this holder's previous
        // binding.
        vh.cardView.setOnClickListener(new QuestionItemClickListener(this, vh));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = RowInflater.inflate(parent, R.layout.item_question_category, parent, false);
        QuestionCategoryViewHolder vh = new QuestionCategoryViewHolder(v);
        vh.cardView = v.findViewById(R.id.card_view);
        vh.imageView = v.findViewById(R.id.square_image);
        vh.titleView = v.findViewById(R.id.row_primary_text);
        vh.countView = v.findViewById(R.id.row_secondary_text);
        vh.countView.setVisibility(View.VISIBLE);
        return vh;
    }
}
