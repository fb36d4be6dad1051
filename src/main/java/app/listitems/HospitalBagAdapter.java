/*
 * Shows hospital bag items in a RecyclerView and drives editing, deleting and checking them off. A
 * right swipe opens an edit dialog whose OK button is an EditItemListener. A left swipe opens a
 * delete confirmation backed by DeleteItemListener mode 0, and a row tap goes to
 * SelectBagItemListener. Each of those reaches the database through dataHolder.target cast to
 * BagFragment, and items must hold HospitalBagItem objects. Items whose source is "app" cannot be
 * swiped and take their texts from the label arrays.
 */
package app.listitems;

import app.bridge.MultiListener;
import app.dialogs.EmptyFieldShowListener;
import app.hospitalbag.model.HospitalBagItem;
import com.melverex.pregnancy.interfaces.SwipeableAdapter;
import app.theme.ThemeColors;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.adview.RowInflater;
import com.google.android.material.textfield.TextInputLayout;
import com.melverex.pregnancy.R;

import java.util.ArrayList;

public final class HospitalBagAdapter extends RecyclerView.Adapter implements SwipeableAdapter {

    public Context context;
    /**
     * HospitalBagItem objects. EditItemListener replaces the whole list after an edit.
     */
    public ArrayList items;
    /**
     * appLabels and appDescriptions are indexed by labelIndex for items whose source is "app". An
     * index past the array end throws while binding.
     */
    public String[] appLabels;
    public String[] appDescriptions;
    /**
     * Subtitles for user items, chosen by forWhat. Any value other than labor or hospital shows
     * homeText.
     */
    public String laborText;
    public String hospitalText;
    public String homeText;
    /**
     * Every listener casts its target to BagFragment to reach mDBAdapter.
     */
    public MultiListener dataHolder;

    /**
     * Builds the edit dialog prefilled with the swiped item's name and type. Nothing is saved
     * until OK runs EditItemListener.
     */
    @Override
    public final void onItemSwipedRight(int position) {

        HospitalBagItem item = (HospitalBagItem) items.get(position);

        final String name = item.name;
        final String role = item.role;
        final String forWhat = item.forWhat;

        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(this.context, 0);
        View dialogView = LayoutInflater.from(this.context).inflate(R.layout.dialog_edit_name_spinner, (ViewGroup) null);

        final TextInputLayout nameEdit = dialogView.findViewById(R.id.text_input_layout);
        final EditText inputName = nameEdit.getEditText();
        final Spinner inputType = dialogView.findViewById(R.id.spinner_dialog);
        nameEdit.setHint(context.getResources().getString(R.string.hint_name));
        dialogBuilder.setView(dialogView);
        inputName.setText(name);

        inputType.setAdapter(new ArrayAdapter(this.context, android.R.layout.simple_spinner_dropdown_item, context.getResources().getStringArray(R.array.bag_positions)));

        // The spinner starts at 0 for labor, 1 for hospital and 2 for home. Any other forWhat
        // keeps 0.
        int selected = 0;
        if (forWhat.equals("labor")) {
            selected = 0;
        } else if (forWhat.equals("hospital")) {
            selected = 1;
        } else if (forWhat.equals("home")) {
            selected = 2;
        }

        inputType.setSelection(selected);
        // The listener gets the role and position so it can reload the list for that role and
        // rebind this row after saving.
        dialogBuilder.setPositiveButton(context.getResources().getString(R.string.ok),
                new EditItemListener(HospitalBagAdapter.this, inputName, inputType, item, role, position));

        // Cancel, back or a tap outside only rebinds the row. Mode 0 here and mode 1 in the delete
        // dialog behave alike.
        dialogBuilder.setNegativeButton(context.getResources().getString(R.string.cancel), new NotifyDismissListener(HospitalBagAdapter.this, position, 0));
        dialogBuilder.setOnCancelListener(dialogInterface -> notifyItemChanged(position));

        final Dialog dialog = dialogBuilder.create();

        // The show listener is set before show() so it runs as soon as the dialog appears, with
        // the name field and its layout.
        dialog.setOnShowListener(new EmptyFieldShowListener(HospitalBagAdapter.this, inputName, nameEdit, 2));
        dialog.show();

    }

