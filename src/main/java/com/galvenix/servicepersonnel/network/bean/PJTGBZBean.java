package com.galvenix.servicepersonnel.network.bean;

/**
 * Rating criteria for the practical exam: data.opreate (spelled so by the server) and data.sum
 * are shown on two lines.
 */
public class PJTGBZBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String opreate;
        private String sum;

        public String getOpreate() {
            return opreate;
        }

        public void setOpreate(String opreate) {
            this.opreate = opreate;
        }

        public String getSum() {
            return sum;
        }

        public void setSum(String sum) {
            this.sum = sum;
        }
    }
}
