/*
 * Basic response shape: a numeric status code plus a message.
 */
package com.galmebex.app.UULife.bean;

/**
 * 描述：状态话信息
 */
public class StatusMsgBrean {
    public long Status;
    public String Msg;
}
