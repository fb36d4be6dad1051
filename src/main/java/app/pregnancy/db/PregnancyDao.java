/*
 * Reads and updates the app's SQLite tables through one shared AppDatabaseHelper that is created
 * lazily. Only an instance built with kind 12 gets the helper in owner, and every query or update
 * method casts owner, so those methods need such an instance. Each method first calls
 * openReadDatabase or openWriteDatabase, which puts the returned SQLiteDatabase into store. It
 * then queries or updates through store, and the read methods turn cursor rows into model objects,
 * closing the cursor in a finally block. Nothing is cached between calls except the helper and the
 * last database handle in store.
 */
package app.pregnancy.db;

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


import contraction.Contraction;

import app.hospitalbag.model.HospitalBagItem;

import java.util.Collections;


import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;

import app.kicker.KickerDay;
import app.kicker.KickerSession;

import model.Note;


import org.json.JSONException;
import org.json.JSONObject;


import model.QuestionItem;

import shopdata.ShopItem;

import selection.SelectionBuilder;

import visits.VisitEvent;


/**
 * Serves several roles, chosen by {@code kind}: database access, a grouped linked map,
 * write-lock bookkeeping, stack trace trimming, bitmap encoding and settings caching.
 */
public class PregnancyDao {
    /**
     * Selects what the constructor sets up; 12 is the only value the constructor acts on.
     */
    public final int kind;
    /**
     * Holds the shared AppDatabaseHelper for kind 12 and stays null for every other kind. Every
     * database method casts it and calls it, so they fail on an instance of any other kind.
     */
    public Object owner;
    /**
     * Holds the SQLiteDatabase from the latest openReadDatabase or openWriteDatabase call. Each
     * method overwrites it before use, so no method relies on a handle left by an earlier call.
     */
    public Object store;

    /**
     * Kind 12 binds to the single shared database helper.
     */
    public PregnancyDao(Context context, int kind) {
        this.kind = kind;
        // Only case 12 does any work; any other kind leaves owner and store null.
        switch (kind) {
            case 12: {
                AppDatabaseHelper instance;
                // The null check and the creation both run under the class lock, so two threads
                // constructing at once cannot each build a helper and publish different ones.
                synchronized (AppDatabaseHelper.class) {
                    if (AppDatabaseHelper.instance == null) {
                        Context applicationContext = context.getApplicationContext();
                        // The application context lives as long as the process, so the shared
                        // helper never keeps a shorter-lived context reachable. The helper opens
                        // "pregnancy.db" at version 1 with the default cursor factory (null).
                        AppDatabaseHelper helper = new AppDatabaseHelper(applicationContext, "pregnancy.db", null, 1);
                        // Resources are set before the helper is assigned to instance, so any code
                        // that later reads instance under the same lock finds them already set.
                        helper.resources = applicationContext.getResources();
                        AppDatabaseHelper.instance = helper;
                    }
                    // Read while still holding the lock, so this is always the helper that was
                    // published, whether it was created now or earlier.
                    instance = AppDatabaseHelper.instance;
                }
                owner = instance;
                break;
            }
        }
    }

    /**
     * Returns the newest weight row when cpt is 0 and the oldest one for any other value; for
     * example, with rows dated 100 and 200, cpt 0 gives the row dated 200 and cpt 1 gives the row
     * dated 100. Returns null when the weight table has no rows.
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
        // The limit "1" makes SQLite return at most one row, already chosen by the date ordering.
        Cursor c = db.query("weight", null, null, null, null, null, order, "1");
        CacheEntry result = null;
        try {
            if (c.moveToFirst()) {
                int id = c.getInt(c.getColumnIndexOrThrow("_id"));
                int week = c.getInt(c.getColumnIndexOrThrow("week"));
                long date = c.getLong(c.getColumnIndexOrThrow("date"));
                String kilos = c.getString(c.getColumnIndexOrThrow("valuekg"));
                String pounds = c.getString(c.getColumnIndexOrThrow("valuelb"));
                // The constructor takes the kilograms string before week and the pounds string
                // after it, which is not the order the columns are read in; keep this argument
                // order if either side changes.
                result = new CacheEntry(id, kilos, week, pounds, date);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }

    /**
     * getReadableDatabase hands back the helper's open database and opens it first if needed; the
     * log line uses the fixed tag "TAG".
     */
    public void openReadDatabase() {
        store = ((AppDatabaseHelper) owner).getReadableDatabase();
        Log.d("TAG", "DB is opened to read");
    }

