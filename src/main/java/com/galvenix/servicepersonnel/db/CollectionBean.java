/*
 * Plain holder for one collect_info row, which MySQLiteHelper writes and reads back.
 */
package com.galvenix.servicepersonnel.db;

public class CollectionBean {
    public String sign;
    public String problemId;
    public String subjectId;
}
