package app.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates and seeds the SQLite schema on first open and rebuilds it from scratch on any version
 * change.
 */
public final class AppDatabaseHelper extends SQLiteOpenHelper {
	
	/**
	 * Must be assigned before the first getReadableDatabase or getWritableDatabase call that
	 * creates or upgrades the file. onCreate reads every seed array from it, and the constructor
	 * leaves it null.
	 */
	public Resources resources;
	public static AppDatabaseHelper instance;
	
	public AppDatabaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// создаём таблицы
		
		db.execSQL("create table todocategories("
				+ "_id integer primary key, name text"
				+ ");");
		
		// Tables declared autoincrement never reuse the id of a deleted row. The plain integer
		// primary key tables may give out max+1 again after the top row is deleted.
		db.execSQL("create table todotasks("
				+ "_id integer primary key autoincrement, week integer, day integer, name text, sel boolean, done boolean"
				+ ");");
		
		db.execSQL("create table shopcategories("
				+ "_id integer primary key, name text"
				+ ");");
				
		db.execSQL("create table shopproducts("
				+ "_id integer primary key autoincrement, category integer, name text, sel boolean, done boolean"
				+ ");");
		
		// valuekg and valuelb are not null, so an insert missing either one fails.
		db.execSQL("create table weight ("
				+ "_id integer primary key autoincrement, week integer, date long, valuekg real not null, valuelb real not null"
				+ ");");
		
		db.execSQL("create table names ("
				+ "_id integer primary key autoincrement, seq integer, sex text, name text, origin text, favorite boolean, "
				+ "American integer, Arabian integer, Australian integer, Brazilian integer, Canadian integer, Chinese integer, Egyptian integer, "
				+ "English integer, Finnish integer, French integer, German integer, Greek integer, Indian integer, Iranian integer, Italian integer, "
				+ "Japanese integer, Jewish integer, Korean integer, Norwegian integer, Polish integer, Portuguese integer, Russian integer, "
				+ "Spanish integer, Swedish integer, Turkish integer"
				+ ");");
		
		db.execSQL("create table kicker ("
				+ "_id integer primary key, date long, starting long, ending long, period long, quantity integer"
				+ ");");
		
		db.execSQL("create table kickerdata ("
				+ "_id integer primary key, date long, starting long"
				+ ");");
		
		db.execSQL("create table contraction ("
				+ "_id integer primary key, date long, starting long, finishing long, duration long"
				+ ");");
		
		db.execSQL("create table hospitalbag ("
				+ "_id integer primary key autoincrement, seq integer, whom text, forwhat text, whose text, name text, selected boolean"
				+ ");");
		
		db.execSQL("create table plancategory("
				+ "_id integer primary key, number integer, total integer"
				+ ");");
		
		db.execSQL("create table eldatra ("
				+ "_id integer primary key autoincrement, seq integer, number integer, category text, whose text, name text, selected boolean"
				+ ");");
		
		db.execSQL("create table questions ("
				+ "_id integer primary key, seq integer, number integer, category text, whose text, name text, selected boolean, done boolean"
				+ ");");
		
		db.execSQL("create table visits ("
				+ "_id integer primary key, date long, name text, doctor integer, selected boolean, event long"
				+ ");");

		db.execSQL("create table liked ("
				+ "_id integer primary key, sequence integer, category text, subcategory text, name text, selected boolean, done boolean"
				+ ");");
		
		db.execSQL("create table notes ("
				+ "_id integer primary key, title text, description text, date long, category text, number integer, selected boolean"
				+ ");");
		
		
		
		
		// формируем данные для таблицы todocategories
		
		ContentValues cv = new ContentValues();
		
		// cv is reused, so each put overwrites the same two keys. The table ends with 43 rows, _id
		// 0 through 42, with name equal to _id.
		cv.put("_id", 0);
		cv.put("name", 0);
		db.insert("todocategories", null, cv);

		for (int i = 0; i < 42; i++) {
			int n = i + 1;
			cv.put("_id", n);
			cv.put("name", n);
			db.insert("todocategories", null, cv);
		}
		
		
		
