/*
 * Holds the account data returned after logging in: identity and avatar, school, department,
 * profession and grade, phone number, a payment flag, an account status code, and the overall
 * Status with its Msg. Each field has a plain setter and getter with no checks or derived values.
 */
package com.galmebex.app.UULife.model;

/**
 *  登录后获取数据 实体类
 */
public class LoginGetDate {

    private String AccountID;
    private String AvatarUrl;
    private String Nickname;
    /**
     * Gender is an int code; its values are not checked or mapped here, and it reads 0 when never
     * set.
     */
    private int Gender;
    private String SchoolName;
    private String DepartmentName;
    private String ProfessionName;
    private String Grade;
    private String MobilePhone;
    /**
     * Reads false until setRequirePayment is called, since boolean fields default to false.
     */
    private boolean RequirePayment;
    /**
     * AccountStatus describes the account and is separate from Status, which belongs to the reply
     * as a whole; do not read one in place of the other.
     */
    private int AccountStatus;
    private int Status;
    private String Msg;

    public void setAccountID(String AccountID) {
        this.AccountID = AccountID;
    }

    public void setAvatarUrl(String AvatarUrl) {
        this.AvatarUrl = AvatarUrl;
    }

    public void setNickname(String Nickname) {
        this.Nickname = Nickname;
    }

    public void setGender(int Gender) {
        this.Gender = Gender;
    }

    public void setSchoolName(String SchoolName) {
        this.SchoolName = SchoolName;
    }

    public void setDepartmentName(String DepartmentName) {
        this.DepartmentName = DepartmentName;
    }

    public void setProfessionName(String ProfessionName) {
        this.ProfessionName = ProfessionName;
    }

    public void setGrade(String Grade) {
        this.Grade = Grade;
    }

    public void setMobilePhone(String MobilePhone) {
        this.MobilePhone = MobilePhone;
    }

    public void setRequirePayment(boolean RequirePayment) {
        this.RequirePayment = RequirePayment;
    }

    public void setAccountStatus(int AccountStatus) {
        this.AccountStatus = AccountStatus;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public String getAccountID() {
        return AccountID;
    }

    public String getAvatarUrl() {
        return AvatarUrl;
    }

    public String getNickname() {
        return Nickname;
    }

    public int getGender() {
        return Gender;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public String getProfessionName() {
        return ProfessionName;
    }

    public String getGrade() {
        return Grade;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    /**
     * Getter spelled getRequirePayment rather than the isX boolean form; callers use this exact
     * name.
     */
    public boolean getRequirePayment() {
        return RequirePayment;
    }

    public int getAccountStatus() {
        return AccountStatus;
    }

    public int getStatus() {
        return Status;
    }

    public String getMsg() {
        return Msg;
    }
}
