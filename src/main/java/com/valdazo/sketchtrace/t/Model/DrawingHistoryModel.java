package com.valdazo.sketchtrace.t.Model;

/**
 * One saved drawing: its file name and absolute path.
 */
public class DrawingHistoryModel {

    private String name;
    private String path;

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
