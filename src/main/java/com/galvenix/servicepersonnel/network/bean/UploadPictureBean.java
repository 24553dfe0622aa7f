package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

/**
 * Image upload answer: data holds the stored image URLs in upload order.
 */
public class UploadPictureBean extends BaseBean {

    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
