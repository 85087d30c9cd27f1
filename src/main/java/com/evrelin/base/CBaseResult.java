/*
 * Gson fills code and success from the answer's JSON fields of the same names; neither has a
 * setter.
 */
package com.evrelin.base;

/**
 * What every server answer carries: its code (0 is success) and the success payload.
 */
public class CBaseResult<T> {

	private int code;

	private T success;

	public int getCode() {
		return code;
	}

	public T getSuccess() {
		return success;
	}
}
