/*
 * Holds one third-level category as a label in name and a key in code. The two are independent
 * strings, both null until set.
 */
package com.galvenix.servicepersonnel.network.bean;

/**
 * Third-level course category; code opens CourseListActivity.
 */
public class ThirdsClassifyBean {

    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
