/*
 * Holds what to play: a data string, a title and an id.
 */
package com.kk.taurus.playerbase.entity;

/**
 * Stand-in for PlayerBase's DataSource (a video renderer, not rebuilt here): what to play.
 */
public class DataSource {
    private String data;
    private String title;
    private long id;

    public DataSource() {
    }

    public DataSource(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
