/*
 * Holds a private list of NewsInfo objects and declares no accessors.
 */
package com.galmebex.app.UULife.model;

import java.util.List;

public class NewsJsonBean {
	private List<NewsInfo> Items;
}
