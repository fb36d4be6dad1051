/*
 * Click handler for a question category row. It reads the holder's adapter position at click time,
 * so the result follows where the row is now rather than where it was when bound.
 */
package app.questions;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melverex.pregnancy.R;

public final class QuestionItemClickListener implements View.OnClickListener {
    public final QuestionCategoryAdapter adapter;
    public final QuestionCategoryViewHolder holder;

    public QuestionItemClickListener(QuestionCategoryAdapter adapter, QuestionCategoryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getBindingAdapterPosition();
        QuestionCategoryAdapter questionCategoryAdapter = this.adapter;
        // Rows after the first report their category; the first row opens a new list screen
        if (position != 0) {
            questionCategoryAdapter.fragment.listener.onListSelected(holder.getBindingAdapterPosition() - 1);
            // Rebinds all rows so their selected-question counts are read again from the database.
            questionCategoryAdapter.notifyDataSetChanged();
            return;
        }
        QuestionListFragment2 childFragment = new QuestionListFragment2();
        FragmentManager fragmentManager = questionCategoryAdapter.fragment.getParentFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.list_container, childFragment, "Question_List_Fragment");
        // Adding to the back stack lets Back return to the category list from the new list screen.
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
