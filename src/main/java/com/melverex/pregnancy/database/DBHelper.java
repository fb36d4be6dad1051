/*
 * Defines and seeds the app's local SQLite database. A single shared SQLiteOpenHelper builds
 * sixteen tables from the column-name constants in the nested interfaces. It then fills nine of
 * them with starter rows read from string and integer array resources. Callers get the one
 * instance through getInstance and open the database with the inherited helper methods. The
 * framework calls onCreate on the first open and onUpgrade when DB_VERSION rises. The public
 * interfaces let other code use the same table and column names that the create statements use.
 */
package com.melverex.pregnancy.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.melverex.pregnancy.R;

/**
 * Once getInstance has run, one instance exists per process, so every caller shares the connection
 * that SQLiteOpenHelper opens lazily. Creation and seeding run on whichever thread first asks for
 * a database, not when the object is built.
 */
public class DBHelper extends SQLiteOpenHelper {

	/**
	 * Each table name is appended straight after this prefix in onUpgrade. IF EXISTS keeps an
	 * upgrade from failing when a table is absent.
	 */
	private static final String DROP_TABLE = "DROP TABLE IF EXISTS ";
	/**
	 * The file lives in the app's private database directory. Opening under a different name
	 * creates a separate, empty database rather than upgrading this one.
	 */
	private static final String DB_NAME = "pregnancy.db";
	/**
	 * SQLite stores this as the schema version. Raising it makes the framework call onUpgrade on
	 * the next open. Lowering it makes the open fail, because onDowngrade is not overridden and
	 * the default implementation throws.
	 */
	private static final int DB_VERSION = 1;
	/**
	 * Created lazily, and written and read only inside the synchronized getInstance.
	 */
	private static DBHelper sInstance;

	/*CREATE TABLES*/
    private static final String WEIGHT_CREATE_TABLE = "create table " 
			+ WEIGHT.TABLE + " (" 
			+ WEIGHT.WEIGHT_ID + " integer primary key autoincrement, "
			+ WEIGHT.COL_WEEK + " integer, "
			+ WEIGHT.COL_DATE + " long, "
			+ WEIGHT.COL_VALUE_KG + " real not null, "
			+ WEIGHT.COL_VALUE_LB + " real not null"
			+ ");";
	
	/**
	 * Here _id is integer primary key without autoincrement, so it aliases the rowid and accepts
	 * the explicit ids 0 to 42 from the seeder. The name column has text affinity, so the integers
	 * put into it are stored as text.
	 */
	private static final String GROUP_TABLE_CREATE = "create table " 
			+ TODOCATEGORY.TABLE + "("
			+ TODOCATEGORY.WEEK_ID + " integer primary key, "
			+ TODOCATEGORY.COL_NAME + " text" + ");";

	/**
	 * SQLite has no boolean type, and a declared type of boolean gets NUMERIC affinity. The 0
	 * written to sel and done is therefore stored as the integer 0, and readers compare against
	 * numbers. The week column has integer affinity, so numeric strings placed in it become
	 * integers.
	 */
	private static final String TASK_TABLE_CREATE = "create table " 
			+ TODOTASKS.TABLE + "(" 
			+ TODOTASKS.TASK_ID + " integer primary key autoincrement, "
			+ TODOTASKS.COL_WEEK + " integer, "
			+ TODOTASKS.COL_DAY + " integer, "
			+ TODOTASKS.COL_NAME + " text, "
			+ TODOTASKS.COL_SEL + " boolean, "
			+ TODOTASKS.COL_DONE + " boolean" 
			+ ");";
	
	/**
	 * No id is generated here: the seeder passes the array index as _id, starting at 0.
	 */
	private static final String CATEGORY_TABLE_CREATE = "create table " 
			+ SHOPCATEGORY.TABLE + "("
			+ SHOPCATEGORY.CATEGORY_ID + " integer primary key, "
			+ SHOPCATEGORY.COL_NAME + " text" + ");";

	/**
	 * category holds a shopcategories _id by value only. The schema declares no relation between
	 * the two tables.
	 */
	private static final String PRODUCT_TABLE_CREATE = "create table " 
			+ SHOPPRODUCTS.TABLE + "("
			+ SHOPPRODUCTS.PRODUCT_ID + " integer primary key autoincrement, "
			+ SHOPPRODUCTS.COL_CATEGORY + " integer, "
			+ SHOPPRODUCTS.COL_NAME + " text, "
			+ SHOPPRODUCTS.COL_SEL + " boolean, "
			+ SHOPPRODUCTS.COL_DONE + " boolean" + ");";

