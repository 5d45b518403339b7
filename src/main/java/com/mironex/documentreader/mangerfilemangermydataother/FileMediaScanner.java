/*
 * The constructor opens a scanner connection at once; the connected callback asks for a scan of
 * the file's absolute path, and the completion callback disconnects, so one instance serves one
 * scan.
 */
package com.mironex.documentreader.mangerfilemangermydataother;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

/**
 * Scans one file into the media index and disconnects once the scan completes.
 */
public class FileMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
    private MediaScannerConnection connection;
    private File file;

    public FileMediaScanner(Context context, File file) {
        this.file = file;
        connection = new MediaScannerConnection(context, this);
        // connect returns before the link is up, so the scan waits for the callback.
        connection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        connection.scanFile(file.getAbsolutePath(), null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        connection.disconnect();
    }
}
