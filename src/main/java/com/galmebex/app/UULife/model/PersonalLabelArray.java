package com.galmebex.app.UULife.model;

import com.galmebex.app.UULife.utils.Common;

import java.util.ArrayList;
import java.util.Arrays;

public class PersonalLabelArray extends ArrayList<PersonalLabel> {

	public PersonalLabelArray() {
	}

	public PersonalLabelArray(String jsonStr) {
		PersonalLabel[] temp = Common.toEntityFromJson(jsonStr,
				PersonalLabel[].class);
		new PersonalLabelArray(temp);
		this.addAll(Arrays.asList(temp));
	}

	public PersonalLabelArray(PersonalLabel[] temp) {
		this.addAll(Arrays.asList(temp));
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
			if (lbl.getName().equals(labelName)) {
				existsed = true;
				break;
			}
		}
		return existsed;
	}
}