	/**
	 * Holds one row per name per sex. Each nationality column holds one integer per row, taken
	 * from the matching resource array. These column names are plain words such as American, which
	 * SQLite matches case-insensitively.
	 */
	private static final String NAMES_CREATE_TABLE = "create table " 
			+ NAMES.TABLE + " ("
			+ NAMES.NAMES_ID + " integer primary key autoincrement, "
			+ NAMES.COL_SEQ + " integer, "
			+ NAMES.COL_SEX + " text, "
			+ NAMES.COL_NAMES + " text, "
			+ NAMES.COL_ORIGIN + " text, "
			+ NAMES.COL_FAVORITE + " boolean, "
			+ NAMES.COL_USA + " integer, "
			+ NAMES.COL_ARB + " integer, "
			+ NAMES.COL_AUS + " integer, "
			+ NAMES.COL_BRA + " integer, "
			+ NAMES.COL_CAN + " integer, "
			+ NAMES.COL_CHI + " integer, "
			+ NAMES.COL_EGY + " integer, "
			+ NAMES.COL_ENG + " integer, "
			+ NAMES.COL_FIN + " integer, "
			+ NAMES.COL_FRE + " integer, "
			+ NAMES.COL_GER + " integer, "
			+ NAMES.COL_GRE + " integer, "
			+ NAMES.COL_IND + " integer, "
			+ NAMES.COL_IRA + " integer, "
			+ NAMES.COL_ITA + " integer, "
			+ NAMES.COL_JAP + " integer, "
			+ NAMES.COL_JEW + " integer, "
			+ NAMES.COL_KOR + " integer, "
			+ NAMES.COL_NOR + " integer, "
			+ NAMES.COL_POL + " integer, "
			+ NAMES.COL_POR + " integer, "
			+ NAMES.COL_RUS + " integer, "
			+ NAMES.COL_SPA + " integer, "
			+ NAMES.COL_SWE + " integer, " 
			+ NAMES.COL_TUR + " integer"
			+ ");";
	
	/**
	 * long is not a SQLite type name; the declared type gives NUMERIC affinity, so Java long
	 * values written here are stored as integers. This table and the five after it, apart from the
	 * seeded ones, start empty.
	 */
	private static final String KICKER_CREATE_TABLE = "create table " 
			+ KICKER.TABLE + " ("
			+ KICKER.KICKER_ID + " integer primary key, "
			+ KICKER.KICK_DATE + " long, "
			+ KICKER.KICK_TIME_START + " long, "
			+ KICKER.KICK_TIME_END + " long, "
			+ KICKER.KICK_TIME_PERIOD + " long, "
			+ KICKER.KICK_TOTAL + " integer" 
			+ ");";
	
	/**
	 * Starts empty because no seeder writes to it. It shares the column names date and starting
	 * with kicker, so any join of the two needs table prefixes.
	 */
	private static final String KICKERDATA_CREATE_TABLE = "create table " 
			+ KICKERDATA.TABLE + " ("
			+ KICKERDATA.KICKERDATA_ID + " integer primary key, "
			+ KICKERDATA.KICKERDATA_DATE + " long, "
			+ KICKERDATA.KICKERDATA_TIME_START + " long" 
			+ ");" ;

	/**
	 * Starts empty because no seeder writes to it. The start, finish and duration columns are
	 * independent, and the schema keeps no rule tying them together.
	 */
	private static final String CONTRACTION_CREATE_TABLE = "create table " 
			+ CONTRACTION.TABLE + " ("
			+ CONTRACTION.CONTRACTION_ID + " integer primary key, "
			+ CONTRACTION.COL_DATE + " long, "
			+ CONTRACTION.COL_TIME_START + " long, "
			+ CONTRACTION.COL_TIME_FINISH + " long, "
			+ CONTRACTION.COL_TIME_DURATION + " long"
			+ ");";

	/**
	 * With autoincrement, ids are never reused after deletion. The seeder never puts name, so
	 * seeded rows carry whose = "app" and a null name.
	 */
	private static final String HOSPITALBAG_CREATE_TABLE = "create table " 
			+ HOSPITALBAG.TABLE + " ("
			+ HOSPITALBAG.BAG_ID + " integer primary key autoincrement, "
			+ HOSPITALBAG.COL_SEQ + " integer, "
			+ HOSPITALBAG.COL_WHOM + " text, "
			+ HOSPITALBAG.COL_WHAT + " text, "
			+ HOSPITALBAG.COL_WHOSE + " text, "                  
			+ HOSPITALBAG.COL_NAME + " text, " 
			+ HOSPITALBAG.COL_SEL + " boolean" 
			+ ");";

	/**
	 * The seeder supplies ids 0 to 11 and starts total at 0 for each row.
	 */
	private static final String BIRTHPLANCATEGORY_TABLE_CREATE = "create table " 
			+ BIRTHPLANCATEGORY.TABLE + "("
			+ BIRTHPLANCATEGORY.CATEGORY_ID + " integer primary key, "
			+ BIRTHPLANCATEGORY.COL_ORDER + " integer, "
			+ BIRTHPLANCATEGORY.COL_TOTAL + " integer" + ");";

	/**
	 * Follows the same pattern as hospitalbag. Seeded rows get seq from 1, whose = "app" and
	 * number read from a string array, while name stays null.
	 */
	private static final String ELDATRA_CREATE_TABLE = "create table " 
			+ ELDATRA.TABLE + " ("
			+ ELDATRA.PLAN_ID + " integer primary key autoincrement, "
			+ ELDATRA.COL_SEQ + " integer, "
			+ ELDATRA.COL_ORDER + " integer, "
			+ ELDATRA.COL_CATEGORY + " text, "
			+ ELDATRA.COL_WHOSE + " text, "                  
			+ ELDATRA.COL_NAME + " text, " 
			+ ELDATRA.COL_SEL + " boolean" 
			+ ");";
	
	/**
	 * Unlike eldatra, _id here has no autoincrement. SQLite therefore assigns one more than the
	 * current largest id and can hand out again the id of a deleted top row.
	 */
	private static final String QUESTIONS_CREATE_TABLE = "create table " 
			+ QUESTIONS.TABLE + " ("
			+ QUESTIONS.QUESTIONS_ID + " integer primary key, "
			+ QUESTIONS.COL_SEQ + " integer, "
			+ QUESTIONS.COL_ORDER + " integer, "
			+ QUESTIONS.COL_CATEGORY + " text, "
			+ QUESTIONS.COL_WHOSE + " text, "                  
			+ QUESTIONS.COL_NAME + " text, " 
			+ QUESTIONS.COL_SEL + " boolean, " 
			+ QUESTIONS.COL_DONE + " boolean" 
			+ ");";

