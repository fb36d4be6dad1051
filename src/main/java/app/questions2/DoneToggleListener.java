/*
 * Handles a tap on a question row. It flips the check icon with a rotation animation and writes
 * the inverted done flag into the questions table, for the row whose _id matches the question's
 * id. Half a second later it runs a RunnableTask for the owning adapter. The database comes from
 * the fragment reached through the adapter's listener target.
 */
package app.questions2;

import android.animation.ObjectAnimator;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import app.pregnancy.db.PregnancyDao;
import app.questions.QuestionListFragment2;
import selection.SelectionBuilder;
import model.QuestionItem;
import query.QueryBuilder;
import app.tasks.RunnableTask;

public final class DoneToggleListener implements View.OnClickListener
    {
        public final QuestionItem question;
        public final QuestionViewHolder holder;
        public final int position;
        public final QuestionAdapter owner;

        public DoneToggleListener(final QuestionAdapter owner, final QuestionViewHolder holder, final QuestionItem question, final int position) {
            this.owner = owner;
            this.holder = holder;
            this.question = question;
            this.position = position;
        }

        @Override
        public final void onClick(final View view) {
            ObjectAnimator.ofFloat(this.holder.icon, "rotationY", new float[] { -180.0f, 0.0f }).start();
            final QuestionItem question = this.question;
            Log.d("QUESTION_TAG", "name " + question.text + "|position " + this.position);
            final QuestionAdapter owner = this.owner;
            // The cast requires the listener's target to be a QuestionListFragment2; any other
            // target throws ClassCastException.
            final PregnancyDao dbAdapter = ((QuestionListFragment2)owner.listener.target).dbAdapter;
            final String selection = SelectionBuilder.buildSelection(question.id, QueryBuilder.begin(dbAdapter, "_id = "));
            int done;
            // Inverts the stored flag: 0 becomes 1, and any other value, 1 or 2 alike, becomes 0;
            // question.done itself is left unchanged here, only the database row is written.
            if (question.done == 0) {
                done = 1;
            }
            else {
                done = 0;
            }
            final ContentValues contentValues = new ContentValues();
            contentValues.put("done", Integer.toString(done));
            dbAdapter.openWriteDatabase();
            ((SQLiteDatabase)dbAdapter.store).update("questions", contentValues, selection, null);
            new Handler().postDelayed(new RunnableTask(owner, 13), 500L);
        }
    }
