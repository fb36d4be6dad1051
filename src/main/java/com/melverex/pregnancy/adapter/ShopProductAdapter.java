/*
 * Drives a two-level ExpandableListView of the shopping catalog: categories as groups and their
 * products as children. Each group row's _id is used as the category id. It selects the category
 * name and icon and is passed to getProductData to get that group's children cursor. Group rows
 * also show selected/total counts from two extra queries. A tap on a product toggles its sel flag
 * and, 300 ms later, swaps in a new category cursor so groups and counts rebind. A long press
 * offers deletion only for user-typed products (category 0), then also tells the fragment through
 * UpdateFragment.
 */
package com.melverex.pregnancy.adapter;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorTreeAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.melverex.pregnancy.R;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.interfaces.UpdateFragment;

/**
 * Адаптер для ListView для отображения списка каталога покупок
 */

public class ShopProductAdapter extends CursorTreeAdapter {

    private LayoutInflater inflater;
    private Resources mResources;
    private DBAdapter mDBAdapter;

    /**
     * Both arrays are indexed by database ids: categories by the group row's _id and shop_products
     * by the product row's _id.
     */
    private String[] categoryList;
    private String[] productList;

    // интерфейс обратного вызова для передачи данных из адаптера во фрагмент
    private UpdateFragment mUpdate;

    public ShopProductAdapter(Cursor cursor, Context context, UpdateFragment callback, DBAdapter dbAdapter) {
        super(cursor, context);
        inflater = LayoutInflater.from(context);
        mResources = context.getResources();
        mDBAdapter = dbAdapter;

        // Подгружаем ресурсы в массив
        categoryList = mResources.getStringArray(R.array.categories);
        productList = mResources.getStringArray(R.array.shop_products);

        // используем передаваемый интерфейс для создания метода обратного вызова в адаптере для передачи данных во фрагмент
        mUpdate = callback;
    }

    // получаем данные в нижнем уровне
    @Override
    protected Cursor getChildrenCursor(Cursor groupCursor) {
        // Called with groupCursor positioned on the group whose children are needed. That group's
        // _id becomes the category filter for getProductData.
        int idColumn = groupCursor.getColumnIndex("_id");
        int groupIDY = groupCursor.getInt(idColumn);
        return mDBAdapter.getProductData(groupIDY);
    }

    // создаем отображение для верхнего уровня адаптера (категории)
    @Override
    protected View newGroupView(Context context, Cursor cursor, boolean b, ViewGroup viewGroup) {
        return inflater.inflate(R.layout.row_shop_group, viewGroup, false);
    }

    // привязываем данные к отображению для верхнего уровня адаптера
    @Override
    protected void bindGroupView(View view, Context context, Cursor cursor, boolean isExpanded) {

        RelativeLayout relativeGroup = view.findViewById(R.id.relShopGroup);

        TextView tvCategoryTitle = view.findViewById(R.id.tvCategoryTitle);
        int valueCategory = cursor.getInt(cursor.getColumnIndex("_id"));
        // A group with _id 2 shows the third string of categories.
        tvCategoryTitle.setText(categoryList[valueCategory]);

        // The order matches category ids 0 to 10, so position i holds the icon for category i.
        int[] imagesCategory = new int[]{
                R.drawable.ic_shop_baby,
                R.drawable.ic_shop_dress,
                R.drawable.ic_shop_feed,
                R.drawable.ic_shop_nurse,
                R.drawable.ic_shop_room,
                R.drawable.ic_shop_toys,
                R.drawable.ic_shop_walk,
                R.drawable.ic_shop_sleep,
                R.drawable.ic_shop_weight,
                R.drawable.ic_shop_bathing,
                R.drawable.ic_shop_bill
        };

        ImageView ivCategory = view.findViewById(R.id.ivCategory);

        if (ivCategory != null) {
            // A category id outside 0 to 10 sets no image, and the view keeps the image from the
            // layout or from its previous use.
            for (int i = 0; i < 11; i++) {
                if (valueCategory == i) {
                    ivCategory.setImageResource(imagesCategory[i]);
                }
            }
        }

        // итоговое количество в категории и количество выбранных продуктов в категории
        final TextView tvTotalProduct = view.findViewById(R.id.tvTotalProduct);

        // Both figures are row counts of their query cursors, and each cursor is closed as soon as
        // it has been counted.
        if (cursor.getCount() != 0) {
            Cursor totalInCategory = mDBAdapter.totalInCategory(valueCategory);
            final int totalInCat = totalInCategory.getCount();
            totalInCategory.close();

            Cursor totalProductSelected = mDBAdapter.totalProductSelected(valueCategory);
            final int totalSelected = totalProductSelected.getCount();
            totalProductSelected.close();

            // For example, 3 selected out of 12 products in the category displays "3/12".
            if (tvTotalProduct != null)
                tvTotalProduct.setText(totalSelected + "/" + totalInCat);
        } else {
            if (tvTotalProduct != null)
                tvTotalProduct.setText(" ");
        }

        // делаем дополнительное отображение для группы, если пользователь кликнул на группу
        if (isExpanded) // активный
        {
            if (relativeGroup != null) {
                relativeGroup.setBackgroundResource(R.drawable.listview_selector_active);
            }
        } else  // неактивный
        {
            if (relativeGroup != null) {
                relativeGroup.setBackgroundResource(R.drawable.listview_selector_passive);
            }
        }

    }

