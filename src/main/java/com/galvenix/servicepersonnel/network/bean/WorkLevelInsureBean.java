/*
 * Carries a public list of DataBean entries, each with three public String fields read and written
 * directly.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

/**
 * 获取保险类型
 */
public class WorkLevelInsureBean extends BaseBean{
    public List<DataBean> data;

    public static class DataBean {
        public String id;
        public String name;

        public String type;
    }
}
