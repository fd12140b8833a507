/*
 * Keeps level progress in an SQLite table with one row per world and level, holding a lock flag (1
 * locked, 0 open) and a score, and stores string settings in the default SharedPreferences.
 * getInstance builds the helper from the activity held by ResourcesManager. prepareManager then
 * opens the preferences and the writable database, which runs onCreate or onUpgrade when needed.
 * The progress queries treat unlocked levels as a prefix in play order, so the first locked row
 * marks the end of progress.
 */
package Manager;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;

import org.andengine.util.debug.Debug;

public class DatabaseManager extends SQLiteOpenHelper {

	private static DatabaseManager INSTANCE;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	
	private SQLiteDatabase myDB;
	static final String dbName="myDB";

	static final String tLevels="Levels";
	static final String fID="ID";
	static final String fLevelID ="LevelID";
	static final String fWorldID="WorldID";
	static final String fLevelLocked ="levelLocked";
	static final String fLevelScore ="levelScore";

	public DatabaseManager(Context context){
		// Raising this version number runs onUpgrade, which drops the table and so discards all
		// saved progress.
		super(context, dbName, null, 17);
		
	}
	
	//======================================================================================
	
	
	@Override
	public void onCreate(SQLiteDatabase db){

		// add new Table
		db.execSQL("CREATE TABLE IF NOT EXISTS "+tLevels+" ("+fID+" INTEGER PRIMARY KEY , "
						+fLevelID+" INTEGER , "
						+fWorldID+" INTEGER , "
						+fLevelLocked+" INTEGER, "
						+fLevelScore+" INTEGER"
						+")"
				);


		// One ContentValues is reused, and every pass overwrites the same four keys, so each
		// insert carries a full row and SQLite assigns the ID. With 3 worlds this inserts 45 rows,
		// of which only world 0, level 0 is open.
		ContentValues cv = new ContentValues();
		int WorldCount = ResourcesManager.getInstance().worldCount;
		int LevelCount = 15;
		
		for (int w=0;w<WorldCount;w++) {
			for (int l=0;l<LevelCount;l++) {
                Debug.e("onCreate loop "+w+","+l);
				cv.put(fLevelID, l); 
				cv.put(fWorldID, w);

				// lock all levels except the first level of the first world
				if (w<1) {
					if (l<1) {
						// Lock and score values are put as strings; SQLite's integer affinity on
						// these columns stores them as integers.
						cv.put(fLevelLocked, "0");
					} else {
						cv.put(fLevelLocked, "1");						
					}
				} else {
					cv.put(fLevelLocked, "1");
				}
				
				// reset level score
				cv.put(fLevelScore, "0");
				db.insert(tLevels, null, cv);

			}
		}		
			
	}
	
	//==================================================================================
	@Override
    public void onUpgrade(SQLiteDatabase db,int oldVersion,int newVersion){
		db.execSQL("DROP TABLE IF EXISTS "+tLevels);

		onCreate(db);
	}
	
	//====================================================================================
	
	

	public int isLevelLocked(int LevelID, int WorldID) {
		
		 // The (level, world) pair must be one seeded by onCreate, as the first row is read
		 // without a check.
		 Cursor myCursor = myDB.rawQuery("SELECT "+fLevelLocked+" FROM " + tLevels + " WHERE "+fLevelID+"="+LevelID + " AND "+ fWorldID + "= "+ WorldID, null);

		 myCursor.moveToFirst();
		 int myAnswer = myCursor.getInt(myCursor.getColumnIndex(fLevelLocked));
		 myCursor.close();

		 return myAnswer;
	}

	public int isWorldLocked(int WorldID) {
		return isLevelLocked(0,WorldID);
	}

	/**
	 * Returns the world before the first one whose level 0 is locked, and caches it in the
	 * unlockedWorld setting. With worlds 0 and 1 open and world 2 locked it returns 1; if world 0
	 * is locked it returns -1.
	 */
	public int getLastUnlockedWorld() {
		for (int w=0; w<ResourcesManager.getInstance().worldCount; w++) {
			if (isWorldLocked(w) == 1) {
				setSetting("unlockedWorld", Integer.toString(w-1));
				return w-1;
			}
		}
		// all levels unlocked
		setSetting("unlockedWorld", Integer.toString(ResourcesManager.getInstance().worldCount-1));
		return ResourcesManager.getInstance().worldCount-1;
	}
	
	public int getLastUnlockedLevel() {
		int lastUnlockedWorld = getLastUnlockedWorld();
		for (int l=0; l<15; l++) {
			if (isLevelLocked(l, lastUnlockedWorld) == 1) {
				// With levels 0 to 3 open and level 4 locked, this returns 3.
				return (l-1);
			}
		}
		// all levels unlocked
		return 14;
	}
	
	public int getLevelScore(int LevelID, int WorldID) {
		
		 Cursor myCursor = myDB.rawQuery("SELECT "+fLevelScore+" FROM " + tLevels + " WHERE "+fLevelID+"="+LevelID + " AND "+ fWorldID + "= "+ WorldID, null);

		 myCursor.moveToFirst();
		 int myAnswer = myCursor.getInt(myCursor.getColumnIndex(fLevelScore));
		 myCursor.close();

		 return myAnswer;
	}
	
	public int unLockLevel(int LevelID, int WorldID) {
		ContentValues cv=new ContentValues();
		cv.put(fLevelLocked, "0");
		// Returns the count of matching rows: 1 for a seeded pair and 0 for an unknown one.
		int numRowsAffected = myDB.update(tLevels,cv,fLevelID+"="+LevelID + " AND "+ fWorldID + "=" + WorldID ,
				null);

		Debug.e(fLevelID+"="+LevelID + " AND "+ fWorldID + "=" + WorldID +" UNLOCKK !!!");

		return numRowsAffected;
	}

	public int setScore(int LevelID, int WorldID, int Score) {
		ContentValues cv=new ContentValues();
		// The score is overwritten, not compared with the stored one.
		cv.put(fLevelScore, String.valueOf(Score));
		int numRowsAffected = myDB.update(tLevels, cv,fLevelID+"="+LevelID + " AND "+ fWorldID + "=" + WorldID ,
				null);
		return numRowsAffected;
	}

	public void debugTable() {
		
		return;
	}
	
	//============setSettings================
	
	public void setSetting(String pName, String pValue) {
		editor = prefs.edit();
		editor.putString(pName, pValue);
		// commit writes synchronously before returning.
		editor.commit();
	}
	
	//============getSettings================
	
	
	public String getSetting(String pName, String pDefaultValue) {
		return prefs.getString(pName, pDefaultValue);
	}
	
	//================================
	
	public static DatabaseManager getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new DatabaseManager(ResourcesManager.getInstance().activity);
			INSTANCE.prepareManager();
		}
		return INSTANCE;
	}
	
	//================================
	
	public void prepareManager() {
		prefs = PreferenceManager.getDefaultSharedPreferences(ResourcesManager.getInstance().activity);
		// Reads INSTANCE rather than this, so it works only after getInstance has assigned the
		// instance.
		myDB=INSTANCE.getWritableDatabase();
	}
	
}
