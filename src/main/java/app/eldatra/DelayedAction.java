package app.eldatra;

import androidx.recyclerview.widget.RecyclerView;

import app.questions.QuestionListFragment;
import app.questions2.CategoryAdapter;
import eldatra.EldaTraListFragment;

/**
 * The follow-up FlipClickListener posts 500 ms after a row's flag was flipped: the list of the
 * row's category (tag) is read again and only this row is redrawn, so its icon shows the new flag.
 * Kind 0 is a birth plan row, any other kind a question row.
 */
public final class DelayedAction implements Runnable {
    public final RecyclerView.Adapter adapter;
    public final String tag;
    public final RecyclerView.ViewHolder holder;
    public final int kind;

    public DelayedAction(RecyclerView.Adapter adapter, String tag, RecyclerView.ViewHolder holder, int kind) {
        this.adapter = adapter;
        this.tag = tag;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                EldaTraAdapter a = (EldaTraAdapter) adapter;
                a.items = ((EldaTraListFragment) a.host.target).database.getEldaTraItems(a.indexOfCategory(tag));
                a.notifyItemChanged(holder.getBindingAdapterPosition());
                break;
            }
            default: {
                CategoryAdapter a = (CategoryAdapter) adapter;
                a.items = ((QuestionListFragment) a.listener.target).database.getQuestionsByCategory(a.categoryPosition(tag));
                a.notifyItemChanged(holder.getBindingAdapterPosition());
                break;
            }
        }
    }
}
