/*
 * Returns a file list fragment's fileList as it is, and a path's index among a folder fragment's
 * folderPaths, which is -1 when the path is not there.
 */
package com.mironex.documentreader.mangerfilemangerfragment;

import com.mironex.documentreader.mangerfilemangermodel.ModelFileView;

import java.util.List;

/** Lets the tests read the lists' package-private rows. */
public class Lists {

    public static List<ModelFileView> files(FileListFragment list) {
        return list.fileList;
    }

    public static int folderRow(FolderListFragment folders, String path) {
        return folders.folderPaths.indexOf(path);
    }
}
