/*
 * Lists questions as checkable rows. onCreateViewHolder inflates item_check_row into a
 * QuestionViewHolder, and onBindViewHolder sets the title, picks the icon and tint from the done
 * flag and gives the row a DoneToggleListener that writes the flipped flag to the database. Only
 * left swipes are allowed; they open a removal confirmation whose positive button receives the
 * item, and dismissing it without a button rebinds the row. The listener field must lead to a
 * QuestionListFragment2, because DoneToggleListener reads the database from it.
 */
package app.questions2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.bridge.MultiListener;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.melverex.pregnancy.interfaces.SwipeableAdapter;
import callbacks.DialogClickHandler;
import app.listitems.DeleteItemListener;
import model.QuestionItem;
import app.theme.ThemeColors;

import com.applovin.impl.adview.RowInflater;
import com.melverex.pregnancy.R;

import java.util.ArrayList;

public final class QuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SwipeableAdapter {
    /**
     * Names for built-in "app" rows, read at each item's categoryIndex.
     */
    public String[] categoryNames;
    public Context context;
    public MultiListener listener;
    public ArrayList<QuestionItem> items;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final QuestionViewHolder questionViewHolder = (QuestionViewHolder)viewHolder;
        final Context context = this.context;
        final QuestionItem questionItem = this.items.get(position);
        final String type = questionItem.type;
        final int categoryIndex = questionItem.categoryIndex;
        final String text = questionItem.text;
        // A done value of 0 shows item_done_false in colorGray; any nonzero value, such as 1,
        // shows item_done_true tinted with the theme's colorPrimary.
        final int done = questionItem.done;
        if (type.equals("app")) {
            questionViewHolder.title.setText(this.categoryNames[categoryIndex]);
        }
        else {
            questionViewHolder.title.setText(text);
        }
        if (questionViewHolder.icon != null) {
            int iconRes = R.drawable.item_done_false;
            if (done != 0) {
                iconRes = R.drawable.item_done_true;
            }
            int tint;
            if (done == 0) {
                tint = ContextCompat.getColor(context, R.color.colorGray);
            }
            else {
                tint = ThemeColors.resolveColor(context, R.attr.colorPrimary);
            }
            questionViewHolder.icon.setImageResource(iconRes);
            questionViewHolder.icon.setColorFilter(tint);
        }
        // The position passed here is the one at bind time; the listener uses it only for logging,
        // while the database row it updates is chosen by the item's id.
        questionViewHolder.container.setOnClickListener(new DoneToggleListener(this, questionViewHolder, questionItem, position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        final View view = RowInflater.inflate(viewGroup, R.layout.item_check_row, viewGroup, false);
        final QuestionViewHolder questionViewHolder = new QuestionViewHolder(view);
        questionViewHolder.container = (ConstraintLayout)view.findViewById(R.id.list_item_layout);
        questionViewHolder.icon = (ImageView)view.findViewById(R.id.check_icon);
        questionViewHolder.title = (TextView)view.findViewById(R.id.title_text);
        return questionViewHolder;
    }

    @Override
    public final void onItemSwipedLeft(final int position) {
        final QuestionItem questionItem = this.items.get(position);
        final String text = questionItem.text;
        final MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(this.context, 0);
        // Uses the remove_question string, so for the text "Iron" the message is that string
        // followed by " Iron?".
        dialogBuilder.setMessage(this.context.getResources().getString(R.string.remove_question) + " " + text + "?");
        dialogBuilder.setPositiveButton(this.context.getResources().getString(R.string.ok), new DeleteItemListener(this, questionItem, position, 7));
        // Cancel here goes through DialogClickHandler with mode 4, not
        // ItemChangeDialogListener.
        dialogBuilder.setNegativeButton(this.context.getResources().getString(R.string.cancel), new DialogClickHandler(this, position, 4));
        // Dismissing the dialog without pressing a button rebinds the swiped row at its position.
        dialogBuilder.setOnCancelListener(dialogInterface -> notifyItemChanged(position));
        dialogBuilder.show();
    }

    // Questions offer no edit dialog.
    @Override
    public final void onItemSwipedRight(final int position) {
    }

    @Override
    public final boolean canSwipeLeft(final int position) {
        // Every question row may be swiped left, built-in ones included, unlike in
        // CategoryAdapter.
        return true;
    }

    @Override
    public final boolean canSwipeRight(final int position) {
        // Right swipes are refused for every row, which matches the empty onItemSwipedRight.
        return false;
    }
}
