/*
 * Describes one lecturer. Name, description and head picture path sit behind accessors. The three
 * counters are public Strings that are read and written directly.
 */
package com.galvenix.servicepersonnel.network.bean;

/**
 * A course lecturer. The three counters are public text fields shown as they are.
 */
public class TeacherBean {

    private String name;
    private String describe;
    private String headPath;
    /**
     * These fields have no accessors, so code reaches them as fields. They are never parsed, so
     * any text, including null, is kept unchanged.
     */
    public String courseCount;
    public String studentCount;
    public String recordCount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getHeadPath() {
        return headPath;
    }

    public void setHeadPath(String headPath) {
        this.headPath = headPath;
    }
}
