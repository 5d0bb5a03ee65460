package com.galmebex.app.UULife.model;

/**
 * 退出登录返回实体类
 */
public class LogoutResponse extends SimpleResponse {
}
