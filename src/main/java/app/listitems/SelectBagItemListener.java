/*
 * Toggles a hospital bag item's checked state when its row is tapped. It flips the icon with a
 * rotation, writes the opposite selected value to the hospitalbag row, then posts a RunnableTask
 * after 500 ms.
 */
package app.listitems;

import app.dialogs.BagFragment;
import app.hospitalbag.model.HospitalBagItem;
import query.QueryBuilder;
import selection.SelectionBuilder;
import app.pregnancy.db.PregnancyDao;
import app.tasks.RunnableTask;

import android.animation.ObjectAnimator;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.view.View;

public final class SelectBagItemListener implements View.OnClickListener {
    public final ItemViewHolder holder;
    public final HospitalBagItem item;
    public final String role;
    public final HospitalBagAdapter adapter;

    public SelectBagItemListener(HospitalBagAdapter adapter, ItemViewHolder holder, HospitalBagItem item, String role) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
        this.role = role;
    }

    @Override
    public void onClick(View v) {
        ObjectAnimator.ofFloat(holder.icon, "rotationY", -180f, 0f).start();
        PregnancyDao dao = ((BagFragment) adapter.dataHolder.target).mDBAdapter;
        // The id goes into the selection string, so update gets null arguments.
        String where = SelectionBuilder.buildSelection(item.id, QueryBuilder.begin(dao, "_id = "));
        // Toggle the selected flag of the item
        int selObjectFloat = item.selected == 0 ? 1 : 0;
        ContentValues values = new ContentValues();
        values.put("selected", Integer.toString(selObjectFloat));
        dao.openWriteDatabase();
        ((SQLiteDatabase) dao.store).update("hospitalbag", values, where,
                null);
        // new Handler() uses the looper of the thread running onClick, here the UI thread. The 300
        // ms default animation ends before the task runs.
        new Handler().postDelayed(new RunnableTask(this, 1), 500L);
    }
}
