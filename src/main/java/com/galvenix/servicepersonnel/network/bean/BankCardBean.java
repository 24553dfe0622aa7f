/*
 * Holds a reply that lists bank cards. BankCardBean adds data to the code and msg inherited from
 * BaseBean, and data wraps a list of ListEntity. Each ListEntity carries one card's id, bank name,
 * card number, default flag and pAgreementId. The classes only store strings and lists: none of
 * them checks, parses or copies what it is given, so null stays null until a caller checks it.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

public class BankCardBean extends BaseBean {

    /**
     * Null until set. Callers reach the cards through getData().getList(), and either level can be
     * null, so both need a check.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {

        private List<ListEntity> list;

        public List<ListEntity> getList() {
            return list;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        public static class ListEntity {

            private String id;
            private String bankName;
            private String bankCard;
            /**
             * "1" is the default card, "2" is not.
             */
            private String isDefault;
            private String pAgreementId;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getBankName() {
                return bankName;
            }

            public void setBankName(String bankName) {
                this.bankName = bankName;
            }

            public String getBankCard() {
                return bankCard;
            }

            public void setBankCard(String bankCard) {
                this.bankCard = bankCard;
            }

            public String getIsDefault() {
                return isDefault;
            }

            public void setIsDefault(String isDefault) {
                this.isDefault = isDefault;
            }

            /**
             * The getter keeps a lower-case p after get while the setter uses an upper-case P;
             * both read and write the same pAgreementId field.
             */
            public String getpAgreementId() {
                return pAgreementId;
            }

            public void setPAgreementId(String pAgreementId) {
                this.pAgreementId = pAgreementId;
            }
        }
    }
}
