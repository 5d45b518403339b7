package com.mironex.documentreader;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

public class mangerFileUtils {

    public static String getFileName(String path) {
        return new File(path).getName();
    }

    /**
     * The extension with its dot and in lower case, ".pdf" for "a.PDF"; "" when there is none.
     */
    public static String getFileExt(String path) {
        return mangerFileExtUtil.getExtension(getFileName(path), true);
    }

    /**
     * The File behind a file:// Uri, or a copy of a content Uri's data in the external cache.
     */
    public static File from(Context context, Uri uri) throws IOException {
        if (uri == null)
            throw new IOException("No Uri to read");
        if ("file".equalsIgnoreCase(uri.getScheme()))
            return new File(uri.getPath());
        String path;
        try {
            path = mangerContentPathFinder.getFilePath(context, uri);
        } catch (Throwable t) {
            throw new IOException(t);
        }
        if (path == null)
            throw new IOException("Unable to read " + uri);
        return new File(path);
    }
}
