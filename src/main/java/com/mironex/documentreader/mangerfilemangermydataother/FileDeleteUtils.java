/*
 * Deletes a list of paths from disk and asks the media scanner to rescan each path, so that media
 * listings match what remains on disk.
 */
package com.mironex.documentreader.mangerfilemangermydataother;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class FileDeleteUtils {
    private Context context;

    public FileDeleteUtils(Context context) {
        // Keeps the application context so that this helper does not hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    public void deleteFiles(List list) {
        int i = 0;
        // Each element must be a String path, because any other type throws ClassCastException.
        while (i < list.size()) {
            Log.d("videosvideos", "" + ((String) list.get(i)).toString());
            doDelete(new File(((String) list.get(i)).toString()));
            // The scan runs after the delete, so it sees the path in its new state.
            MediaScannerConnection.scanFile(this.context, new String[]{((String) list.get(i)).toString()}, null, null);
            i++;
        }
    }

    public void doDelete(File file) {
        // Directories are walked depth-first, and only non-directory entries reach delete().
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // listFiles() returns null when the directory cannot be read
            if (children == null) {
                return;
            }
            for (File child : children) {
                doDelete(child);
            }
            return;
        }
        if (!file.delete()) {
            try {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Failed to delete ");
                stringBuilder.append(file);
                stringBuilder.append('!');
                // The exception is thrown and caught right here, so a failed delete only prints a
                // stack trace and the caller is never told.
                throw new IOException(stringBuilder.toString());
            } catch (IOException e1) {
                e1.printStackTrace();
                return;
            }
        }
    }
}
