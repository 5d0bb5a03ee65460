/*
 * Login response holding session identifiers, status and message, two address strings, and the
 * list of account entries.
 */
package com.galmebex.app.UULife.bean;

import java.util.List;

/**
 * SSID session账号登录专用
 */
public class SessionIDBean {

    public String SessionID;
    public String SSID;
    public long Status;
    public String AboutAddress;
    public String AgreementAddress;
    public List<StudentMsgBean> Account;
    public String Msg;
    public boolean Logon;
    private String WIFIGuideAddress;

}
