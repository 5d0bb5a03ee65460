/*
 * Holds one Gson instance for the whole process, created when the class loads; toObject hands the
 * JSON and target class straight to it.
 */
package com.galmebex.app.UULife.utils;

import com.google.gson.Gson;

/**
 * Gson 单例
 */
public class JsonImpl {
	private static final JsonImpl instance = new JsonImpl();
	private final Gson gson = new Gson();

	public static JsonImpl get() {
		return instance;
	}

	public <T> T toObject(String json, Class<T> clazz) {
		return gson.fromJson(json, clazz);
	}
}
