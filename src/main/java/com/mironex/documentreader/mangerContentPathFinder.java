/*
 * Turns a content URI into a local file. The name comes from the provider's display name, or from
 * a second query using mangerProjectionFactory's projection, and names a copy written into the
 * app's external cache directory. Query-string suffixes and folder parts are stripped from the
 * name, and a name without a short extension gets one guessed by simplemagic from the copied
 * bytes. getFilePath returns the copy's canonical path, or null when no name is found, the name
 * falls outside the cache directory, or the copy fails.
 */
package com.mironex.documentreader;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import com.mironex.mangerCloseUtil;
import com.j256.simplemagic.ContentInfo;
import com.j256.simplemagic.ContentInfoUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class mangerContentPathFinder
{
    /**
     * Builds a "key : value : class name" line for each extra in a local buffer; a null value gets
     * null as its class name.
     */
    public static void printValues(Intent intent)
    {
        Bundle bundle = intent.getExtras();
        if(bundle != null)
        {
            for(String key : bundle.keySet())
            {
                Object value = bundle.get(key);
                StringBuilder buffer = new StringBuilder();
                buffer.append(key).append(" : ").
                        append(value).
                        append(" : ")
                        .append(value == null ? null : value.getClass().getName());

            }
        }

    }

    /**
     * Only content URIs are queried, and the display name comes from the first row. Other schemes,
     * a null or empty cursor, or no display-name column give null.
     */
    static String getFileName(Context context, Uri uri) throws Exception
    {
        String result = null;
        if(isContentUri(uri))
        {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if(cursor == null)
                return null;
            try
            {
                int columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if(columnIndex != -1 && cursor.moveToFirst())
                    result = cursor.getString(columnIndex);
            }
            finally
            {
                mangerCloseUtil.close(cursor);
            }
        }
        return result;
    }

    public static String getFilePath(Context context, Uri uri) throws Throwable
    {
        // A null name (a non-content URI or no display-name column) falls through to the
        // getFileNameByDb lookup below.
        String filename = getFileName(context, uri);
        try
        {
            // 这样筛选掉后面的 get 乱七八糟参数
            if(mangerObjectUtil.isNotEmpty(filename))
                filename = filename.split("\\?")[0];

            ParcelFileDescriptor parcelFileDescriptor = null;
            FileInputStream inputStream = null;
            OutputStream outputStream = null;
            try
            {
                if(mangerObjectUtil.isEmpty(filename))
                    filename = getFileNameByDb(context, uri);

                // 判断如果是一个数据库 URI, 就放弃
                if(mangerObjectUtil.isEmpty(filename))
                    return null;

                // Keeping only the last path component turns a/b/c.txt into c.txt. The
                // canonical-path check below rejects what is still unusable, such as .., which
                // resolves to the cache directory's parent.
                filename = new File(filename).getName();

                parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
                FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                inputStream = new FileInputStream(fileDescriptor);
                File file = new File(context.getExternalCacheDir(), filename);
                if(!file.getCanonicalPath().startsWith(context.getExternalCacheDir().getCanonicalPath() + File.separator))
                    return null;
                // Any existing copy is deleted first so the output starts empty.
                if(file.exists())
                    file.delete();
                outputStream = new FileOutputStream(file);

                copy(inputStream, outputStream);
                parcelFileDescriptor.getStatSize();


                // 如果没有后缀 自动获取后缀
                if(!mangerFileExtUtil.hasExtension(filename))
                {
                    // For example, a name scan whose bytes match a type listing pdf first is
                    // renamed to scan.pdf; if the rename fails, the path of the unrenamed copy is
                    // returned below.
                    ContentInfoUtil util = new ContentInfoUtil();
                    ContentInfo info = util.findMatch(file);
                    // An unrecognised type keeps the copy under its own name.
                    String[] fileExtensions = info == null ? null : info.getFileExtensions();
                    if(mangerObjectUtil.isNotEmpty(fileExtensions))
                    {
                        String extension = fileExtensions[0];
                        File newFile = new File(context.getExternalCacheDir(), filename+"."+extension);
                        if(newFile.exists())
                            newFile.delete();
                        if(file.renameTo(newFile))
                        {
                            newFile.deleteOnExit();
                            String canonicalPath = newFile.getCanonicalPath();
                            return canonicalPath;
                        }

                    }
                }

                // deleteOnExit only registers the copy for removal when the VM exits; the caller
                // uses the returned path until then.
                file.deleteOnExit();

                String canonicalPath = file.getCanonicalPath();
                return canonicalPath;
            }
            catch(Exception e)
            {
            }
            finally
            {
                // Closes all three in one call whether the copy succeeded or not.
                mangerCloseUtil.close(parcelFileDescriptor, outputStream, inputStream);
            }
        }
        catch(Exception e)
        {
        }
        finally
        {
            mangerCloseUtil.close((Closeable) null);
        }
        return null;
    }

    /**
     * Copies in 4 KB chunks and returns the byte count; closing either stream is left to the
     * caller.
     */
    static long copy(InputStream source, OutputStream target) throws IOException
    {
        byte[] buf = new byte[1024 * 4];
        long n = 0;
        int read;
        while(-1 != (read = source.read(buf)))
        {
            target.write(buf, 0, read);
            n += read;
        }
        return n;
    }


    /**
     * Fallback name lookup with an explicit projection; it returns null when the query gives no
     * cursor or no rows, and the cursor is closed either way.
     */
    public static String getFileNameByDb(Context context, Uri uri) throws Throwable
    {

        Cursor cursor = null;
        try
        {
            ContentResolver contentResolver = context.getContentResolver();
            cursor = contentResolver.query(
                    uri,
                    mangerProjectionFactory.createFileProjection(),
                    null,
                    null,
                    null);

            if(cursor == null || !cursor.moveToFirst())
                return null;

            String displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
            Uri parse = Uri.parse(displayName);
            return String.valueOf(parse);

        }
        finally
        {
            mangerCloseUtil.close(cursor);
        }
    }
    /**
     * The scheme comparison ignores case, and a null URI counts as not content.
     */
    static boolean isContentUri(Uri uri)
    {
        return uri != null && "content".equalsIgnoreCase(uri.getScheme());
    }
}
