package com.mironex.documentreader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Hands a file to another app: a share, or a view of its type; with the flag set the user picks
 * the app from a chooser ("Open With").
 */
public class mangerConstant {

    public static void shareFile(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        context.startActivity(Intent.createChooser(intent, "Share File using"));
    }

    /**
     * The chooser flag is varargs so that callers may leave it out.
     */
    public static void openPDFDocument(Context context, String path, boolean... chooser) {
        open(context, path, "application/pdf", chooser);
    }

    public static void openDOCDocument(Context context, String path, boolean... chooser) {
        open(context, path, "application/msword", chooser);
    }

    public static void openExcelDocument(Context context, String path, boolean... chooser) {
        open(context, path, "application/vnd.ms-excel", chooser);
    }

    public static void openTextDocument(Context context, String path, boolean... chooser) {
        open(context, path, "text/plain", chooser);
    }

    public static void openPPTDocument(Context context, String path, boolean... chooser) {
        open(context, path, "application/vnd.ms-powerpoint", chooser);
    }

    private static void open(Context context, String path, String type, boolean[] chooser) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), type);
        // Grants the receiving app read access to the data Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Only the first flag counts: no flag or false starts the intent directly, and true wraps
        // it in an "Open With" chooser.
        context.startActivity(chooser.length > 0 && chooser[0] ? Intent.createChooser(intent, "Open With") : intent);
    }
}
