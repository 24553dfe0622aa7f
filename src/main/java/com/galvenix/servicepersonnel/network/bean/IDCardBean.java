/*
 * Carries the ID-card photo records as a flat list with no paging. Each record has an id, a side
 * marker in albumTypeId and the image address.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

public class IDCardBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * An ID-card photo on the server; albumTypeId "1" is the front, "2" the back.
     */
    public static class DataBean {

        private String id;
        /**
         * albumTypeId is text, so finding the front photo means matching "1" with equals. The list
         * may hold one side, both sides or neither.
         */
        private String albumTypeId;
        private String originalAddress;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAlbumTypeId() {
            return albumTypeId;
        }

        public void setAlbumTypeId(String albumTypeId) {
            this.albumTypeId = albumTypeId;
        }

        public String getOriginalAddress() {
            return originalAddress;
        }

        public void setOriginalAddress(String originalAddress) {
            this.originalAddress = originalAddress;
        }
    }
}
