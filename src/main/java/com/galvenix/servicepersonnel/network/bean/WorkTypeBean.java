package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

/**
 * Work types (queryWorkType). DataBean is also used for locally built pick lists (education,
 * Mandarin level, nationality).
 */
public class WorkTypeBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One work type: id is its code, name and empWorkTypeName its label; select is the local pick.
     */
    public static class DataBean {

        private String id;
        private String name;
        private String empWorkTypeName;
        private boolean select;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEmpWorkTypeName() {
            return empWorkTypeName;
        }

        public void setEmpWorkTypeName(String empWorkTypeName) {
            this.empWorkTypeName = empWorkTypeName;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
