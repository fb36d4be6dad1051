/*
 * Handles the OK button of the delete-confirmation dialogs for many list screens, picking a branch
 * by the mode given at construction. Each branch casts the adapter and item to the types that
 * screen uses and reaches the screen's PregnancyDao through the adapter's host reference. It then
 * opens the DAO for writing and deletes or updates the row by id. Most branches then remove the
 * entry at the stored position and notify the RecyclerView. Some branches also reload the whole
 * list, reset a kick counter, drop a date header, signal a view model or ask for calendar
 * permission.
 */
package app.listitems;

import app.adapter.DurationAdapter;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.bridge.MultiListener;
import app.eldatra.EldaTraAdapter;
import eldatra.EldaTraListFragment;
import app.contraction.ContractionAdapter;
import contraction.Contraction;
import app.crashlytics.CallbackHandler;
import app.crashlytics.EntryListFragment;
import app.crashlytics.PregnancyWeekFragment;
import query.QueryBuilder;
import selection.SelectionBuilder;
import app.dialogs.BagFragment;
import app.hospitalbag.model.HospitalBagItem;
import app.kicker.KickerDay;
import metrics.dispatch.DispatchCallback;
import app.names.ui.NamesDataFragment;
import app.names.ui2.NamesAdapter;
import notes.NotesAdapter;
import model.DateItem;
import com.melverex.pregnancy.model.ListNote;
import model.Note;
import model.NoteItem;
import app.pregnancy.db.PregnancyDao;
import app.questions.QuestionListFragment;
import app.questions.QuestionListFragment2;
import app.questions2.CategoryAdapter;
import app.questions2.QuestionAdapter;
import model.QuestionItem;
import app.shop.ProductAdapter;
import shopdata.ShopItem;
import com.melverex.pregnancy.model.shop.ShopShareViewModel;
import app.todo.model.TodoTask;
import app.todo.ui.EditableTaskAdapter;
import app.ui.viewmodels.DayInfo;
import app.visit.VisitAdapter;
import visits.VisitEvent;
import app.visits.VisitActionHandler;
import app.weight.data.WeightEntry;
import com.melverex.pregnancy.activities.ContractionActivity;
import com.melverex.pregnancy.activities.KickerActivity;
import com.melverex.pregnancy.activities.NoteActivity;
import com.melverex.pregnancy.activities.VisitActivity;
import com.melverex.pregnancy.fragments.shop.ShopProductsFragment;

