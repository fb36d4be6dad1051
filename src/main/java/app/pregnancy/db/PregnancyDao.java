package app.pregnancy.db;

import app.bridge.PrefsListenerRegistrar;
import app.data.AppDatabaseHelper;
import app.todo.model.TodoTask;
import app.ui.viewmodels.DayInfo;
import app.weight.data.WeightEntry;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import cache.CacheEntry;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import contraction.Contraction;

import hospitalbag.HospitalBagItem;

import java.util.Collections;

import j2.s_2;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;

import kicker.KickerDay;
import kicker.KickerSession;

import notes.Note;

import o.m_2;

import org.json.JSONException;
import org.json.JSONObject;

import q.d0_2;

import questions.QuestionItem;

import shop.ShopItem;

import util.SelectionBuilder;

import visits.VisitEvent;

import x.x_2;

/**
 * Serves several roles, chosen by {@code kind}: database access, a grouped linked map,
 * write-lock bookkeeping, stack trace trimming, bitmap encoding and settings caching.
 */
public class PregnancyDao implements SuccessContinuation, u5.b_2, m_2, x.m_2 {
    public final int kind;
    public Object owner;
    public Object store;

    @Override
    public String toString() {
        // Only kind 3 has its own text. It walks from the entry after the head in owner until it
        // comes back to the head, printing each key with the count of objects under it. Example:
        // two keys holding 2 and 0 objects give "GroupedLinkedMap( {k1:2}, {k2:0} )". With no keys
        // the text is "GroupedLinkedMap(  )".
        switch (kind) {
            case 3:
                StringBuilder sb = new StringBuilder("GroupedLinkedMap( ");
                boolean found = false;
                r.c entry = ((r.c) owner).c;
                while (true) {
                    String str = " )";
                    if (!entry.equals(owner)) {
                        found = true;

                        sb.append('{');
                        sb.append(entry.a);
                        sb.append(':');
                        ArrayList arrayList = entry.b;
                        sb.append(arrayList != null ? arrayList.size() : 0);
                        sb.append("}");
                        sb.append(", ");

                        entry = entry.c;
                    } else {
                        if (found) {
                            // Cuts the trailing ", " left by the last entry. This is skipped when
                            // nothing was printed, so the opening text stays whole.
                            sb.delete(sb.length() - 2, sb.length());
                        }
                        sb.append(str);
                        return sb.toString();
                    }
                }

            default:
                return super.toString();
        }
    }

    /**
     * Sets up the fields each kind expects. Kind 3 gets a head entry in owner and a key map in
     * store. Kind 5 gets a lock map in owner and the lockPool object in store. Kind 11 gets two
     * Rect objects. Any other kind gets an empty map in owner and nothing in store.
     */
    public PregnancyDao(int kind) {
        this.kind = kind;
        switch (kind) {
            case 3:
                owner = new r.c(null);
                store = new HashMap();
                break;
            case 5:
                owner = new HashMap();
                store = new b0.a_2(1);
                break;
            case 11:
                owner = new Rect();
                store = new Rect();
                break;
            default:
                owner = new HashMap();
                store = null;
        }
    }

    /**
     * Leaves owner and store null, and strategy is not kept.
     */
    public PregnancyDao(int kind, boolean strategy) {
        this.kind = kind;
    }

    public PregnancyDao(int kind, Object owner, Object store) {
        this.kind = kind;
        this.owner = owner;
        this.store = store;
    }

    /**
     * Kind 12 binds to the single shared database helper. Every other kind opens the private
     * preferences file "odt_storage".
     */
    public PregnancyDao(Context context, int kind) {
        this.kind = kind;
        switch (kind) {
            case 12: {
                AppDatabaseHelper instance;
                // The class lock guards creation so two threads cannot each build a helper. The
                // application context is kept, so the shared helper does not hold the caller's
                // context. The file is "pregnancy.db" at schema version 1.
                synchronized (AppDatabaseHelper.class) {
                    if (AppDatabaseHelper.instance == null) {
                        Context applicationContext = context.getApplicationContext();
                        AppDatabaseHelper helper = new AppDatabaseHelper(applicationContext, "pregnancy.db", null, 1);
                        helper.resources = applicationContext.getResources();
                        AppDatabaseHelper.instance = helper;
                    }
                    instance = AppDatabaseHelper.instance;
                }
                owner = instance;
                break;
            }
            default:
                owner = context.getSharedPreferences("odt_storage", 0);
                store = new PrefsListenerRegistrar(12);
                break;
        }
    }

    /**
     * Kind 8: owner holds the filters used by q, and store holds the final trimmer.
     */
    public PregnancyDao(u5.b_2[] transcodeClass) {
        this.kind = 8;
        this.owner = transcodeClass;
        store = new y3.f(29);
    }

    public PregnancyDao(s_2 modelLoaders, m5.e buildData) {
        this.kind = 7;
        this.store = modelLoaders;
        this.owner = buildData;
    }

    @Override
    public void a() {
        // Runs under the monitor of owner, so the write to d does not interleave with other code
        // that locks the same object.
        x_2 temp = (x_2) owner;
        synchronized (temp) {
            temp.d = temp.b.length;
        }
    }

