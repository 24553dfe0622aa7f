/*
 * Response adding name, tag and content strings as top-level fields beside the base response
 * fields.
 */
package com.galvenix.servicepersonnel.network.bean;

public class HomeTeacherBean extends BaseBean{

    public String name;
    public String tag;
    public String content;
}
