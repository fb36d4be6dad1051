/*
 * Shows the saved shopping list in a ListView and lets the user tick items off or drop them.
 * bindView fills each recycled row from the cursor's current row: it sets a catalog or custom
 * title, a check icon and strike-through from the done flag, and installs listeners bound to the
 * row's _id. A tap on the icon toggles done and, after 500 ms, swaps in a fresh cursor from
 * getListProductData. A long press on the card removes the item and asks the fragment to update
 * through UpdateFragment.
 */
package com.melverex.pregnancy.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Paint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.melverex.pregnancy.R;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.interfaces.UpdateFragment;

/**
 * Адаптер для ListView для отображения списка покупок ("избранное")
 */

public class ShopListAdapter extends CursorAdapter {

    private LayoutInflater inflater;
    private DBAdapter mDBAdapter;
    private Resources mResources;

    /**
     * For catalog items this is indexed by the row's _id itself; for example, _id 7 shows the
     * eighth entry of shop_products.
     */
    private String[] productList;

    // Интерфейс обратного вызова для передачи данных из адаптера во фрагмент
    private UpdateFragment mUpdate;

    public ShopListAdapter(Context context, Cursor cursor, UpdateFragment callback, DBAdapter dbAdapter) {
        // The third argument is CursorAdapter's autoRequery flag.
        super(context, cursor, true);
        inflater = LayoutInflater.from(context);
        this.mDBAdapter = dbAdapter;
        this.mResources = context.getResources();

        // загружаем массив с наименованием покупок из каталога
        productList = mResources.getStringArray(R.array.shop_products);

        // Используем передаваемый интерфейс для создания метода обратного вызова в адаптере для передачи данных во фрагмент
        mUpdate = callback;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        // newView only inflates; all data is set in bindView because CursorAdapter reuses row
        // views.
        return inflater.inflate(R.layout.row_shop_list, viewGroup, false);
    }

    @Override
    public void bindView(final View view, final Context context, Cursor cursor) {

        // _id покупки в БД
        final int productId = cursor.getInt(cursor.getColumnIndex("_id"));

        // category - при значении 0 покупку не выбирали из каталога, а вводили самостоятельно
        int category = cursor.getInt(cursor.getColumnIndex("category"));

        final TextView tvProductTitle = view.findViewById(R.id.tvProductFavoriteTitle);

        if (tvProductTitle != null) {
            // Category 0 marks an item typed by the user, so its stored name is shown; any other
            // category takes the catalog title by _id.
            if (category == 0) {
                tvProductTitle.setText(cursor.getString(cursor.getColumnIndex("name")));
            } else {
                tvProductTitle.setText(productList[productId]);
            }
        }

        final ImageView ivProductDone = view.findViewById(R.id.ivProductDone);

        if (ivProductDone != null) {
            // done - флаг "выполнено"
            int done = cursor.getInt(cursor.getColumnIndex("done"));

            if (done == 0) {
                ivProductDone.setImageResource(R.drawable.ic_checkbox_circle_empty);
                ivProductDone.setColorFilter(ContextCompat.getColor(context, R.color.gray_light_copy));

                // Each branch changes only the strike-through bit and keeps the other paint flags.
                // Clearing it is needed because a recycled row may still carry strike-through from
                // a done item.
                tvProductTitle.setPaintFlags(tvProductTitle.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));

            } else {
                ivProductDone.setImageResource(R.drawable.ic_checkbox_circle_marked);
                ivProductDone.setColorFilter(ContextCompat.getColor(context, R.color.pinkX));

                tvProductTitle.setPaintFlags(tvProductTitle.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }


            // The listener is replaced on every bind, so a reused row toggles the product it now
            // shows.
            ivProductDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // анимация на нажатие
                    ObjectAnimator rotate = ObjectAnimator.ofFloat(ivProductDone, "rotationY", -180f, 0f);
                    rotate.start();

                    mDBAdapter.toggleSelectProductDone(productId);

                    // обновление фрагмента (задержка для анимации)
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateList(context, mDBAdapter);
                        }
                    }, 500);
                }
            });

        }

        final CardView cvProduct = view.findViewById(R.id.productListCardView);

        if (cvProduct != null) {

            cvProduct.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // The item is deleted straight away. The listener returns false, so the long
                    // press is reported as not consumed.
                    mDBAdapter.deleteFromListProduct(productId);

                    ShopListAdapter.this.notifyDataSetChanged();
                    mUpdate.update();

                    return false;
                }
            });

        }
    }

    /**
     * Gets a fresh cursor from getListProductData, swaps it in with changeCursor (which closes the
     * previous one) and redraws the rows. The context parameter is not read.
     */
    private void updateList(Context context, DBAdapter dbAdapter) {
        Cursor cursor = dbAdapter.getListProductData();
        changeCursor(cursor);
        notifyDataSetChanged();
    }
}