    /**
     * Asks to confirm the deletion with the delete_question text, a space, the item name and "?".
     * OK deletes through DeleteItemListener mode 0 at this position.
     */
    @Override
    public final void onItemSwipedLeft(int position) {
        HospitalBagItem item = (HospitalBagItem) items.get(position);
        String name = item.name;


        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(this.context, 0);
        dialogBuilder.setMessage(context.getResources().getString(R.string.delete_question) + " " + name + "?");

        String str0 = context.getResources().getString(R.string.ok);
        dialogBuilder.setPositiveButton(str0, new DeleteItemListener(HospitalBagAdapter.this, item, position, 0));
        String str1 = context.getResources().getString(R.string.cancel);
        dialogBuilder.setNegativeButton(str1, new NotifyDismissListener(HospitalBagAdapter.this, position, 1));
        dialogBuilder.setOnCancelListener(dialogInterface -> notifyItemChanged(position));
        dialogBuilder.show();

    }


    /**
     * Both swipe checks refuse items whose source is "app", so built-in items can't be edited or
     * deleted by swiping.
     */
    @Override
    public final boolean canSwipeRight(int position) {
        return !((HospitalBagItem) items.get(position)).source.equals("app");
    }

    @Override
    public final boolean canSwipeLeft(int position) {
        return !((HospitalBagItem) items.get(position)).source.equals("app");
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    /**
     * Binds a row. App items show resource texts, user items show their name and a subtitle chosen
     * by forWhat.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        ItemViewHolder holder = (ItemViewHolder) vh;
        Context ctx = this.context;

        HospitalBagItem item = (HospitalBagItem) this.items.get(position);
        int labelIdx = item.labelIndex;
        String name = item.name;
        String source = item.source;
        String forWhat = item.forWhat;
        String role = item.role;
        int selected = item.selected;

        // Items shipped with the app take their texts from the resource arrays
        if (source.equals("app")) {

            holder.title.setText(this.appLabels[labelIdx]);
            holder.subtitle.setText(this.appDescriptions[labelIdx]);
        } else {
            holder.title.setText(name);
            if (forWhat.equals("labor")) {
                holder.subtitle.setText(this.laborText);
            } else if (forWhat.equals("hospital")) {
                holder.subtitle.setText(this.hospitalText);
            } else {
                holder.subtitle.setText(this.homeText);
            }
        }

        // findViewById can return null, so the icon is set only when the row layout has it.
        // Selected 0 gives the gray not-done drawable, and any other value gives the
        // accent-colored done drawable.
        if (holder.icon != null) {
            int resId;
            int color;
            if (selected == 0) {
                resId = R.drawable.item_done_false;
                color = ContextCompat.getColor(ctx, R.color.colorGray);
            } else {
                resId = R.drawable.item_done_true;
                color = ThemeColors.resolveColor(ctx, R.attr.colorAccent);
            }
            holder.icon.setImageResource(resId);
            holder.icon.setColorFilter(color);

        }

        // A new click listener is made on each bind so it holds the item and holder of this
        // binding.
        holder.row.setOnClickListener(new SelectBagItemListener(this, holder, item, role));
    }

    /**
     * Inflates item_bag_row and keeps the four child views in the holder, so binding does not
     * search the view tree again.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = RowInflater.inflate(parent, R.layout.item_bag_row, parent, false);
        ItemViewHolder vh = new ItemViewHolder(view);

        vh.row = (ConstraintLayout) view.findViewById(R.id.bag_item_row);
        vh.icon = (ImageView) view.findViewById(R.id.list_item_icon);
        vh.title = (TextView) view.findViewById(R.id.row_title);
        vh.subtitle = (TextView) view.findViewById(R.id.row_subtitle);
        return vh;
    }
}
