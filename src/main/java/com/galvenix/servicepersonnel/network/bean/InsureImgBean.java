/*
 * Standalone result holding an int recode and a list of URL strings, behind getters and setters.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.io.Serializable;
import java.util.List;

public class InsureImgBean implements Serializable {

    /**
     * recode : 0
     */

    private int recode;
    /**
     * Stays null if the response has no reUrl key.
     */
    private List<String> reUrl;

    public void setRecode(int recode) {
        this.recode = recode;
    }

    public void setReUrl(List<String> reUrl) {
        this.reUrl = reUrl;
    }

    public int getRecode() {
        return recode;
    }

    public List<String> getReUrl() {
        return reUrl;
    }
}