	/**
	 * Starts empty because no seeder writes to it. doctor has integer affinity and event has
	 * NUMERIC affinity, and both store whole-number input as integers.
	 */
	private static final String VISITS_CREATE_TABLE = "create table " 
			+ VISITS.TABLE + " ("
			+ VISITS.VISITS_ID + " integer primary key, "
			+ VISITS.COL_DATE + " long, "
			+ VISITS.COL_NAME + " text, "
			+ VISITS.COL_DOCTOR + " integer, "
			+ VISITS.COL_SEL + " boolean, " 
			+ VISITS.COL_EVENT + " long" 
			+ ");";
	
	/**
	 * The sequence column here is named sequence, not seq as in the other tables, so queries
	 * should go through LIKED.COL_SEQ.
	 */
	private static final String LIKED_CREATE_TABLE = "create table " 
			+ LIKED.TABLE + " ("
			+ LIKED.LIKED_ID + " integer primary key, "
			+ LIKED.COL_SEQ + " integer, "
			+ LIKED.COL_CATEGORY + " text, "
			+ LIKED.COL_SUBCATEGORY + " text, "
			+ LIKED.COL_NAME + " text, " 
			+ LIKED.COL_SEL + " boolean, " 
			+ LIKED.COL_DONE + " boolean" 
			+ ");";
			
	/**
	 * Starts empty because no seeder writes to it. Its number column shares that name with the
	 * order columns of plancategory, eldatra and questions.
	 */
	private static final String NOTES_CREATE_TABLE = "create table " 
			+ NOTES.TABLE + " ("
			+ NOTES.NOTES_ID + " integer primary key, "
			+ NOTES.COL_TITLE + " text, " 
			+ NOTES.COL_DESC + " text, " 
			+ NOTES.COL_DATE + " long, " 
			+ NOTES.COL_CATEGORY + " text, " 
			+ NOTES.COL_NUMBER + " integer, " 
			+ NOTES.COL_SEL + " boolean" 
			+ ");";

	/**
	 * Taken from the application context given to the constructor. Only the seeders read it,
	 * during onCreate, which can run long after construction.
	 */
	private Resources mResources;

	/**
	 * get the main instance of the database
	 * 
	 * @param context
	 * @return the main instance of the DBHelper
	 */
	public static synchronized DBHelper getInstance(Context context) {
		// Because the method is synchronized, the null check and the assignment act as one step,
		// so two threads calling at once still get a single instance. Only the application context
		// is kept, so the singleton never holds an Activity passed in by a caller.
		if (sInstance == null) {
			sInstance = new DBHelper(context.getApplicationContext());
		}
		return sInstance;
	}

	private DBHelper(Context context) {
		// The superclass only records the name and version here. The file is opened, and onCreate
		// or onUpgrade runs, on the first getReadableDatabase or getWritableDatabase call.
		super(context, DB_NAME, null, DB_VERSION);
		mResources = context.getResources();
	}

	/**
	 * SQLiteOpenHelper calls this once, when the file has no schema version yet, inside a
	 * transaction that it manages. An exception in any statement or seeder therefore leaves no
	 * tables behind, and the next open tries again.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		// Every table is created before any seeder runs, because the seeders insert into these
		// tables. Among themselves the creates can run in any order, since no table references
		// another.
		db.execSQL(GROUP_TABLE_CREATE);
		db.execSQL(TASK_TABLE_CREATE);
		db.execSQL(CATEGORY_TABLE_CREATE);
		db.execSQL(PRODUCT_TABLE_CREATE);
		db.execSQL(WEIGHT_CREATE_TABLE);
		db.execSQL(NAMES_CREATE_TABLE);
		db.execSQL(KICKER_CREATE_TABLE);
		db.execSQL(KICKERDATA_CREATE_TABLE);
		db.execSQL(CONTRACTION_CREATE_TABLE);
		db.execSQL(HOSPITALBAG_CREATE_TABLE);
		db.execSQL(BIRTHPLANCATEGORY_TABLE_CREATE);
		db.execSQL(ELDATRA_CREATE_TABLE);
		db.execSQL(QUESTIONS_CREATE_TABLE);
		db.execSQL(VISITS_CREATE_TABLE);
		db.execSQL(LIKED_CREATE_TABLE);
		db.execSQL(NOTES_CREATE_TABLE);

		// Each category seeder runs before its item seeder, although the schema does not require
		// this order. A short resource array in any of these calls throws
		// ArrayIndexOutOfBoundsException and aborts the whole creation.
		insertToDoGroupsWeek(db);
		insertTasks(db);
		insertShopCategory(db);
		insertShopProducts(db);
		insertNames(db);	
		insertHospitalBag(db);
		insertEldaTraCategory(db);
		insertEldaTra(db);
		insertQuestions(db);
	
	}

	/**
	 * Ignores oldVersion and newVersion. For any increase it drops all sixteen tables, including
	 * those that hold only user-entered rows, and rebuilds them. As a result, after an upgrade no
	 * row remains except those the seeders write.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		db.execSQL(DROP_TABLE + TODOCATEGORY.TABLE);
		db.execSQL(DROP_TABLE + TODOTASKS.TABLE);
		db.execSQL(DROP_TABLE + SHOPCATEGORY.TABLE);
		db.execSQL(DROP_TABLE + SHOPPRODUCTS.TABLE);
		db.execSQL(DROP_TABLE + WEIGHT.TABLE);
		db.execSQL(DROP_TABLE + NAMES.TABLE);
		db.execSQL(DROP_TABLE + KICKER.TABLE);
		db.execSQL(DROP_TABLE + KICKERDATA.TABLE);
		db.execSQL(DROP_TABLE + CONTRACTION.TABLE);
		db.execSQL(DROP_TABLE + HOSPITALBAG.TABLE);
		db.execSQL(DROP_TABLE + BIRTHPLANCATEGORY.TABLE);
		db.execSQL(DROP_TABLE + ELDATRA.TABLE);
		db.execSQL(DROP_TABLE + QUESTIONS.TABLE);
		db.execSQL(DROP_TABLE + VISITS.TABLE);
		db.execSQL(DROP_TABLE + LIKED.TABLE);
		db.execSQL(DROP_TABLE + NOTES.TABLE);

		// Reruns every create and all nine seeders. The seeded tables come back with fresh rows
		// whose sel or selected values are 0.
		onCreate(db);

	}

	/**
	 * Writes 43 rows with ids 0 through 42. Row 0 is inserted before the loop, and then i = 0 to
	 * 41 gives ids 1 to 42. Each name repeats its id, and because the column is text it is stored
	 * as text, for example "7" for id 7.
	 */
	private void insertToDoGroupsWeek(SQLiteDatabase db) {

		ContentValues cv = new ContentValues();
		cv.put(TODOCATEGORY.WEEK_ID, 0);
		cv.put(TODOCATEGORY.COL_NAME, 0);
		db.insert(TODOCATEGORY.TABLE, null, cv);

		int lines = 42;
		// One ContentValues is reused for every row. Both keys are overwritten on each pass, so
		// nothing from the id 0 insert carries over.
		for (int i = 0; i < lines; i++) {
			cv.put(TODOCATEGORY.WEEK_ID, i + 1);
			cv.put(TODOCATEGORY.COL_NAME, i + 1);
			db.insert(TODOCATEGORY.TABLE, null, cv);
		}
	}

