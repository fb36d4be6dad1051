/*
 * Takes its SQLiteDatabase handle from DBHelper on every call and routes most work through small
 * private helpers that toggle, update, delete, query or count rows by _id. The public methods only
 * fill ContentValues or selection strings. List methods walk a cursor from its first row into
 * model objects and close it. Methods that return a Cursor leave it open and positioned on its
 * first row, so the caller has to close it. The checklist tables follow a shared sel/done pattern
 * in which taking a row off the list also clears done.
 */
package com.melverex.pregnancy.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.melverex.pregnancy.database.DBHelper.BIRTHPLANCATEGORY;
import com.melverex.pregnancy.database.DBHelper.CONTRACTION;
import com.melverex.pregnancy.database.DBHelper.ELDATRA;
import com.melverex.pregnancy.database.DBHelper.HOSPITALBAG;
import com.melverex.pregnancy.database.DBHelper.KICKER;
import com.melverex.pregnancy.database.DBHelper.KICKERDATA;
import com.melverex.pregnancy.database.DBHelper.NAMES;
import com.melverex.pregnancy.database.DBHelper.NOTES;
import com.melverex.pregnancy.database.DBHelper.QUESTIONS;
import com.melverex.pregnancy.database.DBHelper.SHOPCATEGORY;
import com.melverex.pregnancy.database.DBHelper.SHOPPRODUCTS;
import com.melverex.pregnancy.database.DBHelper.TODOTASKS;
import com.melverex.pregnancy.database.DBHelper.VISITS;
import com.melverex.pregnancy.database.DBHelper.WEIGHT;
import com.melverex.pregnancy.model.bag.BagModel;
import com.melverex.pregnancy.model.contraction.ContractionModel;
import com.melverex.pregnancy.model.NoteModel;
import com.melverex.pregnancy.model.kicker.KickModel;
import com.melverex.pregnancy.model.names.NameModel;
import com.melverex.pregnancy.model.question.QuestionModel;
import com.melverex.pregnancy.model.shop.ShopProductModel;
import com.melverex.pregnancy.model.todo.TaskModel;
import com.melverex.pregnancy.model.visit.VisitModel;
import com.melverex.pregnancy.model.weight.WeightModel;

import java.util.ArrayList;

import app.pregnancy.db.PregnancyDao;

/**
 * Reads and writes the tables of DBHelper for the screens. Every method opens the database
 * itself; SQLiteOpenHelper hands back the already open database when there is one.
 */
public class DBAdapter {

	/**
	 * Selection for a single row by primary key. The id is bound as an argument and never pasted
	 * into the SQL.
	 */
	private static final String ID_EQUALS = "_id = ?";

	private DBHelper mDBHelper;
	/**
	 * Set again by every openToWrite call and kept between calls. Nothing in this class closes it.
	 */
	private SQLiteDatabase mDatabase;

	public DBAdapter(Context context) {
		mDBHelper = DBHelper.getInstance(context);
	}

	public void openToWrite() {
		// The writable handle also serves all the reads here, so reads and writes go through the
		// same connection.
		mDatabase = mDBHelper.getWritableDatabase();
	}