    /**
     * getWritableDatabase can throw if the database cannot be opened for writing, and that
     * exception reaches the caller of whichever method called this one.
     */
    public void openWriteDatabase() {
        store = ((AppDatabaseHelper) owner).getWritableDatabase();
        Log.d("TAG", "DB is opened to write");
    }

    public void setTaskSelected(DayInfo item) {
        int selected;
        if (item.selected == 0) {
            selected = 1;
        } else {
            selected = 0;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("_id = ");
        // The where clause is produced by SelectionBuilder.buildSelection from the "_id = " prefix
        // and the item id; it is not passed as a bound argument.
        String selection = SelectionBuilder.buildSelection(item.id, builder);

        ContentValues values = new ContentValues();
        values.put("sel", Integer.toString(selected));
        values.put("done", "0");

        openWriteDatabase();
        SQLiteDatabase db = (SQLiteDatabase) store;
        db.update("todotasks", values, selection, null);
    }

    /**
     * Empties six tables outright and clears the flag columns of six other tables, whose rows stay
     * in place. The steps run one after another with no transaction, so if one throws, the earlier
     * deletes and updates are already stored.
     */
    public void clearAllTables() {
        SQLiteDatabase db;

        // openWriteDatabase is called again before each step and store is cast anew each time;
        // each step therefore works on whatever handle the helper returns at that moment.
        openWriteDatabase();
        db = (SQLiteDatabase) store;
        db.delete("kicker", null, null);

        openWriteDatabase();
        db = (SQLiteDatabase) store;
        db.delete("kickerdata", null, null);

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

        // The same ContentValues object is reused, so clearing it keeps the previous table's
        // columns out of the next update. Without the clear before the names update, sel and done
        // would be sent to the names table along with favorite.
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

        // The last three tables use a column named selected rather than sel, and only rows where
        // it is 1 are reset to 0.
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
        String selection = SelectionBuilder.buildSelection(item.id, builder);

        ContentValues values = new ContentValues();
        values.put("name", item.name);

        openWriteDatabase();
        SQLiteDatabase db = (SQLiteDatabase) store;
        db.update("todotasks", values, selection, null);
    }

    /**
     * Returns every note, newest date first, as a raw ArrayList of Note; an empty table gives an
     * empty list rather than null.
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

                    // Note receives the values in column-read order: id, title, description, date,
                    // category, number, selected.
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

    /**
     * Returns every visits row as a VisitEvent, newest date first; with no rows the list is empty.
     */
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
     * true gives the oldest entries first and false the newest first. getFirstWeight instead picks
     * its order from an int, where 0 means newest first.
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

                    // Uses the same CacheEntry argument order as getFirstWeight, with kilograms
                    // before week.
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

    /**
     * Sorted by the starting column, newest first, not by date. Each Contraction is filled through
     * its public fields after the no-argument constructor.
     */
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
     * Categories 0, 1 and 2 map to "mom", "partner" and "baby". Any other value gives the empty
     * string.
     */
    public static String bagOwner(int category) {
        String whom = "";

        if (category == 0) {
            whom = "mom";
        } else if (category == 1) {
            whom = "partner";
        } else if (category == 2) {
            whom = "baby";
        }
        return whom;
    }

    public ArrayList getHospitalBagItems(int category) {
        ArrayList list = new ArrayList();
        // An unmatched category gives the empty string, so the query matches only rows whose whom
        // is empty, which usually yields an empty list.
        String whom = bagOwner(category);

        openReadDatabase();

        SQLiteDatabase db = (SQLiteDatabase) store;
        // The owner string is bound through a ? placeholder, so its value is never spliced into
        // the SQL text.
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

                    // Columns are copied into fields with different names: seq into labelIndex,
                    // whom into role, whose into source. Code that reads these items must follow
                    // this mapping.
                    item.id = id;
                    item.labelIndex = seq;
                    item.role = whomValue;
                    item.forWhat = forwhat;
                    item.source = whose;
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
     * Turns category 0 to 11 into a stored category string and returns the matching eldatra rows
     * in seq order. Any other number leaves the string empty, so the query looks for rows with an
     * empty category.
     */
    public ArrayList getEldaTraItems(int category) {
        ArrayList list = new ArrayList();
        String planCategory = "";

        if (category == 0) {
            // Each string here has to match the stored category value exactly, character for
            // character, or the query finds no rows.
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

                    item.taskId = id;
                    item.type = seq;
                    item.title = categoryValue;
                    item.description = whose;
                    item.category = name;
                    item.position = selected;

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
     * Returns the kickerdata row for the given date with the latest starting value, or null if
     * there is none. Only starting is copied into the returned session.
     */
    public KickerSession getKickerDataByDate(long date) {
        KickerSession result = null;

        // The date goes into the SQL as literal digits, so 42 gives "date = 42"; no placeholder is
        // used here.
        String selection = "date = " + Long.toString(date);

        openReadDatabase();

        SQLiteDatabase db = (SQLiteDatabase) store;
        // Ordering by starting DESC together with limit "1" picks the latest session when several
        // rows share the date.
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
     * Returns the kicker row for the date, or null if there is none. No ordering is given, so when
     * several rows share the date, which row comes first is up to SQLite.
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

                // KickerDay receives id, date, starting, ending and quantity; the period column is
                // not passed to it.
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

    /**
     * Returns every kicker row as a KickerDay, newest date first, with the same field mapping as
     * getKickerByDate.
     */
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

    /**
     * Returns shop products whose sel is 1. No ordering is given, so the list follows whatever
     * order SQLite returns.
     */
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

                    // ShopItem takes the name first, then id, category, sel and done, which is not
                    // the column-read order.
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

    /**
     * Returns every shop product with no filter and no ordering; an empty table gives an empty
     * list.
     */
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

    /**
     * The where clause comes from SelectionBuilder.concat with the category number and the
     * "category = " prefix rather than from bound arguments. No ordering is given.
     */
    public ArrayList getShopProductsByCategory(int category) {
        ArrayList list = new ArrayList();

        openReadDatabase();

        SQLiteDatabase db = (SQLiteDatabase) store;
        String selection = SelectionBuilder.concat(category, "category = ");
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

    public ArrayList getTodoTasksByWeek(int week) {
        ArrayList list = new ArrayList();

        openReadDatabase();

        SQLiteDatabase db = (SQLiteDatabase) store;
        String selection = SelectionBuilder.concat(week, "week = ");
        Cursor c = db.query("todotasks", null, selection, null, null, null, null);

        try {
            if (c.moveToFirst()) {
                do {
                    int id = c.getInt(c.getColumnIndexOrThrow("_id"));
                    int weekValue = c.getInt(c.getColumnIndexOrThrow("week"));
                    String name = c.getString(c.getColumnIndexOrThrow("name"));
                    int selected = c.getInt(c.getColumnIndexOrThrow("sel"));
                    int done = c.getInt(c.getColumnIndexOrThrow("done"));

                    // DayInfo takes the name first, then id, week, sel and done, the same shape as
                    // ShopItem.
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

    /**
     * Returns the questions with selected = 1. Rows with lower done values come first, and seq
     * ascending orders rows within each done value.
     */
    public ArrayList getSelectedQuestions() {
        ArrayList list = new ArrayList();

        openReadDatabase();

        SQLiteDatabase db = (SQLiteDatabase) store;
        String selection = "selected = 1";
        // "done" has no direction, so it sorts ascending. Given rows (done 1, seq 1) and (done 0,
        // seq 5), the seq 5 row comes first.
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
     * Chooses the filter by tab. "favorite" keeps rows with favorite = 1, sorted by name. "my"
     * keeps rows whose origin is "my", sorted by name. Any other tab value is used as a column
     * name that must equal 1, sorted by seq. tab must not be null, since equals is called on it.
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
            // In this branch tab becomes part of the SQL text itself, so it must be the name of a
            // column in the names table or the query fails. Only sex and "1" are bound.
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

                    // Name rows are loaded into WeightEntry fields: _id into week, seq into day,
                    // sex into kg, name into lb, origin into note, and favorite into sequence.
                    // Readers of the list must use this mapping.
                    WeightEntry item = new WeightEntry();
                    item.week = id;
                    item.day = seq;
                    item.kg = sexValue;
                    item.lb = name;
                    item.note = origin;
                    item.sequence = favorite;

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
     * Categories 0 to 8 map to the stored question categories. Other values give the empty
     * string.
     */
    public static String questionCategory(int category) {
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
        return questionCategory;
    }

    /**
     * Turns the category number into its string through questionCategory and returns the matching
     * questions in seq order. An unmatched number binds the empty string.
     */
    public ArrayList getQuestionsByCategory(int category) {
        ArrayList list = new ArrayList();
        String questionCategory = questionCategory(category);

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

                    // QuestionItem receives the values in column-read order, the same as in
                    // getSelectedQuestions.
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

                // Builds the DayInfo with the same argument order as the list methods, so a single
                // task looks the same as one taken from getTodoTasksByWeek.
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
