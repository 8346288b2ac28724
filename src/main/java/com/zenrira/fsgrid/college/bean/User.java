/*
 * Logged-in user profile that holds identity, contact, organisation and session values. Every
 * instance field is a String, so the object is serializable with no further work and can be
 * written to stored preferences and read back whole.
 */
package com.zenrira.fsgrid.college.bean;

import java.io.Serializable;

/**
 * 登录用户信息，以 Serializable 存入偏好（"userRes"）
 */
public class User implements Serializable {

    /**
     * A fixed serialVersionUID lets a stored copy still deserialize after compatible changes to
     * the class; changing this value, or making incompatible field changes, makes previously
     * stored users fail to load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * No field has a default, so any value the server omits stays null and is stored as null.
     */
    private String id;
    private String name;
    private String realName;
    private String token;
    private String photoPath;
    private String certificationStatus;
    private String workPhone;
    private String orgName;
    private String initFileUrl;
    private String idCardNo;
    private String phone;
    private String mobile;
    private String roleId;
    private String unitType;
    private String unitName;
    private String secondUnitName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getCertificationStatus() {
        return certificationStatus;
    }

    public void setCertificationStatus(String certificationStatus) {
        this.certificationStatus = certificationStatus;
    }

    public String getWorkPhone() {
        return workPhone;
    }

    public void setWorkPhone(String workPhone) {
        this.workPhone = workPhone;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getInitFileUrl() {
        return initFileUrl;
    }

    public void setInitFileUrl(String initFileUrl) {
        this.initFileUrl = initFileUrl;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getUnitType() {
        return unitType;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getSecondUnitName() {
        return secondUnitName;
    }

    public void setSecondUnitName(String secondUnitName) {
        this.secondUnitName = secondUnitName;
    }
}
