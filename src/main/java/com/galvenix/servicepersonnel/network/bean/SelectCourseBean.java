package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

/**
 * Courses that can be picked for a training registration.
 */
public class SelectCourseBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One course. The picker hands courseName, price, cycle and id back to
     * TrainingCourseRechargeActivity as courseName, coursePrice, cycle and courseId.
     */
    public static class DataBean {

        private String id;
        private String courseName;
        private String price;
        private String cycle;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCycle() {
            return cycle;
        }

        public void setCycle(String cycle) {
            this.cycle = cycle;
        }
    }
}
