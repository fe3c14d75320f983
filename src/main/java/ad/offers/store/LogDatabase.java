/*
 * Singleton over a SQLite file that holds one log table of install records. Its query and delete
 * take a URI only to register or send change notifications. The helper opens the database lazily
 * on the first query or delete, and a version change drops the table and recreates it empty.
 */
package ad.offers.store;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

public final class LogDatabase {
    /**
     * Used only to build contentUri, which serves for change notifications.
     */
    private static String authority = "com.pd.track.log";
    private static LogDatabase instance;
    public static final Uri contentUri = Uri.parse((new StringBuilder("content://")).append(authority).append("/log").toString());
    private SQLiteOpenHelper helper;
    private Context context;

    private final class LogDbHelper extends SQLiteOpenHelper {

        public LogDbHelper(Context context) {
            // Version 4. Raising it triggers onUpgrade, which discards every stored row.
            super(context, "ftlog.db", null, 4);
        }

        @Override
        public void onCreate(SQLiteDatabase sqlitedatabase) {
            createTable(sqlitedatabase);
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqlitedatabase, int i, int j) {
            sqlitedatabase.execSQL("DROP TABLE IF EXISTS log");
            onCreate(sqlitedatabase);
        }
    }
    
    public LogDatabase(Context context) {
    	super();
        this.helper = null;
        this.context = context;
        // open only constructs the helper; no file is opened until a readable or writable database
        // is requested.
        open();
    }

    public static LogDatabase getInstance(Context context) {
        if(instance == null) {
            instance = new LogDatabase(context);
        }

        return instance;
    }

    public boolean open()
    {
        helper = new LogDbHelper(context);
    	return true;
    }

    private void createTable(SQLiteDatabase sqlitedatabase)
    {
        try {
            // LogRecordStore reads these columns back, matching rows on pkg and type and ordering
            // them by modifytime.
            sqlitedatabase.execSQL("CREATE TABLE log(_id INTEGER PRIMARY KEY AUTOINCREMENT,type INTEGER, src TEXT, slot TEXT, pkg TEXT, tappid TEXT, sappid TEXT, installtime LONG, modifytime LONG, style INTEGER, analytics_category TEXT, ad_id TEXT );");
        } catch(SQLException sqlexception)
        {
            throw sqlexception;
        }
    }

    /**
     * Any exception, such as a failed database open, gives null instead of a cursor, so callers
     * must check for null.
     */
    public Cursor query(Uri uri, String[] projection, String where, String[] args, String sortOrder) {
        try
        {
            SQLiteDatabase db = this.helper.getReadableDatabase();
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            builder.setTables("log");
            Cursor cursor = builder.query(db, projection, where, args, null, null, sortOrder);
            // Registers the cursor for change notices on this URI, which delete below sends.
            cursor.setNotificationUri(this.context.getContentResolver(), uri);
            return cursor;
        } catch(Exception exception)
        {
            return null;
        }
    }

    /**
     * Returns the number of deleted rows, or -1 when the delete fails.
     */
    public int delete(Uri uri, String where, String[] args)
    {
        try
        {
            SQLiteDatabase db = helper.getWritableDatabase();
            int result = db.delete("log", where, args);
            context.getContentResolver().notifyChange(uri, null);
            return result;
        }
        catch(Exception exception) { }
        return -1;
    }
}
