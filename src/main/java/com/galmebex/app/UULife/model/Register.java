package com.galmebex.app.UULife.model;

/**
 * 注册返回实体类
 */
public class Register extends SimpleResponse {
}
