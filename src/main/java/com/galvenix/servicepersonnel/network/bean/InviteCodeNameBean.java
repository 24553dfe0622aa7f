/*
 * Holds a list of id-and-name rows in data: the same wrapper shape as the department list, but
 * with a person's realName instead of organisation details.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

public class InviteCodeNameBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A long that reads 0 when never set, so 0 cannot be told apart from a missing id.
         */
        private long id;
        private String realName;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }
    }
}
