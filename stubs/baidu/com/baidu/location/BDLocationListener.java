/*
 * Stand-in for Baidu's location SDK (see LocationClient): receives the location results.
 */
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
