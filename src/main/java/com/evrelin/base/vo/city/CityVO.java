/*
 * One city as Gson reads it: its id and its display name.
 */
package com.evrelin.base.vo.city;

public class CityVO {

	private String id;

	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