		// формируем данные для таблицы todotasks
		
		String[] tasks = resources.getStringArray(2130903758);
		// The count is fixed, so the tasks array needs at least 294 entries. A shorter one throws
		// ArrayIndexOutOfBoundsException, and since SQLiteOpenHelper runs onCreate in a
		// transaction, the whole creation rolls back and is tried again on the next open. day runs
		// 1 through 294.
		for (int i = 0; i < 294; i++) {
			cv = new ContentValues();
			cv.put("week", tasks[i]);
			int n = i + 1;
			cv.put("day", n);
			cv.put("sel", 0);
			cv.put("done", 0);
			// db.insert returns -1 instead of throwing when a row is rejected, so a failed seed
			// row is skipped without aborting creation.
			db.insert("todotasks", null, cv);
		}
		
		
		
		// формируем данные для таблицы shopcategories
		
		String[] shopcat = resources.getStringArray(2130903054);
		for (int i =0; i < shopcat.length; i++) {
			cv = new ContentValues();
			// _id equals the array index, starting at 0.
			cv.put("_id", i);
			cv.put("name", shopcat[i]);
			db.insert("shopcategories", null, cv);
		}

		
		
		// формируем данные для таблицы shopproducts
		
		String[] shopproduct = resources.getStringArray(2130903748);
		for (int i = 0; i < shopproduct.length; i++) {
			cv = new ContentValues();
			// The category column has integer affinity, so SQLite stores a numeric string from the
			// array as an integer.
			cv.put("category", shopproduct[i]);
			cv.put("sel", 0);
			cv.put("done", 0);
			db.insert("shopproducts", null, cv);
		}
		
		

		// формируем данные для таблицы names
		
		// these arrays are loaded but not used
		resources.getStringArray(2130903669);
		resources.getStringArray(2130903697);
		resources.getStringArray(2130903723);
		resources.getStringArray(2130903724);
		
		int[] boyAmerican = resources.getIntArray(2130903694);
		int[] boyArabian = resources.getIntArray(2130903670);
		int[] boyAustralian = resources.getIntArray(2130903671);
		int[] boyBrazilian = resources.getIntArray(2130903672);
		int[] boyCanadian = resources.getIntArray(2130903673);
		int[] boyChinese = resources.getIntArray(2130903674);
		int[] boyEgyptian = resources.getIntArray(2130903675);
		int[] boyEnglish = resources.getIntArray(2130903676);
		int[] boyFinnish = resources.getIntArray(2130903677);
		int[] boyFrench = resources.getIntArray(2130903678);
		int[] boyGerman = resources.getIntArray(2130903679);
		int[] boyGreek = resources.getIntArray(2130903680);
		int[] boyIndian = resources.getIntArray(2130903681);
		int[] boyIranian = resources.getIntArray(2130903682);
		int[] boyItalian = resources.getIntArray(2130903683);
		int[] boyJapanese = resources.getIntArray(2130903684);
		int[] boyJewish = resources.getIntArray(2130903685);
		int[] boyKorean = resources.getIntArray(2130903686);
		int[] boyNorwegian = resources.getIntArray(2130903687);
		int[] boyPolish = resources.getIntArray(2130903688);
		int[] boyPortuguese = resources.getIntArray(2130903689);
		int[] boyRussian = resources.getIntArray(2130903690);
		int[] boySpanish = resources.getIntArray(2130903691);
		int[] boySwedish = resources.getIntArray(2130903692);
		int[] boyTurkish = resources.getIntArray(2130903693);
		
