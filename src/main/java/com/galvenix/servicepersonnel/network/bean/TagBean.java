/*
 * A BaseBean subtype with public name and num Strings and no accessors.
 */
package com.galvenix.servicepersonnel.network.bean;

public class TagBean extends BaseBean{

    public String name;
    public String num;
}
