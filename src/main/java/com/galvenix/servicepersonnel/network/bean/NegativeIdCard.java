package com.galvenix.servicepersonnel.network.bean;

/**
 * The "result" object of an ID card recognition for the side with the holder's photo: name and
 * ID number.
 */
public class NegativeIdCard {

    private String name;
    private String number;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
