/*
 * One account entry in the login response: status, phone and school.
 */
package com.galmebex.app.UULife.bean;

/**
 * 描述：学生信息
 */
public class StudentMsgBean {

    public long Status;
    public String MobilePhone;
    public String SchoolName;
}