import android.Manifest;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class DeleteItemListener implements DialogInterface.OnClickListener {

    public final int mode;

    /**
     * Row to remove. Its id field becomes the single "_id = ?" argument, except in mode 4, which
     * passes its week field.
     */
    public final Object item;
    /**
     * Adapter index taken when the dialog was built. It is used as is after the dialog closes, so
     * it assumes the list has not shifted meanwhile. Only mode 4 checks it against the list size.
     */
    public final int position;
    public final RecyclerView.Adapter adapter;

    public DeleteItemListener(RecyclerView.Adapter adapter, Object item, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }


    /**
     * Runs when the confirm button is pressed. The dialog and which arguments are not read, and
     * each branch ends in a break or a return.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            // Hospital bag: the DAO comes from the BagFragment behind the adapter's dataHolder.
            // For example, item id 7 gives the arguments ["7"] for "_id = ?".
            case 0: {
                HospitalBagAdapter a = (HospitalBagAdapter) adapter;
                MultiListener dataHolder = a.dataHolder;
                HospitalBagItem item2 = (HospitalBagItem) item;
                PregnancyDao dao = ((BagFragment) dataHolder.target).mDBAdapter;
                String[] id = new String[1];
                id[0] = Integer.toString(item2.id);
                // openWriteDatabase is called before store is cast to SQLiteDatabase and used.
                // Every branch keeps this order before it touches store.
                dao.openWriteDatabase();
                ((SQLiteDatabase) dao.store).delete("hospitalbag", "_id = ?", id);
                // The entry leaves the list only after delete returns, so if the delete throws,
                // the row stays shown. notifyItemRemoved lets the RecyclerView animate just this
                // row instead of rebinding all of them.
                a.items.remove(position);
                a.notifyItemRemoved(position);
                break;
            }
            case 1: {
                EldaTraAdapter bpA = (EldaTraAdapter) adapter;
                MultiListener b0Holder = bpA.host;
                TodoTask b0TodoTask = (TodoTask) item;
                PregnancyDao eldaTraDb = ((EldaTraListFragment) b0Holder.target).database;
                String[] taskId = new String[1];
                taskId[0] = Integer.toString(b0TodoTask.taskId);
                eldaTraDb.openWriteDatabase();
                ((SQLiteDatabase) eldaTraDb.store).delete("eldatra", "_id = ?", taskId);
                bpA.items.remove(position);
                bpA.notifyItemRemoved(position);
                break;
            }
            // Contractions: after the delete, this branch reloads the whole list instead of
            // removing one entry, so the stored position is not used here.
            case 2: {
                ContractionAdapter ca = (ContractionAdapter) adapter;
                DispatchCallback caCallback = ca.callback;
                Contraction caItem = (Contraction) item;
                ContractionActivity contractionActivity = (ContractionActivity) caCallback.target;
                PregnancyDao contractionDb = contractionActivity.dbAdapter;
                String[] caId = new String[1];
                caId[0] = Integer.toString(caItem.id);
                contractionDb.openWriteDatabase();
                SQLiteDatabase db = (SQLiteDatabase) contractionDb.store;
                String where = "_id = ?";
                db.delete("contraction", where, caId);
                // Refresh the activity's own contraction list
                ArrayList list = contractionActivity.dbAdapter.getAllContractions();
                // The reloaded list replaces the activity adapter's items. notifyDataSetChanged
                // rebinds every row because a fresh list has no single removed index.
                ContractionAdapter caActivityAdapter = contractionActivity.contractionAdapter;
                caActivityAdapter.items = list;
                caActivityAdapter.notifyDataSetChanged();
                break;
            }
            // Kicker: two deletes run. First the day row is removed from kicker by id, then every
            // kickerdata row whose date equals the day's date.
            case 3: {
                DurationAdapter da = (DurationAdapter) adapter;
                DispatchCallback daCallback = da.dialogHelper;
                KickerDay dItem = (KickerDay) item;
                KickerActivity kickerActivity = (KickerActivity) daCallback.target;
                PregnancyDao kickerDb = kickerActivity.kickerDatabase;
                String[] dId = new String[1];
                dId[0] = Integer.toString(dItem.id);
                kickerDb.openWriteDatabase();
                ((SQLiteDatabase) kickerDb.store).delete("kicker", "_id = ?", dId);
                // The DAO is read again and reopened for writing before the second delete, keeping
                // the open-before-store order. The condition starts from "date = " with the day's
                // timestamp appended, so delete gets null arguments.
                kickerDb = kickerActivity.kickerDatabase;
                long timestamp = dItem.date;
                String x = QueryBuilder.begin(kickerDb, "date = ").append(Long.toString(timestamp)).toString();
                kickerDb.openWriteDatabase();
                ((SQLiteDatabase) kickerDb.store).delete("kickerdata", x, null);
                // Reset the counter when the current day has no kicker entry left
                if (kickerActivity.kickerDatabase.getKickerByDate(kickerActivity.dayStartMillis) == null) {
                    // Zero goes to the field first, then to the progress indicator with animation.
                    // The label text is formatted from that same field, so it must be set after
                    // the field.
                    int kickCount = 0;
                    kickerActivity.kickCount = kickCount;
                    kickerActivity.progressIndicator.setProgress(kickCount, true);
                    kickerActivity.countText.setText(com.bumptech.glide.NumberFormatting.formatCount(kickerActivity.kickCount));
                }
                // The row is removed only after the counter check, which reads the database, not
                // this list.
                da.items.remove(position);
                da.notifyItemRemoved(position);
                break;
            }
            // Names: deletes from the names table, using the entry's week value as the _id
            // argument.
            case 4: {
                NamesAdapter adapter1 = (NamesAdapter) adapter;
                MultiListener dataListener = adapter1.listener;
                WeightEntry item2 = (WeightEntry) item;
                PregnancyDao database = ((NamesDataFragment) dataListener.target).database;
                String[] id2 = new String[1];
                id2[0] = Integer.toString(item2.week);
                database.openWriteDatabase();
                ((SQLiteDatabase) database.store).delete("names", "_id = ?", id2);

                // If the list has already shrunk past position, nothing is removed and a
                // Crashlytics log records the position. This avoids an IndexOutOfBoundsException
                // from remove.
                if (position < adapter1.items.size()) {
                    adapter1.items.remove(position);
                    adapter1.notifyItemRemoved(position);
                } else {
                    FirebaseCrashlytics.getInstance()
                            .log("NamesDataAdapter: deleteItemDialog out of bounds after confirm. pos=" + position);
                }
                break;
            }
            // Notes: deletes the note and removes its row. It then keeps the date header only
            // while another note with the same date remains.
            case 5: {
                NotesAdapter na = (NotesAdapter) adapter;
                NoteActivity noteActivity = na.noteActivity;
                NoteItem naItem = (NoteItem) item;
                Note note = naItem.note;
                int noteId = naItem.note.id;
                PregnancyDao noteDb = noteActivity.dbAdapter;
                String[] noteIdArr = new String[1];
                noteDb.openWriteDatabase();
                noteIdArr[0] = Integer.toString(noteId);
                String noteWhere = "_id = ?";
                ((SQLiteDatabase) noteDb.store).delete("notes", noteWhere, noteIdArr);
                na.items.remove(position);
                na.notifyItemRemoved(position);
                // Drop the date header once no note with that date is left
                ArrayList noteList = na.items;
                // The size is read after the removal. The while loop returns as soon as any
                // remaining NoteItem has the deleted note's date, which leaves the header in
                // place.
                int filterValue = noteList.size();
                int index = 0;
                while (true) {
                    // Reaching the end means no note with that date is left, so the first DateItem
                    // with that date is removed. Example: with a header and two notes for date D,
                    // deleting one keeps the header, and deleting the last one removes it as well.
                    if (index >= filterValue) {
                        for (int dateIndex = 0; dateIndex < na.items.size(); dateIndex++) {
                            // Every entry is cast to ListNote, so the list must hold only
                            // ListNote objects.
                            ListNote headerItem = (ListNote) na.items.get(dateIndex);
                            if (headerItem instanceof DateItem && ((DateItem) headerItem).date == note.date) {
                                na.items.remove(dateIndex);
                                na.notifyItemRemoved(dateIndex);
                                return;
                            }
                        }
                        return;
                    }
                    Object element = noteList.get(index);
                    ++index;
                    // Each element is cast to ListNote before the instanceof tests, just as in the
                    // header loop.
                    ListNote listItem = (ListNote) element;
                    if (listItem instanceof NoteItem && ((NoteItem) listItem).note.date == note.date) {
                        return;
                    }
                }
            }
            // Questions in the QuestionListFragment screen: the question row is deleted from the
            // questions table by id.
            case 6: {
                CategoryAdapter categoryAdapter = (CategoryAdapter) adapter;
                MultiListener categoryListener = categoryAdapter.listener;
                QuestionItem questionItem = (QuestionItem) item;
                PregnancyDao categoryDb = ((QuestionListFragment) categoryListener.target).database;
                String[] questionId = new String[1];
                questionId[0] = Integer.toString(questionItem.id);
                categoryDb.openWriteDatabase();
                ((SQLiteDatabase) categoryDb.store).delete("questions",
                        "_id = ?", questionId);
                categoryAdapter.items.remove(position);
                categoryAdapter.notifyItemRemoved(position);
                break;
            }
            // Questions in the QuestionListFragment2 screen: the row is not deleted. Its selected
            // and done columns are set to "0", and the item leaves only this adapter's list.
            case 7: {
                QuestionAdapter questionAdapter = (QuestionAdapter) adapter;
                MultiListener questionListener = questionAdapter.listener;
                QuestionItem questionData = (QuestionItem) item;
                PregnancyDao questionDb = ((QuestionListFragment2) questionListener.target).dbAdapter;
                // The id is built into the selection string, so update gets null arguments.
                String questionWhere = SelectionBuilder.buildSelection(questionData.id, QueryBuilder.begin(questionDb, "_id = "));
                ContentValues questionValues = new ContentValues();
                int unselected = 0;
                questionValues.put("selected", Integer.toString(unselected));
                questionValues.put("done", Integer.toString(unselected));
                questionDb.openWriteDatabase();
                ((SQLiteDatabase) questionDb.store).update("questions",
                        questionValues, questionWhere, null);
                questionAdapter.items.remove(position);
                questionAdapter.notifyItemRemoved(position);
                break;
            }
            // Shop products: deletes from shopproducts and removes the item from the adapter's
            // products list, not an items list.
            case 8: {
                ProductAdapter productAdapter = (ProductAdapter) adapter;
                MultiListener shopListener = productAdapter.host;
                ShopItem shopItem = (ShopItem) item;
                PregnancyDao productDb = ((ShopProductsFragment) shopListener.target).dbAdapter;
                String[] productId = new String[1];
                productId[0] = Integer.toString(shopItem.id);
                productDb.openWriteDatabase();
                ((SQLiteDatabase) productDb.store).delete("shopproducts",
                        "_id = ?", productId);
                productAdapter.products.remove(position);
                productAdapter.notifyItemRemoved(position);

                // After the removal, a null value is set on the view model's update holder. This
                // tells its observers that the list of products to buy changed.
                ShopShareViewModel viewModel = ((ShopProductsFragment) shopListener.target).viewModel;
                Log.d("SHOP_TEST", "called buy products");
                viewModel.getUpdateProductsToBuy().setValue(null);

                break;
            }
            case 9: {
                EditableTaskAdapter todoTaskAdapter = (EditableTaskAdapter) adapter;
                CallbackHandler todoTaskCallback = todoTaskAdapter.controller;
                DayInfo todoTask = (DayInfo) item;

                switch (todoTaskCallback.kind) {
                    case 1:
                        PregnancyDao dao1 = ((EntryListFragment) todoTaskCallback.target).database;
                        String[] taskId1 = new String[1];
                        taskId1[0] = Integer.toString(todoTask.id);
                        dao1.openWriteDatabase();
                        ((SQLiteDatabase) dao1.store).delete("todotasks", "_id = ?", taskId1);
                        break;

                    default:
                        PregnancyDao dao0 = ((PregnancyWeekFragment) todoTaskCallback.target).database;
                        String[] taskId0 = new String[1];
                        taskId0[0] = Integer.toString(todoTask.id);
                        dao0.openWriteDatabase();
                        ((SQLiteDatabase) dao0.store).delete("todotasks", "_id = ?", taskId0);
                        break;
                }

                // The list removal and the clearValue call run after either delete path.
                List todoTaskList = todoTaskAdapter.items;
                int todoTaskPos = position;
                todoTaskList.remove(todoTaskPos);
                todoTaskAdapter.notifyItemRemoved(todoTaskPos);

                todoTaskCallback.clearValue();
                break;
            }
            // Visits, reached by any mode outside 0 to 9. The row is deleted only when
            // WRITE_CALENDAR is granted, because the reminder and the calendar event are removed
            // first.
            default: {
                VisitEvent vItem = (VisitEvent) item;
                VisitAdapter vAdapter = (VisitAdapter) adapter;
                VisitActionHandler vHelper = vAdapter.helper;
                VisitActivity vAct = vAdapter.activity;

                if (ContextCompat.checkSelfPermission(vAct, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                    // The reminder is cancelled by the visit's own time and title, not by its id.
                    long vTime = vItem.date;
                    String vTitle = vItem.title;
                    vHelper.cancelVisitReminder(vTime, vTitle);
                    // The calendar event is deleted by the event id stored on the visit.
                    vHelper.deleteCalendarEvent(vItem.calendarEventId);
                    // The DAO comes from the helper's host activity, not from the adapter's
                    // activity field.
                    VisitActivity act = (VisitActivity) vHelper.host;

                    PregnancyDao db = act.dbAdapter;
                    String dbWhere = "_id = ?";
                    String dbId = Integer.toString(vItem.id);
                    String[] vTaskId = new String[]{dbId};
                    db.openWriteDatabase();
                    ((SQLiteDatabase) db.store).delete("visits", dbWhere, vTaskId);

                    vAdapter.items.remove(position);
                    vAdapter.notifyItemRemoved(position);
                } else {
                    // Without the permission nothing is deleted and the list is left as is. The
                    // permission result comes back to the activity under request code 345.
                    int vReqCode = 345;
                    ActivityCompat.requestPermissions(
                            vAct,
                            new String[]{Manifest.permission.WRITE_CALENDAR},
                            vReqCode
                    );
                }
                break;
            }
        }

    }

}