	private void insertTasks(SQLiteDatabase db) {

		String[] mTasks = mResources.getStringArray(R.array.todo_weeks);
		ContentValues cv = new ContentValues();
		int length = 294;
		for (int i = 0; i < length; i++) {
			// The array value is a string. Integer affinity stores numeric text such as "3" as the
			// integer 3. name is never put, so it is null in every seeded task.
			cv.put(TODOTASKS.COL_WEEK, mTasks[i]);
			cv.put(TODOTASKS.COL_DAY, i + 1);
			cv.put(TODOTASKS.COL_SEL, 0);
			cv.put(TODOTASKS.COL_DONE, 0);
			db.insert(TODOTASKS.TABLE, null, cv);
		}
	}

	/**
	 * Writes one row per entry of shop_categories, using the array index as the id: entry 0
	 * becomes _id 0. Reordering the array changes which id each name receives.
	 */
	private void insertShopCategory(SQLiteDatabase db) {

		String[] categories_shop = mResources
				.getStringArray(R.array.shop_categories);
		ContentValues cv = new ContentValues();

		for (int i = 0; i < categories_shop.length; i++) {

			cv.put(SHOPCATEGORY.CATEGORY_ID, i);
			cv.put(SHOPCATEGORY.COL_NAME, categories_shop[i]);
			db.insert(SHOPCATEGORY.TABLE, null, cv);
		}
	}

	/**
	 * Writes one row per entry of shop_categories_id. Each entry is that product's category id,
	 * stored as an integer when it is numeric text. name is left null. On a fresh table,
	 * autoincrement numbers the products from 1.
	 */
	private void insertShopProducts(SQLiteDatabase db) {

		String[] shop_categories = mResources
				.getStringArray(R.array.shop_categories_id);
		ContentValues cv = new ContentValues();
		for (int i = 0; i < shop_categories.length; i++) {

			cv.put(SHOPPRODUCTS.COL_CATEGORY, shop_categories[i]);
			cv.put(SHOPPRODUCTS.COL_SEL, 0);
			cv.put(SHOPPRODUCTS.COL_DONE, 0);
			db.insert(SHOPPRODUCTS.TABLE, null, cv);
		}
	}