		int[] girlAmerican = resources.getIntArray(2130903722);
		int[] girlArabian = resources.getIntArray(2130903698);
		int[] girlAustralian = resources.getIntArray(2130903699);
		int[] girlBrazilian = resources.getIntArray(2130903700);
		int[] girlCanadian = resources.getIntArray(2130903701);
		int[] girlChinese = resources.getIntArray(2130903702);
		int[] girlEgyptian = resources.getIntArray(2130903703);
		int[] girlEnglish = resources.getIntArray(2130903704);
		int[] girlFinnish = resources.getIntArray(2130903705);
		int[] girlFrench = resources.getIntArray(2130903706);
		int[] girlGerman = resources.getIntArray(2130903707);
		int[] girlGreek = resources.getIntArray(2130903708);
		int[] girlIndian = resources.getIntArray(2130903709);
		int[] girlIranian = resources.getIntArray(2130903710);
		int[] girlItalian = resources.getIntArray(2130903711);
		int[] girlJapanese = resources.getIntArray(2130903712);
		int[] girlJewish = resources.getIntArray(2130903713);
		int[] girlKorean = resources.getIntArray(2130903714);
		int[] girlNorwegian = resources.getIntArray(2130903715);
		int[] girlPolish = resources.getIntArray(2130903716);
		int[] girlPortuguese = resources.getIntArray(2130903717);
		int[] girlRussian = resources.getIntArray(2130903718);
		int[] girlSpanish = resources.getIntArray(2130903719);
		int[] girlSwedish = resources.getIntArray(2130903720);
		int[] girlTurkish = resources.getIntArray(2130903721);
		
		// Every boy array is read at index i, so each must be at least as long as boyAmerican. The
		// girl loop below has the same rule against girlAmerican.
		for (int i = 0; i < boyAmerican.length; i++) {
			cv = new ContentValues();
			cv.put("seq", i + 1);
			cv.put("sex", "boy");
			cv.put("American", boyAmerican[i]);
			cv.put("Arabian", boyArabian[i]);
			cv.put("Australian", boyAustralian[i]);
			cv.put("Brazilian", boyBrazilian[i]);
			cv.put("Canadian", boyCanadian[i]);
			cv.put("Chinese", boyChinese[i]);
			cv.put("Egyptian", boyEgyptian[i]);
			cv.put("English", boyEnglish[i]);
			cv.put("Finnish", boyFinnish[i]);
			cv.put("French", boyFrench[i]);
			cv.put("German", boyGerman[i]);
			cv.put("Greek", boyGreek[i]);
			cv.put("Indian", boyIndian[i]);
			cv.put("Iranian", boyIranian[i]);
			cv.put("Italian", boyItalian[i]);
			cv.put("Japanese", boyJapanese[i]);
			cv.put("Jewish", boyJewish[i]);
			cv.put("Korean", boyKorean[i]);
			cv.put("Norwegian", boyNorwegian[i]);
			cv.put("Polish", boyPolish[i]);
			cv.put("Portuguese", boyPortuguese[i]);
			cv.put("Russian", boyRussian[i]);
			cv.put("Spanish", boySpanish[i]);
			cv.put("Swedish", boySwedish[i]);
			cv.put("Turkish", boyTurkish[i]);
			cv.put("favorite", 0);
			db.insert("names", null, cv);
		}

		for (int i = 0; i < girlAmerican.length; i++) {
			cv = new ContentValues();
			// seq restarts at 1 for girls, so a names row is identified by sex together with seq,
			// not by seq alone.
			cv.put("seq", i + 1);
			cv.put("sex", "girl");
			cv.put("American", girlAmerican[i]);
			cv.put("Arabian", girlArabian[i]);
			cv.put("Australian", girlAustralian[i]);
			cv.put("Brazilian", girlBrazilian[i]);
			cv.put("Canadian", girlCanadian[i]);
			cv.put("Chinese", girlChinese[i]);
			cv.put("Egyptian", girlEgyptian[i]);
			cv.put("English", girlEnglish[i]);
			cv.put("Finnish", girlFinnish[i]);
			cv.put("French", girlFrench[i]);
			cv.put("German", girlGerman[i]);
			cv.put("Greek", girlGreek[i]);
			cv.put("Indian", girlIndian[i]);
			cv.put("Iranian", girlIranian[i]);
			cv.put("Italian", girlItalian[i]);
			cv.put("Japanese", girlJapanese[i]);
			cv.put("Jewish", girlJewish[i]);
			cv.put("Korean", girlKorean[i]);
			cv.put("Norwegian", girlNorwegian[i]);
			cv.put("Polish", girlPolish[i]);
			cv.put("Portuguese", girlPortuguese[i]);
			cv.put("Russian", girlRussian[i]);
			cv.put("Spanish", girlSpanish[i]);
			cv.put("Swedish", girlSwedish[i]);
			cv.put("Turkish", girlTurkish[i]);
			cv.put("favorite", 0);
			db.insert("names", null, cv);
		}
		
		
		
