/*
 * Extends SimpleResponse with one Account object, held in a field named like its type.
 */
package com.galmebex.app.UULife.model;

/**
 * 登录返回实体类
 *
 */
public class LoginResponse extends SimpleResponse {
	private Account Account;

	public Account getAccount() {
		return Account;
	}

	public void setAccount(Account account) {
		Account = account;
	}

}