	/**
	 * Builds the names table from 50 integer arrays, 25 for each sex, one per nationality column.
	 * Row k of a sex takes element k of every array for that sex, so each sex's arrays are read in
	 * step by index. The name and origin columns are never put and stay null, and favorite starts
	 * at 0.
	 */
	private void insertNames(SQLiteDatabase db) {

		mResources.getStringArray(R.array.names_boy);
		mResources.getStringArray(R.array.names_girl);

		mResources.getStringArray(R.array.names_origin_boy);
		mResources.getStringArray(R.array.names_origin_girl);

		int mUsaBoy[] = mResources.getIntArray(R.array.names_boy_american);
		int mArbBoy[] = mResources.getIntArray(R.array.names_boy_arabian);
		int mAusBoy[] = mResources.getIntArray(R.array.names_boy_australian);
		int mBraBoy[] = mResources.getIntArray(R.array.names_boy_brazilian);
		int mCanBoy[] = mResources.getIntArray(R.array.names_boy_canadian);
		int mChiBoy[] = mResources.getIntArray(R.array.names_boy_chinese);
		int mEgyBoy[] = mResources.getIntArray(R.array.names_boy_egyptian);
		int mEngBoy[] = mResources.getIntArray(R.array.names_boy_english);
		int mFinBoy[] = mResources.getIntArray(R.array.names_boy_finnish);
		int mFreBoy[] = mResources.getIntArray(R.array.names_boy_french);
		int mGerBoy[] = mResources.getIntArray(R.array.names_boy_german);
		int mGreBoy[] = mResources.getIntArray(R.array.names_boy_greek);
		int mIndBoy[] = mResources.getIntArray(R.array.names_boy_indian);
		int mIranBoy[] = mResources.getIntArray(R.array.names_boy_iranian);
		int mItaBoy[] = mResources.getIntArray(R.array.names_boy_italian);
		int mJapBoy[] = mResources.getIntArray(R.array.names_boy_japanese);
		int mJewBoy[] = mResources.getIntArray(R.array.names_boy_jewish);
		int mKorBoy[] = mResources.getIntArray(R.array.names_boy_korean);
		int mNorwBoy[] = mResources.getIntArray(R.array.names_boy_norwegian);
		int mPolBoy[] = mResources.getIntArray(R.array.names_boy_polish);
		int mPortBoy[] = mResources.getIntArray(R.array.names_boy_portuguese);
		int mRusBoy[] = mResources.getIntArray(R.array.names_boy_russian);
		int mSpaBoy[] = mResources.getIntArray(R.array.names_boy_spanish);
		int mSweBoy[] = mResources.getIntArray(R.array.names_boy_swedish);
		int mTurBoy[] = mResources.getIntArray(R.array.names_boy_turkish);

		int mUsaGirl[] = mResources.getIntArray(R.array.names_girl_american);
		int mArbGirl[] = mResources.getIntArray(R.array.names_girl_arabian);
		int mAusGirl[] = mResources.getIntArray(R.array.names_girl_australian);
		int mBraGirl[] = mResources.getIntArray(R.array.names_girl_brazilian);
		int mCanGirl[] = mResources.getIntArray(R.array.names_girl_canadian);
		int mChiGirl[] = mResources.getIntArray(R.array.names_girl_chinese);
		int mEgyGirl[] = mResources.getIntArray(R.array.names_girl_egyptian);
		int mEngGirl[] = mResources.getIntArray(R.array.names_girl_english);
		int mFinGirl[] = mResources.getIntArray(R.array.names_girl_finnish);
		int mFreGirl[] = mResources.getIntArray(R.array.names_girl_french);
		int mGerGirl[] = mResources.getIntArray(R.array.names_girl_german);
		int mGreGirl[] = mResources.getIntArray(R.array.names_girl_greek);
		int mIndGirl[] = mResources.getIntArray(R.array.names_girl_indian);
		int mIranGirl[] = mResources.getIntArray(R.array.names_girl_iranian);
		int mItaGirl[] = mResources.getIntArray(R.array.names_girl_italian);
		int mJapGirl[] = mResources.getIntArray(R.array.names_girl_japanese);
		int mJewGirl[] = mResources.getIntArray(R.array.names_girl_jewish);
		int mKorGirl[] = mResources.getIntArray(R.array.names_girl_korean);
		int mNorwGirl[] = mResources.getIntArray(R.array.names_girl_norwegian);
		int mPolGirl[] = mResources.getIntArray(R.array.names_girl_polish);
		int mPortGirl[] = mResources.getIntArray(R.array.names_girl_portuguese);
		int mRusGirl[] = mResources.getIntArray(R.array.names_girl_russian);
		int mSpaGirl[] = mResources.getIntArray(R.array.names_girl_spanish);
		int mSweGirl[] = mResources.getIntArray(R.array.names_girl_swedish);
		int mTurGirl[] = mResources.getIntArray(R.array.names_girl_turkish);

		// This one ContentValues serves both loops. The girl loop overwrites every key the boy
		// loop set, sex included, so no boy value reaches a girl row.
		ContentValues cv = new ContentValues();

		int i = 0;
		int lines = mUsaBoy.length;
	    // Every boy country array must be at least as long as names_boy_american, because the USA array
	    // alone sets the row count. A shorter array throws ArrayIndexOutOfBoundsException. The
	    // same ContentValues is reused, and each pass overwrites every key it sets, so no value
	    // carries over between rows.
	    for (i = 0; i < lines; i++) {

			cv.put(NAMES.COL_SEQ, i + 1);
			cv.put(NAMES.COL_SEX, "boy");
			cv.put(NAMES.COL_USA, mUsaBoy[i]);
			cv.put(NAMES.COL_ARB, mArbBoy[i]);
			cv.put(NAMES.COL_AUS, mAusBoy[i]);
			cv.put(NAMES.COL_BRA, mBraBoy[i]);
			cv.put(NAMES.COL_CAN, mCanBoy[i]);
			cv.put(NAMES.COL_CHI, mChiBoy[i]);
			cv.put(NAMES.COL_EGY, mEgyBoy[i]);
			cv.put(NAMES.COL_ENG, mEngBoy[i]);
			cv.put(NAMES.COL_FIN, mFinBoy[i]);
			cv.put(NAMES.COL_FRE, mFreBoy[i]);
			cv.put(NAMES.COL_GER, mGerBoy[i]);
			cv.put(NAMES.COL_GRE, mGreBoy[i]);
			cv.put(NAMES.COL_IND, mIndBoy[i]);
			cv.put(NAMES.COL_IRA, mIranBoy[i]);
			cv.put(NAMES.COL_ITA, mItaBoy[i]);
			cv.put(NAMES.COL_JAP, mJapBoy[i]);
			cv.put(NAMES.COL_JEW, mJewBoy[i]);
			cv.put(NAMES.COL_KOR, mKorBoy[i]);
			cv.put(NAMES.COL_NOR, mNorwBoy[i]);
			cv.put(NAMES.COL_POL, mPolBoy[i]);
			cv.put(NAMES.COL_POR, mPortBoy[i]);
			cv.put(NAMES.COL_RUS, mRusBoy[i]);
			cv.put(NAMES.COL_SPA, mSpaBoy[i]);
			cv.put(NAMES.COL_SWE, mSweBoy[i]);
			cv.put(NAMES.COL_TUR, mTurBoy[i]);
			cv.put(NAMES.COL_FAVORITE, 0);
			db.insert(NAMES.TABLE, null, cv);
		} 
 
		int j = 0;
		// lines is reused and from here holds the girl count. The boy and girl lists may therefore
		// differ in length.
		lines = mUsaGirl.length;
	    // Seq restarts at 1 for girls, so seq is unique only together with sex. Every girl country
	    // array must be at least as long as names_girl_american.
	    for (j = 0; j < lines; j++) {

			cv.put(NAMES.COL_SEQ, j + 1);
			cv.put(NAMES.COL_SEX, "girl");
			cv.put(NAMES.COL_USA, mUsaGirl[j]);
			cv.put(NAMES.COL_ARB, mArbGirl[j]);
			cv.put(NAMES.COL_AUS, mAusGirl[j]);
			cv.put(NAMES.COL_BRA, mBraGirl[j]);
			cv.put(NAMES.COL_CAN, mCanGirl[j]);
			cv.put(NAMES.COL_CHI, mChiGirl[j]);
			cv.put(NAMES.COL_EGY, mEgyGirl[j]);
			cv.put(NAMES.COL_ENG, mEngGirl[j]);
			cv.put(NAMES.COL_FIN, mFinGirl[j]);
			cv.put(NAMES.COL_FRE, mFreGirl[j]);
			cv.put(NAMES.COL_GER, mGerGirl[j]);
			cv.put(NAMES.COL_GRE, mGreGirl[j]);
			cv.put(NAMES.COL_IND, mIndGirl[j]);
			cv.put(NAMES.COL_IRA, mIranGirl[j]);
			cv.put(NAMES.COL_ITA, mItaGirl[j]);
			cv.put(NAMES.COL_JAP, mJapGirl[j]);
			cv.put(NAMES.COL_JEW, mJewGirl[j]);
			cv.put(NAMES.COL_KOR, mKorGirl[j]);
			cv.put(NAMES.COL_NOR, mNorwGirl[j]);
			cv.put(NAMES.COL_POL, mPolGirl[j]);
			cv.put(NAMES.COL_POR, mPortGirl[j]);
			cv.put(NAMES.COL_RUS, mRusGirl[j]);
			cv.put(NAMES.COL_SPA, mSpaGirl[j]);
			cv.put(NAMES.COL_SWE, mSweGirl[j]);
			cv.put(NAMES.COL_TUR, mTurGirl[j]);
			cv.put(NAMES.COL_FAVORITE, 0);
			db.insert(NAMES.TABLE, null, cv);
		} 
	}
	