		// формируем данные для таблицы hospitalbag
		
		String[] hospitalbagWhom = resources.getStringArray(2130903078);
		String[] hospitalbagFor = resources.getStringArray(2130903075);
		
		// hospitalbagFor is read at the same index, so it must be at least as long as
		// hospitalbagWhom.
		for (int i = 0; i < hospitalbagWhom.length; i++) {
			cv = new ContentValues();
			cv.put("seq", i + 1);
			cv.put("forwhat", hospitalbagFor[i]);
			cv.put("whom", hospitalbagWhom[i]);
			// Seeded rows are marked with whose = "app".
			cv.put("whose", "app");
			cv.put("selected", 0);
			db.insert("hospitalbag", null, cv);
		}
		
		
		
		// формируем данные для таблицы plancategory
		
		for (int i = 0; i < 12; i++) {
			cv = new ContentValues();
			cv.put("_id", i);
			cv.put("number", i);
			cv.put("total", 0);
			db.insert("plancategory", null, cv);
		}
		
		
		
		// формируем данные для таблицы eldatra
		
		String[] cat = resources.getStringArray(2130903728);
		String[] plan = resources.getStringArray(2130903730);
		
		// plan is read at each index of cat, so it must be at least as long as cat.
		for (int i = 0; i < cat.length; i++) {
			cv = new ContentValues();
			cv.put("seq", i + 1);
			cv.put("number", plan[i]);
			cv.put("category", cat[i]);
			cv.put("whose", "app");
			cv.put("selected", 0);
			db.insert("eldatra", null, cv);
		}
		
		
		
		// формируем данные для таблицы questions
		String[] qcat = resources.getStringArray(2130903738);
		String[] quest = resources.getStringArray(2130903740);
		
		// quest is read at each index of qcat, so it must be at least as long as qcat.
		for (int i = 0; i < qcat.length; i++) {
			cv = new ContentValues();
			cv.put("seq", i + 1);
			cv.put("number", quest[i]);
			cv.put("category", qcat[i]);
			cv.put("whose", "app");
			cv.put("selected", 0);
			cv.put("done", 0);
			db.insert("questions", null, cv);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Every table is dropped, so any version bump deletes user entries such as weight, visits
		// and notes and reseeds the defaults. The drops must come before onCreate because its
		// create statements lack IF NOT EXISTS. A table added to onCreate needs a drop here too.
		db.execSQL("DROP TABLE IF EXISTS todocategories");
		db.execSQL("DROP TABLE IF EXISTS todotasks");
		db.execSQL("DROP TABLE IF EXISTS shopcategories");
		db.execSQL("DROP TABLE IF EXISTS shopproducts");
		db.execSQL("DROP TABLE IF EXISTS weight");
		db.execSQL("DROP TABLE IF EXISTS names");
		db.execSQL("DROP TABLE IF EXISTS kicker");
		db.execSQL("DROP TABLE IF EXISTS kickerdata");
		db.execSQL("DROP TABLE IF EXISTS contraction");
		db.execSQL("DROP TABLE IF EXISTS hospitalbag");
		db.execSQL("DROP TABLE IF EXISTS plancategory");
		db.execSQL("DROP TABLE IF EXISTS eldatra");
		db.execSQL("DROP TABLE IF EXISTS questions");
		db.execSQL("DROP TABLE IF EXISTS visits");
		db.execSQL("DROP TABLE IF EXISTS liked");
		db.execSQL("DROP TABLE IF EXISTS notes");
		onCreate(db);
	}
	
}
