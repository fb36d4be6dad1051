/*
 * Lists the products of one category, each with a title and a selection icon. Tapping a row
 * toggles its selection through ProductToggleListener. Swiping right opens a rename dialog and
 * swiping left opens a delete confirmation, but only rows with category 0 may be swiped. The
 * fields products, context, host and labels are set from outside; ProductToggleListener expects
 * host.target to be a ShopProductsFragment.
 */
package app.shop;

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

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.bridge.MultiListener;
import app.dialogs.EmptyFieldShowListener;
import app.listitems.DeleteItemListener;
import eldatra.DialogConfirmListener;
import com.applovin.impl.adview.RowInflater;
import com.google.android.material.textfield.TextInputLayout;
import com.melverex.pregnancy.R;
import shopdata.ShopItem;
import com.melverex.pregnancy.interfaces.SwipeableAdapter;
import app.theme.ThemeColors;

import java.util.ArrayList;

public final class ProductAdapter extends RecyclerView.Adapter implements SwipeableAdapter {

    public ArrayList products;
    public Context context;
    public MultiListener host;
    public String[] labels;

    /**
     * Fills an edit dialog with the product's current name. OK goes to DialogConfirmListener with
     * the field, product and position. Cancel, back and outside taps each call
     * notifyItemChanged(position), so the swiped row is drawn again whichever way the dialog
     * closes.
     */
    @Override
    public final void onItemSwipedRight(int position) {
        ShopItem product = (ShopItem) this.products.get(position);
        String oldName = product.name;
        Context context = this.context;
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, 0);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_name, null);
        TextInputLayout layout = (TextInputLayout) view.findViewById(R.id.text_input_layout);
        EditText editText = layout.getEditText();
        layout.setHint(context.getResources().getString(R.string.hint_name));
        builder.setView(view);
        editText.setText(oldName);
        builder.setPositiveButton(context.getResources().getString(R.string.ok), new DialogConfirmListener(this, editText, product, position, 2));
        builder.setNegativeButton(context.getResources().getString(com.melverex.pregnancy.R.string.cancel), new DialogClickListener(this, position, 0));
        builder.setOnCancelListener(dialogInterface -> notifyItemChanged(position));
        Dialog dialog = builder.create();
        // The show listener must be attached before show(), or it would not run for this dialog.
        dialog.setOnShowListener(new EmptyFieldShowListener(this, editText, layout, 9));
        dialog.show();
    }

    /**
     * Asks for confirmation before deleting. OK goes to DeleteItemListener, and every way of
     * dismissing the dialog without OK rebinds the row, as in the rename case.
     */
    @Override
    public final void onItemSwipedLeft(int position) {
        ShopItem product = (ShopItem) this.products.get(position);
        String itemName = product.name;
        Context context = this.context;
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, 0);
        // The message is the localized question, a space, then the item name and "?", so a product
        // named Milk gives the question text followed by " Milk?".
        builder.setMessage(context.getResources().getString(R.string.delete_question) + " " + itemName + "?");
        builder.setPositiveButton(context.getResources().getString(R.string.ok), new DeleteItemListener(this, product, position, 8));
        builder.setNegativeButton(context.getResources().getString(com.melverex.pregnancy.R.string.cancel), new DialogClickListener(this, position, 1));
        builder.setOnCancelListener(dialogInterface -> notifyItemChanged(position));
        builder.show();
    }

    @Override
    public final boolean canSwipeLeft(int position) {
        ShopItem product = (ShopItem) this.products.get(position);
        return product.category == 0;
    }

    @Override
    public final boolean canSwipeRight(int position) {
        ShopItem product = (ShopItem) this.products.get(position);
        return product.category == 0;
    }

    @Override
    public final int getItemCount() {
        return this.products.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProductViewHolder pViewHolder = (ProductViewHolder) holder;
        Context context = this.context;
        ShopItem product = (ShopItem) this.products.get(position);
        int type = product.category;
        int id = product.id;
        int selected = product.selected;
        String customName = product.name;

        // For category other than 0, the product id is used as an index into labels, so the id
        // must be below labels.length. For example, id 5 shows labels[5]. Category 0 rows show
        // their stored name.
        if (type != 0) {
            // label
            pViewHolder.titleView.setText(this.labels[id]);
        } else {
            // custom name
            pViewHolder.titleView.setText(customName);
        }

        ImageView iconView = pViewHolder.iconView;
        if (iconView != null) {
            // A selected value of 0 gives the outline icon tinted gray; any other value gives the
            // filled icon in the theme's accent colour.
            int iconRes = selected == 0 ? R.drawable.baseline_check_circle_24 : R.drawable.check_circle_filled_24px;
            int tint = selected == 0 ? ContextCompat.getColor(context, R.color.colorGray) : ThemeColors.resolveColor(context, R.attr.colorAccent);
            iconView.setImageResource(iconRes);
            iconView.setColorFilter(tint);
        }

        // The listener captures this product object and its category at bind time, and it is
        // replaced on the next bind of this holder.
        pViewHolder.container.setOnClickListener(new ProductToggleListener(this, pViewHolder, product, type));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = RowInflater.inflate(parent, R.layout.single_product_item, parent, false);
        ProductViewHolder pViewHolder = new ProductViewHolder(v);
        pViewHolder.container = (ConstraintLayout) v.findViewById(R.id.product_row);
        pViewHolder.iconView = (ImageView) v.findViewById(R.id.product_icon_view);
        pViewHolder.titleView = (TextView) v.findViewById(R.id.product_list_item_title);
        return pViewHolder;
    }
}
