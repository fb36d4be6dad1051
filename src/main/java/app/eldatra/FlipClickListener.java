/*
 * Click handler for a list row's icon that, depending on mode, flips one 0/1 column of a database
 * row and animates the icon. onClick casts the shared adapter, holder and data fields to the types
 * of the chosen branch and spins the holder's icon on its Y axis. It then finds the hosting
 * fragment's PregnancyDao through the adapter, writes the inverted flag for the row whose _id
 * matches the item, and posts a runnable to run 500 ms later. Mode 0 targets the eldatra table,
 * mode 1 targets names, and every other mode targets questions.
 */
package app.eldatra;

import android.animation.ObjectAnimator;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ironsource.DelayedRowRefresh;

import java.io.Serializable;

import app.pregnancy.db.PregnancyDao;
import app.names.ui2.NameViewHolder;
import app.names.ui2.NamesAdapter;
import app.names.ui.NamesDataFragment;
import eldatra.EldaTraListFragment;
import query.QueryBuilder;
import model.QuestionItem;
import app.questions.QuestionListFragment;
import app.questions2.CategoryAdapter;
import app.questions2.CategoryViewHolder;
import selection.SelectionBuilder;
import app.todo.model.TodoTask;
import app.weight.data.WeightEntry;

public final class FlipClickListener implements View.OnClickListener
{
    /**
     * Picks the branch in onClick; adapter, holder and data must be of the types that branch casts
     * to, or a ClassCastException is thrown.
     */
    public final int mode;
    public final RecyclerView.Adapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final Serializable data;
    public final String tag;

    public FlipClickListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, Serializable data, String tag, int mode)
    {
        this.mode = mode;
        this.adapter = adapter;
        this.holder = holder;
        this.data = data;
        this.tag = tag;
    }

    @Override
    public final void onClick(View view)
    {
        int mode = this.mode;
        String tag = this.tag;
        Serializable data = this.data;
        RecyclerView.ViewHolder holder = this.holder;
        RecyclerView.Adapter adapter = this.adapter;

        switch(mode)
        {
            case 0: {
                EldaTraAdapter a = (EldaTraAdapter) adapter;
                ItemViewHolder h = (ItemViewHolder) holder;
                TodoTask task = (TodoTask) data;
                // Runs from -180 to 0 degrees with ObjectAnimator's default 300 ms duration, so
                // the flip is over before the 500 ms delayed runnable below fires.
                ObjectAnimator flip =  ObjectAnimator.ofFloat(h.icon, "rotationY", -180, 0);

                flip.start();

                EldaTraListFragment fragment=(EldaTraListFragment)a.host.target;
                PregnancyDao database=fragment.database;
                StringBuilder query=QueryBuilder.begin(database,"_id = ");
                // s is passed to update as the whole WHERE clause with null whereArgs, so any id
                // it matches must already be inside s.
                String s=SelectionBuilder.buildSelection(task.taskId,query);
                // Toggle the stored flag.
                int flag=task.position==0 ? 1 : 0;

                ContentValues values = new ContentValues();
                // The new value is the inverse of the in-memory field: position 0 writes "1", and
                // any other value, such as 1 or 5, writes "0"; it is stored as a string.
                values.put("selected", Integer.toString(flag));

                // The write database is opened first, and only then is store read and cast to the
                // SQLiteDatabase that performs the update.
                database.openWriteDatabase();

                SQLiteDatabase db=(SQLiteDatabase)database.store;

                db.update("eldatra", values, s, null);

                // Built without a Looper, so it posts to the thread running onClick, which for a
                // click callback is the UI thread.
                Handler handler = new Handler();

                Runnable runnable = new DelayedAction(a,tag,h,0);

                handler.postDelayed(runnable, 500);
                break;
            }

            case 1: {
                NamesAdapter a = (NamesAdapter) adapter;
                NameViewHolder h = (NameViewHolder) holder;
                ObjectAnimator.ofFloat(h.icon,"rotationY",-180, 0).start();
                WeightEntry entry = (WeightEntry) this.data;
                NamesDataFragment fragment=(NamesDataFragment)a.listener.target;
                PregnancyDao database=fragment.database;
                StringBuilder query=QueryBuilder.begin(database,"_id = ");
                String s=SelectionBuilder.buildSelection(entry.week,query);
                // Same inversion on entry.sequence, written to the favorite column of names, with
                // entry.week supplying the _id.
                int flag=entry.sequence==0 ? 1 : 0;

                ContentValues values = new ContentValues();
                values.put("favorite", Integer.toString(flag));

                database.openWriteDatabase();

                SQLiteDatabase db=(SQLiteDatabase)database.store;

                db.update("names", values, s, null);

                // Unlike the other branches, this handler is bound to the main looper explicitly.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new DelayedRowRefresh(a,h,tag,28),500);
                break;
            }

            // Reached for every mode other than 0 and 1, so an unexpected mode value is treated as
            // a question row.
            default: {
                CategoryAdapter a = (CategoryAdapter) adapter;
                CategoryViewHolder h = (CategoryViewHolder) holder;
                ObjectAnimator.ofFloat(h.icon, "rotationY", -180, 0).start();
                QuestionItem question = (QuestionItem) this.data;
                QuestionListFragment fragment =(QuestionListFragment)a.listener.target;
                PregnancyDao database=fragment.database;
                StringBuilder query=QueryBuilder.begin(database,"_id = ");
                String s=SelectionBuilder.buildSelection(question.id,query);

                int flag=question.selected == 0 ? 1 : 0;

                ContentValues values = new ContentValues();
                values.put("selected", Integer.toString(flag));

                database.openWriteDatabase();

                SQLiteDatabase db=(SQLiteDatabase)database.store;

                db.update("questions", values, s, null);

                Handler handler = new Handler();

                Runnable runnable = new DelayedAction(a,tag,h,3);

                handler.postDelayed(runnable, 500);
                break;
            }

        }

    }
}
