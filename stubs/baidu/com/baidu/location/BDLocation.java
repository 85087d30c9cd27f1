/*
 * Stand-in for Baidu's location SDK (see LocationClient): one location result.
 */
package com.baidu.location;

public class BDLocation {

	/**
	 * Stays 0.0 when nothing is located; Baidu's BDLocation also gives a result code through
	 * getLocType, which this stub lacks.
	 */
	double latitude;

	double longitude;

	String city;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** The city, or null when the device could not be located. */
	public String getCity() {
		return city;
	}
}
