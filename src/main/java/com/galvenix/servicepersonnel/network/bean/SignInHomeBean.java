/*
 * Holds a sign-in response in four nested Serializable levels: the outer code and msg, a DataBean
 * of three text values, a list of FrationMethodBean entries, and a SkipMap of four Strings for
 * each entry. Readers walk getData(), then getFrationMethod(), then each entry, then getSkipMap(),
 * and any link in that chain can be null when the source omits it. No method computes or checks
 * anything.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.io.Serializable;
import java.util.List;

public class SignInHomeBean implements Serializable {

    private String msg;
    /**
     * The code is text, so compare it as a String with equals, not as a number.
     */
    private String code;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each nested class implements Serializable because its outer class holds it. Removing it from
     * any level would make serializing an instance with that level filled throw
     * NotSerializableException.
     */
    public static class DataBean implements Serializable {

        private String fractionThisMonth;
        private String nowFration;
        /**
         * isSignIn is a String, so its flag has to be tested as text; null means it was never set.
         */
        private String isSignIn;
        /**
         * Is null when the source omits the list, which differs from an empty list, so iterate
         * only after a null check.
         */
        private List<FrationMethodBean> frationMethod;

        public String getFractionThisMonth() {
            return fractionThisMonth;
        }

        public void setFractionThisMonth(String fractionThisMonth) {
            this.fractionThisMonth = fractionThisMonth;
        }

        public String getNowFration() {
            return nowFration;
        }

        public void setNowFration(String nowFration) {
            this.nowFration = nowFration;
        }

        public String getIsSignIn() {
            return isSignIn;
        }

        public void setIsSignIn(String isSignIn) {
            this.isSignIn = isSignIn;
        }

        public List<FrationMethodBean> getFrationMethod() {
            return frationMethod;
        }

        public void setFrationMethod(List<FrationMethodBean> frationMethod) {
            this.frationMethod = frationMethod;
        }

        public static class FrationMethodBean implements Serializable {

            private String ruleName;
            private String title;
            private String ruleDescribe;
            private String titleUrl;
            private String button;
            /**
             * Stays null until setSkipMap runs, so getSkipMap().getSkipUrl() needs the map checked
             * first.
             */
            private SkipMap skipMap;

            public SkipMap getSkipMap() {
                return skipMap;
            }

            public void setSkipMap(SkipMap skipMap) {
                this.skipMap = skipMap;
            }

            public String getRuleDescribe() {
                return ruleDescribe;
            }

            public void setRuleDescribe(String ruleDescribe) {
                this.ruleDescribe = ruleDescribe;
            }

            public String getButton() {
                return button;
            }

            public void setButton(String button) {
                this.button = button;
            }

            public String getRuleName() {
                return ruleName;
            }

            public void setRuleName(String ruleName) {
                this.ruleName = ruleName;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTitleUrl() {
                return titleUrl;
            }

            public void setTitleUrl(String titleUrl) {
                this.titleUrl = titleUrl;
            }

            /**
             * Holds four Strings with plain accessors. Each stays null until its own setter runs,
             * independent of the entry's title and titleUrl.
             */
            public static class SkipMap implements Serializable {

                private String skipTitle;
                private String skipDescribe;
                private String skipPictureUrl;
                private String skipUrl;

                public String getSkipTitle() {
                    return skipTitle;
                }

                public void setSkipTitle(String skipTitle) {
                    this.skipTitle = skipTitle;
                }

                public String getSkipDescribe() {
                    return skipDescribe;
                }

                public void setSkipDescribe(String skipDescribe) {
                    this.skipDescribe = skipDescribe;
                }

                public String getSkipPictureUrl() {
                    return skipPictureUrl;
                }

                public void setSkipPictureUrl(String skipPictureUrl) {
                    this.skipPictureUrl = skipPictureUrl;
                }

                public String getSkipUrl() {
                    return skipUrl;
                }

                public void setSkipUrl(String skipUrl) {
                    this.skipUrl = skipUrl;
                }
            }
        }
    }
}
