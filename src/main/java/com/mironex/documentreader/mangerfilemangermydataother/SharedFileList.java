/*
 * One raw list shared by the whole process and created when the class loads.
 */
package com.mironex.documentreader.mangerfilemangermydataother;

import java.util.ArrayList;

public class SharedFileList {
    public static ArrayList allFiles;

    static {
        allFiles = new ArrayList();
    }
}
