/*
 * Holds the profile fields of one account (avatar, nickname, school, department, profession and
 * grade) together with a QR code URL, a status and a message. It repeats the string fields of
 * Account but is not Serializable and has no MobilePhone or RequirePayment.
 */
package com.galmebex.app.UULife.model;

public class GetQRCode {

    private String AvatarUrl;
    private String Nickname;
    private String SchoolName;
    private String DepartmentName;
    private String ProfessionName;
    private String Grade;
    /**
     * Only the URL string; nothing here fetches or renders the image.
     */
    private String QrCodeUrl;
    /**
     * An int status that defaults to 0 if never set, in which case Msg stays null as well.
     */
    private int Status;
    private String Msg;

    public void setAvatarUrl(String AvatarUrl) {
        this.AvatarUrl = AvatarUrl;
    }

    public void setNickname(String Nickname) {
        this.Nickname = Nickname;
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

    public void setQrCodeUrl(String QrCodeUrl) {
        this.QrCodeUrl = QrCodeUrl;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public String getAvatarUrl() {
        return AvatarUrl;
    }

    public String getNickname() {
        return Nickname;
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

    public String getQrCodeUrl() {
        return QrCodeUrl;
    }

    public int getStatus() {
        return Status;
    }

    public String getMsg() {
        return Msg;
    }
}
