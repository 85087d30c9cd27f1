/*
 * Calls login.php on a background thread without touching the cache, unlike InfoManager, which
 * shares this URL; code 0 goes to sendDataSuccess and other codes to sendDataFailure.
 */
package com.evrelin.client.other.manager;

import com.evrelin.base.vo.LoginResult;
import com.evrelin.client.common.manager.BaseManager;

public class LoginManager extends BaseManager {

	@Override
	public void onExecute() {
		new Thread() {
			String url = "login.php";
			LoginResult result = null;

			@Override
			public void run() {
				try {
					result = getResultWeb(url, LoginResult.class);
					if (result != null) {
						if (result.getCode() == 0) {
							sendDataSuccess(result);
						} else {
							sendDataFailure(result);
						}
					}
					} 
				 catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

}
