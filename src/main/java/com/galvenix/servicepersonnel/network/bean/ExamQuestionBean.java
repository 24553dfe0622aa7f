/*
 * Groups four question sets, each parsed with KaoShiTiBean's DataBeanX, under the keys single,
 * multi, judge and blank.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.io.Serializable;

public class ExamQuestionBean implements Serializable {

    public DataBean data;

    public static class DataBean {
        public KaoShiTiBean.DataBeanX single;
        public KaoShiTiBean.DataBeanX multi;
        public KaoShiTiBean.DataBeanX judge;
        public KaoShiTiBean.DataBeanX blank;
    }
}
