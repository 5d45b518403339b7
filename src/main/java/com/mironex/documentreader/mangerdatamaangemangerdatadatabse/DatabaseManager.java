/*
 * Persists two lists of documents, recently viewed and favourites, in one SQLite database whose
 * two tables have identical columns, through a helper shared via getInstance. Each write method
 * opens the database, changes one table and closes it again; later calls reopen it through
 * getWritableDatabase or getReadableDatabase. Rows are keyed by the file's id, so adding a recent
 * file first deletes any row with that id and then inserts it with a fresh lastview stamp, while
 * adding a favourite that already exists only shows a Toast. Readers return ModelFileView lists
 * ordered newest lastview first, and reading recent files also trims that table.
 */
package com.mironex.documentreader.mangerdatamaangemangerdatadatabse;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import com.mironex.documentreader.mangerfilemangermodel.ModelFileView;

import java.util.ArrayList;
import java.util.Calendar;

public class DatabaseManager extends SQLiteOpenHelper {
    /**
     * Only used to show the duplicate-favourite Toast; instances built by getInstance hold the
     * application context here.
     */
    Context mcontext;

    /**
     * The helper is opened with this value plus one, so the schema version SQLite records is 7;
     * raising either number runs onUpgrade, which wipes both tables.
     */
    private static final int DATABASE_VERSION = 6;
    private static final String DATABASE_NAME = "documentViewerdatabase";
    /**
     * Several queries below spell the table names "recent" and "favourite" and the column
     * "lastview" as literals, so renaming a constant also needs those strings changed.
     */
    private static final String TABLE_Favourite = "favourite";
    private static final String TABLE_RECENT = "recent";

    /**
     * Both tables declare this as INTEGER PRIMARY KEY, so each file id can appear once per table;
     * ids set by searchDocument come from the MediaStore _id.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_TITLE = "title";
    private static final String KEY_DISPLAY_NAME = "dsplay_name";
    private static final String KEY_PATH = "display_path";
    private static final String KEY_EXTENSION = "extension";
    private static final String KEY_SIZE = "size";
    private static final String KEY_DATE_ADDED = "dateadded";
    private static final String KEY_DATE_LAST_VIEW = "lastview";

    private static DatabaseManager sInstance;


    public DatabaseManager(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION+1);
        this.mcontext = context;
    }


    /**
     * Lazily builds one shared helper on the first call and returns it on every later call;
     * synchronized so two threads cannot both create it.
     */
    public static synchronized DatabaseManager getInstance(Context context) {

        // Use the application context, which will ensure that you
        // don't accidentally leak an Activity's context.
        if (sInstance == null) {
            sInstance = new DatabaseManager(context.getApplicationContext());
        }
        return sInstance;
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_RECENT_TABLE = "CREATE TABLE " + TABLE_RECENT + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_TITLE + " TEXT," + KEY_DISPLAY_NAME + " TEXT," + KEY_PATH + " TEXT,"
                + KEY_EXTENSION + " TEXT," + KEY_SIZE + " TEXT," + KEY_DATE_ADDED + " TEXT," + KEY_DATE_LAST_VIEW + " TEXT" + ")";
        db.execSQL(CREATE_RECENT_TABLE);

        String CREATE_Favourite_Table = "CREATE TABLE " + TABLE_Favourite + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_TITLE + " TEXT," + KEY_DISPLAY_NAME + " TEXT," + KEY_PATH + " TEXT,"
                + KEY_EXTENSION + " TEXT," + KEY_SIZE + " TEXT," + KEY_DATE_ADDED + " TEXT," + KEY_DATE_LAST_VIEW + " TEXT" + ")";
        db.execSQL(CREATE_Favourite_Table);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,
                          int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECENT);
        // Upgrading keeps no data: all recent and favourite rows are discarded and onCreate
        // rebuilds the tables empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_Favourite);


