/*
 * Read-only ID and name pair; nothing in the class assigns the fields.
 */
package com.galmebex.app.UULife.model;

/**
 * 学校
 */
public class School {
	private String ID;
	private String Name;

	public String getID() {
		return ID;
	}

	public String getName() {
		return Name;
	}
}
