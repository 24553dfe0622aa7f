package com.galvenix.servicepersonnel.network.bean;

/**
 * The "result" object of an ID card recognition for the side with the national emblem. valid_to
 * is a "yyyy-MM-dd" date or the text "长期" (no expiry); it is empty when the emblem side was not
 * recognised.
 */
public class PositiveIdCard {

    private String valid_to;

    public String getValid_to() {
        return valid_to;
    }

    public void setValid_to(String valid_to) {
        this.valid_to = valid_to;
    }
}
