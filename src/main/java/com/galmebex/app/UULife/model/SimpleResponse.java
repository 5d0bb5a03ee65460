/*
 * Status code and message pair shared by server replies; the empty LogoutResponse and Register
 * subclasses reuse it unchanged.
 */
package com.galmebex.app.UULife.model;

/**
 * 通用返回实体类: Status 为 0 表示成功
 */
public class SimpleResponse {
	private int Status;
	private String Msg;

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public String getMsg() {
		return Msg;
	}

	public void setMsg(String msg) {
		Msg = msg;
	}
}