	/**
	 * The row count follows hospital_bag_whom_array. The for-what array is read at the same index
	 * and must be at least as long. For example, with three entries in each, seq runs from 1 to 3
	 * and row i pairs whom[i] with what[i].
	 */
	private void insertHospitalBag(SQLiteDatabase db) {

		String[] whom = mResources.getStringArray(R.array.hospital_bag_whom_array);
		String[] what = mResources.getStringArray(R.array.hospital_bag_for_what_array);
		ContentValues cv = new ContentValues();
		
		int length = whom.length;
		for (int i = 0; i < length; i++) {

			cv.put(HOSPITALBAG.COL_SEQ, i + 1);
			cv.put(HOSPITALBAG.COL_WHAT, what[i]);
			cv.put(HOSPITALBAG.COL_WHOM, whom[i]);
			// Every seeded row gets whose = "app" and selected = 0, and name stays null. The
			// eldatra and questions seeders use the same marker value.
			cv.put(HOSPITALBAG.COL_WHOSE, "app");
			cv.put(HOSPITALBAG.COL_SEL, 0);
			db.insert(HOSPITALBAG.TABLE, null, cv);
		}
	}
	
	/**
	 * Writes a fixed 12 rows with ids 0 to 11, sets number equal to the id and total to 0. The
	 * count is a literal and does not follow any resource array.
	 */
	private void insertEldaTraCategory(SQLiteDatabase db) {

		ContentValues cv = new ContentValues();
		int lines = 12;
		for (int i = 0; i < lines; i++) {

			cv.put(BIRTHPLANCATEGORY.CATEGORY_ID, i);
			cv.put(BIRTHPLANCATEGORY.COL_ORDER, i);
			cv.put(BIRTHPLANCATEGORY.COL_TOTAL, 0);
			db.insert(BIRTHPLANCATEGORY.TABLE, null, cv);
		}
	}
	
	/**
	 * The row count follows plan_category_keys. plan_numbers is read at the same index and must be
	 * at least as long. Each number entry is a string, and the integer column stores it as an
	 * integer when it is numeric.
	 */
	private void insertEldaTra(SQLiteDatabase db) {

		String[] planCategory = mResources.getStringArray(R.array.plan_category_keys);
		String[] planOrderBy = mResources.getStringArray(R.array.plan_numbers);
		ContentValues cv = new ContentValues();
		
		int length = planCategory.length;
		for (int i = 0; i < length; i++) {

			cv.put(ELDATRA.COL_SEQ, i + 1);
			cv.put(ELDATRA.COL_ORDER, planOrderBy[i]);
			cv.put(ELDATRA.COL_CATEGORY, planCategory[i]);
			cv.put(ELDATRA.COL_WHOSE, "app");
			cv.put(ELDATRA.COL_SEL, 0);
			db.insert(ELDATRA.TABLE, null, cv);
		}
	}
	
