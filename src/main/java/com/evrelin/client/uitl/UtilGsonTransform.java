/*
 * Thin wrappers over one shared Gson instance, which Gson allows to be used from several threads.
 */
package com.evrelin.client.uitl;

import com.google.gson.Gson;

public class UtilGsonTransform {

	private static final Gson GSON = new Gson();

	public static String toJson(Object object) {
		return GSON.toJson(object);
	}

	/**
	 * Parses json into the class; null when json is null, empty or not that shape.
	 */
	public static <T> T fromJson(String json, Class<T> clazz) {
		try {
			return GSON.fromJson(json, clazz);
		} catch (Exception e) {
			return null;
		}
	}
}