    /**
     * Acts only when store holds an exception. The resource, if there is one, goes to dataSource
     * first, and then the exception is thrown. With no exception the call does nothing.
     */
    @Override
    public void b(Bitmap resource, r.a_2 dataSource) throws IOException {
        IOException exception = ((k0.f) store).c;
        if (exception != null) {
            if (resource != null) {
                dataSource.a(resource);
            }
            throw exception;
        }
    }

    /**
     * cpt 0 returns the newest entry by date, and any other value returns the oldest. At most one
     * row is read. The result is null when the weight table is empty.
     */
    public CacheEntry getFirstWeight(int cpt) {
        String order;
        if (cpt == 0) {
            order = "date DESC";
        } else {
            order = "date ASC";
        }
        openReadDatabase();
        SQLiteDatabase db = (SQLiteDatabase) store;
        Cursor c = db.query("weight", null, null, null, null, null, order, "1");
        CacheEntry result = null;
        try {
            if (c.moveToFirst()) {
                int id = c.getInt(c.getColumnIndexOrThrow("_id"));
                int week = c.getInt(c.getColumnIndexOrThrow("week"));
                long date = c.getLong(c.getColumnIndexOrThrow("date"));
                String kilos = c.getString(c.getColumnIndexOrThrow("valuekg"));
                String pounds = c.getString(c.getColumnIndexOrThrow("valuelb"));
                result = new CacheEntry(id, kilos, week, pounds, date);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }

    @Override
    public int c(o.j_2 options) {
        return 2;
    }

    @Override
    public boolean d(Object obj, File file, o.j_2 options) {
        // The value obj returns must be a BitmapDrawable, or the cast fails.
        x.c bitmapResource = new x.c(((BitmapDrawable) ((d0_2) obj).get()).getBitmap(), (r.a_2) owner);
        return ((x.b_2) store).d(bitmapResource, file, options);
    }

    /**
     * Puts the database in store and overwrites what was there. The query methods therefore only
     * work on a kind 12 instance. Each call asks the helper again, and SQLiteOpenHelper returns
     * the already open database when there is one.
     */
    public void openReadDatabase() {
        store = ((AppDatabaseHelper) owner).getReadableDatabase();
        Log.d("TAG", "DB is opened to read");
    }

    public void openWriteDatabase() {
        store = ((AppDatabaseHelper) owner).getWritableDatabase();
        Log.d("TAG", "DB is opened to write");
    }

    /**
     * Flips sel from the item's current value and always resets done. Example: an item with
     * selected 0 writes sel "1" and done "0". Any non-zero selected writes sel "0". Only the row
     * changes; item keeps its old values.
     */
    public void setTaskSelected(DayInfo item) {
        int selected;
        if (item.selected == 0) {
            selected = 1;
        } else {
            selected = 0;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("_id = ");
        String selection = SelectionBuilder.appendAndGet(item.id, builder);

        ContentValues values = new ContentValues();
        values.put("sel", Integer.toString(selected));
        values.put("done", "0");

        openWriteDatabase();
        SQLiteDatabase db = (SQLiteDatabase) store;
        db.update("todotasks", values, selection, null);
    }

    public void clearAllTables() {
        SQLiteDatabase db;

        openWriteDatabase();
        db = (SQLiteDatabase) store;
        db.delete("kicker", null, null);

        openWriteDatabase();
        db = (SQLiteDatabase) store;
        db.delete("contraction", null, null);

        openWriteDatabase();
        db = (SQLiteDatabase) store;
        db.delete("visits", null, null);

        openWriteDatabase();
        db = (SQLiteDatabase) store;
        db.delete("weight", null, null);

        openWriteDatabase();
        db = (SQLiteDatabase) store;
        db.delete("notes", null, null);

        ContentValues values = new ContentValues();
        values.put("sel", Integer.toString(0));
        values.put("done", Integer.toString(0));
        openWriteDatabase();
        db = (SQLiteDatabase) store;
        db.update("todotasks", values, "sel = 1", null);

        // values is reused, and clear() drops the previous columns so none of them reach the next
        // table.
        values.clear();
        values.put("sel", Integer.toString(0));
        values.put("done", Integer.toString(0));
        openWriteDatabase();
        db = (SQLiteDatabase) store;
        db.update("shopproducts", values, "sel = 1", null);

        values.clear();
        values.put("favorite", Integer.toString(0));
        openWriteDatabase();
        db = (SQLiteDatabase) store;
        db.update("names", values, "favorite = 1", null);

        values.clear();
        values.put("selected", Integer.toString(0));
        openWriteDatabase();
        db = (SQLiteDatabase) store;
        db.update("eldatra", values, "selected = 1", null);

        values.clear();
        values.put("selected", Integer.toString(0));
        openWriteDatabase();
        db = (SQLiteDatabase) store;
        db.update("hospitalbag", values, "selected = 1", null);

        values.clear();
        values.put("selected", Integer.toString(0));
        openWriteDatabase();
        db = (SQLiteDatabase) store;
        db.update("questions", values, "selected = 1", null);
    }

    public void updateTaskName(DayInfo item) {
        StringBuilder builder = new StringBuilder();
        builder.append("_id = ");
        String selection = SelectionBuilder.appendAndGet(item.id, builder);

        ContentValues values = new ContentValues();
        values.put("name", item.name);

        openWriteDatabase();
        SQLiteDatabase db = (SQLiteDatabase) store;
        db.update("todotasks", values, selection, null);
    }

    /**
     * Adds obj under key. A key seen for the first time gets a new entry linked in at the back of
     * the order. An existing key keeps its place. Objects under one key pile up in the order
     * added, and duplicates are kept.
     */
    public void put(r.h_2 key, Object obj) {
        HashMap hashMap = (HashMap) store;
        r.c entry = (r.c) hashMap.get(key);
        if (entry == null) {
            entry = new r.c(key);
            // link the new entry just before the head, making it the last one
            entry.d = entry;
            r.c head = (r.c) owner;
            entry.d = head.d;
            entry.c = head;
            head.d = entry;
            entry.d.c = entry;
            hashMap.put(key, entry);
        } else {
            key.a();
        }
        // The list is created on the first put for an entry.
        if (entry.b == null) {
            entry.b = new ArrayList();
        }
        entry.b.add(obj);
    }

    /**
     * Returns and removes the object most recently put under key, or returns null if there is
     * none. In both cases the entry moves to the front, away from the back where removeLeast
     * starts. An unknown key still gets an entry and is moved, which leaves an empty entry behind
     * for removeLeast to unlink.
     */
    public Object poll(r.h_2 key) {
        HashMap hashMap = (HashMap) store;
        r.c entry = (r.c) hashMap.get(key);
        if (entry == null) {
            entry = new r.c(key);
            hashMap.put(key, entry);
        } else {
            key.a();
        }
        // unlink the entry and move it right after the head
        r.c previous = entry.d;
        previous.c = entry.c;
        entry.c.d = previous;
        entry.c = ((r.c) owner).c;
        entry.d = (r.c) owner;
        entry.c.d = entry;
        entry.d.c = entry;

        ArrayList arrayList = entry.b;

        int size;
        if (arrayList != null) {
            size = arrayList.size();
        } else {
            size = 0;
        }

        // Taking from the end makes each key's list last in, first out.
        if (size > 0) {
            arrayList = entry.b;
            int index = entry.b.size() - 1;
            return arrayList.remove(index);
        }

        return null;
    }

    /**
     * Walks from the back of the order toward the head and returns the last object of the first
     * entry that holds one. Entries found empty on the way are unlinked and their keys removed
     * from store. Returns null once the walk reaches the head, which also covers the case of no
     * keys at all.
     */
    public Object removeLeast() {
        r.c head = (r.c) owner;
        r.c last = head.d;
        while (!last.equals(head)) {
            ArrayList arrayList = last.b;

            Object removed = null;
            int size = 0;

            if (arrayList != null) {
                size = last.b.size();
            } else {
                size = 0;
            }

            if (size > 0) {
                size = size - 1;
                removed = last.b.remove(size);
            }

            if (removed != null) {
                return removed;
            }

            // empty entry: unlink it and drop its key
            r.c previous = last.d;
            previous.c = last.c;
            last.c.d = previous;

            Object key = last.a;

            HashMap fair = (HashMap) store;
            fair.remove(key);

            r.h_2 key2 = (r.h_2) key;
            key2.a();

            // The unlinked entry still points to its former neighbour, so the walk continues from
            // there.
            last = last.d;
        }

        return null;
    }

    /**
     * Drops one holder from the lock counted under safeKey. The key must already be mapped: a
     * missing one fails the null check, and a count below 1 throws. Example: a count of 2 becomes
     * 1 and the lock stays mapped. A count of 1 becomes 0, and the lock is removed from owner and
     * passed to lockPool.
     */
    public void releaseLock(String safeKey) {
        s.b_2 writeLock;
        synchronized (this) {
            HashMap map = (HashMap) owner;
            writeLock = (s.b_2) map.get(safeKey);
            k0.g_2.c(writeLock, "Argument must not be null");
            int i = writeLock.b;
            if (i < 1) {
                throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + safeKey + ", interestedThreads: " + writeLock.b);
            }
            int i2 = i - 1;
            writeLock.b = i2;
            if (i2 == 0) {
                HashMap map2 = (HashMap) owner;
                s.b_2 removedLock = (s.b_2) map2.remove(safeKey);
                // The map must still hold this same lock. Anything else means the map and the
                // count went out of step, and the call throws before lockPool is touched.
                if (!removedLock.equals(writeLock)) {
                    throw new IllegalStateException("Removed the wrong lock, expected to remove: " + writeLock + ", but actually removed: " + removedLock + ", safeKey: " + safeKey);
                }
                b0.a_2 lockPool = (b0.a_2) store;
                lockPool.b(removedLock);
            }
        }
        // The unlock runs after the monitor on this is released. The count and map are updated
        // first, and the unlock never runs while this monitor is held.
        writeLock.a.unlock();
    }

    /**
     * Sorted newest first by date. The cursor is closed in finally even when getColumnIndexOrThrow
     * throws for a missing column. An empty table gives an empty list.
     */
    public ArrayList getAllNotes() {
        ArrayList list = new ArrayList();

        openReadDatabase();

        SQLiteDatabase db = (SQLiteDatabase) store;
        Cursor c = db.query("notes", null, null, null, null, null, "date DESC");

        try {
            if (c.moveToFirst()) {
                do {
                    int id = c.getInt(c.getColumnIndexOrThrow("_id"));
                    String title = c.getString(c.getColumnIndexOrThrow("title"));
                    String description = c.getString(c.getColumnIndexOrThrow("description"));
                    long date = c.getLong(c.getColumnIndexOrThrow("date"));
                    String category = c.getString(c.getColumnIndexOrThrow("category"));
                    int number = c.getInt(c.getColumnIndexOrThrow("number"));
                    int selected = c.getInt(c.getColumnIndexOrThrow("selected"));

                    Note item = new Note(id, title, description, date, category, number, selected);
                    list.add(item);
                } while (c.moveToNext());
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return list;
    }

    public ArrayList getAllVisits() {
        ArrayList list = new ArrayList();

        openReadDatabase();

        SQLiteDatabase db = (SQLiteDatabase) store;
        Cursor c = db.query("visits", null, null, null, null, null, "date DESC");

        try {
            if (c.moveToFirst()) {
                do {
                    int id = c.getInt(c.getColumnIndexOrThrow("_id"));
                    long date = c.getLong(c.getColumnIndexOrThrow("date"));
                    String name = c.getString(c.getColumnIndexOrThrow("name"));
                    int doctor = c.getInt(c.getColumnIndexOrThrow("doctor"));
                    int selected = c.getInt(c.getColumnIndexOrThrow("selected"));
                    long event = c.getLong(c.getColumnIndexOrThrow("event"));

                    VisitEvent item = new VisitEvent(
                            id,
                            date,
                            name,
                            doctor,
                            selected,
                            event
                    );
                    list.add(item);
                } while (c.moveToNext());
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return list;
    }

    /**
     * oldestFirst true sorts by date ascending. The list is empty when there are no rows.
     */
    public ArrayList getWeightHistory(boolean oldestFirst) {
        ArrayList list = new ArrayList();
        String order;

        if (oldestFirst) {
            order = "date ASC";
        } else {
            order = "date DESC";
        }

        openReadDatabase();

        SQLiteDatabase db = (SQLiteDatabase) store;
        Cursor c = db.query("weight", null, null, null, null, null, order);

        try {
            if (c.moveToFirst()) {
                do {
                    int id = c.getInt(c.getColumnIndexOrThrow("_id"));
                    int week = c.getInt(c.getColumnIndexOrThrow("week"));
                    long date = c.getLong(c.getColumnIndexOrThrow("date"));
                    String kilos = c.getString(c.getColumnIndexOrThrow("valuekg"));
                    String pounds = c.getString(c.getColumnIndexOrThrow("valuelb"));

                    CacheEntry item = new CacheEntry(id, kilos, week, pounds, date);
                    list.add(item);
                } while (c.moveToNext());
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return list;
    }

    public ArrayList getAllContractions() {
        ArrayList list = new ArrayList();

        openReadDatabase();

        SQLiteDatabase db = (SQLiteDatabase) store;
        Cursor c = db.query("contraction", null, null, null, null, null, "starting DESC");

        try {
            if (c.moveToFirst()) {
                do {
                    int id = c.getInt(c.getColumnIndexOrThrow("_id"));
                    long date = c.getLong(c.getColumnIndexOrThrow("date"));
                    long starting = c.getLong(c.getColumnIndexOrThrow("starting"));
                    long finishing = c.getLong(c.getColumnIndexOrThrow("finishing"));
                    long duration = c.getLong(c.getColumnIndexOrThrow("duration"));

                    Contraction item = new Contraction();

                    item.id = id;
                    item.date = date;
                    item.starting = starting;
                    item.finishing = finishing;
                    item.duration = duration;

                    list.add(item);
                } while (c.moveToNext());
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return list;
    }

    /**
     * Categories 0, 1 and 2 map to "mom", "partner" and "baby". Any other value leaves whom empty,
     * so only rows whose whom is the empty string match.
     */
    public ArrayList getHospitalBagItems(int category) {
        ArrayList list = new ArrayList();
        String whom = "";

        if (category == 0) {
            whom = "mom";
        } else if (category == 1) {
            whom = "partner";
        } else if (category == 2) {
            whom = "baby";
        }

        openReadDatabase();

        SQLiteDatabase db = (SQLiteDatabase) store;
        String selection = "whom = ?";
        String[] selectionArgs = new String[]{whom};
        Cursor c = db.query("hospitalbag", null, selection, selectionArgs, null, null, "seq ASC");

        try {
            if (c.moveToFirst()) {
                do {
                    int id = c.getInt(c.getColumnIndexOrThrow("_id"));
                    int seq = c.getInt(c.getColumnIndexOrThrow("seq"));
                    String whomValue = c.getString(c.getColumnIndexOrThrow("whom"));
                    String forwhat = c.getString(c.getColumnIndexOrThrow("forwhat"));
                    String whose = c.getString(c.getColumnIndexOrThrow("whose"));
                    String name = c.getString(c.getColumnIndexOrThrow("name"));
                    int selected = c.getInt(c.getColumnIndexOrThrow("selected"));

                    HospitalBagItem item = new HospitalBagItem();

                    item.id = id;
                    item.seq = seq;
                    item.whom = whomValue;
                    item.forWhat = forwhat;
                    item.whose = whose;
                    item.name = name;
                    item.selected = selected;

                    list.add(item);
                } while (c.moveToNext());
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return list;
    }

    /**
     * Categories 0 to 11 map to the strings below, which must equal the stored category values
     * exactly. Other values leave the filter empty.
     */
    public ArrayList getEldaTraItems(int category) {
        ArrayList list = new ArrayList();
        String planCategory = "";

        if (category == 0) {
            planCategory = "atmosphere";
        } else if (category == 1) {
            planCategory = "partners";
        } else if (category == 2) {
            planCategory = "photovideo";
        } else if (category == 3) {
            planCategory = "stimulationbirth";
        } else if (category == 4) {
            planCategory = "anesthesia";
        } else if (category == 5) {
            planCategory = "tearing";
        } else if (category == 6) {
            planCategory = "dutingchildbirth";
        } else if (category == 7) {
            planCategory = "caesarean";
        } else if (category == 8) {
            planCategory = "childbirth";
        } else if (category == 9) {
            planCategory = "afterchildbirth";
        } else if (category == 10) {
            planCategory = "feeding";
        } else if (category == 11) {
            planCategory = "other";
        }

        openReadDatabase();

        SQLiteDatabase db = (SQLiteDatabase) store;
        String selection = "category = ?";
        String[] selectionArgs = new String[]{planCategory};
        Cursor c = db.query("eldatra", null, selection, selectionArgs, null, null, "seq ASC");

        try {
            if (c.moveToFirst()) {
                do {
                    int id = c.getInt(c.getColumnIndexOrThrow("_id"));
                    int seq = c.getInt(c.getColumnIndexOrThrow("seq"));
                    String categoryValue = c.getString(c.getColumnIndexOrThrow("category"));
                    String whose = c.getString(c.getColumnIndexOrThrow("whose"));
                    String name = c.getString(c.getColumnIndexOrThrow("name"));
                    int selected = c.getInt(c.getColumnIndexOrThrow("selected"));

                    TodoTask item = new TodoTask();

                    item.id = id;
                    item.seq = seq;
                    item.category = categoryValue;
                    item.whose = whose;
                    item.name = name;
                    item.selected = selected;

                    list.add(item);
                } while (c.moveToNext());
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return list;
    }

    /**
     * When several sessions share the date, the one with the latest starting value wins. Only
     * starting is copied into the result. The result is null when nothing matches.
     */
    public KickerSession getKickerDataByDate(long date) {
        KickerSession result = null;

        String selection = "date = " + Long.toString(date);

        openReadDatabase();

        SQLiteDatabase db = (SQLiteDatabase) store;
        Cursor c = db.query("kickerdata", null, selection, null, null, null, "starting DESC", "1");

        try {
            if (c.moveToFirst()) {
                int id = c.getInt(c.getColumnIndexOrThrow("_id"));
                long dateValue = c.getLong(c.getColumnIndexOrThrow("date"));
                long starting = c.getLong(c.getColumnIndexOrThrow("starting"));

                result = new KickerSession();

                result.starting = starting;
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return result;
    }

    /**
     * No order is given, so when several rows share the date the one returned is whichever SQLite
     * yields first. The result is null when none match.
     */
    public KickerDay getKickerByDate(long date) {
        KickerDay result = null;

        String selection = "date = " + Long.toString(date);

        openReadDatabase();

        SQLiteDatabase db = (SQLiteDatabase) store;
        Cursor c = db.query("kicker", null, selection, null, null, null, null);

        try {
            if (c.moveToFirst()) {
                int id = c.getInt(c.getColumnIndexOrThrow("_id"));
                long dateValue = c.getLong(c.getColumnIndexOrThrow("date"));
                long starting = c.getLong(c.getColumnIndexOrThrow("starting"));
                long ending = c.getLong(c.getColumnIndexOrThrow("ending"));
                long period = c.getLong(c.getColumnIndexOrThrow("period"));
                int quantity = c.getInt(c.getColumnIndexOrThrow("quantity"));

                result = new KickerDay(
                        id,
                        dateValue,
                        starting,
                        ending,
                        quantity
                );
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return result;
    }

    public ArrayList getAllKickers() {
        ArrayList list = new ArrayList();

        openReadDatabase();

        SQLiteDatabase db = (SQLiteDatabase) store;
        Cursor c = db.query("kicker", null, null, null, null, null, "date DESC");

        try {
            if (c.moveToFirst()) {
                do {
                    int id = c.getInt(c.getColumnIndexOrThrow("_id"));
                    long date = c.getLong(c.getColumnIndexOrThrow("date"));
                    long starting = c.getLong(c.getColumnIndexOrThrow("starting"));
                    long ending = c.getLong(c.getColumnIndexOrThrow("ending"));
                    long period = c.getLong(c.getColumnIndexOrThrow("period"));
                    int quantity = c.getInt(c.getColumnIndexOrThrow("quantity"));

                    KickerDay item = new KickerDay(id, date, starting, ending, quantity);
                    list.add(item);
                } while (c.moveToNext());
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return list;
    }

    public ArrayList getSelectedShopProducts() {
        ArrayList list = new ArrayList();

        openReadDatabase();

        SQLiteDatabase db = (SQLiteDatabase) store;
        String selection = "sel = 1";
        Cursor c = db.query("shopproducts", null, selection, null, null, null, null);

        try {
            if (c.moveToFirst()) {
                do {
                    int id = c.getInt(c.getColumnIndexOrThrow("_id"));
                    int category = c.getInt(c.getColumnIndexOrThrow("category"));
                    String name = c.getString(c.getColumnIndexOrThrow("name"));
                    int selected = c.getInt(c.getColumnIndexOrThrow("sel"));
                    int done = c.getInt(c.getColumnIndexOrThrow("done"));

                    ShopItem item = new ShopItem(name, id, category, selected, done);
                    list.add(item);
                } while (c.moveToNext());
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return list;
    }

    @Override
    public StackTraceElement[] q(StackTraceElement[] stackTrace) {
        StackTraceElement[] stackTraceElements;
        StackTraceElement[] minimalStackTrace = stackTrace;

        int index;
        // Traces of 1024 elements or fewer come back as the same array. Longer ones go only to the
        // filter in owner[0], because the loop stops after one index. The trimmer in store runs
        // only if that result is still over 1024. Example: 3000 elements cut to 800 by the filter
        // are returned without touching store.
        if (stackTrace.length > 1024) {
            for (index = 0; index < 1; index++) {
                u5.b_2 filter = ((u5.b_2[]) owner)[index];
                if (minimalStackTrace.length <= 1024) {
                    break;
                }
                minimalStackTrace = filter.q(stackTrace);
            }
            if (minimalStackTrace.length > 1024) {
                stackTraceElements = ((y3.f) store).q(minimalStackTrace);
            } else {
                stackTraceElements = minimalStackTrace;
            }
        } else {
            stackTraceElements = stackTrace;
        }

        return stackTraceElements;
    }

    public ArrayList getAllShopProducts() {
        ArrayList list = new ArrayList();

        openReadDatabase();

        SQLiteDatabase db = (SQLiteDatabase) store;
        Cursor c = db.query("shopproducts", null, null, null, null, null, null);

        try {
            if (c.moveToFirst()) {
                do {
                    int id = c.getInt(c.getColumnIndexOrThrow("_id"));
                    int category = c.getInt(c.getColumnIndexOrThrow("category"));
                    String name = c.getString(c.getColumnIndexOrThrow("name"));
                    int selected = c.getInt(c.getColumnIndexOrThrow("sel"));
                    int done = c.getInt(c.getColumnIndexOrThrow("done"));

                    ShopItem item = new ShopItem(name, id, category, selected, done);
                    list.add(item);
                } while (c.moveToNext());
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return list;
    }

    public ArrayList getShopProductsByCategory(int category) {
        ArrayList list = new ArrayList();

        openReadDatabase();

        SQLiteDatabase db = (SQLiteDatabase) store;
        String selection = SelectionBuilder.concatInt(category, "category = ");
        Cursor c = db.query("shopproducts", null, selection, null, null, null, null);

        try {
            if (c.moveToFirst()) {
                do {
                    int id = c.getInt(c.getColumnIndexOrThrow("_id"));
                    int categoryValue = c.getInt(c.getColumnIndexOrThrow("category"));
                    String name = c.getString(c.getColumnIndexOrThrow("name"));
                    int selected = c.getInt(c.getColumnIndexOrThrow("sel"));
                    int done = c.getInt(c.getColumnIndexOrThrow("done"));

                    ShopItem item = new ShopItem(name, id, categoryValue, selected, done);
                    list.add(item);
                } while (c.moveToNext());
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return list;
    }

    /**
     * Needs a map in store. A null store throws IllegalStateException naming the property. store
     * is then replaced by an unmodifiable view, so later writes through store fail while the view
     * still shows the wrapped map. owner must be an Integer or null.
     */
    public MainScreenLoader build() {
        String missing = "";
        if (((Map) store) == null) {
            missing = missing + " splitInstallErrorCodeByModule";
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Property \"splitInstallErrorCodeByModule\" has not been set");
        }
        Map unmodifiable = Collections.unmodifiableMap((Map) store);
        if (unmodifiable == null) {
            throw new NullPointerException("Null splitInstallErrorCodeByModule");
        }
        store = unmodifiable;
        return new MainScreenLoader((Integer) owner, (Map) store);
    }

    public ArrayList getTodoTasksByWeek(int week) {
        ArrayList list = new ArrayList();

        openReadDatabase();

        SQLiteDatabase db = (SQLiteDatabase) store;
        String selection = SelectionBuilder.concatInt(week, "week = ");
        Cursor c = db.query("todotasks", null, selection, null, null, null, null);

        try {
            if (c.moveToFirst()) {
                do {
                    int id = c.getInt(c.getColumnIndexOrThrow("_id"));
                    int weekValue = c.getInt(c.getColumnIndexOrThrow("week"));
                    String name = c.getString(c.getColumnIndexOrThrow("name"));
                    int selected = c.getInt(c.getColumnIndexOrThrow("sel"));
                    int done = c.getInt(c.getColumnIndexOrThrow("done"));

                    DayInfo item = new DayInfo(name, id, weekValue, selected, done);
                    list.add(item);
                } while (c.moveToNext());
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return list;
    }

    /**
     * Runs after the task it is chained to succeeds, and ignores that task's result. The submitted
     * job runs on the executor reached through owner, and this thread blocks on get(). An
     * interrupt or a failed job therefore escapes as InterruptedException or ExecutionException. A
     * null JSON result leaves the cache file, the preferences and the current settings untouched.
     * The returned task completes with null either way.
     */
    @Override
    public Task then(Object obj) throws InterruptedException, ExecutionException, JSONException {
        Void ignored = (Void) obj;
        s_2 settingsController = (s_2) store;
        JSONObject settingsJson = (JSONObject) ((m5.e) owner).c.b.submit(new androidx.work.impl.utils.c(this, 8)).get();
        if (settingsJson != null) {
            t5.a_2 settings = ((k9.a_2) settingsController.c).m(settingsJson);
            org.chromium.net.b_2 settingsCache = (org.chromium.net.b_2) settingsController.e;
            long expiresAt = settings.c;
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Writing settings to cache file...", null);
            }
            FileWriter writer = null;
            try {
                // expires_at is added to the JSON object itself, so later uses of settingsJson in
                // this method carry it too. A failed write is only logged, and the settings still
                // take effect below.
                settingsJson.put("expires_at", expiresAt);
                writer = new FileWriter(settingsCache.b);
                writer.write(settingsJson.toString());
                writer.flush();
            } catch (Exception e) {
                Log.e("FirebaseCrashlytics", "Failed to cache settings", e);
            } finally {
                // Runs even when opening or writing failed, so writer may still be null here.
                l5.g_2.b(writer, "Failed to close settings writer.");
            }
            s_2.c("Loaded settings: ", settingsJson);
            // The instance id is saved and the new settings published only after the cache write
            // was attempted. trySetResult leaves an already completed task as it is instead of
            // throwing.
            String instanceId = ((t5.c) settingsController.b).f;
            SharedPreferences.Editor editor = ((Context) settingsController.a)
                    .getSharedPreferences("com.google.firebase.crashlytics", 0).edit();
            editor.putString("existing_instance_identifier", instanceId);
            editor.apply();
            ((AtomicReference) settingsController.h).set(settings);
            ((TaskCompletionSource) ((AtomicReference) settingsController.i).get()).trySetResult(settings);
        }
        return Tasks.forResult(null);
    }

    public ArrayList getSelectedTodoTasks() {
        ArrayList list = new ArrayList();

        openReadDatabase();

        SQLiteDatabase db = (SQLiteDatabase) store;
        String selection = "sel = 1";
        Cursor c = db.query("todotasks", null, selection, null, null, null, null);

        try {
            if (c.moveToFirst()) {
                do {
                    int id = c.getInt(c.getColumnIndexOrThrow("_id"));
                    int week = c.getInt(c.getColumnIndexOrThrow("week"));
                    String name = c.getString(c.getColumnIndexOrThrow("name"));
                    int selected = c.getInt(c.getColumnIndexOrThrow("sel"));
                    int done = c.getInt(c.getColumnIndexOrThrow("done"));

                    DayInfo item = new DayInfo(name, id, week, selected, done);
                    list.add(item);
                } while (c.moveToNext());
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return list;
    }

    public ArrayList getSelectedQuestions() {
        ArrayList list = new ArrayList();

        openReadDatabase();

        SQLiteDatabase db = (SQLiteDatabase) store;
        String selection = "selected = 1";
        // Rows sort by done ascending first and then by seq, so rows with a smaller done value
        // come first.
        Cursor c = db.query("questions", null, selection, null, null, null, "done, seq ASC");

        try {
            if (c.moveToFirst()) {
                do {
                    int id = c.getInt(c.getColumnIndexOrThrow("_id"));
                    int seq = c.getInt(c.getColumnIndexOrThrow("seq"));
                    int number = c.getInt(c.getColumnIndexOrThrow("number"));
                    String category = c.getString(c.getColumnIndexOrThrow("category"));
                    String whose = c.getString(c.getColumnIndexOrThrow("whose"));
                    String name = c.getString(c.getColumnIndexOrThrow("name"));
                    int selected = c.getInt(c.getColumnIndexOrThrow("selected"));
                    int done = c.getInt(c.getColumnIndexOrThrow("done"));

                    QuestionItem item = new QuestionItem(
                            id,
                            seq,
                            number,
                            category,
                            whose,
                            name,
                            selected,
                            done
                    );
                    list.add(item);
                } while (c.moveToNext());
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return list;
    }

    /**
     * tab picks the filter. "favorite" keeps names with favorite = 1, and "my" keeps those with
     * origin "my", both sorted by name. Any other tab is used as a column that must equal 1,
     * sorted by seq.
     */
    public ArrayList getNames(String sex, String tab) {
        ArrayList list = new ArrayList();
        String selection;
        String[] selectionArgs;
        String order;

        if (tab.equals("favorite")) {
            selection = "sex = ? AND favorite = ?";
            selectionArgs = new String[]{sex, "1"};
            order = "name ASC";
        } else if (tab.equals("my")) {
            selection = "sex = ? AND origin = ?";
            selectionArgs = new String[]{sex, "my"};
            order = "name ASC";
        } else {
            // tab goes into the SQL text itself rather than in as a bound argument. It must be an
            // existing column of names, or the query fails.
            selection = SelectionBuilder.concat("sex = ? AND ", tab, " = ?");
            selectionArgs = new String[]{sex, "1"};
            order = "seq ASC";
        }

        openReadDatabase();

        SQLiteDatabase db = (SQLiteDatabase) store;
        Cursor c = db.query("names", null, selection, selectionArgs, null, null, order);

        try {
            if (c.moveToFirst()) {
                do {
                    int id = c.getInt(c.getColumnIndexOrThrow("_id"));
                    int seq = c.getInt(c.getColumnIndexOrThrow("seq"));
                    String sexValue = c.getString(c.getColumnIndexOrThrow("sex"));
                    String name = c.getString(c.getColumnIndexOrThrow("name"));
                    String origin = c.getString(c.getColumnIndexOrThrow("origin"));
                    int favorite = c.getInt(c.getColumnIndexOrThrow("favorite"));

                    WeightEntry item = new WeightEntry();
                    item.id = id;
                    item.seq = seq;
                    item.sex = sexValue;
                    item.name = name;
                    item.origin = origin;
                    item.favorite = favorite;

                    list.add(item);
                } while (c.moveToNext());
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return list;
    }

    /**
     * Categories 0 to 8 map to stored question categories. Other values leave the filter empty.
     */
    public ArrayList getQuestionsByCategory(int category) {
        ArrayList list = new ArrayList();
        String questionCategory = "";

        if (category == 0) {
            questionCategory = "analyzes";
        } else if (category == 1) {
            questionCategory = "childcare";
        } else if (category == 2) {
            questionCategory = "food";
        } else if (category == 3) {
            questionCategory = "labor";
        } else if (category == 4) {
            questionCategory = "cosmetic";
        } else if (category == 5) {
            questionCategory = "contacts";
        } else if (category == 6) {
            questionCategory = "medications";
        } else if (category == 7) {
            questionCategory = "myhealth";
        } else if (category == 8) {
            questionCategory = "general";
        }

        openReadDatabase();

        SQLiteDatabase db = (SQLiteDatabase) store;
        String selection = "category = ?";
        String[] selectionArgs = new String[]{questionCategory};
        Cursor c = db.query("questions", null, selection, selectionArgs, null, null, "seq ASC");

        try {
            if (c.moveToFirst()) {
                do {
                    int id = c.getInt(c.getColumnIndexOrThrow("_id"));
                    int seq = c.getInt(c.getColumnIndexOrThrow("seq"));
                    int number = c.getInt(c.getColumnIndexOrThrow("number"));
                    String categoryValue = c.getString(c.getColumnIndexOrThrow("category"));
                    String whose = c.getString(c.getColumnIndexOrThrow("whose"));
                    String name = c.getString(c.getColumnIndexOrThrow("name"));
                    int selected = c.getInt(c.getColumnIndexOrThrow("selected"));
                    int done = c.getInt(c.getColumnIndexOrThrow("done"));

                    QuestionItem item = new QuestionItem(
                            id,
                            seq,
                            number,
                            categoryValue,
                            whose,
                            name,
                            selected,
                            done
                    );
                    list.add(item);
                } while (c.moveToNext());
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return list;
    }

    /**
     * Only the first matching row is read, in the order SQLite yields. The result is null when no
     * row has that day.
     */
    public DayInfo getTodoTaskByDay(int day) {
        DayInfo result = null;

        String selection = "day = " + Integer.toString(day);

        openReadDatabase();

        SQLiteDatabase db = (SQLiteDatabase) store;
        Cursor c = db.query("todotasks", null, selection, null, null, null, null);

        try {
            if (c.moveToFirst()) {
                int id = c.getInt(c.getColumnIndexOrThrow("_id"));
                int week = c.getInt(c.getColumnIndexOrThrow("week"));
                String name = c.getString(c.getColumnIndexOrThrow("name"));
                int selected = c.getInt(c.getColumnIndexOrThrow("sel"));
                int done = c.getInt(c.getColumnIndexOrThrow("done"));

                result = new DayInfo(name, id, week, selected, done);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return result;
    }
}
