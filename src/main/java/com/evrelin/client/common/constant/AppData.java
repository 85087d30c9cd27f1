/*
 * Static state shared by every screen and manager; it lives as long as the process, so the tests
 * reset each field before every case.
 */
package com.evrelin.client.common.constant;

import com.baidu.mapapi.model.LatLng;
import com.evrelin.base.vo.UserInfoVO;

/**
 * The app's shared state.
 */
public class AppData {

	/** The server's address, the endpoints' names follow it; set with -Dkumi.server=... */
	public static String serverUrl = System.getProperty("kumi.server", "http://127.0.0.1:8080/");

	public static String uid = "";

	public static String currCity = "";

	public static String currCityID = "";

	public static LatLng mLatLng;

	/** Folder of the cached answers; BaseActivity sets the app's files folder when none is set. */
	public static String filePath;

	/** Images the time entry being written already holds. */
	public static int imgCount = 0;

	/**
	 * Not null at start, but setUserInfoVO stores whatever it gets, so storing null makes later
	 * getTel calls fail.
	 */
	private static UserInfoVO userInfoVO = new UserInfoVO();

	public static UserInfoVO getUserInfoVO() {
		return userInfoVO;
	}

	public static void setUserInfoVO(UserInfoVO vo) {
		userInfoVO = vo;
	}
}
