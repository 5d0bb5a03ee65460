/*
 * Holds one user's profile and status values as plain fields, read and written only through the
 * getters and setters below; no method here checks or converts a value. It implements Serializable
 * so that an instance kept in ClientContext's Account or globalAccount field is written along with
 * that object when BaseSerializerModel.saveToLocal runs.
 */
package com.galmebex.app.UULife.model;

import java.io.Serializable;

public class Account implements Serializable {

    /**
     * An int that stays 0 until setStatus is called; this class attaches no meaning to any value.
     */
    private int Status;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    private String SchoolName;
    private String MobilePhone;
    /**
     * Defaults to false when never set, and is read through isRequirePayment rather than a
     * get-prefixed getter.
     */
    private boolean RequirePayment;
    private String Nickname;
    private String Grade;
    private String AvatarUrl;
    private String ProfessionName;
    private String DepartmentName;

    public String getSchoolName() {
        return SchoolName;
    }

    public void setSchoolName(String SchoolName) {
        this.SchoolName = SchoolName;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String MobilePhone) {
        this.MobilePhone = MobilePhone;
    }

    public boolean isRequirePayment() {
        return RequirePayment;
    }

    public void setRequirePayment(boolean RequirePayment) {
        this.RequirePayment = RequirePayment;
    }

    public String getNickname() {
        return Nickname;
    }

    public void setNickname(String Nickname) {
        this.Nickname = Nickname;
    }

    public String getGrade() {
        return Grade;
    }

    public void setGrade(String Grade) {
        this.Grade = Grade;
    }

    public String getAvatarUrl() {
        return AvatarUrl;
    }

    public void setAvatarUrl(String AvatarUrl) {
        this.AvatarUrl = AvatarUrl;
    }

    public String getProfessionName() {
        return ProfessionName;
    }

    public void setProfessionName(String ProfessionName) {
        this.ProfessionName = ProfessionName;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public void setDepartmentName(String DepartmentName) {
        this.DepartmentName = DepartmentName;
    }
}
