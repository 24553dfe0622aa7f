/*
 * Response whose data is a list of bank card entries; each entry itself extends BaseBean and holds
 * only strings.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

public class MyBankListBean extends BaseBean{
    public List<MyBank> data;


    public static class MyBank extends BaseBean{

        public String bankName;
        public String bankNumber;
        public String bankSupportId;
        public String bankBranch;
        public String bankCity;
        /**
         * id : 20
         * bankName : 中国农业银行
         * bankNumber : 1001
         * bankSupportId : 1
         * icon : /user/mybankcard/nongye1.png
         * isDefault : 2
         */

        public String id;
        public String bankCard;
        public String cardName;
        public String icon;
        /**
         * Text, e.g. "2" in the sample, so callers compare it as a string.
         */
        public String isDefault;
    }

}
