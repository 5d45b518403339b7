package com.mironex.documentreader.mangerfilemangerfragment;

import com.mironex.documentreader.mangerfilemangermodel.MAAHAFilemanger_ModelFileView;

import java.util.List;

/** Lets the tests read the lists' package-private rows. */
public class Lists {

    public static List<MAAHAFilemanger_ModelFileView> files(FilemangerFolderMyMtFile list) {
        return list.fileList;
    }

    public static int folderRow(MyFolderrDataa folders, String path) {
        return folders.folderPaths.indexOf(path);
    }
}
