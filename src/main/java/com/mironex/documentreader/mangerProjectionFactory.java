/*
 * Builds the MediaStore file-column projection once and caches it in a static field.
 */
package com.mironex.documentreader;

import android.provider.MediaStore;

public class mangerProjectionFactory {
    private static String[] fileProjection;

    public static String[] createFileProjection() {
        // Each call after the first returns this same array, so a change to one element affects
        // all later callers.
        if (fileProjection != null)
            return fileProjection;

        fileProjection = new String[]{
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.TITLE,
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.DATE_MODIFIED,
                MediaStore.Files.FileColumns.SIZE

        };

        return fileProjection;
    }


}
