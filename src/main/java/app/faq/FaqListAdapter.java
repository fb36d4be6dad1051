/*
 * Binds FAQ rows in a RecyclerView from two parallel arrays, one row per answer, with its question
 * shown above it.
 */
package app.faq;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.adview.RowInflater;
import com.melverex.pregnancy.R;

public final class FaqListAdapter extends RecyclerView.Adapter {

    public String[] answers;
    public String[] titles;

    @Override
    public int getItemCount() {
        // Counts answers only, so titles must hold at least as many entries or binding throws
        // ArrayIndexOutOfBoundsException.
        return answers.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
         QuestionViewHolder questionVH = (QuestionViewHolder) viewHolder;
        String questionItem = titles[position];
        // A title of exactly "-" hides the question view with GONE, so the row shows only its
        // answer. Visibility is set on both branches because holders are recycled.
        if (!questionItem.equals("-")) {
            questionVH.questionView.setText(questionItem);
            questionVH.questionView.setVisibility(View.VISIBLE);
        } else {
            questionVH.questionView.setVisibility(View.GONE);
        }
        String answerItem = answers[position];
        questionVH.answerView.setText(answerItem);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View viewInflate = RowInflater.inflate(parent, R.layout.faq_list_item, parent, false);
        return new QuestionViewHolder(viewInflate);
    }

}