	/**
	 * Turns bind values into the strings that selectionArgs needs; args(12, 5L) gives {"12", "5"}.
	 * A null element becomes the text "null" because String.valueOf(Object) is used.
	 */
	private static String[] args(Object... values) {
		String[] result = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			result[i] = String.valueOf(values[i]);
		}
		return result;
	}

	/**
	 * Flips a 0/1 column of one row: 0 becomes 1, any other value becomes 0.
	 */
	private void toggle(String table, String column, int id) {
		// The flip is computed inside a single UPDATE, so the current value never has to be read
		// first. A NULL value is not 0, so it falls into ELSE and becomes 0.
		openToWrite();
		// Table and column names are concatenated into the SQL text; only the id is bound.
		mDatabase.execSQL("UPDATE " + table + " SET " + column + " = CASE WHEN " + column
				+ " = 0 THEN 1 ELSE 0 END WHERE _id = ?", new Object[]{id});
	}

	private void update(String table, ContentValues cv, int id) {
		openToWrite();
		// If no row has this id, update changes nothing and no error is raised.
		mDatabase.update(table, cv, ID_EQUALS, args(id));
	}

	private void delete(String table, int id) {
		openToWrite();
		mDatabase.delete(table, ID_EQUALS, args(id));
	}

	private Cursor query(String table, String selection, String[] selectionArgs, String orderBy) {
		openToWrite();
		// Passing null for the columns returns all of them, which the readers below rely on when
		// they use getColumnIndexOrThrow.
		Cursor c = mDatabase.query(table, null, selection, selectionArgs, null, null, orderBy);
		// Positioning here lets the Cursor-returning methods hand back a cursor that can be read
		// at once. On an empty result moveToFirst returns false and there is no row to read.
		c.moveToFirst();
		return c;
	}

	private int count(String table, String selection, String... selectionArgs) {
		openToWrite();
		// queryNumEntries runs a count(*) with this selection, and the long it returns is narrowed
		// to int.
		return (int) DatabaseUtils.queryNumEntries(mDatabase, table, selection, selectionArgs);
	}

	// ------------------------------------------------------------------------------- TASKS

	public Cursor getTaskData(int week) {
		// Every column of every task in that week, with week bound as an argument.
		return query(TODOTASKS.TABLE, TODOTASKS.COL_WEEK + " = ?", args(week), null);
	}

	public Cursor getListTaskData() {
		// sel is compared with a literal 1 in the SQL, so no arguments are needed.
		return query(TODOTASKS.TABLE, TODOTASKS.COL_SEL + " = 1", null, null);
	}

	public Cursor getSingleTaskData(int day) {
		return query(TODOTASKS.TABLE, TODOTASKS.COL_DAY + " = ?", args(day), null);
	}

	/**
	 * Shared reader for task lists. query has already moved to the first row, and calling
	 * moveToFirst again here also handles the empty case. The finally block closes the cursor even
	 * if a column lookup throws.
	 */
	private ArrayList<TaskModel> getTasks(String selection, String[] selectionArgs) {
		ArrayList<TaskModel> list = new ArrayList<>();
		Cursor c = query(TODOTASKS.TABLE, selection, selectionArgs, null);
		try {
			if (c.moveToFirst()) {
				do {
					list.add(new TaskModel(
							c.getInt(c.getColumnIndexOrThrow(TODOTASKS.TASK_ID)),
							c.getInt(c.getColumnIndexOrThrow(TODOTASKS.COL_DAY)),
							c.getInt(c.getColumnIndexOrThrow(TODOTASKS.COL_WEEK)),
							c.getString(c.getColumnIndexOrThrow(TODOTASKS.COL_NAME)),
							c.getInt(c.getColumnIndexOrThrow(TODOTASKS.COL_SEL)),
							c.getInt(c.getColumnIndexOrThrow(TODOTASKS.COL_DONE))));
				} while (c.moveToNext());
			}
		} finally {
			c.close();
		}
		return list;
	}

	/**
	 * The first task of that day, or null when there is none.
	 */
	public TaskModel getSingleTask(int day) {
		ArrayList<TaskModel> list = getTasks(TODOTASKS.COL_DAY + " = ?", args(day));
		// Every task of the day is read into the list, and only the first one is kept.
		return list.isEmpty() ? null : list.get(0);
	}

	public ArrayList<TaskModel> getListTasksInWeek(int week) {
		return getTasks(TODOTASKS.COL_WEEK + " = ?", args(week));
	}

	public ArrayList<TaskModel> getListTasksSelected() {
		return getTasks(TODOTASKS.COL_SEL + " = 1", null);
	}

	/**
	 * Flips sel and resets done, so a task taken off the list comes back undone.
	 */
	public void toggleSelectTask(int id) {
		// The two statements run one after the other. done is cleared whichever way sel flipped,
		// so a task that is selected again also starts out undone.
		toggle(TODOTASKS.TABLE, TODOTASKS.COL_SEL, id);
		ContentValues cv = new ContentValues();
		cv.put(TODOTASKS.COL_DONE, 0);
		update(TODOTASKS.TABLE, cv, id);
	}

	public void toggleSelectTaskDone(int id) {
		toggle(TODOTASKS.TABLE, TODOTASKS.COL_DONE, id);
	}

	public void toggleTaskToPerform(TaskModel task) {
		ContentValues cv = new ContentValues();
		// The new value comes from the model, not from the row: a model holding selected 1 writes
		// sel 0 and done 0.
		cv.put(TODOTASKS.COL_SEL, task.getSelected() == 0 ? 1 : 0);
		cv.put(TODOTASKS.COL_DONE, 0);
		update(TODOTASKS.TABLE, cv, task.getTask_id());
	}

	public void toggleTaskCompleted(TaskModel task) {
		ContentValues cv = new ContentValues();
		// Flips done according to the model's value; a model holding done 0 writes 1. sel is left
		// as it is.
		cv.put(TODOTASKS.COL_DONE, task.getDone() == 0 ? 1 : 0);
		update(TODOTASKS.TABLE, cv, task.getTask_id());
	}

	public void deleteFromListTask(int id) {
		ContentValues cv = new ContentValues();
		// Only the flags are cleared and the row stays in its week, whereas deleteTask removes the
		// row.
		cv.put(TODOTASKS.COL_SEL, 0);
		cv.put(TODOTASKS.COL_DONE, 0);
		update(TODOTASKS.TABLE, cv, id);
	}

	public void removeFromListTasks(TaskModel task) {
		deleteFromListTask(task.getTask_id());
	}

	public void deleteTask(int id) {
		// Deletes the row outright, so the task disappears from its week as well as from the list.
		delete(TODOTASKS.TABLE, id);
	}

	public void deleteTask(TaskModel task) {
		delete(TODOTASKS.TABLE, task.getTask_id());
	}

	/**
	 * A task of the user goes to week 0 and straight onto the to-do list.
	 */
	public void addTask(String name) {
		ContentValues cv = new ContentValues();
		cv.put(TODOTASKS.COL_WEEK, 0);
		cv.put(TODOTASKS.COL_NAME, name);
		cv.put(TODOTASKS.COL_SEL, 1);
		cv.put(TODOTASKS.COL_DONE, 0);
		openToWrite();
		// The row id that insert returns, or -1 on failure, is not used.
		mDatabase.insert(TODOTASKS.TABLE, null, cv);
	}

	public void addTask(TaskModel task) {
		addTask(task.getName());
	}

	/**
	 * Writes only the name; week, sel and done keep their stored values.
	 */
	public void editTask(TaskModel task) {
		ContentValues cv = new ContentValues();
		cv.put(TODOTASKS.COL_NAME, task.getName());
		update(TODOTASKS.TABLE, cv, task.getTask_id());
	}

	public int getLeftDoTaskCount() {
		// Counts rows that are on the list but not yet done; 5 selected with 2 done gives 3.
		return count(TODOTASKS.TABLE, TODOTASKS.COL_SEL + " = 1 AND " + TODOTASKS.COL_DONE + " = 0");
	}

	// ------------------------------------------------------------------------------- SHOP

	public Cursor getCategoryData() {
		// All categories, with no filter and no ordering.
		return query(SHOPCATEGORY.TABLE, null, null, null);
	}

	public Cursor getProductData(int category) {
		// Every product of one category, with category bound.
		return query(SHOPPRODUCTS.TABLE, SHOPPRODUCTS.COL_CATEGORY + " = ?", args(category), null);
	}

	public Cursor getListProductData() {
		return query(SHOPPRODUCTS.TABLE, SHOPPRODUCTS.COL_SEL + " = 1", null, null);
	}

	public Cursor totalInCategory(int category) {
		// Returns the same cursor as getProductData(category), not a number.
		return getProductData(category);
	}

	public Cursor totalProductSelected(int category) {
		// category is bound, while the sel test is a literal in the SQL.
		return query(SHOPPRODUCTS.TABLE, SHOPPRODUCTS.COL_CATEGORY + " = ? AND "
				+ SHOPPRODUCTS.COL_SEL + " = 1", args(category), null);
	}

	/**
	 * Shared reader for product lists. It closes the cursor in finally, so a half-read list never
	 * leaves it open.
	 */
	private ArrayList<ShopProductModel> getProducts(String selection, String[] selectionArgs) {
		ArrayList<ShopProductModel> list = new ArrayList<>();
		Cursor c = query(SHOPPRODUCTS.TABLE, selection, selectionArgs, null);
		try {
			if (c.moveToFirst()) {
				do {
					list.add(new ShopProductModel(
							c.getInt(c.getColumnIndexOrThrow(SHOPPRODUCTS.PRODUCT_ID)),
							c.getInt(c.getColumnIndexOrThrow(SHOPPRODUCTS.COL_CATEGORY)),
							c.getString(c.getColumnIndexOrThrow(SHOPPRODUCTS.COL_NAME)),
							c.getInt(c.getColumnIndexOrThrow(SHOPPRODUCTS.COL_SEL)),
							c.getInt(c.getColumnIndexOrThrow(SHOPPRODUCTS.COL_DONE))));
				} while (c.moveToNext());
			}
		} finally {
			c.close();
		}
		return list;
	}

	public ArrayList<ShopProductModel> getListProductSelected() {
		return getProducts(SHOPPRODUCTS.COL_SEL + " = 1", null);
	}

	public ArrayList<ShopProductModel> getListProductsInCategory(int category) {
		return getProducts(SHOPPRODUCTS.COL_CATEGORY + " = ?", args(category));
	}

	/**
	 * Flips sel and resets done, so a product taken off the list comes back unbought.
	 */
	public void toggleSelectProduct(int id) {
		// As with tasks, done is reset after the sel flip in either direction.
		toggle(SHOPPRODUCTS.TABLE, SHOPPRODUCTS.COL_SEL, id);
		ContentValues cv = new ContentValues();
		cv.put(SHOPPRODUCTS.COL_DONE, 0);
		update(SHOPPRODUCTS.TABLE, cv, id);
	}

	public void toggleSelectProductDone(int id) {
		toggle(SHOPPRODUCTS.TABLE, SHOPPRODUCTS.COL_DONE, id);
	}

	public void toggleProductToBuy(ShopProductModel product) {
		ContentValues cv = new ContentValues();
		// Computed from the model: selected 0 becomes 1, and any other value becomes 0.
		cv.put(SHOPPRODUCTS.COL_SEL, product.getSelected() == 0 ? 1 : 0);
		cv.put(SHOPPRODUCTS.COL_DONE, 0);
		update(SHOPPRODUCTS.TABLE, cv, product.getProduct_id());
	}

	public void toggleProductToCompleted(ShopProductModel product) {
		ContentValues cv = new ContentValues();
		// Flips done from the model's value; sel is untouched.
		cv.put(SHOPPRODUCTS.COL_DONE, product.getDone() == 0 ? 1 : 0);
		update(SHOPPRODUCTS.TABLE, cv, product.getProduct_id());
	}

	public void deleteFromListProduct(int id) {
		ContentValues cv = new ContentValues();
		// Takes the product off the list but keeps the row in its category.
		cv.put(SHOPPRODUCTS.COL_SEL, 0);
		cv.put(SHOPPRODUCTS.COL_DONE, 0);
		update(SHOPPRODUCTS.TABLE, cv, id);
	}

	public void removeFromListProduct(ShopProductModel product) {
		deleteFromListProduct(product.getProduct_id());
	}

	public void deleteProduct(int id) {
		// Removes the row itself, unlike deleteFromListProduct.
		delete(SHOPPRODUCTS.TABLE, id);
	}

	public void deleteProduct(ShopProductModel product) {
		delete(SHOPPRODUCTS.TABLE, product.getProduct_id());
	}

	/**
	 * A product of the user goes to category 0 and straight onto the shopping list.
	 */
	public void addProduct(String name) {
		ContentValues cv = new ContentValues();
		cv.put(SHOPPRODUCTS.COL_CATEGORY, 0);
		cv.put(SHOPPRODUCTS.COL_NAME, name);
		cv.put(SHOPPRODUCTS.COL_SEL, 1);
		cv.put(SHOPPRODUCTS.COL_DONE, 0);
		openToWrite();
		// The id that insert returns is not used.
		mDatabase.insert(SHOPPRODUCTS.TABLE, null, cv);
	}

	public void editProduct(ShopProductModel product) {
		ContentValues cv = new ContentValues();
		// Unlike editTask, all four columns are written, so the model has to carry the current
		// category, sel and done or it overwrites them.
		cv.put(SHOPPRODUCTS.COL_CATEGORY, product.getCategory());
		cv.put(SHOPPRODUCTS.COL_NAME, product.getName());
		cv.put(SHOPPRODUCTS.COL_SEL, product.getSelected());
		cv.put(SHOPPRODUCTS.COL_DONE, product.getDone());
		update(SHOPPRODUCTS.TABLE, cv, product.getProduct_id());
	}

	public int getLeftDoProductCount() {
		// Products on the list that are not bought yet, with the same arithmetic as
		// getLeftDoTaskCount.
		return count(SHOPPRODUCTS.TABLE, SHOPPRODUCTS.COL_SEL + " = 1 AND " + SHOPPRODUCTS.COL_DONE + " = 0");
	}

	// ------------------------------------------------------------------------------- NAMES

	public Cursor getFavoriteNames(String sex) {
		// sex is bound and favorite is a literal. The result is ordered alphabetically by name.
		return query(NAMES.TABLE, NAMES.COL_SEX + " = ? AND " + NAMES.COL_FAVORITE + " = 1",
				args(sex), NAMES.COL_NAMES + " ASC");
	}

	public Cursor getMyNamesCursor(String sex) {
		// The value "my" is bound as the second argument and matches the origin that addNewName
		// writes.
		return query(NAMES.TABLE, NAMES.COL_SEX + " = ? AND " + NAMES.COL_ORIGIN + " = ?",
				args(sex, "my"), NAMES.COL_NAMES + " ASC");
	}

	/**
	 * country is a country column of the names table; it goes into the SQL text as a column name.
	 */
	public Cursor getNamesCursor(String sex, String country) {
		// Unlike the favourites and own-name lists, this one is ordered by seq rather than by
		// name.
		return query(NAMES.TABLE, NAMES.COL_SEX + " = ? AND " + country + " = 1",
				args(sex), NAMES.COL_SEQ + " ASC");
	}

	/**
	 * column "favorite" gives the favourites, "my" the user's own names, any other value is a
	 * country column.
	 */
	public ArrayList<NameModel> getNames(String sex, String column) {
		Cursor c;
		// The two literal values are checked first, and anything else is taken as a country
		// column. A null column throws here, because equals is called on it.
		if (column.equals("favorite")) {
			c = getFavoriteNames(sex);
		} else if (column.equals("my")) {
			c = getMyNamesCursor(sex);
		} else {
			c = getNamesCursor(sex, column);
		}
		ArrayList<NameModel> list = new ArrayList<>();
		try {
			if (c.moveToFirst()) {
				do {
					list.add(new NameModel(
							c.getInt(c.getColumnIndexOrThrow(NAMES.NAMES_ID)),
							c.getInt(c.getColumnIndexOrThrow(NAMES.COL_SEQ)),
							c.getString(c.getColumnIndexOrThrow(NAMES.COL_SEX)),
							c.getString(c.getColumnIndexOrThrow(NAMES.COL_NAMES)),
							c.getString(c.getColumnIndexOrThrow(NAMES.COL_ORIGIN)),
							c.getInt(c.getColumnIndexOrThrow(NAMES.COL_FAVORITE))));
				} while (c.moveToNext());
			}
		} finally {
			// getNames owns the cursor returned by the three queries and closes it here.
			c.close();
		}
		return list;
	}

	public void toggleSelectName(int id) {
		// Uses the SQL flip, so the stored value decides the result, not a model.
		toggle(NAMES.TABLE, NAMES.COL_FAVORITE, id);
	}

	public void toggleSelectName(NameModel name) {
		ContentValues cv = new ContentValues();
		// Flips according to the model; favorite 0 becomes 1, and any other value becomes 0.
		cv.put(NAMES.COL_FAVORITE, name.getFavorite() == 0 ? 1 : 0);
		update(NAMES.TABLE, cv, name.getName_id());
	}

	public void removeFromFavoriteNames(NameModel name) {
		ContentValues cv = new ContentValues();
		cv.put(NAMES.COL_FAVORITE, 0);
		// Sets favorite to 0 outright, so repeated calls leave it at 0.
		update(NAMES.TABLE, cv, name.getName_id());
	}

	public void deleteName(int id) {
		// Deletes any name row, whether seeded or added by the user.
		delete(NAMES.TABLE, id);
	}

	public void deleteName(NameModel name) {
		delete(NAMES.TABLE, name.getName_id());
	}

	/**
	 * A name of the user has origin "my" and starts as a favourite.
	 */
	public void addNewName(String name, String sex) {
		ContentValues cv = new ContentValues();
		cv.put(NAMES.COL_ORIGIN, "my");
		cv.put(NAMES.COL_SEX, sex);
		cv.put(NAMES.COL_NAMES, name);
		cv.put(NAMES.COL_FAVORITE, 1);
		openToWrite();
		mDatabase.insert(NAMES.TABLE, null, cv);
	}

	public void addName(NameModel name) {
		// Only the name and sex are taken from the model; origin and favorite are fixed by
		// addNewName.
		addNewName(name.getName(), name.getSex());
	}

	public int getFavoritesNamesCount() {
		// Counts favourites of both sexes and of every origin.
		return count(NAMES.TABLE, NAMES.COL_FAVORITE + " = 1");
	}

	// ------------------------------------------------------------------------------- HOSPITAL BAG

	public Cursor getBagCursor(String whom) {
		// whom is bound, and items come back in seq order.
		return query(HOSPITALBAG.TABLE, HOSPITALBAG.COL_WHOM + " = ?", args(whom), HOSPITALBAG.COL_SEQ + " ASC");
	}

	public Cursor totalBagInCategorySelected(String whom) {
		// Selected items of one owner; the number of rows in the cursor is the selected count.
		return query(HOSPITALBAG.TABLE, HOSPITALBAG.COL_WHOM + " = ? AND " + HOSPITALBAG.COL_SEL + " = 1",
				args(whom), null);
	}

	/**
	 * Bags 0, 1 and 2 are those of "mom", "partner" and "baby".
	 */
	public ArrayList<BagModel> getItemsInBag(int bag) {
		// The bag number is turned into the stored whom text before the query.
		String whom = PregnancyDao.bagOwner(bag);
		ArrayList<BagModel> list = new ArrayList<>();
		Cursor c = getBagCursor(whom);
		try {
			if (c.moveToFirst()) {
				do {
					list.add(new BagModel(
							c.getInt(c.getColumnIndexOrThrow(HOSPITALBAG.BAG_ID)),
							c.getInt(c.getColumnIndexOrThrow(HOSPITALBAG.COL_SEQ)),
							c.getString(c.getColumnIndexOrThrow(HOSPITALBAG.COL_WHOM)),
							c.getString(c.getColumnIndexOrThrow(HOSPITALBAG.COL_WHAT)),
							c.getString(c.getColumnIndexOrThrow(HOSPITALBAG.COL_WHOSE)),
							c.getString(c.getColumnIndexOrThrow(HOSPITALBAG.COL_NAME)),
							c.getInt(c.getColumnIndexOrThrow(HOSPITALBAG.COL_SEL))));
				} while (c.moveToNext());
			}
		} finally {
			// Closed in finally, so the cursor from getBagCursor never escapes.
			c.close();
		}
		return list;
	}

	public void toggleSelectBag(int id) {
		// SQL flip of sel; there is no done column for bag items.
		toggle(HOSPITALBAG.TABLE, HOSPITALBAG.COL_SEL, id);
	}

	public void toggleSelectBag(BagModel item) {
		ContentValues cv = new ContentValues();
		// Flips according to the model's selected value.
		cv.put(HOSPITALBAG.COL_SEL, item.getSelected() == 0 ? 1 : 0);
		update(HOSPITALBAG.TABLE, cv, item.getBag_id());
	}

	public void deleteBagItem(int id) {
		delete(HOSPITALBAG.TABLE, id);
	}

	public void deleteBagItem(BagModel item) {
		delete(HOSPITALBAG.TABLE, item.getBag_id());
	}

	/**
	 * An item of the user has whose "my" and starts selected.
	 */
	public void addNewBagItem(String name, String forWhat, String whom) {
		ContentValues cv = new ContentValues();
		cv.put(HOSPITALBAG.COL_WHAT, forWhat);
		cv.put(HOSPITALBAG.COL_WHOM, whom);
		cv.put(HOSPITALBAG.COL_WHOSE, "my");
		cv.put(HOSPITALBAG.COL_NAME, name);
		cv.put(HOSPITALBAG.COL_SEL, 1);
		openToWrite();
		// The id that insert returns is not used.
		mDatabase.insert(HOSPITALBAG.TABLE, null, cv);
	}

	public void addNewBagItem(BagModel item) {
		addNewBagItem(item.getName(), item.getForWhat(), item.getWhom());
	}

	public void editBag(BagModel item) {
		ContentValues cv = new ContentValues();
		cv.put(HOSPITALBAG.COL_NAME, item.getName());
		cv.put(HOSPITALBAG.COL_WHAT, item.getForWhat());
		// Only name and forWhat change; whom, whose and sel keep their stored values.
		update(HOSPITALBAG.TABLE, cv, item.getBag_id());
	}

	public int getBagSelectedCount() {
		// Counts selected items across every owner.
		return count(HOSPITALBAG.TABLE, HOSPITALBAG.COL_SEL + " = 1");
	}

	// ------------------------------------------------------------------------------- BIRTH PLAN

	public Cursor getPlanCursor(String category) {
		// category is bound, and items come back in seq order.
		return query(ELDATRA.TABLE, ELDATRA.COL_CATEGORY + " = ?", args(category), ELDATRA.COL_SEQ + " ASC");
	}

	public Cursor totalPlanInCategorySelected(String category) {
		// Selected items of one category; the caller reads the row count.
		return query(ELDATRA.TABLE, ELDATRA.COL_CATEGORY + " = ? AND " + ELDATRA.COL_SEL + " = 1",
				args(category), null);
	}

	/**
	 * The selected items of the category with that number.
	 */
	public Cursor getMyPlanItemCursor(int number) {
		// The number column is compared here with number bound as text, and rows come back in seq
		// order.
		return query(ELDATRA.TABLE, ELDATRA.COL_ORDER + " = ? AND " + ELDATRA.COL_SEL + " = 1",
				args(number), ELDATRA.COL_SEQ + " ASC");
	}

	/**
	 * The categories whose total flag says they hold selected items.
	 */
	public Cursor getMyPlanCategoryIfExixtItemCursor() {
		// Reads the total flags stored by changeCategoryTotalExistItemPlan; nothing here
		// recomputes them from the items.
		return query(BIRTHPLANCATEGORY.TABLE, BIRTHPLANCATEGORY.COL_TOTAL + " = 1", null,
				BIRTHPLANCATEGORY.COL_ORDER + " ASC");
	}

	public void changeCategoryTotalExistItemPlan(int number, int total) {
		ContentValues cv = new ContentValues();
		cv.put(BIRTHPLANCATEGORY.COL_TOTAL, total);
		openToWrite();
		// Matches categories by their order column, so every category row with that number gets
		// the new total.
		mDatabase.update(BIRTHPLANCATEGORY.TABLE, cv, BIRTHPLANCATEGORY.COL_ORDER + " = ?", args(number));
	}

	public void toggleSelectPlan(int id) {
		// Flips sel with the SQL CASE; plan items have no done column to reset.
		toggle(ELDATRA.TABLE, ELDATRA.COL_SEL, id);
	}

	public void deletePlan(int id) {
		// Deletes a plan item by id, whether seeded or added by the user.
		delete(ELDATRA.TABLE, id);
	}

	/**
	 * An item of the user has whose "my" and starts selected. number is stored in the integer
	 * number column.
	 */
	public void addNewPlanItem(String name, String category, String number) {
		ContentValues cv = new ContentValues();
		cv.put(ELDATRA.COL_ORDER, number);
		cv.put(ELDATRA.COL_CATEGORY, category);
		cv.put(ELDATRA.COL_WHOSE, "my");
		cv.put(ELDATRA.COL_NAME, name);
		cv.put(ELDATRA.COL_SEL, 1);
		openToWrite();
		// The category total flag is not updated here; that takes a separate call to
		// changeCategoryTotalExistItemPlan.
		mDatabase.insert(ELDATRA.TABLE, null, cv);
	}

	public int getPlanAddedCount() {
		// Counts selected plan items across all categories.
		return count(ELDATRA.TABLE, ELDATRA.COL_SEL + " = 1");
	}

	// ------------------------------------------------------------------------------- QUESTIONS

	public Cursor getQuestionsCursor(String category) {
		// category is bound, and questions come back in seq order.
		return query(QUESTIONS.TABLE, QUESTIONS.COL_CATEGORY + " = ?", args(category), QUESTIONS.COL_SEQ + " ASC");
	}

	public Cursor totalQuestionInCategorySelected(String category) {
		// Selected questions of one category; the caller reads the row count.
		return query(QUESTIONS.TABLE, QUESTIONS.COL_CATEGORY + " = ? AND " + QUESTIONS.COL_SEL + " = 1",
				args(category), null);
	}

	/**
	 * The selected questions, undone ones first.
	 */
	public Cursor getMyQuestionsCursor() {
		// done has no direction given, so it sorts ascending, and ASC applies only to seq within
		// each done value.
		return query(QUESTIONS.TABLE, QUESTIONS.COL_SEL + " = 1", null,
				QUESTIONS.COL_DONE + ", " + QUESTIONS.COL_SEQ + " ASC");
	}

	/**
	 * Takes ownership of the passed cursor and closes it in finally.
	 */
	private ArrayList<QuestionModel> getQuestions(Cursor c) {
		ArrayList<QuestionModel> list = new ArrayList<>();
		try {
			if (c.moveToFirst()) {
				do {
					list.add(new QuestionModel(
							c.getInt(c.getColumnIndexOrThrow(QUESTIONS.QUESTIONS_ID)),
							c.getInt(c.getColumnIndexOrThrow(QUESTIONS.COL_SEQ)),
							c.getInt(c.getColumnIndexOrThrow(QUESTIONS.COL_ORDER)),
							c.getString(c.getColumnIndexOrThrow(QUESTIONS.COL_CATEGORY)),
							c.getString(c.getColumnIndexOrThrow(QUESTIONS.COL_WHOSE)),
							c.getString(c.getColumnIndexOrThrow(QUESTIONS.COL_NAME)),
							c.getInt(c.getColumnIndexOrThrow(QUESTIONS.COL_SEL)),
							c.getInt(c.getColumnIndexOrThrow(QUESTIONS.COL_DONE))));
				} while (c.moveToNext());
			}
		} finally {
			c.close();
		}
		return list;
	}

	public ArrayList<QuestionModel> getMyQuestions() {
		// Passes the cursor straight to getQuestions, which closes it.
		return getQuestions(getMyQuestionsCursor());
	}

	/**
	 * Categories 0 to 8 map to the stored question categories.
	 */
	public ArrayList<QuestionModel> getQuestionsInCategory(int category) {
		// The index is turned into the stored category text before the query.
		String questionCategory = PregnancyDao.questionCategory(category);
		return getQuestions(getQuestionsCursor(questionCategory));
	}

	/**
	 * Flips selected and resets done, so a question taken off the list comes back unasked.
	 */
	public void toggleSelectQuestion(int id) {
		// done is cleared after the flip in either direction, as with tasks and products.
		toggle(QUESTIONS.TABLE, QUESTIONS.COL_SEL, id);
		ContentValues cv = new ContentValues();
		cv.put(QUESTIONS.COL_DONE, 0);
		update(QUESTIONS.TABLE, cv, id);
	}

	public void toggleSelectQuestion(QuestionModel question) {
		ContentValues cv = new ContentValues();
		// Computed from the model; selected 0 writes sel 1, and in both cases done is written as
		// 0.
		cv.put(QUESTIONS.COL_SEL, question.getSelected() == 0 ? 1 : 0);
		cv.put(QUESTIONS.COL_DONE, 0);
		update(QUESTIONS.TABLE, cv, question.getQuestion_id());
	}

	public void toggleSelectQuestionDone(int id) {
		// SQL flip of done on the stored row; sel is untouched.
		toggle(QUESTIONS.TABLE, QUESTIONS.COL_DONE, id);
	}

	public void toggleDoneQuestion(QuestionModel question) {
		ContentValues cv = new ContentValues();
		cv.put(QUESTIONS.COL_DONE, question.getDone() == 0 ? 1 : 0);
		// Flips done according to the model's value.
		update(QUESTIONS.TABLE, cv, question.getQuestion_id());
	}

	public void deleteFromListQuestion(int id) {
		ContentValues cv = new ContentValues();
		cv.put(QUESTIONS.COL_SEL, 0);
		// Clears both flags but keeps the question row in its category.
		cv.put(QUESTIONS.COL_DONE, 0);
		update(QUESTIONS.TABLE, cv, id);
	}

	public void removeQuestionFromMy(QuestionModel question) {
		deleteFromListQuestion(question.getQuestion_id());
	}

	public void deleteQuestion(int id) {
		// Removes the question row itself.
		delete(QUESTIONS.TABLE, id);
	}

	public void deleteQuestion(QuestionModel question) {
		delete(QUESTIONS.TABLE, question.getQuestion_id());
	}

	/**
	 * A question of the user has whose "my" and starts selected. number is stored in the integer
	 * number column.
	 */
	public void addNewQuestion(String name, String category, String number) {
		ContentValues cv = new ContentValues();
		cv.put(QUESTIONS.COL_ORDER, number);
		cv.put(QUESTIONS.COL_CATEGORY, category);
		cv.put(QUESTIONS.COL_WHOSE, "my");
		cv.put(QUESTIONS.COL_NAME, name);
		cv.put(QUESTIONS.COL_SEL, 1);
		cv.put(QUESTIONS.COL_DONE, 0);
		openToWrite();
		// The id that insert returns is not used.
		mDatabase.insert(QUESTIONS.TABLE, null, cv);
	}

	public void addNewQuestion(QuestionModel question) {
		// The model's integer order is turned back into text for the number argument.
		addNewQuestion(question.getName(), question.getCategory(), String.valueOf(question.getOrder()));
	}

	public void editQuestion(QuestionModel question) {
		ContentValues cv = new ContentValues();
		cv.put(QUESTIONS.COL_NAME, question.getName());
		// Only the wording changes; the category, flags and order stay.
		update(QUESTIONS.TABLE, cv, question.getQuestion_id());
	}

	// ------------------------------------------------------------------------------- WEIGHT

	public Cursor getAllWeightCursor() {
		// Newest entry first.
		return query(WEIGHT.TABLE, null, null, WEIGHT.COL_DATE + " DESC");
	}

	public Cursor getAllWeightForChart() {
		// Oldest entry first, as a chart needs when it runs left to right.
		return query(WEIGHT.TABLE, null, null, WEIGHT.COL_DATE + " ASC");
	}

	/**
	 * kg and lb are read back as the strings they were stored as; nothing here converts one into
	 * the other.
	 */
	private ArrayList<WeightModel> getWeights(Cursor c) {
		ArrayList<WeightModel> list = new ArrayList<>();
		try {
			if (c.moveToFirst()) {
				do {
					list.add(new WeightModel(
							c.getInt(c.getColumnIndexOrThrow(WEIGHT.WEIGHT_ID)),
							c.getInt(c.getColumnIndexOrThrow(WEIGHT.COL_WEEK)),
							c.getLong(c.getColumnIndexOrThrow(WEIGHT.COL_DATE)),
							c.getString(c.getColumnIndexOrThrow(WEIGHT.COL_VALUE_KG)),
							c.getString(c.getColumnIndexOrThrow(WEIGHT.COL_VALUE_LB))));
				} while (c.moveToNext());
			}
		} finally {
			c.close();
		}
		return list;
	}

	/**
	 * 0 gives the newest entry by date, any other value the oldest. null when there is none.
	 */
	public WeightModel getValueWeight(int first) {
		// Every row is read just to return the first one, so the cost grows with the number of
		// entries.
		ArrayList<WeightModel> list = getWeights(first == 0 ? getAllWeightCursor() : getAllWeightForChart());
		return list.isEmpty() ? null : list.get(0);
	}

	public ArrayList<WeightModel> getAllWeightValues(boolean oldestFirst) {
		// true gives the oldest entry first, and false the newest first.
		return getWeights(oldestFirst ? getAllWeightForChart() : getAllWeightCursor());
	}

	/**
	 * Entries dated from start to end, both included.
	 */
	public ArrayList<WeightModel> getWeightsForDate(long start, long end) {
		// Both bounds are bound as text, and the entries come back oldest first.
		return getWeights(query(WEIGHT.TABLE, WEIGHT.COL_DATE + " BETWEEN ? AND ?", args(start, end),
				WEIGHT.COL_DATE + " ASC"));
	}

	public void insertValueWeight(int week, String valueKg, String valueLb, long date) {
		ContentValues cv = new ContentValues();
		cv.put(WEIGHT.COL_WEEK, week);
		cv.put(WEIGHT.COL_DATE, date);
		cv.put(WEIGHT.COL_VALUE_KG, valueKg);
		cv.put(WEIGHT.COL_VALUE_LB, valueLb);
		openToWrite();
		// The id that insert returns is not used.
		mDatabase.insert(WEIGHT.TABLE, null, cv);
	}

	public void addValueWeight(WeightModel weight) {
		insertValueWeight(weight.getWeek(), weight.getValueKg(), weight.getValueLb(), weight.getDate());
	}

	public void editWeight(int id, int week, String valueKg, String valueLb, long date) {
		ContentValues cv = new ContentValues();
		cv.put(WEIGHT.COL_WEEK, week);
		cv.put(WEIGHT.COL_DATE, date);
		cv.put(WEIGHT.COL_VALUE_KG, valueKg);
		cv.put(WEIGHT.COL_VALUE_LB, valueLb);
		// Overwrites all four columns of the row with this id.
		update(WEIGHT.TABLE, cv, id);
	}

	public void editWeight(WeightModel weight) {
		editWeight(weight.getWeight_id(), weight.getWeek(), weight.getValueKg(), weight.getValueLb(), weight.getDate());
	}

	public void deleteWeight(int id) {
		delete(WEIGHT.TABLE, id);
	}

	public void deleteWeight(WeightModel weight) {
		delete(WEIGHT.TABLE, weight.getWeight_id());
	}

	// ------------------------------------------------------------------------------- VISITS

	private ArrayList<VisitModel> getVisits(String selection, String[] selectionArgs) {
		ArrayList<VisitModel> list = new ArrayList<>();
		// Visits always come back newest first, whatever the selection.
		Cursor c = query(VISITS.TABLE, selection, selectionArgs, VISITS.COL_DATE + " DESC");
		try {
			if (c.moveToFirst()) {
				do {
					list.add(new VisitModel(
							c.getInt(c.getColumnIndexOrThrow(VISITS.VISITS_ID)),
							c.getLong(c.getColumnIndexOrThrow(VISITS.COL_DATE)),
							c.getString(c.getColumnIndexOrThrow(VISITS.COL_NAME)),
							c.getInt(c.getColumnIndexOrThrow(VISITS.COL_DOCTOR)),
							c.getInt(c.getColumnIndexOrThrow(VISITS.COL_SEL)),
							c.getLong(c.getColumnIndexOrThrow(VISITS.COL_EVENT))));
				} while (c.moveToNext());
			}
		} finally {
			c.close();
		}
		return list;
	}

	public ArrayList<VisitModel> getAllVisitsNew() {
		// No selection, so every visit is returned.
		return getVisits(null, null);
	}

	/**
	 * Visits dated from start to end, both included.
	 */
	public ArrayList<VisitModel> getVisitsForDate(long start, long end) {
		// start and end are bound in that order; a start greater than end matches nothing.
		return getVisits(VISITS.COL_DATE + " BETWEEN ? AND ?", args(start, end));
	}

	public void addVisit(VisitModel visit) {
		ContentValues cv = new ContentValues();
		cv.put(VISITS.COL_DATE, visit.getDate());
		cv.put(VISITS.COL_NAME, visit.getName());
		cv.put(VISITS.COL_DOCTOR, visit.getDoctor());
		cv.put(VISITS.COL_SEL, visit.getSelected());
		cv.put(VISITS.COL_EVENT, visit.getEvent());
		openToWrite();
		// The values are stored as given; no reminder alarm is scheduled here.
		mDatabase.insert(VISITS.TABLE, null, cv);
	}

	public void editVisit(int id, long date, String name, int doctor, int selected, long event) {
		ContentValues cv = new ContentValues();
		cv.put(VISITS.COL_DATE, date);
		cv.put(VISITS.COL_NAME, name);
		cv.put(VISITS.COL_DOCTOR, doctor);
		cv.put(VISITS.COL_SEL, selected);
		cv.put(VISITS.COL_EVENT, event);
		// Rewrites every column of the visit with this id.
		update(VISITS.TABLE, cv, id);
	}

	public void editVisit(VisitModel visit) {
		editVisit(visit.getVisit_id(), visit.getDate(), visit.getName(), visit.getDoctor(),
				visit.getSelected(), visit.getEvent());
	}

	public void deleteVisit(int id) {
		delete(VISITS.TABLE, id);
	}

	public void deleteVisit(VisitModel visit) {
		delete(VISITS.TABLE, visit.getVisit_id());
	}

	// ------------------------------------------------------------------------------- NOTES

	private ArrayList<NoteModel> getNotes(String selection, String[] selectionArgs) {
		ArrayList<NoteModel> list = new ArrayList<>();
		// Notes always come back newest first.
		Cursor c = query(NOTES.TABLE, selection, selectionArgs, NOTES.COL_DATE + " DESC");
		try {
			if (c.moveToFirst()) {
				do {
					list.add(new NoteModel(
							c.getInt(c.getColumnIndexOrThrow(NOTES.NOTES_ID)),
							c.getString(c.getColumnIndexOrThrow(NOTES.COL_TITLE)),
							c.getString(c.getColumnIndexOrThrow(NOTES.COL_DESC)),
							c.getLong(c.getColumnIndexOrThrow(NOTES.COL_DATE)),
							c.getString(c.getColumnIndexOrThrow(NOTES.COL_CATEGORY)),
							c.getInt(c.getColumnIndexOrThrow(NOTES.COL_NUMBER)),
							c.getInt(c.getColumnIndexOrThrow(NOTES.COL_SEL))));
				} while (c.moveToNext());
			}
		} finally {
			c.close();
		}
		return list;
	}

	public ArrayList<NoteModel> getAllNotes() {
		return getNotes(null, null);
	}

	/**
	 * Notes dated from start to end, both included.
	 */
	public ArrayList<NoteModel> getNotesForDate(long start, long end) {
		// Both bounds are inclusive and bound as text.
		return getNotes(NOTES.COL_DATE + " BETWEEN ? AND ?", args(start, end));
	}

	public void addNote(NoteModel note) {
		ContentValues cv = new ContentValues();
		cv.put(NOTES.COL_TITLE, note.getTitle());
		cv.put(NOTES.COL_DESC, note.getDescription());
		cv.put(NOTES.COL_DATE, note.getDate());
		cv.put(NOTES.COL_CATEGORY, note.getCategory());
		cv.put(NOTES.COL_NUMBER, note.getNumber());
		cv.put(NOTES.COL_SEL, note.getSelected());
		openToWrite();
		// This class offers only insert and delete for notes.
		mDatabase.insert(NOTES.TABLE, null, cv);
	}

	public void deleteNote(int id) {
		// Deletes by primary key.
		delete(NOTES.TABLE, id);
	}

	// ------------------------------------------------------------------------------- KICKER

	public Cursor getAllKickerCounters() {
		// Newest kicker day first; the returned cursor is left open for the caller.
		return query(KICKER.TABLE, null, null, KICKER.KICK_DATE + " DESC");
	}

	/**
	 * The kicker row of that day, positioned on its first row.
	 */
	public Cursor getExistKickerCounter(long date) {
		// An empty result has no first row, so callers must check getCount before they read from
		// it.
		return query(KICKER.TABLE, KICKER.KICK_DATE + " = ?", args(date), null);
	}

	public void insertKickerValue(long date, long start, long end, int quantity) {
		ContentValues cv = new ContentValues();
		cv.put(KICKER.KICK_DATE, date);
		cv.put(KICKER.KICK_TIME_START, start);
		cv.put(KICKER.KICK_TIME_END, end);
		cv.put(KICKER.KICK_TOTAL, quantity);
		openToWrite();
		mDatabase.insert(KICKER.TABLE, null, cv);
	}

	/**
	 * Matches rows on date and writes the same date back, so the date does not change; only the
	 * end time and the total are updated.
	 */
	public void editKickerValue(long date, long end, int quantity) {
		ContentValues cv = new ContentValues();
		cv.put(KICKER.KICK_DATE, date);
		cv.put(KICKER.KICK_TIME_END, end);
		cv.put(KICKER.KICK_TOTAL, quantity);
		openToWrite();
		mDatabase.update(KICKER.TABLE, cv, KICKER.KICK_DATE + " = ?", args(date));
	}

	public void editKickerValueWithoutDate(long date, long end, int quantity) {
		ContentValues cv = new ContentValues();
		cv.put(KICKER.KICK_TIME_END, end);
		cv.put(KICKER.KICK_TOTAL, quantity);
		openToWrite();
		// Every row with this date is updated; the date column itself is left alone.
		mDatabase.update(KICKER.TABLE, cv, KICKER.KICK_DATE + " = ?", args(date));
	}

	public void deleteKickerValue(int id) {
		// Deletes a kicker row by its primary key.
		delete(KICKER.TABLE, id);
	}

	public void deleteKickerValue(KickModel kick) {
		delete(KICKER.TABLE, kick.getKicker_id());
	}

	public void insertKickerDataValue(long date, long start) {
		ContentValues cv = new ContentValues();
		cv.put(KICKERDATA.KICKERDATA_DATE, date);
		cv.put(KICKERDATA.KICKERDATA_TIME_START, start);
		openToWrite();
		// The id that insert returns is not used.
		mDatabase.insert(KICKERDATA.TABLE, null, cv);
	}

	/**
	 * The latest kick of that day, positioned on its row.
	 */
	public Cursor getLastKickerDataValuew(long date) {
		// Ordered by start time descending, so the row the cursor is positioned on is the latest
		// kick of that day.
		return query(KICKERDATA.TABLE, KICKERDATA.KICKERDATA_DATE + " = ?", args(date),
				KICKERDATA.KICKERDATA_TIME_START + " DESC");
	}

	public void deleteLastKickerDataValue(long start) {
		openToWrite();
		// Matches on start time across all days, so any rows that share this start value are
		// deleted together.
		mDatabase.delete(KICKERDATA.TABLE, KICKERDATA.KICKERDATA_TIME_START + " = ?", args(start));
	}

	public void deleteKickerDataValues(long date) {
		openToWrite();
		// Removes every kick recorded for that day.
		mDatabase.delete(KICKERDATA.TABLE, KICKERDATA.KICKERDATA_DATE + " = ?", args(date));
	}

	// ------------------------------------------------------------------------------- CONTRACTION

	public void deleteContractionValue(int id) {
		// Deletes a contraction by its primary key.
		delete(CONTRACTION.TABLE, id);
	}

	public void deleteContractionValue(ContractionModel contraction) {
		delete(CONTRACTION.TABLE, contraction.getContraction_id());
	}

	// ------------------------------------------------------------------------------- ALL

	/**
	 * Deletes what the user entered and clears every selection, favourite and done flag. The
	 * seeded rows stay.
	 */
	public void deleteAllTables() {
		// Opened once here because the statements below use mDatabase directly rather than going
		// through the helpers.
		openToWrite();
		// Tables that hold only entries made by the user are emptied completely.
		mDatabase.delete(KICKER.TABLE, null, null);
		mDatabase.delete(KICKERDATA.TABLE, null, null);
		mDatabase.delete(CONTRACTION.TABLE, null, null);
		mDatabase.delete(VISITS.TABLE, null, null);
		mDatabase.delete(WEIGHT.TABLE, null, null);
		mDatabase.delete(NOTES.TABLE, null, null);

		// One ContentValues is reused. It is cleared between groups so that each update writes
		// only the columns meant for that table.
		ContentValues cv = new ContentValues();
		cv.put(TODOTASKS.COL_SEL, 0);
		cv.put(TODOTASKS.COL_DONE, 0);
		mDatabase.update(TODOTASKS.TABLE, cv, TODOTASKS.COL_SEL + " = 1", null);
		mDatabase.update(SHOPPRODUCTS.TABLE, cv, SHOPPRODUCTS.COL_SEL + " = 1", null);

		cv.clear();
		cv.put(NAMES.COL_FAVORITE, 0);
		// Only rows that are favourites now are touched.
		mDatabase.update(NAMES.TABLE, cv, NAMES.COL_FAVORITE + " = 1", null);

		cv.clear();
		cv.put(ELDATRA.COL_SEL, 0);
		// Keyed by the ELDATRA sel column name and also applied to the bag and question tables, so
		// all three must share that name.
		mDatabase.update(ELDATRA.TABLE, cv, ELDATRA.COL_SEL + " = 1", null);
		mDatabase.update(HOSPITALBAG.TABLE, cv, HOSPITALBAG.COL_SEL + " = 1", null);
		mDatabase.update(QUESTIONS.TABLE, cv, QUESTIONS.COL_SEL + " = 1", null);

		cv.clear();
		cv.put(BIRTHPLANCATEGORY.COL_TOTAL, 0);
		// Resets the category totals so that the plan screen lists no categories as holding items.
		mDatabase.update(BIRTHPLANCATEGORY.TABLE, cv, BIRTHPLANCATEGORY.COL_TOTAL + " = 1", null);
	}
}
