/*
 * OrmLite table row holding problemId, subjectId and sign, with an id the database generates on
 * insert.
 */
package com.galvenix.servicepersonnel.network.bean;

import com.j256.ormlite.field.DatabaseField;

/**
 * 本地存储的收藏对象,免去重复获取收藏的
 */

public class LocalCollectionBean extends BaseBean {

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "problemId")
    public String problemId;
    @DatabaseField(columnName = "subjectId")
    public String subjectId;
    @DatabaseField(columnName = "sign")
    public String sign;
}
