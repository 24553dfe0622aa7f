/*
 * Response whose data is a list of entries, each with subjectId, cname and id strings.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

public class MyChenJiBean  extends BaseBean{
    public List<DataBean> data;

    public static class DataBean {
        public String subjectId;
        public String cname;
        public String id;
    }
}
