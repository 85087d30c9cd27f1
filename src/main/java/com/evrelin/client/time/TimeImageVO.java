/*
 * Immutable pair of a device image's file path and its byte size, as the media store reports them.
 */
package com.evrelin.client.time;

/**
 * An image on the device: its path and its size in bytes.
 */
public class TimeImageVO {

	private String path;

	private long size;

	public TimeImageVO(String path, long size) {
		this.path = path;
		this.size = size;
	}

	public String getPath() {
		return path;
	}

	public long getSize() {
		return size;
	}
}
