/*
 * Holds the exam subjects as a list of DataBean entries, each carrying only its name in cname. The
 * list is null until set.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

/**
 * Exam subjects.
 */
public class SubjectListBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One subject; cname is its name.
     */
    public static class DataBean {

        private String cname;

        public String getCname() {
            return cname;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }
    }
}
