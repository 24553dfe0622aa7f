/*
 * Describes one featured worker card with id, name, age, working years, level name, specialty,
 * featured issue and portrait URL, kept in plain fields with accessors and no checks.
 */
package com.galvenix.servicepersonnel.network.bean;

/**
 * A featured worker ("housekeeper star") card.
 */
public class ExcellentPerson {

    /**
     * Unlike the response beans around it, this class doesn't extend BaseBean, so it has none of
     * that class's members.
     */
    private String personnelId;
    private String name;
    /**
     * age is an int while workingLife is a String, so an unset age reads 0 and can't be told from
     * a real 0, while an unset workingLife reads null.
     */
    private int age;
    private String workingLife;
    private String workTypeLevelName;
    private String specialty;
    /**
     * The issue the worker was featured in.
     */
    private String numberOfPeriods;
    /**
     * Portrait URL.
     */
    private String proveImg;

    public String getPersonnelId() {
        return personnelId;
    }

    public void setPersonnelId(String personnelId) {
        this.personnelId = personnelId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getWorkingLife() {
        return workingLife;
    }

    public void setWorkingLife(String workingLife) {
        this.workingLife = workingLife;
    }

    public String getWorkTypeLevelName() {
        return workTypeLevelName;
    }

    public void setWorkTypeLevelName(String workTypeLevelName) {
        this.workTypeLevelName = workTypeLevelName;
    }

    public String getSpecialty() {
        return specialty;
    }

    public void setSpecialty(String specialty) {
        this.specialty = specialty;
    }

    public String getNumberOfPeriods() {
        return numberOfPeriods;
    }

    public void setNumberOfPeriods(String numberOfPeriods) {
        this.numberOfPeriods = numberOfPeriods;
    }

    public String getProveImg() {
        return proveImg;
    }

    public void setProveImg(String proveImg) {
        this.proveImg = proveImg;
    }
}
