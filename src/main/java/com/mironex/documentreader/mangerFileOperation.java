package com.mironex.documentreader;

import android.content.Context;

import java.io.File;

public class mangerFileOperation {

    /**
     * Empties the extraction folder: everything under dir goes, the folder itself stays.
     */
    public static void deleteTemp(Context context, String dir) {
        File[] children = new File(dir).listFiles();
        if (children == null)
            return;
        for (File child : children) {
            if (child.isDirectory())
                deleteTemp(context, child.getPath());
            child.delete();
        }
    }

    /**
     * The extension without its dot: "zip" for "a.zip".
     */
    public static String fileExt(String name) {
        return mangerFileExtUtil.getExtension(name, false);
    }
}
