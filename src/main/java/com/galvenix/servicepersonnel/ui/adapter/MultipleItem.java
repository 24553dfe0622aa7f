/*
 * Pairs an integer row type with an ExechangeBean Info payload; the constants 1, 2 and 3 name the
 * express, note and simple types, and the static getters return those same values.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import com.galvenix.servicepersonnel.network.bean.ExechangeBean;

public class MultipleItem  {

    public static final int express = 1;
    public static final int note = 2;
    public static final int simple = 3;

    /**
     * Neither the constructor nor setItemType checks the value against the three constants, so any
     * int is stored.
     */
    private int itemType;
    private ExechangeBean.DataBean.Info info;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public static int getExpress() {
        return express;
    }

    public static int getNote() {
        return note;
    }

    public static int getSimple() {
        return simple;
    }

    public MultipleItem(int itemType,ExechangeBean.DataBean.Info info) {
        this.itemType = itemType;
        this.info = info;
    }

    public ExechangeBean.DataBean.Info getInfo() {
        return info;
    }

    public void setInfo(ExechangeBean.DataBean.Info info) {
        this.info = info;
    }
}
