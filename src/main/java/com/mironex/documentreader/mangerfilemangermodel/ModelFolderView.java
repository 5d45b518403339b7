/*
 * Holds a folder's title, path and file count as a mutable value object that can be written with
 * Java serialization. Its fields are read and changed through plain getters and setters, and
 * toString prints all three for logging.
 */
package com.mironex.documentreader.mangerfilemangermodel;

import java.io.Serializable;

public class ModelFolderView implements Serializable {
    private int numberOfFiles;
    private String path;
    private String title;

    /**
     * Arguments come in title, path, count order, and the count kept is whatever is passed in,
     * including zero or negative values.
     */
    public ModelFolderView(String title, String path, int numberOfFiles) {
        this.numberOfFiles = 1;
        this.title = title;
        this.path = path;
        this.numberOfFiles = numberOfFiles;
    }

    public int getNumberOfFiles() {
        return this.numberOfFiles;
    }

    public String getPath() {
        return this.path;
    }

    public String getTitle() {
        return this.title;
    }

    public void setNumberOfFiles(int numberOfFiles) {
        this.numberOfFiles = numberOfFiles;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String toString() {
        return "DocumentManager_ModelFolderView{title='" + this.title + '\'' + ", path='" + this.path + '\'' + ", numberOfFiles=" + this.numberOfFiles + '}';
    }
}
