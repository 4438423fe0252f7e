package com.kk.taurus.playerbase.entity;

/**
 * Stand-in for PlayerBase's DataSource (a video renderer, not rebuilt here): what to play.
 */
public class DataSource {
    private String data;

    public DataSource(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
