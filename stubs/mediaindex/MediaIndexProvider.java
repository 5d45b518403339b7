// Stand-in (stubs/) for the device's media index, what MediaStore's provider (authority "media")
// answers on a phone. On each query it indexes the files under the shared storage
// (Environment.getExternalStorageDirectory(), hidden files and folders and the app's cache left
// out, as on a phone) into an in-memory SQLite table and answers with the query's own projection,
// selection, arguments and order; a file's Uri (.../file/<id>) narrows it to that row, and opens
// that file for reading. The start and the tests register it; the app's manifest does not name it.
package mediaindex;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

public class MediaIndexProvider extends ContentProvider {
    private final Map<String, Long> ids = new HashMap<>();
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, title TEXT,"
                + " mime_type TEXT, media_type INTEGER, _size INTEGER, date_added INTEGER, date_modified INTEGER)");
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        db.delete("files", null, null);
        index(Environment.getExternalStorageDirectory());
        if (isFile(uri))
            selection = DatabaseUtils.concatenateWhere(selection, "_id = " + ContentUris.parseId(uri));
        return db.query("files", projection, selection, selectionArgs, null, null, sortOrder);
    }

    private void index(File folder) {
        File[] files = folder.listFiles();
        if (files == null)
            return;
        for (File file : files) {
            String name = file.getName();
            if (name.startsWith(".") || file.equals(getContext().getExternalCacheDir()))
                continue;
            if (file.isDirectory()) {
                index(file);
                continue;
            }
            Long id = ids.get(file.getPath());
            if (id == null)
                ids.put(file.getPath(), id = (long) ids.size() + 1);
            ContentValues row = new ContentValues();
            row.put("_id", id);
            row.put("_data", file.getPath());
            row.put("_display_name", name);
            row.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
            row.put("mime_type", mimeType(name));
            row.put("media_type", 0);
            row.put("_size", file.length());
            row.put("date_added", file.lastModified() / 1000);
            row.put("date_modified", file.lastModified() / 1000);
            db.insert("files", null, row);
        }
    }

    /** The MIME type of a file name's extension, as the platform's table gives it. */
    public static String mimeType(String name) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
    }

    private static boolean isFile(Uri uri) {
        return uri.getLastPathSegment() != null && uri.getLastPathSegment().matches("\\d+");
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor cursor = query(uri, new String[]{"_data"}, null, null, null)) {
            if (!cursor.moveToFirst())
                throw new FileNotFoundException(uri.toString());
            return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor cursor = query(uri, new String[]{"mime_type"}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
