package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

/**
 * Answer of an image upload: data holds the stored image URLs, first one first.
 */
public class PicBean extends BaseBean {

    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
