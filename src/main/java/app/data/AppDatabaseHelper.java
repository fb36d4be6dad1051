/*
 * Builds and seeds the app's SQLite schema through the Android SQLiteOpenHelper lifecycle. When
 * the database file is first opened, onCreate creates sixteen tables and fills most of the lookup
 * and checklist tables from string and integer array resources. The public resources field must
 * therefore be assigned before the first database request. The weight, kicker, kickerdata,
 * contraction, visits, liked and notes tables start empty. On any version change onUpgrade drops
 * all sixteen tables and reruns onCreate, so every stored row is replaced by fresh seed data.
 */
package app.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.melverex.pregnancy.R;

/**
 * SQLiteOpenHelper does not open the database in the constructor; it calls onCreate or onUpgrade
 * only on the first getWritableDatabase or getReadableDatabase call.
 */
public final class AppDatabaseHelper extends SQLiteOpenHelper {
	
	/**
	 * Only onCreate reads this field, and the constructor does not set it. A caller must assign it
	 * before the first database access that triggers creation, or the first getStringArray call
	 * throws NullPointerException.
	 */
	public Resources resources;
	public static AppDatabaseHelper instance;
	
	/**
	 * Passes name and version straight to SQLiteOpenHelper. A version higher than the one stored
	 * in the file makes the next open call onUpgrade, which wipes all data.
	 */
	public AppDatabaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
	
