/*
 * Drives a RecyclerView of checkable category rows from the items list: onCreateViewHolder
 * inflates item_check_row and caches its views in a CategoryViewHolder, and onBindViewHolder fills
 * in the title and a check icon tinted by the item's selected flag, then attaches a fresh click
 * listener. Rows whose type is "app" take their title from categoryNames and cannot be swiped.
 * Other rows open a delete confirmation on a left swipe and a rename dialog on a right swipe.
 * Every exit from these dialogs except the positive button calls notifyItemChanged on the swiped
 * position, so the row is rebound. categoryPosition maps a category key string to a fixed index.
 */
package app.questions2;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.eldatra.EldaTraSaveListener;
import app.eldatra.FlipClickListener;
import app.bridge.MultiListener;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.melverex.pregnancy.interfaces.SwipeableAdapter;
import app.dialogs.EmptyFieldShowListener;
import app.listitems.DeleteItemListener;
import model.QuestionItem;
import app.theme.ThemeColors;

import com.applovin.impl.adview.RowInflater;
import com.google.android.material.textfield.TextInputLayout;
import com.melverex.pregnancy.R;

import java.util.ArrayList;

public final class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SwipeableAdapter
{
    /**
     * Titles for built-in rows, indexed by each item's categoryIndex; an index outside the array
     * throws when such a row is bound.
     */
    public String[] categoryNames;
    public Context context;
    public MultiListener listener;
    public ArrayList<QuestionItem> items;

    // Maps a category key to its position; unknown keys map to 0.
    public final int categoryPosition(final String key) {
        // Keys are compared one after another with case-sensitive equals, so "Food" falls through
        // to 0 just like "analyzes"; a null key throws NullPointerException at this first check.
        if (key.equals("analyzes")) {
            return 0;
        }
        if (key.equals("childcare")) {
            return 1;
        }
        if (key.equals("food")) {
            return 2;
        }
        if (key.equals("labor")) {
            return 3;
        }
        if (key.equals("cosmetic")) {
            return 4;
        }
        if (key.equals("contacts")) {
            return 5;
        }
        if (key.equals("medications")) {
            return 6;
        }
        if (key.equals("myhealth")) {
            return 7;
        }
        if (key.equals("general")) {
            return 8;
        }
        return 0;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast assumes every holder comes from onCreateViewHolder, which only ever creates
        // CategoryViewHolder.
        final CategoryViewHolder categoryViewHolder = (CategoryViewHolder)viewHolder;
        final Context context = this.context;
        final QuestionItem questionItem = this.items.get(position);
        final String type = questionItem.type;
        final int categoryIndex = questionItem.categoryIndex;
        final String text = questionItem.text;
        // Any nonzero selected value counts as checked: 1 or 2 gives item_done_true tinted with
        // the theme's colorAccent, while 0 gives item_done_false in colorGray.
        final int iconVariant = questionItem.selected;
        final String key = questionItem.key;
        // Built-in rows show the localized name at categoryIndex and ignore text; all other rows
        // show the stored text.
        if (type.equals("app")) {
            categoryViewHolder.title.setText(this.categoryNames[categoryIndex]);
        }
        else {
            categoryViewHolder.title.setText(text);
        }
        // The icon comes from findViewById, so it may be null when the layout has no check_icon;
        // the title and container are used without such a check.
        if (categoryViewHolder.icon != null) {
            int iconRes = R.drawable.item_done_false;
            if (iconVariant != 0) {
                iconRes = R.drawable.item_done_true;
            }
            int tint;
            if (iconVariant == 0) {
                tint = ContextCompat.getColor(context, R.color.colorGray);
            }
            else {
                tint = ThemeColors.resolveColor(context, R.attr.colorAccent);
            }
            categoryViewHolder.icon.setImageResource(iconRes);
            categoryViewHolder.icon.setColorFilter(tint);
        }
        // A new listener is made on each bind, so it holds this row's current item and key rather
        // than those of the item the recycled holder showed before.
        categoryViewHolder.container.setOnClickListener(new FlipClickListener(this, categoryViewHolder, questionItem, key, 2));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        // The three view lookups are done once per holder here, so each later bind reuses them
        // instead of searching the layout again.
        final View view = RowInflater.inflate(viewGroup, R.layout.item_check_row, viewGroup, false);
        final CategoryViewHolder categoryViewHolder = new CategoryViewHolder(view);
        categoryViewHolder.container = (ConstraintLayout)view.findViewById(R.id.list_item_layout);
        categoryViewHolder.icon = (ImageView)view.findViewById(R.id.check_icon);
        categoryViewHolder.title = (TextView)view.findViewById(R.id.title_text);
        return categoryViewHolder;
    }

    @Override
    public final void onItemSwipedLeft(final int position) {
        // The message joins the delete_question string, a space, the item text and a question
        // mark; for the text "Vitamins" it reads as that string followed by " Vitamins?".
        final QuestionItem questionItem = this.items.get(position);
        final String text = questionItem.text;
        final MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(this.context, 0);
        dialogBuilder.setMessage(this.context.getResources().getString(R.string.delete_question) + " " + text + "?");
        // Only the positive button receives the item itself, together with the position and mode
        // 6; the other exits only refresh the row.
        dialogBuilder.setPositiveButton(this.context.getResources().getString(R.string.ok), new DeleteItemListener(this, questionItem, position, 6));
        dialogBuilder.setNegativeButton(this.context.getResources().getString(R.string.cancel), new ItemChangeDialogListener(this, position, 1));
        // A back press or a tap outside the dialog also rebinds the row, so no way of leaving the
        // dialog skips the refresh.
        dialogBuilder.setOnCancelListener(dialogInterface -> notifyItemChanged(position));
        dialogBuilder.show();
    }

    @Override
    public final void onItemSwipedRight(final int position) {
        final QuestionItem questionItem = this.items.get(position);
        final String text = questionItem.text;
        final String key = questionItem.key;
        final Context context = this.context;
        final MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(context, 0);
        // The edit layout is inflated with a null parent because the dialog, through setView,
        // hosts it rather than an existing view tree.
        final View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_edit_name, null);
        final TextInputLayout textInputLayout = (TextInputLayout)inflate.findViewById(R.id.text_input_layout);
        final EditText editText = textInputLayout.getEditText();
        textInputLayout.setHint(context.getResources().getString(R.string.hint_name));
        dialogBuilder.setView(inflate);
        // The field starts out holding the current text, so the user edits the existing name
        // instead of typing it again.
        editText.setText(text);
        // The save listener is given the EditText itself, not its text, so it reads whatever has
        // been typed when OK is pressed.
        dialogBuilder.setPositiveButton(context.getResources().getString(R.string.ok), new EldaTraSaveListener(this, editText, questionItem, key, position, 1));
        dialogBuilder.setNegativeButton(context.getResources().getString(R.string.cancel), new ItemChangeDialogListener(this, position, 0));
        dialogBuilder.setOnCancelListener(dialogInterface -> notifyItemChanged(position));
        // The dialog is created rather than shown straight from the builder, so the show listener
        // can be set on it before it first appears.
        final Dialog create = dialogBuilder.create();
        create.setOnShowListener(new EmptyFieldShowListener(this, editText, textInputLayout, 8));
        create.show();
    }

    @Override
    public final boolean canSwipeLeft(final int position) {
        // Built-in "app" rows are locked and user-created rows are not; canSwipeRight applies the same
        // rule.
        return !this.items.get(position).type.equals("app");
    }

    @Override
    public final boolean canSwipeRight(final int position) {
        return !this.items.get(position).type.equals("app");
    }
}
