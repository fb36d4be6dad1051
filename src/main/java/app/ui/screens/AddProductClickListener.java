/*
 * Opens a dialog for entering a new product name from the shop products screen. On click it
 * inflates the add-product layout and hands the layout's name field to a DialogConfirmListener of
 * type 0 for OK, which inserts the product and refreshes the list. Cancel gets a
 * DismissDialogClickListener with code 11, and an EmptyFieldShowListener is attached before the
 * dialog is shown.
 */
package app.ui.screens;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.dialogs.DismissDialogClickListener;
import app.dialogs.EmptyFieldShowListener;

import com.google.android.material.textfield.TextInputLayout;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.fragments.shop.ShopProductsFragment;

public final class AddProductClickListener implements View.OnClickListener {
    public final ShopProductsFragment fragment;

    public AddProductClickListener(ShopProductsFragment shopProductsFragment) {
        this.fragment = shopProductsFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ShopProductsFragment shopProductsFragment = this.fragment;
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(shopProductsFragment.requireContext(), 0);
        View dialogView = LayoutInflater.from(shopProductsFragment.getContext()).inflate(R.layout.dialog_add_product, null);
        TextInputLayout textInputLayout = (TextInputLayout) dialogView.findViewById(R.id.enter_name_layout);
        EditText editText = textInputLayout.getEditText();
        textInputLayout.setHint(shopProductsFragment.getString(R.string.enter_name));
        dialogBuilder.setView(dialogView);
        // Type 0 makes DialogConfirmListener read this EditText when OK is pressed and insert a
        // shopproducts row in category 0.
        dialogBuilder.setPositiveButton(shopProductsFragment.getString(R.string.ok), new DialogConfirmListener(0, shopProductsFragment, editText));
        dialogBuilder.setNegativeButton(shopProductsFragment.getString(R.string.cancel), new DismissDialogClickListener(11));
        Dialog dialog = dialogBuilder.create();
        // Attached before show(), so the listener is in place when the dialog first appears.
        dialog.setOnShowListener(new EmptyFieldShowListener(shopProductsFragment, editText, textInputLayout, 6));
        dialog.show();
    }
}
