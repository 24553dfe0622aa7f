/*
 * A Serializable pair of name and value Strings, with public fields and no accessors.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.io.Serializable;

public class ScreeningBean implements Serializable {
    /**
     * 名字
     */
    public String name;
    public String value;
}
