/*
 * Lists the products of one shopping category, lets the user mark each for buying, and lets the
 * user rename or delete products of the custom category (id 0) by swiping. A tap flips the row's
 * icon and toggles the product's selected flag through DBAdapter. Half a second later it reloads
 * the category from the database, rebinds the row and fires the share view model's products-to-buy
 * event. Swipes come through SwipeableAdapter: canSwipeLeft and canSwipeRight allow them only for
 * category 0, a left swipe opens the delete dialog and a right swipe opens the edit dialog. After
 * each database change the whole dataList is replaced, so later positions refer to the newest
 * list.
 */
package com.melverex.pregnancy.adapter.shop;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputLayout;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.interfaces.SwipeableAdapter;
import com.melverex.pregnancy.model.shop.ShopProductModel;
import com.melverex.pregnancy.model.shop.ShopShareViewModel;

import java.util.List;

public class ShopProductAdapter extends RecyclerView.Adapter<ShopProductAdapter.ViewHolder> implements SwipeableAdapter {
    private Context mContext;
    private DBAdapter mDBAdapter;
    private List<ShopProductModel> dataList;
    private ShopShareViewModel shareViewModel;

    /**
     * Built-in product names; a product outside category 0 takes its title from this array at its
     * product_id.
     */
    private String[] productList;

    public ShopProductAdapter(Context context, DBAdapter dbAdapter, List<ShopProductModel> dataList, ShopShareViewModel shareViewModel) {
        this.mContext = context;
        this.mDBAdapter = dbAdapter;
        this.shareViewModel = shareViewModel;
        this.dataList = dataList;
        this.productList = context.getResources().getStringArray(R.array.shop_products);
    }

