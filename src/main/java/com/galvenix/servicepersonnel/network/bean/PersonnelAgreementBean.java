/*
 * Carries the values of one agreement-signing screen as a Serializable bean: course, order,
 * customer, organization and training-period details, all stored as Strings. Every field is
 * reached only through its getter and setter pair. Nothing is derived, checked or defaulted, so
 * each value is null until set. Because the class and every field type are Serializable, a whole
 * instance can go through Java serialization.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.io.Serializable;

/**
 * 签订合同界面
 */

public class PersonnelAgreementBean implements Serializable {

    /**
     * 课程id
     */
    private String courseId;
    /**
     * 订单地址
     */
    private String courseAddress;
    /**
     * 合同头（显示在界面上是标题）
     */
    private String contractHeader;
    /**
     * 是否是预览  0  1
     */
    private String previewFlag;
    /**
     * 订单编号
     */
    private String organizationNumber;
    /**
     * 课程名称
     */
    private String courseName;
    /**
     * 邮箱
     */
    private String email;
    /**
     * 订单金额
     */
    private String courseMoney;
    /**
     * 客户姓名
     */
    private String name;
    /**
     * 客户电子签名图片
     */
    private String signaturePicture;
    /**
     * 机构id
     */
    private String orgId;

    /**
     * 培训开始时间
     */
    private String trainStartTime;
    /**
     * 培训结束时间
     */
    private String trainEndTime;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    /**
     * The flag is text, so test it with "1".equals(getPreviewFlag()) or
     * "0".equals(getPreviewFlag()). Null, when the flag was never set, matches neither.
     */
    public String getPreviewFlag() {
        return previewFlag;
    }

    public void setPreviewFlag(String previewFlag) {
        this.previewFlag = previewFlag;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    /**
     * The amount is a String, so any sum or comparison has to parse it first.
     */
    public String getCourseMoney() {
        return courseMoney;
    }

    public void setCourseMoney(String courseMoney) {
        this.courseMoney = courseMoney;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCourseAddress() {
        return courseAddress;
    }

    public void setCourseAddress(String courseAddress) {
        this.courseAddress = courseAddress;
    }

    public String getContractHeader() {
        return contractHeader;
    }

    public void setContractHeader(String contractHeader) {
        this.contractHeader = contractHeader;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getOrganizationNumber() {
        return organizationNumber;
    }

    public void setOrganizationNumber(String organizationNumber) {
        this.organizationNumber = organizationNumber;
    }

    /**
     * Holds the signature picture as a String, not as image data. It is null until
     * setSignaturePicture runs.
     */
    public String getSignaturePicture() {
        return signaturePicture;
    }

    public void setSignaturePicture(String signaturePicture) {
        this.signaturePicture = signaturePicture;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    /**
     * The start and end times are two independent Strings, and nothing here checks that the start
     * comes before the end.
     */
    public String getTrainStartTime() {
        return trainStartTime;
    }

    public void setTrainStartTime(String trainStartTime) {
        this.trainStartTime = trainStartTime;
    }

    public String getTrainEndTime() {
        return trainEndTime;
    }

    public void setTrainEndTime(String trainEndTime) {
        this.trainEndTime = trainEndTime;
    }
}