    // создаем отображение для нижнего уровня адаптера (продукты)
    @Override
    protected View newChildView(Context context, Cursor cursor, boolean b, ViewGroup viewGroup) {
        return inflater.inflate(R.layout.row_shop_product, viewGroup, false);
    }


    // привязываем данные к отображению для нижнего уровня адаптера
    @Override
    protected void bindChildView(View view, final Context context, Cursor cursor, boolean isExpanded) {

        // идентификатор продукта
        final int productId = cursor.getInt(cursor.getColumnIndex("_id"));

        // category - при значении 0 покупку не выбирали из каталога, а вводили самостоятельно
        final int category = cursor.getInt(cursor.getColumnIndex("category"));

        final CardView cvProduct = view.findViewById(R.id.productCardView);

        final TextView tvProductTitle = view.findViewById(R.id.tvProductTitle);

        if (tvProductTitle != null) {
            // Category 0 marks a product typed by the user, so its name column is shown. For
            // catalog products, _id 5 shows the sixth string of shop_products.
            if (category == 0) {
                tvProductTitle.setText(cursor.getString(cursor.getColumnIndex("name")));
            } else {
                tvProductTitle.setText(productList[productId]);
            }
        }

        final ImageView ivProductSelect = view.findViewById(R.id.ivProductSelect);

        if (ivProductSelect != null) {
            // sel - флаг "выбрано"
            int sel = cursor.getInt(cursor.getColumnIndex("sel"));

            // закрашиваем иконку в зависимости от значения
            if (sel == 0) {
                ivProductSelect.setImageResource(R.drawable.ic_shop_unfilled);
                ivProductSelect.setColorFilter(ContextCompat.getColor(context, R.color.gray_light_copy));
            } else {
                ivProductSelect.setImageResource(R.drawable.ic_shop_filled);
                ivProductSelect.setColorFilter(ContextCompat.getColor(context, R.color.pinkX));
            }

            // The tap listener is set only when the icon exists, and it is replaced on every bind
            // so a reused child view acts on its current product.
            cvProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // анимация на нажатие
                    ObjectAnimator rotate = ObjectAnimator.ofFloat(ivProductSelect, "rotationY", -180F, 0F);
                    rotate.start();

                    // добавление/исключение продукта из списка "избранное"
                    mDBAdapter.toggleSelectProduct(productId);

                    // обновление фрагмента (задержка для анимации)
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateList(context, mDBAdapter);
                        }
                    }, 300);

                }
            });
        }

        // Only user-typed products can be deleted; catalog products always get the do-nothing
        // listener below.
        if (category == 0) {

            // Вызов диалогового окна подтверждения удаления продукта
            cvProduct.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // получаем текст продукта, который будем удалять
                    String itemName = tvProductTitle.getText().toString();

                    AlertDialog.Builder builderProduct = new AlertDialog.Builder(context);
                    builderProduct.setTitle(mResources.getString(R.string.dialog_btn_deletion));
                    builderProduct
                            .setMessage(mResources.getString(R.string.dialog_btn_delete) + " " + itemName + "?")
                            .setPositiveButton(mResources.getString(R.string.dialog_btn_delete), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // After deletion the adapter reloads its own cursor first,
                                    // then the fragment is told to update.
                                    mDBAdapter.deleteProduct(productId);
                                    updateList(context, mDBAdapter);

                                    // обновление фрагмента
                                    mUpdate.update();
                                }
                            })

                            .setNegativeButton(mResources.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });

                    builderProduct.show();

                    // Returning true consumes the long press, so the tap listener does not also
                    // toggle the product.
                    return true;
                }
            });
        } else {

            // Set explicitly so a child view reused from a custom product loses its delete dialog;
            // returning false leaves the press unconsumed.
            cvProduct.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return false;
                }
            });
        }
    }

    /**
     * Replaces only the group cursor with a fresh getCategoryData query. Group rows then rebind,
     * which re-runs the count queries in bindGroupView. The context parameter is not read.
     */
    private void updateList(Context context, DBAdapter dbAdapter) {
        Cursor cursor = dbAdapter.getCategoryData();
        changeCursor(cursor);
    }
}
