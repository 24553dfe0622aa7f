/*
 * Models a points-level reply: DataBean holds the current points as an int, distanceUpgradeScore
 * as text, and a list of ListBean entries for earning points. Because one value is an int and the
 * other a String, the two cannot be compared until distanceUpgradeScore is parsed.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

public class IntegralLevelBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Current points.
         */
        private int integration;
        /**
         * This value is a String while integration is an int. Any figure built from both needs
         * Integer.parseInt on this field first, which throws on null or non-numeric text.
         */
        private String distanceUpgradeScore;
        private List<ListBean> list;

        public int getIntegration() {
            return integration;
        }

        public void setIntegration(int integration) {
            this.integration = integration;
        }

        public String getDistanceUpgradeScore() {
            return distanceUpgradeScore;
        }

        public void setDistanceUpgradeScore(String distanceUpgradeScore) {
            this.distanceUpgradeScore = distanceUpgradeScore;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One way of earning points.
         */
        public static class ListBean {

            private String title;
            /**
             * exitEvalutionNum and needEvalutionNum are both text. A done-out-of-needed figure
             * such as 3/5 needs both parsed, and a needed count of "0" must be guarded against
             * before dividing.
             */
            private String exitEvalutionNum;
            private String needEvalutionNum;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getExitEvalutionNum() {
                return exitEvalutionNum;
            }

            public void setExitEvalutionNum(String exitEvalutionNum) {
                this.exitEvalutionNum = exitEvalutionNum;
            }

            public String getNeedEvalutionNum() {
                return needEvalutionNum;
            }

            public void setNeedEvalutionNum(String needEvalutionNum) {
                this.needEvalutionNum = needEvalutionNum;
            }
        }
    }
}
