package com.app.nmtvs.data.model;

/**
 * One chart in the charts list, opened by id.
 */
public class TimeChart {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
