package com.evrelin.client.uitl;

public class UtilKumi {
	/**
	 *
	 * <p>
	 * <b>方 法 名:</b> distance<br>
	 * <b>参    数:</b> @param distance<br>
	 * <b>参    数:</b> @return<br>
	 * <b>返 回 值:</b> String<br>
	 * </p>
	 */
	public static String distance (long distance) {
		String temp_distance;
		if(distance > 0){
			if(distance>1000){
				temp_distance = (double) distance / 1000 + "km";
			}else {
				temp_distance = distance + "m";
			}
		}else{
			temp_distance = "0m";
		}
		return temp_distance;
	}
}
