/*
 * Holds a Status code, a Msg text and a list of news items, each with an ID, title, source, time
 * and address, all kept as strings.
 */
package com.galmebex.app.UULife.model;

import java.io.Serializable;
import java.util.List;

/**
 * 新闻条目实体类
 *
 */
public class NewsInfo implements Serializable{

	private int Status;
	private String Msg;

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

	public List<ItemsEntity> getItems() {
		return Items;
	}

	/**
	 * Must stay Serializable: serializing a NewsInfo writes its Items list, and a non-serializable
	 * element would make that throw NotSerializableException.
	 */
	public static class ItemsEntity implements Serializable {
		private String ID;
		private String Title;
		private String From;
		/**
		 * Time is plain text; nothing here parses or sorts by it.
		 */
		private String Time;
		private String Url;

		public String getUrl() {
			return Url;
		}

		public void setUrl(String url) {
			Url = url;
		}

		public void setID(String ID) {
			this.ID = ID;
		}

		public void setTitle(String Title) {
			this.Title = Title;
		}

		public void setFrom(String From) {
			this.From = From;
		}

		public void setTime(String Time) {
			this.Time = Time;
		}

		public String getID() {
			return ID;
		}

		public String getTitle() {
			return Title;
		}

		public String getFrom() {
			return From;
		}

		public String getTime() {
			return Time;
		}
	}
}
