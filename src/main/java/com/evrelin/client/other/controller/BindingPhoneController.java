/*
 * Forwards the two steps of binding a number to RegisterManager and reports back to
 * BindingPhoneActivity; BaseManager runs the listeners on the main thread, so they may touch the
 * screen.
 */
package com.evrelin.client.other.controller;

import com.evrelin.client.common.manager.BaseManager;
import com.evrelin.client.other.BindingPhoneActivity;
import com.evrelin.client.other.manager.RegisterManager;

import java.util.Map;

/**
 * Sends the verification code and binds the number, both through users.php.
 */
public class BindingPhoneController {

	private BindingPhoneActivity activity;

	public BindingPhoneController(BindingPhoneActivity activity) {
		this.activity = activity;
	}

	public void sendCode(Map<String, String> map) {
		// A fresh manager for each call keeps the two requests' listeners apart.
		new RegisterManager().execute(map, new BaseManager.OnDataListener() {
			// A sent code needs nothing more here; only a failed send reaches the screen.
			@Override
			public void onSuccess(Object result) {
			}

			@Override
			public void onFailure(Object result) {
				activity.sendError();
			}
		});
	}

	public void binding(Map<String, String> map) {
		new RegisterManager().execute(map, new BaseManager.OnDataListener() {
			@Override
			public void onSuccess(Object result) {
				activity.bindingSuccess();
			}

			@Override
			public void onFailure(Object result) {
				activity.bindingError();
			}
		});
	}
}
