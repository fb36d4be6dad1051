package app.eldatra;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.bridge.MultiListener;
import app.dialogs.EmptyFieldShowListener;
import app.listitems.DeleteItemListener;
import app.todo.model.TodoTask;
import com.melverex.pregnancy.interfaces.SwipeableAdapter;
import com.applovin.impl.adview.RowInflater;
import com.google.android.material.textfield.TextInputLayout;
import com.melverex.pregnancy.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.theme.ThemeColors;

import java.util.ArrayList;

public final class EldaTraAdapter extends RecyclerView.Adapter implements SwipeableAdapter {
    public Context context;
    public String[] categories;
    /**
     * The save listener casts its target to EldaTraListFragment to reach the database.
     */
    public MultiListener host;
    public ArrayList items;

    /**
     * Maps a group key to its index 0 to 11, e.g. "caesarean" gives 7; any unknown key falls back
     * to 0, the same as "atmosphere".
     */
    public final int indexOfCategory(String str) {
        switch (str) {
            case "atmosphere":
                return 0;
            case "partners":
                return 1;
            case "photovideo":
                return 2;
            case "stimulationbirth":
                return 3;
            case "anesthesia":
                return 4;
            case "tearing":
                return 5;
            case "dutingchildbirth":
                return 6;
            case "caesarean":
                return 7;
            case "childbirth":
                return 8;
            case "afterchildbirth":
                return 9;
            case "feeding":
                return 10;
            case "other":
                return 11;
            default:
                return 0;
        }
    }

    @Override
    public final void onItemSwipedRight(int position) {
        TodoTask item = (TodoTask) this.items.get(position);
        String category = item.category;
        String title = item.title;
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.context, 0);
        View dialogView = LayoutInflater.from(this.context).inflate(R.layout.dialog_edit_name, null);
        TextInputLayout inputLayout = dialogView.findViewById(R.id.text_input_layout);
        EditText input = inputLayout.getEditText();
        inputLayout.setHint(this.context.getResources().getString(R.string.hint_name));
        builder.setView(dialogView);
        input.setText(category);
        // OK gets the task and its title; the save listener turns the title into a group index for
        // the reload.
        builder.setPositiveButton(this.context.getResources().getString(R.string.ok), new EldaTraSaveListener(this, input, item, title, position, 0));
        builder.setNegativeButton(this.context.getResources().getString(R.string.cancel), new DialogDismissListener(this, position, 0));
        // Back press or an outside tap skips the negative button, so the row is rebound here as
        // well.
        builder.setOnCancelListener(dialogInterface -> notifyItemChanged(position));
        Dialog dialog = builder.create();
        // Attached after create() and before show(), so it runs when the dialog first appears.
        dialog.setOnShowListener(new EmptyFieldShowListener(this, input, inputLayout, 3));
        dialog.show();
    }

    @Override
    public final void onItemSwipedLeft(int position) {
        TodoTask item = (TodoTask) this.items.get(position);
        String category = item.category;
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.context, 0);
        // The question ends with the task's category text and a question mark.
        builder.setMessage(this.context.getResources().getString(R.string.delete_question) + " " + category + "?");
        // OK goes to DeleteItemListener in mode 1; the cancel paths only rebind the row, as in the
        // edit dialog.
        builder.setPositiveButton(this.context.getResources().getString(R.string.ok), new DeleteItemListener(this, item, position, 1));
        builder.setNegativeButton(this.context.getResources().getString(R.string.cancel), new DialogDismissListener(this, position, 1));
        builder.setOnCancelListener(dialogInterface -> notifyItemChanged(position));
        builder.show();
    }

    @Override
    public final boolean canSwipeRight(int position) {
        TodoTask item = (TodoTask) this.items.get(position);
        // true ^ x is !x: only a description equal to "app" blocks the swipe; any other text
        // allows it.
        return true ^ item.description.equals("app");
    }

    @Override
    public final boolean canSwipeLeft(int position) {
        // Same rule as canSwipeRight: "app" items can't be deleted.
        TodoTask item = (TodoTask) this.items.get(position);
        return true ^ item.description.equals("app");
    }

    @Override
    public final int getItemCount() {
        // items must already be set when the list asks for a count.
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        Context context = this.context;
        TodoTask item = (TodoTask) this.items.get(position);
        String description = item.description;
        int type = item.type;
        String category = item.category;
        int type2 = item.position;
        String title = item.title;
        // Built-in rows show the label at categories[type], so type must be a valid index; other
        // rows show their own category text.
        if (description.equals("app")) {
            viewHolder.title.setText(this.categories[type]);
        } else {
            viewHolder.title.setText(category);
        }
        ImageView imageIcon = viewHolder.icon;
        // Only touched when the row layout provides a check_icon view.
        if (imageIcon != null) {
            // position 0 gives the gray not-done icon; any other value gives the done icon tinted
            // with the theme's colorAccent.
            int iconId = type2 == 0 ? R.drawable.item_done_false : R.drawable.item_done_true;
            int iconColor = type2 == 0 ? ContextCompat.getColor(context, R.color.colorGray) : ThemeColors.resolveColor(context, R.attr.colorAccent);
            imageIcon.setImageResource(iconId);
            imageIcon.setColorFilter(iconColor);
        }
        // A fresh listener on each bind, so a recycled row carries the item it now shows.
        viewHolder.container.setOnClickListener(new FlipClickListener(this, viewHolder, item, title, 0));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Row views are looked up once here and kept on the holder, so binding needs no
        // findViewById calls.
        View view = RowInflater.inflate(parent, R.layout.item_check_row, parent, false);
        ItemViewHolder eldatraViewHolder = new ItemViewHolder(view);
        eldatraViewHolder.container = view.findViewById(R.id.list_item_layout);
        eldatraViewHolder.icon = view.findViewById(R.id.check_icon);
        eldatraViewHolder.title = view.findViewById(R.id.title_text);
        return eldatraViewHolder;
    }
}
