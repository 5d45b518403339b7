package com.mironex.documentreader.mangerfilemangermodel;

/**
 * One document row: the media index's id, names and path, the MIME type (kept as "extension"),
 * size in bytes, date added and last view stamp.
 */
public class ModelFileView {
    private int id;
    private String title;
    private String display_name;
    private String path;
    private String extension;
    private long size;
    private long date_added;
    private long date_view;
    /**
     * The row's menu icon shows only while this is true; selection mode clears it on every row.
     */
    public boolean showmenu = true;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDate_added() {
        return date_added;
    }

    public void setDate_added(long date_added) {
        this.date_added = date_added;
    }

    public long getDate_view() {
        return date_view;
    }

    public void setDate_view(long date_view) {
        this.date_view = date_view;
    }

    public void setShowmenu(boolean showmenu) {
        this.showmenu = showmenu;
    }

    public String toString() {
        return "DocumentManager_ModelFileView{id=" + this.id + ", title='" + this.title + '\'' + ", display_name='" + this.display_name + '\'' + ", path='" + this.path + '\'' + ", extension='" + this.extension + '\'' + ", size=" + this.size + ", date_added=" + this.date_added + ", date_view=" + this.date_view + '}';
    }
}
