/*
 * Looks up the question and answer TextViews once when the row is created, so each bind reuses
 * them without searching the view tree again.
 */
package app.faq;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melverex.pregnancy.R;

public final class QuestionViewHolder extends RecyclerView.ViewHolder {

    public final TextView answerView;
    public final TextView questionView;

    public QuestionViewHolder( View view) {
        super(view);
        questionView = (TextView) view.findViewById(R.id.applyQuestionTV);
        answerView = (TextView) view.findViewById(R.id.applyAnswerTV);
    }
}
