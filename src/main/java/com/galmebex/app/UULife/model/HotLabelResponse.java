/*
 * Extends SimpleResponse with an array of PersonalLabel objects, stored and returned as the same
 * array reference.
 */
package com.galmebex.app.UULife.model;

public class HotLabelResponse extends SimpleResponse {

	private PersonalLabel[] LableList;

	public PersonalLabel[] getLableList() {
		return LableList;
	}

	public void setLableList(PersonalLabel[] lableList) {
		LableList = lableList;
	}

}