	/**
	 * Follows the same pattern as insertEldaTra. question_seed_categories sets the row count, and
	 * question_seed_numbers must be at least as long. seq runs from 1, and ids are assigned by
	 * SQLite because _id is not given.
	 */
	private void insertQuestions(SQLiteDatabase db) {

		String[] questionCategory = mResources.getStringArray(R.array.question_seed_categories);
		String[] questionOrderBy = mResources.getStringArray(R.array.question_seed_numbers);
		ContentValues cv = new ContentValues();
		
		int length = questionCategory.length;
		for (int i = 0; i < length; i++) {

			cv.put(QUESTIONS.COL_SEQ, i + 1);
			cv.put(QUESTIONS.COL_ORDER, questionOrderBy[i]);
			cv.put(QUESTIONS.COL_CATEGORY, questionCategory[i]);
			cv.put(QUESTIONS.COL_WHOSE, "app");
			cv.put(QUESTIONS.COL_SEL, 0);
			// Of the three tables marked with whose = "app", only questions has a done column, and
			// it starts at 0.
			cv.put(QUESTIONS.COL_DONE, 0);
			db.insert(QUESTIONS.TABLE, null, cv);
		}
	}


	// ----------------------------------------------------------------------------------------//
	/**
	 * GROUPS to Weeks TABLE DEFINITION
	 */
	public interface TODOCATEGORY extends BaseColumns {
		/**
		 * Each table interface extends BaseColumns, whose _ID is also "_id", so these id constants
		 * and BaseColumns._ID name the same column. CursorAdapter requires a column with that
		 * name.
		 */
		public static final String TABLE = "todocategories";
		public static final String WEEK_ID = "_id";
		public static final String COL_NAME = "name";

	}

	/**
	 * TASKS TABLE DEFINITION
	 */
	public interface TODOTASKS extends BaseColumns {

		public static final String TABLE = "todotasks";
		public static final String TASK_ID = "_id";
		/**
		 * Both week and day are integer columns, and the seeder fills them in every row.
		 */
		public static final String COL_WEEK = "week";
		public static final String COL_DAY = "day";
		public static final String COL_NAME = "name";
		/**
		 * The short names sel and done are used here. The hospitalbag, eldatra, questions, visits,
		 * liked and notes tables use selected instead, so always go through the constants.
		 */
		public static final String COL_SEL = "sel";
		public static final String COL_DONE = "done";
	}

	/**
	 * GROUPS to SHOPCATEGORY TABLE DEFINITION
	 */
	public interface SHOPCATEGORY extends BaseColumns {

		public static final String TABLE = "shopcategories";
		public static final String CATEGORY_ID = "_id";
		public static final String COL_NAME = "name";
	}

	/**
	 * PRODUCTS TABLE DEFINITION
	 */
	public interface SHOPPRODUCTS extends BaseColumns {

		public static final String TABLE = "shopproducts";
		public static final String PRODUCT_ID = "_id";
		/**
		 * Holds a shopcategories _id value. The seeder takes it from shop_categories_id.
		 */
		public static final String COL_CATEGORY = "category";
		public static final String COL_NAME = "name";
		public static final String COL_SEL = "sel";
		public static final String COL_DONE = "done";
	}

	/**
	 * WEIGHT TABLE DEFINITION
	 */

	public interface WEIGHT extends BaseColumns {

		public static final String TABLE = "weight";
		public static final String WEIGHT_ID = "_id";
		public static final String COL_WEEK = "week";
		public static final String COL_DATE = "date";
		/**
		 * Both units are stored and both columns are not null, so every insert must supply kg and
		 * lb together. Nothing here converts one unit into the other.
		 */
		public static final String COL_VALUE_KG = "valuekg";
		public static final String COL_VALUE_LB = "valuelb";
	}

	/**
	 * NAMES TABLE DEFINITION
	 */

	public interface NAMES extends BaseColumns {

		public static final String TABLE = "names";
		public static final String NAMES_ID = "_id";
		public static final String COL_SEQ = "seq";
		public static final String COL_SEX = "sex";
		/**
		 * The column is named name even though the constant is COL_NAMES. Seeded rows leave both
		 * this column and origin null.
		 */
		public static final String COL_NAMES = "name";
		public static final String COL_ORIGIN = "origin";
		public static final String COL_FAVORITE = "favorite";
		/**
		 * The constant values from here down are used in the SQL as they stand. Each holds the
		 * integer for that nationality from the matching resource array.
		 */
		public static final String COL_USA = "American";
		public static final String COL_ARB = "Arabian";
		public static final String COL_AUS = "Australian";
		public static final String COL_BRA = "Brazilian";
		public static final String COL_CAN = "Canadian";
		public static final String COL_CHI = "Chinese";
		public static final String COL_EGY = "Egyptian";
		public static final String COL_ENG = "English";
		public static final String COL_FIN = "Finnish";
		public static final String COL_FRE = "French";
		public static final String COL_GER = "German";
		public static final String COL_GRE = "Greek";
		public static final String COL_IND = "Indian";
		public static final String COL_IRA = "Iranian";
		public static final String COL_ITA = "Italian";
		public static final String COL_JAP = "Japanese";
		public static final String COL_JEW = "Jewish";
		public static final String COL_KOR = "Korean";
		public static final String COL_NOR = "Norwegian";
		public static final String COL_POL = "Polish";
		public static final String COL_POR = "Portuguese";
		public static final String COL_RUS = "Russian";
		public static final String COL_SPA = "Spanish";
		public static final String COL_SWE = "Swedish";
		public static final String COL_TUR = "Turkish";

	}

