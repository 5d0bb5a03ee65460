/*
 * Keeps PersonalLabel objects in an ArrayList, built empty, from an array, or from JSON text
 * turned into an array by Common.toEntityFromJson. Both isExists overloads scan linearly and match
 * on label name only.
 */
package com.galmebex.app.UULife.model;

import com.galmebex.app.UULife.utils.Common;

import java.util.ArrayList;
import java.util.Arrays;

public class PersonalLabelArray extends ArrayList<PersonalLabel> {

	public PersonalLabelArray() {
	}

	public PersonalLabelArray(String jsonStr) {
		PersonalLabel[] labels = Common.toEntityFromJson(jsonStr,
				PersonalLabel[].class);
		// Arrays.asList throws NullPointerException if the array passed in is null.
		this.addAll(Arrays.asList(labels));
	}

	public PersonalLabelArray(PersonalLabel[] labels) {
		this.addAll(Arrays.asList(labels));
	}

	public boolean isExists(PersonalLabel label) {
		boolean existsed = false;
		for (PersonalLabel lbl : this) {
			if (lbl.isEquals(label)) {
				existsed = true;
				break;
			}
		}
		return existsed;
	}
	
	public boolean isExists(String labelName){
		boolean existsed = false;
		for (PersonalLabel lbl : this) {
			// An element with a null name throws NullPointerException here.
			if (lbl.getName().equals(labelName)) {
				existsed = true;
				break;
			}
		}
		return existsed;
	}
}
