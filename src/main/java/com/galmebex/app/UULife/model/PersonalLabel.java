/*
 * Describes one label by ID, name and red, green and blue channels; two labels count as equal when
 * their names match.
 */
package com.galmebex.app.UULife.model;

public class PersonalLabel {
	// 标签信息的实体类
	private String ID;
	private String Name;
	private int R;
	private int G;
	private int B;

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public int getR() {
		return R;
	}

	/**
	 * Masks the signed byte to 0..255: byte -56 becomes int 200, and byte -1 becomes 255; setG and
	 * setB work the same way.
	 */
	public void setR(byte r) {
		R = r & 0xff;
	}

	public int getG() {
		return G;
	}

	public void setG(byte g) {
		G = g & 0xff;
	}

	public int getB() {
		return B;
	}

	public void setB(byte b) {
		B = b & 0xff;
	}

	/**
	 * Compares names only, ignoring ID and colour; a null name on this label throws
	 * NullPointerException.
	 */
	public boolean isEquals(PersonalLabel label) {
		return this.getName().equals(label.getName());
	}

	public static PersonalLabel create(String name) {
		PersonalLabel label = new PersonalLabel();
		label.setName(name);
		label.setID("");
		return label;
	}
}
