/*
 * Models the location response that BaseActivitys parses: a status, a message and a province list.
 * One nested entity type serves every level, with an ID, a name and its own child list. Provinces
 * hold cities, and cities hold areas.
 */
package com.galmebex.app.UULife.location;

import java.util.List;

/**
 * 地址ID实体类
 */
public class Province {

	/**
	 * Status : 0
	 * Msg : 获取成功
	 * Items : [{"ID":141,"Name":"辽宁省","Items":[{"ID":2396,"Name":"沈阳市","Items":[{"ID":32213,"Name":"沈河区"},{"ID":32214,"Name":"大东区"},{"ID":32216,"Name":"浑南新区"},{"ID":32215,"Name":"皇姑区"},{"ID":32212,"Name":"铁西区"},{"ID":32211,"Name":"和平区"}]}]}]
	 */

	private int Status;
	private String Msg;
	/**
	 * ID : 141
	 * Name : 辽宁省
	 * Items : [{"ID":2396,"Name":"沈阳市","Items":[{"ID":32213,"Name":"沈河区"},{"ID":32214,"Name":"大东区"},{"ID":32216,"Name":"浑南新区"},{"ID":32215,"Name":"皇姑区"},{"ID":32212,"Name":"铁西区"},{"ID":32211,"Name":"和平区"}]}]
	 */

	private List<ItemsEntity> Items;

	public void setStatus(int Status) {
		this.Status = Status;
	}

	public void setMsg(String Msg) {
		this.Msg = Msg;
	}

	public void setItems(List<ItemsEntity> Items) {
		this.Items = Items;
	}

	public int getStatus() {
		return Status;
	}

	public String getMsg() {
		return Msg;
	}

	/**
	 * BaseActivitys sizes its province name and ID arrays from this list's length.
	 */
	public List<ItemsEntity> getItems() {
		return Items;
	}

	//省
	public static class ItemsEntity {
		/**
		 * These field names match the JSON keys ID, Name and Items in the sample above.
		 */
		private int ID;
		private String Name;
		/**
		 * ID : 2396
		 * Name : 沈阳市
		 * Items : [{"ID":32213,"Name":"沈河区"},{"ID":32214,"Name":"大东区"},{"ID":32216,"Name":"浑南新区"},{"ID":32215,"Name":"皇姑区"},{"ID":32212,"Name":"铁西区"},{"ID":32211,"Name":"和平区"}]
		 */

		private List<ItemsEntity> Items;

		public void setID(int ID) {
			this.ID = ID;
		}

		public void setName(String Name) {
			this.Name = Name;
		}

		public void setItems(List<ItemsEntity> Items) {
			this.Items = Items;
		}

		public int getID() {
			return ID;
		}

		public String getName() {
			return Name;
		}

		/**
		 * Holds cities for a province and areas for a city. The sample's area entries have no
		 * Items key.
		 */
		public List<ItemsEntity> getItems() {
			return Items;
		}
	}
}
