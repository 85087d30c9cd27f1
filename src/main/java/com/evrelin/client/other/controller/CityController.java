/*
 * Asks CityManager for the cities with no parameters and hands a success, cast to CityResult, to
 * CityActivity.success; a failure is dropped, leaving the screen as it was.
 */
package com.evrelin.client.other.controller;

import com.evrelin.base.vo.city.CityResult;
import com.evrelin.client.common.manager.BaseManager;
import com.evrelin.client.other.CityActivity;
import com.evrelin.client.other.manager.CityManager;

import java.util.HashMap;

/**
 * Loads the city list for the city screen.
 */
public class CityController {

	private CityActivity activity;

	public CityController(CityActivity activity) {
		this.activity = activity;
	}

	public void getData() {
		new CityManager().execute(new HashMap<String, String>(), new BaseManager.OnDataListener() {
			@Override
			public void onSuccess(Object result) {
				activity.success((CityResult) result);
			}

			@Override
			public void onFailure(Object result) {
			}
		});
	}
}