	/**
	 * SQLiteOpenHelper runs this once, when the database file does not yet exist, and wraps it in
	 * a transaction. An exception from a missing resource or a too-short array therefore rolls
	 * back every table, and the next open retries creation.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// создаём таблицы
		
		db.execSQL("create table todocategories("
				+ "_id integer primary key, name text"
				+ ");");
		
		db.execSQL("create table todotasks("
				+ "_id integer primary key autoincrement, week integer, day integer, name text, sel boolean, done boolean"
				+ ");");
		
		db.execSQL("create table shopcategories("
				+ "_id integer primary key, name text"
				+ ");");
				
		// SQLite has no boolean storage class, so sel, done, selected and favorite columns get
		// numeric affinity. The seed loops store 0 in them.
		db.execSQL("create table shopproducts("
				+ "_id integer primary key autoincrement, category integer, name text, sel boolean, done boolean"
				+ ");");
		
		// Both valuekg and valuelb are not null, so any insert into weight must supply both values
		// or SQLite rejects the row.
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
		
		cv.put("_id", 0);
		cv.put("name", 0);
		db.insert("todocategories", null, cv);

		// Together with the row above, this loop gives 43 rows, _id 0 through 42, each named by
		// its own id.
		for (int i = 0; i < 42; i++) {
			int n = i + 1;
			cv.put("_id", n);
			cv.put("name", n);
			db.insert("todocategories", null, cv);
		}
		
		
		
		// формируем данные для таблицы todotasks
		
		String[] tasks = resources.getStringArray(R.array.todo_weeks);
		for (int i = 0; i < 294; i++) {
			cv = new ContentValues();
			cv.put("week", tasks[i]);
			int n = i + 1;
			cv.put("day", n);
			cv.put("sel", 0);
			cv.put("done", 0);
			db.insert("todotasks", null, cv);
		}
		
		
		
		// формируем данные для таблицы shopcategories
		
		String[] shopcat = resources.getStringArray(R.array.shop_categories);
		// Each category's _id equals its array index, starting at 0, so reordering shop_categories
		// changes which id each name gets.
		for (int i =0; i < shopcat.length; i++) {
			cv = new ContentValues();
			cv.put("_id", i);
			cv.put("name", shopcat[i]);
			db.insert("shopcategories", null, cv);
		}

		
		
		// формируем данные для таблицы shopproducts
		
		String[] shopproduct = resources.getStringArray(R.array.shop_categories_id);
		// Inserts one product row per entry of shop_categories_id, setting only category, sel and
		// done. The name stays null, and autoincrement assigns _id.
		for (int i = 0; i < shopproduct.length; i++) {
			cv = new ContentValues();
			cv.put("category", shopproduct[i]);
			cv.put("sel", 0);
			cv.put("done", 0);
			db.insert("shopproducts", null, cv);
		}
		
		

		// формируем данные для таблицы names
		
		// these arrays are loaded but not used
		resources.getStringArray(R.array.names_boy);
		resources.getStringArray(R.array.names_girl);
		resources.getStringArray(R.array.meanings_boy);
		resources.getStringArray(R.array.meanings_girl);
		
		// Each country array is read at the same index as boyAmerican, so all 25 boy arrays must
		// be at least as long as boyAmerican or the loop throws ArrayIndexOutOfBoundsException.
		// The girl arrays follow the same rule against girlAmerican.
		int[] boyAmerican = resources.getIntArray(R.array.names_boy_american);
		int[] boyArabian = resources.getIntArray(R.array.names_boy_arabian);
		int[] boyAustralian = resources.getIntArray(R.array.names_boy_australian);
		int[] boyBrazilian = resources.getIntArray(R.array.names_boy_brazilian);
		int[] boyCanadian = resources.getIntArray(R.array.names_boy_canadian);
		int[] boyChinese = resources.getIntArray(R.array.names_boy_chinese);
		int[] boyEgyptian = resources.getIntArray(R.array.names_boy_egyptian);
		int[] boyEnglish = resources.getIntArray(R.array.names_boy_english);
		int[] boyFinnish = resources.getIntArray(R.array.names_boy_finnish);
		int[] boyFrench = resources.getIntArray(R.array.names_boy_french);
		int[] boyGerman = resources.getIntArray(R.array.names_boy_german);
		int[] boyGreek = resources.getIntArray(R.array.names_boy_greek);
		int[] boyIndian = resources.getIntArray(R.array.names_boy_indian);
		int[] boyIranian = resources.getIntArray(R.array.names_boy_iranian);
		int[] boyItalian = resources.getIntArray(R.array.names_boy_italian);
		int[] boyJapanese = resources.getIntArray(R.array.names_boy_japanese);
		int[] boyJewish = resources.getIntArray(R.array.names_boy_jewish);
		int[] boyKorean = resources.getIntArray(R.array.names_boy_korean);
		int[] boyNorwegian = resources.getIntArray(R.array.names_boy_norwegian);
		int[] boyPolish = resources.getIntArray(R.array.names_boy_polish);
		int[] boyPortuguese = resources.getIntArray(R.array.names_boy_portuguese);
		int[] boyRussian = resources.getIntArray(R.array.names_boy_russian);
		int[] boySpanish = resources.getIntArray(R.array.names_boy_spanish);
		int[] boySwedish = resources.getIntArray(R.array.names_boy_swedish);
		int[] boyTurkish = resources.getIntArray(R.array.names_boy_turkish);
		
		int[] girlAmerican = resources.getIntArray(R.array.names_girl_american);
		int[] girlArabian = resources.getIntArray(R.array.names_girl_arabian);
		int[] girlAustralian = resources.getIntArray(R.array.names_girl_australian);
		int[] girlBrazilian = resources.getIntArray(R.array.names_girl_brazilian);
		int[] girlCanadian = resources.getIntArray(R.array.names_girl_canadian);
		int[] girlChinese = resources.getIntArray(R.array.names_girl_chinese);
		int[] girlEgyptian = resources.getIntArray(R.array.names_girl_egyptian);
		int[] girlEnglish = resources.getIntArray(R.array.names_girl_english);
		int[] girlFinnish = resources.getIntArray(R.array.names_girl_finnish);
		int[] girlFrench = resources.getIntArray(R.array.names_girl_french);
		int[] girlGerman = resources.getIntArray(R.array.names_girl_german);
		int[] girlGreek = resources.getIntArray(R.array.names_girl_greek);
		int[] girlIndian = resources.getIntArray(R.array.names_girl_indian);
		int[] girlIranian = resources.getIntArray(R.array.names_girl_iranian);
		int[] girlItalian = resources.getIntArray(R.array.names_girl_italian);
		int[] girlJapanese = resources.getIntArray(R.array.names_girl_japanese);
		int[] girlJewish = resources.getIntArray(R.array.names_girl_jewish);
		int[] girlKorean = resources.getIntArray(R.array.names_girl_korean);
		int[] girlNorwegian = resources.getIntArray(R.array.names_girl_norwegian);
		int[] girlPolish = resources.getIntArray(R.array.names_girl_polish);
		int[] girlPortuguese = resources.getIntArray(R.array.names_girl_portuguese);
		int[] girlRussian = resources.getIntArray(R.array.names_girl_russian);
		int[] girlSpanish = resources.getIntArray(R.array.names_girl_spanish);
		int[] girlSwedish = resources.getIntArray(R.array.names_girl_swedish);
		int[] girlTurkish = resources.getIntArray(R.array.names_girl_turkish);
		
		// Inserts one names row per index, with seq counted from 1 separately for boys and girls,
		// so sex plus seq tells seeded rows apart. For example, index 0 of the boy arrays becomes
		// the row with sex boy and seq 1. The name and origin columns stay null, and favorite
		// starts at 0.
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

		// Girl rows are inserted after all boy rows, so their autoincrement _id values continue
		// after the last boy _id while seq restarts at 1.
		for (int i = 0; i < girlAmerican.length; i++) {
			cv = new ContentValues();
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
		
		String[] hospitalbagWhom = resources.getStringArray(R.array.hospital_bag_whom_array);
		String[] hospitalbagFor = resources.getStringArray(R.array.hospital_bag_for_what_array);
		
		// hospitalbagFor is read at the same index as hospitalbagWhom and must be at least as
		// long. The name column is left null, and whose is "app" for every seeded item.
		for (int i = 0; i < hospitalbagWhom.length; i++) {
			cv = new ContentValues();
			cv.put("seq", i + 1);
			cv.put("forwhat", hospitalbagFor[i]);
			cv.put("whom", hospitalbagWhom[i]);
			cv.put("whose", "app");
			cv.put("selected", 0);
			db.insert("hospitalbag", null, cv);
		}
		
		
		
		// формируем данные для таблицы plancategory
		
		for (int i = 0; i < 12; i++) {
			// Produces twelve rows with _id and number both running 0 to 11 and total set to 0.
			cv = new ContentValues();
			cv.put("_id", i);
			cv.put("number", i);
			cv.put("total", 0);
			db.insert("plancategory", null, cv);
		}
		
		
		
		// формируем данные для таблицы eldatra
		
		String[] cat = resources.getStringArray(R.array.plan_category_keys);
		String[] plan = resources.getStringArray(R.array.plan_numbers);
		
		// plan is read at the same index as cat and must be at least as long. Each row gets seq
		// from 1, the plan entry as number and whose "app"; name stays null.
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
		String[] qcat = resources.getStringArray(R.array.question_seed_categories);
		String[] quest = resources.getStringArray(R.array.question_seed_numbers);
		
		// Follows the same pattern as eldatra, with done also set to 0. Because questions has no
		// autoincrement, SQLite gives each row the current largest rowid plus one as its _id.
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

	/**
	 * Ignores oldVersion and newVersion: any upgrade drops every table, including rows added to
	 * weight, kicker, contraction, visits, liked and notes since creation, then rebuilds and
	 * reseeds through onCreate.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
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
		// DROP TABLE IF EXISTS lets each drop run even when a table is missing, so onCreate always
		// starts without any of these sixteen tables and its create table statements do not
		// collide.
		onCreate(db);
	}
	
}