        // Create tables again
        onCreate(db);
    }

    /**
     * Stores a file as most recently viewed; a file already present moves to the top because its
     * old row is removed and a new one is written with the current stamp.
     */
    public void addRecentFile(ModelFileView file) {
        // The delete must come first: a second row with the same primary key would be rejected by
        // insert, leaving the old lastview in place.
        if (checkRecentFileExist(file)) {
            deleteFile(file);
        }
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_ID, file.getId());
        values.put(KEY_TITLE, file.getTitle());
        values.put(KEY_DISPLAY_NAME, file.getDisplay_name());
        values.put(KEY_PATH, file.getPath());
        values.put(KEY_EXTENSION, file.getExtension());
        values.put(KEY_SIZE, file.getSize());
        values.put(KEY_DATE_ADDED, file.getDate_added());
        // Last-view stamp made of the current date and time digits
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH)+1;
        int day = c.get(Calendar.DATE);
        int hour=c.get(Calendar.HOUR_OF_DAY);
        int min=c.get(Calendar.MINUTE);
        // Ten is added to the seconds field, so a view at 10:42:07 is stamped with seconds 17 and
        // the stamp ends in 104217.
        int sec=c.get(Calendar.SECOND)+10;
        int millisec=c.get(Calendar.MILLISECOND);
        // Fields are zero-padded to two digits, so that the text sorts in time order.
        String date_view = String.format("%d%02d%02d%02d%02d%02d", year, month, day, hour, min, sec);
        values.put(KEY_DATE_LAST_VIEW, date_view);
        db.insert(TABLE_RECENT, null, values);
        db.close(); // Closing database connection
    }
    /**
     * Adds a favourite only when no favourite row has this id; a duplicate leaves the table
     * unchanged and shows a short Toast through mcontext.
     */
    public void addFavouriteFile(ModelFileView file) {
        if (checkFavouriteFileExist(file)) {
            Toast.makeText(mcontext,"File already added to favourite..",Toast.LENGTH_SHORT).show();

        }else{
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_ID, file.getId());
            values.put(KEY_TITLE, file.getTitle());
            values.put(KEY_DISPLAY_NAME, file.getDisplay_name());
            values.put(KEY_PATH, file.getPath());
            values.put(KEY_EXTENSION, file.getExtension());
            values.put(KEY_SIZE, file.getSize());
            values.put(KEY_DATE_ADDED, file.getDate_added());
            // Last-view stamp made of the current date and time digits
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH)+1;
            int day = c.get(Calendar.DATE);
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int min = c.get(Calendar.MINUTE);
            int sec = c.get(Calendar.SECOND)+10;
            int millisec = c.get(Calendar.MILLISECOND);
            // Fields are zero-padded to two digits, so that the text sorts in time order.
            String date_view = String.format("%d%02d%02d%02d%02d%02d", year, month, day, hour, min, sec);
            // For favourites, lastview is the moment the file was starred, which is what
            // getAllFavouriteFile sorts by.
            values.put(KEY_DATE_LAST_VIEW, date_view);
            db.insert(TABLE_Favourite, null, values);
            db.close(); // Closing database connection
        }
    }

    /**
     * Looks up favourites by path rather than by id, returning true when at least one favourite
     * row has exactly this path string.
     */
    public boolean isStared(String path) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = this.getWritableDatabase().query(TABLE_Favourite,
                new String[]{KEY_PATH},
                KEY_PATH + " " + "=?",
                new String[]{path}, null, null, null);
        // moveToFirst is false on an empty result, so the answer is read before the cursor and
        // database are closed.
        Boolean boo = cursor.moveToFirst();
        cursor.close();
        db.close();
        return boo;
    }

    public boolean checkRecentFileExist(ModelFileView file) {
        // The id is concatenated as a quoted string; it still matches the integer key because
        // SQLite gives the text operand the column's integer affinity before comparing.
        String query = "select id from recent where id = " + "'" + file.getId() + "'";
        Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.close();
                return true;
            } else {
                cursor.close();
                return false;
            }
        } else {
            return false;
        }
    }
    public boolean checkFavouriteFileExist(ModelFileView file) {
        // Same id lookup as checkRecentFileExist, against the favourite table; addFavouriteFile
        // relies on it to refuse duplicates.
        String query = "select id from favourite where id = " + "'" + file.getId() + "'";
        Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.close();
                return true;
            } else {
                cursor.close();
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Removes from the recent table only; a favourite with the same id stays, and deleteFileFav
     * handles that table.
     */
    public void deleteFile(ModelFileView file) {
        // Deleting single recent file
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_RECENT, KEY_ID + " = ?",
                new String[]{String.valueOf(file.getId())});
        db.close();
    }

    public void deleteFileFav(ModelFileView file) {
        // Deleting single favourite file
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_Favourite, KEY_ID + " = ?",
                new String[]{String.valueOf(file.getId())});
        db.close();
    }

    /**
     * Deletes recent rows whose lastview is greater than timestamp; the number is pasted into the
     * SQL text, and the statement is logged under the DELETE tag before it runs.
     */
    public void deleteOldFiles(long timestamp) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "Delete  FROM " + TABLE_RECENT + " where " + KEY_DATE_LAST_VIEW + " > " + timestamp;
        Log.d("DELETE", " : " + sql);
        String query = sql;
        db.execSQL(query);
        db.close();
    }

    // Getting All recent FilEs
    public ArrayList getAllRecentFile() {
        SQLiteDatabase database = this.getWritableDatabase();

        // Before reading, trims the table: rows are ranked by lastview newest first and ranks 16
        // to 115 are deleted. With 40 rows, ranks 16 to 40 go and 15 remain; with 130 rows, ranks
        // 116 to 130 also survive, leaving 30.
        database.execSQL("DELETE " +
                " FROM " + TABLE_RECENT +
                " WHERE " + KEY_ID + " IN(SELECT " + KEY_ID +
                " from recent " +
                " order by lastview DESC " +
                " LIMIT 100 OFFSET 15 );" +
                "");
        database.close();

        ArrayList<ModelFileView> recentFileList = new ArrayList<ModelFileView>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_RECENT + " Order by lastview DESC LIMIT 20";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ModelFileView file = new ModelFileView();
                // size, dateadded and lastview are TEXT, so getInt and getLong rely on SQLite
                // converting the text to a number; lastview's 14 digits need a long.
                file.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                file.setTitle(cursor.getString(cursor.getColumnIndex(KEY_TITLE)));
                file.setDisplay_name(cursor.getString(cursor.getColumnIndex(KEY_DISPLAY_NAME)));
                file.setPath(cursor.getString(cursor.getColumnIndex(KEY_PATH)));
                file.setExtension(cursor.getString(cursor.getColumnIndex(KEY_EXTENSION)));
                file.setSize(cursor.getInt(cursor.getColumnIndex(KEY_SIZE)));
                file.setDate_added(cursor.getInt(cursor.getColumnIndex(KEY_DATE_ADDED)));
                file.setDate_view(cursor.getLong(cursor.getColumnIndex(KEY_DATE_LAST_VIEW)));
                // Adding file to list
                recentFileList.add(file);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return recentFileList;
    }
    // Getting All favourite FilEs
    public ArrayList getAllFavouriteFile() {
        // Unlike recent files, favourites are only removed when the user asks.
        ArrayList<ModelFileView> FavouriteFileList = new ArrayList<ModelFileView>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_Favourite + " Order by lastview DESC LIMIT 20";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ModelFileView file = new ModelFileView();
                file.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                file.setTitle(cursor.getString(cursor.getColumnIndex(KEY_TITLE)));
                file.setDisplay_name(cursor.getString(cursor.getColumnIndex(KEY_DISPLAY_NAME)));
                file.setPath(cursor.getString(cursor.getColumnIndex(KEY_PATH)));
                file.setExtension(cursor.getString(cursor.getColumnIndex(KEY_EXTENSION)));
                file.setSize(cursor.getInt(cursor.getColumnIndex(KEY_SIZE)));
                file.setDate_added(cursor.getInt(cursor.getColumnIndex(KEY_DATE_ADDED)));
                file.setDate_view(cursor.getLong(cursor.getColumnIndex(KEY_DATE_LAST_VIEW)));
                // Adding file to list
                FavouriteFileList.add(file);
                Log.e("kkk...",".......modelFileView..data..."+file);


            } while (cursor.moveToNext());
        }
        cursor.close();

        return FavouriteFileList;
    }
}
