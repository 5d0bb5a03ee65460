/*
 * Holds a user name and a password as two plain string properties, each set and read only through
 * its own setter and getter, with no checks.
 */
package com.galmebex.app.UULife.model;

/**
 * 联通 实体类
 */
public class GetUnicomICCID {
    private String UserName;
    private String PasswordX;

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public void setPasswordX(String PasswordX) {
        this.PasswordX = PasswordX;
    }

    public String getUserName() {
        return UserName;
    }

    public String getPasswordX() {
        return PasswordX;
    }
}