	/**
	 * KICKER TABLE DEFINITION
	 */

	public interface KICKER extends BaseColumns {
		public static final String TABLE = "kicker";
		public static final String KICKER_ID = "_id";
		public static final String KICK_DATE = "date";
		/**
		 * starting pairs with ending here, whereas contraction pairs starting with finishing.
		 */
		public static final String KICK_TIME_START = "starting";
		public static final String KICK_TIME_END = "ending";
		public static final String KICK_TIME_PERIOD = "period";
		/**
		 * The column holds the kick count under the name quantity.
		 */
		public static final String KICK_TOTAL = "quantity";
	}

	public interface KICKERDATA extends BaseColumns {
		public static final String TABLE = "kickerdata";
		public static final String KICKERDATA_ID = "_id";
		public static final String KICKERDATA_DATE = "date";
		public static final String KICKERDATA_TIME_START = "starting";
	}

	/**
	 * CONTRACTION TABLE DEFINITION
	 */
	public interface CONTRACTION extends BaseColumns {
		public static final String TABLE = "contraction";
		public static final String CONTRACTION_ID = "_id";
		public static final String COL_DATE = "date";
		/**
		 * Also called starting, as in kicker and kickerdata, which matters when these tables are
		 * joined.
		 */
		public static final String COL_TIME_START = "starting";
		public static final String COL_TIME_FINISH = "finishing";
		public static final String COL_TIME_DURATION = "duration";
	}
	
	/**
	 * HOSPITAL BAG TABLE DEFINITION
	 */
	public interface HOSPITALBAG extends BaseColumns {

		public static final String TABLE = "hospitalbag";
		public static final String BAG_ID = "_id";
		public static final String COL_SEQ = "seq";
		public static final String COL_WHOM = "whom";
		/**
		 * The constant COL_WHAT maps to the column forwhat.
		 */
		public static final String COL_WHAT = "forwhat";
		public static final String COL_NAME = "name";
		public static final String COL_WHOSE = "whose";
		public static final String COL_SEL = "selected";
	}

	/**
	 * BIRTHPLANCATEGORY TABLE DEFINITION
	 */
	public interface BIRTHPLANCATEGORY extends BaseColumns {

		public static final String TABLE = "plancategory";
		public static final String CATEGORY_ID = "_id";
		/**
		 * "number" is also the order column in eldatra and questions, so a join needs a table
		 * prefix.
		 */
		public static final String COL_ORDER = "number";
		public static final String COL_TOTAL = "total";
	}
	
	/**
	 * ELDATRA TABLE DEFINITION
	 */
	public interface ELDATRA extends BaseColumns {

		public static final String TABLE = "eldatra";
		public static final String PLAN_ID = "_id";
		public static final String COL_SEQ = "seq";
		public static final String COL_ORDER = "number";
		public static final String COL_CATEGORY = "category";
		public static final String COL_NAME = "name";
		public static final String COL_WHOSE = "whose";
		public static final String COL_SEL = "selected";
	}
	
	/**
	 * QUESTIONS TABLE DEFINITION
	 */
	public interface QUESTIONS extends BaseColumns {

		public static final String TABLE = "questions";
		public static final String QUESTIONS_ID = "_id";
		public static final String COL_SEQ = "seq";
		public static final String COL_ORDER = "number";
		public static final String COL_CATEGORY = "category";
		public static final String COL_NAME = "name";
		public static final String COL_WHOSE = "whose";
		public static final String COL_SEL = "selected";
		public static final String COL_DONE = "done";
	}
	
	/**
	 * VISITS TABLE DEFINITION
	 */
	public interface VISITS extends BaseColumns {

		public static final String TABLE = "visits";
		public static final String VISITS_ID = "_id";
		public static final String COL_DATE = "date";
		public static final String COL_NAME = "name";
		/**
		 * Declared integer, unlike the date and event columns, which are declared long.
		 */
		public static final String COL_DOCTOR = "doctor";
		public static final String COL_SEL = "selected";
		public static final String COL_EVENT = "event";
	}
	
	/**
	 * LIKED TABLE DEFINITION
	 */
	public interface LIKED extends BaseColumns {

		public static final String TABLE = "liked";
		public static final String LIKED_ID = "_id";
		public static final String COL_SEQ = "sequence";
		public static final String COL_CATEGORY = "category";
		public static final String COL_SUBCATEGORY = "subcategory";
		public static final String COL_NAME = "name";
		public static final String COL_SEL = "selected";
		public static final String COL_DONE = "done";
	}
	
	/**
	 * NOTES TABLE DEFINITION
	 */
	public interface NOTES extends BaseColumns {

		public static final String TABLE = "notes";
		public static final String NOTES_ID = "_id";
		public static final String COL_TITLE = "title";
		public static final String COL_DESC = "description";
		public static final String COL_DATE = "date";
		public static final String COL_CATEGORY = "category";
		/**
		 * Shares the name number with the order columns of plancategory, eldatra and questions, so
		 * a join needs table prefixes.
		 */
		public static final String COL_NUMBER = "number";
		public static final String COL_SEL = "selected";
	}
	
	
}
