/*
 * Holds one city's name, code and pinyin in plain fields with no checks.
 */
package com.galvenix.servicepersonnel.network.bean;

/**
 * A city with its code and pinyin spelling, as stored in the city_authentification table.
 */
public class City {

    private String name;
    private String code;
    private String pinyin;

    /**
     * Leaves all three fields null for filling through the setters.
     */
    public City() {
    }

    /**
     * Leaves code null, so a City built this way returns null from getCode() until setCode is
     * called.
     */
    public City(String name, String pinyin) {
        this.name = name;
        this.pinyin = pinyin;
    }

    public City(String name, String code, String pinyin) {
        this.name = name;
        this.code = code;
        this.pinyin = pinyin;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}
