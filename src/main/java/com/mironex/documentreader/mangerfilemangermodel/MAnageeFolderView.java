package com.mironex.documentreader.mangerfilemangermodel;

import java.io.Serializable;

/**
 * Serializable, so any field added here must be serializable too; the current String and int
 * fields are.
 */
public class MAnageeFolderView implements Serializable {
    private int numberOfSongs;
    private String path;
    private String title;

    /**
     * The count passed in is the value kept; the assignment of 1 before it does not survive
     * construction.
     */
    public MAnageeFolderView(String title, String path, int numberOfSongs) {
        this.numberOfSongs = 1;
        this.title = title;
        this.path = path;
        this.numberOfSongs = numberOfSongs;
    }

    public int getNumberOfSongs() {
        return this.numberOfSongs;
    }

    public String getPath() {
        return this.path;
    }

    public String getTitle() {
        return this.title;
    }

    public void setNumberOfSongs(int numberOfSongs) {
        this.numberOfSongs = numberOfSongs;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String toString() {
        return "DocumentManager_ModelFolderView{title='" + this.title + '\'' + ", path='" + this.path + '\'' + ", numberOfSongs=" + this.numberOfSongs + '}';
    }
}
