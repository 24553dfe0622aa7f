package com.galvenix.servicepersonnel.network.bean;

import java.io.Serializable;

/**
 * Serializable, with the option fields of KaoShiTiBean's nested ListCorrectBean but no IsCheck.
 * Neither type converts into the other.
 */
public class ListCorrectBean implements Serializable{
    /**
     * CORRECT : 1
     * ID : 2dbc59f5b1cdf5d7
     * CORRECTTEXT : 正确答案
     * PROBLEMID : 2dbc59f5b1cdf5d7
     * CREATEBY : 1
     * VALID : 1
     * VERSION : 1
     * ISCORRECT : 1
     * CREATETIME : 1488938648000
     * ORDERING : 1
     */

    public String CORRECT;
    public String ID;
    public String CORRECTTEXT;
    public String PROBLEMID;
    public String CREATEBY;
    public String VALID;
    public String VERSION;
    public String ISCORRECT;
    public String CREATETIME;
    public String ORDERING;
}
