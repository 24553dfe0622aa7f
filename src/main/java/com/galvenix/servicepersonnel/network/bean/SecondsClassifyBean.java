/*
 * Holds one second-level category: a display name plus the third-level entries under it, each a
 * ThirdsClassifyBean. Both are filled through the setters.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

/**
 * Second-level course category with its third-level entries.
 */
public class SecondsClassifyBean {

    private String name;
    /**
     * Not initialised here, so it stays null until setThirds is called.
     */
    private List<ThirdsClassifyBean> thirds;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ThirdsClassifyBean> getThirds() {
        return thirds;
    }

    public void setThirds(List<ThirdsClassifyBean> thirds) {
        this.thirds = thirds;
    }
}
