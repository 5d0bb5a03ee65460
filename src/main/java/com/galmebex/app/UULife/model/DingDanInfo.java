/*
 * Read-only order record whose total is kept as a string like the other fields, so it needs
 * parsing before any arithmetic.
 */
package com.galmebex.app.UULife.model;

/**
 * 订单信息
 */
public class DingDanInfo {
	private String Description;
	private String Total;
	private String OrderNo;

	public String getDescription() {
		return Description;
	}

	public String getTotal() {
		return Total;
	}

	public String getOrderNo() {
		return OrderNo;
	}
}