    @NonNull
    @Override
    public ShopProductAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_shop_product, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShopProductAdapter.ViewHolder holder, int position) {
        ShopProductModel productModel = dataList.get(position);
        int category_id = productModel.getCategory();
        int product_id = productModel.getProduct_id();
        int select = productModel.getSelected();
        String name = productModel.getName();

        // Category 0 holds products the user typed in, so their stored name is shown; for any
        // other category, product_id must be a valid index into productList.
        if(category_id != 0)
            holder.tvTitle.setText(productList[product_id]);
        else
            holder.tvTitle.setText(name);

        if (holder.imageSelect != null) {
            // selected == 0 gives the empty grey icon; any other value gives the filled
            // accent-colored one.
            int res = select == 0 ? R.drawable.ic_shop_unfilled : R.drawable.ic_shop_filled;
            int color = select == 0 ? R.color.gray_light_copy : R.color.color_accent_secondary;
            holder.imageSelect.setImageResource(res);
            holder.imageSelect.setColorFilter(ContextCompat.getColor(mContext, color));
        }

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns the icon about its vertical axis from -180 to 0 degrees, over
                // ObjectAnimator's default duration of 300 ms.
                ObjectAnimator flip = ObjectAnimator.ofFloat(holder.imageSelect, "rotationY", -180f, 0f);
                flip.start();
                // The database changes at once, using the model that was bound to this row when it
                // was bound.
                mDBAdapter.toggleProductToBuy(productModel);

                // This Handler posts to the current thread's looper, and the 500 ms delay lets the
                // 300 ms flip finish before the row is rebound with its new icon.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reloads the whole category captured at bind time, so every entry of
                        // dataList is replaced by a fresh database copy, not just the tapped one.
                        dataList = mDBAdapter.getListProductsInCategory(category_id);
                        setDataList(dataList);
                        // Uses the row's position at run time, which is -1 if the row left the
                        // list during the delay.
                        notifyItemChanged(holder.getBindingAdapterPosition());
                        // trigger update of products to buy list
                        shareViewModel.triggerUpdateEventProductsToBuy();
                    }
                }, 500);

            }
        });
    }

    /**
     * Opens a dialog with the product's name in an editable field. OK saves the new name; Cancel
     * or dismissing the dialog only rebinds the row, so the swiped item is drawn again.
     */
    private void editItemDialog(int position) {
        ShopProductModel shopProductModel = dataList.get(position);
        String name = shopProductModel.getName();

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(mContext);
        View customLayout = LayoutInflater.from(mContext).inflate(R.layout.dialog_add_edit, null);
        TextInputLayout til = customLayout.findViewById(R.id.tilDialogName);
        final EditText editText = til.getEditText();
        til.setHint(mContext.getResources().getString(R.string.name));
        builder.setView(customLayout);
        editText.setText(name);
        builder.setPositiveButton(mContext.getResources().getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The name is read when OK is pressed, and the watcher set up in onShow keeps OK
                // disabled while the field is empty, so the name is never empty here.
                String value = editText.getText().toString();

                // Update product changes in database
                mDBAdapter.editProduct(new ShopProductModel(shopProductModel.getProduct_id(),
                        shopProductModel.getCategory(), value, shopProductModel.getSelected(), shopProductModel.getDone()));

                // Rereads the category so dataList holds the renamed copy; the model saved above
                // keeps id, category, selected and done from the one read when the dialog opened.
                dataList = mDBAdapter.getListProductsInCategory(shopProductModel.getCategory());
                setDataList(dataList);
                // position is the swiped position captured when the dialog opened.
                notifyItemChanged(position);

                // trigger update of products to buy list
                shareViewModel.triggerUpdateEventProductsToBuy();
            }
        });

        builder.setNegativeButton(mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Rebinds the unchanged row so it is drawn again after the swipe that opened the
                // dialog.
                notifyItemChanged(position);
                dialog.dismiss();
            }
        });

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Pressing back or tapping outside cancels the dialog without reaching the
                // negative button, so the row is rebound here as well.
                notifyItemChanged(position);
            }
        });

        AlertDialog alertDialog = builder.create();

        // getButton returns the buttons only once the dialog is shown, so the validation is wired
        // up here.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Button positiveButton = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
                // If the name starts empty, OK starts disabled and the error is shown; if it
                // starts non-empty, nothing is set until the text changes.
                if (editText.length() == 0) {
                    positiveButton.setEnabled(false);
                    til.setError(mContext.getResources().getString(R.string.dialog_btn_text_enter));
                }

                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence text, int start, int before, int count) {
                        // Disable ok button while the name is empty
                        if (text.length() == 0) {
                            positiveButton.setEnabled(false);
                            til.setError(mContext.getResources().getString(R.string.dialog_btn_text_enter));
                        } else {
                            positiveButton.setEnabled(true);
                            // Clears the error message that was set while the field was empty.
                            til.setErrorEnabled(false);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
            }
        });

        alertDialog.show();
    }

    /**
     * Asks for confirmation before removing a custom product; Cancel or dismissing the dialog
     * rebinds the row instead.
     */
    private void deleteItemDialog(int position) {

        ShopProductModel shopProductModel = dataList.get(position);
        String name = shopProductModel.getName();

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(mContext);
        // The message is the delete label, the product's stored name and a question mark.
        builder.setMessage(mContext.getResources().getString(R.string.dialog_btn_delete) + " " + name + "?");
        builder.setPositiveButton(mContext.getResources().getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //Delete item from SQLdatabase
                mDBAdapter.deleteProduct(shopProductModel);
                //Delete Item from list
                dataList.remove(position);
                // The database row goes first, then the list entry at position, then
                // notifyItemRemoved, so RecyclerView animates the removal and shifts later rows up
                // by one.
                notifyItemRemoved(position);
                // Fired after both the database and the list have changed.
                shareViewModel.triggerUpdateEventProductsToBuy();
            }
        });

        builder.setNegativeButton(mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                notifyItemChanged(position);
                dialog.dismiss();
            }
        });

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                notifyItemChanged(position);
            }
        });

        builder.show();
    }

    @Override
    public void onItemSwipedLeft(int position) {
        deleteItemDialog(position);
    }

    @Override
    public void onItemSwipedRight(int position) {
        editItemDialog(position);
    }

    @Override
    public boolean canSwipeLeft(int position) {
        // Allow swipe only items that are custom (Custom category id == 0)
        ShopProductModel productModel = dataList.get(position);
        // Only user-added products can be edited or deleted, because both swipe checks share this
        // test.
        return productModel.getCategory() == 0;
    }

    @Override
    public boolean canSwipeRight(int position) {
        // Allow swipe only items that are custom (Custom category id == 0)
        ShopProductModel productModel = dataList.get(position);
        return productModel.getCategory() == 0;
    }

    @Override
    public int getItemCount() {
        // Rows follow dataList, so an empty category shows no rows.
        return dataList.size();
    }

    public void setDataList(List<ShopProductModel> dataList) {
        // Only swaps the reference without notifying; each caller in this adapter follows it with
        // a notify call.
        this.dataList = dataList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout card;
        private ImageView imageSelect;
        private TextView tvTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            card = itemView.findViewById(R.id.productCardView);
            imageSelect = itemView.findViewById(R.id.ivProductSelect);
            tvTitle = itemView.findViewById(R.id.tvProductTitle);
        }
    }
}
